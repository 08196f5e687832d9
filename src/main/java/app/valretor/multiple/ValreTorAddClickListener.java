package app.valretor.multiple;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;

import com.lorlarix.uigtcandnew.Main.ManageContact.ValreTor.AddNumbers.AddNumbersActivity;
import com.lorlarix.uigtcandnew.Main.ManageContact.ValreTor.ValreTorActivity;

public class ValreTorAddClickListener implements View.OnClickListener {

    public final ValreTorActivity activity;

    public ValreTorAddClickListener(ValreTorActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View v) {
        Bundle bundle = new Bundle();
        // The group list is passed inside a nested bundle under "extra", while the
        // group and the flag marking entry from this screen are passed as top-level extras.
        bundle.putSerializable("arrayListGroup", activity.groups);
        activity.startActivity(new Intent(activity.context, AddNumbersActivity.class)
                .putExtra("manageGroupsObject", activity.manageGroup)
                .putExtra("fromValreTor", true)
                .putExtra("extra", bundle)
        );
    }
}
