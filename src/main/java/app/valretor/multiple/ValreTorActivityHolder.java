/*
 * Wraps a ValreTorActivity so the package's callbacks and listeners reach its fields and filters
 * through one holder object.
 */
package app.valretor.multiple;

import app.valretor.adapter.ValreTorAdapter;

import com.lorlarix.uigtcandnew.Main.ManageContact.ValreTor.ValreTorActivity;

public class ValreTorActivityHolder implements ValreTorAdapter.ValreTorCallback {
    public final ValreTorActivity activity;

    public ValreTorActivityHolder(ValreTorActivity activity) {
        this.activity = activity;
    }
}
