/*
 * Static fields shared across the app: an Endpoint list that starts empty, and a NumberRules value
 * that starts null.
 */
package app.common;

import java.util.ArrayList;

import app.login.Endpoint;
import app.sms.model.NumberRules;

public class GlobalData {
    public static ArrayList<Endpoint> hiddenFeatures =
            new ArrayList<Endpoint>();
    public static NumberRules numberRules;
}
