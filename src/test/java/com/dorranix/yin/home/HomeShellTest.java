/*
 * Checks the two home activities, YinHomeActivity and HomeActivity, and the web page activities
 * under Robolectric, against the backend started in setUp. The test instance registers itself on
 * the default EventBus in setUp and unregisters in tearDown. In between it collects every
 * EmptyModelE posted, so a tab reselect can be counted, while other tests post events themselves
 * to drive the bottom-bar badge and fading. yinHome starts the home through its implicit action
 * with a starting tab, and navItem and badgeShown read the bottom navigation by child position.
 */
package com.dorranix.yin.home;

import android.app.Activity;
import android.app.Dialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.view.View;
import android.webkit.WebSettings;
import android.webkit.WebView;
import android.widget.TextView;

import androidx.appcompat.app.AlertDialog;
import androidx.viewpager.widget.ViewPager;

import com.dorranix.currencypro.BiQuanApp;
import com.dorranix.currencypro.base.WebViewActivity;
import com.dorranix.currencypro.home.HomeActivity;
import com.dorranix.currencypro.network.resp.BadgeResp;
import com.dorranix.currencypro.network.resp.CheckAppVersionResp;
import com.dorranix.currencypro.network.resp.HomeTabsResp;
import com.dorranix.yin.R;
import com.dorranix.yin.common.YinWebViewActivity;
import com.dorranix.yin.home.mine.MineWebViewActivity;
import com.dorranix.yin.start.Screens;
import com.fasterxml.jackson.databind.ObjectMapper;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import java.util.ArrayList;
import java.util.List;

import app.model.BadgeState;
import app.model.ChatTarget;
import app.model.EmptyModelB;
import app.model.EmptyModelE;
import app.model.FlagHolder;
import app.model.IntRange;
import app.util.PreferenceStore;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/** The two home shells and the web pages, against the backend stand-in. */
@RunWith(RobolectricTestRunner.class)
public class HomeShellTest {
    /**
     * Filled only by on(EmptyModelE) while registered; JUnit builds a new instance for each test
     * method, so each test starts with an empty list.
     */
    private final List<Object> events = new ArrayList<>();

    @Subscribe
    public void on(EmptyModelE e) {
        events.add(e);
    }

    @Before
    public void setUp() throws Exception {
        Screens.backend();
        EventBus.getDefault().register(this);
    }

    @After
    public void tearDown() {
        // The default EventBus outlives the test, so without unregistering this instance would
        // keep receiving events from later tests.
        EventBus.getDefault().unregister(this);
    }

    private static YinHomeActivity yinHome(int tab) throws Exception {
        // The "tab" extra picks the page the ViewPager shows first.
        return (YinHomeActivity) Screens.start(new Intent("com.block.currencypro.home").putExtra("tab", tab));
    }

    private static View navItem(Activity home, int i) {
        // Children are taken in layout order, so index 2 is the third item, the one whose badge
        // the tests follow.
        return ((android.view.ViewGroup) home.findViewById(R.id.sbBottomNavView)).getChildAt(i);
    }

    private static boolean badgeShown(View item) {
        return item.findViewById(R.id.tvBadge).getVisibility() == View.VISIBLE;
    }

    @Test
    public void yinTabsAgreementAndReselect() throws Exception {
        YinHomeActivity home = yinHome(1);
        ViewPager vp = home.findViewById(R.id.vp);
        assertEquals(1, vp.getCurrentItem());
        // On the first start the agreement dialog is showing; agreeing stores
        // KEY_AGREEMENT_AGREED, and the home started at the end then shows no dialog.
        Dialog agreement = ShadowDialog.getLatestDialog();
        assertTrue(agreement.isShowing());
        assertTrue(((TextView) agreement.findViewById(R.id.tvContent)).getText().toString().contains("《隐私政策》"));
        agreement.findViewById(R.id.tvAgree).performClick();
        assertTrue(new PreferenceStore(home).contains(PreferenceStore.KEY_AGREEMENT_AGREED));

        // The first click moves from page 1 to 0 and posts nothing; a second click on the already
        // selected tab posts exactly one EmptyModelE.
        navItem(home, 0).performClick();
        assertEquals(0, vp.getCurrentItem());
        assertTrue(events.isEmpty());
        navItem(home, 0).performClick();
        assertEquals(1, events.size());

        ShadowDialog.reset();
        yinHome(0);
        // Passes either when no dialog was made after the reset or when the latest one is not
        // showing.
        assertTrue(ShadowDialog.getLatestDialog() == null || !ShadowDialog.getLatestDialog().isShowing());
    }

    @Test
    public void yinBadgeFollowsServerAndEvents() throws Exception {
        Screens.signIn("13800000001");
        YinHomeActivity home = yinHome(0);
        Screens.settle(1500);
        // For this signed-in user, the server's badge reply turns on the badge of the third item.
        assertTrue(badgeShown(navItem(home, 2)));

        // Traced in order: an empty BadgeResp.Data hides the badge, ChatTarget(1, 2, "10002")
        // shows it, IntRange(1, 2) hides it again.
        EventBus.getDefault().post(new BadgeState(new BadgeResp(new BadgeResp.Data())));
        assertFalse(badgeShown(navItem(home, 2)));
        EventBus.getDefault().post(new ChatTarget(1, 2, "10002"));
        assertTrue(badgeShown(navItem(home, 2)));
        EventBus.getDefault().post(new IntRange(1, 2));
        assertFalse(badgeShown(navItem(home, 2)));
        // After a ChatTarget, clicking the third tab itself also hides the badge.
        EventBus.getDefault().post(new ChatTarget(1, 1, "10002"));
        navItem(home, 2).performClick();
        assertFalse(badgeShown(navItem(home, 2)));
    }

    @Test
    public void forcedUpdateOpensBrowserAndBottomBarFades() throws Exception {
        YinHomeActivity home = yinHome(0);
        CheckAppVersionResp resp = new CheckAppVersionResp();
        resp.code = 200;
        resp.data = new CheckAppVersionResp.Data();
        resp.data.status = 2;
        resp.data.msg = "新版本";
        resp.data.url = "http://127.0.0.1/app.apk";
        // A reply with status 2 must show a dialog that cannot be cancelled; its positive button
        // opens the url in a browser.
        home.onReqSuccess(resp, 200, null, null);
        AlertDialog dialog = (AlertDialog) ShadowDialog.getLatestDialog();
        assertTrue(dialog.isShowing());
        assertFalse(shadowOf(dialog).isCancelable());
        dialog.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        Screens.settle(100);
        Intent view = Screens.nextStarted();
        while (view != null && !Intent.ACTION_VIEW.equals(view.getAction())) view = Screens.nextStarted();
        assertEquals("http://127.0.0.1/app.apk", view.getDataString());

        View bar = home.findViewById(R.id.flBottomNav);
        // EmptyModelB fades the bottom bar to alpha 0 and FlagHolder(true) brings it back to 1;
        // each settle lets the fade end before alpha is read.
        EventBus.getDefault().post(new EmptyModelB());
        Screens.settle(500);
        assertEquals(0f, bar.getAlpha(), 0.01f);
        EventBus.getDefault().post(new FlagHolder(true));
        Screens.settle(500);
        assertEquals(1f, bar.getAlpha(), 0.01f);
    }

    @Test
    public void bqBadgeIsCappedAt99() throws Exception {
        HomeActivity home = (HomeActivity) Screens.start(new Intent().setClassName(RuntimeEnvironment.getApplication(), HomeActivity.class.getName()));
        BadgeResp.Data data = new BadgeResp.Data();
        // Worked: 150 unread is shown as "99+", so counts above 99 are capped in the label.
        data.totalCount = 150;
        EventBus.getDefault().post(new BadgeState(new BadgeResp(data)));
        View item = ((android.view.ViewGroup) home.findViewById(R.id.bottomNavView)).getChildAt(2);
        assertEquals("99+", ((TextView) item.findViewById(R.id.tvBadge)).getText().toString());
    }

    @Test
    public void homeTabsAnswerIsRead() throws Exception {
        // Jackson must map the JSON straight onto HomeTabsResp, with data read as a list of tabs.
        HomeTabsResp resp = new ObjectMapper().readValue("{\"code\":200,\"data\":[{\"type\":1,\"title\":\"全部\"}]}", HomeTabsResp.class);
        assertEquals("全部", resp.data.get(0).title);
    }

    @Test
    public void webPageAppLinksAndTokenAfterLogin() throws Exception {
        String url = BiQuanApp.getBaseUrl() + "h5/agreement";
        WebViewActivity page = (WebViewActivity) Screens.start(new Intent().setClassName(RuntimeEnvironment.getApplication(),
                WebViewActivity.class.getName()).putExtra("url", url).putExtra("title", "用户协议"));
        WebView webView = page.findViewById(R.id.webView);
        assertEquals(url, shadowOf(webView).getLastLoadedUrl());
        assertTrue(Screens.texts(page).contains("用户协议"));
        // Both web activities must refuse mixed content.
        assertEquals(WebSettings.MIXED_CONTENT_NEVER_ALLOW, webView.getSettings().getMixedContentMode());
        Activity yin = Screens.start(new Intent().setClassName(RuntimeEnvironment.getApplication(), YinWebViewActivity.class.getName()).putExtra("url", url));
        assertEquals(WebSettings.MIXED_CONTENT_NEVER_ALLOW, ((WebView) yin.findViewById(R.id.webView)).getSettings().getMixedContentMode());

        // Links with the yin scheme are handled in the app: action/alert shows its msg as a toast,
        // and news/detail starts the news detail action with the id extra.
        shadowOf(webView).getWebViewClient().shouldOverrideUrlLoading(webView, "yin://action/alert?msg=hello");
        assertEquals("hello", ShadowToast.getTextOfLatestToast());
        shadowOf(webView).getWebViewClient().shouldOverrideUrlLoading(webView, "yin://news/detail?id=7");
        Intent news = Screens.nextStarted();
        assertEquals("com.dorranix.currencypro.news.detail", news.getAction());
        assertEquals("7", news.getStringExtra("id"));

        Screens.signIn("13800000002");
        // Once signed in, request code 11 with RESULT_OK makes the page load a javascript: URL
        // that passes the current token to getToken.
        page.onActivityResult(11, Activity.RESULT_OK, null);
        assertEquals("javascript:getToken('" + BiQuanApp.getToken() + "')", shadowOf(webView).getLastLoadedUrl());

        // action/goBack finishes the page.
        shadowOf(webView).getWebViewClient().shouldOverrideUrlLoading(webView, "yin://action/goBack");
        assertTrue(page.isFinishing());

        MineWebViewActivity mine = (MineWebViewActivity) Screens.start(new Intent().setClassName(RuntimeEnvironment.getApplication(),
                MineWebViewActivity.class.getName()).putExtra("url", url).putExtra("hideTitleBar", 1));
        // A hideTitleBar extra of 1 hides llTitleBar, while the page still loads its url.
        assertEquals(View.GONE, mine.findViewById(R.id.llTitleBar).getVisibility());
        assertNotNull(shadowOf((WebView) mine.findViewById(R.id.webView)).getLastLoadedUrl());
    }
}
