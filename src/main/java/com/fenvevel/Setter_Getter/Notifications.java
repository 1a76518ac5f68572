/*
 * A plain holder for one notification's seven text fields, each set one by one through setters and
 * read back by the list adapter. Every field is null until set, and flags such as IsRead are kept
 * as text, not as booleans.
 */
package com.fenvevel.Setter_Getter;

/**
 * One entry of the notifications list, filled with setters from the getnotifications reply.
 */
public class Notifications {
    /**
     * Has a setter but no getter, so it can be stored but not read back through this class.
     */
    private String NotificationId;
    private String NotificationType;
    private String Message;
    private String CreateDate;
    /**
     * Compared as text: the adapter shows a row in bold only when this equals "false", ignoring
     * case.
     */
    private String IsRead;
    private String NotificationTypeId;
    private String Content;

    public void setNotificationId(String notificationId) {
        NotificationId = notificationId;
    }

    public String getNotificationType() {
        return NotificationType;
    }

    public void setNotificationType(String notificationType) {
        NotificationType = notificationType;
    }

    public String getMessage() {
        return Message;
    }

    public void setMessage(String message) {
        Message = message;
    }

    public String getCreateDate() {
        return CreateDate;
    }

    public void setCreateDate(String createDate) {
        CreateDate = createDate;
    }

    public String getIsRead() {
        return IsRead;
    }

    public void setIsRead(String isRead) {
        IsRead = isRead;
    }

    public String getNotificationTypeId() {
        return NotificationTypeId;
    }

    public void setNotificationTypeId(String notificationTypeId) {
        NotificationTypeId = notificationTypeId;
    }

    public String getContent() {
        return Content;
    }

    public void setContent(String content) {
        Content = content;
    }
}
