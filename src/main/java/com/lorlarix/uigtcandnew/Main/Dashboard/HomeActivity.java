/*
 * Builds the home screen: it sets the title from a string resource, makes the language label open
 * a LanguageDialog, and puts a HomeFragment into the frame_home container. When the dialog reports
 * a choice, the activity starts a new instance of itself and finishes, so the screen is built
 * again after the change. The fragment is added only on a fresh start, because a restored activity
 * brings its fragment back with its saved state.
 */
package com.lorlarix.uigtcandnew.Main.Dashboard;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.TextView;

import app.common.BaseActivity;
import app.ui.home.HomeFragment;
import app.profile.update.LanguageDialog;

import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentTransaction;

import com.lorlarix.uigtcandnew.R;

public class HomeActivity extends BaseActivity {

    /**
     * Holds this activity. The anonymous listeners use it for resources, for the dialog and for
     * the restart intent.
     */
    public Context context;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_home);

        context = this;

        TextView textViewTitle = (TextView) findViewById(R.id.textViewTitle);
        TextView textViewLanguage = (TextView) findViewById(R.id.textViewLanguage);
        textViewTitle.setText(context.getResources().getString(R.string.home_title));

        // language select listener
        textViewLanguage.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                LanguageDialog languageDialog = new LanguageDialog(context, new LanguageDialog.LanguageDialogListener() {
                    @Override
                    public void onLanguageSelected() {
                        // Starting a new HomeActivity and then finishing this one leaves only the
                        // new instance showing after the language choice.
                        Intent intent = new Intent(context, HomeActivity.class);
                        startActivity(intent);
                        finish();
                    }
                });
                languageDialog.show();
            }
        });

        // SET HOME FRAGMENT, unless the one restored with the activity is there
        if (savedInstanceState == null) {
            HomeFragment homeFragment = new HomeFragment();
            FragmentManager fragmentManager = getSupportFragmentManager();
            FragmentTransaction transaction = fragmentManager.beginTransaction();
            // The tag is the name that findFragmentByTag can later use to find this fragment in
            // the container.
            transaction.add(R.id.frame_home, homeFragment, "MoreResourcesFragment");
            transaction.commit();
        }
    }

}
