/*
 * Receives the outcome of a favorite request for one flash item and stores the new favorite flag
 * on that item. It then posts an ItemData event on the default EventBus so other listeners can
 * update. The event carries the author's uid, type 1, position -1 and the label for the new state.
 */
package app.feed.recommend;

import com.dorranix.currencypro.network.resp.BasicUser;
import com.dorranix.currencypro.network.resp.RecommendationListResp;

import app.router.Router;
import app.model2.ItemData;

import org.greenrobot.eventbus.EventBus;

public final class FlashFavoriteCallback implements Router.FavouriteRefresh {
    public final RecommendationListResp.VO vo;

    public FlashFavoriteCallback(RecommendationListResp.VO vo) {
        this.vo = vo;
    }

    @Override
    public void refresh(int isFavorite) {
        String str;
        RecommendationListResp.VO vo2 = this.vo;
        if (vo2 != null) {
            vo2.isFavorite = isFavorite;
        }
        EventBus f = EventBus.getDefault();
        RecommendationListResp.VO vo3 = this.vo;
        BasicUser user;
        String uid;
        // A missing item, author or uid falls back to an empty uid, so the event is still posted.
        if (vo3 == null || (user = vo3.user) == null || (uid = user.uid) == null) {
            uid = "";
        }
        if (isFavorite == 1) {
            str = "已收藏";
        } else {
            str = "添加到收藏";
        }
        f.post(new ItemData(uid, 1, -1, str));
    }
}
