/*
 * Maps each of the user's works onto the shared grid cell with the same rules as the favourites
 * grid: padding, news, post, or a cell that cannot be tapped.
 */
package app.home.mine;

import android.content.Context;

import com.dorranix.currencypro.network.resp.UserArticleResp;

/** A user's works (news and posts) in the grid of the user page. */
public class YinUserWorksAdapter extends YinUserGridAdapter<UserArticleResp.VO> {
    public YinUserWorksAdapter(Context context) {
        super(context);
    }

    @Override
    public void onBindViewHolder(BaseViewHolder holder, int position) {
        UserArticleResp.VO vo = getItem(position);
        // A null item, or a type of 0 or below, draws a blank padding cell. News is checked before
        // thread, and a thread shows its content as the title.
        if (vo == null || vo.type <= 0) bindCell(holder, true, false, null, 0, null, null);
        else if (vo.news != null) bindCell(holder, false, true, vo.news.id, 0, vo.news.title, vo.news.cover);
        else if (vo.thread != null) bindCell(holder, false, false, vo.thread.id, vo.thread.type, vo.thread.content, vo.thread.cover);
        else bindCell(holder, false, false, null, 0, "", null);
    }
}
