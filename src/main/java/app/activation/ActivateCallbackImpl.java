/*
 * Carries the activation activity to the activate response handler, which casts the callback back
 * to this type to reach the activity's fields.
 */
package app.activation;

import app.activation.request.ActivateRequest;

import com.lorlarix.uigtcandnew.launchApp.ActivationAcc.ActivationAccActivity;

public class ActivateCallbackImpl implements ActivateRequest.ActivateCallback {

    public final ActivationAccActivity activity;

    public ActivateCallbackImpl(ActivationAccActivity activity) {
        this.activity = activity;
    }
}
