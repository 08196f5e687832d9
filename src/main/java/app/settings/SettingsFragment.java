/*
 * Builds the settings screen: it inflates the layout, picks a font from the session's language,
 * applies it in bold to the five labels, hides cards for blocked features and wires each card's
 * layout to its listener. Every listener receives the fragment itself and reads its activity
 * field, which is set at the start of onCreateView. The hidden-feature checks run once per view
 * creation, so later changes to the list show only the next time the view is created.
 */
package app.settings;

import android.app.Activity;
import android.graphics.Typeface;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.cardview.widget.CardView;

import app.common.BaseFragment;
import app.common.GlobalData;
import app.common.SessionPrefs;
import app.login.Endpoint;

import com.lorlarix.uigtcandnew.R;

import java.util.ArrayList;

/**
 * Settings menu of five cards, each opening a screen or the language dialog; a card is hidden when
 * its endpoint appears in GlobalData.hiddenFeatures.
 */
public class SettingsFragment extends BaseFragment {
    public LinearLayout personalProfileLayout, subUsersLayout, transferBalanceLayout, sendersIdLayout, changeLanguageLayout;
    public Activity activity;
    public View rootView;
    public Typeface typeface;
    public ArrayList<Endpoint> hiddenFeatures = new ArrayList<>();

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // Set first, since SessionPrefs, the font asset lookup and every click listener read it.
        this.activity = getActivity();
        this.rootView = inflater.inflate(R.layout.fragment_settings, container, false);

        final SessionPrefs sessionPrefs = new SessionPrefs(this.activity);
        // Takes the shared list itself, not a copy, so this field and GlobalData.hiddenFeatures
        // are the same object.
        this.hiddenFeatures = GlobalData.hiddenFeatures;
        // Both font files are loaded from the app's assets, so each name must match a file there
        // exactly.
        final String fontName = sessionPrefs.isArabic() ? "Questv1-Regular.otf" : "Roboto-Regular.ttf";
        this.typeface = Typeface.createFromAsset(this.activity.getAssets(), fontName);

        this.personalProfileLayout = rootView.findViewById(R.id.linearLayoutPersonalProfile);
        this.subUsersLayout = rootView.findViewById(R.id.linearLayoutSubUsers);
        this.transferBalanceLayout = rootView.findViewById(R.id.linearLayoutTransferBalance);
        this.sendersIdLayout = rootView.findViewById(R.id.linearLayoutSendersId);
        this.changeLanguageLayout = rootView.findViewById(R.id.linearLayoutChangeLanguage);

        final TextView personalProfileTextView = rootView.findViewById(R.id.textViewPersonalProfile);
        final TextView transferBalanceTextView = rootView.findViewById(R.id.textViewTransferBalance);
        final TextView sendersIdTextView = rootView.findViewById(R.id.textViewSendersId);
        final TextView changeLanguageTextView = rootView.findViewById(R.id.textViewChangeLanguage);
        final TextView subUsersTextView = rootView.findViewById(R.id.textViewSubUsers);

        personalProfileTextView.setTypeface(this.typeface, Typeface.BOLD);
        transferBalanceTextView.setTypeface(this.typeface, Typeface.BOLD);
        sendersIdTextView.setTypeface(this.typeface, Typeface.BOLD);
        changeLanguageTextView.setTypeface(this.typeface, Typeface.BOLD);
        subUsersTextView.setTypeface(this.typeface, Typeface.BOLD);

        final CardView transferBalanceCardView = rootView.findViewById(R.id.cardViewTransferBalance);
        // Unlike the other cards, this one is hidden only when both transBalance and tracker are
        // blocked; with just one of them blocked, the card stays visible.
        if (this.hiddenFeatures.contains(Endpoint.transBalance) && this.hiddenFeatures.contains(Endpoint.tracker))
            transferBalanceCardView.setVisibility(View.GONE);

        // Each remaining card is tied to exactly one endpoint and goes to View.GONE, so it takes
        // no layout space.
        final CardView personalProfileCardView = rootView.findViewById(R.id.cardViewProfile);
        if (this.hiddenFeatures.contains(Endpoint.profile))
            personalProfileCardView.setVisibility(View.GONE);

        final CardView senderIdCardView = rootView.findViewById(R.id.cardViewSenderId);
        if (this.hiddenFeatures.contains(Endpoint.senderIds))
            senderIdCardView.setVisibility(View.GONE);

        final CardView subuserCardView = rootView.findViewById(R.id.cardViewSubUsers);
        if (this.hiddenFeatures.contains(Endpoint.subusers))
            subuserCardView.setVisibility(View.GONE);

        final CardView changeLanguageCardView = rootView.findViewById(R.id.cardViewLanguage);
        if (this.hiddenFeatures.contains(Endpoint.changeLanguage))
            changeLanguageCardView.setVisibility(View.GONE);


        // Listeners attach to the LinearLayouts, while hiding acts on the CardViews found by
        // separate ids.
        this.personalProfileLayout.setOnClickListener(new OpenProfileListener(this));
        this.subUsersLayout.setOnClickListener(new OpenSubUsersListener(this));
        this.transferBalanceLayout.setOnClickListener(new OpenTransferBalanceListener(this));
        this.sendersIdLayout.setOnClickListener(new OpenSendersIdsListener(this));
        this.changeLanguageLayout.setOnClickListener(new ChangeLanguageListener(this));

        return this.rootView;
    }
}
