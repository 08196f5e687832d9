/*
 * Click handler that hands its fixed number to ContactUsFragment.dialPhone, which asks for
 * permission if needed.
 */
package app.contact;

import android.view.View;

public class CallUsaListener implements View.OnClickListener {
  public final ContactUsFragment owner;

  public CallUsaListener(ContactUsFragment owner) {
    this.owner = owner;
  }

  @Override
  public void onClick(View view) {
    ContactUsFragment.dialPhone(owner, "+1 (555) 010-0100");
  }
}
