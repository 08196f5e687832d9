/*
 * Presents a bottom sheet of actions for one sub-user. setupDialog inflates the layout and builds
 * up to five rows in a fixed order, dropping each row whose endpoint appears in
 * GlobalData.hiddenFeatures. It hands the rows to a SubUserAdapter, whose row actions go to
 * SubUserOptionListener. It also hooks bottomSheetCallback into the sheet's behaviour, so a swipe
 * that hides the sheet also dismisses the fragment.
 */
package app.subusers.dialogs;

import android.annotation.SuppressLint;
import android.app.Dialog;
import android.os.Bundle;
import android.view.View;

import androidx.coordinatorlayout.widget.CoordinatorLayout;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import app.common.GlobalData;
import app.login.Endpoint;
import app.subusers.list.SubUserAdapter;
import app.subusers.model.SubUserAction;
import app.subusers.model.SubUserItem;
import app.subusers.model.SubUser;

import com.google.android.material.bottomsheet.BottomSheetBehavior;
import com.google.android.material.bottomsheet.BottomSheetDialogFragment;
import com.lorlarix.uigtcandnew.R;

import java.util.ArrayList;
import java.util.Objects;

/**
 * Options menu for one sub-user. Which rows appear depends on the endpoint list in
 * GlobalData.hiddenFeatures.
 */
public class SubUsersOptionsBottomSheet extends BottomSheetDialogFragment {

    public RecyclerView recyclerView;

    public SubUser subUser;
    public SubUsersOptionsBottomSheet.OptionsCallback optionsCallback;

    /**
     * Dismissing on STATE_HIDDEN removes the fragment once the sheet is swiped away, so no hidden
     * dialog stays open.
     */
    public BottomSheetBehavior.BottomSheetCallback bottomSheetCallback = new BottomSheetBehavior.BottomSheetCallback() {
        @Override
        public void onStateChanged(View sheet, int newState) {
            if (newState == BottomSheetBehavior.STATE_HIDDEN) {
                dismiss();
            }
        }

        @Override
        public void onSlide(View sheet, float size) {
        }
    };

    /**
     * setupDialog replaces this empty list with the GlobalData.hiddenFeatures list object itself.
     */
    public ArrayList<Endpoint> permissions = new ArrayList<>();

    @Override
    public void onActivityCreated(Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        // Sets the sheet's enter and exit animation; requireNonNull throws if the dialog has no
        // window.
        Objects.requireNonNull(getDialog().getWindow()).getAttributes().windowAnimations = R.style.sheetAnimation;
    }

    @Override
    @SuppressLint("RestrictedApi")
    public void setupDialog(Dialog dialog, int style) {
        super.setupDialog(dialog, style);
        View convertView = View.inflate(getContext(), R.layout.bottom_navigation_sub_users_options, null);
        dialog.setContentView(convertView);

        permissions = GlobalData.hiddenFeatures;

        recyclerView = convertView.findViewById(R.id.recyclerView);
        // Each row is added only when its endpoint is missing from the hidden list. Ids run "1" to
        // "5" in this order and do not shift when rows are dropped. For example, with editSubuser
        // and deleteSubuser hidden, the sheet shows rows "1", "3" and "4".
        ArrayList<SubUserItem> subUserItems = new ArrayList<>();

        if (!permissions.contains(Endpoint.infoSubuser)) {
            // requireNonNull on getActivity throws if the fragment is not attached.
            subUserItems.add(new SubUserItem("1", Objects.requireNonNull(getActivity()).getResources().getString(R.string.ShowUserInformation), R.drawable.open_group_, "", SubUserAction.ShowUserInformation));
        }

        if (!permissions.contains(Endpoint.editSubuser)) {
            subUserItems.add(new SubUserItem("2", Objects.requireNonNull(getActivity()).getResources().getString(R.string.EditUser), R.drawable.edit_group_name, "", SubUserAction.EditUser));
        }

        if (!permissions.contains(Endpoint.subusersSharedGroups)) {
            subUserItems.add(new SubUserItem("3", Objects.requireNonNull(getActivity()).getResources().getString(R.string.SharedGroups), R.drawable.share, "", SubUserAction.SharedGroups));
        }

        if (!permissions.contains(Endpoint.transBalance)) {
            subUserItems.add(new SubUserItem("4", Objects.requireNonNull(getActivity()).getResources().getString(R.string.Transfer_Balance), R.drawable.tansfer_balans, "", SubUserAction.TransferBalance));
        }

        if (!permissions.contains(Endpoint.deleteSubuser)) {
            subUserItems.add(new SubUserItem("5", Objects.requireNonNull(getActivity()).getResources().getString(R.string.DeleteUser), R.drawable.delete_group, "", SubUserAction.DeleteUser));
        }

        recyclerView.setLayoutManager(new LinearLayoutManager(getActivity()));
        SubUserAdapter subUserAdapter = new SubUserAdapter(getActivity(),
                subUserItems,
                R.layout.bottom_navigation_sub_users_options_row,
                new SubUserOptionListener(this)
        );
        recyclerView.setAdapter(subUserAdapter);

        // The parent of convertView must have CoordinatorLayout layout params, or this cast
        // throws; only the behaviour's type is checked before the callback is added.
        CoordinatorLayout.Behavior mBehavior = ((CoordinatorLayout.LayoutParams) ((View) convertView.getParent()).getLayoutParams()).getBehavior();
        if (mBehavior instanceof BottomSheetBehavior) {
            ((BottomSheetBehavior) mBehavior).addBottomSheetCallback(bottomSheetCallback);
        }
    }

    /**
     * Creates the sheet with an empty arguments bundle, which nothing here reads.
     */
    public static SubUsersOptionsBottomSheet newInstance() {
        Bundle args = new Bundle();
        SubUsersOptionsBottomSheet fragment = new SubUsersOptionsBottomSheet();
        fragment.setArguments(args);
        return fragment;
    }


    /**
     * Marker interface for the sheet's action handler, which SubUsersOptionsCallback implements.
     */
    public interface OptionsCallback {

    }
}
