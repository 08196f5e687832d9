/*
 * Shows the enquiry details for one number in a titleless dialog with a transparent background:
 * the number, its network, whether it is ported, and its groups. Values are given to the
 * constructor and copied into the views in onCreate, which runs when the dialog is first shown.
 * The save button is wired to DialogCloseClickListener, which dismisses the dialog.
 */
package app.ported.numbers;

import android.app.Dialog;
import android.content.Context;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.os.Bundle;
import android.view.View;
import android.view.Window;
import android.widget.TextView;

import androidx.cardview.widget.CardView;

import com.lorlarix.uigtcandnew.Common.CustomViews.MyButton.MyButton;
import com.lorlarix.uigtcandnew.Common.CustomViews.Progress.ProgressActivity;
import com.lorlarix.uigtcandnew.R;

import java.util.Objects;

public class PortedNumberDialog extends Dialog
{
    public final Context context;
    public String number = "";
    public String network = "";
    public String ported = "";
    public String groups = "";

    public TextView textViewNumber;
    public TextView textViewNetwork;
    public TextView textViewPorted;
    public TextView textViewGroups;
    public CardView cardViewGroups;
    public MyButton saveButton;

    public PortedNumberDialog(Context context, String number, String network, String ported, String groups)
    {
        super(context);
        this.context = context;
        this.number = number;
        this.network = network;
        this.ported = ported;
        this.groups = groups;
    }

    @Override
    public void onCreate(Bundle savedInstanceState)
    {
        // requestWindowFeature has to come before setContentView, or the platform throws an
        // exception.
        requestWindowFeature(Window.FEATURE_NO_TITLE);
        Objects.requireNonNull(getWindow()).getAttributes().windowAnimations = R.style.DialogAnimation;
        getWindow().setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
        setCanceledOnTouchOutside(false);
        setContentView(R.layout.dialogue_add_ported_numbers);
        saveButton = findViewById(R.id.buttonSave);
        ProgressActivity progressActivity = findViewById(R.id.progressActivity);
        textViewNumber = findViewById(R.id.textViewNumber);
        textViewNetwork = findViewById(R.id.textViewNetwork);
        textViewPorted = findViewById(R.id.textViewPorted);
        textViewGroups = findViewById(R.id.textViewGroups_Found);
        cardViewGroups = findViewById(R.id.cardViewFoundGroups);
        textViewNumber.setText(number);
        textViewNetwork.setText(network);
        // Only the exact string "1" reads as yes; any other value, including an empty string,
        // shows no.
        textViewPorted.setText(ported.equals("1") ? context.getResources().getString(R.string.yes) : context.getResources().getString(R.string.no));
        textViewGroups.setText(groups);
        // An empty groups string, which EnquiryResponseHandler builds when the reply lists no
        // groups, removes the groups card from the layout.
        if (groups.equals(""))
        {
            cardViewGroups.setVisibility(View.GONE);
        }
        saveButton.clickListener = new DialogCloseClickListener(this);
    }
}
