/*
 * An immutable holder for one contact: a group name and the contact's id, name, email, mobile and
 * picture path. The constructor sets them all once; there are no setters, so they are only read
 * afterwards.
 */
package com.fenvevel.Setter_Getter;

/**
 * One contact of a representative group.
 */
public class Representative {
    /**
     * Each contact carries a group name of its own, set at construction.
     */
    private String RepresentativeName;
    private String ContactId;
    private String ContactName;
    private String Email;
    private String Mobile;
    private String ImagePath;

    public Representative(String representativeName, String contactId, String contactName, String email, String mobile, String imagePath) {
        RepresentativeName = representativeName;
        ContactId = contactId;
        ContactName = contactName;
        Email = email;
        Mobile = mobile;
        ImagePath = imagePath;
    }

    public String getRepresentativeName() {
        return RepresentativeName;
    }

    public String getContactId() {
        return ContactId;
    }

    public String getContactName() {
        return ContactName;
    }

    public String getEmail() {
        return Email;
    }

    public String getMobile() {
        return Mobile;
    }

    public String getImagePath() {
        return ImagePath;
    }
}
