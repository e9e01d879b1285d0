/*
 * Binds a list of user moments into three row layouts, chosen by momentType and, for news moments,
 * by newsType. getItemViewType picks a type, onCreateViewHolder inflates the matching layout, and
 * onBindViewHolder fills only the views that this layout is expected to hold. Clicks on a whole
 * row or on its favour icon go to clickListener with the position captured at bind time.
 */
package app.favoritepost;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import com.dorranix.currencypro.main.R;
import com.dorranix.currencypro.network.resp.UserMomentResp;

import app.base.BaseAdapter;
import app.base.BaseAdapter2;
import app.util.DensityUtil;

class UserMomentAdapter(context: Context) :
    BaseAdapter<BaseAdapter2.ViewHolder, UserMomentResp.VO>(
        context
    ) {

    /**
     * The branches here must stay in step with getItemViewType. Type 4 rows use the news layouts,
     * so tvContent is looked up only for flash news and ivCover only for other news. All other
     * moment types use adapter_user_moment and switch between tvContent and ivCover.
     */
    override fun onBindViewHolder(holder: ViewHolder, position: Int) {
        val item = getItem(position)
        val tvTitle = holder.findView<TextView>(R.id.tvTitle)
        tvTitle.text = item?.news?.title

        val ivAvatar = holder.findView<ImageView>(R.id.ivAvatar)
        showImage(item?.user?.avatar, ivAvatar, isRound = true)

        val tvNickname = holder.findView<TextView>(R.id.tvNickname)
        tvNickname.text = item?.user?.nickname

        val tvDate = holder.findView<TextView>(R.id.tvDate)
        tvDate.text = item?.time

        // moment type 4: a news item
        if (item?.momentType == 4) {
            val tvRewardNumber = holder.findView<TextView>(R.id.tvRewardNumber)
            // A missing news object or count is shown as 0 before formatting.
            tvRewardNumber.text = DensityUtil.formate(item.news?.scoreNumber ?: 0L, 9999999)

            val ivFavour = holder.findView<ImageView>(R.id.ivFavour)
            ivFavour.setImageResource(if (item.news?.isFavoured == 1) R.drawable.favour else R.drawable.unfavour)
            // The handler receives the adapter position bound here, not the item itself.
            ivFavour.setOnClickListener {
                clickListener?.onFavourClick(position)
            }

            val tvFavourNumber = holder.findView<TextView>(R.id.tvFavourNumber)
            tvFavourNumber.text = DensityUtil.formate(item.news?.favourNumber ?: 0L, 9999999)

            // news type "2": flash news without cover
            if (item.news.newsType == "2") {
                val tvContent = holder.findView<TextView>(R.id.tvContent)
                tvContent.text = item.news?.content
            } else {
                val ivCover = holder.findView<ImageView>(R.id.ivCover)
                showImage(item.news?.cover, ivCover, false)
            }
        } else {
            val ivCover = holder.findView<ImageView>(R.id.ivCover)
            val tvContent = holder.findView<TextView>(R.id.tvContent)
            // Type 3 puts the moment's own content in the title and the comment's text in
            // tvContent, and hides the cover.
            if (item?.momentType == 3) {
                tvTitle.text = item.content
                tvContent.visibility = View.VISIBLE
                // Both views get a visibility in every typeNormal branch, because a recycled
                // holder may still carry the previous row's settings.
                ivCover.visibility = View.GONE
                tvContent.text = item.comment.content
            } else {
                tvTitle.text = item?.content
                // Example: for momentType 1 with a blank or null cover, tvContent is shown with
                // the news title and ivCover is hidden. With a non-blank cover URL, the image is
                // shown and the text is hidden.
                if (!item?.news?.cover.isNullOrBlank()) {
                    tvContent.visibility = View.GONE
                    ivCover.visibility = View.VISIBLE
                    showImage(item?.news?.cover, ivCover)
                } else {
                    tvContent.visibility = View.VISIBLE
                    ivCover.visibility = View.GONE
                    tvContent.text = item?.news?.title
                }
            }
        }

        holder.convertView.setOnClickListener {
            clickListener?.onItemClick(position)
        }
    }

    /**
     * No extra rows are reported beyond the items themselves.
     */
    override fun getExtraItemNum(): Int {
        return 0
    }

    override fun getItemViewType(position: Int): Int {
        val item = getItem(position)
        if (item?.momentType == 4) {
            // Example: momentType 4 with newsType "2" gives typeFlash (3). momentType 4 with any
            // other newsType gives typeSmall (2). Any other momentType, or a null item, gives
            // typeNormal (1).
            return if (item.news.newsType == "2") typeFlash else typeSmall
        }
        return typeNormal
    }

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): ViewHolder {
        // Any view type other than typeSmall or typeFlash falls through to the adapter_user_moment
        // layout.
        return if (viewType == typeSmall) {
            ViewHolder(
                LayoutInflater.from(context)
                    .inflate(R.layout.adapter_news_small, parent, false)
            )
        } else if (viewType == typeFlash) {
            ViewHolder(
                LayoutInflater.from(context)
                    .inflate(R.layout.adapter_news_flash, parent, false)
            )
        } else {
            ViewHolder(
                LayoutInflater.from(context)
                    .inflate(R.layout.adapter_user_moment, parent, false)
            )
        }
    }

    companion object {
        /**
         * These values are only compared with each other, between getItemViewType and
         * onCreateViewHolder, so they must stay distinct.
         */
        var typeNormal = 1
        var typeSmall = 2
        var typeFlash = 3
    }
}
