/*
 * Holds the context, progress view and token for an edit-number call, and EditNumberSaveListener
 * reads these fields to build the request. EditNumberCallback has no methods;
 * EditNumberSuccessHandler implements it.
 */
package app.numbers.api;

import android.content.Context;

import com.lorlarix.uigtcandnew.Common.CustomViews.Progress.ProgressActivity;

public class EditNumberRequest {

    public Context context;
    public ProgressActivity progressActivity;
    public String token = "";

    public interface EditNumberCallback {}

    public EditNumberRequest(Context context, ProgressActivity progressActivity, String token) {
        this.context = context;
        this.progressActivity = progressActivity;
        this.token = token;
    }
}
