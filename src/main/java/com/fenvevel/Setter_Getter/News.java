/*
 * Holds one news item's eleven text fields, all given at construction, plus a Zoom flag that
 * starts false and changes only through setZoom. Of all the fields, only IsFavorite and Zoom can
 * change later. The Parcelable methods write the eleven strings and then Zoom as one byte. The
 * Parcel constructor reads them back in that order through the main constructor, so a parcelled
 * copy carries every field.
 */
package com.fenvevel.Setter_Getter;

import android.os.Parcel;
import android.os.Parcelable;

/**
 * One private news item. getHeadlineId() returns the plain NewsId, the id the requests send.
 * Parcelable, as it travels in an Intent to NewsDetailActivity.
 */
public class News implements Parcelable {

    private String EncryptedNewsId;
    private String NewsId;
    private String Title;
    private String PublishDate;
    private String PublishTime;
    private String ImagePath;
    private String Content;
    private String IsFavorite;
    private String Location;
    private String Country;
    private String ShareLink;
    /**
     * Not a constructor argument. In a Parcel it travels as the last value: one byte, 1 for true
     * and 0 for false.
     */
    private boolean Zoom;

    public News(String encryptedNewsId, String newsId, String title, String publishDate, String publishTime, String imagePath,
                String content, String isFavorite, String location, String country, String shareLink) {
        EncryptedNewsId = encryptedNewsId;
        NewsId = newsId;
        Title = title;
        PublishDate = publishDate;
        PublishTime = publishTime;
        ImagePath = imagePath;
        Content = content;
        IsFavorite = isFavorite;
        Location = location;
        Country = country;
        ShareLink = shareLink;
    }

    public String getEncryptedNewsId() {
        return EncryptedNewsId;
    }

    public String getHeadlineId() {
        return NewsId;
    }

    public String getTitle() {
        return Title;
    }

    public String getPublishDate() {
        return PublishDate;
    }

    public String getPublishTime() {
        return PublishTime;
    }

    public String getImagePath() {
        return ImagePath;
    }

    public String getContent() {
        return Content;
    }

    public String getIsFavorite() {
        return IsFavorite;
    }

    /**
     * Lets a favourite toggle change the flag on this same object; it is the only text field with
     * a setter.
     */
    public void setIsFavorite(String isFavorite) {
        IsFavorite = isFavorite;
    }

    public String getLocation() {
        return Location;
    }

    public String getCountry() {
        return Country;
    }

    public String getShareLink() {
        return ShareLink;
    }

    public void setZoom(boolean zoom) {
        Zoom = zoom;
    }

    /**
     * Reads eleven strings in the order writeToParcel writes them and passes them to the main
     * constructor, then reads the Zoom byte last, where any nonzero byte gives true.
     */
    protected News(Parcel in) {
        this(in.readString(), in.readString(), in.readString(), in.readString(), in.readString(), in.readString(),
                in.readString(), in.readString(), in.readString(), in.readString(), in.readString());
        Zoom = in.readByte() != 0;
    }

    public static final Creator<News> CREATOR = new Creator<News>() {
        @Override
        public News createFromParcel(Parcel in) {
            return new News(in);
        }

        @Override
        public News[] newArray(int size) {
            return new News[size];
        }
    };

    /**
     * Returns 0, as no value written to the parcel is a file descriptor.
     */
    @Override
    public int describeContents() {
        return 0;
    }

    /**
     * The order is the constructor's, which the Parcel constructor reads back.
     */
    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeString(EncryptedNewsId);
        dest.writeString(NewsId);
        dest.writeString(Title);
        dest.writeString(PublishDate);
        dest.writeString(PublishTime);
        dest.writeString(ImagePath);
        dest.writeString(Content);
        dest.writeString(IsFavorite);
        dest.writeString(Location);
        dest.writeString(Country);
        dest.writeString(ShareLink);
        dest.writeByte((byte) (Zoom ? 1 : 0));
    }
}
