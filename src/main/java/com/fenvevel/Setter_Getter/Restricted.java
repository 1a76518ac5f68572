package com.fenvevel.Setter_Getter;

/**
 * A restricted document: the same six fields as Document, which it is under another name.
 */
public class Restricted extends Document {

    public Restricted(String documentId, String documentPath, String thumbnailPath, String documentName, String ModifiedBy, String ModifiedByDate) {
        super(documentId, documentPath, thumbnailPath, documentName, ModifiedBy, ModifiedByDate);
    }
}
