/*
 * Plain holder for one recharge package card; every value is kept exactly as the string given, and
 * nothing is parsed or checked.
 */
package app.client.core.main.store.model;

/**
 * One recharge package card of cpanel/recharge. The custom card has type "4".
 */
public class PackageItem {
    public String type, name, points, price, total;

    public PackageItem(String type, String name, String points, String price, String total) {
        this.type = type;
        this.name = name;
        this.points = points;
        this.price = price;
        this.total = total;
    }
}
