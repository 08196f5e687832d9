/*
 * Base class for the app's activities. It wraps every activity's context with
 * CalligraphyContextWrapper before the activity is attached, so views it inflates get
 * Calligraphy's font handling. It also sets the fade-in window animation once the activity is
 * created; the back and resume overrides only call the superclass.
 */
package app.common;

import android.content.Context;
import android.os.Bundle;

import androidx.appcompat.app.AppCompatActivity;

import com.lorlarix.uigtcandnew.R;

import uk.co.chrisjenx.calligraphy.CalligraphyContextWrapper;

/**
 * Base activity that wraps the context for Calligraphy fonts and sets the
 * fade-in window animation.
 */
public abstract class BaseActivity extends AppCompatActivity {

    @Override
    public void onBackPressed() {
        super.onBackPressed();
    }

    @Override
    public void attachBaseContext(Context newBase) {
        super.attachBaseContext(CalligraphyContextWrapper.wrap(newBase));
    }
    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        this.getWindow().getAttributes().windowAnimations = R.anim.fade_in;
    }

    @Override
    public void onResume() {
        super.onResume();
    }


}
