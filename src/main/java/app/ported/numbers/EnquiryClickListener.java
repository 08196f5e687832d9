package app.ported.numbers;

import android.util.Log;

import com.lorlarix.uigtcandnew.Common.CustomViews.MyButton.MyButton;
import com.lorlarix.uigtcandnew.Common.WebServices.VolleyResponse;
import com.lorlarix.uigtcandnew.Main.ManageContact.PortedNumbers.AddPortedNumbersActivity;

import java.util.HashMap;

/*
 * Als Reaktion auf den Klick des Nutzers auf den Anfragen-Button wird zunächst geprüft, ob eine gültige
 * Rufnummer eingegeben wurde. Ist dies der Fall, wird ein Indikator aktiviert, der den Verlauf der
 * Anfrage anzeigt. Anschließend erfolgt eine Anfrage an den Server und abhängig vom erhaltenen Resultat
 * werden die Informationen zur Rufnummer in einem Dialog angezeigt oder der Nutzer wird benachrichtigt,
 * dass keine Informationen zur Rufnummer vorhanden sind. Meldet der Server einen Fehler, wird dem Nutzer
 * die Fehlermeldung angezeigt.
*/
public class EnquiryClickListener implements MyButton.ClickListener
{
    public final AddPortedNumbersActivity activity;

    public EnquiryClickListener(AddPortedNumbersActivity activity)
    {
        this.activity = activity;
    }

    @Override
    public void onClick()
    {
        // Nothing happens when the number fails validation, so the loading state is shown only
        // when a request is actually sent.
        if (activity.editTextNumber.isValid())
        {
            activity.enquiryButton.showLoading();
            try
            {
                HashMap<String, String> item = new HashMap<>();
                // The typed number goes to the server under the key "id", not "number".
                item.put("id", activity.editTextNumber.editText.getText().toString());
                // EnquiryResponseHandler ends the loading state. Exceptions from building or
                // posting the request are only logged.
                new VolleyResponse(activity.activityContext, activity.progressView).postRequest(item, "numbers/number_enquiry", activity.tag, new EnquiryResponseHandler(activity));
            }
            catch (Exception e)
            {
                Log.d("Exception", e.toString());
            }
        }
    }
}
