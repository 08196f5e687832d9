/*
 * Serializable holder of one SMS status row. The constructor maps its differently named arguments
 * onto the fields: netName becomes network, sender becomes senderId and content becomes message.
 * dateAdded and status are accepted but not stored, so the details screen cannot read them from
 * this object.
 */
package app.sms.client.main.manage.status.model;

import java.io.Serializable;

/**
 * One SMS of a status list (scheduled, pending, failed or archived). It travels to the details
 * screen as the "resultConfirmObject" extra, hence Serializable.
 */
public class SmsSchedule implements Serializable {
    public String smsId = "", network = "", senderId = "", totalNumbers = "", message = "", sendTime = "", networkId = "", isPorted = "";

    public SmsSchedule(String smsId, String netName, String sender, String totalNumbers, String dateAdded, String content, String sendTime, String networkId, String status, String isPorted) {
        this.smsId = smsId;
        this.network = netName;
        this.senderId = sender;
        this.totalNumbers = totalNumbers;
        this.message = content;
        this.sendTime = sendTime;
        this.networkId = networkId;
        this.isPorted = isPorted;
    }
}
