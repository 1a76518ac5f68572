/*
 * Holds twelve strings, each with a getter and setter. Unlike most classes in this package it does
 * not implement Parcelable, so it cannot be placed in a Bundle or Intent as a Parcelable. With no
 * explicit constructor, the default one leaves every field null until it is set.
 */
package com.fenvevel.Setter_Getter;

public class Excusive {

    /**
     * HeadlineId and EncryptedHeadlineId are separate fields; setting one never changes the other.
     */
    private String HeadlineId;
    private String Title;
    private String ImagePath;
    private String PublishDate;
    private String PublishTime;
    private String Content;
    private String Location;
    private String Country;
    /**
     * Flag-like values such as IsFavorite and IsUpdated are Strings, and nothing here parses or
     * validates them.
     */
    private String IsFavorite;
    private String IsUpdated;
    private String ShareLink;
    private String EncryptedHeadlineId;

    public String getHeadlineId() {
        return HeadlineId;
    }

    public void setHeadlineId(String headlineId) {
        HeadlineId = headlineId;
    }

    public String getTitle() {
        return Title;
    }

    public void setTitle(String title) {
        Title = title;
    }

    public String getImagePath() {
        return ImagePath;
    }

    public void setImagePath(String imagePath) {
        ImagePath = imagePath;
    }

    public String getPublishDate() {
        return PublishDate;
    }

    public void setPublishDate(String publishDate) {
        PublishDate = publishDate;
    }

    public String getPublishTime() {
        return PublishTime;
    }

    public void setPublishTime(String publishTime) {
        PublishTime = publishTime;
    }

    public String getContent() {
        return Content;
    }

    public void setContent(String content) {
        Content = content;
    }

    public String getLocation() {
        return Location;
    }

    public void setLocation(String location) {
        Location = location;
    }

    public String getCountry() {
        return Country;
    }

    public void setCountry(String country) {
        Country = country;
    }

    public String getIsFavorite() {
        return IsFavorite;
    }

    public void setIsFavorite(String isFavorite) {
        IsFavorite = isFavorite;
    }

    /**
     * Stored exactly as given; nothing in this class builds the link from the id fields.
     */
    public String getShareLink() {
        return ShareLink;
    }

    public void setShareLink(String shareLink) {
        ShareLink = shareLink;
    }

    public String getEncryptedHeadlineId() {
        return EncryptedHeadlineId;
    }

    public void setEncryptedHeadlineId(String encryptedHeadlineId) {
        EncryptedHeadlineId = encryptedHeadlineId;
    }

    public String getIsUpdated() {
        return IsUpdated;
    }

    public void setIsUpdated(String isUpdated) {
        IsUpdated = isUpdated;
    }
}
