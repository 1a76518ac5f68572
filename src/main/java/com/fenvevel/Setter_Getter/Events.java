/*
 * Holds sixteen strings that are filled either all at once through the long public constructor or
 * one by one through setters, and implements Parcelable. The long constructor's parameters,
 * writeToParcel and the Parcel constructor all use the same field order, which keeps the three
 * places easy to check against each other. Values that look numeric or boolean, such as
 * AttendeeCount, EventDayLeft and IsAttending, stay as text, and no method here parses them.
 */
package com.fenvevel.Setter_Getter;

import android.os.Parcel;
import android.os.Parcelable;

public class Events implements Parcelable {

    private String EventId;
    private String Title;
    private String Content;
    private String Location;
    private String EventDate;
    private String EventTime;
    private String InvitationType;
    private String EventDayLeft;
    private String EventURL;
    private String FileType;
    private String EventImage;
    private String Zip;
    private String IsAttending;
    private String AttendeeCount;
    private String Summary;
    private String IsSubmited;

    /**
     * All sixteen parameters are positional Strings, so swapping two arguments still compiles and
     * stores values in the wrong fields. The parameter order is the same as the parcel order.
     */
    public Events(String eventId, String title, String content, String location, String eventDate, String eventTime, String invitationType, String eventDayLeft, String eventURL, String fileType, String eventImage, String zip, String isAttending, String attendeeCount, String summary, String isSubmited) {
        EventId = eventId;
        Title = title;
        Content = content;
        Location = location;
        EventDate = eventDate;
        EventTime = eventTime;
        InvitationType = invitationType;
        EventDayLeft = eventDayLeft;
        EventURL = eventURL;
        FileType = fileType;
        EventImage = eventImage;
        Zip = zip;
        IsAttending = isAttending;
        AttendeeCount = attendeeCount;
        Summary = summary;
        IsSubmited = isSubmited;

    }

    public String getIsSubmited() {
        return IsSubmited;
    }

    public void setIsSubmited(String isSubmited) {
        IsSubmited = isSubmited;
    }

    public void setEventId(String eventId) {
        EventId = eventId;
    }

    public String getEventId() {
        return EventId;
    }

    public String getTitle() {
        return Title;
    }

    public void setTitle(String title) {
        Title = title;
    }

    public String getContent() {
        return Content;
    }

    public void setContent(String content) {
        Content = content;
    }

    public String getLocation() {
        return Location;
    }

    public void setLocation(String location) {
        Location = location;
    }

    public String getEventDate() {
        return EventDate;
    }

    public void setEventDate(String eventDate) {
        EventDate = eventDate;
    }

    public String getEventTime() {
        return EventTime;
    }

    public void setEventTime(String eventTime) {
        EventTime = eventTime;
    }

    public String getInvitationType() {
        return InvitationType;
    }

    public void setInvitationType(String invitationType) {
        InvitationType = invitationType;
    }

    public String getEventDayLeft() {
        return EventDayLeft;
    }

    public void setEventDayLeft(String eventDayLeft) {
        EventDayLeft = eventDayLeft;
    }

    public String getEventURL() {
        return EventURL;
    }

    public String getFileType() {
        return FileType;
    }

    public void setFileType(String fileType) {
        FileType = fileType;
    }

    public void setEventURL(String eventURL) {
        EventURL = eventURL;
    }

    public String getEventImage() {
        return EventImage;
    }

    public void setEventImage(String eventImage) {
        EventImage = eventImage;
    }

    public String getZip() {
        return Zip;
    }

    public void setZip(String zip) {
        Zip = zip;
    }

    public String getIsAttending() {
        return IsAttending;
    }

    public void setIsAttending(String isAttending) {
        IsAttending = isAttending;
    }

    public String getAttendeeCount() {
        return AttendeeCount;
    }

    public void setAttendeeCount(String attendeeCount) {
        AttendeeCount = attendeeCount;
    }

    public String getSummary() {
        return Summary;
    }

    public void setSummary(String summary) {
        Summary = summary;
    }

    /**
     * Rebuilds each instance through the Parcel constructor. newArray returns an array of the
     * given size with every slot null.
     */
    public static final Creator<Events> CREATOR = new Creator<Events>() {
        @Override
        public Events createFromParcel(Parcel in) {
            return new Events(in);
        }

        @Override
        public Events[] newArray(int size) {
            return new Events[size];
        }
    };

    /**
     * Must read in the order writeToParcel writes. Reading one string out of turn shifts every
     * later field, for example moving Location into Content.
     */
    public Events(Parcel in) {
        EventId = in.readString();
        Title = in.readString();
        Content = in.readString();
        Location = in.readString();
        EventDate = in.readString();
        EventTime = in.readString();
        InvitationType = in.readString();
        EventDayLeft = in.readString();
        EventURL = in.readString();
        FileType = in.readString();
        EventImage = in.readString();
        Zip = in.readString();
        IsAttending = in.readString();
        AttendeeCount = in.readString();
        Summary = in.readString();
        // IsSubmited is the last string on both sides, so a new field belongs after it in both
        // methods.
        IsSubmited = in.readString();
    }

    /**
     * Returns 0 because only strings are written and no file descriptors.
     */
    @Override
    public int describeContents() {
        return 0;
    }

    /**
     * flags is not used. Each writeString accepts null, and a null comes back as null on the
     * reading side.
     */
    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeString(EventId);
        dest.writeString(Title);
        dest.writeString(Content);
        dest.writeString(Location);
        dest.writeString(EventDate);
        dest.writeString(EventTime);
        dest.writeString(InvitationType);
        dest.writeString(EventDayLeft);
        dest.writeString(EventURL);
        dest.writeString(FileType);
        dest.writeString(EventImage);
        dest.writeString(Zip);
        dest.writeString(IsAttending);
        dest.writeString(AttendeeCount);
        dest.writeString(Summary);
        dest.writeString(IsSubmited);
    }
}
