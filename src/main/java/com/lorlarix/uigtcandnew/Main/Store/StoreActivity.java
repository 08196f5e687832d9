/*
 * Hosts the store screen. It sets the title and the back action, and on first creation adds a
 * StoreFragment into frame_store.
 */
package com.lorlarix.uigtcandnew.Main.Store;

import android.content.Context;
import android.os.Bundle;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import app.common.BaseActivity;
import app.store.recharge.StoreFragment;

import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentTransaction;

import com.lorlarix.uigtcandnew.R;

public class StoreActivity extends BaseActivity {
    public Context context;

    @Override
    public void onCreate(final Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_store);

        context = StoreActivity.this;

        LinearLayout backLayout = findViewById(R.id.linearLayoutBack);
        TextView titleView = findViewById(R.id.textViewTitle);
        titleView.setText(context.getResources().getString(R.string.store_menu));

        // Back only finishes this activity, which returns to the screen that started it.
        backLayout.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });

        // The fragment is tagged "MoreResourcesFragment", so any lookup by tag must use that
        // string, not the class name. A recreated screen gets its fragment back from the system.
        if (savedInstanceState == null) {
            StoreFragment fragment = new StoreFragment();
            FragmentManager fragmentManager = getSupportFragmentManager();
            FragmentTransaction fragmentTransaction = fragmentManager.beginTransaction();
            fragmentTransaction.add(R.id.frame_store, fragment, "MoreResourcesFragment");
            // commit is asynchronous, so the fragment is not attached yet when onCreate returns.
            fragmentTransaction.commit();
        }
    }
}
