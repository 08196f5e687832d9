package app.sms.confirm;

import com.lorlarix.uigtcandnew.Main.ManageSMS.SendSMS.ConfirmSMS.ConfirmSMSActivity;

import c.c.a.a.i.g_2;

public class ConfirmCancelCallback implements g_2.b_2 {
    public ConfirmCancelCallback(ConfirmSMSActivity confirmActivity) {
    }

    @Override
    public void a() {

    }
}
