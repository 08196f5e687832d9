/*
 * Wraps an inflated Button and a loading indicator in one view that switches between a tappable
 * labelled state and a disabled spinner state. Each constructor inflates custom_my_button into
 * itself. Views built from XML get their child references when the framework calls
 * onFinishInflate; the context-only constructor calls it directly. The label from attributes is
 * kept in text so hideLoading can restore it after showLoading blanks it.
 */
package com.lorlarix.uigtcandnew.Common.CustomViews.MyButton;

import android.content.Context;
import android.content.res.TypedArray;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.Button;
import android.widget.LinearLayout;

import app.ui.button.ButtonClickRelay;

import app.shared.core.Styleable;

import com.lorlarix.uigtcandnew.R;
import com.wang.avi.AVLoadingIndicatorView;

public class MyButton extends LinearLayout
{
    public String text = "";
    public AVLoadingIndicatorView loadingIndicator;
    public Button button;
    public Context context;

    public static interface ClickListener
    {
        void onClick();
    }
    public ClickListener clickListener;

    public MyButton(Context context, AttributeSet attrs, int defStyleAttr)
    {
        super(context, attrs, defStyleAttr);
        this.context = context;
        TypedArray attributes = context.obtainStyledAttributes(attrs,
                Styleable.MyButtonAttrs);
        // Index 1 of the attribute array holds the label; getString gives null when it is absent,
        // which the null checks in onFinishInflate and hideLoading tolerate.
        text = attributes.getString(1);
        attributes.recycle();
        inflateLayout(context);
    }

    public MyButton(Context context, AttributeSet attrs)
    {
        super(context, attrs);
        this.context = context;
        TypedArray attributes = context.obtainStyledAttributes(attrs,
                Styleable.MyButtonAttrs);
        text = attributes.getString(1);
        attributes.recycle();
        inflateLayout(context);
    }

    /**
     * Created without attributes, so text keeps its "" default. Nothing inflates it from XML, so
     * the children are looked up here.
     */
    public MyButton(Context context)
    {
        super(context);
        this.context = context;
        inflateLayout(context);
        onFinishInflate();
    }

    @Override
    public void onFinishInflate()
    {
        super.onFinishInflate();
        // Children are looked up here; the context-only constructor calls it itself. button and
        // loadingIndicator stay null until this runs.
        button = (Button) findViewById(R.id.MyButton);
        loadingIndicator = (AVLoadingIndicatorView) findViewById(R.id.loadingButton);
        if (text != null) button.setText(text);

        button.setOnClickListener(new ButtonClickRelay(this));
    }

    public void showLoading()
    {
        // showLoading and hideLoading set the same background, so the two states differ only in
        // indicator, enabled flag and label.
        button.setBackground(context.getResources().getDrawable(R.drawable.primary_button_confirm_bg));
        loadingIndicator.setVisibility(View.VISIBLE);
        button.setEnabled(false);
        // Only the button's label is blanked; text keeps the label so hideLoading can put it back.
        button.setText("");
    }

    public final void inflateLayout(Context context)
    {
        LayoutInflater inflater =(LayoutInflater) context.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
        // Passing this as root attaches the layout's views as children of this LinearLayout, which
        // is why findViewById on this finds them.
        inflater.inflate(R.layout.custom_my_button,this);
    }

    public void hideLoading()
    {
        button.setBackground(context.getResources().getDrawable(R.drawable.primary_button_confirm_bg));
        loadingIndicator.setVisibility(View.GONE);
        button.setEnabled(true);
        if(text != null)
            button.setText(text);
    }

    public void setText(String text)
    {
        // Changes only the visible label, not text. For example, after setText("Pay"), a
        // showLoading and hideLoading pair shows the attribute label again, not "Pay".
        button.setText(text);
    }
}
