/*
 * Hosts the login form as a fragment under a title bar with a back row. The FromHomeKey intent
 * flag is handed to the fragment's constructor, and the fragment is added to frame_login only when
 * the fragment manager holds none there yet.
 */
package com.lorlarix.uigtcandnew.launchApp.Login;

import android.content.Context;
import android.os.Bundle;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentTransaction;

import app.common.BaseActivity;
import app.login.LoginFragment;

import com.lorlarix.uigtcandnew.R;

public class LoginActivity extends BaseActivity {
    public Context context;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_login);
        init();
    }

    private void init() {
        // initialize
        context = this;
        // init view
        LinearLayout layoutBack = findViewById(R.id.linearLayoutBack);
        TextView textViewTitle = findViewById(R.id.textViewTitle);
        // Set title for the page
        textViewTitle.setText(context.getResources().getString(R.string.login_menu));
        // back listener
        layoutBack.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Closing the activity returns to whatever screen started it.
                finish();
            }
        });
        // whether the screen was opened from home
        boolean fromHome = getIntent().getBooleanExtra("FromHomeKey", false);
        // Create fragment
        LoginFragment loginFragment = new LoginFragment(fromHome);
        // load fragment, unless the one restored with the activity is there
        if (getSupportFragmentManager().findFragmentById(R.id.frame_login) == null)
            loadFragment(loginFragment);
    }

    private void loadFragment(LoginFragment fragment) {
        FragmentManager fragmentManager = getSupportFragmentManager();
        FragmentTransaction transaction = fragmentManager.beginTransaction();
        // The fragment is added, not replaced, under a fixed tag that can be used to find it
        // later.
        transaction.add(R.id.frame_login, fragment, "MoreResourcesFragment");
        transaction.commit();
    }
}
