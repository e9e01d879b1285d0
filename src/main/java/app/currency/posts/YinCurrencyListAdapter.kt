/*
 * Binds circle list items to a card: title, cover image, formatted follow count, a join icon and a
 * grid of member avatars. Taps on the whole card and on the icon both go to the shared click
 * listener with the item position. Each tap uses a different action id. The icon tap also passes
 * the item's followed value, or 0 when it is absent.
 */
package app.currency.posts

import android.content.Context
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.ImageView
import android.widget.TextView
import app.banner.adapter.AvatarBannerAdapter
import app.base.BaseAdapter2
import app.image.ImageLoader
import app.util.DisplayUtils
import com.dorranix.currencypro.customer.grid.AutoGridView
import com.dorranix.currencypro.network.resp.ObteTiaListResp
import com.dorranix.yin.R

class YinCurrencyListAdapter(context: Context) :
    BaseAdapter2<BaseAdapter2.BaseViewHolder, ObteTiaListResp.VO>(context) {

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): BaseViewHolder {
        val view = LayoutInflater.from(context)
            .inflate(R.layout.adapter_yin_currency_bar_list, parent, false)
        return BaseViewHolder(view)
    }

    override fun onBindViewHolder(holder: BaseViewHolder, position: Int) {
        val item = getItem(position)
        holder.findView<TextView>(R.id.tvTitle).text = item?.title
        val ivCover = holder.findView<ImageView>(R.id.ivCover)
        ImageLoader.showImage(context, item?.cover, ivCover)
        // A missing follow count is treated as 0 before formatting, and the formatted value is
        // converted with toString.
        holder.findView<TextView>(R.id.tvFollowNum).text =
            DisplayUtils.formatNumber(item?.followNumber ?: 0).toString()

        // The join icon is only shown for circles the user has not followed yet
        val tvFollow = holder.findView<ImageView>(R.id.ivFollow)
        // A null item or null followed value compares unequal to 0, so those cases take the hidden
        // branch.
        if (item?.followed == 0) {
            tvFollow.setImageResource(R.drawable.ic_yin_join)
            tvFollow.visibility = View.VISIBLE
        } else {
            // Resource 0 clears the drawable, so a recycled row does not keep showing the join
            // icon.
            tvFollow.setImageResource(0)
            tvFollow.visibility = View.GONE
        }
        val autoGridView = holder.findView<AutoGridView>(R.id.autoGridView)
        item?.users?.let {
            // Avatars keep the order of the users list and get a new AvatarBannerAdapter on every
            // bind.
            val array = it.map { it.avatar }.toTypedArray()

            autoGridView.adapter = AvatarBannerAdapter(context,array)
        }
        // Listeners are replaced on each bind and capture the position and item of that bind.
        holder.convertView.setOnClickListener {
            clickListener?.onItemClick(BaseAdapter2.ItemId.sixthItemId, position)
        }
        tvFollow.setOnClickListener {
            clickListener?.onItemClick(BaseAdapter2.ItemId.eighthItemId, position, item?.followed ?: 0)
        }
    }

    override fun getExtraItemNum(): Int = 0
}
