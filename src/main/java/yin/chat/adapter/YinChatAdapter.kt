/*
 * Binds chat messages into left or right bubble rows for a list, recycling each row's views
 * through a ViewHolder stored in the view tag. getView picks the layout by view type, then fills
 * the date, the avatar, the body and the status icon in turn. Image messages load their bitmap
 * through Glide into a callback, which sizes the ImageView to the bitmap's aspect ratio and
 * ignores results for rows since rebound to another message. While a message is sending, its
 * status icon spins and the view is marked with transient state, which TransientStateResetListener
 * clears when the animation ends.
 */
package yin.chat.adapter

import android.content.Context
import android.graphics.Bitmap
import android.util.Log
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.view.animation.Animation
import android.widget.ImageView
import android.widget.TextView
import app.chat.adapter.ChatListViewAdapter
import app.router.Router
import app.util.DateUtil
import app.util.DensityUtil
import com.dorranix.yin.R
import app.image.ImageLoader
import com.bumptech.glide.Glide
import com.bumptech.glide.request.target.SimpleTarget
import com.bumptech.glide.request.transition.Transition

/**
 * The two avatar URLs go to the superclass and are also kept here, so bubbles are bound from these
 * fields.
 */
class YinChatAdapter(context: Context, val userId: String, val otherUserId : String, meAvatar: String, otherAvatar: String) : ChatListViewAdapter(context, userId, meAvatar, otherAvatar) {
    val meAvatar : String = meAvatar
    val otherAvatar : String = otherAvatar
    override fun getView(position: Int, convertView: View?, parent: ViewGroup?): View {
        val message = getItem(position)
        val type = getItemViewType(position)
        var holder: ViewHolder
        val view: View
        // Only a freshly inflated view gets a new holder; a recycled view brings its holder back
        // from the tag.
        if (convertView == null) {
            if (type == 0) {
                view = LayoutInflater.from(context).inflate(R.layout.adapter_yin_right_bubble, null)
            } else {
                view = LayoutInflater.from(context).inflate(R.layout.adapter_yin_left_bubble, null)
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
            holder = view.tag as ViewHolder
        }
        // The date header is hidden or shown on every bind, so a recycled row never keeps the
        // previous message's state. A null dateTime passes null through the multiplication by
        // 1000.
        holder.dateView?.visibility = if (showDate(message, position)) View.VISIBLE else View.GONE
        holder.dateView?.text = DateUtil.formatRelativeTime(message.dateTime?.times(1000))

        // 对方头像点击事件处理
        if (type != 0) {
            // Only other-user rows get this listener, and it opens the home page of otherUserId.
            holder.avatarView?.setOnClickListener { Router.openUserHome(context, otherUserId) }
        }

        // 头像绑定
        ImageLoader.loadImage(context, if (isMe(message)) meAvatar else otherAvatar, holder.avatarView)

        // A load still running for the message this row showed before checks this and drops its bitmap.
        holder.imageView?.setTag(R.id.imageView, message.messageId)
        // 消息类型处理
        when (message.messageType) {
            2 -> {
                holder.messageView?.visibility = View.GONE
                holder.imageView?.visibility = View.VISIBLE
                // The placeholder is reset before the load starts, so a recycled row does not show
                // the previous message's picture while waiting.
                holder.imageView?.setImageResource(R.drawable.placeholder)
                val url = message.messageContent
                if (!url.isNullOrBlank()) {
                    // A SimpleTarget receives the bitmap instead of the view, so the code can size
                    // the view from the bitmap before showing it.
                    Glide.with(context).asBitmap().load(message.messageContent).placeholder(R.drawable.placeholder)
                        .into(object : SimpleTarget<Bitmap>() {
                            override fun onResourceReady(bitmap: Bitmap, transition: Transition<in Bitmap>?) {
                                val w = bitmap.width
                                val h = bitmap.height
                                Log.d(">>>>", "w: $w, h: $h")
                                // A zero side would make the ratio infinite or NaN, so such
                                // bitmaps are skipped, as is a load for a row now bound to another message.
                                if (w == 0 || h == 0 || holder.imageView?.getTag(R.id.imageView) != message.messageId) return
                                var lp: ViewGroup.LayoutParams? = null
                                var ratio = w * 1.0f / h
                                if (holder.imageView == null || holder.imageView!!.layoutParams.also { lp = it } == null) return
                                // 按宽高比限制最大宽度或最大高度
                                if (ratio > 0.5633803f) {
                                    lp!!.width = DensityUtil.toPx(context, 160)
                                    lp!!.height = (lp!!.width / ratio).toInt()
                                } else {
                                    lp!!.height = DensityUtil.toPx(context, 284)
                                    lp!!.width = (lp!!.height * ratio).toInt()
                                }
                                if (holder.imageView != null) {
                                    holder.imageView!!.layoutParams = lp!!
                                    holder.imageView!!.setImageBitmap(bitmap)
                                    // The click reports code 2 with the position captured when the
                                    // row was bound.
                                    holder.imageView!!.setOnClickListener { if (clickListener != null) clickListener!!.onItemClick(2, position) }
                                }
                            }
                        })
                } else {
                    // With no URL the row keeps the placeholder, and the listener is removed so a
                    // recycled row does not report clicks for an old image.
                    holder.imageView?.setImageResource(R.drawable.placeholder)
                    holder.imageView?.setOnClickListener(null)
                }
            }

            else -> {
                holder.messageView?.visibility = View.VISIBLE
                holder.imageView?.visibility = View.GONE
                holder.messageView?.text = message.messageContent
            }
        }

        // 消息状态处理
        when (message.messageStatus) {

            // 发送中
            2 -> {
                holder.statusView?.visibility = View.VISIBLE
                holder.statusView?.setImageResource(R.drawable.default_ptr_rotate)
                // Calls to setHasTransientState are counted, so this check stops rebinding from
                // raising the count past what the single reset in TransientStateResetListener
                // clears. Transient state asks the list to keep this view instead of recycling it
                // mid-animation.
                if (holder.statusView?.hasTransientState() == false) holder.statusView?.setHasTransientState(true)
                // The listener is bound to this holder, so the end of the animation clears
                // transient state on this row's status view.
                holder.spinAnimation.setAnimationListener(TransientStateResetListener(holder))
                holder.statusView?.animation = holder.spinAnimation
                holder.statusView?.setOnClickListener(null)
            }

            // 发送完成
            3 -> {
                holder.statusView?.clearAnimation()
                holder.statusView?.visibility = View.INVISIBLE
                holder.statusView?.setOnClickListener(null)
            }

            // 发送失败
            4 -> {
                holder.statusView?.clearAnimation()
                holder.statusView?.visibility = View.VISIBLE
                holder.statusView?.setImageResource(R.drawable.chat_send_failed)
                holder.statusView?.setOnClickListener { if (clickListener != null) clickListener!!.onItemClick(1, position) }
            }
            else -> {
                holder.statusView?.clearAnimation()
                holder.statusView?.visibility = View.VISIBLE
                holder.statusView?.setImageResource(R.drawable.chat_send_failed)
                holder.statusView?.setOnClickListener { if (clickListener != null) clickListener!!.onItemClick(1, position) }
            }
        }
        return view
    }

    /**
     * Only onAnimationEnd does work; it undoes the setHasTransientState(true) made when the spin
     * began.
     */
    internal class TransientStateResetListener(private val holder: ViewHolder) : Animation.AnimationListener {
        override fun onAnimationStart(animation: Animation?) {}
        override fun onAnimationEnd(animation: Animation?) {
            holder.statusView?.setHasTransientState(false)
        }

        override fun onAnimationRepeat(animation: Animation?) {}
    }
}
