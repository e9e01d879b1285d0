/*
 * Fragment that shows the user's followed list only while logged in. Otherwise it shows a login
 * placeholder and resets the list. The login check runs again on each resume, and a fresh load
 * runs each time the page becomes visible. Loaded entries are marked as followed, and a
 * follow-result event removes the matching entry from the list. One item action opens a post list;
 * every other action goes to the base class.
 */
package app.currency.optional;

import android.util.Log;
import android.view.View;
import android.widget.LinearLayout;

import com.dorranix.currencypro.BiQuanApp;
import com.dorranix.currencypro.main.R;
import com.dorranix.currencypro.network.req.LastId;
import com.dorranix.currencypro.network.resp.ObteTiaListResp;
import com.dorranix.currencypro.network.resp.FollowResultResp;
import com.scwang.smart.refresh.layout.SmartRefreshLayout;

import app.base.BaseAdapter2;
import app.base.RecyclerRefresher;
import app.base.Refresher;
import app.home.obtetia.CurrencyListBaseFragment;
import app.router.Router;

import org.jetbrains.annotations.NotNull;
import org.jetbrains.annotations.Nullable;

import java.util.HashMap;
import java.util.Iterator;
import java.util.List;

public class CurrencyOptionalFragment extends CurrencyListBaseFragment implements RecyclerRefresher.RefreshCallback {
   public HashMap viewCache;
   
   /**
    * Starts again from the first page (LastId 0), and only once the base class has created its
    * refresher.
    */
   public final void refreshList() {
      Log.d(">>>", "refresh");
      if (getRefresher() != null) {
         // mask 4: the last argument takes its default value
         load(Refresher.Mode.refresh, new LastId(0), false);
      }
   }
   
   public void updateLoginState() {
      // The empty-list text is set on every call, before the login branch.
      setNoDataText("你加入的圈子会在这里显示");
      if (BiQuanApp.Companion.isLoggedIn()) {
         SmartRefreshLayout refreshLayout = (SmartRefreshLayout) findViewCached(R.id.refreshLayout);
         refreshLayout.setVisibility(View.VISIBLE);
         
         LinearLayout llNoLogin = (LinearLayout) findViewCached(R.id.llNoLogin);
         llNoLogin.setVisibility(View.GONE);
         
         // The list is reloaded each time this runs while logged in, so every resume sends a
         // request.
         refreshList();
      } else {
         SmartRefreshLayout refreshLayout = (SmartRefreshLayout) findViewCached(R.id.refreshLayout);
         refreshLayout.setVisibility(View.GONE);
         
         LinearLayout llNoLogin = (LinearLayout) findViewCached(R.id.llNoLogin);
         llNoLogin.setVisibility(View.VISIBLE);
         
         Refresher<ObteTiaListResp.VO> refresher = getRefresher();
         // Resetting clears entries loaded in an earlier session, so they are not shown after
         // logout.
         if (refresher != null) {
            refresher.reset();
         }
      }
   }
   
   @Override
   public void load(@NotNull RecyclerRefresher.RefreshMode mode, @NotNull LastId req, boolean b) {
      // When logged out nothing is sent, so the list keeps whatever the refresher already holds.
      if (BiQuanApp.Companion.isLoggedIn()) {
         // A custom observer built with the refresh mode receives the response instead of the one
         // sendReq uses.
         sendReqWithObserver(new MyObserver(mode), b, "currencyOptionalList", new Object[]{req});
      }
   }
   
   @Override
   public void preHandleData(@Nullable List<ObteTiaListResp.VO> items) {
      if (items != null) {
         // everything in this list is followed by the user
         for (int i = 0, size = items.size(); i < size; i++) {
            items.get(i).followed = 1;
         }
      }
   }
   
   @Override
   public void onResume() {
      super.onResume();
      updateLoginState();
   }
   
   @Override
   public void setUserVisibleHint(boolean isVisibleToUser) {
      super.setUserVisibleHint(isVisibleToUser);
      Log.d(">>>>", "setUserVisibleHint: " + isVisibleToUser);
      // Together with onResume, this can start two loads in a row when the fragment is resumed and
      // shown at the same moment.
      if (isVisibleToUser) {
         refreshList();
      }
   }
   
   @Override
   public void handleFollow(@Nullable List<ObteTiaListResp.VO> items, @NotNull FollowResultResp vo) {
      if (items == null) {
         return;
      }
      Iterator<ObteTiaListResp.VO> it = items.iterator();
      if (it == null) {
         return;
      }
      // removes the first entry matching the followed item
      while (it.hasNext()) {
         ObteTiaListResp.VO item = it.next();
         FollowResultResp.Data data = vo.data;
         // Maps the list's type to the follow result's type: 1 becomes 4, 2 becomes 3, and
         // anything else becomes 2. The ids must also be equal. For example, an item with type 1
         // and typeId 7 matches a result with type 4 and id 7.
         if ((item.type == 1 ? 4 : item.type == 2 ? 3 : 2) == data.type && item.typeId == data.id) {
            // The method returns right after the removal, so the iterator, now out of step with
            // the list, is never used again.
            items.remove(item);
            return;
         }
      }
   }
   
   @Override
   public void onItemClick(int action, int position, int type) {
      Refresher<ObteTiaListResp.VO> refresher = getRefresher();
      ObteTiaListResp.VO item = refresher != null ? refresher.getItem(position) : null;
      // Only the sixth item id is handled here. The post list opens with the item's typeId and
      // type, and nothing happens if there is no item at that position.
      if (action == BaseAdapter2.ItemId.Companion.getSixthItemId()) {
         if (item != null) {
            Router.Companion.openPostList(getBaseAct(), item.typeId, item.type);
         }
      } else {
         super.onItemClick(action, position, type);
      }
   }
   
   @Override
   public View findViewCached(int id) {
      if (viewCache == null) {
         viewCache = new HashMap<>();
      }
      View view = (View) viewCache.get(id);
      if (view == null) {
         View root = getView();
         if (root == null) {
            return null;
         }
         view = root.findViewById(id);
         viewCache.put(id, view);
      }
      return view;
   }
   
   @Override
   public void clearViewCache() {
      HashMap map = viewCache;
      if (map != null) {
         map.clear();
      }
   }
   
   @Override
   public void onDestroyView() {
      super.onDestroyView();
      clearViewCache();
   }
}
