/*
 * Opens the language dialog on click; once a language is chosen it starts MainActivity with
 * isUpdateLanguage set to true and finishes the fragment's activity.
 */
package app.settings;

import android.content.Intent;
import android.view.View;

import app.profile.update.LanguageDialog;

import com.lorlarix.uigtcandnew.Main.MainActivity;

public class ChangeLanguageListener implements View.OnClickListener {
    public final SettingsFragment fragment;

    public ChangeLanguageListener(SettingsFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onClick(View v) {
        LanguageDialog languageDialog = new LanguageDialog(this.fragment.activity, new LanguageDialog.LanguageDialogListener() {
            @Override
            public void onLanguageSelected() {
                final Intent mainActivityIntent = new Intent(fragment.activity, MainActivity.class);
                mainActivityIntent.putExtra("isUpdateLanguage", true);
                fragment.startActivity(mainActivityIntent);
                // Finishing after startActivity leaves the new MainActivity as the screen the user
                // sees.
                fragment.activity.finish();
            }
        });
        languageDialog.show();
    }
}
