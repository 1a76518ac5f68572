/*
 * Carries one directory entry of seventeen strings as a Parcelable: the same fields as Direct,
 * without IsMobilePrivacy and IsEmailPrivacy. Values enter through the seventeen-argument
 * constructor or the setters and leave through the getters. writeToParcel and DirectoryS(Parcel)
 * must list the fields in the same order, and that order matches the first seventeen entries of
 * Direct's parcel. CREATOR rebuilds an instance by passing the Parcel to DirectoryS(Parcel).
 */
package com.fenvevel.Setter_Getter;

import android.os.Parcel;
import android.os.Parcelable;

public class DirectoryS implements Parcelable {
    /**
     * These two fields sit among the last three parcel entries, as Local then MemberType, whatever
     * their place in the class.
     */
    private String MemberType, Local;


    /**
     * The FullName argument is stored in Complete_Name and read back through getComplete_Name.
     * Parameters that share a field's name depend on "this." to reach the field. The arguments end
     * with IsVerified, MemberType, Local, while the parcel ends with Local, MemberType,
     * IsVerified.
     */
    public DirectoryS(String uniqueId, String firstChar, String userId, String firstName, String mI,
                      String lastName, String title, String email, String profilePic, String stateName,
                      String mobileNumber, String ISDCode, String FullName, String NickName,
                      String IsVerified, String MemberType, String Local) {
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
        this.Complete_Name = FullName;
        this.NickName = NickName;
        this.IsVerified = IsVerified;
        this.MemberType = MemberType;
        this.Local = Local;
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
     * Fields declared here are parcelled at the start (UniqueId, FirstChar) and at positions
     * thirteen, fourteen and seventeen (Complete_Name, NickName, IsVerified).
     */
    private String UniqueId, FirstChar, Complete_Name, NickName, IsVerified;

    /**
     * The framework finds this object only if it is public, static and named CREATOR. newArray
     * returns an array of nulls of the requested size.
     */
    public static final Creator<DirectoryS> CREATOR = new Creator<DirectoryS>() {
        @Override
        public DirectoryS createFromParcel(Parcel in) {
            return new DirectoryS(in);
        }

        @Override
        public DirectoryS[] newArray(int size) {
            return new DirectoryS[size];
        }
    };

    /**
     * Reads in exactly the order writeToParcel writes. A mismatch raises no error; values just
     * land in the wrong fields.
     */
    public DirectoryS(Parcel in) {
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
    }

    /**
     * 0 means the parcel holds no file descriptors, which fits because every field is a String.
     */
    @Override
    public int describeContents() {
        return 0;
    }

    /**
     * One writeString per field, seventeen in all, and flags is not consulted. A null field
     * round-trips as null, and a new field must be added at the same position here and in
     * DirectoryS(Parcel).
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
    }
}
