package app.favoritepost;

import android.app.Dialog;
import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.util.Log;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.fragment.app.FragmentManager;
import androidx.recyclerview.widget.RecyclerView;

import com.dorranix.currencypro.BiQuanApp;
import com.dorranix.currencypro.home.currency_bar.post.PostDetailActivity;
import com.dorranix.currencypro.main.R;
import com.dorranix.currencypro.network.req.IdString;
import com.dorranix.currencypro.network.req.LastIdString;
import com.dorranix.currencypro.network.resp.FollowResp;
import com.dorranix.currencypro.network.resp.NewsCommentResp;
import com.dorranix.currencypro.network.resp.NewsCommentResp.VO;
import com.scwang.smart.refresh.layout.SmartRefreshLayout;

import app.base.BaseActivity;
import app.base.BaseAdapter2;
import app.base.BaseFragment;
import app.base.RecyclerRefresher;
import app.home.post.CommentPrimaryDialog;
import app.home.post.NewsDetailCommentAdapter;
import app.router.Router;
import app.util.DensityUtil;
import app.util.ImageViewerHelper;
import app.widget.decor.UniformSpacingDecoration;
import app.widget.dialog.CommonBottomDialog;

import kotlin.jvm.internal.Intrinsics;
import kotlin.text.StringsKt;

import org.jetbrains.annotations.NotNull;
import org.jetbrains.annotations.Nullable;

import java.util.HashMap;

public final class MyFavoritePostFragment extends BaseFragment implements RecyclerRefresher.RefreshCallback, BaseAdapter2.InterListener {
    @NotNull
    public RecyclerRefresher<VO> refresher;
    @Nullable
    public LastIdString commentReq;
    public CommonBottomDialog reportDialog;
    public ImageViewerHelper imageViewerHelper;
    public CommonBottomDialog followReportDialog;
    public HashMap viewCache;
    @Nullable
    public NewsDetailCommentAdapter myAdapter;

    @NotNull
    public final RecyclerRefresher<VO> getRefresher() {
        RecyclerRefresher<VO> refresher = this.refresher;
        if(refresher == null) {
            Intrinsics.throwUninitializedPropertyAccessException("refresher");
        }

        return refresher;
    }

    public final void setRefresher(@NotNull RecyclerRefresher<VO> refresher) {
        Intrinsics.checkParameterIsNotNull(refresher, "<set-?>");
        this.refresher = refresher;
    }

    @Nullable
    public final LastIdString getCommentReq() {
        return this.commentReq;
    }

    public final void setCommentReq(@Nullable LastIdString commentReq) {
        this.commentReq = commentReq;
    }

    @Nullable
    public final NewsDetailCommentAdapter getMyAdapter() {
        return this.myAdapter;
    }

    public final void setMyAdapter(@Nullable NewsDetailCommentAdapter myAdapter) {
        this.myAdapter = myAdapter;
    }

    @Override
    public <T> boolean onReqSuccess(@Nullable T o, int code, @Nullable String msg, @Nullable String url) {
        boolean realBol = super.onReqSuccess(o, code, msg, url);   // 父类返回false 表示提前结束处理
        if (!realBol)
            return false;

        if(o instanceof NewsCommentResp) {
            getRefresher().onDataLoaded(((NewsCommentResp)o).data.list);
            getRefresher().finishLoading();
            if(this.myAdapter != null) {
                RecyclerView.Adapter adapter = this.myAdapter;
                adapter.notifyDataSetChanged();
            }

            BaseAdapter2 listAdapter = this.myAdapter;
            if (listAdapter == null || listAdapter.isEmpty() == true) {
                onNoData("", 0);
            } else {
                hideErrorLayout();
            }
        }else
        if (o instanceof FollowResp){
            BaseAdapter2<?, VO> followAdapter = getRefresher().getAdapter();
            if (followAdapter != null) {
                Iterable<VO> items = followAdapter.getItems();
                if (items != null) {
                    items.forEach(vo -> {
                        if(Intrinsics.areEqual((Object) vo.user.uid, (Object) ((FollowResp)o).data.uid)){
                            vo.isUserFollowed = ((FollowResp)o).data.isFollowed;
                            showToast(vo.isUserFollowed==1? "已关注":"已取消关注");
                            Log.d(getTAG(),"user "+vo.user.uid+" follow "+vo.isUserFollowed);
                            if (this.myAdapter != null) {
                                this.myAdapter.notifyDataSetChanged();
                            }
                        }
                    });
                }
            }

        }

        return true;
    }

    @Override
    public void onError(@NotNull Throwable e) {
        Intrinsics.checkParameterIsNotNull(e, "e");
        super.onError(e);
    }

    @Override
    public void onItemClick(final int id, final int position, int param1) {
        BaseAdapter2.InterListener.InterListenerDefaults.onItemClick(this, id, position, param1);
        VO vo = null;
        BaseAdapter2 adapter = this.myAdapter;
        if(adapter != null) {
            vo = (VO) adapter.getItem(position);
        }

        if (id == BaseAdapter2.ItemId.Companion.getFirstItemId()) {
            goUserHome(vo != null && vo.user != null ? vo.user.uid : null, 0);
        } else {
            final VO finalVo = vo;
            if (id == BaseAdapter2.ItemId.Companion.getSecondItemId()) {
                if (BiQuanApp.Companion.isLoggedIn()) {
                    final boolean followed = finalVo != null && finalVo.isUserFollowed == 1;

                    this.followReportDialog = DensityUtil.Companion.createFollowDialog$default(DensityUtil.displayUtils, getBaseAct(), position, followed, new CommonBottomDialog.ItemClickedListener() {
                        @Override
                        public void onItemClicked(@Nullable Integer v, @NotNull String label, @Nullable String param1, int index, @NotNull String param2) {
                            Intrinsics.checkParameterIsNotNull(label, "label");
                            Intrinsics.checkParameterIsNotNull(param2, "param2");
                            if(StringsKt.contains((CharSequence)label, (CharSequence)"关注", false) && v != null) {
                                Router.Companion router = Router.Companion;
                                router.followUser(finalVo != null && finalVo.user != null ? finalVo.user.uid : null, finalVo != null ? Integer.valueOf(finalVo.isUserFollowed) : null, MyFavoritePostFragment.this);
                                Dialog followDialog = MyFavoritePostFragment.this.followReportDialog;
                                if(followDialog != null) {
                                    followDialog.dismiss();
                                }
                            } else if(Intrinsics.areEqual((Object)label, (Object)"举报")) {
                                MyFavoritePostFragment.getReportDialog(MyFavoritePostFragment.this).show();
                            }

                        }
                    }, 0, 16, null);
                    CommonBottomDialog dialog = this.followReportDialog;
                    if(dialog != null) {
                        dialog.show();
                    }
                } else {
                    goLogin();
                }
            } else if (id == BaseAdapter2.ItemId.Companion.getThirdItemId()) {  // 打开图片
                Uri[] uris = new Uri[finalVo != null && finalVo.images != null ? finalVo.images.length : 0];
                int count = uris.length;

                for(int index = 0; index < count; ++index) {
                    String[] images = finalVo != null ? finalVo.images : null;
                    if(images == null) {
                        Intrinsics.throwNpe();
                    }

                    uris[index] = Uri.parse(images[index]);
                }

                com.jaeger.library.StatusBarUtil.setColor(this.getBaseAct(), -16777216, 0);
                ImageViewerHelper viewerHelper = this.imageViewerHelper;
                if(viewerHelper == null) {
                    Intrinsics.throwUninitializedPropertyAccessException("imageViewerHelper");
                }

                viewerHelper.show(this.getBaseAct(), null,  param1, uris);
            } else if (id == BaseAdapter2.ItemId.Companion.getFourthItemId()){  // 点击评论
                Bundle args = new Bundle();
                args.putInt("currencyId", finalVo != null ? finalVo.typeId : 0);
                args.putString("commentId", finalVo != null ? finalVo.commentId : null);
                args.putInt("type", finalVo != null ? finalVo.type : 1);
                args.putInt("total", finalVo != null ? finalVo.commentNumber : 0);
                CommentPrimaryDialog commentDialog = new CommentPrimaryDialog();

                commentDialog.setArguments(args);
                FragmentManager childFragmentManager = this.getChildFragmentManager();
                Intrinsics.checkExpressionValueIsNotNull(childFragmentManager, "childFragmentManager");

                commentDialog.show(childFragmentManager, "primary_comment");
            } else if (id == BaseAdapter2.ItemId.Companion.getSixthItemId()) {
                Intent intent = new Intent(this.getBaseAct(), PostDetailActivity.class);
                putStringParam("id", finalVo != null ? finalVo.commentId: null);
                putIntParam("type", finalVo != null ? finalVo.type: 0);
                this.startActivity(intent);
            }
        }
    }

    @Override
    public void onResume() {
        super.onResume();

        if(BiQuanApp.Companion.isLoggedIn())
        {
            LinearLayout noLogin = (LinearLayout)this.findViewCached(R.id.llNoLogin);
            Intrinsics.checkExpressionValueIsNotNull(noLogin, "llNoLogin");
            noLogin.setVisibility(View.GONE);
            BaseAdapter2 adapter = this.myAdapter;
            if(adapter != null && adapter.isEmpty() == true) {
                loadComments(false);
            }
            getRefresher().setEnableRefresh(true);
            getRefresher().setEnableLoadMore(true);
        } else {
            LinearLayout noLogin = (LinearLayout)this.findViewCached(R.id.llNoLogin);
            Intrinsics.checkExpressionValueIsNotNull(noLogin, "llNoLogin");
            noLogin.setVisibility(View.VISIBLE);
            getRefresher().reset();
        }
    }

    @Override
    public void onLoadMore() {
        getRefresher().setMode(RecyclerRefresher.RefreshMode.loadMore);
        LastIdString req = this.commentReq;
        if(req == null) {
            Intrinsics.throwNpe();
        }

        // 从最后一条的 commentId 继续加载
        BaseAdapter2 adapter = this.myAdapter;
        VO lastVo;
        String commentId;
        if (adapter == null || (lastVo = (VO) adapter.last()) == null || (commentId = lastVo.commentId) == null) {
            commentId = "0";
        }

        req.lastId = commentId;
        this.loadComments(true);
    }

    @Override
    public void onRefresh() {
        getRefresher().setMode(RecyclerRefresher.RefreshMode.refresh);
        LastIdString req = this.commentReq;
        if(req == null) {
            Intrinsics.throwNpe();
        }

        req.lastId = "0";
        loadComments(true);
    }

    private void loadComments(boolean doNotShowProgressBar) {
        sendReq(doNotShowProgressBar, "myFavouritePosts", this.commentReq);
    }


    @Override
    public int layoutRes() {
        return R.layout.layout_refresh_recyclerview;
    }


    @Override
    public void onViewCreated(@NotNull View view, @Nullable Bundle savedInstanceState) {
        Intrinsics.checkParameterIsNotNull(view, "view");
        super.onViewCreated(view, savedInstanceState);

        BaseActivity baseAct = this.getBaseAct();
        this.myAdapter = new NewsDetailCommentAdapter(baseAct);
        RecyclerView recyclerView = (RecyclerView)this.findViewCached(R.id.recyclerView);
        int spacing = DensityUtil.displayUtils.dpToPx(this.getBaseAct(), 16);
        recyclerView.addItemDecoration(new UniformSpacingDecoration(spacing));

        NewsDetailCommentAdapter adapter = this.myAdapter;
        if (adapter == null) {
            Intrinsics.throwNpe();
        }

        SmartRefreshLayout refreshLayout = (SmartRefreshLayout)this.findViewCached(R.id.refreshLayout);
        Intrinsics.checkExpressionValueIsNotNull(refreshLayout, "refreshLayout");
        RecyclerView listView = (RecyclerView)this.findViewCached(R.id.recyclerView);
        Intrinsics.checkExpressionValueIsNotNull(listView, "recyclerView");
        this.refresher = new RecyclerRefresher<>(adapter, refreshLayout, listView, this);
        BaseAdapter2 clickAdapter = this.myAdapter;
        if (clickAdapter != null) {
            clickAdapter.setClickListener(this);
        }

        this.commentReq = new LastIdString("0");
        this.reportDialog = DensityUtil.displayUtils.createDialog(this.getBaseAct(), new CommonBottomDialog.ItemClickedListener() {
            @Override
            public void onItemClicked(@Nullable Integer v, @NotNull String label, @Nullable String param1, int index, @NotNull String param2) {
                Intrinsics.checkParameterIsNotNull(label, "label");
                Intrinsics.checkParameterIsNotNull(param2, "param2");
                MyFavoritePostFragment fragment = MyFavoritePostFragment.this;
                String tips = fragment.getString(R.string.report_tips);
                Intrinsics.checkExpressionValueIsNotNull(tips, "getString(R.string.report_tips)");
                fragment.showToast(tips);
                CommonBottomDialog dialog = MyFavoritePostFragment.getReportDialog(MyFavoritePostFragment.this);
                dialog.dismiss();
            }
        });
        baseAct = this.getBaseAct();
        this.imageViewerHelper = new ImageViewerHelper(baseAct);
        ImageViewerHelper viewerHelper = this.imageViewerHelper;
        if(viewerHelper == null) {
            Intrinsics.throwUninitializedPropertyAccessException("imageViewerHelper");
        }

        viewerHelper.setStatusBarColor(Integer.valueOf(R.color.white));

        this.setNoDataText("你收藏的帖子会在这里显示") ;

    }

    @Override
    public void onItemClick(int id, int position) {
        BaseAdapter2.InterListener.InterListenerDefaults.onItemClick(this, id, position);

    }

    @Override
    public void onSomethingClick2(int id) {
        BaseAdapter2.InterListener.DefaultImpls.onSomethingClick2(this, id);

    }

    @Override
    public void onSomethingClick4(int id) {
        BaseAdapter2.InterListener.DefaultImpls.onSomethingClick4(this, id);

    }

    @Override
    public void onSomethingClick3(int id) {
        BaseAdapter2.InterListener.DefaultImpls.onSomethingClick3(this, id);

    }

    @Override
    public void onSomethingClick1(int id) {
        BaseAdapter2 adapter = this.myAdapter;
        VO vo = null;
        if(adapter != null) {
            vo = (VO)adapter.getItem(id);
        }

        Integer type = vo !=null? vo.type: null;

        if(type !=null && type == 1){
            this.sendReq("currencyCategoryFavour", new IdString(vo.commentId));
        }else if(type!=null && type == 2) {
            this.sendReq("currencyExchangeFavour", new IdString(vo.commentId));
        }else if(type !=null && type ==3)  this.sendReq("currencyTopicFavour", new IdString(vo.commentId));

    }


    @Override
    public View findViewCached(int id) {
        if (this.viewCache == null) {
            this.viewCache = new HashMap();
        }
        View cached = (View)this.viewCache.get(Integer.valueOf(id));
        if(cached == null) {
            View root = this.getView();
            if(root == null) {
                return null;
            }

            cached = root.findViewById(id);
            this.viewCache.put(Integer.valueOf(id), cached);
        }

        return cached;
    }

    @Override
    public void onEvent1() {
        BaseAdapter2.InterListener.DefaultImpls.onEvent1(this);

    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        clearViewCache();
    }

    @Override
    public void clearViewCache() {
        if(this.viewCache != null) {
            this.viewCache.clear();
        }
    }

    @NotNull
    public static final CommonBottomDialog getReportDialog(@NotNull MyFavoritePostFragment fragment) {
        CommonBottomDialog dialog = fragment.reportDialog;
        if(dialog == null) {
            Intrinsics.throwUninitializedPropertyAccessException("reportDialog");
        }

        return dialog;
    }

    @Override
    public void finishLoadMoreWithNoMoreData() {
        RecyclerRefresher.RefreshCallback.IRefresherDefaults.finishLoadMoreWithNoMoreData(this);
    }
}
