/*
 * Finishes the ValreTor activity when the bound view is clicked, closing the screen and returning
 * to the one below it.
 */
package app.valretor.multiple;

import android.view.View;

import com.lorlarix.uigtcandnew.Main.ManageContact.ValreTor.ValreTorActivity;

public class ValreTorBackClickListener implements View.OnClickListener {

    public final ValreTorActivity activity;

    public ValreTorBackClickListener(ValreTorActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View v) {
        activity.finish();
    }
}
