/*
 * Shows a paged list of BqListResp.VO records in a pull-to-refresh RecyclerView. onViewCreated
 * builds the adapter, the RecyclerRefresher and one IdLastIdInt request. onRefresh and onLoadMore
 * write a cursor into that shared request, set the refresher's mode and send "myBq". onReqSuccess
 * passes the returned page back to the refresher. onResume switches between the llNoLogin panel
 * and an active list, and an EmptyModelD on the event bus forces a reload from the start. The
 * refresher and request exist only after onViewCreated, and every later use throws an
 * uninitialized-property exception if it runs before then.
 */
package app.favoritepost;

import android.content.Context;
import android.os.Bundle;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.dorranix.currencypro.BiQuanApp;
import com.dorranix.currencypro.main.R;
import com.dorranix.currencypro.network.req.IdLastIdInt;
import com.dorranix.currencypro.network.resp.BqListResp;
import com.scwang.smart.refresh.layout.SmartRefreshLayout;

import app.base.BaseActivity;
import app.base.BaseAdapter2;
import app.base.BaseFragment;
import app.base.RecyclerRefresher;
import app.model.EmptyModelD;
import app.util.DensityUtil;
import app.widget.decor.UniformSpacingDecoration;

import kotlin.collections.CollectionsKt;
import kotlin.jvm.internal.Intrinsics;

import org.greenrobot.eventbus.Subscribe;

import java.util.HashMap;
import java.util.List;

import org.greenrobot.eventbus.ThreadMode;

public final class DetailFragment extends BaseFragment implements RecyclerRefresher.RefreshCallback {
   /**
    * Views keyed by resource id, filled lazily by findViewCached and emptied in onDestroyView so
    * views from a destroyed layout are not returned.
    */
   public HashMap _$_findViewCache;
   /**
    * Holds the most recent list response accepted by onReqSuccess.
    */
   public BqListResp bqListResp;
   /**
    * Connects the refresh layout, the list and myAdapter; null until onViewCreated.
    */
   public RecyclerRefresher<BqListResp.VO> refresher;
   /**
    * One request object reused for every page; its lastId is overwritten before each send, so
    * refresh and load-more share it.
    */
   public IdLastIdInt myBqListReq;
   public DetailFragment.MyAdapter myAdapter;

   @Override
   public int layoutRes() {
      return R.layout.layout_refresh_recyclerview;
   }

   @Override
   public void onViewCreated(@org.jetbrains.annotations.NotNull View view, @org.jetbrains.annotations.Nullable Bundle savedInstanceState) {
      Intrinsics.checkParameterIsNotNull(view, "view");
      super.onViewCreated(view, savedInstanceState);
      BaseActivity baseAct = this.getBaseAct();
      // The adapter is created first because the RecyclerRefresher constructor below takes it.
      this.myAdapter = new DetailFragment.MyAdapter(baseAct);
      // The 16 dp gap is converted to pixels for the current screen density before it is given to
      // the decoration.
      int spacePx = DensityUtil.dp2px(this.getBaseAct(), 16);
      UniformSpacingDecoration decoration = new UniformSpacingDecoration(spacePx);
      ((RecyclerView) this.findViewCached(R.id.recyclerView)).addItemDecoration(decoration);
      DetailFragment.MyAdapter adapter = this.myAdapter;
      // Cannot be null here since it was just assigned; the check only satisfies the non-null
      // parameter contract.
      if (adapter == null) {
         Intrinsics.throwNpe();
      }

      SmartRefreshLayout smartRefreshLayout = (SmartRefreshLayout) this.findViewCached(R.id.refreshLayout);
      Intrinsics.checkExpressionValueIsNotNull(smartRefreshLayout, "refreshLayout");
      RecyclerView recyclerView = (RecyclerView) this.findViewCached(R.id.recyclerView);
      Intrinsics.checkExpressionValueIsNotNull(recyclerView, "recyclerView");
      // This fragment is passed as the RefreshCallback, so it receives the onRefresh and
      // onLoadMore calls.
      this.refresher = new RecyclerRefresher<>(adapter, smartRefreshLayout, recyclerView, this);
      this.myBqListReq = new IdLastIdInt();
      this.setNoDataText("你的明细会在这里展示");
      // Enabled last, after the refresher and request exist, because onRefreshEvent uses both.
      this.setStartEventBus(true);
   }

   /**
    * Delivered on the main thread for any EmptyModelD posted on the bus: it closes the current
    * refresh and reloads from lastId 0.
    */
   @Subscribe(
      threadMode = ThreadMode.MAIN
   )
   public final void onRefreshEvent(@org.jetbrains.annotations.NotNull EmptyModelD miningDetailRefreshEvent) {
      Intrinsics.checkParameterIsNotNull(miningDetailRefreshEvent, "miningDetailRefreshEvent");
      Log.d(this.getTAG(), "MiningDetailRefreshEvent");
      RecyclerRefresher<BqListResp.VO> currentRefresher = this.refresher;
      if (currentRefresher == null) {
         Intrinsics.throwUninitializedPropertyAccessException("refresher");
      }

      // The running refresh is finished before onRefresh switches the mode and sends a new
      // request.
      currentRefresher.finishRefresh();
      this.onRefresh();
   }

   @Override
   public void onResume() {
      super.onResume();
      // Login is checked on every resume, so a login or logout made elsewhere takes effect when
      // the user returns.
      if (BiQuanApp.Companion.isLoggedIn()) {
         LinearLayout llNoLogin = (LinearLayout) this.findViewCached(R.id.llNoLogin);
         Intrinsics.checkExpressionValueIsNotNull(llNoLogin, "");
         llNoLogin.setVisibility(View.GONE);
         DetailFragment.MyAdapter adapter = this.myAdapter;
         // nothing loaded yet: fetch the first page
         if (adapter != null && adapter.isEmpty()) {
            this.onLoadMore();
         }

         RecyclerRefresher<BqListResp.VO> currentRefresher = this.refresher;
         if (currentRefresher == null) {
            Intrinsics.throwUninitializedPropertyAccessException("refresher");
         }

         // Pull-to-refresh and load-more are both enabled only in the logged-in branch.
         currentRefresher.setEnableRefresh(true);
         currentRefresher = this.refresher;
         if (currentRefresher == null) {
            Intrinsics.throwUninitializedPropertyAccessException("refresher");
         }

         currentRefresher.setEnableLoadMore(true);
      } else {
         LinearLayout llNoLogin = (LinearLayout) this.findViewCached(R.id.llNoLogin);
         Intrinsics.checkExpressionValueIsNotNull(llNoLogin, "");
         llNoLogin.setVisibility(View.VISIBLE);
         RecyclerRefresher<BqListResp.VO> currentRefresher = this.refresher;
         if (currentRefresher == null) {
            Intrinsics.throwUninitializedPropertyAccessException("refresher");
         }

         // When logged out, the llNoLogin panel is shown and the refresher is reset instead of
         // enabled.
         currentRefresher.reset();
      }
   }

   @Override
   public <T> boolean onReqSuccess(T o, int code, @org.jetbrains.annotations.Nullable String msg, @org.jetbrains.annotations.Nullable String url) {
      // The base class decides first whether the response is accepted; a false result is returned
      // unchanged and nothing is loaded.
      if (!super.onReqSuccess(o, code, msg, url)) {
         return false;
      } else {
         // Only BqListResp results feed the list; any other response type still returns true.
         if (o instanceof BqListResp) {
            BqListResp resp = (BqListResp) o;
            this.bqListResp = resp;
            // resp.data and its list are used without null checks, so a response without data
            // throws here.
            List<BqListResp.VO> respList = resp.data.list;
            Log.d(this.getTAG(), "{size:" + resp.data.list.size() + '}');
            RecyclerRefresher<BqListResp.VO> currentRefresher = this.refresher;
            if (currentRefresher == null) {
               Intrinsics.throwUninitializedPropertyAccessException("refresher");
            }

            // The refresher receives the page while it is still in the mode set by onRefresh or
            // onLoadMore when the request went out.
            currentRefresher.onDataLoaded(respList);
            currentRefresher = this.refresher;
            if (currentRefresher == null) {
               Intrinsics.throwUninitializedPropertyAccessException("refresher");
            }

            currentRefresher.finishLoading();
         }

         return true;
      }
   }

   /**
    * Uses cursor paging on scoreId. If the last loaded item has scoreId 120, the request goes out
    * with lastId 120. With no adapter or no items, lastId is 0, the same cursor onRefresh uses.
    */
   @Override
   public void onLoadMore() {
      DetailFragment.MyAdapter adapter = this.myAdapter;
      List items;
      BqListResp.VO lastItem;
      int last_id;
      // continue after the last loaded item, or from the start if there is none
      if (adapter != null && (items = adapter.getItems()) != null && (lastItem = (BqListResp.VO) CollectionsKt.lastOrNull(items)) != null) {
         last_id = lastItem.scoreId;
      } else {
         last_id = 0;
      }

      IdLastIdInt req = this.myBqListReq;
      if (req == null) {
         Intrinsics.throwUninitializedPropertyAccessException("myBqListReq");
      }

      req.lastId = last_id;
      RecyclerRefresher<BqListResp.VO> currentRefresher = this.refresher;
      if (currentRefresher == null) {
         Intrinsics.throwUninitializedPropertyAccessException("refresher");
      }

      // The mode is set before sending so the coming response is handled as a load-more page.
      currentRefresher.setMode(RecyclerRefresher.RefreshMode.loadMore);
      req = this.myBqListReq;
      if (req == null) {
         Intrinsics.throwUninitializedPropertyAccessException("myBqListReq");
      }

      this.sendReq("myBq", new Object[]{req});
   }

   /**
    * Always restarts from lastId 0, whatever is already loaded, and marks the refresher as
    * refreshing before the request is sent.
    */
   @Override
   public void onRefresh() {
      IdLastIdInt req = this.myBqListReq;
      if (req == null) {
         Intrinsics.throwUninitializedPropertyAccessException("myBqListReq");
      }

      req.lastId = 0;
      RecyclerRefresher<BqListResp.VO> currentRefresher = this.refresher;
      if (currentRefresher == null) {
         Intrinsics.throwUninitializedPropertyAccessException("refresher");
      }

      currentRefresher.setMode(RecyclerRefresher.RefreshMode.refresh);
      req = this.myBqListReq;
      if (req == null) {
         Intrinsics.throwUninitializedPropertyAccessException("myBqListReq");
      }

      this.sendReq("myBq", new Object[]{req});
   }

   /**
    * Exposes the refresher to the base class; it is null before onViewCreated.
    */
   @Override
   public app.base.Refresher<?> refresher() {
      return this.refresher;
   }

   @Override
   public void onRefreshComplete() {
      RecyclerRefresher.RefreshCallback.DefaultImpls.onRefreshComplete(this);
   }

   /**
    * The first lookup of an id searches the fragment's root view and caches the result; later
    * lookups return the cached view. With no root view it returns null and caches nothing. A null
    * lookup result is stored, but it reads back as a miss, so the next call searches again.
    */
   @Override
   public View findViewCached(int id) {
      if (this._$_findViewCache == null) {
         this._$_findViewCache = new HashMap();
      }

      View view = (View) this._$_findViewCache.get(id);
      if (view == null) {
         View root = this.getView();
         if (root == null) {
            return null;
         }

         view = root.findViewById(id);
         this._$_findViewCache.put(id, view);
      }

      return view;
   }

   @Override
   public void clearViewCache() {
      if (this._$_findViewCache != null) {
         this._$_findViewCache.clear();
      }

   }

   /**
    * Clearing the cache here makes a recreated view get fresh lookups instead of views from the
    * destroyed layout.
    */
   @Override
   public void onDestroyView() {
      super.onDestroyView();
      this.clearViewCache();
   }

   /**
    * Binds each VO's title, score and time into the tvName, tvDescription and tvDate views of the
    * adapter_bq_detail row layout.
    */
   public static final class MyAdapter extends BaseAdapter2<BaseAdapter2.BaseViewHolder, BqListResp.VO> {
      @Override
      public int getExtraItemNum() {
         return 0;
      }

      @Override
      public void onBindViewHolder(@org.jetbrains.annotations.NotNull BaseAdapter2.BaseViewHolder holder, int position) {
         Intrinsics.checkParameterIsNotNull(holder, "holder");
         // If getItem returns null, all three text views are set to null text rather than skipped.
         BqListResp.VO data = this.getItem(position);
         TextView textView = (TextView) holder.findView(R.id.tvName);
         textView.setText(data != null ? data.title : null);
         textView = (TextView) holder.findView(R.id.tvDescription);
         textView.setText(data != null ? data.score : null);
         textView = (TextView) holder.findView(R.id.tvDate);
         textView.setText(data != null ? data.time : null);
      }

      @Override
      @org.jetbrains.annotations.NotNull
      public BaseAdapter2.BaseViewHolder onCreateViewHolder(@org.jetbrains.annotations.NotNull ViewGroup parent, int viewType) {
         Intrinsics.checkParameterIsNotNull(parent, "parent");
         View view = LayoutInflater.from(this.getContext()).inflate(R.layout.adapter_bq_detail, parent, false);
         Intrinsics.checkExpressionValueIsNotNull(view, "LayoutInflater.from(cont…bq_detail, parent, false)");
         return new BaseAdapter2.BaseViewHolder(view);
      }

      public MyAdapter(@org.jetbrains.annotations.NotNull Context context) {
         super(context);
         Intrinsics.checkParameterIsNotNull(context, "context");
      }
   }
}
