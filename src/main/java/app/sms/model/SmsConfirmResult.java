/*
 * Serializable holder of a send preview's totals, each one a string as given. Because it crosses
 * screens as an extra, any field added later must also be serializable, or the extra cannot be
 * written.
 */
package app.sms.model;

import java.io.Serializable;

/**
 * The totals of a send preview (sms/process_sms), carried to the confirm screen as an intent extra.
 */
public class SmsConfirmResult implements Serializable {
    public String totalNumbers, pointsNeeded, sendType, sendTime, body, senderId, messages, characters;

    public SmsConfirmResult(String totalNumbers, String pointsNeeded, String sendType, String sendTime, String body,
                            String senderId, String messages, String characters) {
        this.totalNumbers = totalNumbers;
        this.pointsNeeded = pointsNeeded;
        this.sendType = sendType;
        this.sendTime = sendTime;
        this.body = body;
        this.senderId = senderId;
        this.messages = messages;
        this.characters = characters;
    }
}
