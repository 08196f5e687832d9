/*
 * Builds the contact management menu. It inflates the layout, picks a font by the session
 * language, gives each of the five LinearLayout rows a listener that opens its own activity, and
 * hides CardViews whose endpoint is in GlobalData.hiddenFeatures. Each listener keeps a reference
 * to this fragment and reads its public context field on click, so onCreateView must have run
 * first. Clicks are set on the rows, while hiding is applied to the card objects, which are looked
 * up by separate ids.
 */
package app.managecontact.ui;

import android.content.Context;
import android.graphics.Typeface;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.cardview.widget.CardView;

import app.common.BaseFragment;
import app.common.GlobalData;
import app.common.SessionPrefs;
import app.login.Endpoint;

import com.lorlarix.uigtcandnew.R;

import java.util.ArrayList;

/**
 * Menu of contact management cards; a card is hidden when its endpoint appears in
 * GlobalData.hiddenFeatures.
 */
public class    ManageContactFragment extends BaseFragment
{
    /**
     * Inflated layout. It is set in onCreateView and returned to the framework.
     */
    public View rootView;
    /**
     * Taken from getContext() in onCreateView. The click listeners read it to build their intents.
     */
    public Context context;
    /**
     * Session preferences. Only isArabic() is read here, to choose the font.
     */
    public SessionPrefs settings;
    /**
     * Clickable rows. Each one gets its own listener in onCreateView.
     */
    public LinearLayout myNumbersLayout, myGroupsLayout, addPortedNumbersLayout, moveGroupsLayout,uploadContactNumbersLayout;
    /**
     * Cards that are set to GONE when their endpoint is listed. No click listeners are set on
     * these.
     */
    public CardView manageNumbersCard, manageGroupsCard, addPortedNumbersCard, moveGroupsCard,uploadContactNumbersCard;
    /**
     * Font loaded from assets for the session language. It is applied in bold to the five row
     * titles.
     */
    public Typeface typeface;

    @Nullable
    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {

        // The context is captured first because SessionPrefs, the asset lookup and the listeners
        // all depend on it.
        context = getContext();
        rootView = inflater.inflate(R.layout.fragment_manage_contact, container, false);

        settings = new SessionPrefs(context);

        // A plain reference to the shared list, not a copy. It must be non-null here, or the
        // contains() calls below throw.
        ArrayList<Endpoint> hiddenFeatures = GlobalData.hiddenFeatures;

        String fontPath;
        // Arabic sessions get the Questv1 face and every other language gets Roboto. Both are
        // loaded from the app's assets by file name.
        if (settings.isArabic()) {
            fontPath = "Questv1-Regular.otf";

        } else {
            fontPath = "Roboto-Regular.ttf";

        }
        // A new Typeface is created from the asset file every time the view is built.
        typeface = Typeface.createFromAsset(context.getAssets(), fontPath);

        // findViewById returns null for an id missing from fragment_manage_contact, and the
        // setOnClickListener calls below would then throw.
        myNumbersLayout = rootView.findViewById(R.id.linearLayoutMyNumbers);
        myGroupsLayout = rootView.findViewById(R.id.linearLayoutMyGroups);
        addPortedNumbersLayout = rootView.findViewById(R.id.linearLayoutAddPortedNumbers);
        moveGroupsLayout = rootView.findViewById(R.id.linearLayoutMoveGroups);
        uploadContactNumbersLayout = rootView.findViewById(R.id.linearLayoutUploadContactNumbers);

        manageGroupsCard = rootView.findViewById(R.id.cardViewManageGroups);
        manageNumbersCard = rootView.findViewById(R.id.cardViewManageNumbers);
        uploadContactNumbersCard = rootView.findViewById(R.id.cardViewUploadContactNumbers);
        addPortedNumbersCard = rootView.findViewById(R.id.cardViewAddPortedNumbers);
        moveGroupsCard = rootView.findViewById(R.id.cardViewMoveGroups);
        TextView textViewMyNumbers = rootView.findViewById(R.id.textViewMyNumbers);
        TextView textViewMyGroups = rootView.findViewById(R.id.textViewMyGroups);
        TextView textViewAddPortedNumbers = rootView.findViewById(R.id.textViewAddPortedNumbers);
        TextView textViewMoveGroups = rootView.findViewById(R.id.textViewMoveGroups);
        TextView textViewUploadContactNumbers = rootView.findViewById(R.id.textViewUploadContactNumbers);

        // One Typeface object is shared by all five titles. Typeface.BOLD asks for its bold style.
        textViewMyNumbers.setTypeface(typeface, Typeface.BOLD);
        textViewMyGroups.setTypeface(typeface, Typeface.BOLD);
        textViewAddPortedNumbers.setTypeface(typeface, Typeface.BOLD);
        textViewMoveGroups.setTypeface(typeface, Typeface.BOLD);
        textViewUploadContactNumbers.setTypeface(typeface, Typeface.BOLD);

        // Rows map to screens as follows: my numbers opens ValreTorActivity, my groups opens
        // ManageGroupsActivity, ported numbers opens AddPortedNumbersActivity, move groups opens
        // MoveGroupsActivity, and upload contact numbers opens AddNumbersActivity with the tab
        // flag.
        myNumbersLayout.setOnClickListener(new ManageNumbersClickListener(this));
        myGroupsLayout.setOnClickListener(new ManageGroupsClickListener(this));
        addPortedNumbersLayout.setOnClickListener(new AddPortedNumbersClickListener(this));
        moveGroupsLayout.setOnClickListener(new MoveGroupsClickListener(this));
        uploadContactNumbersLayout.setOnClickListener(new AddNumbersClickListener(this));

        // hiddenFeatures is read only once, here. A change to it shows up only when the view is
        // created again.
        if (hiddenFeatures.contains(Endpoint.groups)) {
            manageGroupsCard.setVisibility(View.GONE);
        }
        // The checks are independent, so any mix of cards can be hidden, including all five. GONE
        // also removes the card's space from the layout.
        if (hiddenFeatures.contains(Endpoint.numbers)) {
            manageNumbersCard.setVisibility(View.GONE);
        }
        if (hiddenFeatures.contains(Endpoint.addPortedNumber)) {
            addPortedNumbersCard.setVisibility(View.GONE);
        }
        // The upload contact numbers card is keyed on Endpoint.addNumbers, which matches the
        // AddNumbersActivity its row opens.
        if (hiddenFeatures.contains(Endpoint.addNumbers)) {
            uploadContactNumbersCard.setVisibility(View.GONE);
        }
        if (hiddenFeatures.contains(Endpoint.moveGroups)) {
            moveGroupsCard.setVisibility(View.GONE);
        }

        // Returned unattached, because inflate was called with attachToRoot set to false.
        return rootView;
    }
}
