/*
 * Opens a fixed location in Google Maps when the address row is tapped. If no Maps app resolves
 * the intent, nothing starts, and any exception is only logged.
 */
package app.contact;

import android.content.Intent;
import android.net.Uri;
import android.util.Log;
import android.view.View;

import java.util.Locale;

public class MapClickListener implements View.OnClickListener {
  public final ContactUsFragment owner;

  public MapClickListener(ContactUsFragment owner) {
    this.owner = owner;
  }

  @Override
  public void onClick(View view) {
    try {
      // Locale.ENGLISH keeps '.' as the decimal separator, and %f prints six decimals, giving
      // geo:29.341267,48.074134.
      Uri gmmIntentUri = Uri.parse(String.format(Locale.ENGLISH, "geo:%f,%f", 29.341267, 48.074134));

      Intent mapIntent = new Intent(Intent.ACTION_VIEW, gmmIntentUri);
      mapIntent.setPackage("com.google.android.apps.maps");
      if (mapIntent.resolveActivity(owner.activity.getPackageManager()) != null) {
        owner.startActivity(mapIntent);
      }
    } catch (Exception ex) {
      Log.d("", ex.toString());
    }
  }
}
