/*
 * Applies the language chosen in LanguageDialog when the confirm button is clicked. It sets the
 * default locale and the resources' configuration, saves the code in the session preferences, and
 * reinitialises Calligraphy's default font for that language. Only then does it notify the
 * dialog's listener and close the dialog. An empty selection does nothing and leaves the dialog
 * open.
 */
package app.profile.update;

import android.content.res.Configuration;
import android.view.View;

import app.common.SessionPrefs;

import com.lorlarix.uigtcandnew.R;

import java.util.Locale;

import uk.co.chrisjenx.calligraphy.CalligraphyConfig;

public class LanguageConfirmClickListener implements View.OnClickListener {

    public final LanguageDialog dialog;

    public LanguageConfirmClickListener(LanguageDialog dialog) {
        this.dialog = dialog;
    }

    // confirm on click listener
    @Override
    public void onClick(View view) {
        String lang = dialog.selectedLanguage;
        if (!lang.equals("")) {
            Configuration config = new Configuration();
            // The resources are first updated with an empty Configuration, and then again below
            // with one that carries the new locale and the current display metrics.
            dialog.context.getResources().updateConfiguration(config, null);
            Locale locale = new Locale(lang);
            Locale.setDefault(locale);
            config = new Configuration();
            config.locale = locale;
            dialog.context.getResources().updateConfiguration(config, dialog.context.getResources().getDisplayMetrics());
            // saving the new language in the shared preference
            SessionPrefs preferences = dialog.preferences;
            preferences.editor.putString(preferences.keyLang, lang);
            preferences.editor.commit();
            // default font
            String fontPath = "Roboto-Regular.ttf";
            // Any code other than "ar", for example "en", keeps the Roboto font path.
            if(lang.equals("ar")){
                // arabic font
                fontPath = "DroidKufi-Regular.ttf";
            }
            // applying the font of the selected language
            CalligraphyConfig.initDefault(new CalligraphyConfig.Builder()
                    .setDefaultFontPath(fontPath)
                    .setFontAttrId(R.attr.fontPath)
                    .disableCustomViewInflation()
                    .build());
            // notifying the caller that the language changed
            dialog.listener.onLanguageSelected();
            // closing the dialog
            dialog.dismiss();
        }
    }
}
