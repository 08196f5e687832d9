/*
 * Sends GET and POST calls through the AppController request queue to endpoints built on the base
 * URL returned by the native getBaseUrlLive. Volley asks each request for its headers when it
 * sends it, and the headers come from SessionPrefs at that point. Failures go to a Post or Get
 * error listener. The listener passes an error JSON to onFailure, opens the session-expired
 * dialog, or shows a retry screen on the ProgressActivity. Retry resends the same params with the
 * same callback, so that callback can run again after an error.
 */
package com.lorlarix.uigtcandnew.Common.WebServices;

import android.content.Context;
import android.text.TextUtils;
import android.util.Log;
import android.view.View;
import android.widget.Toast;

import app.common.SessionPrefs;
import app.logout.LogoutClickListener;
import app.common.dialog.CustomAlertDialog;

import app.util.JsonUtil;

import com.android.volley.AuthFailureError;
import com.android.volley.DefaultRetryPolicy;
import com.android.volley.NetworkError;
import com.android.volley.NetworkResponse;
import com.android.volley.Request;
import com.android.volley.Response;
import com.android.volley.ServerError;
import com.android.volley.TimeoutError;
import com.android.volley.VolleyError;
import com.android.volley.toolbox.StringRequest;

import com.lorlarix.uigtcandnew.Common.AppController;
import com.lorlarix.uigtcandnew.Common.CustomViews.Progress.ProgressActivity;
import com.lorlarix.uigtcandnew.R;

import java.io.UnsupportedEncodingException;
import java.net.URLEncoder;
import java.util.Collections;
import java.util.HashMap;
import java.util.Map;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * Sends GET and POST requests through the AppController request queue and adds language and
 * bearer-token headers. Error handling: a 400 body with error_code "101" opens the session-expired
 * dialog, and network, auth-failure and timeout errors show a retry screen or a toast.
 */
public class VolleyResponse {
    /**
     * Read in getHeaders each time Volley builds the headers, so a changed language or token
     * applies to the next request sent.
     */
    public SessionPrefs sessionManager;
    public Context context;
    /**
     * May be null. The error listeners then show a toast and call onSuccess("") instead of showing
     * the retry screen.
     */
    public ProgressActivity progress;

    static {
        // Loads the native library that implements getBaseUrlLive. The static block runs before
        // any instance can call that method.
        System.loadLibrary("keys");
    }

    /**
     * onSuccess can receive an empty string. That happens when a network, auth-failure or timeout error occurs and no
     * progress view is set, so implementations must handle "" as well as JSON.
     */
    public interface ResponseCallback {
        void onSuccess(String response) throws JSONException;
        /** Receives the server's error JSON, or {"error": the connection message} (see apiError). */
        void onFailure(String response);
    }

    public VolleyResponse(Context context,ProgressActivity progress){
        this.context=context;
        this.progress=progress;
        // Built from the same context, so the headers read the preferences available to that
        // context.
        this.sessionManager=new SessionPrefs(context);
    }

    public void postRequest(final HashMap<String, String> params, final String apiName, final String tag, final ResponseCallback callback) {
        // apiName is joined to the base URL with no separator, so the caller's path decides where
        // the base ends.
        final String url = getBaseUrlLive()+apiName;
        // The POST goes to the bare url, and the params travel through getParams(); only the url
        // is logged, as the params can hold passwords.
        Log.i(tag+" url",url);

        StringRequest stringRequest = new StringRequest(Request.Method.POST,
                url,new Response.Listener<String>() {
            @Override
            public void onResponse(String t) {
                try {
                    Log.d("response", t);
                    // A JSONException thrown by the callback is only printed. The request has
                    // already succeeded, so no error path runs.
                    callback.onSuccess(t);
                } catch (JSONException e) {
                    e.printStackTrace();
                }
            }
        }, new PostErrorListener(callback, params, apiName, tag)) {
            @Override
            public Map<String, String> getHeaders() {
                // A new map is built each time. If reading the preferences throws, the exception
                // is logged and the map keeps only what was added before it, e.g. only
                // Content-Type when getLang fails.
                HashMap<String, String> headers = new HashMap<>();
                try {
                    headers.put("Content-Type", "application/x-www-form-urlencoded");
                    headers.put("Accept-Language",sessionManager.getLang());
                    // An empty key sends no Authorization header, so calls made before sign-in
                    // carry no token.
                    if (!sessionManager.getApiKey().equals(""))
                        headers.put("Authorization", "Bearer " + sessionManager.getApiKey());
                } catch (Exception e) {
                    Log.d("",e.toString());
                }
                return headers;
            }

            @Override
            public Map<String, String> getParams() {
                // Volley form-encodes this map into the POST body. A retry reuses the same map
                // object.
                return params;
            }
        };
        // The first attempt gets 40 s, then exactly one retry. The multiplier of 1 doubles the
        // timeout for that retry (40000 + 40000 × 1 = 80000 ms).
        stringRequest.setRetryPolicy(new DefaultRetryPolicy(40 * 1000, 1, 1f));
        // A null or empty tag falls back to AppController.tag.
        stringRequest.setTag(TextUtils.isEmpty(tag) ? AppController.tag : tag);
        // Queues the request and returns at once. Results reach the caller only through the
        // callback.
        AppController.getInstance().getRequestQueue().add(stringRequest);
    }

    /**
     * Keeps the original arguments so that a retry can rebuild an identical POST.
     */
    public class PostErrorListener implements Response.ErrorListener {
        private final HashMap<String, String> params;
        private final String path;
        private final String tag;
        private final ResponseCallback callback;

        public PostErrorListener(ResponseCallback callback, final HashMap<String, String> params, final String apiName, final String tag) {
            this.callback = callback;
            this.params = params;
            this.path = apiName;
            this.tag = tag;
        }

        /**
         * Only ServerError and the three connection kinds are handled. Other VolleyError kinds,
         * such as ParseError, reach neither callback method.
         */
        @Override
        public void onErrorResponse(VolleyError error) {
            // A server error reaches onFailure as the API's error JSON (see apiError), except a
            // 400 whose error_code is "101".
            if (error instanceof ServerError){
                NetworkResponse response = error.networkResponse;
                if (response != null && response.data != null) {
                    // The bytes are decoded with the platform default charset.
                    final String msg = new String(response.data);
                    switch (response.statusCode) {
                        case 400:
                            try {
                                // Error code "101" opens the session-expired dialog instead of
                                // calling onFailure.
                                if (JsonUtil.getString(new JSONObject(msg), "error_code").equals("101")) {
                                    // Neither onFailure nor onSuccess runs in this case, so the
                                    // caller's callback hears nothing for this request.
                                    showSessionExpiredDialog(VolleyResponse.this);
                                } else {
                                    callback.onFailure(msg);
                                }
                                Log.d("response", msg);

                            } catch (JSONException e1) {
                                e1.printStackTrace();
                                // A 400 body that is not JSON is replaced by the
                                // connection-message JSON from apiError.
                                callback.onFailure(apiError(msg));
                            }
                            break;
                        default:
                            // Any other status with a body ends here. A 500 returning an HTML page
                            // becomes {"error": connection message}, while a JSON 500 body is
                            // passed through unchanged.
                            callback.onFailure(apiError(msg));
                    }
                } else {
                    // With no body, apiError("") fails to parse and returns the connection-message
                    // JSON.
                    callback.onFailure(apiError(""));
                }
            }
            else if (error instanceof NetworkError || error instanceof AuthFailureError || error instanceof TimeoutError) {
                // When a progress view is set, the error stays on screen until the user taps
                // retry, and the callback is not called in this branch.
                if (progress != null) {
                    progress.showError(context.getResources().getString(R.string.error_time_title),
                            context.getResources().getString(R.string.rrror_time_content),
                            context.getResources().getString(R.string.try_gain),
                            context.getResources().getDrawable(R.drawable.alert_icon),
                            new PostRetryClickListener(this));
                } else {
                    try {
                        Toast.makeText(context, context.getResources().getString(R.string.rrror_time_content), Toast.LENGTH_LONG).show();
                        callback.onSuccess("");
                    } catch (JSONException e1) {
                        e1.printStackTrace();
                    }
                }

            }
        }

        /**
         * Bound to this error listener so that the retry resends exactly the arguments of the
         * failed request.
         */
        public class PostRetryClickListener implements View.OnClickListener {
            private final PostErrorListener errorListener;

            public PostRetryClickListener(PostErrorListener errorListener) {
                this.errorListener = errorListener;
            }

            @Override
            public void onClick(View v) {
                // Switches the progress view back to its content before the request is resent.
                progress.showContent();
                // Creates a new request with a new error listener, so a second failure shows the
                // retry screen again.
                VolleyResponse.this.postRequest(this.errorListener.params, this.errorListener.path, this.errorListener.tag, this.errorListener.callback);
                // Removes any request-queue cache entry stored under the api name. This runs after
                // the new request has been queued.
                AppController.getInstance().getRequestQueue().getCache().remove(this.errorListener.path);
            }
        }
    }

    /**
     * Works like postRequest, except that params go into the query string, so the logged URL
     * includes them.
     */
    public void getRequest(final HashMap<String, String> params, final String apiName, final String tag, final ResponseCallback callback) {
        final String url = getBaseUrlLive() + apiName;
        String requestUrl = buildUrl(url, params);
        Log.i(tag+" url", requestUrl);
        // the parameters are sent in the query string
        StringRequest stringRequest = new StringRequest(Request.Method.GET,
                requestUrl, new Response.Listener<String>() {
            @Override
            public void onResponse(String t) {
                try {
                    Log.d("response", t);
                    callback.onSuccess(t);
                } catch (JSONException e) {
                    e.printStackTrace();
                }
            }
        }, new GetErrorListener(callback, params, apiName, tag)) {
            @Override
            public Map<String, String> getHeaders() {
                HashMap<String, String> headers = new HashMap<>();
                try {
                    headers.put("Content-Type", "application/x-www-form-urlencoded");
                    headers.put("Accept-Language",sessionManager.getLang());
                    if (!sessionManager.getApiKey().equals("")) {
                        headers.put("Authorization", "Bearer " + sessionManager.getApiKey());
                    }
                } catch (Exception e) {
                    Log.d("",e.toString());
                }
                return headers;
            }

            @Override
            public Map<String, String> getParams() {
                // The same map was already encoded into requestUrl. A retry rebuilds the query
                // string from it.
                return params;
            }
        };
        stringRequest.setRetryPolicy(new DefaultRetryPolicy(40 * 1000, 1, 1f));
        stringRequest.setTag(TextUtils.isEmpty(tag) ? AppController.tag : tag);
        AppController.getInstance().getRequestQueue().add(stringRequest);
    }

    /**
     * Handles errors exactly as PostErrorListener does. Only its retry differs: it resends through
     * getRequest.
     */
    public class GetErrorListener implements Response.ErrorListener {
        private final HashMap<String, String> params;
        private final String path;
        private final String tag;
        private final ResponseCallback callback;

        public GetErrorListener(ResponseCallback callback, final HashMap<String, String> params, final String apiName, final String tag) {
            this.callback = callback;
            this.params = params;
            this.path = apiName;
            this.tag = tag;
        }

        @Override
        public void onErrorResponse(VolleyError error) {
            if (error instanceof ServerError) {
                NetworkResponse response = error.networkResponse;
                if (response != null && response.data != null) {
                    final String msg = new String(response.data);
                    switch (response.statusCode) {
                        case 400:
                            try {
                                if (JsonUtil.getString(new JSONObject(msg), "error_code").equals("101")) {
                                    showSessionExpiredDialog(VolleyResponse.this);
                                } else {
                                    callback.onFailure(msg);
                                }
                                Log.d("response", msg);

                            } catch (JSONException e1) {
                                e1.printStackTrace();
                                callback.onFailure(apiError(msg));
                            }
                            break;
                        default:
                            callback.onFailure(apiError(msg));
                    }
                } else {
                    callback.onFailure(apiError(""));
                }
            } else if (error instanceof NetworkError || error instanceof AuthFailureError || error instanceof TimeoutError) {
                if (progress != null) {
                    progress.showError(context.getResources().getString(R.string.error_time_title),
                            context.getResources().getString(R.string.rrror_time_content),
                            context.getResources().getString(R.string.try_gain),
                            context.getResources().getDrawable(R.drawable.alert_icon),
                            new GetRetryClickListener(this));

                } else {
                    try {
                        Toast.makeText(context, context.getResources().getString(R.string.rrror_time_content), Toast.LENGTH_LONG).show();
                        callback.onSuccess("");
                    } catch (JSONException e1) {
                        e1.printStackTrace();
                    }
                }
            }
        }


        public class GetRetryClickListener implements View.OnClickListener {
            private final GetErrorListener errorListener;

            public GetRetryClickListener(GetErrorListener errorListener) {
                this.errorListener = errorListener;
            }

            @Override
            public void onClick(View v) {
                progress.showContent();
                // Rebuilds the URL, including the query string, from the stored params.
                VolleyResponse.this.getRequest(this.errorListener.params, this.errorListener.path, this.errorListener.tag, this.errorListener.callback);
                AppController.getInstance().getRequestQueue().getCache().remove(this.errorListener.path);
            }
        }
    }

    /**
     * Appends "?" and each entry as an encoded key=value, joined by "&", in the map's iteration
     * order (for a HashMap, not insertion order). ("x/search", {q="a b"}) gives "x/search?q=a+b",
     * and an empty map gives "x/search?".
     */
    public static String buildUrl(String url, Map<String, String> params) {
        try {
            StringBuilder uri = new StringBuilder(url).append("?");

            int i = 0;
            for (Map.Entry<String, String> param : params.entrySet()) {
                // i counts entries, so "&" goes before every entry except the first.
                if (i++ > 0) {
                    uri.append('&');
                }

                // URLEncoder throws NullPointerException on a null key or value, so params must
                // hold neither.
                uri.append(URLEncoder.encode(param.getKey(), "UTF-8"))
                        .append('=')
                        .append(URLEncoder.encode(param.getValue(), "UTF-8"));
            }
            return uri.toString();
        } catch (UnsupportedEncodingException ex) {
            // Java requires every platform to support UTF-8, so this catch does not run in
            // practice.
            ex.printStackTrace();
        }
        // Failed to create url
        return "";
    }


    /**
     * The body of a failed request as the API's error JSON: a body that is not JSON (an HTML error
     * page, or none) becomes {"error": the connection message}, which callers show as they show
     * the server's own error.
     */
    public String apiError(String body) {
        // The parse is only a check. The parsed object is discarded and the original text
        // returned. A JSON array body such as "[1]" also fails the check and is replaced.
        try {
            new JSONObject(body);
            return body;
        } catch (JSONException e) {
            // Building from a map lets JSONObject escape the message text, so quotes in the string
            // resource stay valid JSON.
            return new JSONObject(Collections.singletonMap("error",
                    context.getResources().getString(R.string.rrror_time_content))).toString();
        }
    }

    /**
     * Shows the session expired dialog.
     */
    public static void showSessionExpiredDialog(final VolleyResponse obj) {
        CustomAlertDialog customAlertDialog = new CustomAlertDialog(obj.context, "", obj.context.getResources().getString(R.string.button_sign_in));
        // The title and message are set as fields after construction and before show().
        customAlertDialog.title = obj.context.getResources().getString(R.string.alert_Oops);
        customAlertDialog.message = obj.context.getResources().getString(R.string.alert_session_has_expired);
        // The OK button gets a LogoutClickListener holding this VolleyResponse.
        customAlertDialog.okListener = new LogoutClickListener(obj);
        customAlertDialog.show();
    }

    /**
     * Implemented in the native library loaded by the static block. It is called once for every
     * request, including each retry.
     */
    public native String getBaseUrlLive();
}
