/*
 * Runs the comment-writing dialog on top of PostDialog: a text box, an image picker button, a
 * publish button and a cancel button. Typing keeps the publish button's enabled state and colour
 * in step with whether the text is blank. Publishing sends the text and comma-joined image list to
 * the callback, then locks the button until a delayed runnable restores it. View lookups go
 * through a per-instance id-to-view cache that is emptied when the view is destroyed.
 */
package app.comment.ui;

import android.app.Dialog;
import android.view.View;
import android.view.ViewTreeObserver;
import android.view.Window;
import android.widget.EditText;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.core.content.ContextCompat;
import androidx.core.view.ViewCompat;

import app.imagepicker.ImagePicker;
import app.base.BaseActivity;
import app.home.post.PostDialog;
import app.home.post.PostImagesAdapter;
import app.util.DensityUtil;
import app.util.ExtensionsKt;
import app.util.KeyboardAdjuster;

import kotlin.Unit;
import kotlin.collections.CollectionsKt;
import kotlin.jvm.functions.Function1;
import kotlin.jvm.internal.Intrinsics;
import kotlin.jvm.internal.Lambda;
import kotlin.text.StringsKt;

import org.jetbrains.annotations.NotNull;
import org.jetbrains.annotations.Nullable;

import java.util.HashMap;
import java.util.List;

/**
 * 发表评论
 */
public final class CommentPostDialog extends PostDialog implements PostImagesAdapter.ItemListener, View.OnClickListener {

    /**
     * 初始化
     */
    public CommentPostDialog(@NotNull ImagePicker vanGogh, @NotNull PostCallBack postCallBack) {
        // Hands the image picker and publish callback to PostDialog; onClick later reads them back
        // through getVanGogh and getPostCallBack.
        super(vanGogh, postCallBack);
    }

    /**
     * Sets the publish button from the given text: any non-whitespace character enables it in
     * gray_111, while "", "   " or only line breaks disable it in gray_999.
     */
    private final void checkComment(String s) {
        if (!StringsKt.isBlank(s)) {
            TextView publishView = (TextView) this.findViewCached(com.dorranix.yin.R.id.tvPublish);
            BaseActivity activity = this.getBaseActivity();
            // getColor needs a context, so a missing activity stops here with a
            // NullPointerException.
            if (activity == null) {
                Intrinsics.throwNpe();
            }
            publishView.setTextColor(ContextCompat.getColor(activity, com.dorranix.yin.R.color.gray_111));
            publishView = (TextView) this.findViewCached(com.dorranix.yin.R.id.tvPublish);
            publishView.setEnabled(true);
        } else {
            TextView publishView = (TextView) this.findViewCached(com.dorranix.yin.R.id.tvPublish);
            BaseActivity activity = this.getBaseActivity();
            if (activity == null) {
                Intrinsics.throwNpe();
            }
            publishView.setTextColor(ContextCompat.getColor(activity, com.dorranix.yin.R.color.gray_999));
            publishView = (TextView) this.findViewCached(com.dorranix.yin.R.id.tvPublish);
            publishView.setEnabled(false);
        }

    }

    @Override
    public void init() {
        // Detaches the keyboard helper from the dialog window's root view tree observer, so it
        // gets no more global layout callbacks for this dialog; each step is null-checked because
        // the dialog or window may not exist yet.
        Dialog dialog = this.getCurrentDialog();
        if (dialog != null) {
            Window window = dialog.getWindow();
            if (window != null) {
                View decorView = window.getDecorView();
                if (decorView != null) {
                    View rootView = decorView.getRootView();
                    if (rootView != null) {
                        ViewTreeObserver viewTreeObserver = rootView.getViewTreeObserver();
                        if (viewTreeObserver != null) {
                            viewTreeObserver.removeOnGlobalLayoutListener(this.getKeyBoardHelper());
                        }
                    }
                }
            }
        }

        DensityUtil densityUtil = DensityUtil.Companion;
        BaseActivity activity = this.getBaseActivity();
        if (activity == null) {
            Intrinsics.throwNpe();
        }
        EditText commentView = (EditText) this.findViewCached(com.dorranix.yin.R.id.etComment);
        TextView tipsView = (TextView) this.findViewCached(com.dorranix.yin.R.id.tvTextNumTips);
        // Ties the comment input to the counter text view with a limit of 1000.
        densityUtil.bindTextCounter(activity, commentView, tipsView, "", 1000);
        EditText commentView2 = (EditText) this.findViewCached(com.dorranix.yin.R.id.etComment);
        // Sets the button state once from text already in the box, so it is right before the user
        // makes any edit.
        this.checkComment(commentView2.getText().toString());
        // Runs 10 seconds after a publish to re-enable the button unless the text is blank by
        // then. It reads the content view directly instead of the cache and checks each step for
        // null, because the view may be gone by then.
        this.setRecoverTvSend(new Runnable() {
            @Override
            public final void run() {
                View contentView = CommentPostDialog.this.getContentView();
                if (contentView != null) {
                    TextView publishView = (TextView) contentView.findViewById(com.dorranix.yin.R.id.tvPublish);
                    if (publishView != null) {
                        publishView.setEnabled(!StringsKt.isBlank(((EditText) contentView.findViewById(com.dorranix.yin.R.id.etComment)).getText()));
                    }
                }
            }
        });
        EditText commentView3 = (EditText) this.findViewCached(com.dorranix.yin.R.id.etComment);
        // Adapts checkComment to the Kotlin one-argument function type that afterTextChanged
        // takes; invoke casts the argument to String and returns Unit.
        final class CommentTextListener extends Lambda implements Function1 {
            public final void onTextChanged(@NotNull String text) {
                CommentPostDialog.this.checkComment(text);
            }

            @Override
            public Object invoke(Object o) {
                onTextChanged((String) o);
                return Unit.INSTANCE;
            }

            CommentTextListener() {
                super(1);
            }
        }
        ExtensionsKt.afterTextChanged(commentView3, new CommentTextListener());
        // The image button and the publish button both route to this class's onClick, which tells
        // them apart by view identity.
        this.findViewCached(com.dorranix.yin.R.id.ivSelectImage).setOnClickListener(this);
        this.findViewCached(com.dorranix.yin.R.id.tvPublish).setOnClickListener(this);
        this.findViewCached(com.dorranix.yin.R.id.tvCancel).setOnClickListener(new View.OnClickListener() {
            @Override
            public final void onClick(View it) {
                CommentPostDialog.this.dismissDialog();
            }
        });
        // Tapping the post layer opens the soft keyboard on the comment input.
        this.findViewCached(com.dorranix.yin.R.id.rlPostLayer).setOnClickListener(new View.OnClickListener() {
            @Override
            public final void onClick(View it) {
                BaseActivity ownerActivity = CommentPostDialog.this.getBaseActivity();
                EditText commentInput = (EditText) CommentPostDialog.this.findViewCached(com.dorranix.yin.R.id.etComment);
                KeyboardAdjuster.showKeyboard(ownerActivity, commentInput);
            }
        });
        // Insets on the bottom frame go to a shared listener that logs its padding and consumes
        // the system window insets.
        ViewCompat.setOnApplyWindowInsetsListener((FrameLayout) this.findViewCached(com.dorranix.yin.R.id.flBottom), InsetsLogListener.INSTANCE);
    }


    /**
     * Compares the clicked view against the cached image and publish views; a click from any other
     * view does nothing.
     */
    @Override
    public void onClick(@Nullable View view) {
        if (Intrinsics.areEqual(view, (ImageView) this.findViewCached(com.dorranix.yin.R.id.ivSelectImage))) {
            // Opens the multi-image picker from getVanGogh, passing the host activity, 9 and true.
            this.getVanGogh().openMultiPicker(this.getActivity(), 9, true);
        } else if (Intrinsics.areEqual(view, (TextView) this.findViewCached(com.dorranix.yin.R.id.tvPublish))) {
            EditText commentView = (EditText) this.findViewCached(com.dorranix.yin.R.id.etComment);
            String content = commentView.getText().toString();
            List<String> imageUrls = null;
            PostImagesAdapter adapter = this.getAdapter();
            String picUrl;
            // Joins the adapter's image list with commas and no prefix, suffix or length limit
            // (limit -1), so ["a", "b"] becomes "a,b"; a missing adapter or list gives null here.
            if (adapter != null && (imageUrls = adapter.getImages()) != null) {
                picUrl = CollectionsKt.joinToString(imageUrls, (CharSequence) ",", (CharSequence) "", (CharSequence) "", -1, (CharSequence) "...", null);
            }else {
                picUrl = null;
            }

            // A null picUrl is sent as an empty string, so the callback never receives null for
            // images.
            this.getPostCallBack().onPublish(content, picUrl == null ? "" : picUrl);
            ((TextView) this.findViewCached(com.dorranix.yin.R.id.tvPublish)).removeCallbacks(this.getRecoverTvSend());
            // The pending recovery runnable is removed before this 10000 ms post, so rapid
            // repeated publishes keep only one pending recovery, timed from the latest publish.
            this.findViewCached(com.dorranix.yin.R.id.tvPublish).postDelayed(this.getRecoverTvSend(), 10000L);
            TextView publishView = (TextView) this.findViewCached(com.dorranix.yin.R.id.tvPublish);
            // Disabling right after posting blocks further taps until the recovery runnable runs.
            publishView.setEnabled(false);
        }
    }

    @Override
    public int layoutRes() {
        return com.dorranix.yin.R.layout.dialog_yin_post;
    }

    /**
     * These static helpers let code outside the class read and set the base activity and content
     * view and run checkComment on a given dialog.
     */
    @Nullable
    public static final BaseActivity accessGetBaseActivity(CommentPostDialog ds) {
        return ds.getBaseActivity();
    }

    public static final void accessSetBaseActivity(CommentPostDialog ds, @Nullable BaseActivity activity) {
        ds.setBaseActivity(activity);
    }

    public static final void accessSetContentView(CommentPostDialog ds, @Nullable View view) {
        ds.setContentView(view);
    }

    @Nullable
    public static final View accessGetContentView(CommentPostDialog ds) {
        return ds.getContentView();
    }

    public static final void accessCheckComment(CommentPostDialog ds, @NotNull String s) {
        ds.checkComment(s);
    }


    /**
     * Maps a view id to the view found for it; created on first lookup and emptied in
     * clearViewCache.
     */
    public HashMap viewCache;

    /**
     * Returns the cached view for the id, or searches getView() and caches the result; if
     * getView() is null it returns null and caches nothing. A search that finds nothing stores
     * null, so the next call searches again.
     */
    public View findViewCached(int key) {
        if (this.viewCache == null) {
            this.viewCache = new HashMap();
        }
        View view = (View)this.viewCache.get(key);
        if (view == null) {
            View rootView = this.getView();
            if (rootView == null) {
                return null;
            }
            view = rootView.findViewById(key);
            this.viewCache.put(key, view);
        }
        return view;
    }

    /**
     * Clearing after the view is destroyed stops later lookups from returning views of the old
     * hierarchy.
     */
    @Override
    public void onDestroyView() {
        super.onDestroyView();
        this.clearViewCache();
    }

    public void clearViewCache() {
        if (this.viewCache != null) {
            this.viewCache.clear();
        }
    }
}
