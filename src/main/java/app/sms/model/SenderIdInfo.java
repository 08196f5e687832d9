/*
 * Sender-ID holder that keeps just a user id; the no-argument constructor sets it to an empty
 * string rather than null.
 */
package app.sms.model;

public class SenderIdInfo {
    public String userId;

    public SenderIdInfo() {
        this.userId = "";
    }

    /**
     * Only the first argument is kept. The other four are ignored.
     */
    public SenderIdInfo(String userId, String status, String isDefault, String addedDate, String priority) {
        this.userId = userId;
    }
}
