/*
 * Holds one row of a points breakdown as four display strings: number count, points needed,
 * network and per-unit points; Serializable, so it can travel in a Bundle.
 */
package app.sms.points.model;

import java.io.Serializable;

public class PointDetail implements Serializable {
    public String totalNumbers = "";
    public String pointsNeeded = "";
    public String network = "";
    public String unitPoint = "";

    public PointDetail(String totalNumbers, String pointsNeeded, String network, String unitPoint) {
        this.totalNumbers = totalNumbers;
        this.pointsNeeded = pointsNeeded;
        this.network = network;
        this.unitPoint = unitPoint;
    }
}
