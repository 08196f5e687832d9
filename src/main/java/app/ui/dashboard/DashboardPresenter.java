/*
 * Holds a Context, a progress view and a tag, all set by the constructor, plus an empty list of
 * OurService items. It also declares DashboardCallback, whose onSuccess receives a list of
 * services.
 */
package app.ui.dashboard;

import android.content.Context;

import com.lorlarix.uigtcandnew.Common.CustomViews.Progress.ProgressActivity;

import java.util.ArrayList;

import app.ourservices.model.OurService;

public class DashboardPresenter {
    public Context context;
    public ProgressActivity progressView;
    public String tag = "";
    public ArrayList<OurService> items = new ArrayList<>();

    public DashboardPresenter(Context context, ProgressActivity progressView, String tag) {
        this.context = context;
        this.progressView = progressView;
        this.tag = tag;
    }

    public interface DashboardCallback  {
        void onSuccess(ArrayList<OurService> items);
    }

}
