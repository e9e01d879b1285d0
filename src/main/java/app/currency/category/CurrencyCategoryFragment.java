/*
 * Fragment that loads a paged list through the inherited request helper under the key
 * "currencyCategoryList" and marks every received entry with type 1 before the base class uses it.
 * Child views looked up by id are kept in a map that is emptied when the view is destroyed.
 */
package app.currency.category;

import android.view.View;

import com.dorranix.currencypro.network.req.LastId;
import com.dorranix.currencypro.network.resp.ObteTiaListResp;

import app.base.RecyclerRefresher;
import app.home.obtetia.CurrencyListBaseFragment;

import org.jetbrains.annotations.NotNull;
import org.jetbrains.annotations.Nullable;

import java.util.HashMap;
import java.util.List;

public class CurrencyCategoryFragment extends CurrencyListBaseFragment implements RecyclerRefresher.RefreshCallback {
   public HashMap viewCache;
   
   @Override
   public void load(@NotNull RecyclerRefresher.RefreshMode mode, @NotNull LastId req, boolean b) {
      // Pagination state travels in the LastId request object, and the boolean flag is passed
      // straight through to sendReq.
      sendReq(b, "currencyCategoryList", new Object[]{req});
   }
   
   @Override
   public void preHandleData(@Nullable List<ObteTiaListResp.VO> items) {
      if (items != null) {
         // entries of this list are category entries
         for (int i = 0, size = items.size(); i < size; i++) {
            items.get(i).type = 1;
         }
      }
   }
   
   @Override
   public View findViewCached(int id) {
      if (viewCache == null) {
         viewCache = new HashMap<>();
      }
      View view = (View) viewCache.get(id);
      // A null result is also stored, but it reads back as null, so a missing id is looked up
      // again on every call.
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
      // Emptying the cache keeps views of a destroyed layout from being returned once a new view
      // is created.
      clearViewCache();
   }
}
