/*
 * Drives the side menu's RecyclerView. A null entry is the header: getItemViewType maps it to type
 * 1 and anything else to 2, and onCreateViewHolder inflates menu_header or menu_row to match.
 * onBindViewHolder fills only rows. It highlights the entry equal to selectedItem, hides the icon
 * for id -1, and turns the balance entry into a points display with an optional recharge link.
 * Changes reach the screen through notifyDataSetChanged, called by setSelectedItem and
 * BalanceResponseHandler.
 */
package app.menu;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Typeface;
import android.util.Log;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import app.common.SessionPrefs;
import app.common.Utils;
import app.login.Endpoint;
import app.util.ViewUtil;

import com.lorlarix.uigtcandnew.Common.UnderlineTextView;
import com.lorlarix.uigtcandnew.R;

import java.util.ArrayList;

public class MenuAdapter extends RecyclerView.Adapter {
  public ArrayList<MenuEntry> items;

  public Context context;
  public MenuItem selectedItem;
  public MenuItemListener listener;
  public SessionPrefs prefs;
  /**
   * Chosen once in the constructor from the language setting, so a language change needs a new
   * adapter.
   */
  public final Typeface typeface;
  /**
   * Must be non-null, or binding the balance row throws into the outer catch and stops partway.
   */
  public ArrayList<Endpoint> hiddenFeatures;

  /**
   * Redraws every row, because the previously highlighted row is not tracked separately.
   */
  public void setSelectedItem(MenuItem selectedItem) {
    this.selectedItem = selectedItem;
    notifyDataSetChanged();
  }

  public MenuAdapter(Context context, ArrayList<MenuEntry> menuItems, ArrayList<Endpoint> hiddenFeatures, MenuItemListener menuItemListener) {
    this.context = context;
    items = menuItems;
    this.hiddenFeatures = hiddenFeatures;
    listener = menuItemListener;

    prefs = new SessionPrefs(context);


    String fontName;
    // Both font files must exist in assets, or createFromAsset throws and construction fails.
    if (prefs.isArabic()) {
      fontName = "Questv1-Regular.otf";
    } else {
      fontName = "Roboto-Regular.ttf";
    }
    typeface = Typeface.createFromAsset(context.getAssets(), fontName);
  }

  @Override
  public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
    MenuViewHolder viewHolder;
    View view;
    // Both holder types run the same view lookups, so ids missing from menu_header leave those
    // fields null.
    if (viewType == 1) {
      view = ViewUtil.inflate(parent, R.layout.menu_header, parent, false);
      viewHolder = new HeaderViewHolder(view);
    } else {
      view = ViewUtil.inflate(parent, R.layout.menu_row, parent, false);
      viewHolder = new RowViewHolder(view);
    }

    return viewHolder;
  }


  @Override
  public void onBindViewHolder(RecyclerView.ViewHolder viewHolder1, int i) {
    MenuViewHolder viewHolder = (MenuViewHolder) viewHolder1;
    try {
      // Header holders are skipped, so items.get(i) is only read for non-null rows.
      if (viewHolder instanceof RowViewHolder) {
        MenuEntry m = items.get(i);
        viewHolder.titleView.setText(m.title);

        Bitmap arrow = BitmapFactory.decodeResource(context.getResources(), R.drawable.slide_next);


        // A null selectedItem matches no row, so every row gets the plain style and zero tint.
        if (m.menuItem.equals(selectedItem)) {
          viewHolder.titleView.setTypeface(typeface, Typeface.NORMAL);
          viewHolder.titleView.setTextColor(context.getResources().getColor(R.color.colorAccent));
          Utils.applyTint(viewHolder.iconView, 15010694, arrow);
        } else {
          viewHolder.titleView.setTypeface(typeface, Typeface.NORMAL);
          viewHolder.titleView.setTextColor(context.getResources().getColor(R.color.black_color));
          Utils.applyTint(viewHolder.iconView, 0, arrow);
        }

        // id holds the icon passed to MenuEntry. INVISIBLE hides the arrow but keeps its space.
        if (m.id == -1) {
          viewHolder.iconView.setVisibility(View.INVISIBLE);
        } else {
          viewHolder.iconView.setVisibility(View.VISIBLE);
        }
        // Reset on every bind because holders are recycled. Only the balance row makes it visible
        // again.
        viewHolder.balanceView.setVisibility(View.INVISIBLE);

        if (m.menuItem == MenuItem.balance) {
          Log.d("textViewBalance", "textViewBalance");
          viewHolder.balanceView.setTypeface(typeface, Typeface.BOLD);
          viewHolder.titleView.setText(context.getResources().getString(R.string.balance_));
          viewHolder.balanceView.setText(context.getResources().getString(R.string.pts, prefs.getBalance()));
          viewHolder.balanceView.setVisibility(View.VISIBLE);

          viewHolder.rechargeView.setVisibility(View.GONE);

          // No recharge link at all while hiddenFeatures contain Endpoint.recharge.
          if (!hiddenFeatures.contains(Endpoint.recharge)) {
            try {
              // A non-numeric balance throws here and is only logged, leaving the icon visible and
              // recharge hidden. For example, "750" shows the recharge link and "1000" does not.
              double balance = Double.parseDouble(prefs.getBalance());

              viewHolder.iconView.setVisibility(View.GONE);
              Log.d("balans", String.valueOf(balance));
              if (balance < 1000) {

                viewHolder.rechargeView.setVisibility(View.VISIBLE);
                // The new listener reaches MainActivity by casting listener, which must be a
                // MainActivity.MenuItemClickHandler.
                viewHolder.rechargeView.setOnClickListener(new RechargeClickListener(this));
              }
            } catch (Exception ex) {
              Log.d("Exception", ex.toString());
            }
          }
        }
      }
    } catch (Exception ex) {
      ex.printStackTrace();
    }
  }

  @Override
  public int getItemViewType(int position) {
    int type = 2;
    if (items.get(position) == null)
      type = 1;

    return type;
  }

  @Override
  public int getItemCount() {
    return items.size();
  }

  //view holder
  public static class MenuViewHolder extends RecyclerView.ViewHolder {
    public ImageView iconView;
    public TextView titleView, balanceView;
    public UnderlineTextView rechargeView;

    public MenuViewHolder(View itemView) {
      super(itemView);

      titleView = (TextView) itemView.findViewById(R.id.textViewTitle);
      balanceView = (TextView) itemView.findViewById(R.id.textViewBalance);
      iconView = (ImageView) itemView.findViewById(R.id.imageView);
      itemView.findViewById(R.id.viewLine);
      rechargeView = (UnderlineTextView) itemView.findViewById(R.id.textViewRecharge);
    }
  }

  public class HeaderViewHolder extends MenuViewHolder {
    public HeaderViewHolder(View itemView) {
      super(itemView);
    }
  }

  public class RowViewHolder extends MenuViewHolder {
    public RowViewHolder(View itemView) {
      super(itemView);
    }
  }

  /**
   * Declares no methods. RechargeClickListener casts the stored instance to MenuItemClickHandler
   * to use it.
   */
  public interface MenuItemListener {
  }
}
