/*
 * Keeps the groups list in step with the tag view when the user deletes a tag.
 */
package app.valretor.multiple.addnumbers;

import me.originqiu.library.EditTag;

public class TagDeletedListener implements EditTag.TagDeletedCallback {
    public final SingleNumberFragment fragment;

    public TagDeletedListener(SingleNumberFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onTagDelete(String tagName) {
        // Matches by name and removes only the first match, so with two groups of the same name
        // one stays selected.
        for (int i = 0; i < fragment.groups.size(); i++) {
            if (fragment.groups.get(i).name.equals(tagName)) {
                fragment.groups.remove(i);
                break;
            }
        }

    }
}
