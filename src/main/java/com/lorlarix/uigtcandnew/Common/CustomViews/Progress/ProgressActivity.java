/*
 * A RelativeLayout that swaps its ordinary children for a loading, empty or error overlay, or lays
 * a transparent loading overlay over them. Every child added from XML or code lands in
 * contentViews through addView, except the tagged overlays, and setContentVisibility toggles that
 * list as a group. showState records the state string, maps it to an index and runs one branch: it
 * hides the other overlays, inflates or re-shows the wanted one and sets content visibility. Each
 * overlay field is inflated at most once and afterwards only toggled between VISIBLE and GONE.
 */
package com.lorlarix.uigtcandnew.Common.CustomViews.Progress;

import android.annotation.SuppressLint;
import android.content.Context;
import android.graphics.drawable.Drawable;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.lorlarix.uigtcandnew.R;
import com.wang.avi.AVLoadingIndicatorView;

import java.util.ArrayList;
import java.util.List;

public class ProgressActivity extends RelativeLayout
{
    public LayoutInflater inflater;
    /**
     * Holds every non-overlay child in the order added; setContentVisibility hides or shows all of
     * them together.
     */
    public List<View> contentViews = new ArrayList<>();
    /**
     * Root of the most recently inflated overlay layout, or the existing error view; used to find
     * an overlay's child views.
     */
    public View currentView;
    public RelativeLayout loadingView;
    public RelativeLayout emptyView;
    public RelativeLayout errorView;
    /**
     * Rebuilt as match-parent and centred for each overlay added; only the latest set is kept.
     */
    public RelativeLayout.LayoutParams layoutParams;
    /**
     * Starts as content, and every showState call overwrites it, even with a string no case
     * recognises.
     */
    public String state = type_content;

    //==============================================================================================
    //CONSTRUCTORS
    //==============================================================================================
    public ProgressActivity(Context context, AttributeSet attrs, int defStyleAttr)
    {
        super(context, attrs, defStyleAttr);
        // Every overlay state inflates through this field, so each constructor sets it.
        inflater = (LayoutInflater) getContext().getSystemService(Context.LAYOUT_INFLATER_SERVICE);
        getBackground();
    }
    public ProgressActivity(Context context, AttributeSet attrs)
    {
        super(context, attrs);
        inflater = (LayoutInflater) getContext().getSystemService(Context.LAYOUT_INFLATER_SERVICE);
        getBackground();
    }
    public ProgressActivity(Context context)
    {
        super(context);
        inflater = (LayoutInflater) getContext().getSystemService(Context.LAYOUT_INFLATER_SERVICE);
    }

    //==============================================================================================
    //PUBLIC METHODS
    //==============================================================================================
    public void showContent()
    {
        showState(type_content,null,null,null,null,null);
    }

    public void showLoading()
    {
        showState(type_loading,null,null,null,null,null);
    }

    /**
     * @param primaryText       title text, or "" to hide the title
     * @param secondaryText     content text
     */
    public void showEmpty(String primaryText, String secondaryText)
    {
        showState(type_empty,null,primaryText,secondaryText,null,null);
    }
    public void showError(String primaryText, String secondaryText, String buttonText, Drawable img, View.OnClickListener onClickListener)
    {
        showState(type_error,img,primaryText,secondaryText,buttonText,onClickListener);
    }
    public String getState(){return state;}

    //==============================================================================================
    //LOGIC METHODS
    //==============================================================================================
    public final void showState(String contentState,Drawable img, String primaryText, String secondaryText, String buttonText, View.OnClickListener onClickListener)
    {
        state = contentState;
        // An unrecognised string leaves the index at -1, so no branch runs and all views keep
        // their visibility while state still holds the new string.
        int contentStateIndex = -1;
        switch (contentState){
           case type_content:
               contentStateIndex = 0;
               break;
           case type_loading:
               contentStateIndex = 1;
               break;
            case type_empty:
                contentStateIndex = 2;
                break;
            case type_error:
                contentStateIndex = 3;
                break;
            case type_loading_transparent:
                contentStateIndex = 4;
                break;
        }
        switch (contentStateIndex){
            case 0:
                hideLoadingView();
                hideEmptyView();
                hideErrorView();
                setContentVisibility(true);
                break;
            case 1:
                hideEmptyView();
                hideErrorView();
                // loadingView is shared with the transparent state, so whichever of the two
                // inflates first fixes the layout. Later calls of either only make it visible. For
                // example, showing the transparent state and then calling showLoading shows the
                // transparent layout.
                if(loadingView == null){
                    currentView = inflater.inflate(R.layout.progress_loading_view,null);
                    loadingView = (RelativeLayout) currentView.findViewById(R.id.relativeLayoutLoading);
                    // The tag makes the addView override skip this view, so it never joins
                    // contentViews and is not hidden along with the content.
                    loadingView.setTag(TAG_LOADING);
                    AVLoadingIndicatorView avLoadingIndicatorView = (AVLoadingIndicatorView) currentView.findViewById(R.id.loadingIndicatorView);
                    avLoadingIndicatorView.requestLayout();
                    avLoadingIndicatorView.show();
                    layoutParams = new LayoutParams(LayoutParams.MATCH_PARENT,LayoutParams.MATCH_PARENT);
                    layoutParams.addRule(CENTER_IN_PARENT);
                    addView(loadingView,layoutParams);
                }else{
                    loadingView.setVisibility(VISIBLE);
                }
                setContentVisibility(false);
                break;
            case 2:
                hideLoadingView();
                hideErrorView();
                // Texts and image are applied only on this first inflation; later showEmpty calls
                // re-show the view with the texts from the first call.
                if(emptyView == null) {
                    currentView = inflater.inflate(R.layout.progress_empty_view, null);
                    emptyView = (RelativeLayout) currentView.findViewById(R.id.relativeLayoutEmpty);
                    emptyView.setTag(TAG_EMPTY);
                    ImageView imageView = (ImageView) currentView.findViewById(R.id.imageView);
                    TextView textViewTitle = (TextView) currentView.findViewById(R.id.textViewTitle);
                    TextView textViewContent = (TextView) currentView.findViewById(R.id.textViewContent);
                    //Setting custom image
                    if (img == null)imageView.setVisibility(GONE);
                    //Setting custom title if not empty
                    if (primaryText.equals("")) textViewTitle.setVisibility(GONE);
                    // showEmpty always passes a null image, so the image view is hidden and left
                    // empty. primaryText must be non-null on the first call because equals is
                    // called on it.
                    imageView.setImageDrawable(img);
                    textViewTitle.setText(primaryText);
                    textViewContent.setText(secondaryText);
                    layoutParams = new LayoutParams(LayoutParams.MATCH_PARENT,LayoutParams.MATCH_PARENT);
                    layoutParams.addRule(CENTER_IN_PARENT);
                    addView(emptyView,layoutParams);
                }else{
                    emptyView.setVisibility(VISIBLE);
                }
                setContentVisibility(false);
                break;
            case 3:
                hideLoadingView();
                hideEmptyView();
                // Inflated once; later calls put their texts, image and listener on the same view.
                currentView = errorView != null ? errorView : inflater.inflate(R.layout.progress_error_view,null);
                ImageView imageView = (ImageView) currentView.findViewById(R.id.imageView);
                TextView textViewTitle = (TextView) currentView.findViewById(R.id.textViewTitle);
                TextView textViewContent = (TextView) currentView.findViewById(R.id.textViewContent);
                Button button = (Button) currentView.findViewById(R.id.button);
                if(errorView == null){
                    errorView = (RelativeLayout) currentView.findViewById(R.id.relativeLayoutError);
                    errorView.setTag(TAG_ERROR);
                    layoutParams = new LayoutParams(LayoutParams.MATCH_PARENT,LayoutParams.MATCH_PARENT);
                    layoutParams.addRule(CENTER_IN_PARENT);
                    addView(errorView,layoutParams);
                }else{
                    errorView.setVisibility(VISIBLE);
                }
                // Unlike the empty state, these setters run on every call, so each showError
                // replaces the image, both texts, the button label and the click listener.
                imageView.setImageDrawable(img);
                textViewTitle.setText(primaryText);
                textViewContent.setText(secondaryText);
                button.setText(buttonText);
                button.setOnClickListener(onClickListener);
                setContentVisibility(false);
                break;
            case 4:
                hideEmptyView();
                hideErrorView();
                setLoadingTransparentView(primaryText);
                // Content stays visible here, so the transparent overlay sits on top of it instead
                // of replacing it.
                setContentVisibility(true);
                break;
        }
    }
    /**
     * Each hide helper skips an overlay that was never inflated, so any state can be shown first.
     */
    public final void hideLoadingView(){
        if(loadingView != null)loadingView.setVisibility(GONE);
    }
    public final void hideEmptyView(){
        if(emptyView != null)emptyView.setVisibility(GONE);
    }
    public final void hideErrorView(){
        if(errorView != null)errorView.setVisibility(GONE);
    }
    private void setContentVisibility(boolean visible){
        for(View v : contentViews){
            v.setVisibility(visible ? VISIBLE : GONE);
        }
    }

    //==============================================================================================
    //OTHER METHODS
    //==============================================================================================
    @SuppressLint("InflateParams")
    private void setLoadingTransparentView(String progressTitle){
        if(loadingView == null){
            currentView = inflater.inflate(R.layout.progress_loading_transparent_view,null);
            loadingView = (RelativeLayout) currentView.findViewById(R.id.relativeLayoutLoading);
            loadingView.setTag(TAG_LOADING);
            TextView textViewTitle = (TextView) currentView.findViewById(R.id.textViewTitle);
            // An empty title keeps the layout's own text, and a null title throws on equals. The
            // title is set only when this overlay is first inflated.
            if (!progressTitle.equals("")) textViewTitle.setText(progressTitle);
            ProgressBar progressBar = (ProgressBar) currentView.findViewById(R.id.progressBar);
            progressBar.setVisibility(VISIBLE);
            layoutParams = new LayoutParams(LayoutParams.MATCH_PARENT,LayoutParams.MATCH_PARENT);
            layoutParams.addRule(CENTER_IN_PARENT);
            addView(loadingView,layoutParams);
        }else{
            loadingView.setVisibility(VISIBLE);
        }
    }
    /**
     * ViewGroup routes its addView overloads through this one, so children from XML inflation and
     * from code are all sorted here. Tagged overlays stay out of contentViews, and everything else
     * is recorded as content.
     */
    @Override
    public void addView(View child, int index, ViewGroup.LayoutParams params)
    {
        super.addView(child, index, params);
        if (child.getTag() != null && (
                child.getTag().equals(TAG_LOADING) ||
                child.getTag().equals(TAG_ERROR) ||
                child.getTag().equals(TAG_EMPTY)))
        {
            //do nothing
        } else
        {
            contentViews.add(child);
        }
    }

    //==============================================================================================
    //PROGRESS STATE CONSTANTS
    //==============================================================================================
    private static final String type_loading = "type_loading";
    private static final String type_empty = "type_empty";
    private static final String type_error = "type_error";
    private static final String type_content = "type_content";
    /**
     * No show method passes this value; it is reached only by calling showState with this string.
     */
    private static final String type_loading_transparent = "TRANSPARENT";

    //==============================================================================================
    //TAG CONSTANTS
    //==============================================================================================
    public static final String TAG_LOADING = "ProgressActivity.TAG_LOADING";
    public static final String TAG_ERROR = "ProgressActivity.TAG_ERROR";
    public static final String TAG_EMPTY= "ProgressActivity.TAG_EMPTY";
}
