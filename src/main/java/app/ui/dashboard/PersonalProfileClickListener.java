/*
 * Click handler that opens PersonalProfileActivity, building the intent with the dashboard
 * fragment's activity as context and starting it through the fragment.
 */
package app.ui.dashboard;

import android.content.Intent;
import android.view.View;

import com.lorlarix.uigtcandnew.Main.Settings.PersonalProfile.PersonalProfileActivity;

public class PersonalProfileClickListener implements View.OnClickListener {
    public final DashboardFragment fragment;

    public PersonalProfileClickListener(DashboardFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onClick(View view) {
        fragment.startActivity(new Intent(fragment.activity, PersonalProfileActivity.class));
    }
}
