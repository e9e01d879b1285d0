/*
 * Covers the post composer, two feed tab fragments, the article screens driven through links in
 * their H5 pages, and the primary comment sheet. Most tests host a fragment or build an activity,
 * then reach into its views and public fields and read back what it started or loaded. The tap
 * helper fetches the HTML of the WebView's last loaded URL and replays one of its app links
 * through the WebViewClient. Any test using it therefore needs the backend running and a page
 * loaded first. Screens.settle is called after each action whose result arrives asynchronously.
 */
package app.feed.recommend;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.content.Intent;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;
import androidx.viewpager.widget.ViewPager;

import com.dorranix.currencypro.home.main.NewsDetailActivity2;
import com.dorranix.currencypro.home.search.SearchActivity;
import com.dorranix.yin.R;
import com.dorranix.yin.home.search.YinSearchActivity;
import com.dorranix.yin.start.Screens;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.Shadows;

import java.util.ArrayList;
import java.util.List;

import app.article.detail.BiquanFragment;
import app.comment.ui.CommentPostDialog;
import app.home.post.CommentPrimaryDialog;
import app.imagepicker.ImagePicker;

/** The composer, the 币全 feed tab, article page and comment sheet, and the Yin feed tabs. */
@RunWith(RobolectricTestRunner.class)
public class FeedMoreTest {

    @Test
    public void composerHandsTextAndPickedImagesToTheHost() throws Exception {
        // The hosted fragment only supplies an activity and fragment manager for the dialog to
        // show in.
        Screens.Host host = Screens.host(new YinFlashFragment());
        List<String> got = new ArrayList<>();
        // The callback appends text and then images to got, so the expected list is ordered text
        // first.
        CommentPostDialog d = new CommentPostDialog(new ImagePicker(), (text, images) -> { got.add(text); got.add(images); });
        d.show(host.getSupportFragmentManager(), "post");
        Screens.settle(300);
        TextView publish = d.getView().findViewById(R.id.tvPublish);
        // Publish stays disabled while the text box is empty and must enable as soon as text is
        // set.
        assertTrue(!publish.isEnabled());
        ((EditText) d.getView().findViewById(R.id.etComment)).setText("hello");
        assertTrue(publish.isEnabled());
        d.getView().findViewById(R.id.ivSelectImage).performClick();
        Intent pick = Shadows.shadowOf(host).getNextStartedActivityForResult().intent;
        // The image button starts a system chooser for a result; no result is returned here, and
        // paths are added through addImage instead.
        assertEquals(Intent.ACTION_CHOOSER, pick.getAction());
        d.addImage("/sdcard/a.jpg");
        d.addImage("/sdcard/b.jpg");
        publish.performClick();
        // Paths are joined with commas in the order added, for example a.jpg then b.jpg gives
        // "/sdcard/a.jpg,/sdcard/b.jpg".
        assertEquals(List.of("hello", "/sdcard/a.jpg,/sdcard/b.jpg"), got);
        // After sending, publish must be disabled again.
        assertTrue(!publish.isEnabled());
    }

    @Test
    public void biquanTabListsRecommendationsAndOpensSearch() throws Exception {
        BiquanFragment f = new BiquanFragment();
        Screens.host(f);
        assertEquals(4, ((ViewPager) f.getView().findViewById(R.id.viewpager)).getAdapter().getCount());
        // The recommendation page must already hold items once the tab is hosted, so its first
        // load completes during hosting.
        assertTrue(!f.recommendationFragment.getAdapter().getItems().isEmpty());
        f.getView().findViewById(R.id.ivSearch).performClick();
        assertEquals(SearchActivity.class.getName(), Screens.nextStarted().getComponent().getClassName());
    }

    @Test
    public void yinTabHasFiveTabsAndOpensSearch() throws Exception {
        YinFragment f = new YinFragment();
        Screens.host(f);
        assertEquals(5, ((ViewPager) f.getView().findViewById(R.id.viewpager)).getAdapter().getCount());
        assertTrue(!f.recommendationFragment.getAdapter().getItems().isEmpty());
        f.getView().findViewById(R.id.ivSearch).performClick();
        assertEquals(YinSearchActivity.class.getName(), Screens.nextStarted().getComponent().getClassName());
        f.getView().findViewById(R.id.ivMana).performClick();
        Intent mana = Screens.nextStarted();
        // The mana page must live under the app's configured base URL, opened with its title bar
        // hidden.
        assertTrue(mana.getStringExtra("url").startsWith(com.dorranix.currencypro.BiQuanApp.getBaseUrl()));
        assertEquals(1, mana.getIntExtra("hideTitleBar", 0));
    }

    /** Taps the first app link of the screen's H5 page whose host and path are {@code hostPath}, as the WebView would. */
    private static void tap(android.app.Activity page, String hostPath) throws Exception {
        // The screen must have a WebView with id webView that has already loaded a page.
        android.webkit.WebView web = page.findViewById(R.id.webView);
        String html;
        // The HTML is read again from the last loaded URL, so that URL must be one java.net.URL
        // can open; after the page runs a javascript: URL, tap would fail here.
        try (java.io.InputStream in = new java.net.URL(Shadows.shadowOf(web).getLastLoadedUrl()).openStream()) {
            html = new String(in.readAllBytes(), java.nio.charset.StandardCharsets.UTF_8);
        }
        java.util.regex.Matcher m = java.util.regex.Pattern.compile("href=\"(yin://" + hostPath + "(\\?[^\"]*)?)\"").matcher(html);
        // hostPath is the failure message, so a missing link names itself.
        assertTrue(hostPath, m.find());
        // Attributes in HTML encode & as &amp;, so it is turned back before the URL reaches the
        // client; a true return means the screen handled the link instead of letting the WebView
        // load it.
        assertTrue(Shadows.shadowOf(web).getWebViewClient().shouldOverrideUrlLoading(web, m.group(1).replace("&amp;", "&")));
        Screens.settle(1500);
    }

    /** The H5 pages hold the links their screens handle: comment sheet, menu and share, and the 币全 reply sheet. */
    @Test
    public void articlePagesOpenTheirSheetsThroughThePageLinks() throws Exception {
        Screens.backend();
        Screens.signIn("13800000001");
        androidx.fragment.app.FragmentActivity news = (androidx.fragment.app.FragmentActivity) Screens.start(
                new Intent("com.dorranix.currencypro.news.detail").putExtra("id", "1001"));
        Screens.settle(1000);
        tap(news, "news/comment");
        assertTrue(news.getSupportFragmentManager().findFragmentByTag("primary") != null);
        tap(news, "news/moreFunctions");
        assertTrue(news.getSupportFragmentManager().findFragmentByTag("selector") != null);
        tap(news, "action/share");
        assertTrue(news.getSupportFragmentManager().findFragmentByTag("share") != null);
        // The second article screen is built directly from its class rather than through an
        // action.
        NewsDetailActivity2 bq = Robolectric.buildActivity(NewsDetailActivity2.class, new Intent().putExtra("id", "1001")).setup().get();
        Screens.settle(1000);
        tap(bq, "news/replySecondaryComment");
        assertTrue(bq.getSupportFragmentManager().findFragmentByTag("secondary_comment") != null);
    }

    @Test
    public void articlePageLoadsItsH5PagePostsACommentFavouritesAndShares() throws Exception {
        Screens.backend();
        Screens.signIn("13800000001");
        Intent intent = new Intent().putExtra("id", "1001");
        NewsDetailActivity2 page = Robolectric.buildActivity(NewsDetailActivity2.class, intent).setup().get();
        Screens.settle(1000);
        String url = Shadows.shadowOf((android.webkit.WebView) page.findViewById(R.id.webView)).getLastLoadedUrl();
        // The H5 page URL must carry the article id from the intent.
        assertTrue(url, url.contains("1001"));
        EditText et = page.findViewById(R.id.etComment);
        et.setText("好文");
        page.findViewById(R.id.tvSend).performClick();
        Screens.settle(1500);
        // The field is emptied only once the comment has been sent.
        assertEquals("", et.getText().toString());
        url = Shadows.shadowOf((android.webkit.WebView) page.findViewById(R.id.webView)).getLastLoadedUrl();
        // The page then pushes the new comment into the H5 page by loading a
        // javascript:addComments( URL, which becomes the WebView's last loaded URL.
        assertTrue(url, url.startsWith("javascript:addComments("));

        page.onRightIcon2Click();
        Screens.settle(1500);
        // The favourite is checked through the backend's own favourites list rather than through
        // the page.
        assertTrue(Screens.post("user/myfav", "{}").toString().contains("1001"));
        // The share count is read from the backend before and after, so the share report must
        // reach the backend, not just the page.
        int shares = Screens.post("news/detail", "{\"id\":\"1001\"}").get("data").get("share_number").asInt();
        page.findViewById(R.id.ivShare).performClick();
        Screens.settle(500);
        ((app.widget.dialog.ShareDialog) page.getSupportFragmentManager().findFragmentByTag("share")).share(app.widget.dialog.ShareDialog.ShareChannel.WEIXIN);
        Screens.settle(1500);
        assertEquals(shares + 1, Screens.post("news/detail", "{\"id\":\"1001\"}").get("data").get("share_number").asInt());
    }

    /** The page's script lists its images as a JSON array; the viewer gets each url without quotes or brackets. */
    @Test
    public void articlePageShowsTheImagesItsScriptLists() throws Exception {
        Screens.backend();
        NewsDetailActivity2 page = Robolectric.buildActivity(NewsDetailActivity2.class, new Intent().putExtra("id", "1001")).setup().get();
        // handleUrl for /viewImages with position "1" asks the page script for its image list; the
        // test answers the evaluated script's callback with a JSON array string.
        page.new JsBridgeHandler().handleUrl("x", "action", "/viewImages", java.util.Map.of("position", "1"));
        android.webkit.WebView web = page.findViewById(R.id.webView);
        Shadows.shadowOf(web).getLastEvaluatedJavascriptCallback().onReceiveValue("[\"http://h/a.jpg\",\"http://h/b.jpg\"]");
        android.view.ViewGroup content = page.findViewById(android.R.id.content);
        // The viewer is taken to be the last child added to the content frame.
        app.imageviewer.ImageViewerLayout viewer = (app.imageviewer.ImageViewerLayout) content.getChildAt(content.getChildCount() - 1);
        android.net.Uri[] uris = ((app.imageviewer.ImageViewerAdapter) viewer.getViewPager().getAdapter()).getUris();
        assertEquals("http://h/a.jpg http://h/b.jpg", uris[0] + " " + uris[1]);
    }

    @Test
    public void primaryCommentSheetListsRepliesAndPostsOne() throws Exception {
        Screens.signIn("13800000001");
        Screens.Host host = Screens.host(new YinFlashFragment());
        CommentPrimaryDialog d = new CommentPrimaryDialog();
        // The sheet is shown for comment "5001" with the extra arguments as given; the settle lets
        // its reply list load.
        d.show(host.getSupportFragmentManager(), 1, "5001", 1, 1);
        Screens.settle(1500);
        RecyclerView list = d.getView().findViewById(R.id.recyclerView);
        // n is the row count before posting; a successful post must add exactly one row and empty
        // the field.
        int n = list.getAdapter().getItemCount();
        assertTrue(n > 0);
        ((EditText) d.getView().findViewById(R.id.etComment)).setText("同意");
        d.getView().findViewById(R.id.tvSend).performClick();
        Screens.settle(1500);
        assertEquals(n + 1, list.getAdapter().getItemCount());
        assertEquals("", ((EditText) d.getView().findViewById(R.id.etComment)).getText().toString());
    }
}
