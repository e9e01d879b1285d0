/*
 * Opens the comment sheets of news, post and article pages, as their web bridges would, against
 * the signed-in test backend. The tests then work the sheets through their views. The helpers find
 * the sheet by fragment tag and the visible comment page in its container, which is swapped when a
 * reply detail opens. Each step waits a fixed time for network replies and fragment transactions.
 */
package app.comment.ui;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import android.content.Intent;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import com.dorranix.currencypro.home.main.NewsDetailActivity2;
import com.dorranix.yin.R;
import com.dorranix.yin.home.main.YinNewsDetailActivity;
import com.dorranix.yin.home.currency_circle.post.YinPostDetailActivity;
import com.dorranix.yin.start.Screens;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import java.util.Map;

import app.article.detail.NewsCommentFragment;
import app.base.BaseAdapter2;
import app.home.post.BaseCommentSecondaryDialog;
import app.home.post.CurrencyCommentsFragment;

/** The comment sheets of news and post pages: list, write, the length limit, replies, back and cancel. */
@RunWith(RobolectricTestRunner.class)
public class CommentTest {

    private CommentDialog open(YinNewsDetailActivity page) throws Exception {
        // The route arguments give the news id and the starting total of 2 comments, which sets
        // the title count.
        page.new MyHybrid(page).route("yin://news/comment", "news", "/comment", Map.of("id", "1001", "total", "2"));
        Screens.settle(1500);
        // The sheet is added under the tag primary, so a lookup returns null once it closes.
        return (CommentDialog) page.getSupportFragmentManager().findFragmentByTag("primary");
    }

    private CommentsBaseFragment page(CommentDialog sheet) {
        // The container holds whichever page is current, so callers look it up again after
        // navigating.
        return (CommentsBaseFragment) sheet.getChildFragmentManager().findFragmentById(R.id.flCommentContainer);
    }

    @Test
    public void writtenCommentGoesOnTopAndCountsInTheTitle() throws Exception {
        Screens.signIn("13800000001");
        Screens.backend();
        YinNewsDetailActivity news = Robolectric.buildActivity(YinNewsDetailActivity.class,
                new Intent().putExtra("id", "1001")).setup().get();
        // Backend and sign-in must be ready before the page is built so that its comment requests
        // succeed.
        CommentsBaseFragment list = page(open(news));
        View root = list.getView();
        ((EditText) root.findViewById(R.id.etComment)).setText("说得好");
        root.findViewById(R.id.tvSend).performClick();
        Screens.settle(1500);
        // A new comment is placed at index 0, the top of the list.
        assertEquals("说得好", list.getAdapter().getItem(0).content);
        // The title counts the new comment: the starting 2 plus 1 gives 3.
        assertEquals("3 条评论", ((TextView) root.findViewById(R.id.tvTitle)).getText().toString());
        StringBuilder longText = new StringBuilder();
        for (int i = 0; i < 150; i++) longText.append('字');
        ((EditText) root.findViewById(R.id.etComment)).setText(longText);
        // 150 characters are typed but the counter reads 140/140, so input is capped at 140.
        assertEquals("140/140", ((TextView) root.findViewById(R.id.tvTextNumTips)).getText().toString());
        // Closed while the send button waits: its re-enable still runs, on the closed sheet's view.
        root.findViewById(R.id.tvCancel).performClick();
        // The wait is long enough for the send button's delayed re-enable to run.
        Screens.settle(11000);
        assertTrue(root.findViewById(R.id.tvSend).isEnabled());
    }

    @Test
    public void repliesOpenAsADetailPageBackReturnsAndCancelCloses() throws Exception {
        Screens.signIn("13800000001");
        Screens.backend();
        YinNewsDetailActivity news = Robolectric.buildActivity(YinNewsDetailActivity.class,
                new Intent().putExtra("id", "1001")).setup().get();
        CommentDialog sheet = open(news);
        CommentsBaseFragment list = page(sheet);
        assertFalse(list.getAdapter().isEmpty());
        // The sixth item id on row 0 opens that comment's replies.
        list.onItemClick(BaseAdapter2.ItemId.Companion.getSixthItemId(), 0, -1);
        Screens.settle(1500);
        CommentsBaseFragment detail = page(sheet);
        // Type 2 is the comment detail page, and type 1 the list page.
        assertEquals(2, detail.getCommentType());
        // The detail page opens on the comment of the row that was tapped.
        assertEquals(list.getAdapter().getItem(0).commentId, detail.getCommentId());
        assertEquals("评论详情", ((TextView) detail.getView().findViewById(R.id.tvTitle)).getText().toString());
        // Two replies in a row both answer the opened comment.
        for (String text : new String[]{"一", "二"}) {
            ((EditText) detail.getView().findViewById(R.id.etComment)).setText(text);
            detail.getView().findViewById(R.id.tvSend).performClick();
            Screens.settle(1500);
        }
        // The second reply, at index 1, still answers the opened comment, so sending the first
        // reply did not change the reply target.
        assertEquals(detail.getCommentId(), detail.getAdapter().getItem(1).repliedId);
        detail.getView().findViewById(R.id.ivBack).performClick();
        Screens.settle(500);
        // Back returns the container to the list page, type 1.
        assertEquals(1, page(sheet).getCommentType());
        page(sheet).getView().findViewById(R.id.tvCancel).performClick();
        Screens.settle(500);
        // Cancel removes the whole sheet, not just the current page.
        assertNull(news.getSupportFragmentManager().findFragmentByTag("primary"));
    }

    @Test
    public void postCommentSheetListsAndTakesAComment() throws Exception {
        Screens.signIn("13800000001");
        Screens.backend();
        YinPostDetailActivity post = (YinPostDetailActivity) Screens.start(
                new Intent("com.dorranix.currencypro.post.detail").putExtra("id", "5004").putExtra("type", 3));
        // The route adds the post's typeId and type, which the post sheet needs for its requests.
        post.new MyHybrid(post).route("yin://post/comment", "post", "/comment", Map.of("id", "5004", "total", "1", "typeId", "21", "type", "3"));
        Screens.settle(1500);
        CommentsBaseFragment list = page((CommentDialog) post.getSupportFragmentManager().findFragmentByTag("primary"));
        // The post route yields the post comment page rather than the news one.
        assertTrue(list instanceof PostCommentsFragment);
        assertEquals("5103", list.getAdapter().getItem(0).commentId);
        ((EditText) list.getView().findViewById(R.id.etComment)).setText("同感");
        list.getView().findViewById(R.id.tvSend).performClick();
        Screens.settle(1500);
        assertEquals("同感", list.getAdapter().getItem(0).content);
    }

    private BaseCommentSecondaryDialog replies(NewsDetailActivity2 page, String schema, Map<String, String> args) throws Exception {
        // The schema argument chooses between the news reply sheet and the post reply sheet.
        page.new JsBridgeHandler().handleUrl("x", schema, "/replySecondaryComment", args);
        Screens.settle(1500);
        // Reply sheets are added under the tag secondary_comment.
        return (BaseCommentSecondaryDialog) page.getSupportFragmentManager().findFragmentByTag("secondary_comment");
    }

    /** The article page's reply sheets: a news comment and a post comment, each with its replies, and a reply written. */
    @Test
    public void replySheetsOfNewsAndPostCommentsListAndWriteReplies() throws Exception {
        Screens.signIn("13800000001");
        Screens.backend();
        NewsDetailActivity2 page = Robolectric.buildActivity(NewsDetailActivity2.class,
                new Intent().putExtra("id", "1001")).setup().get();
        BaseCommentSecondaryDialog news = replies(page, "news", Map.of("id", "5201", "news_id", "1001", "total", "1"));
        assertTrue(news instanceof NewsCommentFragment);
        // The tapped comment is held as the adapter's primary item, separate from its list of
        // replies.
        assertEquals("5201", news.getAdapter().getPrimaryItem().commentId);
        assertEquals("5202", news.getAdapter().getItems().get(0).commentId);
        ((EditText) news.getView().findViewById(R.id.etComment)).setText("有道理");
        news.getView().findViewById(R.id.tvSend).performClick();
        Screens.settle(1500);
        assertEquals("有道理", news.getAdapter().getItems().get(0).content);
        // After this wait the reply button, tvSendComment, is enabled again.
        Screens.settle(10000);
        assertTrue(news.getView().findViewById(R.id.tvSendComment).isEnabled());
        // The news sheet is dismissed first, so the tag lookup that follows finds the post sheet.
        news.dismiss();
        BaseCommentSecondaryDialog post = replies(page, "post", Map.of("id", "5001", "ref_id", "1", "type", "1", "total", "1"));
        assertTrue(post instanceof CurrencyCommentsFragment);
        assertEquals("5001", post.getAdapter().getPrimaryItem().commentId);
        // The post sheet lists the replies of comment 5001, beginning with 5101.
        assertEquals("5101", post.getAdapter().getItems().get(0).commentId);
    }
}
