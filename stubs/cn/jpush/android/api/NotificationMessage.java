// Stand-in for JPush's NotificationMessage: the fields of one received notification.
package cn.jpush.android.api;

public class NotificationMessage {
    public int notificationId;
    public String notificationContent;
    public String notificationExtras;
    public String deeplink;
}
