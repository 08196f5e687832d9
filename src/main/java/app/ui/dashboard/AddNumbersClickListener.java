/*
 * Click handler that opens AddNumbersActivity from the dashboard, setting the boolean extras
 * fromValreTor and openTabMultipleNumberKey to true and using the fragment's activity field as the
 * intent context.
 */
package app.ui.dashboard;

import android.content.Intent;
import android.view.View;

import com.lorlarix.uigtcandnew.Main.ManageContact.ValreTor.AddNumbers.AddNumbersActivity;

public class AddNumbersClickListener implements View.OnClickListener {
    public final DashboardFragment fragment;

    public AddNumbersClickListener(DashboardFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onClick(View view) {
        fragment.startActivity(new Intent(fragment.activity, AddNumbersActivity.class).putExtra("fromValreTor", true).putExtra("openTabMultipleNumberKey", true));
    }
}
