/*
 * Holds a ContactUsFragment for the social list rows and declares no methods of its own.
 */
package app.contact;

import app.ui.adapter.SocialAdapter;

public class ContactRowListener implements SocialAdapter.SocialClickListener {
  public final ContactUsFragment owner;

  public ContactRowListener(ContactUsFragment owner) {
    this.owner = owner;
  }
}
