/*
 * Shows a bottom sheet with a title, a plain-text message and a Cancel action that closes it. The
 * caller creates it with newInstance, fills titleText and messageText, then shows it; setupDialog
 * copies both strings into the views once, so later changes are not shown. Swiping the sheet
 * hidden also dismisses the fragment through the registered callback.
 */
package app.ui.message;

import android.annotation.SuppressLint;
import android.app.Dialog;
import android.os.Bundle;
import android.view.View;
import android.widget.TextView;

import androidx.coordinatorlayout.widget.CoordinatorLayout;

import com.google.android.material.bottomsheet.BottomSheetBehavior;
import com.google.android.material.bottomsheet.BottomSheetDialogFragment;
import com.lorlarix.uigtcandnew.R;

import java.util.Objects;

public class MessageSheet extends BottomSheetDialogFragment {

    /**
     * Both default to empty, and the empty argument bundle keeps no copy, so only this instance
     * holds the texts.
     */
    public String messageText = "", titleText = "";


    public BottomSheetBehavior.BottomSheetCallback bottomSheetCallback = new BottomSheetBehavior.BottomSheetCallback() {

        @Override
        public void onSlide(View bottomSheet, float slideOffset) {

        }

        @Override
        public void onStateChanged(View bottomSheet, int newState) {
            if (newState == BottomSheetBehavior.STATE_HIDDEN) {
                dismiss();
            }
        }
    };

    public static MessageSheet newInstance() {

        Bundle bundle = new Bundle();

        MessageSheet messageDSheet = new MessageSheet();

        messageDSheet.setArguments(bundle);

        return messageDSheet;

    }

    @Override
    public void onActivityCreated(Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);

        // Sets the sheet animation style on the window once the host activity exists.
        Objects.requireNonNull(getDialog().getWindow()).getAttributes().windowAnimations = R.style.sheetAnimation;

    }

    @SuppressLint("RestrictedApi")
    @Override
    public void setupDialog(Dialog dialog, int style) {

        super.setupDialog(dialog, style);

        View contentView = View.inflate(getContext(), R.layout.bottom_navigation_message, null);
        dialog.setContentView(contentView);

        TextView textViewMessage = (TextView) contentView.findViewById(R.id.textViewMessage);
        TextView textViewCancel = (TextView) contentView.findViewById(R.id.textViewCancel);
        TextView textViewTitle = (TextView) contentView.findViewById(R.id.textViewTitle);

        textViewMessage.setText(messageText);
        textViewTitle.setText(titleText);

        textViewCancel.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {

                dismiss();

            }
        });

        // Reaching the BottomSheetBehavior needs the container the dialog wrapped around
        // contentView, so this must follow setContentView.
        CoordinatorLayout.LayoutParams params = (CoordinatorLayout.LayoutParams) ((View) contentView.getParent()).getLayoutParams();
        CoordinatorLayout.Behavior behavior = params.getBehavior();

        if (behavior instanceof BottomSheetBehavior) {
            ((BottomSheetBehavior) behavior).addBottomSheetCallback(bottomSheetCallback);
        }

    }

}
