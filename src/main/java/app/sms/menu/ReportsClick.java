/*
 * When the reports row is tapped, starts ReportsActivity with no extras, using fragment.context,
 * which SmsMenuFragment sets in onCreateView.
 */
package app.sms.menu;

import android.content.Intent;
import android.view.View;

import com.lorlarix.uigtcandnew.Main.ManageSMS.Reports.ReportsActivity;

public class ReportsClick implements View.OnClickListener
{
    public final SmsMenuFragment fragment;

    public ReportsClick(SmsMenuFragment fragment)
    {
        this.fragment = fragment;
    }

    @Override
    public void onClick(View v)
    {
        Intent intent = new Intent(fragment.context, ReportsActivity.class);
        fragment.startActivity(intent);
    }
}
