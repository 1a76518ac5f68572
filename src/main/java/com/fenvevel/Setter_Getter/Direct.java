/*
 * Carries one directory entry of nineteen strings that can pass between Android components as a
 * Parcelable. Values enter through the nineteen-argument constructor or the setters and leave
 * through the getters. writeToParcel and the Direct(Parcel) constructor must stay in step, since a
 * Parcel holds values by position rather than by name. CREATOR is what the framework calls to
 * rebuild an instance, and it hands the Parcel straight to Direct(Parcel).
 */
package com.fenvevel.Setter_Getter;

import android.os.Parcel;
import android.os.Parcelable;

public class Direct implements Parcelable {
    /**
     * MemberType and Local are declared apart from the other fields, but where a field is declared
     * has no effect on its position in the parcel.
     */
    private String MemberType, Local;


    /**
     * Most parameters share their field's name, so each assignment needs "this."; without it the
     * parameter would be assigned to itself and the field would stay null. The argument order
     * differs from the parcel order: IsVerified, MemberType, Local here, against Local,
     * MemberType, IsVerified in the parcel.
     */
    public Direct(String uniqueId, String firstChar, String userId, String firstName, String mI,
                  String lastName, String title, String email, String profilePic, String stateName,
                  String mobileNumber, String ISDCode, String Complete_Name, String NickName,
                  String IsVerified, String MemberType, String Local, String isMobilePrivacy, String isEmailPrivacy) {
        this.UniqueId = uniqueId;
        this.FirstChar = firstChar;
        this.UserId = userId;
        this.FirstName = firstName;
        this.MI = mI;
        this.LastName = lastName;
        this.Title = title;
        this.Email = email;
        this.ProfilePic = profilePic;
        this.StateName = stateName;
        this.MobileNumber = mobileNumber;
        this.ISDCode = ISDCode;
        this.Complete_Name = Complete_Name;
        this.NickName = NickName;
        this.IsVerified = IsVerified;
        this.MemberType = MemberType;
        this.Local = Local;
        this.IsMobilePrivacy = isMobilePrivacy;
        this.IsEmailPrivacy = isEmailPrivacy;
    }

    public String getMemberType() {
        return MemberType;
    }

    public void setMemberType(String type) {
        this.MemberType = type;
    }

    public String getLocal() {
        return Local;
    }

    public void setLocal(String local) {
        this.Local = local;
    }

    private String UserId, FirstName, MI, LastName, Title, Email, ProfilePic, StateName, MobileNumber, ISDCode;

    public String getUserId() {
        return UserId;
    }

    public void setUserId(String userId) {
        this.UserId = userId;
    }

    public String getFirstName() {
        return FirstName;
    }

    public void setFirstName(String firstName) {
        this.FirstName = firstName;
    }

    public String getMI() {
        return MI;
    }

    public void setMI(String MI) {
        this.MI = MI;
    }

    public String getLastName() {
        return LastName;
    }

    public void setLastName(String lastName) {
        this.LastName = lastName;
    }

    public String getTitle() {
        return Title;
    }

    public void setTitle(String title) {
        this.Title = title;
    }

    public String getEmail() {
        return Email;
    }

    public void setEmail(String email) {
        this.Email = email;
    }

    public String getProfilePic() {
        return ProfilePic;
    }

    public void setProfilePic(String profilePic) {
        this.ProfilePic = profilePic;
    }

    public String getStateName() {
        return StateName;
    }

    public void setStateName(String stateName) {
        this.StateName = stateName;
    }

    public String getMobileNumber() {
        return MobileNumber;
    }

    public void setMobileNumber(String mobileNumber) {
        this.MobileNumber = mobileNumber;
    }

    public String getISDCode() {
        return ISDCode;
    }

    public void setISDCode(String ISDCode) {
        this.ISDCode = ISDCode;
    }

    public String getUniqueId() {
        return UniqueId;
    }

    public void setUniqueId(String UniqueId) {
        this.UniqueId = UniqueId;
    }

    public String getFirstChar() {
        return FirstChar;
    }

    public void setFirstChar(String firstChar) {
        this.FirstChar = firstChar;
    }

    public String getComplete_Name() {
        return Complete_Name;
    }

    public void setComplete_Name(String name) {
        this.Complete_Name = name;
    }

    public String getNickName() {
        return NickName;
    }

    public void setNickName(String NickName) {
        this.NickName = NickName;
    }

    public String getIsVerified() {
        return IsVerified;
    }

    public void setIsVerified(String IsVerified) {
        this.IsVerified = IsVerified;
    }

    /**
     * IsMobilePrivacy and IsEmailPrivacy are the last two entries written to and read from the
     * parcel, after IsVerified.
     */
    private String UniqueId, FirstChar, Complete_Name, NickName, IsVerified, IsMobilePrivacy, IsEmailPrivacy;

    public String getIsMobilePrivacy() {
        return IsMobilePrivacy;
    }

    public void setIsMobilePrivacy(String IsMobilePrivacy) {
        this.IsMobilePrivacy = IsMobilePrivacy;
    }

    public String getIsEmailPrivacy() {
        return IsEmailPrivacy;
    }

    public void setIsEmailPrivacy(String IsEmailPrivacy) {
        this.IsEmailPrivacy = IsEmailPrivacy;
    }


    /**
     * The framework finds this object only if it is public, static and named CREATOR. newArray
     * returns an array of nulls of the requested size, for the framework to fill.
     */
    public static final Creator<Direct> CREATOR = new Creator<Direct>() {
        @Override
        public Direct createFromParcel(Parcel in) {
            return new Direct(in);
        }

        @Override
        public Direct[] newArray(int size) {
            return new Direct[size];
        }
    };

    /**
     * Reads in exactly the order writeToParcel writes. Swapping two reads raises no error; it
     * silently puts one field's value into another, for example the MemberType value into Local.
     */
    public Direct(Parcel in) {
        UniqueId = in.readString();
        FirstChar = in.readString();
        UserId = in.readString();
        FirstName = in.readString();
        MI = in.readString();
        LastName = in.readString();
        Title = in.readString();
        Email = in.readString();
        ProfilePic = in.readString();
        StateName = in.readString();
        MobileNumber = in.readString();
        ISDCode = in.readString();
        Complete_Name = in.readString();
        NickName = in.readString();
        Local = in.readString();
        MemberType = in.readString();
        IsVerified = in.readString();
        IsMobilePrivacy = in.readString();
        IsEmailPrivacy = in.readString();
    }

    /**
     * 0 means the parcel holds no file descriptors, which fits because every field is a String.
     */
    @Override
    public int describeContents() {
        return 0;
    }

    /**
     * One writeString per field, nineteen in all; a null field is written as null and read back as
     * null. flags is not consulted. A new field must go at the same position here and in
     * Direct(Parcel).
     */
    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeString(UniqueId);
        dest.writeString(FirstChar);
        dest.writeString(UserId);
        dest.writeString(FirstName);
        dest.writeString(MI);
        dest.writeString(LastName);
        dest.writeString(Title);
        dest.writeString(Email);
        dest.writeString(ProfilePic);
        dest.writeString(StateName);
        dest.writeString(MobileNumber);
        dest.writeString(ISDCode);
        dest.writeString(Complete_Name);
        dest.writeString(NickName);
        dest.writeString(Local);
        dest.writeString(MemberType);
        dest.writeString(IsVerified);
        dest.writeString(IsMobilePrivacy);
        dest.writeString(IsEmailPrivacy);
    }
}
