/*
 * Selects Arabic in LanguageDialog: it shows only the Arabic check mark and sets selectedLanguage
 * to "ar", which LanguageConfirmClickListener applies on confirm.
 */
package app.profile.update;

import android.view.View;

public class LanguageArabicClickListener implements View.OnClickListener {

    public final LanguageDialog dialog;

    public LanguageArabicClickListener(LanguageDialog dialog) {
        this.dialog = dialog;
    }

    // arabic on click
    @Override
    public void onClick(View view) {
        dialog.englishCheck.setVisibility(View.GONE);
        dialog.arabicCheck.setVisibility(View.VISIBLE);
        dialog.selectedLanguage = "ar";
    }
}
