package app.home.mine;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import com.dorranix.currencypro.network.resp.UserArticleResp;
import com.dorranix.yin.R;

import app.base.BaseAdapter2;
import app.router.Router;

/** Three-column grid cells of a user's page; a VO of type <= 0 pads the last row and draws empty. */
public class YinUserWorksAdapter extends BaseAdapter2<BaseAdapter2.BaseViewHolder, UserArticleResp.VO> {
    public YinUserWorksAdapter(Context context) {
        super(context);
    }

    @Override
    public int getExtraItemNum() {
        return 0;
    }

    @Override
    public BaseViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        return new BaseViewHolder(LayoutInflater.from(getContext()).inflate(R.layout.adapter_yin_user_work, parent, false));
    }

    @Override
    public void onBindViewHolder(BaseViewHolder holder, int position) {
        final UserArticleResp.VO vo = getItem(position);
        boolean blank = vo == null || vo.type <= 0;
        holder.getConvertView().setVisibility(blank ? View.INVISIBLE : View.VISIBLE);
        holder.getConvertView().setOnClickListener(null);
        if (blank) return;
        String cover = vo.news != null ? vo.news.cover : vo.thread != null ? vo.thread.cover : null;
        String title = vo.news != null ? vo.news.title : vo.thread != null ? vo.thread.content : "";
        ((TextView) holder.findView(R.id.tvTitle)).setText(title);
        showImage(cover, (ImageView) holder.findView(R.id.ivCover), false);
        holder.getConvertView().setOnClickListener(v -> {
            if (vo.news != null) Router.openNewsDetail(getContext(), vo.news.id, 0);
            else if (vo.thread != null) Router.openPostDetail(getContext(), vo.thread.id, vo.thread.type, 0);
        });
    }
}
