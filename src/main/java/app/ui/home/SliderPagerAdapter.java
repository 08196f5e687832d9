/*
 * Supplies pages for the home slider, one per entry of imageIds, each an inflated slider layout
 * showing that image. The page object is the view itself: instantiateItem adds it to the
 * container, destroyItem removes it, and isViewFromObject matches by identity.
 */
package app.ui.home;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;

import androidx.viewpager.widget.PagerAdapter;

import com.lorlarix.uigtcandnew.R;

import java.io.PrintWriter;
import java.io.StringWriter;

public class SliderPagerAdapter extends PagerAdapter {

    public Context context;
    /**
     * HomeFragment reads this same array to derive its dot count from its length.
     */
    public int[] imageIds;

    public SliderPagerAdapter(Context context, int[] imageIds)
    {
        this.context = context;
        this.imageIds = imageIds;
    }

    @Override
    public int getCount() {
        return imageIds.length;
    }

    @Override
    public boolean isViewFromObject(View view, Object object) {
        // The cast expects the slider layout's root to be a LinearLayout, and a different root
        // type throws ClassCastException.
        return view == ((LinearLayout)object);
    }

    @Override
    public Object instantiateItem(ViewGroup container, int position) {
        LayoutInflater layoutInflater = LayoutInflater.from(context);
        View view = layoutInflater.inflate(R.layout.fragment_home_slider,container,false);

        try {
            ImageView imageView = view.findViewById(R.id.imageView);
            // a zero id leaves the slide without an image
            if (imageIds[position] != 0)
                imageView.setImageResource(imageIds[position]);


            // If a step above throws, the view is returned without being added to the container.
            container.addView(view);
        }
        catch (Throwable e)
        {
            StringWriter errors = new StringWriter();
            e.printStackTrace(new PrintWriter(errors));
        }
        return view;
    }

    @Override
    public void destroyItem(ViewGroup container, int position, Object object) {
        // The same LinearLayout cast as in isViewFromObject applies to the object being removed.
        container.removeView((LinearLayout)object);
    }


}
