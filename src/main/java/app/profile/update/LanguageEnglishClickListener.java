/*
 * Selects English in LanguageDialog: it shows only the English check mark and sets
 * selectedLanguage to "en", which is applied only if the user confirms.
 */
package app.profile.update;

import android.view.View;

public class LanguageEnglishClickListener implements View.OnClickListener {

    public final LanguageDialog dialog;

    public LanguageEnglishClickListener(LanguageDialog dialog) {
        this.dialog = dialog;
    }

    // english on click
    @Override
    public void onClick(View view) {
        dialog.englishCheck.setVisibility(View.VISIBLE);
        dialog.arabicCheck.setVisibility(View.GONE);
        dialog.selectedLanguage = "en";
    }
}
