/*
 * Binds ObteTiaListResp.VO items into rows inflated from adapter_currency_bar_list. Each row shows
 * a title, an English name for type 1 items, a circular logo, a follower count and a follow icon.
 * onCreateViewHolder builds the holder and onBindViewHolder fills it from getItem(position), so
 * both depend on the data held by BaseAdapter2. Clicks on the follow icon and on the whole row go
 * to the click listener from BaseAdapter2, told apart by different item ids.
 */
package app.home.obtetia;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import app.base.BaseAdapter2;

import com.dorranix.currencypro.main.R;
import com.dorranix.currencypro.network.resp.ObteTiaListResp;

import com.bumptech.glide.Glide;
import com.bumptech.glide.load.resource.bitmap.CircleCrop;
import com.bumptech.glide.request.RequestOptions;

import app.util.DensityUtil;

import kotlin.jvm.internal.Intrinsics;

import org.jetbrains.annotations.NotNull;

public final class CurrencyListAdapter extends BaseAdapter2<BaseAdapter2.BaseViewHolder, ObteTiaListResp.VO> {

    public CurrencyListAdapter(@NotNull Context context) {
        super(context);

        Intrinsics.checkParameterIsNotNull(context, "context");
    }

    @Override
    public void onBindViewHolder(@NotNull BaseAdapter2.BaseViewHolder holder, int position) {
        Intrinsics.checkParameterIsNotNull(holder, "holder");

        ObteTiaListResp.VO item = getItem(position);

        TextView tvZhName = (TextView) holder.findView(R.id.tvZhName);
        // A null item leaves the title empty instead of failing.
        tvZhName.setText(item != null ? item.title : null);

        TextView tvEnName = (TextView) holder.findView(R.id.tvEnName);
        // Only type 1 items show the English name under the title, so the title is held to one
        // line. Every other type, and a null item, gets two title lines with the English name view
        // removed from layout.
        if (item != null && item.type == 1) {
            tvZhName.setMaxLines(1);
            tvEnName.setVisibility(View.VISIBLE);
            tvEnName.setText(item.enName);
        } else {
            tvZhName.setMaxLines(2);
            tvEnName.setVisibility(View.GONE);
        }

        ImageView ivLogo = (ImageView) holder.findView(R.id.ivLogo);
        // The logo loads through Glide with default_avatar as a placeholder and a CircleCrop
        // transform, so it shows as a circle.
        if ((item != null ? item.img : null) != null) {
            Intrinsics.checkExpressionValueIsNotNull(
                    Glide.with(getContext()).load(item.img).placeholder(R.drawable.default_avatar)
                    .apply(RequestOptions.bitmapTransform(new CircleCrop())).into(ivLogo),
                    "Glide.with(context).load…rcleCrop())).into(ivLogo)");
        } else {
            // With no image URL, the pending Glide request is cleared and the drawable removed, so
            // a recycled row does not keep the previous item's logo.
            Glide.with(getContext()).clear(ivLogo);
            ivLogo.setImageDrawable(null);
        }

        TextView tvFollowers = (TextView) holder.findView(R.id.tvFollowNum);
        // The follower count is formatted and given a fixed suffix; a null item counts as 0
        // followers.
        tvFollowers.setText(DensityUtil.Companion.formatNumber(item != null ? item.followNumber : 0) + " 人加入");

        ImageView ivFollowStatus = (ImageView) holder.findView(R.id.ivFollow);

        // Only followed == 0 shows the currency_follow icon. Any other value, or a null item,
        // shows currency_unfollow.
        if (item != null && item.followed == 0) {
            ivFollowStatus.setImageResource(R.drawable.currency_follow);
        } else {
            ivFollowStatus.setImageResource(R.drawable.currency_unfollow);
        }

        // Both listeners are set again on every bind, so a recycled row reports the position and
        // item of its latest bind. Nothing is sent when no click listener is set.
        ivFollowStatus.setOnClickListener(new View.OnClickListener() {
            @Override
            public final void onClick(View it) {
                final BaseAdapter2.InterListener listener = getClickListener();
                if (listener != null) {
                    // The listener gets the eighth item id, the position and the current followed
                    // value (0 for a null item), which is the state before the click.
                    listener.onItemClick(BaseAdapter2.ItemId.Companion.getEighthItemId(), position, item != null ? item.followed : 0);
                }
            }
        });

        holder.getConvertView().setOnClickListener(new View.OnClickListener() {
            @Override
            public final void onClick(View it) {
                BaseAdapter2.InterListener listener = getClickListener();
                if (listener != null) {
                    // the third argument keeps its default value
                    listener.onItemClick(BaseAdapter2.ItemId.Companion.getSixthItemId(), position, -1);
                }
            }
        });
    }

    @Override
    @NotNull
    public BaseAdapter2.BaseViewHolder onCreateViewHolder(@NotNull ViewGroup parent, int viewType) {
        Intrinsics.checkParameterIsNotNull(parent, "parent");
        // attachToRoot is false because RecyclerView adds the row itself; parent is passed only so
        // the layout's params resolve.
        View itemLayout = LayoutInflater.from(getContext()).inflate(R.layout.adapter_currency_bar_list, parent, false);
        Intrinsics.checkExpressionValueIsNotNull(itemLayout, "LayoutInflater.from(cont…_bar_list, parent, false)");
        return new BaseAdapter2.BaseViewHolder(itemLayout);
    }

    @Override
    public int getExtraItemNum() {
        return 0;
    }
}
