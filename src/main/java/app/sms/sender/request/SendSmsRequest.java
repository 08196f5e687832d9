/*
 * Holds the context, progress view and message text for a send-SMS quote request, plus the points
 * list that PointsListener fills and passes to openConfirm.
 */
package app.sms.sender.request;

import android.content.Context;

import com.lorlarix.uigtcandnew.Common.CustomViews.Progress.ProgressActivity;

import java.util.ArrayList;

import app.sms.model.SmsConfirmResult;
import app.sms.points.model.PointDetail;

public class SendSmsRequest {


    public Context context;
    public ProgressActivity progressActivity;
    public String  text = "";
    /**
     * Starts empty and only grows as responses are parsed into it.
     */
    public ArrayList<PointDetail> points = new ArrayList<>();

    public interface Callback {
        void openConfirm(ArrayList<PointDetail> recipients, SmsConfirmResult result);
    }

    public SendSmsRequest(Context context, ProgressActivity progressActivity, String  text) {
        this.context = context;
        this.progressActivity = progressActivity;
        this.text = text;
    }


}
