package app.sms.points.request;

import android.content.Context;

import com.lorlarix.uigtcandnew.Common.CustomViews.Progress.ProgressActivity;

public class PointsRequest {

    public Context context;
    public ProgressActivity progressActivity;
    public String  text = "";


    /**
     * Empty marker; the listeners cast it to the concrete handler they expect.
     */
    public interface Callback {

    }

    public PointsRequest(Context context, ProgressActivity progressActivity, String text) {
        this.context = context;
        this.progressActivity = progressActivity;
        this.text = text;
    }


}
