/*
 * Holds one notification's text and sent time; the constructor's first argument is not stored.
 */
package app.notification.model;

public class NotificationItem {
    public String content = "";
    public String sentTime = "";

    public NotificationItem(String unused, String content, String sentTime) {
        this.content = content;
        this.sentTime = sentTime;
    }
}
