package app.common;

import java.util.ArrayList;

import app.login.Endpoint;
import app.sms.model.NumberRules;

public class GlobalData {
    public static ArrayList<Endpoint> cachedItems =
            new ArrayList<Endpoint>();
    public static NumberRules session;
}
