/*
 * Drives the mine-tab screens under Robolectric with native graphics, against the backend that
 * setUp starts through Screens.backend() before every test. Each test signs a user in where a
 * screen needs one, then either hosts a fragment or starts an activity through Screens. It then
 * clicks views and checks one of three things: the texts shown, the Intent that
 * Screens.nextStarted() hands back, or the backend's state read again with Screens.post.
 * Screens.settle follows every action that sends a request, so the list sizes and labels checked
 * next come from the reply. The helpers text and rows read a TextView's string and the item count
 * of the screen's recyclerView.
 */
package com.dorranix.currencypro.home.mine;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.net.Uri;
import android.widget.EditText;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.dorranix.currencypro.common.EditTextActivity;
import com.dorranix.currencypro.customer.toolbar.BqToolbar;
import com.dorranix.currencypro.main.R;
import com.dorranix.currencypro.network.resp.FavourResp;
import com.dorranix.currencypro.network.resp.RecommendationListResp;
import com.dorranix.yin.start.Screens;
import com.yalantis.ucrop.UCrop;
import com.yalantis.ucrop.UCropActivity;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.shadows.ShadowActivity;

import java.io.File;
import java.io.FileOutputStream;
import java.util.Collections;
import java.util.List;

import app.favoritepost.FavouriteFragment;
import app.favoritepost.MineFragment;
import app.imagepicker.CropParams;
import app.imagepicker.ImagePicker;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/** 币全 jobs: mine tab, my BQ and check-in, favourites, invitations, the text editor, the picker/crop. */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class MineBqTest {
    @Before
    public void setUp() throws Exception {
        // Called before every test; the sign-ins, lists and check-in requests below all go to the
        // backend it sets up.
        Screens.backend();
    }

    private static String text(Activity a, int id) {
        return ((TextView) a.findViewById(id)).getText().toString();
    }

    private static int rows(Activity a) {
        RecyclerView list = a.findViewById(R.id.recyclerView);
        // A list whose adapter is not set yet counts as 0 rows, so a check such as rows(a) > 0
        // fails as an assertion instead of throwing a NullPointerException.
        return list.getAdapter() == null ? 0 : list.getAdapter().getItemCount();
    }

    @Test
    public void mineTabShowsUserAndOpensMining() throws Exception {
        Screens.signIn("13800000001");
        Activity a = Screens.host(new MineFragment());
        assertEquals("链上老王", text(a, R.id.tvNickname));
        assertFalse(text(a, R.id.tvInvitationTips).isEmpty());
        // Each click is followed at once by reading the Intent it started, so every click is
        // paired with its own target screen.
        a.findViewById(R.id.llDailyMining).performClick();
        assertEquals(MyBqActivity.class.getName(), Screens.nextStarted().getComponent().getClassName());
        a.findViewById(R.id.llUserInfo).performClick();
        Intent edit = Screens.nextStarted();
        assertEquals(UserInfoActivity.class.getName(), edit.getComponent().getClassName());
        // The signed-in user's gender reaches UserInfoActivity as an int extra; with 0 as the
        // default, a missing extra fails this check instead of passing it.
        assertEquals(1, edit.getIntExtra("gender", 0));
        // The hidden entry needs five clicks on frameLayout; the loop sends all five before the
        // started Intent is read once.
        for (int i = 0; i < 5; i++) a.findViewById(R.id.frameLayout).performClick();
        assertEquals(com.dorranix.currencypro.TestKotlinActivity.class.getName(), Screens.nextStarted().getComponent().getClassName());
    }

    @Test
    public void myCreationListsOwnArticlesAndLikesAndOpensThem() throws Exception {
        Screens.signIn("13800000001");
        Activity mine = Screens.host(new MineFragment());
        mine.findViewById(R.id.llMyCreation).performClick();
        // Screens.start turns the recorded Intent into a running FragmentActivity, so its
        // ViewPager and child fragments can be reached.
        androidx.fragment.app.FragmentActivity a = (androidx.fragment.app.FragmentActivity) Screens.start(Screens.nextStarted());
        ((androidx.viewpager.widget.ViewPager) a.findViewById(R.id.viewpager)).setCurrentItem(3);
        // Jumping to page 3 makes the ViewPager create the fragments up to that page, so
        // getFragments() has an entry at index 3, read below as the likes list; settle lets both
        // lists load.
        Screens.settle(1500);
        RecyclerView articles = a.getSupportFragmentManager().getFragments().get(0).getView().findViewById(R.id.recyclerView);
        assertEquals(1, articles.getAdapter().getItemCount());
        articles.getChildAt(0).performClick();
        // The one row of the own-articles list opens its detail with "1010" as the "id" string
        // extra.
        assertEquals("1010", Screens.nextStarted().getStringExtra("id"));
        RecyclerView likes = a.getSupportFragmentManager().getFragments().get(3).getView().findViewById(R.id.recyclerView);
        likes.getChildAt(0).performClick();
        // The first liked article opens with "1004" as its id.
        assertEquals("1004", Screens.nextStarted().getStringExtra("id"));
    }

    @Test
    public void settingShowsTheMobileAndLogsOut() throws Exception {
        Screens.signIn("13800000001");
        Activity mine = Screens.host(new MineFragment());
        mine.findViewById(R.id.llSetting).performClick();
        Activity setting = Screens.start(Screens.nextStarted());
        assertEquals("13800000001", text(setting, R.id.tvMobile));
        setting.findViewById(R.id.tvLogout).performClick();
        // Both checks are needed: finishing the screen alone would not show that BiQuanApp dropped
        // the login.
        assertFalse(com.dorranix.currencypro.BiQuanApp.isLoggedIn());
        assertTrue(setting.isFinishing());
    }

    @Test
    public void checkInOnceThenDisabledAndHistoryListed() throws Exception {
        Screens.signIn("13800000001");
        Activity a = Screens.start(new Intent(RuntimeEnvironment.getApplication(), MyBqActivity.class));
        Screens.settle(1500);
        assertTrue(rows(a) > 0);
        TextView checkIn = a.findViewById(R.id.tvCheckIn);
        // Handing an empty MiningDetailResp to onReqSuccess directly resets the button to its
        // not-yet-checked-in label "签到", whatever the first load returned.
        com.dorranix.currencypro.network.resp.MiningDetailResp noData = new com.dorranix.currencypro.network.resp.MiningDetailResp();
        ((MyBqActivity) a).onReqSuccess(noData, 200, null, null);
        assertEquals("签到", checkIn.getText().toString());
        checkIn.performClick();
        Screens.settle(1500);
        assertEquals("已签到", checkIn.getText().toString());
        assertFalse(checkIn.isEnabled());
        // After the check-in, the first row of the detail list is the new "每日签到" entry, read
        // through detailFragment.myAdapter.
        assertEquals("每日签到", ((MyBqActivity) a).detailFragment.myAdapter.getItem(0).title);
        // A second check-in posted straight to the backend is refused with code 400, so the limit
        // is kept by the server and not only by the disabled button.
        assertEquals(400, Screens.post("dig/docheckin", "{}").get("code").asInt());
    }

    @Test
    public void toolbarShowsTheTitleOfItsLayout() throws Exception {
        Activity a = Robolectric.buildActivity(Screens.Host.class).setup().get();
        // BqToolbar takes its title from the attribute set it is built with; the Host activity
        // only supplies the Context.
        BqToolbar bar = new BqToolbar(a, Robolectric.buildAttributeSet().addAttribute(R.attr.title, "设置").build());
        assertEquals("设置", bar.titleView.getText().toString());
    }

    @Test
    public void favouritesAndInviteesAreListed() throws Exception {
        Screens.signIn("13800000001");
        Activity fav = Screens.start(new Intent(RuntimeEnvironment.getApplication(), MyFavorites.class));
        Screens.settle(1500);
        assertTrue(rows(fav) > 0);
        FavouriteFragment list = (FavouriteFragment) ((MyFavorites) fav).vpAdapter.getItem(0);
        // A blank VO is appended so that the adapter holds at least one row for getItem(0) below.
        list.adapter.appendAll(Collections.singletonList(new RecommendationListResp.VO()));
        FavourResp liked = new FavourResp();
        liked.data = new FavourResp.Data();
        // The reply names the newsId of the adapter's first row, and onReqSuccess must return true
        // for it.
        liked.data.id = list.adapter.getItem(0).newsId;
        assertTrue(list.onReqSuccess(liked, 200, null, null));
        Intent in = new Intent(RuntimeEnvironment.getApplication(), MyInvitationActivity.class).putExtra("invitationCode", "YIN10001");
        Activity inv = Screens.start(in);
        Screens.settle(1500);
        // The expected 3 is written as 2 + 1, two rows and one more; the invitationCode extra then
        // appears unchanged on tvShareInvitationCode.
        assertEquals(2 + 1, rows(inv));
        assertEquals("YIN10001", text(inv, R.id.tvShareInvitationCode));
    }

    @Test
    public void editTextReturnsTheText() throws Exception {
        Intent in = new Intent(RuntimeEnvironment.getApplication(), EditTextActivity.class).putExtra("text", "旧简介");
        Activity a = Screens.start(in);
        ((EditText) a.findViewById(R.id.etDescription)).setText("新简介");
        // tvRight1 confirms the edit: the activity must set RESULT_OK and return the edited text,
        // not the "text" extra it started with, under EditTextActivity.EXTRA_RESULT.
        a.findViewById(R.id.tvRight1).performClick();
        ShadowActivity s = shadowOf(a);
        assertEquals(Activity.RESULT_OK, s.getResultCode());
        assertEquals("新简介", s.getResultIntent().getStringExtra(EditTextActivity.EXTRA_RESULT));
    }

    @Test
    public void pickedImageIsCroppedSquare() throws Exception {
        Activity a = Robolectric.buildActivity(Screens.Host.class).setup().get();
        File src = new File(a.getCacheDir(), "picked.png");
        // A 300x200 PNG is saved to the cache so the source is not square; a square result then
        // shows that the 1:1 aspect was applied.
        try (FileOutputStream out = new FileOutputStream(src)) {
            Bitmap.createBitmap(300, 200, Bitmap.Config.ARGB_8888).compress(Bitmap.CompressFormat.PNG, 100, out);
        }
        ImagePicker.openPicker(a);
        // Only the chooser action of the picker's start is checked; the picked file is handed in
        // by hand below.
        assertEquals(Intent.ACTION_CHOOSER, shadowOf(a).getNextStartedActivityForResult().intent.getAction());
        // Target width 640, aspect 1:1 and a fixed crop frame, so the output must have equal
        // sides.
        CropParams params = new CropParams.Builder().setTargetWidth(640).setAspectX(1).setAspectY(1).setFreeStyle(false).build();
        // A one-element array lets the anonymous listener pass the cropped Uri back to the test.
        final Uri[] cropped = new Uri[1];
        ImagePicker.ImageResultListener listener = new ImagePicker.ImageResultListener() {
            public void onCropped(int targetWidth, Uri file) { cropped[0] = file; }
            public void onPicked(List<String> paths, List<Uri> uris) { }
        };
        ImagePicker picker = new ImagePicker();
        // The first call answers the pick with the saved file as data; the picker reacts by
        // starting the crop activity for result, which is read back on the next line.
        picker.onActivityResult(553, Activity.RESULT_OK, new Intent().setData(Uri.fromFile(src)), a, params, listener);
        Intent crop = shadowOf(a).getNextStartedActivityForResult().intent;
        // Building UCropActivity with that Intent runs the crop during setup; it must end with
        // RESULT_OK for the second onActivityResult to reach onCropped.
        UCropActivity c = Robolectric.buildActivity(UCropActivity.class, crop).setup().get();
        assertEquals(Activity.RESULT_OK, shadowOf(c).getResultCode());
        picker.onActivityResult(UCrop.REQUEST_CROP, Activity.RESULT_OK, shadowOf(c).getResultIntent(), a, params, listener);
        assertNotNull(cropped[0]);
        Bitmap out;
        try (java.io.InputStream in = new java.io.FileInputStream(cropped[0].getPath())) {
            out = BitmapFactory.decodeStream(in);
        }
        // A 300x200 source must come out with width equal to height.
        assertEquals(out.getWidth(), out.getHeight());
    }

    @Test
    public void miningShowsScoreChecksInAndShowsRules() throws Exception {
        Screens.signIn("13800000002");
        Activity a = Screens.host(new home.mining.MiningFragment());
        assertEquals(3, rows(a));
        TextView checkIn = a.findViewById(R.id.tvCheckIn);
        assertTrue(checkIn.isEnabled());
        // The score is read before the check-in; worked: if tvBQ shows 50, dig/index must report
        // myscore 60 afterwards, since one check-in adds 10.
        int score = Integer.parseInt(text(a, R.id.tvBQ));
        checkIn.performClick();
        Screens.settle(1500);
        assertFalse(checkIn.isEnabled());
        assertEquals(score + 10, Screens.post("dig/index", "{}").get("data").get("myscore").asInt());
        a.findViewById(R.id.tvRule).performClick();
        assertTrue(org.robolectric.shadows.ShadowDialog.getLatestDialog() instanceof home.mining.TitleContentDialog);
        app.favoritepost.MiningHomeFragment tasks = new app.favoritepost.MiningHomeFragment();
        Screens.host(tasks);
        assertEquals(3, tasks.getAdapter().getItemCount());
        // onSomethingClick4(0) is called directly for the first task row and must leave a dialog
        // showing.
        tasks.onSomethingClick4(0);
        assertTrue(org.robolectric.shadows.ShadowDialog.getLatestDialog().isShowing());
    }

    @Test
    public void invitationCardIsSharedAsAnImage() throws Exception {
        Screens.signIn("13800000001");
        Intent in = new Intent(RuntimeEnvironment.getApplication(), MyInvitationActivity.class).putExtra("invitationCode", "YIN10001");
        MyInvitationActivity inv = (MyInvitationActivity) Screens.start(in);
        Screens.settle(1500);
        // SHARED grows by one with each share, so the count is taken first and only the entry
        // added by this test is checked, even after earlier shares.
        int before = com.umeng.socialize.ShareAction.SHARED.size();
        // The right toolbar icon opens a ShareDialog under the tag "share"; settle lets the
        // fragment transaction run before findFragmentByTag looks it up.
        inv.onRightIcon1Click();
        Screens.settle(500);
        ((app.widget.dialog.ShareDialog) inv.getSupportFragmentManager().findFragmentByTag("share"))
                .share(app.widget.dialog.ShareDialog.ShareChannel.WEIXIN);
        assertEquals(before + 1, com.umeng.socialize.ShareAction.SHARED.size());
        assertNotNull(com.umeng.socialize.ShareAction.SHARED.get(before).image);
    }

    @Test
    public void aboutShowsVersionAndOpensAgreementAndPrivacy() throws Exception {
        Activity a = Screens.start(new Intent(RuntimeEnvironment.getApplication(), AboutBqActivity.class));
        assertTrue(text(a, R.id.tvVersion).startsWith("版本号 v"));
        TextView links = a.findViewById(R.id.tvAgreement);
        // The agreement text carries two ClickableSpans, taken in text order: the first opens the
        // agreement page, the second the privacy page.
        android.text.style.ClickableSpan[] spans = ((android.text.Spanned) links.getText())
                .getSpans(0, links.getText().length(), android.text.style.ClickableSpan.class);
        assertEquals(2, spans.length);
        spans[0].onClick(links);
        // The target page arrives in the "url" extra, checked only by its ending path.
        assertTrue(Screens.nextStarted().getStringExtra("url").endsWith("h5/agreement"));
        spans[1].onClick(links);
        Intent privacy = Screens.nextStarted();
        assertEquals(com.dorranix.currencypro.base.WebViewActivity.class.getName(), privacy.getComponent().getClassName());
        assertTrue(privacy.getStringExtra("url").endsWith("h5/privacy"));
    }

    @Test
    public void userInfoPicksGenderFromTheSelector() throws Exception {
        Intent in = new Intent(RuntimeEnvironment.getApplication(), UserInfoActivity.class).putExtra("gender", 1);
        Activity a = Screens.start(in);
        assertEquals("男", text(a, R.id.tvGender));
        a.findViewById(R.id.llGender).performClick();
        // Clicking llGender must open a GenderSelectorDialog; picking the female view closes it
        // and writes "女" into tvGender.
        app.widget.dialog.GenderSelectorDialog d = (app.widget.dialog.GenderSelectorDialog) org.robolectric.shadows.ShadowDialog.getLatestDialog();
        d.femaleView.performClick();
        assertFalse(d.isShowing());
        assertEquals("女", text(a, R.id.tvGender));
    }
}
