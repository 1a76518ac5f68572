/*
 * Holds nine strings and implements Parcelable. The nine-argument constructor and the Parcel
 * constructor, which CREATOR uses, fill the same fields. writeToParcel writes them in the order
 * the Parcel constructor reads them: MessageId, EncryptedMessageId, Title, Content, PublishedDate,
 * PublishedTime, ShareLink, IsOpen and IsUpdated. No method checks or converts any value.
 */
package com.fenvevel.Setter_Getter;

import android.os.Parcel;
import android.os.Parcelable;


public class Inbox_Lists implements Parcelable {

    private String MessageId;
    private String EncryptedMessageId;
    private String Title;
    private String Content;
    private String PublishedDate;
    private String PublishedTime;
    private String ShareLink;
    private String IsOpen;
    private String IsUpdated;

    public String getEncryptedMessageId() {
        return EncryptedMessageId;
    }

    public void setEncryptedMessageId(String encryptedMessageId) {
        EncryptedMessageId = encryptedMessageId;
    }

    /**
     * Its read sequence must stay identical to writeToParcel's, or values slide into neighbouring
     * fields without any error.
     */
    public Inbox_Lists(Parcel in) {
        MessageId = in.readString();
        EncryptedMessageId = in.readString();
        Title = in.readString();
        Content = in.readString();
        PublishedDate = in.readString();
        PublishedTime = in.readString();
        ShareLink = in.readString();
        IsOpen = in.readString();
        IsUpdated = in.readString();
    }

    /**
     * Android rebuilds instances through this static field. newArray only allocates an array of
     * nulls of the requested length.
     */
    public static final Creator<Inbox_Lists> CREATOR = new Creator<Inbox_Lists>() {
        @Override
        public Inbox_Lists createFromParcel(Parcel in) {
            return new Inbox_Lists(in);
        }

        @Override
        public Inbox_Lists[] newArray(int size) {
            return new Inbox_Lists[size];
        }
    };

    /**
     * Returns 0 because only strings are written. It implements Parcelable's method even without
     * the annotation.
     */
    public int describeContents() {
        return 0;
    }





    /**
     * The parameters are positional Strings in parcel order. Passing the two ids, or the date and
     * time strings, the other way round still compiles but stores them swapped.
     */
    public Inbox_Lists(String messageId,String encryptedMessageId, String title, String content, String publishedDate, String publishedTime, String shareLink, String isOpen, String isUpdated) {
        MessageId = messageId;
        EncryptedMessageId = encryptedMessageId;
        Title = title;
        Content = content;
        PublishedDate = publishedDate;
        PublishedTime = publishedTime;
        ShareLink = shareLink;
        ShareLink = shareLink;
        IsOpen = isOpen;
        IsUpdated = isUpdated;
    }

    public String getShareLink() {
        return ShareLink;
    }

    public void setShareLink(String shareLink) {
        ShareLink = shareLink;
    }

    public String getIsOpen() {
        return IsOpen;
    }

    public void setIsOpen(String isOpen) {
        IsOpen = isOpen;
    }

    public String getIsUpdated() {
        return IsUpdated;
    }

    public void setIsUpdated(String isUpdated) {
        IsUpdated = isUpdated;
    }


    public String getMessageId() {
        return MessageId;
    }

    public void setMessageId(String messageId) {
        MessageId = messageId;
    }

    public String getTitle() {
        return Title;
    }

    public void setTitle(String title) {
        Title = title;
    }

    public String getContent() {
        return Content;
    }

    public void setContent(String content) {
        Content = content;
    }

    public String getPublishedDate() {
        return PublishedDate;
    }

    public void setPublishedDate(String publishedDate) {
        PublishedDate = publishedDate;
    }

    public String getPublishedTime() {
        return PublishedTime;
    }

    public void setPublishedTime(String publishedTime) {
        PublishedTime = publishedTime;
    }

    /**
     * flags is not used, and null strings round-trip as null.
     */
    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeString(MessageId);
        dest.writeString(EncryptedMessageId);
        dest.writeString(Title);
        dest.writeString(Content);
        dest.writeString(PublishedDate);
        dest.writeString(PublishedTime);
        dest.writeString(ShareLink);
        dest.writeString(IsOpen);
        dest.writeString(IsUpdated);
    }
}
