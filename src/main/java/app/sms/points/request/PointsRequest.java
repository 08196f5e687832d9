/*
 * Carries the context, progress view and text for a points send request, and declares the callback
 * that receives the server's success message.
 */
package app.sms.points.request;

import android.content.Context;

import com.lorlarix.uigtcandnew.Common.CustomViews.Progress.ProgressActivity;

public class PointsRequest {

    public Context context;
    public ProgressActivity progressActivity;
    public String  text = "";


    /**
     * Told the server's success message once a confirmed send went through.
     */
    public interface Callback {
        void onSendSuccess(String result);
    }

    public PointsRequest(Context context, ProgressActivity progressActivity, String text) {
        this.context = context;
        this.progressActivity = progressActivity;
        this.text = text;
    }


}
