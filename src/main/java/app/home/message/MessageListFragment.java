package app.home.message;

import android.content.Intent;
import android.os.Bundle;
import android.util.Log;
import android.view.View;
import android.widget.LinearLayout;

import androidx.recyclerview.widget.RecyclerView;

import app.base.BaseActivity;
import app.base.BaseAdapter2;
import app.base.BaseFragment;
import app.base.RecyclerRefresher;
import app.model.BadgeState;
import app.model.ChatTarget;
import app.model.EmptyModelC;
import app.model.IntRange;
import app.util.DensityUtil;
import app.widget.decor.UniformSpacingDecoration;

import com.dorranix.currencypro.BiQuanApp;
import com.dorranix.currencypro.home.main.NewsDetailActivity2;
import com.dorranix.currencypro.main.R;
import com.dorranix.currencypro.network.req.LastId;
import com.dorranix.currencypro.network.req.MessageListReq;
import com.dorranix.currencypro.network.resp.BasicUser;
import com.dorranix.currencypro.network.resp.MessageListResp;
import com.scwang.smart.refresh.layout.SmartRefreshLayout;

import kotlin.NoWhenBranchMatchedException;
import kotlin.jvm.internal.Intrinsics;

import org.jetbrains.annotations.NotNull;
import org.jetbrains.annotations.Nullable;

import java.util.HashMap;

import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

public class MessageListFragment extends BaseFragment implements RecyclerRefresher.RefreshCallback, BaseAdapter2.InterListener {
    public MessageListReq messageListReq;
    @Nullable
    public BaseAdapter2<? extends BaseAdapter2.BaseViewHolder, MessageListResp.VO> adapter;
    @Nullable
    public RecyclerRefresher<MessageListResp.VO> refresher;
    public HashMap cachedViews;
    public MessageMainFragment.TabType tabType;

    @Nullable
    @Override
    public RecyclerRefresher<?> refresher() {
        return this.refresher;
    }

    @Nullable
    public final BaseAdapter2<BaseAdapter2.BaseViewHolder, MessageListResp.VO> getAdapter() {
        return (BaseAdapter2<BaseAdapter2.BaseViewHolder, MessageListResp.VO>) this.adapter;
    }

    @Nullable
    public final RecyclerRefresher<MessageListResp.VO> getRefresher() {
        return this.refresher;
    }

    public void hideNoLogin() {
        LinearLayout linearLayout = (LinearLayout) findViewCached(R.id.llNoLogin);
        Intrinsics.checkExpressionValueIsNotNull(linearLayout, "llNoLogin");
        linearLayout.setVisibility(View.GONE);
    }

    public void initAdapter() {
        MessageListFragment messageListFragment = this;
        BaseActivity activity = messageListFragment.getBaseAct();
        messageListFragment.adapter = new MessageListAdapter(activity);
        BaseAdapter2 currentAdapter = messageListFragment.adapter;
        if (currentAdapter == null) {
            Intrinsics.throwNpe();
        }
        SmartRefreshLayout smartRefreshLayout = (SmartRefreshLayout) messageListFragment.findViewCached(R.id.refreshLayout);
        Intrinsics.checkExpressionValueIsNotNull(smartRefreshLayout, "refreshLayout");
        RecyclerView recyclerView = (RecyclerView) messageListFragment.findViewCached(R.id.recyclerView);
        Intrinsics.checkExpressionValueIsNotNull(recyclerView, "recyclerView");
        messageListFragment.refresher = new RecyclerRefresher<>(currentAdapter, smartRefreshLayout, recyclerView, messageListFragment);
        UniformSpacingDecoration u = new UniformSpacingDecoration(DensityUtil.dpToPx(messageListFragment.getBaseAct(), 16));
        ((RecyclerView) messageListFragment.findViewCached(R.id.recyclerView)).addItemDecoration(u);
        BaseAdapter2 item = messageListFragment.adapter;
        if (item != null) {
            item.setClickListener(messageListFragment);
        }
    }

    public void showNoLogin() {
        LinearLayout linearLayout = (LinearLayout) findViewCached(R.id.llNoLogin);
        Intrinsics.checkExpressionValueIsNotNull(linearLayout, "llNoLogin");
        linearLayout.setVisibility(View.VISIBLE);
    }

    @Override
    public void finishLoadMoreWithNoMoreData() {
        RecyclerRefresher.RefreshCallback.IRefresherDefaults.finishLoadMoreWithNoMoreData(this);
    }

    @Override
    public void onSomethingClick4(int position) {
        BasicUser user;
        BaseAdapter2<? extends BaseAdapter2.BaseViewHolder, MessageListResp.VO> baseAdapter2 = this.adapter;
        MessageListResp.VO item = baseAdapter2 != null ? baseAdapter2.getItem(position) : null;
        user = item != null ? item.user : null;
        // default-argument bridge: the second argument takes its default value
        openUserPage(user != null ? user.uid : null);
    }

    @Override
    public void onSomethingClick5(int position) {
        BaseAdapter2.InterListener.DefaultImpls.onSomethingClick5(this, position);
    }

    @Override
    public void onEvent1() {
        BaseAdapter2.InterListener.DefaultImpls.onEvent1(this);
    }

    @Override
    public void onRefresh() {
        LastId messageListReq2 = this.messageListReq;
        if (messageListReq2 != null) {
            messageListReq2.lastId = 0;
            load(RecyclerRefresher.RefreshMode.refresh);
        }
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public final void messageRead(@NotNull IntRange intRange) {
        Iterable<MessageListResp.VO> items;
        Intrinsics.checkParameterIsNotNull(intRange, "event");
        Log.d(getTAG(), "messageRead");
        MessageMainFragment.TabType tabType2 = this.tabType;
        if (tabType2 == null) {
            Intrinsics.throwUninitializedPropertyAccessException("tabType");
        }
        if (tabType2.getValue() == 0 || intRange.getEnd() == tabType2.getValue()) {
            BaseAdapter2<? extends BaseAdapter2.BaseViewHolder, MessageListResp.VO> baseAdapter2 = this.adapter;
            if (!(baseAdapter2 == null || (items = baseAdapter2.getItems()) == null)) {
                for (MessageListResp.VO vo : items) {
                    int i = vo.noticeId;
                    int i2 = vo.type;
                    if ((i2 == intRange.getEnd()) && i == intRange.getStart()) {
                        Log.d(getTAG(), "bingo: type: " + intRange.getEnd() + ", messageId: " + intRange.getStart());
                        vo.hasRead = 1;
                        RecyclerView.Adapter gVar = this.adapter;
                        if (gVar != null) {
                            gVar.notifyDataSetChanged();
                        }
                    }
                }
            }
        }
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public final void newMessage(@NotNull ChatTarget chatTarget) {
        Intrinsics.checkParameterIsNotNull(chatTarget, "event");
        onRefresh();
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public final void onBadgeRefresh(@NotNull BadgeState badgeState) {
        Intrinsics.checkParameterIsNotNull(badgeState, "badgeRefreshEvent");
        Log.d(getTAG(), "onBadgeRefresh");
        if (badgeState.getBadge().data.totalCount == 0) {
            Iterable<MessageListResp.VO> iterable = null;
            BaseAdapter2<? extends BaseAdapter2.BaseViewHolder, MessageListResp.VO> baseAdapter2 = this.adapter;
            if (baseAdapter2 != null) {
                iterable = baseAdapter2.getItems();
            }
            Iterable<MessageListResp.VO> iterable2 = iterable;
            if (iterable2 != null) {
                for (MessageListResp.VO vO : iterable2) {
                    vO.hasRead = 1;
                    RecyclerView.Adapter gVar = this.adapter;
                    if (gVar != null) {
                        gVar.notifyDataSetChanged();
                    }
                }
            }
        }
    }

    @Override
    public void onResume() {
        super.onResume();
        MessageListFragment messageListFragment = this;
        if (BiQuanApp.companion.isLoggedIn()) {
            SmartRefreshLayout smartRefreshLayout = (SmartRefreshLayout) messageListFragment.findViewCached(R.id.refreshLayout);
            Intrinsics.checkExpressionValueIsNotNull(smartRefreshLayout, "refreshLayout");
            smartRefreshLayout.setVisibility(View.VISIBLE);
            messageListFragment.hideNoLogin();
            BaseAdapter2 item = messageListFragment.adapter;
            if (item != null && item.isEmpty()) {
                messageListFragment.load(RecyclerRefresher.RefreshMode.refresh);
                return;
            }
            return;
        }
        SmartRefreshLayout smartRefreshLayout2 = (SmartRefreshLayout) messageListFragment.findViewCached(R.id.refreshLayout);
        Intrinsics.checkExpressionValueIsNotNull(smartRefreshLayout2, "refreshLayout");
        smartRefreshLayout2.setVisibility(View.GONE);
        messageListFragment.showNoLogin();
        RecyclerRefresher<MessageListResp.VO> recyclerRefresher = messageListFragment.refresher;
        if (recyclerRefresher != null) {
            recyclerRefresher.reset();
        }
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public final void onStick(@NotNull EmptyModelC emptyModelC) {
        Intrinsics.checkParameterIsNotNull(emptyModelC, "event");
        Log.d(getTAG(), "isVisible: " + getUserVisibleHint());
        if (getUserVisibleHint()) {
            stickOrRefresh();
        }
    }

    @Override
    public void onViewCreated(@NotNull View view, @Nullable Bundle bundle) {
        Intrinsics.checkParameterIsNotNull(view, "view");
        super.onViewCreated(view, bundle);
        this.tabType = MessageMainFragment.TabType.Companion.fromValue(getIntParam("tab"));
        MessageMainFragment.TabType tabType1 = this.tabType;
        if (tabType1 == null) {
            Intrinsics.throwUninitializedPropertyAccessException("tabType");
        }
        Log.d(getTAG(), "tab: " + tabType1.getValue());
        MessageMainFragment.TabType tabType2 = this.tabType;
        if (tabType2 == null) {
            Intrinsics.throwUninitializedPropertyAccessException("tabType");
        }
        this.messageListReq = new MessageListReq(0, tabType2.getValue());
        initAdapter();
        StringBuilder sb = new StringBuilder();
        sb.append("你收到的");
        MessageMainFragment.TabType tabType3 = this.tabType;
        if (tabType3 == null) {
            Intrinsics.throwUninitializedPropertyAccessException("tabType");
        }
        String str;
        switch (tabType3) {
            case total:
                str = "全部";
                break;
            case comment:
                str = "评论";
                break;
            case favour:
                str = "点赞";
                break;
            case follow:
                str = "关注";
                break;
            case chat:
                str = "私信";
                break;
            default:
                throw new NoWhenBranchMatchedException();
        }
        sb.append(str);
        sb.append("消息会在这里显示");
        setNoDataText(sb.toString());
        setStartEventBus(true);
    }

    @Override
    public int layoutRes() {
        return R.layout.layout_refresh_recyclerview;
    }

    public final void setAdapter(@Nullable BaseAdapter2<? extends BaseAdapter2.BaseViewHolder, MessageListResp.VO> baseAdapter2) {
        this.adapter = baseAdapter2;
    }

    @Override
    public void onItemClick(int id, int position, int extend) {
        BaseAdapter2.InterListener.DefaultImpls.onItemClick(this, id, position, extend);
    }

    public final void setRefresher(@Nullable RecyclerRefresher<MessageListResp.VO> recyclerRefresher) {
        this.refresher = recyclerRefresher;
    }

    @Override
    public void onSomethingClick3(int position) {
        BaseAdapter2.InterListener.DefaultImpls.onSomethingClick4(this, position);
    }

    public final void load(@NotNull RecyclerRefresher.RefreshMode refreshMode) {
        Intrinsics.checkParameterIsNotNull(refreshMode, "refreshMode");
        if (BiQuanApp.companion.isLoggedIn()) {
            sendReq(new RefreshCallback(refreshMode), true, "messageList", new Object[]{this.messageListReq});
        }
    }

    @Override
    public void onLoadMore() {
        LastId messageListReq2 = this.messageListReq;
        if (messageListReq2 != null) {
            BaseAdapter2<? extends BaseAdapter2.BaseViewHolder, MessageListResp.VO> baseAdapter2 = this.adapter;
            int i = 0;
            MessageListResp.VO last = baseAdapter2 != null ? baseAdapter2.last() : null;
            if (last != null) {
                i = last.noticeId;
            }
            messageListReq2.lastId = i;
        }
        load(RecyclerRefresher.RefreshMode.loadMore);
    }

    @Override
    public void onSomethingClick2(int position, int itemId) {
        BaseAdapter2.InterListener.DefaultImpls.onSomethingClick2(this, position, itemId);
    }

    @Override
    public void onSomethingClick1(int position) {
        BaseAdapter2<? extends BaseAdapter2.BaseViewHolder, MessageListResp.VO> baseAdapter2 = this.adapter;
        MessageListResp.VO item = baseAdapter2 != null ? baseAdapter2.getItem(position) : null;
        BasicUser basicUser = null;
        if (!(item == null || item.hasRead != 0)) {
            Log.d(getTAG(), "messageId: " + item.noticeId);
            putIntParam("messageId", item.noticeId);
        }
        if ((item != null && item.type == 1) || (item != null && item.type == 2)) {
            MessageListResp.News news = item.news;
            putStringParam("id", news != null ? news.newsId : null);
            startActivity(new Intent(getBaseAct(), NewsDetailActivity2.class));
        } else if (item == null || item.type != 3) {
            return;
        } else {
            basicUser = item.user;
            goUserHome(basicUser != null ? basicUser.uid : null, item.noticeId);
        }
    }

    @Override
    public View findViewCached(int i) {
        if (this.cachedViews == null) {
            this.cachedViews = new HashMap();
        }
        View view = (View) this.cachedViews.get(Integer.valueOf(i));
        if (view != null) {
            return view;
        }
        View view2 = getView();
        if (view2 == null) {
            return null;
        }
        View findViewById = view2.findViewById(i);
        this.cachedViews.put(Integer.valueOf(i), findViewById);
        return findViewById;
    }

    @Override
    public void clearViewCache() {
        HashMap hashMap = this.cachedViews;
        if (hashMap != null) {
            hashMap.clear();
        }
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        clearViewCache();
    }

    public final class RefreshCallback extends BaseFragment.BaseCallback {
        public final RecyclerRefresher.RefreshMode refreshMode;

        public RefreshCallback(@NotNull RecyclerRefresher.RefreshMode refreshMode) {
            super();
            Intrinsics.checkParameterIsNotNull(refreshMode, "refreshMode");
            this.refreshMode = refreshMode;
        }

        @Override
        public <T> boolean onReqSuccess(T o, int code, @Nullable String msg, @Nullable String url) {
            if (!super.onReqSuccess(o, code, msg, url)) {
                return false;
            }
            if (o instanceof MessageListResp) {
                RecyclerRefresher<MessageListResp.VO> recyclerRefresher = MessageListFragment.this.getRefresher();
                if (recyclerRefresher != null) {
                    recyclerRefresher.setMode(refreshMode);
                }
                BaseAdapter2<BaseAdapter2.BaseViewHolder, MessageListResp.VO> currentAdapter = MessageListFragment.this.getAdapter();
                // the empty view is shown when nothing came back and nothing stays listed (a refresh replaces the list)
                if (currentAdapter != null && (currentAdapter.isEmpty() || refreshMode == RecyclerRefresher.RefreshMode.refresh) && ((MessageListResp) o).data.list.isEmpty()) {
                    MessageListFragment.this.onNoData("", 0);
                } else {
                    MessageListFragment.this.hideErrorLayout();
                }
                RecyclerRefresher<MessageListResp.VO> dataRefresher = MessageListFragment.this.getRefresher();
                if (dataRefresher != null) {
                    dataRefresher.onDataLoaded(((MessageListResp) o).data.list);
                }
                RecyclerRefresher<MessageListResp.VO> finishRefresher = MessageListFragment.this.getRefresher();
                if (finishRefresher != null) {
                    finishRefresher.finishLoading();
                }
            }
            return true;
        }
    }
}
