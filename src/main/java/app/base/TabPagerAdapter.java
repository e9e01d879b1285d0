/*
 * Serves the fragment instances given at construction, one per page, so the count and order are
 * fixed for the adapter's life, and getItem, getFragment and getFragments all return those same
 * instances. The second constructor only reverses the argument order.
 */
package app.base;

import androidx.annotation.NonNull;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentPagerAdapter;

/** Pages over a fixed list of fragments. */
public class TabPagerAdapter extends FragmentPagerAdapter {
    private final Fragment[] fragments;

    public TabPagerAdapter(@NonNull FragmentManager fm, Fragment... fragments) {
        // With the visible-hint behaviour, off-screen pages are still resumed and learn visibility
        // through setUserVisibleHint.
        super(fm, BEHAVIOR_SET_USER_VISIBLE_HINT);
        this.fragments = fragments;
    }

    public TabPagerAdapter(Fragment[] fragments, @NonNull FragmentManager fm) {
        this(fm, fragments);
    }

    @NonNull
    @Override
    public Fragment getItem(int position) {
        return fragments[position];
    }

    @Override
    public int getCount() {
        return fragments.length;
    }

    public Fragment getFragment(int position) {
        return fragments[position];
    }

    public Fragment[] getFragments() {
        return fragments;
    }
}
