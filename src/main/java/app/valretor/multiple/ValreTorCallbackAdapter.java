/*
 * Holds a ValreTorActivityHolder as an EditNumberDialog.EditNumberListener; only the constructor
 * that stores it is declared.
 */
package app.valretor.multiple;

import app.numbers.dialog.EditNumberDialog;

public class ValreTorCallbackAdapter implements EditNumberDialog.EditNumberListener {

    public final ValreTorActivityHolder activityHolder;

    public ValreTorCallbackAdapter(ValreTorActivityHolder activityHolder) {
        this.activityHolder = activityHolder;
    }

}
