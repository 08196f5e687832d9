/*
 * Builds the home screen: an image slider with dot indicators, a three-column grid of six service
 * entries, and login and sign-up buttons. onCreateView wires each view to its adapter or listener,
 * and each listener gets a reference to this fragment. The listeners then read the fragment's
 * public fields: viewPager, dots, dotCount, context and autoSlideTimer. onResume starts a Timer
 * that advances the slider, and onPause cancels it. SliderTouchListener also restarts the timer on
 * each touch. The timer task and onPageSelected both use views and dots, so they depend on
 * onCreateView having run first.
 */
package app.ui.home;

import android.content.Context;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;

import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewpager.widget.ViewPager;

import com.lorlarix.uigtcandnew.R;

import java.io.PrintWriter;
import java.io.StringWriter;
import java.util.ArrayList;
import java.util.Objects;
import java.util.Timer;
import java.util.TimerTask;

import app.common.RecyclerTouchListener;

public class HomeFragment extends Fragment implements ViewPager.OnPageChangeListener {


    /**
     * The order of the entries sets the grid position, and ServiceClickListener passes that
     * position on as "currentPage". MenuAdapter shows only the title and logo of each entry.
     */
    public ArrayList<HomeMenuItem> menuItems = new ArrayList<HomeMenuItem>() {{
        add(new HomeMenuItem(R.string.web, R.string.web_detials, R.drawable.web_logo, R.drawable.web));
        add(new HomeMenuItem(R.string.mobile, R.string.mobile_detials, R.drawable.mobile_logo,  R.drawable.mobile));
        add(new HomeMenuItem(R.string.sms, R.string.sms_detials, R.drawable.sms_logo, R.drawable.sms));
        add(new HomeMenuItem(R.string.digital, R.string.digital_detials, R.drawable.digital_logo, R.drawable.digital));
        add(new HomeMenuItem(R.string.integrsted, R.string.integrated_detials, R.drawable.solution_logo, R.drawable.integrsted));
        add(new HomeMenuItem(R.string.creative, R.string.creative_detials, R.drawable.creative_logo, R.drawable.creative));
    }};

    /**
     * Eight slides, the last with id 0, which SliderPagerAdapter leaves without an image. dotCount
     * is derived as 8 - 1 = 7, so the trailing slide has no dot, and onPageSelected sends the
     * pager from index 7 back to 0 to loop the slider.
     */
    public int[] sliderImages = {R.drawable.home, R.drawable.web, R.drawable.mobile, R.drawable.sms,R.drawable.digital,
            R.drawable.integrsted,R.drawable.creative,0};

    //Views
    public Context context;
    public View rootView;
    public ViewPager viewPager;
    public RecyclerView recyclerView;
    public LinearLayout dotsLayout;
    public Button loginButton, signUpButton;
    public SliderPagerAdapter sliderAdapter;
    public ImageView[] dots;

    /**
     * A new Timer replaces this field on each startAutoSlide call, so the old one must be
     * cancelled first.
     */
    public Timer autoSlideTimer;
    public int dotCount;

    public HomeFragment() {
        // Required empty public constructor
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {

        // Inflate the layout for this fragment
        context = getActivity();
        // The layout is not attached here because the fragment manager attaches the returned view.
        rootView = inflater.inflate(R.layout.fragment_home, container, false);
        viewPager = rootView.findViewById(R.id.pager);
        dotsLayout = rootView.findViewById(R.id.viewPagerCountDots);
        recyclerView = rootView.findViewById(R.id.recyclerView);
        loginButton = rootView.findViewById(R.id.buttonLogin);
        signUpButton = rootView.findViewById(R.id.buttonSignUp);

        //Initialize sliders
        sliderAdapter = new SliderPagerAdapter(context, sliderImages);
        viewPager.setAdapter(sliderAdapter);
        viewPager.setCurrentItem(0);

        // Each page change moves the highlighted dot and handles the wrap from the blank last
        // slide.
        viewPager.setOnPageChangeListener(this);
        // Any touch on the pager restarts the auto-slide timer with a longer first delay.
        viewPager.setOnTouchListener(new SliderTouchListener(this));

        try {
            // One dot per slide except the trailing blank one: 8 slides give 7 dots.
            dotCount = sliderAdapter.imageIds.length - 1;
            dots = new ImageView[dotCount];
            for (int i = 0; i < dotCount; i++) {
                dots[i] = new ImageView(getActivity());
                dots[i].setImageDrawable(getResources().getDrawable(R.drawable.non_selected_dot));
                LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(
                        LinearLayout.LayoutParams.WRAP_CONTENT,
                        LinearLayout.LayoutParams.WRAP_CONTENT
                );
                // Margins are passed in pixels, so dot spacing varies with screen density.
                params.setMargins(4, 0, 4, 0);
                dotsLayout.addView(dots[i], params);
            }
            // The first dot is highlighted to match the page 0 selected above.
            dots[0].setImageDrawable(getResources().getDrawable(R.drawable.selected_dot));
        } catch (Throwable e) {
            StringWriter errors = new StringWriter();
            e.printStackTrace(new PrintWriter(errors));

        }

        // initialize recycler view
        recyclerView.setHasFixedSize(true);
        // With 3 columns, the six menu items form two rows, and HomeGridLayoutManager disables
        // vertical scrolling of the grid.
        HomeGridLayoutManager mLayoutManager = new HomeGridLayoutManager(this, context, 3);
        recyclerView.setLayoutManager(mLayoutManager);

        // adapter
        MenuAdapter mAdapter = new MenuAdapter(context, menuItems, R.layout.fragment_home_item);
        recyclerView.setAdapter(mAdapter);

        // item clicks open our services
        recyclerView.addOnItemTouchListener(new RecyclerTouchListener(context, new ServiceClickListener(this)));

        //LoginButton
        loginButton.setOnClickListener(new LoginClickListener(this));

        //SignUpButton
        signUpButton.setOnClickListener(new SignUpClickListener(this));

        return rootView;
    }

    @Override
    public void onPause() {
        super.onPause();
        // The timer exists only once startAutoSlide has run. A cancelled Timer cannot be reused,
        // so onResume() creates a new one.
        if (autoSlideTimer != null) autoSlideTimer.cancel();
    }

    @Override
    public void onResume() {
        super.onResume();
        // The first advance comes after 7 seconds and later ones every 7 seconds.
        startAutoSlide(7, 7);
    }

    /**
     * Seconds are converted to milliseconds. Callers cancel any previous timer, as onPause and
     * SliderTouchListener do, because an uncancelled Timer keeps firing.
     */
    public final void startAutoSlide(int delay, int period) {
        autoSlideTimer = new Timer();
        // For example, startAutoSlide(11, 7) first fires after 11000 ms and then every 7000 ms at
        // a fixed rate.
        autoSlideTimer.scheduleAtFixedRate(new SlideTimerTask(), (delay * 1000), (period * 1000));
    }

    /**
     * This is an inner class, so each tick reads the fragment's current context and viewPager
     * fields.
     */
    public class SlideTimerTask extends TimerTask {

        @Override
        public void run() {
            // TimerTask runs on the Timer's background thread, so the pager change is posted to
            // the UI thread. requireNonNull throws if getActivity() returns null.
            if (context != null) {
                Objects.requireNonNull(HomeFragment.this.getActivity()).runOnUiThread(new Runnable() {
                    @Override
                    public void run() {
                        if (viewPager != null) {
                            int currentPage = viewPager.getCurrentItem();
                            // Stepping onto index 7 triggers the jump back to 0 in onPageSelected().
                            viewPager.setCurrentItem(currentPage + 1);
                        }
                    }
                });
            }
        }

    }

    // ViewPager callbacks
    @Override
    public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {
    }

    @Override
    public void onPageSelected(int position) {
        try {
            // From page 6 the timer moves to 7, the blank slide, which has no dot because dots
            // covers indices 0 to 6. The pager is reset to 0, and that page's dot is highlighted
            // instead.
            if (position == 7) {
                viewPager.setCurrentItem(0);
                position = 0;
            }

            // All dots are cleared first so that exactly one ends up selected.
            for (int i = 0; i < dotCount; i++) {
                dots[i].setImageDrawable(getResources().getDrawable(R.drawable.non_selected_dot));
            }
            dots[position].setImageDrawable(getResources().getDrawable(R.drawable.selected_dot));
        } catch (Throwable e) {
            StringWriter errors = new StringWriter();
            e.printStackTrace(new PrintWriter(errors));
        }
    }

    @Override
    public void onPageScrollStateChanged(int state) {
    }
}
