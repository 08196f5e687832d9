/*
 * Passes each view click on to the MyButton's clickListener, read at click time, and does nothing
 * while that field is null.
 */
package app.ui.button;

import android.view.View;

import com.lorlarix.uigtcandnew.Common.CustomViews.MyButton.MyButton;

public class ButtonClickRelay implements View.OnClickListener {

    public final MyButton button;

    public ButtonClickRelay(MyButton button) {
        this.button = button;
    }

    @Override
    public void onClick(View view) {

        if (button.clickListener != null)
            button.clickListener.onClick();


    }
}
