package me.originqiu.library;

import android.content.Context;
import android.util.AttributeSet;
import android.view.KeyEvent;
import android.view.View;
import android.view.inputmethod.EditorInfo;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.TextView;

import java.util.ArrayList;
import java.util.List;

/**
 * Stand-in for the EditTag tag-input widget (me.originqiu.library; no registry serves the app's
 * version of it): the tags as a column of labels, a tap on one removes it, above an input field
 * whose text is offered as a new tag when the keyboard's action or Enter key is pressed.
 */
public class EditTag extends LinearLayout {

    public EditText inputView;
    /** Told when the input field gains or loses focus. */
    public View.OnFocusChangeListener inputFocusListener;
    /** Asked whether typed text becomes a tag; without one, it always does. */
    public TagAddCallback tagAddCallback;
    private TagDeletedCallback tagDeletedCallback;
    private final LinearLayout tagsLayout;
    private final List<String> tags = new ArrayList<>();

    public EditTag(Context context, AttributeSet attrs) {
        super(context, attrs);
        setOrientation(VERTICAL);
        tagsLayout = new LinearLayout(context);
        tagsLayout.setOrientation(VERTICAL);
        addView(tagsLayout);
        inputView = new EditText(context);
        inputView.setSingleLine(true);
        inputView.setImeOptions(EditorInfo.IME_ACTION_DONE);
        addView(inputView, new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT));
        inputView.setOnEditorActionListener(new TextView.OnEditorActionListener() {
            @Override
            public boolean onEditorAction(TextView v, int actionId, KeyEvent event) {
                String text = inputView.getText().toString().trim();
                int tagCount = tags.size();
                if (!text.isEmpty() && (tagAddCallback == null || tagAddCallback.onTagAdd(text))) {
                    addTag(text);
                }
                // The text is used up only when a tag came of it.
                if (tags.size() > tagCount) {
                    inputView.setText("");
                }
                return true;
            }
        });
        inputView.setOnFocusChangeListener(new OnFocusChangeListener() {
            @Override
            public void onFocusChange(View v, boolean hasFocus) {
                if (inputFocusListener != null) {
                    inputFocusListener.onFocusChange(v, hasFocus);
                }
            }
        });
    }

    public void addTag(final String tag) {
        tags.add(tag);
        TextView tagView = new TextView(getContext());
        tagView.setText(tag);
        tagView.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                tags.remove(tag);
                tagsLayout.removeView(v);
                if (tagDeletedCallback != null) {
                    tagDeletedCallback.onTagDelete(tag);
                }
            }
        });
        tagsLayout.addView(tagView);
    }

    public void clearTags() {
        tags.clear();
        tagsLayout.removeAllViews();
    }

    public void setTagList(List<String> tagList) {
        clearTags();
        for (String tag : tagList) {
            addTag(tag);
        }
    }

    public List<String> getTagList() {
        return tags;
    }

    public void setTagDeletedCallback(TagDeletedCallback callback) {
        tagDeletedCallback = callback;
    }

    public interface TagAddCallback {
        boolean onTagAdd(String tag);
    }

    public interface TagDeletedCallback {
        void onTagDelete(String deletedTagValue);
    }
}
