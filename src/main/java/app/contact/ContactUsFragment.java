/*
 * Builds the contact screen. onCreateView inflates the layout, looks up its views, fills the
 * purpose spinner, pre-fills name, email and phone from SessionPrefs, and gives each clickable
 * view a small listener that holds this fragment. Those listeners read and write the public fields
 * directly, so activity, purposes, purpose, phoneNumber and the input views are shared state.
 * Calls go through dialPhone, which stores the number and either dials at once or requests
 * CALL_PHONE. The permission answer returns to onRequestPermissionsResult, which dials the stored
 * phoneNumber.
 */
package app.contact;

import android.app.Activity;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.Spinner;
import android.widget.TextView;

import androidx.core.content.ContextCompat;
import androidx.fragment.app.FragmentActivity;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import app.common.BaseFragment;
import app.common.SessionPrefs;
import app.ui.toast.ToastHelper;
import app.ui.adapter.SocialAdapter;
import app.ui.adapter.SpinnerAdapter;
import app.model.SocialItem;
import app.model.SpinnerItem;

import com.lorlarix.uigtcandnew.Common.CustomViews.MyButton.MyButton;
import com.lorlarix.uigtcandnew.Common.CustomViews.MyEditText.MyEditText;
import com.lorlarix.uigtcandnew.Common.CustomViews.Progress.ProgressActivity;
import com.lorlarix.uigtcandnew.R;

import java.util.ArrayList;

public class ContactUsFragment extends BaseFragment {
  public View view;
  public LinearLayout addressLayout, whatsAppLayout, emailLayout, purposeLayout;
  public RecyclerView socialList;
  public MyButton sendButton;
  public MyEditText nameInput, phoneInput, emailInput, messageInput;
  public ProgressActivity progress;
  public Activity activity;
  /**
   * Checked by dialPhone and requested with request code 1. onRequestPermissionsResult only
   * inspects the first result, which matches this one-entry array.
   */
  public String[] permissions = {"android.permission.CALL_PHONE"};
  /**
   * Saved by dialPhone before any permission prompt, so it is still there when
   * onRequestPermissionsResult builds the tel: URI.
   */
  public String phoneNumber = "";
  public ToastHelper messenger;
  public TextView usaPhoneView, kuwaitPhoneView;
  /**
   * Passed as the request tag when SendClickListener posts the enquiry.
   */
  public String tag = ContactUsFragment.class.getSimpleName();
  /**
   * ContactSpinnerListener indexes this list by spinner position, so its order must match what the
   * SpinnerAdapter was given.
   */
  public ArrayList<SpinnerItem> purposes = new ArrayList<>();
  /**
   * Holds the chosen purpose's label. It stays empty until a non-placeholder item is picked, and
   * SendClickListener treats empty as missing.
   */
  public String purpose = "";
  public SessionPrefs prefs;

  public ContactUsFragment() {

  }

  @Override
  public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
    // Kept for the listeners, which use it for resources, dialogs, toasts and the package manager.
    activity = getActivity();

    view = inflater.inflate(R.layout.fragment_contact_us, container, false);

    messenger = new ToastHelper(activity);
    prefs = new SessionPrefs(activity);

    sendButton = (MyButton) view.findViewById(R.id.buttonSend);
    nameInput = (MyEditText) view.findViewById(R.id.editTextName);
    phoneInput = (MyEditText) view.findViewById(R.id.editTextMobile);
    emailInput = (MyEditText) view.findViewById(R.id.editTextEmail);
    messageInput = (MyEditText) view.findViewById(R.id.editTextMessage);
    socialList = (RecyclerView) view.findViewById(R.id.recyclerView);
    progress = (ProgressActivity) view.findViewById(R.id.progressActivity);
    whatsAppLayout = (LinearLayout) view.findViewById(R.id.linearLayoutWhatsApp);
    emailLayout = (LinearLayout) view.findViewById(R.id.linearLayoutEmail);
    purposeLayout = (LinearLayout) view.findViewById(R.id.linearLayoutPurpose);
    addressLayout = (LinearLayout) view.findViewById(R.id.linearLayoutAddress);
    kuwaitPhoneView = (TextView) view.findViewById(R.id.textViewPhoneKuwait);
    usaPhoneView = (TextView) view.findViewById(R.id.textViewPhoneUSA);
    Spinner spinnerPurpose = (Spinner) this.view.findViewById(R.id.spinnerPurpose);

    // The placeholder is at position 0 with value "-1", so the spinner's initial selection leaves
    // purpose empty.
    purposes.add(new SpinnerItem(activity.getResources().getString(R.string.Purpose), "-1"));
    purposes.add(new SpinnerItem(getResources().getString(R.string.purpose_sms), "1"));
    purposes.add(new SpinnerItem(getResources().getString(R.string.purpose_digit), "2"));
    purposes.add(new SpinnerItem(getResources().getString(R.string.purpose_system), "3"));
    purposes.add(new SpinnerItem(getResources().getString(R.string.purpose_interactive), "4"));

    spinnerPurpose.setAdapter(new SpinnerAdapter(activity, purposes));
    spinnerPurpose.setOnItemSelectedListener(new ContactSpinnerListener(this));




    // Each saved profile value fills its input only when non-empty. Otherwise the field keeps its
    // layout default.
    if (!prefs.getEmail().equals(""))
      emailInput.editText.setText(prefs.getEmail());

    if (!prefs.getFullName().equals(""))
      nameInput.editText.setText(prefs.getFullName());

    if (!prefs.getPhone().equals(""))
      phoneInput.editText.setText(prefs.getPhone());

    //listeners
    sendButton.clickListener = new SendClickListener(this);
    // Every listener gets this fragment itself rather than copies of its fields, so it sees later
    // changes such as a newly picked purpose.
    whatsAppLayout.setOnClickListener(new WhatsAppClickListener(this));
    usaPhoneView.setOnClickListener(new CallUsaListener(this));
    kuwaitPhoneView.setOnClickListener(new CallKuwaitListener(this));
    emailLayout.setOnClickListener(new EmailClickListener(this));
    addressLayout.setOnClickListener(new MapClickListener(this));


    //social list
    ArrayList<SocialItem> items = new ArrayList<>();
    // Each SocialItem pairs an icon drawable, a label and a profile URL for the horizontal list
    // below.
    items.add(new SocialItem(R.drawable.fb, "Facebook", "https://www.facebook.com/ExampleCompany"));
    items.add(new SocialItem(R.drawable.tw, "Twitter", "https://twitter.com/examplecompany"));
    items.add(new SocialItem(R.drawable.youtube, "Youtube", "https://www.youtube.com/channel/EXAMPLE_CHANNEL_ID"));
    items.add(new SocialItem(R.drawable.inst, "Instagram", "https://www.instagram.com/examplecompany/"));
    items.add(new SocialItem(R.drawable.linkedin, "Linkedin", "https://www.linkedin.com/company/example-company/"));

    // false means reverseLayout is off, so items run in insertion order from the start edge.
    LinearLayoutManager layoutManager = new LinearLayoutManager(activity, LinearLayoutManager.HORIZONTAL, false);
    socialList.setLayoutManager(layoutManager);
    // socialList shows the social links. The purposes use the spinner above.
    SocialAdapter adapter = new SocialAdapter(activity, items, R.layout.fragment_contact_us_row, new ContactRowListener(this));
    socialList.setAdapter(adapter);

    return view;
  }

  @Override
  public void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults) {
    // Only request code 1, the one dialPhone uses, is handled. An empty grantResults array, which
    // Android delivers when the request is interrupted, does nothing.
    if (requestCode == 1 && grantResults.length > 0) {
      if (grantResults[0] == PackageManager.PERMISSION_GRANTED) {
        // Builds "tel:" plus the number saved by dialPhone, e.g. tel:+962 55501234, and opens the
        // dialer with ACTION_DIAL.
        startActivity(new Intent(Intent.ACTION_DIAL, Uri.parse(new StringBuilder("tel:").append(phoneNumber).toString())));
      }
    }
  }

  /**
   * Static entry point for the call listeners. It saves phone on the fragment first, so either
   * path below can read it from owner.phoneNumber.
   */
  public static void dialPhone(ContactUsFragment owner, String phone) {
    owner.phoneNumber = phone;
    FragmentActivity activity = owner.getActivity();
    String[] permissions = owner.permissions;

    // Starts true, so below API 23, or with a null activity or permission array, the dialer opens
    // without a check. The first denied permission flips it to false and stops the loop.
    boolean hasPermission = true;
    if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M && (activity != null) && (permissions != null)) {
      for (String permission : permissions) {
        if (ContextCompat.checkSelfPermission(activity, permission) != PackageManager.PERMISSION_GRANTED) {
          hasPermission = false;
          break;
        }
      }
    }

    if (!hasPermission) {
      // Asked through the fragment, so the answer comes back to its onRequestPermissionsResult.
      owner.requestPermissions(owner.permissions, 1);
    } else {
      // Same dial intent as in onRequestPermissionsResult, reached when no prompt is needed.
      owner.startActivity(new Intent(Intent.ACTION_DIAL, Uri.parse(new StringBuilder("tel:").append(owner.phoneNumber).toString())));
    }
  }
}
