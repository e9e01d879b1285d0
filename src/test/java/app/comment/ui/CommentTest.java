package app.comment.ui;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;

import android.content.Intent;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import com.dorranix.yin.R;
import com.dorranix.yin.home.main.YinNewsDetailActivity;
import com.dorranix.yin.start.Screens;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import java.util.Map;

import app.base.BaseAdapter2;
import app.feed.recommend.FeedHost;

/** The comment sheet of a news page: list, write, the length limit, a comment's replies, back and cancel. */
@RunWith(RobolectricTestRunner.class)
public class CommentTest {

    private CommentDialog open(YinNewsDetailActivity page) throws Exception {
        page.new MyHybrid(page).route("yin://news/comment", "news", "/comment", Map.of("id", "1001", "total", "2"));
        Screens.settle(1500);
        return (CommentDialog) page.getSupportFragmentManager().findFragmentByTag("primary");
    }

    private CommentsBaseFragment page(CommentDialog sheet) {
        return (CommentsBaseFragment) sheet.getChildFragmentManager().findFragmentById(R.id.flCommentContainer);
    }

    @Test
    public void writtenCommentGoesOnTopAndCountsInTheTitle() throws Exception {
        FeedHost.signIn();
        Screens.backend();
        YinNewsDetailActivity news = Robolectric.buildActivity(YinNewsDetailActivity.class,
                new Intent().putExtra("id", "1001")).setup().get();
        CommentsBaseFragment list = page(open(news));
        View root = list.getView();
        ((EditText) root.findViewById(R.id.etComment)).setText("说得好");
        root.findViewById(R.id.tvSend).performClick();
        Screens.settle(1500);
        assertEquals("说得好", list.getAdapter().getItem(0).content);
        assertEquals("3 条评论", ((TextView) root.findViewById(R.id.tvTitle)).getText().toString());
        StringBuilder longText = new StringBuilder();
        for (int i = 0; i < 150; i++) longText.append('字');
        ((EditText) root.findViewById(R.id.etComment)).setText(longText);
        assertEquals("140/140", ((TextView) root.findViewById(R.id.tvTextNumTips)).getText().toString());
    }

    @Test
    public void repliesOpenAsADetailPageBackReturnsAndCancelCloses() throws Exception {
        Screens.backend();
        YinNewsDetailActivity news = Robolectric.buildActivity(YinNewsDetailActivity.class,
                new Intent().putExtra("id", "1001")).setup().get();
        CommentDialog sheet = open(news);
        CommentsBaseFragment list = page(sheet);
        assertFalse(list.getAdapter().isEmpty());
        list.onItemClick(BaseAdapter2.ItemId.Companion.getSixthItemId(), 0, -1);
        Screens.settle(1500);
        CommentsBaseFragment detail = page(sheet);
        assertEquals(2, detail.getCommentType());
        assertEquals(list.getAdapter().getItem(0).commentId, detail.getCommentId());
        assertEquals("评论详情", ((TextView) detail.getView().findViewById(R.id.tvTitle)).getText().toString());
        detail.getView().findViewById(R.id.ivBack).performClick();
        Screens.settle(500);
        assertEquals(1, page(sheet).getCommentType());
        page(sheet).getView().findViewById(R.id.tvCancel).performClick();
        Screens.settle(500);
        assertNull(news.getSupportFragmentManager().findFragmentByTag("primary"));
    }
}
