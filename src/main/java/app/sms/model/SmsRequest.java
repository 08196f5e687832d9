package app.sms.model;

public class SmsRequest {
    public String label;

    public SmsRequest() {
        this.label = "";
    }

    /**
     * Only the first argument is kept. The other four are ignored.
     */
    public SmsRequest(String from, String sender, String text, String time, String type) {
        this.label = from;
    }
}
