package app.home.obtetia;

import android.os.Bundle;
import android.util.Log;
import android.view.View;

import androidx.recyclerview.widget.RecyclerView;
import androidx.recyclerview.widget.StaggeredGridLayoutManager;

import app.base.BaseAdapter2;
import app.base.BaseFragment;
import app.base.Refresher;
import app.model.EmptyModelA;
import app.router.Router;

import com.dorranix.currencypro.main.R;
import com.dorranix.currencypro.network.req.Id;
import com.dorranix.currencypro.network.req.LastId;
import com.dorranix.currencypro.network.resp.ObteTiaListResp;
import com.dorranix.currencypro.network.resp.FollowResultResp;
import com.scwang.smart.refresh.layout.SmartRefreshLayout;

import io.reactivex.Observer;
import io.reactivex.disposables.Disposable;



import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;
import org.jetbrains.annotations.NotNull;
import org.jetbrains.annotations.Nullable;

import java.util.HashMap;
import java.util.List;

/**
 * 币种列表基类：负责列表刷新、加载更多与关注操作
 */
public abstract class CurrencyListBaseFragment extends BaseFragment implements Refresher.IRefresher, BaseAdapter2.InterListener {
    @Nullable
    public BaseAdapter2<? extends BaseAdapter2.BaseViewHolder, ObteTiaListResp.VO> adapter;

    @Nullable
    public Refresher<ObteTiaListResp.VO> refresher;
    public HashMap viewCache;

    public abstract void load(@NotNull Refresher.RefreshMode mode, @NotNull LastId req, boolean doNotShowProgressBar);

    public abstract void preHandleData(@Nullable List<ObteTiaListResp.VO> data);

    public void clearViewCache() {
        if (this.viewCache != null) {
            this.viewCache.clear();
        }
    }

    @Nullable
    public final BaseAdapter2<BaseAdapter2.BaseViewHolder, ObteTiaListResp.VO> getAdapter() {
        return (BaseAdapter2<BaseAdapter2.BaseViewHolder, ObteTiaListResp.VO>) this.adapter;
    }

    @Nullable
    public final Refresher<ObteTiaListResp.VO> getRefresher() {
        return this.refresher;
    }

    @Override
    @Nullable
    public Refresher<?> refresher() {
        return this.refresher;
    }

    public void initAdapter() {
        this.adapter = new CurrencyListAdapter(getBaseAct());
        BaseAdapter2<? extends BaseAdapter2.BaseViewHolder, ObteTiaListResp.VO> createdAdapter = this.adapter;
        createdAdapter.setClickListener(this);
        RecyclerView recyclerView = (RecyclerView) findViewCached(R.id.recyclerView);
        StaggeredGridLayoutManager staggeredGridLayoutManager = new StaggeredGridLayoutManager(2, 1);
        recyclerView.setLayoutManager(staggeredGridLayoutManager);
        AlternatingSpacingDecoration spacing = new AlternatingSpacingDecoration(getBaseAct());
        ((RecyclerView) findViewCached(R.id.recyclerView)).addItemDecoration(spacing);
        BaseAdapter2<? extends BaseAdapter2.BaseViewHolder, ObteTiaListResp.VO> refresherAdapter = this.adapter;
        this.refresher = new Refresher<>(refresherAdapter, (SmartRefreshLayout) findViewCached(R.id.refreshLayout), (RecyclerView) findViewCached(R.id.recyclerView), this);
    }

    @Override
    public <T> boolean onReqSuccess(T o, int code, @Nullable String msg, @Nullable String url) {
        List<ObteTiaListResp.VO> list;
        if (!super.onReqSuccess(o, code, msg, url)) {
            return false;
        }
        if (o instanceof ObteTiaListResp) {
            List<ObteTiaListResp.VO> dataList = ((ObteTiaListResp) o).data.list;
            Log.d(getTAG(), "{size:" + ((ObteTiaListResp) o).data.list.size() + '}');
            BaseAdapter2<? extends BaseAdapter2.BaseViewHolder, ObteTiaListResp.VO> currentAdapter = this.adapter;
            // The listed items stay only when this page is appended; a refresh replaces them.
            if (currentAdapter != null && !currentAdapter.isEmpty() && this.refresher != null && this.refresher.getMode() != Refresher.RefreshMode.refresh) {
                hideErrorLayout();
            } else if (dataList.isEmpty()) {
                onNoData("", 0);
            } else {
                hideErrorLayout();
            }
            preHandleData(dataList);
            Refresher<ObteTiaListResp.VO> loadedRefresher = this.refresher;
            if (loadedRefresher != null) {
                loadedRefresher.onDataLoaded(dataList);
            }
            Refresher<ObteTiaListResp.VO> finishingRefresher = this.refresher;
            if (finishingRefresher != null) {
                finishingRefresher.finishLoading();
            }
        } else if (o instanceof FollowResultResp) {
            Refresher<ObteTiaListResp.VO> followRefresher = this.refresher;
            if (followRefresher != null) {
                BaseAdapter2<BaseAdapter2.BaseViewHolder, ObteTiaListResp.VO> followAdapter = followRefresher.getAdapter();
                if (followAdapter != null) {
                    list = followAdapter.getItems();
                } else {
                    list = null;
                }
            } else {
                list = null;
            }
            handleFollow(list, (FollowResultResp) o);
            BaseAdapter2<? extends BaseAdapter2.BaseViewHolder, ObteTiaListResp.VO> currentAdapter = this.adapter;
            if (currentAdapter != null && !currentAdapter.isEmpty()) {
                hideErrorLayout();
            } else {
                onNoData("", 0);
            }
            Refresher<ObteTiaListResp.VO> notifyRefresher = this.refresher;
            if (notifyRefresher != null) {
                RecyclerView.Adapter notifyAdapter = notifyRefresher.getAdapter();
                if (notifyAdapter != null) {
                    notifyAdapter.notifyDataSetChanged();
                }
            }
        }
        return true;
    }

    @Override
    public void onRefreshFinished() {
        Refresher.IRefresher.DefaultImpls.onRefreshFinished(this);
    }

    @Override
    public void onLoadMore() {
        Refresher<ObteTiaListResp.VO> currentRefresher = this.refresher;
        BaseAdapter2<BaseAdapter2.BaseViewHolder, ObteTiaListResp.VO> currentAdapter;
        ObteTiaListResp.VO last;
        load(Refresher.Mode.loadMore, new LastId((currentRefresher == null || (currentAdapter = currentRefresher.getAdapter()) == null || (last = currentAdapter.last()) == null) ? 0 : last.id), true);
    }

    @Override
    public void onRefresh() {
        load(Refresher.Mode.refresh, new LastId(0), true);
    }

    @Override
    public void onItemClick(int id, int position, int param1) {
        Refresher<ObteTiaListResp.VO> currentRefresher = this.refresher;
        ObteTiaListResp.VO item = currentRefresher != null ? currentRefresher.getItem(position) : null;
        if (id == BaseAdapter2.ItemId.Companion.getEighthItemId()) {
            // 1 分类，2 交易所，3 话题
            Integer type = item != null ? item.type : null;
            if (type != null && type.intValue() == 1) {
                categoryFollow(item.id);
            } else if (type != null && type.intValue() == 2) {
                exchangeFollow(item.id);
            } else if (type != null && type.intValue() == 3) {
                topicFollow(item.id);
            }
        } else if (id == BaseAdapter2.ItemId.Companion.getSixthItemId() && item != null) {
            Router.Companion.openDetail(getBaseAct(), item.id, item.type);
        }
    }

    public final void categoryFollow(int id) {
        sendReq("currencyCategoryFollow", new Object[]{new Id(id)});
    }

    public final void exchangeFollow(int id) {
        sendReq("currencyExchangeFollow", new Object[]{new Id(id)});
    }

    public final void topicFollow(int id) {
        sendReq("currencyTopicFollow", new Object[]{new Id(id)});
    }

    public final void setRefresher(@Nullable Refresher<ObteTiaListResp.VO> recyclerRefresher) {
        this.refresher = recyclerRefresher;
    }

    public final void setAdapter(@Nullable BaseAdapter2<? extends BaseAdapter2.BaseViewHolder, ObteTiaListResp.VO> baseAdapter) {
        this.adapter = baseAdapter;
    }

    @Override
    public int layoutRes() {
        return R.layout.layout_refresh_recyclerview;
    }

    @Override
    public void onActivityCreated(@Nullable Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        initAdapter();
        load(Refresher.Mode.refresh, new LastId(0), false);
        setStartEventBus(true);//eventbus
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public final void onStick(@NotNull EmptyModelA event) {
        Log.d(getTAG(), "isVisible: " + getUserVisibleHint());
        if (getUserVisibleHint()) {
            stickOrRefresh();
        }
    }

    public void handleFollow(@Nullable List<ObteTiaListResp.VO> data, @NotNull FollowResultResp target) {
        if (data != null) {
            for (ObteTiaListResp.VO vo : data) {
                if (vo.id == target.data.id) {
                    vo.followed = target.data.isFollow;
                }
            }
        }
    }

    public View findViewCached(int id) {
        if (this.viewCache == null) {
            this.viewCache = new HashMap();
        }
        View view = (View) this.viewCache.get(Integer.valueOf(id));
        if (view == null) {
            View rootView = getView();
            if (rootView == null) {
                return null;
            }
            view = rootView.findViewById(id);
            this.viewCache.put(Integer.valueOf(id), view);
        }
        return view;
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        clearViewCache();
    }

    public final class MyObserver implements Observer<Object> {

        @NotNull
        public final Refresher.RefreshMode refreshMode;

        public MyObserver(@NotNull Refresher.RefreshMode refreshMode) {
            this.refreshMode = refreshMode;
        }

        @NotNull
        public final Refresher.RefreshMode getRefreshMode() {
            return this.refreshMode;
        }

        @Override
        public void onError(@NotNull Throwable e) {
            CurrencyListBaseFragment.this.onError(e);
        }

        @Override
        public void onSubscribe(@NotNull Disposable d) {
            CurrencyListBaseFragment.this.onSubscribe(d);
        }

        @Override
        public void onComplete() {
            CurrencyListBaseFragment.this.onComplete();
        }

        @Override
        public void onNext(@NotNull Object t) {
            if (t instanceof ObteTiaListResp) {
                Refresher<ObteTiaListResp.VO> modeRefresher = CurrencyListBaseFragment.this.getRefresher();
                if (modeRefresher != null) {
                    modeRefresher.setMode(this.refreshMode);
                }
                CurrencyListBaseFragment.this.preHandleData(((ObteTiaListResp) t).data.list);
                Refresher<ObteTiaListResp.VO> loadedRefresher = CurrencyListBaseFragment.this.getRefresher();
                if (loadedRefresher != null) {
                    loadedRefresher.onDataLoaded(((ObteTiaListResp) t).data.list);
                }
                Refresher<ObteTiaListResp.VO> finishingRefresher = CurrencyListBaseFragment.this.getRefresher();
                if (finishingRefresher != null) {
                    finishingRefresher.finishLoading();
                }
                BaseAdapter2<BaseAdapter2.BaseViewHolder, ObteTiaListResp.VO> currentAdapter = CurrencyListBaseFragment.this.getAdapter();
                if (currentAdapter == null || currentAdapter.isEmpty()) {
                    CurrencyListBaseFragment.this.onNoData("", 0);
                } else {
                    CurrencyListBaseFragment.this.hideErrorLayout();
                }
            }
        }
    }
}
