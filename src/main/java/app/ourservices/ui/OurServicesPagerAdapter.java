/*
 * Supplies a ViewPager with one page per HomeMenuItem, each inflated from
 * activity_our_services_item and filled with the item's image, title and description. The page
 * View is itself the key object returned from instantiateItem. That is why isViewFromObject
 * compares by identity and destroyItem casts the object back to View.
 */
package app.ourservices.ui;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.viewpager.widget.PagerAdapter;

import app.ui.home.HomeMenuItem;

import com.lorlarix.uigtcandnew.R;

import java.util.ArrayList;

public class OurServicesPagerAdapter extends PagerAdapter {

    public Context context;
    /**
     * Kept as given, not copied. After the list changes, the pager sees the new contents only once
     * notifyDataSetChanged is called.
     */
    public ArrayList<HomeMenuItem> record;

    public OurServicesPagerAdapter(Context context, ArrayList<HomeMenuItem> services) {
        this.context = context;
        this.record = services;
    }

    @Override
    public int getCount() {
        // An empty list gives zero pages; a null list would throw here.
        return record.size();
    }

    @Override
    public boolean isViewFromObject(@NonNull View view, @NonNull Object object) {
        // Identity comparison works because instantiateItem returns the page view as the key.
        return view == object;
    }

    @NonNull
    @Override
    public Object instantiateItem(@NonNull ViewGroup container, int position) {
        // attachToRoot is false so that the view is added explicitly below and can also be
        // returned as the key.
        View view = LayoutInflater.from(context).inflate(R.layout.activity_our_services_item, container, false);
        HomeMenuItem serviceItem = record.get(position);
        ImageView photo = (ImageView) view.findViewById(R.id.imageView);
        TextView title = view.findViewById(R.id.textViewTitle);
        TextView des = view.findViewById(R.id.textViewDec);
        // The three values go straight to setImageResource and setText, with no check.
        photo.setImageResource(serviceItem.imageRes);
        title.setText(serviceItem.titleRes);
        des.setText(serviceItem.descriptionRes);
        // The pager expects instantiateItem to add the page to the container itself.
        container.addView(view);
        return view;
    }

    @Override
    public void destroyItem(@NonNull ViewGroup container, int position, @NonNull Object object) {
        // Undoes the addView from instantiateItem for a page the pager no longer keeps.
        container.removeView((View) object);
    }
}
