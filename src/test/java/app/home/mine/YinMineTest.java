/*
 * Drives the profile screens through Robolectric against the backend that setUp points the app at.
 * Each test either signs in a seed account by mobile number or logs out, then hosts
 * YinMineFragment or starts the user-home or edit-profile screen. Tests click real views and read
 * the intent each click started from Screens.nextStarted, so they check where a click leads and
 * which extras it passes rather than the screen that opens. Screens.settle lets asynchronous loads
 * finish before lists, follow labels or block state are read. The tests share no fields; login
 * state lives in the app, and the stored data lives in the backend.
 */
package app.home.mine;

import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;
import android.widget.EditText;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.dorranix.currencypro.BiQuanApp;
import com.dorranix.yin.R;
import com.dorranix.yin.home.mine.YinInvitationActivity;
import com.dorranix.yin.home.mine.YinSettingActivity;
import com.dorranix.yin.home.mine.YinUserInfoActivity;
import com.dorranix.yin.start.Screens;

import io.reactivex.plugins.RxJavaPlugins;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import java.util.ArrayList;
import java.util.List;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

/** 瘾 jobs: own profile tab, another user's page (follow, block), edit profile. */
@RunWith(RobolectricTestRunner.class)
public class YinMineTest {
    @Before
    public void setUp() throws Exception {
        // Runs before every test so that the seed nicknames, ids and invitation codes asserted
        // below come from the backend Screens prepares.
        Screens.backend();
    }

    /**
     * Casts to TextView and reads the current text, so a wrong id fails loudly: findViewById
     * returning null gives a NullPointerException, and a non-TextView gives a ClassCastException.
     */
    private static String text(Activity a, int id) {
        return ((TextView) a.findViewById(id)).getText().toString();
    }

    @Test
    public void ownTabShowsHeaderAndOpensItsScreens() throws Exception {
        // 13800000001 is the seed account whose nickname, introduction and invitation code the
        // assertions below expect.
        Screens.signIn("13800000001");
        Activity a = Screens.host(new YinMineFragment());
        assertEquals("链上老王", text(a, R.id.tvNickname));
        assertEquals("十年矿工，专注比特币", text(a, R.id.tvIntroduction));
        // On the user's own tab this button edits rather than follows, and the edit screen
        // receives the current nickname as an extra.
        a.findViewById(R.id.tvEditOrFollow).performClick();
        Intent edit = Screens.nextStarted();
        assertEquals(YinUserInfoActivity.class.getName(), edit.getComponent().getClassName());
        assertEquals("链上老王", edit.getStringExtra("nickname"));
        // On the own tab this icon invites rather than chats, and it passes the account's
        // invitation code.
        a.findViewById(R.id.ivInviteOrChat).performClick();
        Intent invite = Screens.nextStarted();
        assertEquals(YinInvitationActivity.class.getName(), invite.getComponent().getClassName());
        assertEquals("YIN10001", invite.getStringExtra("invitationCode"));
        a.findViewById(R.id.ivSetting).performClick();
        assertEquals(YinSettingActivity.class.getName(), Screens.nextStarted().getComponent().getClassName());
    }

    @Test
    public void ownTabListsWorksAndFavouritesThatOpenTheirPages() throws Exception {
        Screens.signIn("13800000001");
        YinMineFragment f = new YinMineFragment();
        Screens.host(f);
        // Waits 1.5 s so the child list fragments finish loading before their adapters are
        // counted.
        Screens.settle(1500);
        // Index 0 of getFragments is the works tab; its first row opens post 5001 through an
        // implicit action, not a class name.
        RecyclerView works = f.getFragments()[0].getView().findViewById(R.id.recyclerView);
        assertTrue(works.getAdapter().getItemCount() > 0);
        works.getChildAt(0).performClick();
        Intent open = Screens.nextStarted();
        assertEquals("com.dorranix.currencypro.post.detail", open.getAction());
        assertEquals("5001", open.getStringExtra("id"));
        ((androidx.viewpager.widget.ViewPager) f.getView().findViewById(R.id.viewpager)).setCurrentItem(2);
        Screens.settle(1500);
        RecyclerView favourites = f.getFragments()[2].getView().findViewById(R.id.recyclerView);
        assertTrue(favourites.getAdapter().getItemCount() > 0);
        favourites.getChildAt(0).performClick();
        assertEquals("5005", Screens.nextStarted().getStringExtra("id"));
    }

    @Test
    public void ownTabSignedOutShowsPromptAndZeros() throws Exception {
        // Logging in with a null token and uid leaves the app signed out, so the header shows the
        // sign-in prompt and zero counts.
        BiQuanApp.login(null, null);
        Activity a = Screens.host(new YinMineFragment());
        assertEquals("请登录", text(a, R.id.tvNickname));
        assertEquals("0", text(a, R.id.tvFansNum));
        // When signed out, settings is gated: the click starts the login action instead of
        // YinSettingActivity.
        a.findViewById(R.id.ivSetting).performClick();
        assertEquals("com.block.currencypro.login", Screens.nextStarted().getAction());
    }

    /** A user with works but no likes: the page opens without an error, its pager below the header. */
    @Test
    public void otherUserPageWithAnEmptyTabOpensWithItsPager() throws Exception {
        List<Throwable> errors = new ArrayList<>();
        // Routes undeliverable Rx errors into the list, so an exception swallowed inside an Rx
        // chain while the empty tab loads still fails the empty-list assertion below.
        RxJavaPlugins.setErrorHandler(errors::add);
        Screens.signIn("13800000001");
        Activity a = Screens.start(new Intent("com.block.currencypro.userHome").putExtra("id", "10005"));
        Screens.settle(1500);
        assertEquals(List.of(), errors);
        // A positive height shows that the pager was laid out under the header and not collapsed
        // to nothing.
        assertTrue(a.findViewById(R.id.viewpager).getHeight() > 0);
    }

    @Test
    public void otherUserPageFollowsAndUnfollows() throws Exception {
        Screens.signIn("13800000001");
        Activity a = Screens.start(new Intent("com.block.currencypro.userHome").putExtra("id", "10002"));
        Screens.settle(1500);
        assertEquals("币圈小李", text(a, R.id.tvNickname));
        // Each click flips the label between "关注 Ta" and "已关注" once the request settles, so two
        // clicks must return to the starting label.
        assertEquals("关注 Ta", text(a, R.id.tvEditOrFollow));
        a.findViewById(R.id.tvEditOrFollow).performClick();
        Screens.settle(1500);
        assertEquals("已关注", text(a, R.id.tvEditOrFollow));
        a.findViewById(R.id.tvEditOrFollow).performClick();
        Screens.settle(1500);
        assertEquals("关注 Ta", text(a, R.id.tvEditOrFollow));
    }

    @Test
    public void otherUserPageBlocksFromTheMoreMenu() throws Exception {
        Screens.signIn("13800000001");
        Activity a = Screens.start(new Intent("com.block.currencypro.userHome").putExtra("id", "10005"));
        Screens.settle(1500);
        // The user-home activity hosts YinOtherFragment as its first fragment, and the test calls
        // its menu callback directly instead of opening the popup.
        YinOtherFragment f = (YinOtherFragment) ((androidx.fragment.app.FragmentActivity) a)
                .getSupportFragmentManager().getFragments().get(0);
        assertEquals("10005", f.getUserId());
        // Chooses the block entry at position 1; the toast and blackType 1 on the reloaded user
        // home confirm the request took effect.
        f.onItemClick(null, 1, -1, "拉黑", null);
        Screens.settle(1500);
        assertTrue(ShadowToast.showedToast("已拉黑此用户"));
        assertEquals(1, f.getUserHome().data.blackType);
    }

    @Test
    public void editProfileSavesAndAsksBeforeDroppingChanges() throws Exception {
        // The second seed account matches the extras passed below, and gender 2 is shown as "女".
        Screens.signIn("13800000002");
        Intent in = new Intent(RuntimeEnvironment.getApplication(), YinUserInfoActivity.class)
                .putExtra("nickname", "币圈小李").putExtra("avatar", "").putExtra("gender", 2).putExtra("introduction", "以太坊开发者");
        YinUserInfoActivity a = (YinUserInfoActivity) Screens.start(in);
        assertEquals("女", text(a, R.id.tvGender));
        a.findViewById(R.id.llNickname).performClick();
        // The nickname row opens an input dialog; confirming copies the text back onto the screen
        // but does not save it yet.
        Dialog d = ShadowDialog.getLatestDialog();
        ((EditText) d.findViewById(R.id.etProperty)).setText("小李");
        d.findViewById(R.id.tvConfirm).performClick();
        assertEquals("小李", text(a, R.id.tvNickname));
        // With an unsaved change, back shows a confirm dialog and leaves the activity open.
        a.onBackPressed();
        assertFalse(a.isFinishing());
        assertTrue(ShadowDialog.getLatestDialog().isShowing());
        // tvRight1 saves: after the request the activity finishes, and reading user/info from the
        // backend shows the nickname was stored.
        a.findViewById(R.id.tvRight1).performClick();
        Screens.settle(1500);
        assertTrue(a.isFinishing());
        assertEquals("小李", Screens.post("user/info", "{}").get("data").get("nickname").asText());
    }

    @Test
    public void joinGroupRowsCopyAndOpenWeibo() throws Exception {
        Activity a = Screens.start(new Intent(RuntimeEnvironment.getApplication(), com.dorranix.yin.home.mine.YinJoinGroupActivity.class));
        // The group row copies the group name shown on screen to the clipboard and shows a toast;
        // the official-account row opens the web screen with a url and a title.
        a.findViewById(R.id.llWeChatGroup).performClick();
        android.content.ClipboardManager cm = (android.content.ClipboardManager) a.getSystemService(android.content.Context.CLIPBOARD_SERVICE);
        assertEquals(text(a, R.id.tvWeChatGroup), cm.getPrimaryClip().getItemAt(0).getText().toString());
        assertEquals("复制成功", ShadowToast.getTextOfLatestToast());
        a.findViewById(R.id.llOfficialWeibo).performClick();
        Intent web = Screens.nextStarted();
        assertTrue(web.getStringExtra("url").startsWith("https://weibo.com/"));
        assertEquals("微博", web.getStringExtra("title"));
    }
}
