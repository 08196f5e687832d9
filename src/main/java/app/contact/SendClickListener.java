/*
 * Validates the contact form and posts it. Name, phone and email must pass isValid, then a purpose
 * must be chosen, then the message must be valid. Only when all hold does it show the button's
 * loading state and post the five fields to cpanel/enquiry. The reply goes to
 * EnquiryResponseHandler.
 */
package app.contact;

import android.util.Log;

import app.common.Utils;

import com.lorlarix.uigtcandnew.Common.CustomViews.MyButton.MyButton;
import com.lorlarix.uigtcandnew.Common.WebServices.VolleyResponse;
import com.lorlarix.uigtcandnew.R;

import java.util.HashMap;

public class SendClickListener implements MyButton.ClickListener {
  public final ContactUsFragment owner;

  public SendClickListener(ContactUsFragment owner) {
    this.owner = owner;
  }

  @Override
  public void onClick() {
    boolean isValid = false;
    // && stops at the first invalid input, so later inputs are not checked on that click.
    if (owner.nameInput.isValid() && owner.phoneInput.isValid() && owner.emailInput.isValid()) {
      // An empty purpose means no purpose was picked. The dialog shows and the message is not
      // checked.
      if (owner.purpose.equals("")) {
        Utils.showDialog(owner.activity, owner.activity.getResources().getString(R.string.contact_us_purpose_miss));
      } else if (owner.messageInput.isValid()) {
        isValid = true;
      }
    }

    if (isValid) {
      owner.sendButton.showLoading();

      HashMap<String, String> postData = new HashMap();
      postData.put("name", owner.nameInput.editText.getText().toString());
      postData.put("phone", owner.phoneInput.editText.getText().toString());
      postData.put("email", owner.emailInput.editText.getText().toString());
      postData.put("message", owner.messageInput.editText.getText().toString());
      // purpose carries the spinner label, not its numeric value.
      postData.put("purpose", owner.purpose);

      try {
        new VolleyResponse(owner.activity, owner.progress).postRequest(postData, "cpanel/enquiry", owner.tag, new EnquiryResponseHandler(owner));
      } catch (Exception e) {
        Log.d("Exception", e.toString());
      }
    }
  }
}
