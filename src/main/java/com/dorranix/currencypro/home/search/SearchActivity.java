/*
 * Search screen. init inflates the layout and stores the views through setters, which subclasses
 * can replace. An editor action runs search, which trims the keyword, hides the keyboard and sends
 * searchTag. The answer's tag list goes to initTags, which builds one strip tab and one
 * YinSearchFragment per tag, each carrying the type and keyword. setPagerAdapter removes the
 * previous search's fragments before a new adapter is installed. An IndexHolder event on the main
 * thread switches to the tab of a given type.
 */
package com.dorranix.currencypro.home.search;

import android.os.Bundle;
import android.view.Gravity;
import android.view.View;
import android.view.inputmethod.EditorInfo;
import android.view.inputmethod.InputMethodManager;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentTransaction;
import androidx.viewpager.widget.ViewPager;

import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

import java.util.ArrayList;
import java.util.List;

import kotlin.Unit;

import app.base.BaseActivity;
import app.base.TabPagerAdapter;
import app.util.ExtensionsKt;
import app.model.IndexHolder;
import app.search.ui.YinSearchFragment;
import com.dorranix.currencypro.main.R;
import com.dorranix.currencypro.network.resp.SearchTagResp;
import com.zenrevia.tabstrip.VartSlideStripView;

/**
 * The 币全 search screen and the base of the 瘾 one: a submitted keyword asks for the search tags
 * ("searchTag"), and initTags makes one result tab per tag.
 */
public class SearchActivity extends BaseActivity {
    private VartSlideStripView stripView;
    private EditText searchEdit;
    private TextView cancelView;
    private ImageView clearTextView;
    private ViewPager viewPager;
    private LinearLayout searchLayout;
    private TabPagerAdapter pagerAdapter;
    private String keyword = "";
    private List<? extends SearchTagResp.VO> tags = new ArrayList<>();

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Enabled before init, so the event bus is on for onIndex.
        setStartEventBus(true);
        init();
        searchEdit.setOnEditorActionListener((v, actionId, event) -> {
            // Any editor action triggers a search and is consumed by returning true.
            search();
            return true;
        });
        ExtensionsKt.afterTextChanged(searchEdit, text -> {
            // The clear icon shows only while the field has text.
            clearTextView.setVisibility(text.length() > 0 ? View.VISIBLE : View.GONE);
            return Unit.INSTANCE;
        });
        clearTextView.setOnClickListener(v -> searchEdit.setText(""));
        cancelView.setOnClickListener(v -> finish());
    }

    public void init() {
        setContentView(R.layout.activity_yin_search);
        setStripView(findViewById(R.id.ssv1));
        setSearchEdit(findViewById(R.id.etSearch));
        setCancelView(findViewById(R.id.tvCancel));
        setClearTextView(findViewById(R.id.ivClearText));
        setViewPager(findViewById(R.id.viewpager));
        setSearchLayout(findViewById(R.id.llSearch));
    }

    /** Searches the keyword in the edit field; a blank one is not sent. */
    public void search() {
        // The trimmed text is stored even when blank, so a blank input leaves keyword as "".
        keyword = searchEdit.getText().toString().trim();
        if (keyword.isEmpty()) return;
        InputMethodManager imm = (InputMethodManager) getSystemService(INPUT_METHOD_SERVICE);
        if (imm != null) imm.hideSoftInputFromWindow(searchEdit.getWindowToken(), 0);
        sendReq("searchTag");
    }

    @Override
    public <T> boolean onReqSuccess(T response, int code, String msg, String url) {
        if (!super.onReqSuccess(response, code, msg, url)) return false;
        if (response instanceof SearchTagResp) {
            SearchTagResp.Data data = ((SearchTagResp) response).data;
            // A missing data or list gives an empty list, which builds no tabs.
            tags = data != null && data.list != null ? data.list : new ArrayList<>();
            initTags(tags);
        }
        return true;
    }

    public void initTags(List<? extends SearchTagResp.VO> list) {
        tags = list;
        // One fragment per tag. An empty list gives an adapter with no pages.
        Fragment[] fragments = new Fragment[list.size()];
        // Removes the previous search's tab views before the new ones are added.
        getStripView().removeAllViews();
        for (int i = 0; i < list.size(); i++) {
            TextView tab = new TextView(this);
            tab.setText(list.get(i).name);
            // Padding is in pixels.
            tab.setPadding(24, 0, 24, 0);
            tab.setGravity(Gravity.CENTER_VERTICAL);
            getStripView().addView(tab);
            Bundle args = new Bundle();
            args.putInt("type", list.get(i).type);
            // Every tab gets the keyword of the latest search.
            args.putString("keyword", getKeyword());
            fragments[i] = new YinSearchFragment();
            fragments[i].setArguments(args);
        }
        // Set before the pager's adapter so that setPagerAdapter removes the old fragments first.
        setPagerAdapter(new TabPagerAdapter(getSupportFragmentManager(), fragments));
        getViewPager().setAdapter(getPagerAdapter());
        // The new strip is bound to the pager starting on the first tab.
        getStripView().bindViewPager(getViewPager(), 0);
    }

    /** "More" of a result group: show the tab of that type. */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onIndex(IndexHolder holder) {
        for (int i = 0; i < tags.size(); i++) {
            // There is no break, so when several tags share the type the last match wins. With no
            // match the current tab stays.
            if (tags.get(i).type == holder.index) viewPager.setCurrentItem(i);
        }
    }

    public String getKeyword() { return keyword; }

    public VartSlideStripView getStripView() { return stripView; }

    public void setStripView(VartSlideStripView stripView) { this.stripView = stripView; }

    public void setSearchEdit(EditText searchEdit) { this.searchEdit = searchEdit; }

    public void setCancelView(TextView cancelView) { this.cancelView = cancelView; }

    public void setClearTextView(ImageView clearTextView) { this.clearTextView = clearTextView; }

    public ViewPager getViewPager() { return viewPager; }

    public void setViewPager(ViewPager viewPager) { this.viewPager = viewPager; }

    public void setSearchLayout(LinearLayout searchLayout) { this.searchLayout = searchLayout; }

    public TabPagerAdapter getPagerAdapter() { return pagerAdapter; }

    public void setPagerAdapter(TabPagerAdapter pagerAdapter) {
        // On the first call there is no old adapter and nothing is removed.
        if (this.pagerAdapter != null) {
            // A new search: the old tabs' fragments go, else the pager would reuse them with the old keyword.
            int count = this.pagerAdapter.getCount();
            // The pager is detached from the old adapter before that adapter's fragments are
            // removed.
            viewPager.setAdapter(null);
            FragmentTransaction t = getSupportFragmentManager().beginTransaction();
            for (int i = 0; i < count; i++) {
                // Each old page is looked up by its tag, "android:switcher:" followed by the pager
                // id and the position. Pages never created are null and are skipped.
                Fragment f = getSupportFragmentManager().findFragmentByTag("android:switcher:" + viewPager.getId() + ":" + i);
                if (f != null) t.remove(f);
            }
            // Committed now, so the removal is finished before the new adapter is set. The
            // state-loss variant does not throw if the state has already been saved.
            t.commitNowAllowingStateLoss();
        }
        this.pagerAdapter = pagerAdapter;
    }
}
