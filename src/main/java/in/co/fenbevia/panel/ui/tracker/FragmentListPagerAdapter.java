/*
 * Feeds a ViewPager from a list of fragments kept in the order addFragment received them. getItem
 * returns the fragment at that position, and getCount is the list's size.
 */
package in.co.fenbevia.panel.ui.tracker;

import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;

import java.util.ArrayList;
import java.util.List;

public class FragmentListPagerAdapter extends android.support.v4.app.FragmentStatePagerAdapter {

    private final List<Fragment> fragments = new ArrayList<>();

    public FragmentListPagerAdapter(FragmentManager fragmentManager) {
        super(fragmentManager);
    }

    @Override
    public Fragment getItem(int position) {
        return fragments.get(position);
    }


    @Override
    public int getCount() {
        return fragments.size();
    }

    public void addFragment(Fragment fragment) {
        this.fragments.add(fragment);
    }

}
