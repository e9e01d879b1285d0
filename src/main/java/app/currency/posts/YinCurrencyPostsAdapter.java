/*
 * Renders a currency circle's page as a list: position 0 is a detail header and every other
 * position is a post row. onCreateViewHolder inflates the header or article layout by view type.
 * onBindViewHolder fills the header from getCurrencyDetailResp() and hands post rows to
 * yinBindPostData through the default-argument bridge, which supplies a favour refresh callback
 * that redraws the whole adapter. The info dialog is built on the first header bind and kept in a
 * field, so later binds reuse it. Join and more-function taps go to the inherited click listener
 * with the bound position, while other taps navigate through Router.
 */
package app.currency.posts;

import android.app.Dialog;
import android.content.Context;
import android.graphics.Typeface;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.TextView;

import com.dorranix.currencypro.network.resp.NewsCommentResp;
import com.dorranix.yin.R;
import com.dorranix.yin.customer.FixedAspectRatioImageView;
import app.imagelayout.ThreeImageLayout;

import app.base.BaseAdapter2;
import app.home.obtetia.CurrencyPostsAdapter;
import app.image.ImageLoader;
import app.imagelayout.YinCommonDialog;
import app.router.Router;
import app.util.DensityUtil;

import kotlin.text.StringsKt;
import androidx.core.content.ContextCompat;

import org.jetbrains.annotations.NotNull;
import org.jetbrains.annotations.Nullable;

/**
 * Adds a header layout with a lazily built info dialog to the inherited posts adapter, and swaps
 * in its own post-row binding.
 */
public final class YinCurrencyPostsAdapter extends CurrencyPostsAdapter{
    /**
     * Built on the first header bind that finds it null and reused after that; clearing it through
     * the setter makes the next header bind build a new one from the current detail data.
     */
    @Nullable
    public YinCommonDialog yinCommonDialog;

    public YinCurrencyPostsAdapter(@NotNull Context context) {
        super(context);
    }

    public final void setYinCommonDialog(@Nullable YinCommonDialog yinCommonDialog) {
        this.yinCommonDialog = yinCommonDialog;
    }

    @Nullable
    public final YinCommonDialog getYinCommonDialog() {
        return yinCommonDialog;
    }

    @Override
    public void onBindViewHolder(@NotNull BaseViewHolder holder, final int position) {
        // The header is chosen by position alone; with no detail response the row is hidden and
        // binding stops early, so nothing below can read a null response.
        if (position == 0) {
            if (getCurrencyDetailResp() == null) {
                holder.getConvertView().setVisibility(View.GONE);
                return;
            }
            holder.getConvertView().setVisibility(View.VISIBLE);
            FixedAspectRatioImageView ivCover = holder.findView(R.id.ivCover);
            Log.d(">>>>", "cover: " + getCurrencyDetailResp().data.cover);
            ImageLoader.Companion.loadCover(getContext(), getCurrencyDetailResp().data.cover, ivCover);
            ImageView ivAvatar = holder.findView(R.id.ivAvatar);
            ImageLoader.Companion.loadImage(getContext(), getCurrencyDetailResp().data.img, ivAvatar);
            TextView tvCurrencyNameEN = holder.findView(R.id.tvCurrencyNameEN);
            TextView tvCurrencyNameZH = holder.findView(R.id.tvCurrencyNameZH);
            String nameZh = getCurrencyDetailResp().data.nameZh;
            // A null or whitespace-only Chinese name falls back to the title, which may use two
            // lines, while a real name is kept to one line.
            if (nameZh == null || StringsKt.isBlank((CharSequence) nameZh)) {
                tvCurrencyNameZH.setText(getCurrencyDetailResp().data.title);
                tvCurrencyNameZH.setMaxLines(2);
            }else {
                tvCurrencyNameZH.setText(getCurrencyDetailResp().data.nameZh);
                tvCurrencyNameZH.setMaxLines(1);
            }

            tvCurrencyNameEN.setText(getCurrencyDetailResp().data.nameEn);

            ImageView ivInfo = holder.findView(R.id.ivInfo);
            // The title and info text are captured when the dialog is built, so detail data bound
            // later only reaches it if the field is reset first.
            if (yinCommonDialog == null) {
                yinCommonDialog = new YinCommonDialog.Builder(getContext())
                        .setTitle(getCurrencyDetailResp().data.title)
                        .setContent(getCurrencyDetailResp().data.info)
                        .setSingleButton(true)
                        .setConfirmText("知道了")
                        .build();
            }

            ivInfo.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // Reads the field at click time, so a dialog replaced through the setter after
                    // binding is the one shown.
                    Dialog dialog = YinCurrencyPostsAdapter.this.getYinCommonDialog();
                    if (dialog != null) {
                        dialog.show();
                    }
                }
            });

            TextView tvFollowNum = holder.findView(R.id.tvFollowNum);
            // The follower count is formatted by DensityUtil and followed by the "joined" suffix.
            tvFollowNum.setText("" + String.format(DensityUtil.Companion.formatCount(getCurrencyDetailResp().data.followNum), new Object[0]) + " 人加入");

            TextView tvJoin = holder.findView(R.id.tvJoin);
            // Only followed == 1 gets the joined style; any other value shows the join prompt.
            // Both branches set background, color and text, so a recycled header never keeps the
            // other state's look.
            if (getCurrencyDetailResp().data.followed == 1) {
                tvJoin.setBackgroundResource(R.drawable.shape_bbb_stroke_2dp_rect);
                tvJoin.setTextColor(ContextCompat.getColor(getContext(), R.color.gray_999));
                tvJoin.setText("已加入");
            }else {
                tvJoin.setBackgroundResource(R.drawable.shape_orange_blue_gradient_stroke_rect);
                tvJoin.setTextColor(ContextCompat.getColor(getContext(), R.color.gray_111));
                tvJoin.setText("+ 圈子");
            }

            //加入圈子
            tvJoin.setOnClickListener(new View.OnClickListener() {
                @Override
                public final void onClick(View view7) {
                    // The listener is looked up at click time, and the join event carries the
                    // position captured at bind time, with -1 as the third argument.
                    InterListener clickListener = YinCurrencyPostsAdapter.this.getClickListener();
                    if (clickListener != null) {
                        clickListener.onItemClick(ItemId.Companion.getJoin(), position, -1);
                    }
                }
            });

            FrameLayout rlNoData = holder.findView(R.id.rlNoData);
            // A null item list counts as zero posts, and the empty-state panel inside the header
            // is then shown.
            int size = getItems() != null ? getItems().size() : 0;
            if (size > 0) {
                rlNoData.setVisibility(View.GONE);
            }else {
                rlNoData.setVisibility(View.VISIBLE);
                TextView tvNoData = holder.findView(R.id.tvNoData);
                tvNoData.setText("圈内发布的帖子会在这里显示");
            }


        }else {
            // Mask 16 sets bit 0x10, so the bridge ignores the null favour argument and uses its
            // own refresh callback.
            NewsCommentResp.VO vo = getItem(position);
            yinBindPostData$default(this, vo, position, holder, null, null, 16, null);
        }
    }

    @NotNull
    @Override
    public BaseAdapter2.BaseViewHolder onCreateViewHolder(@NotNull ViewGroup parent, int viewType) {
        BaseViewHolder baseViewHolder;
        // The detail type gets the header layout; every other view type falls through to the
        // common article layout.
        if (viewType == CurrencyPostsAdapter.Companion.getTypeDetail()) {
            View convertView = LayoutInflater.from(getContext()).inflate(R.layout.adapter_yin_currency_bar_detail, parent, false);
            baseViewHolder = new BaseViewHolder(convertView);
        }else {
            View convertView = LayoutInflater.from(getContext()).inflate(R.layout.adapter_yin_common_article, parent, false);
            baseViewHolder = new BaseViewHolder(convertView);
        }
        return baseViewHolder;
    }

    /**
     * Each view is looked up from the holder or the explicit convertView and null-checked, so a
     * layout missing a view is skipped rather than failing. A null vo still binds, with every text
     * set from null.
     */
    public final void yinBindPostData(@Nullable final NewsCommentResp.VO vo, final int position, @Nullable final BaseViewHolder holder, @Nullable final View convertView, @NotNull Router.FavourRefresh favourImpl) {
        final Router.FavourRefresh favourImpl2 = favourImpl;
        TextView tvTitle = (TextView) findView(R.id.tvTitle, holder, convertView);
        if (tvTitle != null) {
            tvTitle.setText(vo != null ? vo.content : null);
        }
        if (tvTitle != null) {
            tvTitle.setMaxLines(6);
        }
        if (tvTitle != null) {
            tvTitle.setTypeface(Typeface.DEFAULT);
        }
        ThreeImageLayout threeImagesLayout2 = (ThreeImageLayout) findView(R.id.threeImages, holder, convertView);
        if (threeImagesLayout2 != null) {
            threeImagesLayout2.setRatio(0.75f);
        }
        // Only an image array that is present but empty hides the grid. A null vo or null images
        // keeps it visible with a one-entry array holding an empty string, so setImages always
        // gets a non-null array.
        if (vo != null && vo.images != null && vo.images.length == 0) {
            if (threeImagesLayout2 != null) {
                threeImagesLayout2.setVisibility(View.GONE);
            }
        } else {
            if (threeImagesLayout2 != null) {
                threeImagesLayout2.setVisibility(View.VISIBLE);
            }
            if (threeImagesLayout2 != null) {
                String[] strArr = vo != null ? vo.images : null;
                if (strArr == null) {
                    strArr = new String[]{""};
                }
                threeImagesLayout2.setImages(strArr);
            }
        }
        ImageView ivFavour = (ImageView) findView(R.id.ivFavour, holder, convertView);
        // A null vo or any isFavoured other than 1 shows the enabled outline icon, whose tap calls
        // Router.favourComment with the refresh callback. A favoured post shows the filled icon,
        // disabled.
        if (vo == null || vo.isFavoured != 1) {
            if (ivFavour != null) {
                ivFavour.setImageResource(R.drawable.unfavour);
            }
            if (ivFavour != null) {
                ivFavour.setEnabled(true);
            }
            if (ivFavour != null) {
                ivFavour.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public final void onClick(View view10) {
                        Router.Companion companion = Router.Companion;
                        Context context = YinCurrencyPostsAdapter.this.getContext();
                        companion.favourComment(context, vo, favourImpl2);
                    }
                });
            }
        } else {
            if (ivFavour != null) {
                ivFavour.setImageResource(R.drawable.favour);
            }
            if (ivFavour != null) {
                ivFavour.setEnabled(false);
            }
        }
        TextView tvRead = (TextView) findView(R.id.tvRead, holder, convertView);
        if (tvRead != null) {
            // The counts are boxed so the expression can be null when vo is absent, and
            // String.valueOf then renders the text "null".
            tvRead.setText(String.valueOf(vo != null ? Long.valueOf(vo.viewNumber) : null));
        }
        TextView tvMana = (TextView) findView(R.id.tvMana, holder, convertView);
        if (tvMana != null) {
            tvMana.setText(String.valueOf(vo != null ? Long.valueOf(vo.scoreNumber) : null));
        }
        ImageView ivAvatar = (ImageView) findView(R.id.ivAvatar, holder, convertView);
        ImageLoader.Companion imageLoader = ImageLoader.Companion;
        Context context = getContext();
        ImageLoader.Companion.loadImage(context, vo != null && vo.user != null ? vo.user.avatar : null, ivAvatar);
        if (ivAvatar != null) {
            // The avatar and the nickname both open the author's home page, passing a null uid
            // when vo or its user is missing; the 0 and mask 4 leave one argument to Router's
            // default.
            ivAvatar.setOnClickListener(new View.OnClickListener() {
                @Override
                public final void onClick(View view10) {
                    Router.Companion companion = Router.Companion;
                    Context context = YinCurrencyPostsAdapter.this.getContext();
                    Router.Companion.openUserHome$default(companion, context, vo != null && vo.user != null ? vo.user.uid : null, 0, 4, null);
                }
            });
        }
        TextView tvNickname = (TextView) findView(R.id.tvNickname, holder, convertView);
        if (tvNickname != null) {
            tvNickname.setText(vo != null && vo.user != null ? vo.user.nickname : null);
        }
        if (tvNickname != null) {
            tvNickname.setOnClickListener(new View.OnClickListener() {
                @Override
                public final void onClick(View view10) {
                    Router.Companion companion = Router.Companion;
                    Context context = YinCurrencyPostsAdapter.this.getContext();
                    Router.Companion.openUserHome$default(companion, context, vo != null && vo.user != null ? vo.user.uid : null, 0, 4, null);
                }
            });
        }
        TextView tvDate = (TextView) findView(R.id.tvDate, holder, convertView);
        if (tvDate != null) {
            tvDate.setText(vo != null ? vo.time : null);
        }
        ImageView ivMoreFunction = (ImageView) findView(R.id.ivMoreFunction, holder, convertView);
        if (ivMoreFunction != null) {
            ivMoreFunction.setOnClickListener(new View.OnClickListener() {
                @Override
                public final void onClick(View view10) {
                    // Like the join tap, the more-function event goes to the listener current at
                    // click time, with the row position captured when the row was bound.
                    InterListener clickListener = YinCurrencyPostsAdapter.this.getClickListener();
                    if (clickListener != null) {
                        clickListener.onItemClick(ItemId.Companion.getMoreFunction(), position, -1);
                    }
                }
            });
        }
        // The holder's root view and the explicit convertView each get the same post-detail tap,
        // passing commentId and type, or nulls when vo is absent.
        View convertView2 = holder != null ? holder.getConvertView() : null;
        if (convertView2 != null) {
            convertView2.setOnClickListener(new View.OnClickListener() {
                @Override
                public final void onClick(View view10) {
                    Router.Companion companion = Router.Companion;
                    Context context = YinCurrencyPostsAdapter.this.getContext();
                    Router.Companion.openPostDetail$default(companion,
                            context, vo != null ? vo.commentId : null, vo != null ? Integer.valueOf(vo.type) : null, 0, 8, null);
                }
            });
        }
        if (convertView != null) {
            convertView.setOnClickListener(new View.OnClickListener() {
                @Override
                public final void onClick(View view10) {
                    Router.Companion companion = Router.Companion;
                    Context context = YinCurrencyPostsAdapter.this.getContext();
                    Router.Companion.openPostDetail$default(companion,
                            context, vo != null ? vo.commentId : null, vo != null ? Integer.valueOf(vo.type) : null, 0, 8, null);
                }
            });
        }
    }

    /**
     * Default-argument bridge: when bit 0x10 of mask is set, favourImpl is replaced by a callback
     * that redraws the adapter; other mask bits and the last argument are not read.
     */
    public static void yinBindPostData$default(final YinCurrencyPostsAdapter adapter, NewsCommentResp.VO vo, int position, BaseViewHolder holder, View convertView, Router.FavourRefresh favourImpl, int mask, Object o) {
        adapter.yinBindPostData(vo, position, holder, convertView, (mask & 0x10) != 0 ? new Router.FavourRefresh() {
            @Override
            public void refresh() {
                // A full redraw re-runs binding, so a post that has just been favoured is bound
                // again and shows the filled, disabled icon.
                adapter.notifyDataSetChanged();
            }
        } : favourImpl);
    }
}
