/*
 * Reacts to the purpose spinner by reading the SpinnerItem at the selected position from the
 * fragment's purposes list. A real choice stores the item's label, not its value, in
 * owner.purpose, which SendClickListener checks. It also switches purposeLayout to the selected
 * border.
 */
package app.contact;

import android.view.View;
import android.widget.AdapterView;

import app.model.SpinnerItem;

import com.lorlarix.uigtcandnew.R;

public class ContactSpinnerListener implements AdapterView.OnItemSelectedListener {
  public final ContactUsFragment owner;

  public ContactSpinnerListener(ContactUsFragment owner) {
    this.owner = owner;
  }

  @Override
  public void onItemSelected(AdapterView<?> adapterView, View view, int pos, long l) {
    SpinnerItem s = owner.purposes.get(pos);
    // "-1" marks the placeholder entry. Picking it leaves purpose and the border as they were.
    if (!s.value.equals("-1")) {
      owner.purposeLayout.setBackgroundDrawable(owner.activity.getResources().getDrawable(R.drawable.edit_text_border_selected));
      owner.purpose = s.label;
    }
  }

  @Override
  public void onNothingSelected(AdapterView<?> adapterView) {

  }
}
