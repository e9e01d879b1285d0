/*
 * Binds recommendation items to one of three card layouts in a RecyclerView. getItemViewType
 * classifies each item from its newsType and writes the result into the item's showType.
 * onCreateViewHolder uses that type to pick the layout, and onBindViewHolder reads showType again
 * to choose between loading a cover image and filling a text body. Binding also fills the title,
 * counts, avatar, nickname and date, and wires the favour icon and the whole card to the click
 * listener so the host receives the adapter position.
 */
package app.article.detail;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import com.dorranix.currencypro.main.R;
import com.dorranix.currencypro.network.resp.BasicUser;
import com.dorranix.currencypro.network.resp.RecommendationListResp;

import app.base.BaseAdapter;
import app.util.DensityUtil;
import com.bumptech.glide.Glide;
import com.bumptech.glide.RequestManager;
import com.bumptech.glide.request.RequestOptions;

import org.jetbrains.annotations.NotNull;

public class RecommendationAdapter extends BaseAdapter<BaseAdapter.BaseViewHolder, RecommendationListResp.VO> {
    public static final Companion Companion = new Companion();
    /**
     * The type codes double as showType values stored on items; they are static ints read both
     * directly and through the Companion getters.
     */
    public static int bigType = 1;
    public static int smallType = 2;
    public static int flashType = 3;

    public static final class Companion {
        public Companion() {
        }

        public final int getBigType() {
            return RecommendationAdapter.bigType;
        }

        public final int getFlashType() {
            return RecommendationAdapter.flashType;
        }

        public final int getSmallType() {
            return RecommendationAdapter.smallType;
        }
    }

    public RecommendationAdapter(@NotNull Context context) {
        super(context);
    }

    @Override
    public void onBindViewHolder(@NotNull BaseViewHolder holder, final int position) {
        RecommendationListResp.VO item = getItem(position);
        // Depends on getItemViewType having already set showType for this item, which RecyclerView
        // does before binding; flash items fill tvContent, while other types and a null item get
        // the cover image.
        if (item == null || item.showType != flashType) {
            ImageView ivCover = (ImageView) holder.findView(R.id.ivCover);
            if ((item != null ? item.cover : null) != null) {
                Glide.with(getContext()).load(item.cover).placeholder(R.drawable.placeholder).into(ivCover);
            } else {
                // Clearing the Glide request before nulling the drawable stops a pending load from
                // a recycled row landing in this view.
                Glide.with(getContext()).clear(ivCover);
                ivCover.setImageDrawable(null);
            }
        } else {
            ((TextView) holder.findView(R.id.tvContent)).setText(item.content);
        }
        TextView tvTitle = (TextView) holder.findView(R.id.tvTitle);
        tvTitle.setText(item != null ? item.title : null);
        ImageView ivFavour = (ImageView) holder.findView(R.id.ivFavour);
        // Only an item with isFavoured 0 gets a live listener; once it is favoured the icon is
        // disabled, so this row cannot send a second favour request.
        if (item != null && item.isFavoured == 0) {
            ivFavour.setImageResource(R.drawable.unfavour);
            ivFavour.setEnabled(true);
            ivFavour.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    BaseAdapter.InterListener listener = getClickListener();
                    if (listener != null) {
                        // Slot 4 is the favour action; the host maps the position back to an item.
                        listener.onSomethingClick4(position);
                    }
                }
            });
        } else {
            ivFavour.setImageResource(R.drawable.favour);
            ivFavour.setEnabled(false);
        }
        ((TextView) holder.findView(R.id.tvFavourNumber)).setText(DensityUtil.Companion.formatNumber(item != null ? item.favourNumber : 0L, 9999999L));
        ImageView ivReward = (ImageView) holder.findView(R.id.ivReward);
        ((TextView) holder.findView(R.id.tvRewardNumber)).setText(DensityUtil.Companion.formatNumber(item != null ? item.scoreNumber : 0L, 9999999L));
        ImageView ivAvatar = (ImageView) holder.findView(R.id.ivAvatar);
        BasicUser user;
        String avatar;
        // Avatar and nickname are both read from item.user, so a missing user leaves both empty.
        if (item != null && (user = item.user) != null) {
            avatar = user.avatar;
        } else {
            avatar = null;
        }
        if (avatar != null) {
            RequestManager requestManager = Glide.with(getContext());
            // Reads item.user again and passes its avatar to Glide; the placeholder shows while it
            // loads, and CircleCrop makes the image round.
            BasicUser avatarUser = item.user;
            requestManager.load(avatarUser != null ? avatarUser.avatar : null).placeholder(R.drawable.default_avatar)
                    .apply(RequestOptions.bitmapTransform(new com.bumptech.glide.load.resource.bitmap.CircleCrop())).into(ivAvatar);
        } else {
            Glide.with(getContext()).clear(ivAvatar);
            ivAvatar.setImageDrawable(null);
        }
        TextView tvNickname = (TextView) holder.findView(R.id.tvNickname);
        BasicUser nicknameUser;
        String nickname;
        if (item != null && (nicknameUser = item.user) != null) {
            nickname = nicknameUser.nickname;
        } else {
            nickname = null;
        }
        tvNickname.setText(nickname);
        ((TextView) holder.findView(R.id.tvDate)).setText(item != null ? item.time : null);
        View convertView = holder.getConvertView();
        // The tag stores the bound position, and the listener below captures the same position as
        // a final value, so both are valid only until the row is rebound.
        convertView.setTag(Integer.valueOf(position));
        convertView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                BaseAdapter.InterListener listener = getClickListener();
                if (listener != null) {
                    listener.onSomethingClick1(position);
                }
            }
        });
    }

    @Override
    @NotNull
    public BaseViewHolder onCreateViewHolder(@NotNull ViewGroup parent, int viewType) {
        View view;
        // Any viewType other than big or small, including flashType, inflates the flash layout.
        if (viewType == bigType) {
            view = LayoutInflater.from(getContext()).inflate(R.layout.adapter_news_big, parent, false);
        } else if (viewType == smallType) {
            view = LayoutInflater.from(getContext()).inflate(R.layout.adapter_news_small, parent, false);
        } else {
            view = LayoutInflater.from(getContext()).inflate(R.layout.adapter_news_flash, parent, false);
        }
        return new BaseViewHolder(view);
    }

    @Override
    public int getItemViewType(int position) {
        // This changes the item: showType is overwritten here, so its earlier value only matters
        // for the big/small choice. For example, newsType "3" with showType 1 stays bigType 1,
        // newsType "3" with showType 5 becomes smallType 2, and newsType "2" becomes flashType 3
        // whatever its showType was.
        RecommendationListResp.VO item = getItem(position);
        // News types 1, 3 and 4 use the big or small layout, all others the flash layout
        if (!"1".equals(item != null ? item.newsType : null) && !"3".equals(item != null ? item.newsType : null)
                && !"4".equals(item != null ? item.newsType : null)) {
            if (item != null) {
                item.showType = flashType;
            }
        } else if (item != null && 1 == item.showType) {
            item.showType = bigType;
        } else if (item != null) {
            item.showType = smallType;
        }
        // A null item reports flashType so it still gets a layout.
        return item != null ? item.showType : flashType;
    }

    @Override
    public int getExtraItemNum() {
        return 0;
    }
}
