/*
 * Hosts the app's main screen: a navigation drawer whose rows are built from
 * GlobalData.hiddenFeatures, and a content frame that shows one screen fragment at a time.
 * onCreate binds views in initViews, attaches handlers in setClickListeners, builds the list in
 * setupMenu and then picks a start screen, and each step needs the ones before it. Taps on drawer
 * rows go through showFragment, which swaps the fragment in R.id.frame, opens the sign-out
 * confirmation or starts the login screen. The menu button toggles the drawer and fetches the
 * balance. Sign out sends a logout request whose reply goes to LogoutResponseHandler, which is
 * given this activity, whose views and state are public fields.
 */
package com.lorlarix.uigtcandnew.Main;

import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.util.Log;
import android.view.Gravity;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import androidx.appcompat.app.AlertDialog;
import androidx.drawerlayout.widget.DrawerLayout;
import androidx.fragment.app.FragmentTransaction;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import app.common.BaseActivity;
import app.common.BaseFragment;
import app.common.GlobalData;
import app.common.RecyclerTouchListener;
import app.common.SessionPrefs;
import app.common.Utils;
import app.ui.toast.ToastHelper;
import app.menu.BalanceResponseHandler;
import app.menu.LogoutResponseHandler;
import app.menu.MenuAdapter;
import app.menu.MenuEntry;
import app.menu.MenuItem;
import app.about.AboutFragment;
import app.contact.ContactUsFragment;
import app.managecontact.ui.ManageContactFragment;
import app.ui.dashboard.DashboardFragment;
import app.settings.SettingsFragment;
import app.sms.menu.SmsMenuFragment;
import app.store.recharge.StoreFragment;
import app.login.Endpoint;

import com.lorlarix.uigtcandnew.Common.CustomViews.Progress.ProgressActivity;
import com.lorlarix.uigtcandnew.Common.WebServices.VolleyResponse;
import com.lorlarix.uigtcandnew.Main.ManageSMS.SendSMS.SendSMSActivity;
import com.lorlarix.uigtcandnew.Main.Notification.NotificationActivity;
import com.lorlarix.uigtcandnew.R;
import com.lorlarix.uigtcandnew.launchApp.Login.LoginActivity;

import java.util.ArrayList;
import java.util.HashMap;

public class MainActivity extends BaseActivity {
    /**
     * Set to this in onCreate and null until then, so the dialog, intents and Volley requests
     * built here all need onCreate to have run first.
     */
    public Context context;
    public SessionPrefs sessionManager;
    public MenuAdapter menuAdapter;
    /**
     * Rows of the drawer list in display order. The same list is handed to MenuAdapter, so an
     * index here is a RecyclerView position. initViews replaces it with a new empty list before
     * setupMenu fills it.
     */
    public ArrayList<MenuEntry> menuItems = new ArrayList<>();
    public LinearLayout menuLayout, notificationLayout;
    public DrawerLayout drawerLayout;
    /**
     * The item last opened, set from the intent's type extra in setupMenu and then from each row
     * tap.
     */
    public MenuItem currentMenu;
    public TextView titleView;
    public RecyclerView recyclerView;
    public ToastHelper helper;
    /**
     * backPressedOnce stays true for 2000 ms after a first back press. isUpdateLanguage comes from
     * the launching intent: it makes settings the start screen and stops the send screen from
     * opening.
     */
    public boolean backPressedOnce = false, isUpdateLanguage = false;
    /**
     * Passed as the tag of every Volley request made here.
     */
    public String tag = MainActivity.class.getSimpleName();
    /**
     * Position of the last tapped row, including the balance row.
     */
    public int selectedPosition;
    public ProgressActivity progressView;

    /**
     * Shows the progress overlay, then sends a GET to logout/index with no parameters and passes
     * the overlay to VolleyResponse as well. LogoutResponseHandler gets the reply together with
     * this activity. An exception while building the request is only logged.
     */
    public static void logout(MainActivity activity) {
        try {
            activity.progressView.setVisibility(View.VISIBLE);
            activity.progressView.showLoading();
            VolleyResponse volleyResponse = new VolleyResponse(activity.context, activity.progressView);
            volleyResponse.getRequest(new HashMap<>(), "logout/index", activity.tag, new LogoutResponseHandler(activity));
        } catch (Exception ex) {
            Log.d("Exception", ex.toString());
        }
    }

    private void showLogoutDialog() {
        try {
            // Built with the context field, so it can only work after onCreate has set it.
            AlertDialog.Builder builder = new AlertDialog.Builder(context);
            builder.setMessage(context.getResources().getString(R.string.sign_out));
            builder.setPositiveButton(context.getResources().getString(R.string.ok), new DialogInterface.OnClickListener() {
                @Override
                public void onClick(DialogInterface dialog, int which) {
                    // Confirming starts the logout request. AlertDialog buttons dismiss the dialog
                    // by default, so it closes on either button.
                    logout(MainActivity.this);
                }
            });
            // Cancel has an empty listener: the dialog closes and nothing else happens.
            builder.setNegativeButton(context.getResources().getString(R.string.cancel), new DialogInterface.OnClickListener() {
                @Override
                public void onClick(DialogInterface dialog, int which) {
                }
            });
            AlertDialog dialog = builder.create();
            dialog.show();
        } catch (Exception ex) {
            Log.d("Exception", ex.toString());
        }
    }

    private void setClickListeners() {
        notificationLayout.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Opens the notification screen on top of this one. This activity stays beneath it
                // in the task.
                startActivity(new Intent(context, NotificationActivity.class));
            }
        });
        menuLayout.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Utils.hideKeyboard(MainActivity.this);
                if (drawerLayout.isDrawerOpen(Gravity.START)) {
                    drawerLayout.closeDrawer(Gravity.START);
                } else {
                    drawerLayout.openDrawer(Gravity.START);
                }
                // Refresh the balance shown in the drawer
                try {
                    // Sent on each tap, when the drawer closes as well as when it opens, with null
                    // in place of a progress view. BalanceResponseHandler receives this activity
                    // to apply the reply.
                    new VolleyResponse(context, null)
                            .getRequest(new HashMap<>(), "cpanel/balance", tag, new BalanceResponseHandler(MainActivity.this));
                } catch (Exception ex) {
                    Log.d("Exception", ex.toString());
                }
            }
        });
        // Maps a RecyclerView position straight into menuItems, which relies on the adapter and
        // the list sharing one order.
        recyclerView.addOnItemTouchListener(new RecyclerTouchListener(this, new RecyclerTouchListener.OnItemClickListener() {
            @Override
            public void onItemClick(View view, int position) {
                try {
                    // Index 0 holds null, so a tap on that row does nothing.
                    if (menuItems.get(position) != null) {
                        selectedPosition = position;
                        DrawerLayout drawer = findViewById(R.id.drawerLayout);
                        MenuEntry menuEntry = menuItems.get(position);
                        currentMenu = menuEntry.menuItem;
                        // Tapping the balance row records its position but keeps the drawer open
                        // and leaves the screen and the selection unchanged.
                        if (currentMenu != MenuItem.balance) {
                            showFragment(currentMenu);
                            menuAdapter.setSelectedItem(currentMenu);
                            drawer.closeDrawer(Gravity.START);
                        }
                    }
                } catch (Exception ex) {
                    // Any exception, such as a position outside the list, is caught and dropped
                    // without logging.
                    ex.toString();
                }
            }
        }));
    }

    /**
     * The menu is built in a fixed order: a null placeholder at index 0, then the balance row at
     * index 1, then the screens. The rest of the class relies on this order. Each grouped entry
     * such as SMS, contacts or settings is added when at least one of its endpoints is absent from
     * GlobalData.hiddenFeatures. About and contact us are always added. The last row is sign out or
     * log in, depending on the session.
     */
    public void setupMenu() {
        try {
            ArrayList<Endpoint> endpointsAssigned = GlobalData.hiddenFeatures;
            menuItems.add(null);
            menuItems.add(new MenuEntry(-1, "", MenuItem.balance));
            if (!endpointsAssigned.contains(Endpoint.dashboard)) {
                menuItems.add(new MenuEntry(-1, getResources().getString(R.string.dashboard_menu), MenuItem.dashboard));
            }
            if (!endpointsAssigned.contains(Endpoint.sendSMS) || !endpointsAssigned.contains(Endpoint.scheduledSMS) || !endpointsAssigned.contains(Endpoint.pendingSMS) || !endpointsAssigned.contains(Endpoint.archivesSMS)) {
                    // Grouped entries are created with 1 as the first argument and single screens
                    // with -1.
                    menuItems.add(new MenuEntry(1, getResources().getString(R.string.sms_menu), MenuItem.sms));
            }
            if (!endpointsAssigned.contains(Endpoint.groups) || !endpointsAssigned.contains(Endpoint.numbers) || !endpointsAssigned.contains(Endpoint.addPortedNumber) || !endpointsAssigned.contains(Endpoint.addNumbers) || !endpointsAssigned.contains(Endpoint.moveGroups)) {
                menuItems.add(new MenuEntry(1, getResources().getString(R.string.contacts_menu), MenuItem.ManageContacts));
            }
            if (!endpointsAssigned.contains(Endpoint.profile) || !endpointsAssigned.contains(Endpoint.senderIds) || !endpointsAssigned.contains(Endpoint.subusers) || !endpointsAssigned.contains(Endpoint.changeLanguage)) {
                    menuItems.add(new MenuEntry(1, getResources().getString(R.string.setting_menu), MenuItem.setting));
            }
            if (!endpointsAssigned.contains(Endpoint.recharge)) {
                    menuItems.add(new MenuEntry(-1, getResources().getString(R.string.store_menu), MenuItem.Recharge));
            }
            menuItems.add(new MenuEntry(-1, getResources().getString(R.string.about_menu), MenuItem.about));
            menuItems.add(new MenuEntry(-1, getResources().getString(R.string.contact_us_menu), MenuItem.contact_us));
            if (this.sessionManager.isLoggedIn()) {
                menuItems.add(new MenuEntry(-1, getResources().getString(R.string.signout_menu), MenuItem.signout));
            } else {
                menuItems.add(new MenuEntry(-1, getResources().getString(R.string.login_menu), MenuItem.login));
            }
            MenuAdapter.MenuItemListener menuItemListener = new MenuItemClickHandler();
            menuAdapter = new MenuAdapter(this, menuItems, endpointsAssigned, menuItemListener);
            LinearLayoutManager mLayoutManager = new LinearLayoutManager(this, LinearLayoutManager.VERTICAL, false);
            recyclerView.setLayoutManager(mLayoutManager);
            recyclerView.setAdapter(menuAdapter);

            // The launching intent may choose a screen by code in the type extra, and the code is
            // 0 when the extra is absent. MenuItem.byCode turns the code into an item, and
            // showFragment handles a null result.
            int type = getIntent().getIntExtra("type", 0);
            currentMenu = (MenuItem) MenuItem.byCode.get(type);
            for (int i = 0; i < menuItems.size(); i++) {
                if (menuItems.get(i) != null) {
                    if (menuItems.get(i).menuItem == currentMenu) {
                    }
                }

            }
            // onCreate then shows its own start screen. Both calls replace R.id.frame, so the
            // later transaction is the one that stays visible.
            showFragment(currentMenu);
            menuAdapter.setSelectedItem(currentMenu);
        } catch (Exception ex) {
            ex.toString();
        }
    }

    /**
     * The menu adapter's listener; RechargeClickListener reaches this activity through it.
     */
    public class MenuItemClickHandler implements MenuAdapter.MenuItemListener {
        public final MainActivity activity = MainActivity.this;
    }

    @Override
    public void onBackPressed() {
        try {
            Utils.hideKeyboard(this);
            // A first press both closes an open drawer and arms the exit. It does not stop after
            // closing the drawer.
            if (drawerLayout.isDrawerOpen(Gravity.START)) {
                drawerLayout.closeDrawer(Gravity.START);
            }
            if (backPressedOnce) {
                super.onBackPressed();
                // finishAffinity also finishes the activities beneath this one in the task that
                // share its affinity.
                this.finishAffinity();
                return;
            }
            backPressedOnce = true;
            Toast.makeText(this, getResources().getString(R.string.Please_click_BACK_again_to_exit), Toast.LENGTH_SHORT).show();
            // Example: presses at 0 ms and 1500 ms exit the app. A second press at 2500 ms finds
            // the flag already cleared by this runnable and shows the toast again.
            new Handler().postDelayed(new Runnable() {
                @Override
                public void run() {
                    backPressedOnce = false;
                }
            }, 2000);
        } catch (Exception ex) {
            Log.d("Exception", ex.toString());
        }
    }

    /**
     * Sets the title and puts the chosen screen in R.id.frame. Sign out only opens the
     * confirmation dialog, and log in opens the login screen. Balance and any other item fall to
     * default, and nothing changes. A null menuItem makes the switch throw, and the outer catch
     * logs it.
     */
    public void showFragment(MenuItem menuItem) {

        BaseFragment fragment = null;
        try {

            switch (menuItem) {
                case dashboard:
                    fragment = new DashboardFragment();
                    titleView.setText(context.getResources().getString(R.string.dashboard_menu));
                    break;
                case sms:
                    fragment = new SmsMenuFragment();
                    titleView.setText(context.getResources().getString(R.string.sms_menu));
                    break;
                case ManageContacts:
                    fragment = new ManageContactFragment();
                    titleView.setText(context.getResources().getString(R.string.contacts_menu));
                    break;
                case setting:
                    fragment = new SettingsFragment();
                    titleView.setText(context.getResources().getString(R.string.setting_menu));
                    break;
                case Recharge:
                    fragment = new StoreFragment();
                    titleView.setText(context.getResources().getString(R.string.store_menu));
                    break;
                case about:
                    fragment = new AboutFragment();
                    titleView.setText(context.getResources().getString(R.string.about_menu));
                    break;
                case contact_us:
                    fragment = new ContactUsFragment();
                    titleView.setText(context.getResources().getString(R.string.contact_us_menu));
                    break;
                case signout:
                    showLogoutDialog();
                    break;
                case login:
                    startActivity(new Intent(context, LoginActivity.class).putExtra("FromHomeKey", true));
                    break;
                default:
                    break;
            }
            // Only the seven screen cases set fragment. Sign out, log in and default leave it
            // null, so the frame and the title keep what they had.
            if (fragment != null) {
                try {
                    FragmentTransaction fragmentTransaction = getSupportFragmentManager().beginTransaction();
                    // replace removes the fragment already in the frame, so only one screen is
                    // attached at a time. Nothing is added to the back stack, so Back never steps
                    // through earlier screens and goes to onBackPressed's exit logic instead.
                    fragmentTransaction.replace(R.id.frame, fragment, null);
                    // commit throws IllegalStateException once the activity state has been saved,
                    // and the inner catch logs it.
                    fragmentTransaction.commit();
                } catch (Exception ex) {
                    Log.d("Exception", ex.toString());
                }
            }
        } catch (
                Exception ex) {
            Log.d("", ex.toString());
        }

    }


    public void initViews() {
        try {
            drawerLayout = findViewById(R.id.drawerLayout);
            menuLayout = findViewById(R.id.linearLayoutMenu);
            notificationLayout = findViewById(R.id.linearLayoutNotification);
            recyclerView = findViewById(R.id.recyclerView);
            titleView = findViewById(R.id.textViewTitle);
            progressView = findViewById(R.id.progressActivity);
            // Starts setupMenu from an empty list.
            menuItems = new ArrayList<>();
            // Unless the activity was opened for a language update, the send screen is started on
            // top whenever sendSMS is not hidden, before the menu is even built.
            if (!isUpdateLanguage && !GlobalData.hiddenFeatures.contains(Endpoint.sendSMS)) {
                startActivity(new Intent(context, SendSMSActivity.class));
            }
        } catch (Exception ex) {
            ex.toString();
        }
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        try {
            setContentView(R.layout.activity_main);
            // context and sessionManager must exist before initViews and setupMenu use them.
            context = this;
            sessionManager = new SessionPrefs(this);
            helper = new ToastHelper(context);
            // Read before initViews, which checks it.
            isUpdateLanguage = getIntent().getBooleanExtra("isUpdateLanguage", false);
            // setClickListeners needs the views bound by initViews. setupMenu needs recyclerView
            // and creates menuAdapter, which the branches below call.
            initViews();
            setClickListeners();
            setupMenu();
            if (!isUpdateLanguage) {
                ArrayList<Endpoint> endpointsAssigned = GlobalData.hiddenFeatures;

                // These are the same group conditions as in setupMenu, tried in menu order, so the
                // start screen is the first visible screen entry. If all five are hidden, about,
                // which is always listed, is shown instead. Example: with dashboard hidden and
                // pendingSMS not hidden, the SMS screen opens.
                if (!endpointsAssigned.contains(Endpoint.dashboard)) {
                    menuAdapter.setSelectedItem(MenuItem.dashboard);
                    showFragment(MenuItem.dashboard);
                } else if (!endpointsAssigned.contains(Endpoint.sendSMS) || !endpointsAssigned.contains(Endpoint.scheduledSMS) || !endpointsAssigned.contains(Endpoint.pendingSMS) || !endpointsAssigned.contains(Endpoint.archivesSMS)) {
                    menuAdapter.setSelectedItem(MenuItem.sms);
                    showFragment(MenuItem.sms);
                } else if (!endpointsAssigned.contains(Endpoint.groups) || !endpointsAssigned.contains(Endpoint.numbers) || !endpointsAssigned.contains(Endpoint.addPortedNumber) || !endpointsAssigned.contains(Endpoint.addNumbers) || !endpointsAssigned.contains(Endpoint.moveGroups)) {
                    menuAdapter.setSelectedItem(MenuItem.ManageContacts);
                    showFragment(MenuItem.ManageContacts);
                } else if (!endpointsAssigned.contains(Endpoint.profile) || !endpointsAssigned.contains(Endpoint.senderIds) || !endpointsAssigned.contains(Endpoint.subusers) || !endpointsAssigned.contains(Endpoint.changeLanguage)) {
                    menuAdapter.setSelectedItem(MenuItem.setting);
                    showFragment(MenuItem.setting);
                } else if (!endpointsAssigned.contains(Endpoint.recharge)) {
                    menuAdapter.setSelectedItem(MenuItem.Recharge);
                    showFragment(MenuItem.Recharge);
                } else {
                    showFragment(MenuItem.about);
                    menuAdapter.setSelectedItem(MenuItem.about);
                }
            } else {
                // A language update always reopens settings, without checking its endpoints.
                showFragment(MenuItem.setting);
                menuAdapter.setSelectedItem(MenuItem.setting);
            }
        } catch (Exception ex) {
            // An exception here, for example from a null view, is only logged and leaves the
            // activity partly set up.
            Log.d("Exception", ex.toString());
        }


    }
}
