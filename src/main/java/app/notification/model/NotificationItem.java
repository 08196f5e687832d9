package app.notification.model;

public class NotificationItem {
    public String content = "";
    public String sentTime = "";

    /**
     * Only the second and third arguments are kept, as content and send time.
     */
    public NotificationItem(String name_english, String name_arabic, String endPoint) {
        this.content = name_arabic;
        this.sentTime = endPoint;
    }
}
