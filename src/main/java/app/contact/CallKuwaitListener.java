/*
 * Click handler that passes one fixed number to ContactUsFragment.dialPhone, which handles the
 * permission check and dialing.
 */
package app.contact;

import android.view.View;

public class CallKuwaitListener implements View.OnClickListener {
  public final ContactUsFragment owner;

  public CallKuwaitListener(ContactUsFragment owner) {
    this.owner = owner;
  }

  @Override
  public void onClick(View view) {
    ContactUsFragment.dialPhone(owner, "+962 55501234");
  }
}
