/*
 * Holder of one balance-transfer row with every value kept as the string given, points and date
 * included, so any arithmetic or formatting is left to the screen that shows it.
 */
package app.transfer.model;

/**
 * One balance-transfer row of cpanel/trans_balance. The header placeholder of the list has id "-1".
 */
public class TransferRecord {
    public String id, toUserId, fromUserId, name, username, points, phone, date;

    public TransferRecord(String id, String toUserId, String fromUserId, String name, String username, String points, String phone, String date) {
        this.id = id;
        this.toUserId = toUserId;
        this.fromUserId = fromUserId;
        this.name = name;
        this.username = username;
        this.points = points;
        this.phone = phone;
        this.date = date;
    }
}
