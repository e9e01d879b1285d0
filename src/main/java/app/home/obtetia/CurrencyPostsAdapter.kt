/*
 * Shows a currency's detail header at position 0, followed by rows of posts and their replies.
 * getItemViewType and onCreateViewHolder choose the layout by position alone. onBindViewHolder
 * fills the header from currencyDetailResp and headerBGColor, which callers set before binding,
 * and hands every other row to bindPostData. bindPostData can fill either a RecyclerView holder or
 * a plain convertView through findView. Taps are reported through clickListener as an item-id code
 * plus position, while favour taps go through Router and by default refresh with
 * notifyDataSetChanged.
 */
package app.home.obtetia

import android.content.Context
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.TextView
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.core.content.ContextCompat
import app.banner.adapter.ImageBannerAdapter
import app.base.BaseAdapter2
import app.router.Router
import com.dorranix.currencypro.customer.grid.AutoGridView
import home.mining.TitleContentDialog
import com.dorranix.currencypro.main.R
import com.dorranix.currencypro.network.resp.CurrencyDetailResp
import com.dorranix.currencypro.network.resp.NewsCommentResp
import app.util.DensityUtil
import app.util.ClickableTextBuilder
import com.bumptech.glide.Glide
import com.bumptech.glide.load.resource.bitmap.CircleCrop
import com.bumptech.glide.request.RequestOptions

open class CurrencyPostsAdapter(context: Context) : BaseAdapter2<BaseAdapter2.BaseViewHolder, NewsCommentResp.VO>(context) {
    companion object {

        /**
         * Both view-type codes are mutable, and getItemViewType and onCreateViewHolder compare
         * against them, so they must stay distinct or the header and comment layouts get mixed up.
         */
        var typeDetail = 1

        var typeComment = 2
    }

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): BaseAdapter2.BaseViewHolder {
        // Any view type other than typeDetail gets the comment layout.
        if (viewType == typeDetail) {
            val view = LayoutInflater.from(context).inflate(R.layout.adapter_currency_bar_detail, parent, false)
            return BaseAdapter2.BaseViewHolder(view)
        } else {
            val view = LayoutInflater.from(context).inflate(R.layout.adapter_news_detail_comment, parent, false)
            return BaseAdapter2.BaseViewHolder(view)
        }

    }

    /**
     * Built on the first header bind and then kept, so a later change to currencyDetailResp keeps
     * the old dialog text unless this is reset to null.
     */
    var titleContentDialog: TitleContentDialog? = null
    var currencyDetailResp: CurrencyDetailResp? = null
    /**
     * Holds a color resource id, not a color value, because it is resolved with
     * ContextCompat.getColor before use.
     */
    var headerBGColor: Int? = null
    override fun onBindViewHolder(holder: BaseAdapter2.BaseViewHolder, position: Int) {
        if (position == 0) {
            // Without detail data the header still takes position 0 but is collapsed to GONE.
            if (currencyDetailResp == null) {
                holder.convertView.visibility = View.GONE
                return
            }

            holder.convertView.visibility = View.VISIBLE
            val cl1 = holder.findView<ConstraintLayout>(R.id.cl1)


            headerBGColor?.let { cl1.setBackgroundColor(ContextCompat.getColor(context, headerBGColor!!)) }

            val ivAvatar = holder.findView<ImageView>(R.id.ivAvatar)

            val img = currencyDetailResp!!.data.img
            // Clearing the Glide request and the drawable stops a recycled header from showing the
            // previous avatar.
            if (img != null) {
                Glide.with(context).load(currencyDetailResp!!.data.img).placeholder(R.drawable.default_avatar).apply(RequestOptions.bitmapTransform(CircleCrop())).into(ivAvatar)
            } else {
                Glide.with(context).clear(ivAvatar)
                ivAvatar.setImageDrawable(null)
            }

            val tvCurrencyNameZH = holder.findView<TextView>(R.id.tvCurrencyNameZH)
            val nameZh = currencyDetailResp!!.data.nameZh
            // A missing or blank Chinese name falls back to the title, which is allowed two lines
            // instead of one.
            if (nameZh == null || nameZh.isBlank()) {
                tvCurrencyNameZH.text = currencyDetailResp!!.data.title
                tvCurrencyNameZH.maxLines = 2
            } else {
                tvCurrencyNameZH.text = currencyDetailResp!!.data.nameZh
                tvCurrencyNameZH.maxLines = 1
            }

            val tvCurrencyNameEN = holder.findView<TextView>(R.id.tvCurrencyNameEN)
            tvCurrencyNameEN.text = currencyDetailResp!!.data.nameEn

            val tvContent = holder.findView<TextView>(R.id.tvContent)
            val ivRightArrow = holder.findView<ImageView>(R.id.ivRightArrow)
            if (titleContentDialog == null) {
                titleContentDialog = TitleContentDialog.Builder().context(context).title(currencyDetailResp!!.data.title).content(currencyDetailResp!!.data.info).build()
            }
            ivRightArrow.setOnClickListener {
                titleContentDialog?.show()
            }

            tvContent.setOnClickListener {
                titleContentDialog?.show()
            }
            tvContent.text = currencyDetailResp?.data?.info

            val tvFollowNum = holder.findView<TextView>(R.id.tvFollowNum)
            // The follow count is first formatted by DensityUtil.formatNumber, then inserted into
            // the people_have_joined string resource.
            tvFollowNum.text = String.format(context.resources.getString(R.string.people_have_joined, DensityUtil.formatNumber(currencyDetailResp!!.data.followNum)))

            val tvJoin = holder.findView<TextView>(R.id.tvJoin)
            headerBGColor?.let {
                tvJoin.setTextColor(ContextCompat.getColor(context, headerBGColor!!))
            }
            // Only followed == 1 counts as joined and dims the label to half opacity; any other
            // value shows the join prompt at full opacity.
            if (currencyDetailResp!!.data.followed == 1) {
                tvJoin.text = "已加入"
                tvJoin.alpha = 0.5f
            } else {
                tvJoin.text = "+ 圈子"
                tvJoin.alpha = 1.0f
            }

            tvJoin.setOnClickListener {
                // The header always sits at position 0, so the join tap is reported with position
                // 0.
                clickListener?.onSomethingClick4(position)
            }

            val llNoData = holder.findView<LinearLayout>(R.id.llNoData)
            // The header's empty-state view appears when items is null or empty, so the header
            // doubles as the no-posts placeholder.
            if ((items?.size ?: 0) > 0) {
                llNoData.visibility = View.GONE
            } else {
                llNoData.visibility = View.VISIBLE
            }

            return
        } else {
            val vo = getItem(position)
            bindPostData(vo, position, holder, null)
        }
    }

    override fun getItemViewType(position: Int): Int {
        if (position == 0) {
            return typeDetail
        } else {
            return typeComment
        }
    }

    /**
     * Adds click codes on top of the base ItemId codes; bindPostData reports subCommentsItemId for
     * taps on the reply preview.
     */
    open class ItemId : BaseAdapter2.ItemId() {
        companion object {
            var subCommentsItemId = 5
            var join = 7
            var moreFunction = 2
        }
    }

    /**
     * Exactly one of holder or convertView is expected, since findView returns null when both are
     * null and every view access is null-safe. The default favourImpl rebinds the whole adapter
     * after a favour succeeds.
     */
    fun  bindPostData(vo: NewsCommentResp.VO?, position: Int, holder: BaseAdapter2.BaseViewHolder?, convertView: View?,favourImpl: Router.FavourRefresh = object : Router.FavourRefresh {
        override fun refresh() {
            notifyDataSetChanged()
        }
    }) {
        val tvContent = findView<TextView>(R.id.tvContent, holder, convertView)
        tvContent?.text = vo?.content


        val grid = findView<AutoGridView>(R.id.autoGridView, holder, convertView)
        // The image grid is shown only for a non-empty image list, and a new ImageBannerAdapter is
        // created on each bind. A tap reports thirdItemId with the row position and the image
        // index.
        if ((vo?.images?.size ?: 0) > 0) {
            grid?.visibility = View.VISIBLE

            val imageBannerAdapter = ImageBannerAdapter(context, vo!!.images)
            grid?.adapter = imageBannerAdapter
            grid?.setItemClickedListener(object : AutoGridView.ItemClickedListener {
                override fun onItemClicked(idx: Int) {
                    clickListener?.onItemClick(BaseAdapter2.ItemId.thirdItemId, position, idx)
                }

            })
        } else {
            grid?.visibility = View.GONE
        }

        val ivFavour = findView<ImageView>(R.id.ivFavour, holder, convertView)
        // An already favoured post gets a disabled icon, so any listener left over from a recycled
        // row cannot fire.
        if (vo?.isFavoured == 1) {
            ivFavour?.setImageResource(R.drawable.favour)
            ivFavour?.isEnabled = false
        } else {
            ivFavour?.setImageResource(R.drawable.unfavour)
            ivFavour?.isEnabled = true
            ivFavour?.setOnClickListener {
                    // The current items list is passed along with the refresh callback, so Router
                    // can work on the list that this adapter shows.
                    Router.favourNewsComment(context, vo?.commentId, vo?.type, items, favourImpl)

            }
        }

        val tvFavourNumber = findView<TextView>(R.id.tvFavourNumber, holder, convertView)
        tvFavourNumber?.text = vo?.favourNumber.toString()

        val tvRewardNumber = findView<TextView>(R.id.tvRewardNumber, holder, convertView)
        tvRewardNumber?.text = vo?.scoreNumber.toString()

        val tvCommentNumber = findView<TextView>(R.id.tvCommentNumber, holder, convertView)
        tvCommentNumber?.text = vo?.commentNumber.toString()

        tvCommentNumber?.setOnClickListener {
            clickListener?.onItemClick(BaseAdapter2.ItemId.fourthItemId, position)
        }

        val ivComment = findView<ImageView>(R.id.ivComment, holder, convertView)
        ivComment?.setOnClickListener {
            clickListener?.onItemClick(BaseAdapter2.ItemId.fourthItemId, position)


        }

        val ivAvatar = findView<ImageView>(R.id.ivAvatar, holder, convertView)


        showImage(vo?.user?.avatar, ivAvatar, true)
        ivAvatar?.setOnClickListener {
                Router.openUserHome(context, vo?.user?.uid)

        }

        val tvNickname = findView<TextView>(R.id.tvNickname, holder, convertView)
        tvNickname?.text = vo?.user?.nickname
        tvNickname?.setOnClickListener {
                Router.openUserHome(context, vo?.user?.uid)

        }

        val tvDate = findView<TextView>(R.id.tvDate, holder, convertView)
        tvDate?.text = vo?.time

        val ivMoreFunction = findView<ImageView>(R.id.ivMoreFunction, holder, convertView)
        ivMoreFunction?.setOnClickListener {
            clickListener?.onItemClick(BaseAdapter2.ItemId.secondItemId, position)

        }

        val llSubComments = findView<LinearLayout>(R.id.llSubComments, holder, convertView)
        val divider = findView<View>(R.id.divider, holder, convertView)


        // One listener is shared by both reply previews and both spans inside each, so a tap on
        // any of them reports subCommentsItemId.
        val subCommentClickListener = object : View.OnClickListener {
            override fun onClick(v: View?) {
                clickListener?.onItemClick(ItemId.subCommentsItemId, position)

            }
        }
        // At most the first two replies are previewed. With no replies the divider becomes
        // INVISIBLE rather than GONE, so it keeps its space while the reply box collapses.
        if ((vo?.child?.size ?: 0) > 0) {
            llSubComments?.visibility = View.VISIBLE
            divider?.visibility = View.VISIBLE
            val child0 = vo!!.child[0]

            // The prefix is "nickname: " unless the reply targets a user with a non-blank
            // nickname. For example, user A replying to B yields "A @ B: ".
            val text = if (child0.atUser == null || child0.atUser.nickname == null || (child0.atUser.nickname.isBlank())) {
                "${child0.user?.nickname}: "
            } else {
                "${child0.user?.nickname} @ ${child0.atUser?.nickname}: "
            }
            val tvReply0 = findView<TextView>(R.id.tvReply0, holder, convertView)

            // The shared builder must be used in the order setTextView, appends, then apply for
            // each TextView, because the same instance serves every row.
            vspannable.setTextView(tvReply0).appendLink(text, ContextCompat.getColor(context, R.color.gray_999), subCommentClickListener).appendLink(child0.content, ContextCompat.getColor(context, R.color.gray_333), subCommentClickListener).apply();

            val tvReply1 = findView<TextView>(R.id.tvReply1, holder, convertView)


            // The second preview line is hidden when there is exactly one reply.
            if ((vo.child?.size ?: 0) > 1) {
                tvReply1?.visibility = View.VISIBLE
                val child1 = vo.child[1]
                val text = if (child1.atUser == null || child1.atUser.nickname == null || (child1.atUser.nickname.isBlank())) {
                    "${child1.user?.nickname}: "
                } else {
                    "${child1.user?.nickname} @ ${child1.atUser?.nickname}: "
                }
                vspannable.setTextView(tvReply1).appendLink(text, ContextCompat.getColor(context, R.color.gray_999), subCommentClickListener).appendLink(child1.content, ContextCompat.getColor(context, R.color.gray_333), subCommentClickListener).apply();
            } else {
                tvReply1?.visibility = View.GONE
            }
        } else {
            llSubComments?.visibility = View.GONE
            divider?.visibility = View.INVISIBLE
        }

        llSubComments?.setOnClickListener {
            clickListener?.onItemClick(ItemId.subCommentsItemId, position)
        }


        // Both targets are wired because only one of them is normally supplied. In either case a
        // tap on the whole row reports sixthItemId.
        holder?.convertView?.setOnClickListener {
            clickListener?.onItemClick(BaseAdapter2.ItemId.sixthItemId, position)
        }
        convertView?.setOnClickListener {
            clickListener?.onItemClick(BaseAdapter2.ItemId.sixthItemId, position)
        }
    }

    /**
     * Looks the view up through [holder] if there is one, otherwise inside [convertView].
     */
    @Suppress("UNCHECKED_CAST")
    fun <T : View> findView(id: Int, holder: BaseAdapter2.BaseViewHolder?, convertView: View?): T? {
        // If both are given, the holder wins. The cast from the convertView path is unchecked, so
        // a wrong T fails at the call site rather than here.
        if (holder != null) {
            return holder.findView(id)
        }
        if (convertView != null) {
            return convertView.findViewById<View>(id) as T
        }
        return null
    }

    /**
     * A single instance is reused for every reply preview in this adapter.
     */
    private val vspannable = ClickableTextBuilder()

    /**
     * This single extra row matches the header that getItemViewType puts at position 0.
     */
    override fun getExtraItemNum(): Int {
        return 1
    }
}
