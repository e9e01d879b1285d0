/*
 * Base for the user-page grid adapters. Every item inflates the same cell layout, and each
 * subclass maps its response item onto bindCell, which sets visibility, title, cover and the tap
 * target.
 */
package app.home.mine;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import com.dorranix.yin.R;

import app.base.BaseAdapter2;
import app.router.Router;

/** Three-column grid cells of a user's page; a VO of type <= 0 pads the last row and draws empty. */
public abstract class YinUserGridAdapter<T> extends BaseAdapter2<BaseAdapter2.BaseViewHolder, T> {
    public YinUserGridAdapter(Context context) {
        super(context);
    }

    @Override
    public int getExtraItemNum() {
        // Zero extra items, so the grid holds only data cells, padding cells included.
        return 0;
    }

    @Override
    public BaseViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        return new BaseViewHolder(LayoutInflater.from(getContext()).inflate(R.layout.adapter_yin_user_work, parent, false));
    }

    /** A news cell opens the news page, any other the post page of that id and type. */
    protected void bindCell(BaseViewHolder holder, boolean blank, boolean news, String id, int type, String title, String cover) {
        // INVISIBLE rather than GONE keeps the blank cell's size in the row it pads.
        holder.getConvertView().setVisibility(blank ? View.INVISIBLE : View.VISIBLE);
        // The listener is cleared before any early return, so a recycled cell never keeps the tap
        // of its previous item.
        holder.getConvertView().setOnClickListener(null);
        if (blank) return;
        ((TextView) holder.findView(R.id.tvTitle)).setText(title);
        showImage(cover, (ImageView) holder.findView(R.id.ivCover), false);
        // Without an id the cell still shows its title and cover but does nothing when tapped.
        if (id == null) return;
        holder.getConvertView().setOnClickListener(v -> {
            if (news) Router.openNewsDetail(getContext(), id, 0);
            else Router.openPostDetail(getContext(), id, type, 0);
        });
    }
}
