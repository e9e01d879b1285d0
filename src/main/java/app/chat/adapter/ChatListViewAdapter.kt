/*
 * Binds a list of chat messages to two bubble layouts: one for messages whose sender is the given
 * user, and one for everyone else. getView reuses rows through a ViewHolder kept in the row's tag.
 * For each row it decides whether to show a date header, loads the avatar, shows either text or a
 * resized image, and sets the send-status indicator. All rows come from the shared items list,
 * which addMessage and addMessages append to before asking the list to redraw. Taps on a
 * failed-status icon or a loaded image go to clickListener with a numeric kind and the row
 * position.
 */
package app.chat.adapter

import android.content.Context
import android.graphics.Bitmap
import android.util.Log
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.view.animation.Animation
import android.view.animation.LinearInterpolator
import android.view.animation.RotateAnimation
import android.widget.BaseAdapter
import android.widget.ImageView
import android.widget.TextView

import com.dorranix.currencypro.main.R
import com.dorranix.currencypro.network.message.Message

import app.base.BaseAdapter2
import app.util.DateUtil
import app.util.DensityUtil

import com.bumptech.glide.Glide
import com.bumptech.glide.load.resource.bitmap.CircleCrop
import com.bumptech.glide.request.RequestOptions
import com.bumptech.glide.request.target.SimpleTarget
import com.bumptech.glide.request.target.Target
import com.bumptech.glide.request.transition.Transition

/**
 * userId decides which messages are drawn as mine. meAvatar and otherAvatar are the avatar URLs
 * for the two sides, and a blank value falls back to the default avatar drawable.
 */
open class ChatListViewAdapter(val context: Context, private val userId: String, private val meAvatar: String,
                               private val otherAvatar: String) : BaseAdapter() {

    /**
     * getItemViewType only ever returns the first two of these values.
     */
    companion object {
        const val VIEW_TYPE_MINE = 0
        const val VIEW_TYPE_THEIRS = 1
        const val VIEW_TYPE_EXTRA = 2
    }

    /**
     * Cached child views of one inflated row, stored in the row's tag so a recycled row skips
     * findViewById. Each field stays null when the inflated layout has no view with that id.
     */
    class ViewHolder {
        var dateView: TextView? = null
        var avatarView: ImageView? = null
        var messageView: TextView? = null
        var imageView: ImageView? = null
        var statusView: ImageView? = null
        /** The image load last started for this row; cleared when the row is bound again. */
        var imageTarget: Target<Bitmap>? = null
        /**
         * Each row has its own rotation: two full turns every 1200 ms around the view's centre, at
         * constant speed, repeating without end. It is attached to statusView while a message is
         * in progress.
         */
        val spinAnimation = RotateAnimation(0f, 720f, Animation.RELATIVE_TO_SELF, .5f, Animation.RELATIVE_TO_SELF, 0.5f)
            .apply {
                duration = 1200
                interpolator = LinearInterpolator()
                repeatCount = Animation.INFINITE
                repeatMode = Animation.RELATIVE_TO_SELF
            }
    }

    /**
     * Backing list in display order. Callers that change it directly, rather than through
     * addMessage or addMessages, must call notifyDataSetChanged themselves.
     */
    val items: MutableList<Message> = ArrayList()
    /**
     * Receives kind 1 for a tap on the failed-status icon and kind 2 for a tap on a loaded image,
     * each with the row position. When it is null, taps do nothing.
     */
    var clickListener: BaseAdapter2.InterListener? = null

    /**
     * Every row reports id 0.
     */
    override fun getItemId(position: Int): Long {
        return 0
    }

    override fun getViewTypeCount(): Int {
        return 2
    }

    override fun getCount(): Int {
        return items.size
    }

    fun itemCount(): Int {
        return count
    }

    /**
     * A null message or another sender maps to the left bubble; only a senderId equal to userId
     * gives the right bubble. This must match the layout choice in getView, so that a recycled row
     * always has the layout of its type.
     */
    override fun getItemViewType(position: Int): Int {
        return if (!isMe(getItem(position))) VIEW_TYPE_THEIRS else VIEW_TYPE_MINE
    }

    override fun getView(position: Int, convertView: View?, parent: ViewGroup?): View {
        val item = getItem(position)
        val someViewType = getItemViewType(position)

        val view: View
        val holder: ViewHolder
        // A fresh row is inflated from the layout for its type without attaching it to parent. A
        // recycled row of the same type already carries its ViewHolder in the tag.
        if (convertView == null) {
            view = if (someViewType == VIEW_TYPE_MINE) {
                LayoutInflater.from(context).inflate(R.layout.adapter_right_bubble, null)
            } else {
                LayoutInflater.from(context).inflate(R.layout.adapter_left_bubble, null)
            }

            holder = ViewHolder()
            holder.dateView = view.findViewById(R.id.tvDate)
            holder.avatarView = view.findViewById(R.id.ivAvatar)
            holder.messageView = view.findViewById(R.id.tvMessage)
            holder.imageView = view.findViewById(R.id.imageView)
            holder.statusView = view.findViewById(R.id.ivInstructions)
            view.tag = holder
        } else {
            view = convertView
            holder = convertView.tag as ViewHolder
        }

        //is show date
        val isShowDate = showDate(item, position)
        holder.dateView?.visibility = if (isShowDate) View.VISIBLE else View.GONE
        // dateTime is multiplied by 1000 before formatting, so it is treated here as seconds. The
        // text is set even when the date view is hidden.
        holder.dateView?.text = DateUtil.formatRelativeTime(item.dateTime?.times(1000))

        //is show avatar
        showImage(if (isMe(item)) meAvatar else otherAvatar, holder.avatarView, true)

        // message type 2 carries an image url in messageContent
        if (item.messageType != 2) {
            // Text rows hide the image view, because a recycled row may last have shown an image.
            holder.messageView?.visibility = View.VISIBLE
            holder.imageView?.visibility = View.GONE
            holder.messageView?.text = item.messageContent
        } else {
            holder.messageView?.visibility = View.GONE
            holder.imageView?.visibility = View.VISIBLE
            // A reused row cancels its earlier load and clears the old bitmap and click handler,
            // so it never shows or opens another message's image.
            Glide.with(context).clear(holder.imageTarget)
            holder.imageView?.setImageBitmap(null)
            holder.imageView?.setOnClickListener(null)
            // A null or blank URL leaves the image view empty and not clickable.
            if (!item.messageContent.isNullOrBlank()) {
                holder.imageTarget = Glide.with(context)
                    .asBitmap()
                    .load(item.messageContent)
                    .into(object : SimpleTarget<Bitmap>() {
                        // A bitmap with zero width or height leaves the view unsized and empty.
                        override fun onResourceReady(resource: Bitmap, transition: Transition<in Bitmap>?) {
                            val w = resource.width
                            val h = resource.height
                            Log.d(">>>>", "w: $w, h: $h")
                            if (w != 0 && h != 0) {
                                val ww = w * 1.0f
                                val ratio = ww / h
                                val lp = holder.imageView?.layoutParams
                                if (null != lp) {
                                    // fit into a 160 x 284 dp box, keeping the aspect ratio
                                    if (ratio > 160f / 284f) {
                                        // An 800 x 600 image has ratio 1.33, above 160/284 = 0.56,
                                        // so width is the limit: if dp2px gives 480 for 160 dp,
                                        // height becomes 480 / 1.33 = 360. A 300 x 900 image
                                        // (ratio 0.33) is limited by height instead, taking 284 dp
                                        // tall and a third of that wide.
                                        lp.width = DensityUtil.dp2px(context, 160)
                                        lp.height = (lp.width / ratio).toInt()
                                    } else {
                                        lp.height = DensityUtil.dp2px(context, 284)
                                        lp.width = (lp.height * ratio).toInt()
                                    }
                                    holder.imageView?.layoutParams = lp
                                    holder.imageView?.setImageBitmap(resource)
                                    // The listener captures the position this row was bound for.
                                    // It is set only after the bitmap is shown, so an image still
                                    // loading cannot be tapped.
                                    holder.imageView?.setOnClickListener(object : View.OnClickListener {
                                        override fun onClick(v: View?) {
                                            // click type 2: image
                                            clickListener?.onItemClick(2, position)
                                        }
                                    })
                                }
                            }
                        }
                    })
            }
        }


        // messageStatus selects the indicator. Any value other than 2, 3 and 4 falls to the else
        // branch, which draws the same failed icon and resend tap as 4.
        when (item.messageStatus) {
            // in progress: spinning indicator
            2 -> {
                holder.statusView?.visibility = View.VISIBLE
                holder.statusView?.setImageResource(R.drawable.default_ptr_rotate)
                // Transient state asks the list not to recycle this view while it spins. The flag
                // nests in View, so it is raised only when not already set, and onAnimationEnd
                // lowers it again.
                if (holder.statusView?.hasTransientState() == false) holder.statusView?.setHasTransientState(true)
                holder.spinAnimation.setAnimationListener(object : Animation.AnimationListener {
                    override fun onAnimationEnd(animation: Animation?) {
                        holder.statusView?.setHasTransientState(false)
                    }

                    override fun onAnimationStart(animation: Animation?) {}
                    override fun onAnimationRepeat(animation: Animation?) {}
                })
                // The animation listener is replaced on every bind, because the animation object
                // belongs to the holder and is reused across messages.
                holder.statusView?.animation = holder.spinAnimation
                holder.statusView?.setOnClickListener(null)
            }

            // no indicator
            3 -> {
                // Clears any spin left over from a recycled in-progress row; branch 4 and the else
                // branch do the same.
                holder.statusView?.clearAnimation()
                // INVISIBLE, unlike GONE, keeps the indicator's layout space.
                holder.statusView?.visibility = View.INVISIBLE
                holder.statusView?.setOnClickListener(null)
            }

            // failed indicator, click type 1 asks for a resend
            4 -> {
                holder.statusView?.clearAnimation()
                holder.statusView?.visibility = View.VISIBLE
                holder.statusView?.setImageResource(R.drawable.chat_send_failed)
                holder.statusView?.setOnClickListener(object : View.OnClickListener {
                    override fun onClick(v: View?) {
                        clickListener?.onItemClick(1,
                            position)
                    }
                })
            }

            else -> {
                holder.statusView?.clearAnimation()
                holder.statusView?.visibility = View.VISIBLE
                holder.statusView?.setImageResource(R.drawable.chat_send_failed)
                holder.statusView?.setOnClickListener(object : View.OnClickListener {
                    override fun onClick(v: View?) {
                        clickListener?.onItemClick(
                            1, position)
                    }
                })
            }
        }

        return view
    }

    /**
     * Appends one message at the end and redraws the list.
     */
    fun addMessage(item: Message) {
        items.add(item)
        notifyDataSetChanged()
    }

    /**
     * Throws if position is outside items.
     */
    override fun getItem(position: Int): Message {
        return items[position]
    }

    /**
     * Appends in the given order with a single redraw.
     */
    fun addMessages(items: List<Message>) {
        this.items.addAll(items)
        notifyDataSetChanged()
    }

    fun isMe(message: Message?): Boolean {
        return message?.senderId == userId
    }

    fun showDate(message: Message?, position: Int): Boolean {
        if (position == 0) {
            return true
        }

        // Reads the previous row from items, so position must be within range.
        val prev = getItem(position - 1)
        Log.d(">>>>",
            "position: $position, cur date: ${message?.dateTime} prev date: ${prev.dateTime} diff: ${message?.dateTime?.minus(prev.dateTime
                ?: 0)}")
        // If the previous row is 1000 and the current one 1400, the gap is 400, above 5 * 60 =
        // 300, so the date shows; at 1200 the gap is 200 and it stays hidden. A null current
        // dateTime returns false, while a null previous dateTime counts as 0, so the gap equals
        // the current value.
        return message?.dateTime?.minus(prev.dateTime ?: 0)?.let { it > 5 * 60} ?: false
    }

    fun showImage(url: String?, imageView: ImageView?, isRound: Boolean = false) {
        if (null == imageView) return
        if (url.isNullOrBlank()) {
            // Clearing first cancels any load still pending for this recycled view, so a late
            // avatar cannot replace the default one.
            Glide.with(context).clear(imageView)
            imageView.setImageResource(R.drawable.default_avatar)
        } else {
            // Round images are cropped to a circle and show the default avatar both while loading
            // and on failure. Square ones only have the placeholder.
            if (isRound) {
                Glide.with(context)
                    .load(url)
                    .placeholder(R.drawable.default_avatar)
                    .error(R.drawable.default_avatar)
                    .apply(RequestOptions.bitmapTransform(CircleCrop()))
                    .into(imageView)
            } else {
                Glide.with(context).load(url).placeholder(R.drawable.default_avatar).into(imageView)
            }
        }
    }
}
