/*
 * Click listener that asks the owning fragment to start a mail-compose intent; starting it goes
 * through the fragment, and any exception it throws is caught and logged, so a tap never crashes
 * the screen.
 */
package app.contact;

import android.content.Intent;
import android.net.Uri;
import android.util.Log;
import android.view.View;

public class EmailClickListener implements View.OnClickListener {
  public final ContactUsFragment owner;

  public EmailClickListener(ContactUsFragment owner) {
    this.owner = owner;
  }

  @Override
  public void onClick(View view) {
    try {
      // Opens a mail app addressed to the company; without a handler the tap does nothing.
      owner.startActivity(new Intent(Intent.ACTION_SENDTO, Uri.parse("mailto:info@example.com")));
    } catch (Exception ex) {
      Log.d("", ex.toString());
    }
  }
}
