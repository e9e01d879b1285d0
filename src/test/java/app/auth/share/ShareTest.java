/*
 * Drives the share sheets in a Robolectric host activity and reads back what ShareAction.SHARED
 * recorded. Each test shows a dialog through the support fragment manager, lets it settle, and
 * clicks a channel view. It then checks the platform, the web link and thumbnail of the recorded
 * share, or the clipboard.
 */
package app.auth.share;

import android.content.ClipboardManager;
import android.content.Context;
import android.content.Intent;

import androidx.fragment.app.FragmentActivity;

import com.dorranix.currencypro.main.R;
import com.dorranix.yin.start.Screens;
import com.umeng.socialize.ShareAction;
import com.umeng.socialize.bean.SHARE_MEDIA;
import com.zenrevia.module_socialize.share.ShareTestActivity;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.util.ArrayList;
import java.util.List;

import app.share.YinShareDialog;
import app.widget.dialog.ShareDialog;

import static org.junit.Assert.assertEquals;

/** The share sheets and ShareHelper on the UMeng share stand-in, which records what would be shared. */
@RunWith(RobolectricTestRunner.class)
public class ShareTest {
    /**
     * A plain FragmentActivity is enough to host the dialogs, which only need its fragment
     * manager.
     */
    private FragmentActivity host;

    @Before
    public void up() {
        // SHARED is static, so it is cleared before every test; otherwise get(0) could return a
        // share left over from an earlier test.
        ShareAction.SHARED.clear();
        host = Robolectric.buildActivity(FragmentActivity.class).setup().get();
    }

    private ShareDialog show(ShareDialog dialog) throws Exception {
        dialog.show(host.getSupportFragmentManager(), "share");
        // The pause lets the fragment transaction commit and the dialog build its view before
        // tests look up child views.
        Screens.settle(100);
        return dialog;
    }

    /** A link goes to the chosen channel through ShareHelper, and the caller's listener hears the channel (to report it). */
    @Test
    public void linkShareReachesTheChannelAndTheListener() throws Exception {
        List<ShareDialog.ShareChannel> heard = new ArrayList<>();
        ShareDialog d = show(new ShareDialog.ShareParamsBuilder().setShareUrl("http://h/post/1").setTitle("标题")
                .setDescription("描述").setImageUrl("http://h/1.png").setShareListener(heard::add).build());
        // Clicking the WeChat Moments view triggers both the listener and the recorded share.
        d.getView().findViewById(R.id.tvWeixinCircle).performClick();
        // The listener hears exactly one channel, which rules out a duplicate callback.
        assertEquals(List.of(ShareDialog.ShareChannel.WEIXIN_CIRCLE), heard);
        ShareAction a = ShareAction.SHARED.get(0);
        assertEquals(SHARE_MEDIA.WEIXIN_CIRCLE, a.platform);
        assertEquals("http://h/post/1", a.web.url);
        assertEquals("标题", a.web.title);
        // The image URL becomes the thumbnail of the shared web page.
        assertEquals("http://h/1.png", a.web.thumb.url);
    }

    /** The 瘾 sheet copies the link. */
    @Test
    public void yinSheetCopiesTheLink() throws Exception {
        ShareDialog d = show(new YinShareDialog.Builder().setShareUrl("http://h/post/2").setContent("c").build());
        // Copy link uses the clipboard rather than ShareAction, so the result is read from the
        // system clipboard.
        d.getView().findViewById(R.id.tvCopyLink).performClick();
        ClipboardManager cm = (ClipboardManager) RuntimeEnvironment.getApplication().getSystemService(Context.CLIPBOARD_SERVICE);
        assertEquals("http://h/post/2", cm.getPrimaryClip().getItemAt(0).getText().toString());
    }

    /** The module's test screen shares its page with the module's own (pinned) thumbnail id. */
    @Test
    public void shareTestActivityShares() {
        // create() alone is enough, because the share is recorded while the activity is being
        // created.
        Robolectric.buildActivity(ShareTestActivity.class, new Intent()).create();
        ShareAction a = ShareAction.SHARED.get(0);
        assertEquals("https://www.baidu.com", a.web.url);
        // Both the resource id and its entry name are checked, so the thumbnail must be the
        // module's own drawable and not a same-named one from another package.
        assertEquals(com.zenrevia.module_socialize.R.drawable.umeng_socialize_wechat, a.web.thumb.resId);
        assertEquals("umeng_socialize_wechat", RuntimeEnvironment.getApplication().getResources().getResourceEntryName(a.web.thumb.resId));
    }
}
