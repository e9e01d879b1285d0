/*
 * Adds no behaviour of its own and offers only the constructor that takes the fragment manager
 * first.
 */
package app.base;

import androidx.annotation.NonNull;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;

/** TabPagerAdapter under its other name. */
public class VFragmentPagerAdapter extends TabPagerAdapter {
    public VFragmentPagerAdapter(@NonNull FragmentManager fm, Fragment... fragments) {
        super(fm, fragments);
    }
}
