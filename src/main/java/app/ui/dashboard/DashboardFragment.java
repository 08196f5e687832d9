/*
 * Builds the dashboard screen. onCreateView fills the profile header and balance from
 * SessionPrefs, hides the shortcut cards whose endpoints appear in the global hidden-features
 * list, wires the shortcut click listeners, and then calls loadDashboard. loadDashboard sends a
 * GET to dashboard/index through VolleyResponse, and DashboardResponseHandler passes the
 * OurService list to a callback that fills the campaigns list or hides that section when the list
 * is empty. The click listeners and the profile image callback hold this fragment and read its
 * public fields, which onCreateView assigns before any of them can run.
 */
package app.ui.dashboard;

import android.app.Activity;
import android.os.Bundle;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.cardview.widget.CardView;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import app.common.BaseFragment;
import app.common.GlobalData;
import app.common.SessionPrefs;
import app.login.Endpoint;
import app.ourservices.model.OurService;
import app.ui.sms.list.CampaignListAdapter;

import com.squareup.picasso.Picasso;

import com.lorlarix.uigtcandnew.Common.CustomViews.Progress.ProgressActivity;
import com.lorlarix.uigtcandnew.Common.WebServices.VolleyResponse;
import com.lorlarix.uigtcandnew.R;
import com.wang.avi.AVLoadingIndicatorView;

import de.hdodenhof.circleimageview.CircleImageView;

import java.util.ArrayList;
import java.util.HashMap;

public class DashboardFragment extends BaseFragment {

    /**
     * Set on every onResume, so it points at the most recently resumed dashboard; nothing here
     * clears it.
     */
    public static DashboardFragment instance = null;
    public String tag = "DashboardFragment";
    public RecyclerView recyclerView;
    public LinearLayout sendSmsLayout, personalProfileLayout, transferBalanceLayout, addNumbersLayout, latestCampaignsLayout;
    public SessionPrefs userInfo;
    /**
     * Captured in onCreateView; the click listeners use it as their intent context.
     */
    public Activity activity;
    public View rootView;
    public CardView transferBalanceCard, uploadContactsCard, sendSmsCard;
    /**
     * Parsed from the stored balance string in onCreateView; it keeps 0.0 if parsing fails.
     */
    public double balance = 0.0;
    /**
     * Replaced by GlobalData.hiddenFeatures in onCreateView; an endpoint present in this list
     * hides its card.
     */
    public ArrayList<Endpoint> features = new ArrayList<>();
    public ProgressActivity progress;
    public CircleImageView profileImage;
    public AVLoadingIndicatorView profileLoader;

    @Override
    public void onResume() {
        super.onResume();
        instance = this;
    }

    public void loadDashboard() {
        // The loading state shows before the request, and the success callback below switches back
        // to content.
        progress.showLoading();
        // Supplies the context, progress view and request tag used in the call below, and is also
        // handed to the response handler.
        DashboardPresenter dashboardPresenter = new DashboardPresenter(activity, progress, tag);
        // Sent empty because the dashboard request takes no parameters.
        HashMap<String, String> params = new HashMap<>();
        DashboardPresenter.DashboardCallback callback = new DashboardPresenter.DashboardCallback() {
            @Override
            public void onSuccess(ArrayList<OurService> items) {
                progress.showContent();
                // With an empty list, the campaigns section is hidden instead of showing an empty
                // RecyclerView.
                if (items.size() > 0) {
                    recyclerView.setLayoutManager(new LinearLayoutManager(activity));
                    CampaignListAdapter adapter = new CampaignListAdapter(activity, items, R.layout.fragment_dashboard_row);
                    recyclerView.setNestedScrollingEnabled(false);
                    recyclerView.setAdapter(adapter);
                } else {
                    latestCampaignsLayout.setVisibility(View.GONE);
                }


            }
        };
        try {
            // The reply reaches callback through DashboardResponseHandler; exceptions thrown while
            // setting up the request are only logged.
            new VolleyResponse(dashboardPresenter.context, dashboardPresenter.progressView).getRequest(params, "dashboard/index", dashboardPresenter.tag, new DashboardResponseHandler(dashboardPresenter, callback));
        } catch (Exception e) {
            Log.d("Exception", e.toString());

        }
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // Set first because SessionPrefs, the click listeners and loadDashboard all read it.
        activity = getActivity();
        userInfo = new SessionPrefs(activity);
        rootView = inflater.inflate(R.layout.fragment_dashboard, container, false);
        features = GlobalData.hiddenFeatures;
        recyclerView = (RecyclerView) rootView.findViewById(R.id.recyclerView);
        sendSmsLayout = rootView.findViewById(R.id.linearLayoutSendSMS);
        personalProfileLayout = rootView.findViewById(R.id.linearLayoutPersonalProfile);
        addNumbersLayout = rootView.findViewById(R.id.linearLayoutAddNumbers);
        transferBalanceLayout = rootView.findViewById(R.id.linearLayoutTransferBalance);
        latestCampaignsLayout = rootView.findViewById(R.id.linearLatestCampaigns);
        transferBalanceCard = rootView.findViewById(R.id.cardViewTransferBalance);
        uploadContactsCard = rootView.findViewById(R.id.cardViewUploadContactNumbers);
        sendSmsCard = rootView.findViewById(R.id.cardViewSendSMS);
        progress = rootView.findViewById(R.id.progressActivity);
        progress = rootView.findViewById(R.id.progressActivityRecyclerView);
        profileImage = rootView.findViewById(R.id.profile_image);
        profileLoader = rootView.findViewById(R.id.loadingImageUser);
        TextView currentBalance = rootView.findViewById(R.id.textViewCurrentBalance);
        // The stored balance string is shown as it is; the parsing below only chooses the card's
        // label.
        currentBalance.setText(userInfo.getBalance());
        TextView userName = (TextView) rootView.findViewById(R.id.textViewUserName),
                transferBalance = (TextView) rootView.findViewById(R.id.TextViewTransferBalance), email = (TextView) rootView.findViewById(R.id.textViewEmail), address = (TextView) rootView.findViewById(R.id.textViewAddress);
        // An empty full name is shown as "-----".
        userName.setText(userInfo.getFullName().equals("") ? "-----" : userInfo.getFullName());
        email.setText(userInfo.getEmail());
        address.setText(userInfo.getCountryName());
        // The picture is fetched only when a URL is stored; otherwise the image and the loader
        // keep their layout visibility.
        if (!userInfo.getProfilePic().equalsIgnoreCase(""))
            Picasso.with(activity).load(userInfo.getProfilePic()).into(profileImage, new ProfileImageCallback(this));
        try {
            // For example, "0.00" parses to 0.0 and takes the recharge branch, and "12.5" gets the
            // transfer label; a non-numeric string throws and leaves the label as laid out.
            balance = Double.parseDouble(userInfo.getBalance());
            if (balance == 0) {
                transferBalance.setText(activity.getResources().getString(R.string.Balance_Recharge));
                // At zero balance the card acts as a recharge shortcut, so it is hidden when
                // recharge is a hidden feature.
                if (features.contains(Endpoint.recharge))
                    transferBalanceCard.setVisibility(View.GONE);
            } else {
                transferBalance.setText(activity.getResources().getString(R.string.dash_transfer_balance));
            }
        } catch (Exception e) {
            Log.d("", e.toString());
        }
        // Regardless of balance, the card is also hidden when both the transfer and tracker
        // endpoints are hidden; either one alone keeps it visible.
        if (features.contains(Endpoint.transBalance) && features.contains(Endpoint.tracker))
            transferBalanceCard.setVisibility(View.GONE);
        // Each listener receives this fragment so it can start its activity through it.
        sendSmsLayout.setOnClickListener(new SendSmsClickListener(this));
        personalProfileLayout.setOnClickListener(new PersonalProfileClickListener(this));
        addNumbersLayout.setOnClickListener(new AddNumbersClickListener(this));

        transferBalanceLayout.setOnClickListener(new TransferBalanceClickListener(this));
        if (features.contains(Endpoint.addNumbers))
            uploadContactsCard.setVisibility(View.GONE);
        if (features.contains(Endpoint.sendSMS))
            sendSmsCard.setVisibility(View.GONE);
        // Called last, after recyclerView, progress and latestCampaignsLayout are assigned,
        // because the request callback uses them.
        loadDashboard();
        return rootView;
    }
}
