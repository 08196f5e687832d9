package app.numbers.dialog;

import app.valretor.multiple.ValreTorCallbackAdapter;
import app.numbers.api.EditNumberRequest;

public class EditNumberSuccessHandler implements EditNumberRequest.EditNumberCallback {
    public final EditNumberDialog dialog;

    /**
     * listener must be a ValreTorCallbackAdapter. The list refreshes before the dialog closes,
     * and the toast uses the dialog's own helper.
     */
    public void onSuccess(String str) {
        ((ValreTorCallbackAdapter) this.dialog.listener).activityHolder.activity.loadNumbers(true);
        this.dialog.dismiss();
        this.dialog.toastHelper.showToast(str);
    }


    public EditNumberSuccessHandler(EditNumberDialog dialog) {
        this.dialog = dialog;
    }
}
