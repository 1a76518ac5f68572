/*
 * Pairs a name with a list of Document objects and implements Parcelable, nesting each Document's
 * own parcel form inside its own. writeToParcel writes the name and then the list. The Parcel
 * constructor reads both back in the same order, rebuilding the elements through Document.CREATOR.
 */
package com.fenvevel.Setter_Getter;

import android.os.Parcel;
import android.os.Parcelable;

import java.util.ArrayList;

public class DocumentFolder implements Parcelable {


    public String FolderName;
    public ArrayList<Document> documentArrayList;

    public DocumentFolder(Parcel in) {
        FolderName = in.readString();
        // createTypedArrayList rebuilds each element with Document.CREATOR. A list that
        // writeTypedList stored as null comes back as null rather than empty.
        documentArrayList = in.createTypedArrayList(Document.CREATOR);

    }

    public static final Creator<DocumentFolder> CREATOR = new Creator<DocumentFolder>() {
        @Override
        public DocumentFolder createFromParcel(Parcel in) {
            return new DocumentFolder(in);
        }

        @Override
        public DocumentFolder[] newArray(int size) {
            return new DocumentFolder[size];
        }
    };

    @Override
    public int describeContents() {
        return 0;
    }

    /**
     * Keeps a reference to the caller's list itself, so the caller's later changes to that list
     * appear here too.
     */
    public DocumentFolder(String folderName, ArrayList<Document> documentArrayList) {
        FolderName = folderName;
        this.documentArrayList = documentArrayList;

    }

    public String getFolderName() {
        return FolderName;
    }

    public void setFolderName(String folderName) {
        FolderName = folderName;
    }

    public ArrayList<Document> getDocumentArrayList() {
        return documentArrayList;
    }

    public void setDocumentArrayList(ArrayList<Document> documentArrayList) {
        this.documentArrayList = documentArrayList;
    }



    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeString(FolderName);
        // writeTypedList calls each Document's writeToParcel in turn, after the name.
        dest.writeTypedList(documentArrayList);
    }
}
