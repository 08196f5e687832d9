/*
 * Shows a bottom sheet of actions for one group and performs nothing itself: setupDialog builds
 * the menu items and hands them to GroupOptionsAdapter with a listener wrapping this dialog, and
 * the adapter runs the chosen action. An endpoint present in GlobalData.hiddenFeatures hides its
 * matching item. Edit, shared users and delete are only offered when the group's shared flag is
 * "0". The caller must set groupObject and listener before the sheet is shown, because setupDialog
 * reads groupObject.shared and the adapter casts listener to ManageGroupsDialogListener on click.
 * A sheet callback dismisses the fragment once the sheet is dragged to hidden.
 */
package app.group.options;

import android.annotation.SuppressLint;
import android.app.Dialog;
import android.os.Bundle;
import android.view.View;

import androidx.coordinatorlayout.widget.CoordinatorLayout;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import app.common.GlobalData;
import app.group.menu.GroupMenuAction;
import app.group.menu.GroupMenuItem;
import app.group.options.adapter.GroupOptionsAdapter;
import app.login.Endpoint;
import app.group.model.Group;

import com.google.android.material.bottomsheet.BottomSheetBehavior;
import com.google.android.material.bottomsheet.BottomSheetDialogFragment;
import com.lorlarix.uigtcandnew.R;

import java.util.ArrayList;
import java.util.Objects;

public class GroupOptionsDialog extends BottomSheetDialogFragment {

    public RecyclerView recyclerView;
    public Group groupObject;
    public GroupOptionsListener listener;
    /**
     * Replaced in setupDialog by the global hidden-features list; an endpoint contained here
     * removes the matching menu item, so contains means hidden, not granted.
     */
    public ArrayList<Endpoint> rights = new ArrayList();

    /**
     * The argument bundle stays empty; the group and listener come from the public fields set
     * after construction.
     */
    public static GroupOptionsDialog newInstance() {
        Bundle args = new Bundle();
        GroupOptionsDialog options = new GroupOptionsDialog();
        options.setArguments(args);
        return options;
    }

    @Override
    public void onActivityCreated(Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        // requireNonNull turns a dialog without a window into an immediate NullPointerException
        // instead of a silent skip of the slide animation.
        Objects.requireNonNull(getDialog().getWindow()).getAttributes().windowAnimations = R.style.sheetAnimation;
    }

    @Override
    @SuppressLint("RestrictedApi")
    public void setupDialog(Dialog dialog, int style) {
        super.setupDialog(dialog, style);
        View contentView = View.inflate(getContext(), R.layout.bottom_navigation_group_options, null);
        dialog.setContentView(contentView);
        // Takes the shared list itself, so the checks below see whatever the global list holds at
        // setup time.
        rights = GlobalData.hiddenFeatures;
        this.recyclerView = (RecyclerView) contentView.findViewById(R.id.recyclerView);
        ArrayList<GroupMenuItem> menuItems = new ArrayList<>();
        // Example: with numbers in the hidden list and a group whose shared flag is "1", the sheet
        // holds only the Shared Group Information item.
        if (! rights.contains(Endpoint.numbers)) {
            menuItems.add(new GroupMenuItem("1", Objects.requireNonNull(getActivity()).getResources().getString(R.string.OpenGroupNumbers),
                    R.drawable.open_group_, GroupMenuAction.OpenGroupNumbers));
        }
        // Always added, whatever the rights or the shared flag; its click still checks a
        // permission in the adapter.
        menuItems.add(new GroupMenuItem("1", Objects.requireNonNull(getActivity()).getResources().getString(R.string.Shared_Group_Information),
                R.drawable.open_group_, GroupMenuAction.SharedGroupInformation));
        // groupObject must be set and its shared field non-null, or this throws before any row is
        // bound.
        if (groupObject.shared.equals("0")) {
            if (! rights.contains(Endpoint.editGroup)) {
                menuItems.add(new GroupMenuItem("1", Objects.requireNonNull(getActivity()).getResources().getString(R.string.EditGroupName),
                        R.drawable.edit_group_name, GroupMenuAction.EditGroupName));
            }
            if (! rights.contains(Endpoint.groupSharedUsers)) {
                menuItems.add(new GroupMenuItem("1", Objects.requireNonNull(getActivity()).getResources().getString(R.string.SharedUsers),
                        R.drawable.share, GroupMenuAction.SharedGroup));
            }
            if (! rights.contains(Endpoint.deleteGroup)) {
                menuItems.add(new GroupMenuItem("1", Objects.requireNonNull(getActivity()).getResources().getString(R.string.DeleteGroup),
                        R.drawable.delete_group, GroupMenuAction.DeleteGroup));
            }
        }
        this.recyclerView.setLayoutManager(new LinearLayoutManager(getActivity()));
        GroupOptionsAdapter adapter = new GroupOptionsAdapter(getActivity(), menuItems,
                R.layout.bottom_navigation_sub_users_options_row, new GroupOptionsAdapterListenerImpl(this));
        recyclerView.setAdapter(adapter);
        // The inflated view's parent is the sheet container created by setContentView, so this
        // must run after that call; its behavior is hooked only when it really is a
        // BottomSheetBehavior.
        CoordinatorLayout.Behavior params = ((CoordinatorLayout.LayoutParams) ((View) contentView.getParent()).getLayoutParams()).getBehavior();
        if(params instanceof BottomSheetBehavior) {
            ((BottomSheetBehavior) params).setBottomSheetCallback(this.sheetCallback);
        }
    }

    /**
     * Without dismiss on STATE_HIDDEN, a sheet swiped away would leave the fragment attached with
     * nothing visible.
     */
    public BottomSheetBehavior.BottomSheetCallback sheetCallback = new BottomSheetBehavior.BottomSheetCallback() {
        @Override
        public void onStateChanged(View bottomSheet, int newState) {
            if(newState == BottomSheetBehavior.STATE_HIDDEN) {
                dismiss();
            }
        }

        @Override
        public void onSlide(View bottomSheet, float slideOffset) {
        }
    };

    /**
     * Empty marker type: the adapter casts the object stored in listener to
     * ManageGroupsDialogListener, so whatever is assigned must be that type.
     */
    public interface GroupOptionsListener {

    }
}
