/*
 * Opens the recharge screen from the balance row. It casts the adapter's listener to
 * MenuItemClickHandler, marks Recharge selected, shows its fragment and closes the drawer. Any
 * other listener type makes the cast throw ClassCastException.
 */
package app.menu;

import android.view.Gravity;
import android.view.View;

import com.lorlarix.uigtcandnew.Main.MainActivity.MenuItemClickHandler;

public class RechargeClickListener implements View.OnClickListener {
  public final MenuAdapter owner;

  public RechargeClickListener(MenuAdapter owner) {
    this.owner = owner;
  }

  @Override
  public void onClick(View view) {
    MenuItemClickHandler clickHandler = (MenuItemClickHandler) owner.listener;
    clickHandler.activity.menuAdapter.setSelectedItem(MenuItem.Recharge);
    clickHandler.activity.showFragment(MenuItem.Recharge);
    clickHandler.activity.drawerLayout.closeDrawer(Gravity.START);
  }
}
