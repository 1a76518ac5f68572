/*
 * Holds seven strings, each with a getter and setter, and does not implement Parcelable. With no
 * explicit constructor, the default one leaves every field null until a setter runs.
 */
package com.fenvevel.Setter_Getter;

public class MemberBenefits {

    private String MemberBenefitId;
    /**
     * MemberBenefitId and EncryptedMemberBenefitId are stored independently; setting one never
     * changes the other.
     */
    private String EncryptedMemberBenefitId;
    private String Title;
    private String Descriptiion;
    private String AddedBy;
    private String AddedByDate;
    /**
     * Stored exactly as given; nothing in this class derives it from the id or title fields.
     */
    private String Sharelink;

    public String getEncryptedMemberBenefitId() {
        return EncryptedMemberBenefitId;
    }

    public void setEncryptedMemberBenefitId(String encryptedMemberBenefitId) {
        EncryptedMemberBenefitId = encryptedMemberBenefitId;
    }



    public String getMemberBenefitId() {
        return MemberBenefitId;
    }

    public void setMemberBenefitId(String memberBenefitId) {
        MemberBenefitId = memberBenefitId;
    }

    public String getTitle() {
        return Title;
    }

    public void setTitle(String title) {
        Title = title;
    }

    public String getDescriptiion() {
        return Descriptiion;
    }

    public void setDescriptiion(String descriptiion) {
        Descriptiion = descriptiion;
    }

    public String getAddedBy() {
        return AddedBy;
    }

    public void setAddedBy(String addedBy) {
        AddedBy = addedBy;
    }

    public String getAddedByDate() {
        return AddedByDate;
    }

    public void setAddedByDate(String addedByDate) {
        AddedByDate = addedByDate;
    }

    public String getSharelink() {
        return Sharelink;
    }

    public void setSharelink(String sharelink) {
        Sharelink = sharelink;
    }
}
