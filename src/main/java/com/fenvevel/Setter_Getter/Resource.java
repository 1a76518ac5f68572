/*
 * Carries one resource's five text fields, set once by the constructor; there are no setters.
 * writeToParcel writes them in constructor order, and the Parcel constructor reads them back in
 * that same order into the main constructor. A copy rebuilt from an Intent therefore holds the
 * same values.
 */
package com.fenvevel.Setter_Getter;

import android.os.Parcel;
import android.os.Parcelable;

/**
 * One resource of the Resources list. Parcelable, as it travels in an Intent to
 * ResourceDetailActivity.
 */
public class Resource implements Parcelable {
    private String EncryptedResourceId;
    private String ResourceId;
    private String Title;
    private String ImagePath;
    private String Content;

    public Resource(String encryptedResourceId, String resourceId, String title, String imagePath, String content) {
        EncryptedResourceId = encryptedResourceId;
        ResourceId = resourceId;
        Title = title;
        ImagePath = imagePath;
        Content = content;
    }

    public String getEncryptedResourceId() {
        return EncryptedResourceId;
    }

    public String getResourceId() {
        return ResourceId;
    }

    public String getTitle() {
        return Title;
    }

    public String getImagePath() {
        return ImagePath;
    }

    public String getContent() {
        return Content;
    }

    /**
     * Reads exactly five strings. A new field must be written and read at the same position in
     * both methods, or every later field shifts.
     */
    protected Resource(Parcel in) {
        this(in.readString(), in.readString(), in.readString(), in.readString(), in.readString());
    }

    public static final Creator<Resource> CREATOR = new Creator<Resource>() {
        @Override
        public Resource createFromParcel(Parcel in) {
            return new Resource(in);
        }

        @Override
        public Resource[] newArray(int size) {
            return new Resource[size];
        }
    };

    /**
     * Returns 0, as nothing in the parcel is a file descriptor.
     */
    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeString(EncryptedResourceId);
        dest.writeString(ResourceId);
        dest.writeString(Title);
        dest.writeString(ImagePath);
        dest.writeString(Content);
    }
}
