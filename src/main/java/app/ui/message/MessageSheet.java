package app.ui.message;

import android.annotation.SuppressLint;
import android.app.Dialog;
import android.os.Bundle;
import android.view.View;
import android.widget.TextView;

import androidx.coordinatorlayout.widget.CoordinatorLayout;

import c.d.a.b.r.d_2;

import com.google.android.material.bottomsheet.BottomSheetBehavior;
import com.lorlarix.uigtcandnew.R;

import java.util.Objects;

/**
 * Bottom sheet that shows a title and a message, with a single cancel action.
 */
public class MessageSheet extends d_2 {

    /**
     * Both strings must be set before the dialog is built, because they are read only there.
     */
    public String messageText = "", titleText = "";


    /**
     * Reacts only to the hidden state. Sliding is ignored.
     */
    public BottomSheetBehavior.d_2 bottomSheetCallback = new BottomSheetBehavior.d_2() {

        @Override
        public void a(View bottomSheet, float slideOffset) {

        }

        @Override
        public void a(View bottomSheet, int newState) {
            if (newState == BottomSheetBehavior.STATE_HIDDEN) {
                F();
            }
        }
    };

    public static MessageSheet newInstance() {

        // Nothing goes into the bundle. Text is passed through the public fields instead.
        Bundle bundle = new Bundle();

        MessageSheet messageDSheet = new MessageSheet();

        messageDSheet.e(bundle);

        return messageDSheet;

    }

    @Override
    public void a(Bundle savedInstanceState) {
        super.a(savedInstanceState);

        Objects.requireNonNull(e0.getWindow()).getAttributes().windowAnimations = R.style.sheetAnimation;

    }

    @SuppressLint("RestrictedApi")
    @Override
    public void a(Dialog dialog, int style) {

        super.a(dialog, style);

        View contentView = View.inflate(k(), R.layout.bottom_navigation_message, null);
        dialog.setContentView(contentView);

        TextView textViewMessage = (TextView) contentView.findViewById(R.id.textViewMessage);
        TextView textViewCancel = (TextView) contentView.findViewById(R.id.textViewCancel);
        TextView textViewTitle = (TextView) contentView.findViewById(R.id.textViewTitle);

        // Plain text, not HTML like the alert dialog and the toast.
        textViewMessage.setText(messageText);
        textViewTitle.setText(titleText);

        textViewCancel.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {

                F();

            }
        });

        // setContentView has already given contentView a parent. The callback is attached only for
        // a BottomSheetBehavior.
        CoordinatorLayout.f_2 params = (CoordinatorLayout.f_2) ((View) contentView.getParent()).getLayoutParams();
        CoordinatorLayout.c_2 behavior = params.a;

        if (behavior instanceof BottomSheetBehavior) {
            ((BottomSheetBehavior) behavior).a(bottomSheetCallback);
        }

    }

}
