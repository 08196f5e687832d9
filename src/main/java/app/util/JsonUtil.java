/*
 * Each accessor first guards a null object, then replaces a missing or wrongly typed value with a
 * fallback, so reads chain without checks. A fallback array or object is new and detached, so
 * writing to it leaves the source unchanged.
 */
package app.util;

import org.json.JSONArray;
import org.json.JSONObject;

/**
 * The app's JSON helper: reads a key of a response object. A missing key, or a null object, gives
 * an empty array, an empty object or "", never null; numbers come back as strings.
 */
public class JsonUtil {

    public static JSONArray getArray(JSONObject object, String key) {
        JSONArray array = object == null ? null : object.optJSONArray(key);
        return array == null ? new JSONArray() : array;
    }

    public static JSONObject getObject(JSONObject object, String key) {
        JSONObject value = object == null ? null : object.optJSONObject(key);
        return value == null ? new JSONObject() : value;
    }

    public static String getString(JSONObject object, String key) {
        return object == null ? "" : object.optString(key, "");
    }
}
