package app.adapters;

import android.support.v4.app.Fragment;
import android.support.v4.app.i;
import android.support.v4.app.l;

import java.util.ArrayList;
import java.util.List;

/**
 * Pager adapter whose fragments and titles are kept in two parallel lists with matching indexes.
 */
public final class TabPagerAdapter extends l {

    private final List<Fragment> fragments = new ArrayList<>();
    private final List<String> titles = new ArrayList<>();

    public TabPagerAdapter(i fm) {
        super(fm);
    }

    @Override
    public Fragment a(int position) {
        return fragments.get(position);
    }

    @Override
    public int a() {
        return fragments.size();
    }

    /**
     * Adds a fragment and its title together so the two lists always stay the same length.
     */
    public void addFragment(Fragment fragment, String title) {
        fragments.add(fragment);
        titles.add(title);
    }

    @Override
    public CharSequence b(int position) {
        return titles.get(position);
    }

    @Override
    public int a(Object object) {
        return super.a(object);
    }
}
