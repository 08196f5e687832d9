package app.numbers.pager;

import androidx.fragment.app.Fragment;

import b.k.a.j;
import b.k.a.q;

import java.util.ArrayList;
import java.util.List;

public class NumberPagerAdapter extends q {

    /**
     * Both lists are read by the same position, so add each fragment and its title together to
     * keep them aligned.
     */
    public final List<Fragment> fragments = new ArrayList<>();
    public final List<String> titles = new ArrayList<>();

    public NumberPagerAdapter(j fm) {
        super(fm);
    }

    @Override
    public int a() {
        return fragments.size();
    }

    @Override
    public Fragment b(int position) {
        return fragments.get(position);
    }

    @Override
    public CharSequence a(int position) {
        return titles.get(position);
    }
}
