/*
 * Hosts the comment pages in a bottom sheet whose child fragment manager keeps the list as the
 * root page and each opened reply thread on its back stack. Navigation arrives over EventBus while
 * the sheet is started: an ArgumentsHolder opens a replies page built from its arguments, a
 * PlaceholderModel pops and an EmptyModel closes. The last two are ignored while the current page
 * shows its own menu.
 */
package app.comment.ui;

import android.app.Dialog;
import android.os.Bundle;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;

import androidx.fragment.app.Fragment;

import com.dorranix.yin.R;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

import app.base.BaseDialogFragment;
import app.feed.recommend.YinNewsCommentsFragment;
import app.model2.ArgumentsHolder;
import app.model2.EmptyModel;
import app.model2.PlaceholderModel;

/**
 * Comment sheet of an article: the comment list of a news item ("news") or a post ("post") first
 * (commentType 1), a comment's replies pushed on top of it (commentType 2), back pops, cancel closes.
 */
public class CommentDialog extends BaseDialogFragment {

    @Override
    public int layoutRes() {
        return R.layout.dialog_yin_comments;
    }

    private Fragment page(Bundle args, int commentType) {
        // The arguments are copied, so adding commentType never changes the Bundle the caller
        // holds. Any articleType other than "post", or none at all, gives the news list.
        Bundle b = args == null ? new Bundle() : new Bundle(args);
        b.putInt("commentType", commentType);
        Fragment f = "post".equals(b.getString("articleType")) ? new PostCommentsFragment() : new YinNewsCommentsFragment();
        f.setArguments(b);
        return f;
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        if (savedInstanceState == null) {
            // Only the first creation adds the list; after recreation the restored child pages
            // remain.
            getChildFragmentManager().beginTransaction().replace(R.id.flCommentContainer, page(getArguments(), 1)).commit();
        }
    }

    @Override
    public void onStart() {
        super.onStart();
        Dialog dialog = getDialog();
        Window window = dialog != null ? dialog.getWindow() : null;
        if (window != null) {
            // The sheet takes 70% of the screen height: on a display 2400 px tall it is 1680 px.
            window.setLayout(ViewGroup.LayoutParams.MATCH_PARENT, (int) (getResources().getDisplayMetrics().heightPixels * 0.7f));
            window.setGravity(Gravity.BOTTOM);
        }
        EventBus.getDefault().register(this);
    }

    @Override
    public void onStop() {
        EventBus.getDefault().unregister(this);
        super.onStop();
    }

    /** The page's own menu (ExpandableDialog, tag "selector") posts the same back/cancel events. */
    private boolean menuOpen() {
        Fragment current = getChildFragmentManager().findFragmentById(R.id.flCommentContainer);
        // Without this check, one back or cancel event would both close the menu and pop or
        // dismiss the sheet beneath it.
        return current != null && current.isAdded() && current.getChildFragmentManager().findFragmentByTag("selector") != null;
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onOpenDetail(ArgumentsHolder holder) {
        getChildFragmentManager().beginTransaction().replace(R.id.flCommentContainer, page(holder.getArguments(), 2))
                .addToBackStack(null).commit();
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onBack(PlaceholderModel event) {
        if (!menuOpen()) getChildFragmentManager().popBackStack();
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onCancel(EmptyModel event) {
        if (!menuOpen()) dismiss();
    }
}
