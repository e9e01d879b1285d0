/*
 * Drives a circle page. onCreate reads the id and type extras, and setupViews builds the adapter
 * and its Refresher. The subclass's loadDetail and loadComments then send requests built from
 * getDetailParams and getListParams. Every response returns through onReqSuccess, which routes it
 * by class to the header, the list or a full refresh. lastId is the paging cursor shared by
 * onLoadMore and refreshData. Publishing uploads any picked images first and then sends one
 * publishPostOrComment request.
 */
package app.home.obtetia;

import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import java.util.ArrayList;
import java.util.List;

import app.base.BaseActivity;
import app.base.BaseAdapter2;
import app.base.BaseDialogFragment;
import app.base.Refresher;
import app.home.post.PostDialog;
import app.imagepicker.CropParams;
import app.imagepicker.ImagePicker;
import app.router.Router;
import app.util.ImageViewerHelper;
import app.widget.dialog.CommonBottomDialog;
import com.dorranix.currencypro.main.R;
import com.dorranix.currencypro.network.req.Id;
import com.dorranix.currencypro.network.req.IdLastIdString;
import com.dorranix.currencypro.network.req.PublishReq;
import com.dorranix.currencypro.network.resp.CurrencyDetailResp;
import com.dorranix.currencypro.network.resp.FavourResp;
import com.dorranix.currencypro.network.resp.FollowResultResp;
import com.dorranix.currencypro.network.resp.NewsCommentResp;
import com.dorranix.currencypro.network.resp.PublishResp;
import com.dorranix.currencypro.network.resp.ScoreResp;
import com.scwang.smart.refresh.layout.SmartRefreshLayout;

/**
 * A circle's page (category, exchange or topic, by the extras id/type of Router.openPostList):
 * the circle header, its post list with refresh and load more, join, comment and post.
 */
public abstract class CurrencyPostsBaseActivity extends BaseActivity implements Refresher.IRefresher,
        BaseAdapter2.InterListener, PostDialog.PostCallBack, View.OnClickListener {
    private CurrencyPostsAdapter adapter;
    private Refresher<NewsCommentResp.VO> refresher;
    /**
     * Report sheet, built on first use in onCommentItemClick and reused afterwards.
     */
    private CommonBottomDialog dialog;
    /**
     * Set only through setCommentDialog; onActivityResult and the PublishResp branch act on it
     * only when it is present.
     */
    private BaseDialogFragment commentDialog;
    private final ImagePicker imagePicker = new ImagePicker();
    private ImageViewerHelper imageViewerHelper;
    /**
     * targetId and type are read from the launching intent and are 0 when absent. targetId keys
     * every request, and type goes into each PublishReq.
     */
    private int targetId;
    private int type;
    /**
     * Paging cursor: empty asks for the first page, otherwise it holds the commentId of the last
     * loaded item.
     */
    private String lastId = "";

    public abstract void loadDetail(boolean doNotShowProgressBar);

    public abstract void loadComments();

    /** Colour resource of the header, 0 for none. */
    public int headerColor() {
        return 0;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        targetId = getIntParam("id", 0);
        type = getIntParam("type", 0);
        // setupViews must run first: it sets the content view and creates the adapter and
        // refresher that the loads below rely on.
        setupViews();
        RecyclerView recyclerView = (RecyclerView) findViewById(R.id.recyclerView);
        // A layout manager already set by the layout or by setupViews is kept; only a missing one
        // is replaced by a vertical list.
        if (recyclerView.getLayoutManager() == null) {
            recyclerView.setLayoutManager(new LinearLayoutManager(this));
        }
        imageViewerHelper = new ImageViewerHelper(this);
        // false lets the first detail load show its progress bar, while refreshData passes true.
        // The detail and the first page are requested together, not one after the other.
        loadDetail(false);
        loadComments();
    }

    public void setupViews() {
        setContentView(R.layout.activity_currency_posts);
        adapter = new CurrencyPostsAdapter(this);
        // headerColor is called twice here, and 0 becomes null, so the adapter gets no header
        // colour.
        adapter.setHeaderBGColor(headerColor() != 0 ? headerColor() : null);
        adapter.setClickListener(this);
        // Refresher ties the adapter to the refresh layout and the list, and calls back onRefresh
        // and onLoadMore on this activity.
        refresher = new Refresher<>(adapter, (SmartRefreshLayout) findViewCached(R.id.refreshLayout),
                (RecyclerView) findViewCached(R.id.recyclerView), this);
        // tvSend clicks land in onClick, which is empty here, so a subclass decides what sending
        // does.
        findViewCached(R.id.tvSend).setOnClickListener(this);
    }

    @Override
    public void onClick(View v) {
    }

    @Override
    public void onBackPressed() {
        // While the image viewer is open, back only closes the viewer.
        if (imageViewerHelper != null && imageViewerHelper.isShown()) {
            imageViewerHelper.hide();
        } else {
            super.onBackPressed();
        }
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Picker results are used only while the composer is a PostDialog; other results are left
        // to the base class.
        if (!(commentDialog instanceof PostDialog)) {
            return;
        }
        // The composer's picker result comes back here; the dialog shows the whole selection.
        PostDialog post = (PostDialog) commentDialog;
        // Cropping is off, so results arrive through onPicked and onCropped stays empty.
        imagePicker.onActivityResult(requestCode, resultCode, data, this, new CropParams.Builder().setCropping(false).build(),
                new ImagePicker.ImageResultListener() {
                    @Override
                    public void onCropped(int targetWidth, Uri croppedFile) {
                    }

                    @Override
                    public void onPicked(List<String> imagePaths, List<Uri> uris) {
                        post.clearImage();
                        for (String path : imagePaths) {
                            post.addImage(path);
                        }
                    }
                });
    }

    public Id getDetailParams() {
        return new Id(targetId);
    }

    public IdLastIdString getListParams() {
        // The list request carries the cursor, so the same call serves the first page and each
        // later one.
        return new IdLastIdString(targetId, lastId);
    }

    public int getTargetId() {
        return targetId;
    }

    public void refreshData() {
        // The mode and the cursor are reset before the loads so the answer is taken as a fresh
        // first page.
        refresher.setMode(Refresher.Mode.refresh);
        lastId = "";
        loadDetail(true);
        loadComments();
    }

    @Override
    public void onRefresh() {
        refreshData();
    }

    @Override
    public void onLoadMore() {
        NewsCommentResp.VO last = adapter.last();
        // An empty list, or a last item without a commentId, yields "", which asks for the first
        // page again.
        lastId = last != null && last.commentId != null ? last.commentId : "";
        loadComments();
    }

    @Override
    public void onItemClick(int id, int position, int extend) {
        // Join clicks go to onSomethingClick1 with the row. Any other id goes to
        // onCommentItemClick, with extend passed on as the image index.
        if (id == CurrencyPostsAdapter.ItemId.Companion.getJoin()) {
            onSomethingClick1(position);
        } else {
            onCommentItemClick(id, position, extend);
        }
    }

    @Override
    public void onSomethingClick4(int position) {
        onSomethingClick1(position);
    }

    /** 2 more (report), 3 an image of the post, 4/5 its comments, 6 the post. */
    public void onCommentItemClick(int id, int position, int itemPosition) {
        // A position with no item returns without any action.
        NewsCommentResp.VO vo = adapter.getItem(position);
        if (vo == null) {
            return;
        }
        if (id == BaseAdapter2.ItemId.Companion.getSecondItemId()) {
            if (dialog == null) {
                // The report choice sends nothing: it only shows a toast and closes the sheet.
                dialog = app.util.DensityUtil.createReportDialog(this, (itemId, label, value, index, param) -> {
                    showToast(getString(R.string.report_tips));
                    dialog.dismiss();
                });
            }
            dialog.show();
        } else if (id == BaseAdapter2.ItemId.Companion.getThirdItemId() && vo.images != null) {
            imageViewerHelper.show(this, null, itemPosition, vo.images);
        } else {
            Router.Companion.openPostDetail(this, vo.commentId, vo.type, 0);
        }
    }

    @Override
    public void onPublish(String comment, String images) {
        final List<Router.UploadWrapper> wrappers = new ArrayList<>();
        // images is a comma-separated list and empty parts are skipped. For example,
        // "a.jpg,,b.jpg" makes two wrappers with indexes 0 and 1, and "" makes none.
        for (String path : images.split(",")) {
            if (!path.isEmpty()) {
                wrappers.add(new Router.UploadWrapper(path, null, null, wrappers.size(), null));
            }
        }
        // With no images the text is sent at once with an empty image string.
        if (wrappers.isEmpty()) {
            sendReq("publishPostOrComment", new PublishReq(comment, targetId, "", type, null));
            return;
        }
        Router.Companion.uploadFiles(this, wrappers, new Router.IUpload() {
            @Override
            public void onStart() {
            }

            @Override
            public void onItemUploaded(Router.UploadWrapper wrapper) {
            }

            @Override
            public void onItemFailed(Router.UploadWrapper wrapper) {
            }

            @Override
            public void onFinish() {
                // Joins only the URLs that were uploaded, in wrapper order. Results u1, none, u3
                // give "u1,u3". If every upload fails, the post is sent without images.
                StringBuilder urls = new StringBuilder();
                for (Router.UploadWrapper w : wrappers) {
                    if (w.getUrl() != null) {
                        urls.append(urls.length() > 0 ? "," : "").append(w.getUrl());
                    }
                }
                sendReq("publishPostOrComment", new PublishReq(comment, targetId, urls.toString(), type, null));
            }
        });
    }

    @Override
    public <T> boolean onReqSuccess(T o, int code, String msg, String url) {
        // The base class's result decides whether this response is handled at all.
        if (!super.onReqSuccess(o, code, msg, url)) {
            return false;
        }
        if (o instanceof CurrencyDetailResp) {
            adapter.setCurrencyDetailResp((CurrencyDetailResp) o);
            adapter.notifyDataSetChanged();
        } else if (o instanceof NewsCommentResp) {
            // The refresher receives the page and ends its loading state, then the list redraws.
            refresher.onDataLoaded(((NewsCommentResp) o).data.list);
            refresher.finishLoading();
            adapter.notifyDataSetChanged();
        } else if (o instanceof FollowResultResp) {
            CurrencyDetailResp detail = adapter.getCurrencyDetailResp();
            if (detail != null && detail.data != null) {
                // The follow state changes in place without a reload. followNum 10 with isFollow 1
                // becomes 11; any other isFollow makes it 9.
                detail.data.followed = ((FollowResultResp) o).data.isFollow;
                detail.data.followNum += detail.data.followed == 1 ? 1 : -1;
            }
            adapter.notifyDataSetChanged();
        } else if (o instanceof ScoreResp) {
            // A scored comment empties the input box, re-enables send and reloads everything.
            View etComment = findViewById(R.id.etComment);
            if (etComment instanceof EditText) {
                ((EditText) etComment).setText("");
            }
            View tvSend = findViewById(R.id.tvSend);
            if (tvSend != null) {
                tvSend.setEnabled(true);
            }
            refreshData();
        } else if (o instanceof PublishResp) {
            // isAdded keeps dismiss from being called on a dialog that is not attached.
            if (commentDialog != null && commentDialog.isAdded()) {
                commentDialog.dismiss();
            }
            refreshData();
        } else if (o instanceof FavourResp) {
            refreshData();
        }
        // Returns true even for response types not listed here, once the base class has accepted
        // them.
        return true;
    }

    public View findViewCached(int id) {
        // Delegates to the base class's view cache.
        return findCachedView(id);
    }

    public CurrencyPostsAdapter getAdapter() {
        return adapter;
    }

    public void setAdapter(CurrencyPostsAdapter adapter) {
        this.adapter = adapter;
    }

    public void setRefresher(Refresher<NewsCommentResp.VO> refresher) {
        this.refresher = refresher;
    }

    public CommonBottomDialog getDialog() {
        return dialog;
    }

    public void setDialog(CommonBottomDialog dialog) {
        this.dialog = dialog;
    }

    public ImagePicker getImagePicker() {
        return imagePicker;
    }

    public BaseDialogFragment getCommentDialog() {
        return commentDialog;
    }

    public void setCommentDialog(BaseDialogFragment commentDialog) {
        this.commentDialog = commentDialog;
    }
}
