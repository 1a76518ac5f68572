/*
 * Holds a record of seventeen string fields with getters and setters and implements Parcelable. It
 * has the same fields as Directory_Temp minus the two privacy strings. The Parcel constructor,
 * reached through CREATOR, reads the fields in exactly the order writeToParcel writes them, so the
 * two methods must stay aligned. The only constructor takes a Parcel and is protected, so code
 * outside this package and its subclasses obtains instances through CREATOR.
 */
package com.fenvevel.Setter_Getter;

import android.os.Parcel;
import android.os.Parcelable;

public class Directory_TempS implements Parcelable
{

    /**
     * Declaration order is not the parcel order; writeToParcel defines that sequence.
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
     * Last field both read and written. It is kept as text, so any test of it compares strings.
     */
    private String IsVerified;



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
     * Reads the strings in the order writeToParcel writes them.
     */
    protected Directory_TempS(Parcel in) {
        // Each read consumes the next string in the parcel, so this sequence must equal
        // writeToParcel's. A swap does not throw; it quietly moves values between fields.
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
     * Android rebuilds instances through this static field. A Directory_Temp parcel carries two
     * more strings after IsVerified, so the two layouts agree only in their first seventeen
     * entries.
     */
    public static final Creator<Directory_TempS> CREATOR = new Creator<Directory_TempS>() {
        @Override
        public Directory_TempS createFromParcel(Parcel in) {
            return new Directory_TempS(in);
        }

        @Override
        public Directory_TempS[] newArray(int size) {
            return new Directory_TempS[size];
        }
    };

    /**
     * flags is not used. Null fields travel as null because Parcel.writeString accepts null.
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
    }

    /**
     * Returns 0 since only strings are written and no file descriptors are included.
     */
    @Override
    public int describeContents() {
        return 0;
    }


}
