/*
 * Keeps a ValreTorActivity reference as a RequestContext.RequestCallback; only the constructor
 * that stores it is declared.
 */
package app.valretor.multiple;

import app.numbers.api.RequestContext;

import com.lorlarix.uigtcandnew.Main.ManageContact.ValreTor.ValreTorActivity;

public class ValreTorContactCallback implements RequestContext.RequestCallback {

    public final ValreTorActivity activity;

    public ValreTorContactCallback(ValreTorActivity activity) {
        this.activity = activity;
    }
}
