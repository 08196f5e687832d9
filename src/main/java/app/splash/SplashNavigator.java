/*
 * Picks the screen that follows the splash-screen login. Success opens the main screen. Error
 * clears the session, shows the message in a long toast and opens the home screen. Both paths
 * finish the splash activity.
 */
package app.splash;

import android.content.Intent;
import android.widget.Toast;

import app.common.GlobalData;
import app.login.Endpoint;
import app.login.route.LoginService;

import com.lorlarix.uigtcandnew.Main.Dashboard.HomeActivity;
import com.lorlarix.uigtcandnew.Main.MainActivity;
import com.lorlarix.uigtcandnew.launchApp.SplashActivity;

public class SplashNavigator implements LoginService.LoginResultListener {

    public final SplashActivity activity;

    public SplashNavigator(SplashActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onSuccess() {
        Intent intent = new Intent(activity, MainActivity.class)
                .putExtra("toSMS", !GlobalData.hiddenFeatures.contains(Endpoint.sendSMS));

        activity.startActivity(intent);
        activity.finish();
    }

    @Override
    public void onError(String err) {
        activity.session.clearSession();
        Toast.makeText(activity.context, err, Toast.LENGTH_LONG).show();
        activity.startActivity(new Intent(activity, HomeActivity.class));
        activity.finish();
    }
}
