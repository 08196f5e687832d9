/*
 * Click listener that starts a view intent for a WhatsApp chat link through the owning fragment;
 * any exception from startActivity, such as from a detached fragment, is caught and logged rather
 * than thrown.
 */
package app.contact;

import android.content.Intent;
import android.net.Uri;
import android.util.Log;
import android.view.View;

public class WhatsAppClickListener implements View.OnClickListener {
  public final ContactUsFragment owner;

  public WhatsAppClickListener(ContactUsFragment owner) {
    this.owner = owner;
  }

  @Override
  public void onClick(View view) {
    try {
      // Opens a WhatsApp chat with the office number; without a handler the tap does nothing.
      owner.startActivity(new Intent(Intent.ACTION_VIEW, Uri.parse("https://api.whatsapp.com/send?phone=96255501234")));
    } catch (Exception ex) {
      Log.d("", ex.toString());
    }
  }
}
