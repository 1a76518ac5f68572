/*
 * Holds a record of nineteen string fields, each with a getter and setter, and implements
 * Parcelable so the record can be carried between Android components. writeToParcel writes the
 * fields in a fixed sequence. The Parcel constructor, which CREATOR calls, reads them back in that
 * same sequence, so the two lists must always change together. Every field is a String, including
 * flag-like ones such as IsVerified and the two privacy fields, and no method checks or converts
 * any value.
 */
package com.fenvevel.Setter_Getter;

import android.os.Parcel;
import android.os.Parcelable;

public class Directory_Temp implements Parcelable
{

    /**
     * Declaration order is not the parcel order. writeToParcel and the Parcel constructor alone
     * fix the sequence on the wire.
     */
    private String UniqueId;
    private String FirstChar;
    private String Email;
    private String ISDCode;
    private String StateName;
    private String UserId;
    private String FirstName;
    private String MI;
    private String LastName;
    private String Title;
    private String ProfilePic;
    private String MobileNumber;
    private String NickName;
    private String Complete_Name;
    private String Local;
    private String MemberType;
    /**
     * Stored as plain text like every other field; no method here parses it, so comparisons
     * against it work on the raw string.
     */
    private String IsVerified;
    private String IsMobilePrivacy;
    private String IsEmailPrivacy;



    public String getMemberType() {
        return MemberType;
    }

    public void setMemberType(String memberType) {
        MemberType = memberType;
    }



    public String getLocal() {
        return Local;
    }

    public void setLocal(String local) {
        Local = local;
    }

    public String getUserId() {
        return UserId;
    }

    public void setUserId(String userId) {
        UserId = userId;
    }

    public String getFirstName() {
        return FirstName;
    }

    public void setFirstName(String firstName) {
        FirstName = firstName;
    }

    public String getMI() {
        return MI;
    }

    public void setMI(String mi) {
        MI = mi;
    }

    public String getLastName() {
        return LastName;
    }

    public void setLastName(String lastName) {
        LastName = lastName;
    }

    public String getTitle() {
        return Title;
    }

    public void setTitle(String title) {
        Title = title;
    }

    public String getEmail() {
        return Email;
    }

    public void setEmail(String email) {
        Email = email;
    }

    public String getProfilePic() {
        return ProfilePic;
    }

    public void setProfilePic(String profilePic) {
        ProfilePic = profilePic;
    }

    public String getStateName() {
        return StateName;
    }

    public void setStateName(String stateName) {
        StateName = stateName;
    }

    public String getMobileNumber() {
        return MobileNumber;
    }

    public void setMobileNumber(String mobileNumber) {
        MobileNumber = mobileNumber;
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

    public void setUniqueId(String uniqueId) {
        UniqueId = uniqueId;
    }

    public String getFirstChar() {
        return FirstChar;
    }

    public void setFirstChar(String firstChar) {
        FirstChar = firstChar;
    }

    public String getComplete_Name() {
        return Complete_Name;
    }

    public void setComplete_Name(String complete_Name) {
        Complete_Name = complete_Name;
    }

    public String getNickName() {
        return NickName;
    }

    public void setNickName(String nickName) {
        NickName = nickName;
    }




    public String getIsVerified() {
        return IsVerified;
    }

    public void setIsVerified(String isVerified) {
        IsVerified = isVerified;
    }


    /**
     * Leaves every field null until setters run. Such an object can still be parcelled, because
     * Parcel.writeString accepts null and readString returns it as null.
     */
    public Directory_Temp() {
    }

    /**
     * Reads the strings in the order writeToParcel writes them.
     */
    protected Directory_Temp(Parcel in) {
        // UniqueId is read first because writeToParcel writes it first. Reading any field out of
        // turn does not fail; it silently shifts every later value into the wrong field.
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
        // These two reads match the last two writes in writeToParcel. A new field has to be added
        // at the same position in both methods.
        IsMobilePrivacy = in.readString();
        IsEmailPrivacy = in.readString();
    }

    /**
     * Android finds this static field by name to rebuild objects from a Parcel. newArray only
     * allocates an array of the requested length with every slot null.
     */
    public static final Creator<Directory_Temp> CREATOR = new Creator<Directory_Temp>() {
        @Override
        public Directory_Temp createFromParcel(Parcel in) {
            return new Directory_Temp(in);
        }

        @Override
        public Directory_Temp[] newArray(int size) {
            return new Directory_Temp[size];
        }
    };

    public String getIsMobilePrivacy() {
        return IsMobilePrivacy;
    }

    public void setIsMobilePrivacy(String isMobilePrivacy) {
        IsMobilePrivacy = isMobilePrivacy;
    }

    public String getIsEmailPrivacy() {
        return IsEmailPrivacy;
    }

    public void setIsEmailPrivacy(String isEmailPrivacy) {
        IsEmailPrivacy = isEmailPrivacy;
    }


    /**
     * Writes all nineteen fields in the order the Parcel constructor reads them. flags is not
     * used, and a null field is written as a null string.
     */
    @Override
    public void writeToParcel(Parcel dest, int flags)
    {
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

    /**
     * Returns 0 because the parcel holds only strings and no file descriptors.
     */
    @Override
    public int describeContents() {
        return 0;
    }



}
