/*
 * Holds one message record as eight strings, with a getter and a setter for each and no other
 * logic.
 */
package com.fenvevel.Setter_Getter;

public class Couns {
    private String MessageId;
    private String EncryptedMessageId;
    private String Title_;
    private String Content_;
    /**
     * IsOpen and IsUpdated are held as plain strings, so no value check or conversion happens in
     * this class.
     */
    private String IsOpen;
    private String PublishDate;
    private String PublishTime;
    private String IsUpdated;

    /**
     * Each field starts as an empty string, so a getter returns "" rather than null until its
     * setter runs. The setters store whatever they receive, null included.
     */
    public Couns() {
        MessageId = "";
        EncryptedMessageId = "";
        Title_ = "";
        Content_ = "";
        IsOpen = "";
        PublishDate = "";
        PublishTime = "";
        IsUpdated = "";
    }

    public String getMessageId() {
        return MessageId;
    }

    public void setMessageId(String messageId) {
        this.MessageId = messageId;
    }

    public String getEncryptedMessageId() {
        return EncryptedMessageId;
    }

    public void setEncryptedMessageId(String encryptedMessageId) {
        this.EncryptedMessageId = encryptedMessageId;
    }

    public String getTitle_() {
        return Title_;
    }

    public void setTitle_(String title_) {
        this.Title_ = title_;
    }

    public String getContent_() {
        return Content_;
    }

    public void setContent_(String content_) {
        this.Content_ = content_;
    }

    public String getIsOpen() {
        return IsOpen;
    }

    public void setIsOpen(String isOpen) {
        this.IsOpen = isOpen;
    }

    public String getPublishDate() {
        return PublishDate;
    }

    public void setPublishDate(String publishDate) {
        this.PublishDate = publishDate;
    }

    public String getPublishTime() {
        return PublishTime;
    }

    public void setPublishTime(String publishTime) {
        this.PublishTime = publishTime;
    }

    public String getIsUpdated() {
        return IsUpdated;
    }

    public void setIsUpdated(String isUpdated) {
        this.IsUpdated = isUpdated;
    }
}
