/*
 * Validates and submits the single-number form. It requires at least one group and a valid number,
 * then sends the group ids, the number and the name in one add-number request whose result goes to
 * SubmitResultListener.
 */
package app.valretor.multiple.addnumbers;

import app.common.Utils;

import com.lorlarix.uigtcandnew.Common.CustomViews.MyButton.MyButton;
import com.lorlarix.uigtcandnew.R;

import java.util.HashMap;

import app.numbers.add.AddNumberRequest;

public class SubmitNumberListener implements MyButton.ClickListener {
    public final SingleNumberFragment fragment;

    public SubmitNumberListener(SingleNumberFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onClick() {
        boolean groupValidation = fragment.groups.size() != 0;
        if (!groupValidation) {
            // Shown when no group is chosen; nothing is sent in that case.
            Utils.showDialog(fragment.activity, fragment.activity.getResources().getString(R.string.Select_Group));
        }
        // The number is only validated once a group is selected
        boolean inputValidation = groupValidation && fragment.numberInput.isValid();
        if (groupValidation && inputValidation) {
            Utils.hideKeyboard(fragment.activity);
            // SubmitResultListener clears this loading state on both outcomes.
            fragment.addNumberButton.showLoading();
            // Example: groups with ids "4" and "7" give groups[0]=4 and groups[1]=7, followed by
            // one_number and num_name from the two inputs.
            HashMap<String, String> map = new HashMap<>();
            for (int i = 0; i < fragment.groups.size(); i++) {
                String groupId = fragment.groups.get(i).id;
                map.put("groups[" + i + "]", groupId);
            }
            map.put("one_number", fragment.numberInput.editText.getText().toString());
            map.put("num_name", fragment.nameInput.editText.getText().toString());
            new AddNumberRequest(fragment.activity, fragment.progressView, fragment.tag).addNumbers(map, new SubmitResultListener(fragment));
        }
    }
}
