/*
 * Handles the result of a favourite request for one recommendation item. refresh stores the new
 * flag on the item, then posts an ItemData event on the default EventBus, keyed by the author's
 * uid, with type 1 and a label chosen by whether the flag is 1.
 */
package app.feed.recommend;

import com.dorranix.currencypro.network.resp.BasicUser;
import com.dorranix.currencypro.network.resp.RecommendationListResp;

import app.model2.ItemData;
import app.router.Router;

public final class FavoriteCallback implements Router.FavouriteRefresh {
   public final RecommendationListResp.VO vo;

   @Override
   public void refresh(int favorite) {
      RecommendationListResp.VO item = this.vo;
      if (item != null) {
         item.isFavorite = favorite;
      }

      org.greenrobot.eventbus.EventBus bus = org.greenrobot.eventbus.EventBus.getDefault();
      RecommendationListResp.VO current = this.vo;
      String uid = null;
      if (current != null) {
         BasicUser user = current.user;
         if (user != null) {
            uid = user.uid;
         }
      }

      // A missing item, user or uid all end up here, so the posted event gets an empty key rather
      // than null.
      if (uid == null) {
         uid = "";
      }

      bus.post(new ItemData(uid, 1, -1, favorite == 1 ? "已收藏" : "添加到收藏"));
   }

   public FavoriteCallback(RecommendationListResp.VO vo) {
      this.vo = vo;
   }
}
