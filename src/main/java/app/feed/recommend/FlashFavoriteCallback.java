package app.feed.recommend;

import com.dorranix.currencypro.network.resp.BasicUser;
import com.dorranix.currencypro.network.resp.RecommendationListResp;

import app.router.Router;
import app.model2.ItemData;

import org.greenrobot.eventbus.EventBus;

public final class FlashFavoriteCallback implements Router.FavouriteRefresh {
    public final RecommendationListResp.VO vo;

    public FlashFavoriteCallback(RecommendationListResp.VO vo2) {
        this.vo = vo2;
    }

    @Override
    public void refresh(int i) {
        String str;
        RecommendationListResp.VO vo2 = this.vo;
        if (vo2 != null) {
            vo2.isFavorite = i;
        }
        EventBus f = EventBus.getDefault();
        RecommendationListResp.VO vo3 = this.vo;
        BasicUser user;
        String str2;
        // With no item or no author uid, the event is still posted, keyed by an empty uid.
        if (vo3 == null || (user = vo3.user) == null || (str2 = user.uid) == null) {
            str2 = "";
        }
        // Only 1 counts as favorited; any other value gets the add label.
        if (i == 1) {
            str = "已收藏";
        } else {
            str = "添加到收藏";
        }
        f.post(new ItemData(str2, 1, -1, str));
    }
}
