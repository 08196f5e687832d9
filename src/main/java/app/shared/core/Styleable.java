/*
 * Attribute arrays handed to obtainStyledAttributes; MyButtonAttrs is read by index, so index 0
 * gives the text size, and reordering it changes what each index returns.
 */
package app.shared.core;

import com.lorlarix.uigtcandnew.R;

/**
 * Attribute arrays the custom views read. MyButton takes the framework's text attributes: index 1
 * is its label (android:text).
 */
public class Styleable {
    public static final int[] MyButtonAttrs = {android.R.attr.textSize, android.R.attr.text};
    public static final int[] StableAspectFrameLayout = R.styleable.StableAspectFrameLayout;
    public static final int[] MaxHeightView = R.styleable.MaxHeightView;
}
