/*
 * Serves home-screen pages straight from a public mutable list, so callers fill fragments before
 * the pager asks for its count. Only the visible page is moved to the resumed state.
 */
package app.player.adapter;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentPagerAdapter;

import java.util.ArrayList;
import java.util.List;

/**
 * The home screen's pages: one page for each fragment in the list, in its order.
 */
public class HomePagerAdapter extends FragmentPagerAdapter {
    /**
     * Indices into this list are page positions; getItem throws for any position outside it.
     */
    public final List<Fragment> fragments = new ArrayList<>();

    public HomePagerAdapter(FragmentManager fragmentManager) {
        super(fragmentManager, BEHAVIOR_RESUME_ONLY_CURRENT_FRAGMENT);
    }

    @Override
    public Fragment getItem(int position) {
        return fragments.get(position);
    }

    @Override
    public int getCount() {
        return fragments.size();
    }
}
