/*
 * Runs keyword searches in YinSearchActivity and SearchActivity against the backend Screens
 * prepares, typing into the search box and submitting with the IME search action. search waits
 * until the pager holds six tabs whose first fragment carries the new keyword. It then waits until
 * that fragment has either a response or its error layout showing, and returns it. kinds walks the
 * expandable adapter's groups and children and binds each row, so tests can check which result
 * types appear; the tests click the rows they find and read the started intent.
 */
package app.search;

import android.app.Activity;
import android.content.Intent;
import android.view.View;
import android.view.inputmethod.EditorInfo;
import android.widget.EditText;

import androidx.viewpager.widget.ViewPager;

import com.dorranix.currencypro.home.search.SearchActivity;
import com.dorranix.currencypro.network.resp.NewsCommentResp;
import com.dorranix.currencypro.network.resp.ObteTiaListResp;
import com.dorranix.currencypro.network.resp.SearchResp;
import com.dorranix.currencypro.network.resp.UserHomeResp;
import com.dorranix.yin.R;
import com.dorranix.yin.home.currency_circle.category.YinCategoryPostsActivity;
import com.dorranix.yin.home.search.YinSearchActivity;
import com.dorranix.yin.start.Screens;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.util.HashSet;
import java.util.Set;
import java.util.function.BooleanSupplier;

import app.base.TabPagerAdapter;
import app.search.ui.YinSearchFragment;
import app.search.ui.YinSearchListAdapter;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;

/** Search in both flavours against the backend stand-in: tags become tabs, each tab lists its results. */
@RunWith(RobolectricTestRunner.class)
public class SearchTest {

    @Before
    public void up() throws Exception {
        // Runs before every test so the searches below get the seed results from the backend.
        Screens.backend();
    }

    /** Types the keyword, submits it and returns the first tab's fragment once its answer is in. */
    static YinSearchFragment search(Class<? extends Activity> screen, String keyword) throws Exception {
        return search(Screens.start(new Intent(RuntimeEnvironment.getApplication(), screen)), keyword);
    }

    static YinSearchFragment search(Activity a, String keyword) throws Exception {
        EditText et = a.findViewById(R.id.etSearch);
        et.setText(keyword);
        // The clear button appears once the box holds text.
        assertEquals(View.VISIBLE, a.findViewById(R.id.ivClearText).getVisibility());
        et.onEditorAction(EditorInfo.IME_ACTION_SEARCH);
        ViewPager pager = a.findViewById(R.id.viewpager);
        // Checking the first tab's keyword argument keeps the wait from accepting the tabs of an
        // earlier search in the same activity.
        Screens.await(() -> pager.getAdapter() != null && pager.getAdapter().getCount() == 6
                && keyword.equals(((TabPagerAdapter) pager.getAdapter()).getItem(0).getArguments().getString("keyword")));
        YinSearchFragment f = (YinSearchFragment) ((TabPagerAdapter) pager.getAdapter()).getItem(0);
        // Ready when either a response has arrived or the error layout shows, so a search with no
        // results does not time out.
        Screens.await(() -> f.getView() != null && f.getAdapter() != null && (f.getAdapter().getResp() != null
                || f.getView().findViewById(R.id.errorLayout1).getVisibility() == View.VISIBLE));
        return f;
    }

    static Set<Class<?>> kinds(YinSearchListAdapter adapter) {
        Set<Class<?>> out = new HashSet<>();
        for (int g = 0; g < adapter.getGroupCount(); g++)
            for (int c = 0; c < adapter.getChildrenCount(g); c++) {
                // Records the concrete class of each child, so the set names the row kinds
                // present.
                out.add(adapter.getChild(g, c).getClass());
                adapter.getChildView(g, c, false, null, null); // every row kind binds
            }
        return out;
    }

    /** 瘾: one keyword finds news, posts and users; tapping a news result opens the news detail. */
    @Test
    public void yinSearchFindsNewsPostsAndUsers() throws Exception {
        YinSearchFragment f = search(YinSearchActivity.class, "币");
        YinSearchListAdapter adapter = f.getAdapter();
        assertTrue(kinds(adapter).containsAll(Set.of(SearchResp.NewsVO.class, NewsCommentResp.VO.class, UserHomeResp.Data.class)));
        for (int g = 0; g < adapter.getGroupCount(); g++) {
            // Looks only at the first child of each group and stops at the first news group.
            if (adapter.getChildrenCount(g) > 0 && adapter.getChild(g, 0) instanceof SearchResp.NewsVO) {
                adapter.getChildView(g, 0, false, null, null).performClick();
                break;
            }
        }
        // A news result opens through an implicit action.
        assertEquals("com.dorranix.currencypro.news.detail", Screens.nextStarted().getAction());
    }

    /** 瘾: the "more" of a post result opens the post menu. */
    @Test
    public void postResultMoreOpensTheMenu() throws Exception {
        YinSearchFragment f = search(YinSearchActivity.class, "币");
        YinSearchListAdapter adapter = f.getAdapter();
        for (int g = 0; g < adapter.getGroupCount(); g++) {
            if (adapter.getChildrenCount(g) > 0 && adapter.getChild(g, 0) instanceof NewsCommentResp.VO) {
                // ivMoreFunction on a post row adds a selector fragment, tagged "selector", to the
                // search fragment's child manager.
                adapter.getChildView(g, 0, false, null, null).findViewById(R.id.ivMoreFunction).performClick();
                break;
            }
        }
        Screens.settle(300);
        assertNotNull(f.getChildFragmentManager().findFragmentByTag("selector"));
    }

    /** 瘾: news groups are titled by their kind, and a currency found opens its category page. */
    @Test
    public void resultGroupsAreTitledAndACurrencyOpensItsCategoryPage() throws Exception {
        YinSearchFragment f = search(YinSearchActivity.class, "比特币");
        YinSearchListAdapter adapter = f.getAdapter();
        Set<String> names = new HashSet<>();
        View currency = null;
        for (int g = 0; g < adapter.getGroupCount(); g++) {
            // Only groups with children are counted, so empty groups do not add names.
            if (adapter.getChildrenCount(g) > 0) names.add(adapter.getGroup(g).name);
            for (int c = 0; c < adapter.getChildrenCount(g); c++)
                if (adapter.getChild(g, c) instanceof ObteTiaListResp.VO && "比特币".equals(((ObteTiaListResp.VO) adapter.getChild(g, c)).title))
                    currency = adapter.getChildView(g, c, false, null, null);
        }
        assertTrue(names.toString(), names.containsAll(Set.of("新闻", "行情", "币种")));
        // If no currency row titled 比特币 was found, currency stays null and the click throws, which
        // fails the test.
        currency.performClick();
        Intent open = Screens.nextStarted();
        assertEquals(YinCategoryPostsActivity.class.getName(), open.getComponent().getClassName());
        // The category page receives id 1 for that currency.
        assertEquals(1, open.getIntExtra("id", 0));
    }

    /** A second keyword that matches nothing shows the empty view in fresh tabs. */
    @Test
    public void noMatchShowsTheEmptyView() throws Exception {
        Activity a = Screens.start(new Intent(RuntimeEnvironment.getApplication(), YinSearchActivity.class));
        // The first search proves there are results; the second, in the same activity, must
        // replace the tabs, which the keyword check in search waits for.
        assertTrue(search(a, "币").getAdapter().getGroupCount() > 0);
        YinSearchFragment f = search(a, "没有这个词");
        assertEquals(0, f.getAdapter().getGroupCount());
        assertEquals(View.VISIBLE, f.getView().findViewById(R.id.errorLayout1).getVisibility());
    }

    /** 币全: SearchActivity runs the same search. */
    @Test
    public void biquanSearchRunsTheSameSearch() throws Exception {
        YinSearchFragment f = search(SearchActivity.class, "币");
        // SearchActivity yields the same fragment and adapter, so finding a user result shows the
        // search ran there.
        assertTrue(kinds(f.getAdapter()).contains(UserHomeResp.Data.class));
    }
}
