/*
 * Builds the SMS menu screen. onCreateView inflates the layout, picks a font by the session
 * language, hides the feature cards named in the shared hidden list, and gives each row its own
 * small click class. Those classes take the fragment and read its context field to build their
 * intents. That field is assigned at the start of onCreateView, before any listener is attached.
 */
package app.sms.menu;

import android.content.Context;
import android.graphics.Typeface;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.cardview.widget.CardView;

import com.lorlarix.uigtcandnew.R;

import app.common.BaseFragment;
import app.common.GlobalData;
import app.common.SessionPrefs;
import app.login.Endpoint;

import java.util.ArrayList;

/**
 * SMS menu screen. Each row opens its activity, and cards whose Endpoint appears in
 * GlobalData.hiddenFeatures are hidden.
 */
public class SmsMenuFragment extends BaseFragment
{
    /**
     * Set from getActivity in onCreateView and read by every click class when it builds its
     * intent.
     */
    public Context context;
    public Typeface typeface;
    /**
     * Starts as an empty list but is replaced by GlobalData.hiddenFeatures in onCreateView.
     */
    public ArrayList<Endpoint> hiddenSections = new ArrayList<>();
    public View rootView;

    public LinearLayout sendSmsLayout;
    public LinearLayout fileToSmsLayout;
    public LinearLayout archivedLayout;
    public LinearLayout pendingLayout;
    public LinearLayout schedulesLayout;
    public LinearLayout reportsLayout;
    public LinearLayout failedLayout;

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState)
    {
        context = getActivity();
        rootView = inflater.inflate(R.layout.fragment_manage_sm, container, false);
        // An Arabic session gets the Questv1 font and every other session gets Roboto; either file
        // is loaded from the app's assets.
        String typefaceFileName = new SessionPrefs(context).isArabic() ? "Questv1-Regular.otf" : "Roboto-Regular.ttf";
        typeface = Typeface.createFromAsset(context.getAssets(), typefaceFileName);
        // The list is shared by reference, not copied, so later changes to GlobalData.hiddenFeatures
        // are visible here.
        hiddenSections = GlobalData.hiddenFeatures;
        sendSmsLayout = (LinearLayout) rootView.findViewById(R.id.linearLayoutSendSMS);
        fileToSmsLayout = (LinearLayout) rootView.findViewById(R.id.linearLayoutFileToSMS);
        archivedLayout = (LinearLayout) rootView.findViewById(R.id.linearLayoutArchived);
        pendingLayout = (LinearLayout) rootView.findViewById(R.id.linearLayoutPending);
        schedulesLayout = (LinearLayout) rootView.findViewById(R.id.linearLayoutSchedulesSMS);
        reportsLayout = (LinearLayout) rootView.findViewById(R.id.linearLayoutReports);
        failedLayout = (LinearLayout) rootView.findViewById(R.id.linearLayoutFailed);
        TextView textViewSendSMS = (TextView) rootView.findViewById(R.id.textViewSendSMS);
        TextView textViewSchedulesSMS = (TextView) rootView.findViewById(R.id.textViewSchedulesSMS);
        TextView textViewPendingSMS = (TextView) rootView.findViewById(R.id.textViewPendingSMS);
        TextView textViewArchivedSMS = (TextView) rootView.findViewById(R.id.textViewArchivedSMS);
        TextView textViewFailedSMS = (TextView) rootView.findViewById(R.id.textViewFailedSMS);
        // Only these five labels are set in bold here; no file-to-SMS or reports label is styled
        // by this method.
        textViewSendSMS.setTypeface(typeface, Typeface.BOLD);
        textViewSchedulesSMS.setTypeface(typeface, Typeface.BOLD);
        textViewPendingSMS.setTypeface(typeface, Typeface.BOLD);
        textViewArchivedSMS.setTypeface(typeface, Typeface.BOLD);
        textViewFailedSMS.setTypeface(typeface, Typeface.BOLD);
        // Each card is cast to CardView, a FrameLayout subclass, and held as a FrameLayout because
        // only setVisibility is called on it.
        FrameLayout sendSmsCard = (CardView) rootView.findViewById(R.id.cardViewSendSMS);
        FrameLayout scheduledSmsCard = (CardView) rootView.findViewById(R.id.cardViewSchedulesSMS);
        FrameLayout pendingSmsCard = (CardView) rootView.findViewById(R.id.cardViewPendingSMS);
        FrameLayout archiveSmsCard = (CardView) rootView.findViewById(R.id.cardViewArchivedSMS);
        FrameLayout failedSmsCard = (CardView) rootView.findViewById(R.id.cardViewFailedSMS);
        // Each check hides one card when its Endpoint is listed; for example, a list holding only
        // Endpoint.failedSMS hides just the failed card. The file-to-SMS and reports rows have no
        // such check, so this method never hides them.
        if (hiddenSections.contains(Endpoint.sendSMS))
        {
            sendSmsCard.setVisibility(View.GONE);
        }
        if (hiddenSections.contains(Endpoint.scheduledSMS))
        {
            scheduledSmsCard.setVisibility(View.GONE);
        }
        if (hiddenSections.contains(Endpoint.pendingSMS))
        {
            pendingSmsCard.setVisibility(View.GONE);
        }
        if (hiddenSections.contains(Endpoint.archivesSMS))
        {
            archiveSmsCard.setVisibility(View.GONE);
        }
        if (hiddenSections.contains(Endpoint.failedSMS))
        {
            failedSmsCard.setVisibility(View.GONE);
        }
        // Every listener is attached whether or not its card was hidden above. Each gets this
        // fragment so it can reach context and startActivity.
        sendSmsLayout.setOnClickListener(new OpenSendSmsClick(this));
        fileToSmsLayout.setOnClickListener(new FileToSmsClick(this));
        archivedLayout.setOnClickListener(new ArchivedSmsClick(this));
        pendingLayout.setOnClickListener(new PendingSmsClick(this));
        schedulesLayout.setOnClickListener(new SchedulesSmsClick(this));
        failedLayout.setOnClickListener(new FailedSmsClick(this));
        reportsLayout.setOnClickListener(new ReportsClick(this));
        return rootView;
    }
}
