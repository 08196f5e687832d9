package app.notification.loader;

import android.content.Context;

import com.lorlarix.uigtcandnew.Common.CustomViews.Progress.ProgressActivity;

import app.notification.model.NotificationItem;

import java.util.ArrayList;

/**
 * Holds the context, progress view, log tag and the records list that the loader appends to
 * and passes on.
 */
public class NotificationRequest {
    /**
     * Has no methods; the loader casts it to the activity's callback type.
     */
    public interface LoadCallback {
    }

    public Context context;
    public ProgressActivity progressActivity;
    public String tag = "";
    public ArrayList<NotificationItem> records = new ArrayList<>();

    public NotificationRequest(Context context, ProgressActivity progressActivity, String tag) {
        this.context = context;
        this.progressActivity = progressActivity;
        this.tag = tag;
    }
}
