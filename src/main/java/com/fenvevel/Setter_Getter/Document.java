/*
 * Holds six strings with getters and setters and implements Parcelable, which lets DocumentFolder
 * nest whole lists of these objects inside its own parcel. The public constructor sets all six at
 * once. The Parcel constructor, used by CREATOR, reads them in the order writeToParcel writes
 * them.
 */
package com.fenvevel.Setter_Getter;

import android.os.Parcel;
import android.os.Parcelable;

public class Document implements Parcelable {


    private String DocumentId;
    private String DocumentPath;
    private String ThumbnailPath;
    private String DocumentName;



    private String ModifiedBy;
    private String ModifiedByDate;

    public String getModifiedBy() {
        return ModifiedBy;
    }

    public void setModifiedBy(String modifiedBy) {
        ModifiedBy = modifiedBy;
    }

    public String getModifiedByDate() {
        return ModifiedByDate;
    }

    public void setModifiedByDate(String modifiedByDate) {
        ModifiedByDate = modifiedByDate;
    }

    /**
     * The assignments come in a different order from the parameters, but each value lands in its
     * matching field. The parameters ModifiedBy and ModifiedByDate shadow the fields of the same
     * name, so those two assignments need this.
     */
    public Document(String documentId, String documentPath, String thumbnailPath, String documentName,String ModifiedBy, String ModifiedByDate) {
        this.ModifiedBy = ModifiedBy;
        DocumentId = documentId;
        DocumentPath = documentPath;
        ThumbnailPath = thumbnailPath;
        DocumentName = documentName;
        this.ModifiedByDate = ModifiedByDate;
    }

    public String getDocumentId() {
        return DocumentId;
    }

    public void setDocumentId(String documentId) {
        DocumentId = documentId;
    }

    public String getDocumentPath() {
        return DocumentPath;
    }

    public void setDocumentPath(String documentPath) {
        DocumentPath = documentPath;
    }

    public String getThumbnailPath() {
        return ThumbnailPath;
    }

    public void setThumbnailPath(String thumbnailPath) {
        ThumbnailPath = thumbnailPath;
    }

    public String getDocumentName() {
        return DocumentName;
    }

    public void setDocumentName(String documentName) {
        DocumentName = documentName;
    }

    /**
     * Reads the id, path, thumbnail path, name, ModifiedBy and ModifiedByDate in that order; this
     * sequence must match writeToParcel exactly.
     */
    protected Document(Parcel in) {
        DocumentId = in.readString();
        DocumentPath = in.readString();
        ThumbnailPath = in.readString();
        DocumentName = in.readString();
        ModifiedBy = in.readString();
        ModifiedByDate = in.readString();
    }

    public static final Creator<Document> CREATOR = new Creator<Document>() {
        @Override
        public Document createFromParcel(Parcel in) {
            return new Document(in);
        }

        @Override
        public Document[] newArray(int size) {
            return new Document[size];
        }
    };

    @Override
    public int describeContents() {
        return 0;
    }



    /**
     * Writes the six fields in the order the Parcel constructor reads them. flags is ignored.
     */
    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeString(DocumentId);
        dest.writeString(DocumentPath);
        dest.writeString(ThumbnailPath);
        dest.writeString(DocumentName);
        dest.writeString(ModifiedBy);
        dest.writeString(ModifiedByDate);


    }
}
