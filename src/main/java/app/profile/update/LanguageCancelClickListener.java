/*
 * Closes LanguageDialog without applying anything. The pending selectedLanguage is dropped along
 * with the dialog, and no listener is notified.
 */
package app.profile.update;

import android.view.View;

public class LanguageCancelClickListener implements View.OnClickListener {

    public final LanguageDialog dialog;

    public LanguageCancelClickListener(LanguageDialog dialog) {
        this.dialog = dialog;
    }

    // cancel language on click to close the language dialog
    @Override
    public void onClick(View view) {
        dialog.dismiss();
    }
}
