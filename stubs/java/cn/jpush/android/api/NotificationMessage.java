/* Stand-in for the JPush client's NotificationMessage: the fields the receiver reads. */
package cn.jpush.android.api;

public class NotificationMessage {
    public int notificationId;
    public String notificationTitle;
    public String notificationExtras;
}
