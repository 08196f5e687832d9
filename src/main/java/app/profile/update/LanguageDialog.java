/*
 * Shows a two-choice language dialog for English and Arabic. onCreate inflates the layout and
 * reads the saved language from SessionPrefs to pre-check one option and set the text alignment.
 * It then wires four listener classes that all share this instance's public fields. The two option
 * listeners rewrite selectedLanguage and the check marks, the confirm listener applies and saves
 * selectedLanguage and calls listener, and cancel only dismisses. The view and preference fields
 * stay null until onCreate runs.
 */
package app.profile.update;

import android.app.Dialog;
import android.content.Context;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.os.Bundle;
import android.view.Gravity;
import android.view.View;
import android.view.Window;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import app.common.SessionPrefs;

import com.lorlarix.uigtcandnew.R;

import java.util.Objects;

// dialog for choosing the app language
public class LanguageDialog extends Dialog {

    /**
     * This context is used to build SessionPrefs and, by LanguageConfirmClickListener, to update
     * the resources' locale.
     */
    public Context context;
    // notified when the language was changed
    public LanguageDialogListener listener;
    /**
     * This is created in onCreate, not in the constructor, so it is null before the dialog is
     * first shown.
     */
    public SessionPrefs preferences;
    public LinearLayout englishLayout, arabicLayout;
    public Button updateButton, cancelButton;
    public TextView englishText, arabicText;
    public ImageView englishCheck, arabicCheck;
    /**
     * This stays empty until onCreate sets "ar" or "en". The confirm listener ignores an empty
     * value, so confirming never applies a blank code.
     */
    public String selectedLanguage = "";

    /**
     * The constructor only stores its arguments; views and preferences are bound later in
     * onCreate.
     */
    public LanguageDialog(Context context, LanguageDialogListener listener) {
        super(context);
        this.context = context;
        this.listener = listener;
    }
    // create the dialog switch language
    @Override
    public void onCreate(Bundle savedInstanceState) {
        // Android requires requestWindowFeature to be called before setContentView, which is why
        // the window setup comes before the layout is inflated.
        requestWindowFeature(Window.FEATURE_NO_TITLE);
        // dialog open / close animation
        Objects.requireNonNull(getWindow()).getAttributes().windowAnimations = R.style.DialogAnimation;
        // set background color to the Dialog
        getWindow().setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
        // can not cancel the Dialog when Touch out of the Dialog
        setCanceledOnTouchOutside(false);
        // create the Dialog
        setContentView(R.layout.language_dialog);
        // get shared preference
        preferences = new SessionPrefs(context);

        // initialize english layout to the correct linear Layout id layout
        englishLayout = (LinearLayout) findViewById(R.id.linearEnglish);
        // initialize arabic linear Layout to the correct linear Layout id layout
        arabicLayout = (LinearLayout) findViewById(R.id.linearArabic);
        // initialize update Button to the correct button ID
        updateButton = (Button) findViewById(R.id.buttonUpdate);
        // initialize cancel Button to the correct button ID
        cancelButton = (Button) findViewById(R.id.buttonCancel);
        // initialize English TextView to the correct TextView id English
        englishText = (TextView) findViewById(R.id.textViewEn);
        // initialize arabic TextView to the correct TextView id Arabic
        arabicText = (TextView) findViewById(R.id.textViewAr);
        // initialize english correct Icon ImageView to the correct (green) id
        englishCheck = (ImageView) findViewById(R.id.imageViewCorrectIconEnglish);
        // initialize arabic correct Icon ImageView to the correct (green) id
        arabicCheck = (ImageView) findViewById(R.id.imageViewCorrectIconArabic);

        // declare and get info from shared preferences in language
        String language = preferences.getLang();
        // when the language is arabic
        if (language.equals("ar")) {
            // hiding the english correct icon
            englishCheck.setVisibility(View.GONE);
            // showing the arabic correct (green icon)
            arabicCheck.setVisibility(View.VISIBLE);
            // update the text gravity to the correct arabic alignment
            englishText.setGravity(Gravity.RIGHT);
            // Arabic right-aligns both labels; any other stored value takes the English branch and
            // left-aligns them.
            arabicText.setGravity(Gravity.RIGHT);
            // the selected language is Arabic
            selectedLanguage = "ar";
        } else { // any other language defaults to English
            // showing the english correct (green icon)
            englishCheck.setVisibility(View.VISIBLE);
            // hiding the arabic correct icon
            arabicCheck.setVisibility(View.GONE);
            // update the text gravity to the correct English alignment
            englishText.setGravity(Gravity.LEFT);
            arabicText.setGravity(Gravity.LEFT);
            // the selected language is English
            selectedLanguage = "en";
        }
        // Each listener receives this dialog rather than copies of its fields, so its changes to
        // the check marks and selectedLanguage act on the live instance.
        englishLayout.setOnClickListener(new LanguageEnglishClickListener(this));
        arabicLayout.setOnClickListener(new LanguageArabicClickListener(this));
        // when click to confirm the language type
        updateButton.setOnClickListener(new LanguageConfirmClickListener(this));
        // when click to cancel the Dialog
        cancelButton.setOnClickListener(new LanguageCancelClickListener(this));
    }
    // Dialog listener interface to post the language changed Notification
    public interface LanguageDialogListener {
        // called after the new language was saved
        void onLanguageSelected();
    }
}
