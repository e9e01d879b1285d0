/*
 * Applies a favorite result to a post item and broadcasts the post owner's uid and the matching
 * button label over EventBus.
 */
package app.search.ui;

import com.dorranix.currencypro.network.resp.BasicUser;
import com.dorranix.currencypro.network.resp.NewsCommentResp;

import app.model2.ItemData;
import app.router.Router;

import org.greenrobot.eventbus.EventBus;

public final class FavoriteCallback implements Router.FavouriteRefresh {
    private final Object child;
    public FavoriteCallback(Object child){
        this.child = child;
    }

    @Override
    public void refresh(int isFavorite) {
        ((NewsCommentResp.VO)child).isFavorite = isFavorite;
        String id = "";
        BasicUser owner = ((NewsCommentResp.VO)child).user;
        if(owner != null && owner.uid != null){
            id = owner.uid;
        }
        String content;
        if(isFavorite == 1){
            content = "已收藏";
        }else{
            content = "添加到收藏";
        }
        EventBus.getDefault().post(new ItemData(id, 1, -1, content));
    }
}
