/*
 * Builds one list fragment per TabType, gives each its tab value, and pages them in a ViewPager
 * tied to a TabLayout. Subclasses change only the list class, through newList().
 */
package app.home.message;

import android.os.Bundle;
import android.view.View;

import androidx.fragment.app.Fragment;
import androidx.viewpager.widget.ViewPager;

import com.dorranix.currencypro.main.R;
import com.google.android.material.tabs.TabLayout;

import app.base.BaseFragment;
import app.base.TabPagerAdapter;

/**
 * The 币全 messages tab: one message list per TabType (argument "tab").
 */
public class MessageMainFragment extends BaseFragment {

    public enum TabType {
        /**
         * The values skip 4, so chat sits at pager position 4 but receives 5 as its "tab"
         * argument.
         */
        total(0), comment(1), favour(2), follow(3), chat(5);

        public static final Companion Companion = new Companion();
        private final int value;

        TabType(int value) {
            this.value = value;
        }

        public int getValue() {
            return value;
        }

        public static final class Companion {
            /** An unknown value gives total. */
            public TabType fromValue(int value) {
                for (TabType t : TabType.values()) {
                    if (t.value == value) return t;
                }
                return total;
            }
        }
    }

    @Override
    protected int layoutRes() {
        return R.layout.fragment_message_tabs;
    }

    /** One list of this flavour. */
    protected Fragment newList() {
        return new MessageListFragment();
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        TabType[] types = TabType.values();
        Fragment[] lists = new Fragment[types.length];
        for (int i = 0; i < types.length; i++) {
            Bundle args = new Bundle();
            args.putInt("tab", types[i].getValue());
            lists[i] = newList();
            lists[i].setArguments(args);
        }
        ViewPager pager = view.findViewById(R.id.viewPager);
        // A limit equal to the tab count keeps all five lists alive, so switching tabs never
        // rebuilds one.
        pager.setOffscreenPageLimit(types.length);
        pager.setAdapter(new TabPagerAdapter(getChildFragmentManager(), lists));
        TabLayout tabs = view.findViewById(R.id.tabLayout);
        tabs.setupWithViewPager(pager);
        // Titles are set after setupWithViewPager because it builds the tabs from the adapter's
        // page titles, which TabPagerAdapter does not supply. The loop stops at the shorter of the
        // array and the tab count.
        String[] titles = getResources().getStringArray(R.array.messages_tabs);
        for (int i = 0; i < titles.length && i < tabs.getTabCount(); i++) {
            tabs.getTabAt(i).setText(titles[i]);
        }
    }
}
