/*
 * Shows the signed-in user's invitation card and a list of the people they invited, and lets the
 * user share the card as an image. When the activity is created, it reads the code, avatar and
 * nickname from its launch parameters and draws them onto the share card. It then wires an inner
 * adapter to a Refresher and sends a "myInvitation" request. A successful MyInvitationResp is
 * passed to the adapter first, for the tips row, and then to the Refresher as the list rows. The
 * toolbar icon and adapter item clicks both open one share dialog, which is built the first time
 * it is needed.
 */
package com.dorranix.currencypro.home.mine

import android.content.Context
import android.graphics.Bitmap
import android.os.Bundle
import android.util.Log
import android.view.Gravity
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.TextView
import androidx.core.content.ContextCompat
import app.base.BaseActivity
import app.base.BaseAdapter
import app.base.BaseAdapter2
import app.base.Refresher
import app.widget.dialog.ShareDialog
import com.dorranix.currencypro.main.R
import com.dorranix.currencypro.network.resp.MyInvitationResp
import app.util.DensityUtil
import com.bumptech.glide.Glide
import com.bumptech.glide.load.resource.bitmap.CircleCrop
import com.bumptech.glide.request.RequestOptions
import com.jaeger.library.StatusBarUtil
import androidx.recyclerview.widget.RecyclerView
import com.scwang.smart.refresh.layout.SmartRefreshLayout

/**
 * The activity is its own refresh callback and its own adapter click listener, so Refresher and
 * MyAdapter call back into the methods below.
 */
open class MyInvitationActivity : BaseActivity(), Refresher.IRefresher, BaseAdapter2.InterListener {
    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.activity_invite)
        StatusBarUtil.setTranslucentForImageView(this, 0, null)
        StatusBarUtil.setLightMode(this)
        setToolbarTitle("邀请好友")
        setRightIcon1(R.drawable.btn_share)

        bq = getIntParam("bq", 0)

        // These values are read before the adapter is created, because the header row binds
        // invitationCode, nickname and avatar straight from these fields.
        invitationCode = getStringParam("invitationCode", "")!!
        avatar = getStringParam("avatar", "")!!
        nickname = getStringParam("nickname", "")!!

        findViewById<TextView>(R.id.tvShareInvitationCode).text = invitationCode
        findViewById<TextView>(R.id.tvShareNickname).text = nickname
        Glide.with(this)
            .load(avatar)
            .placeholder(R.drawable.default_avatar)
            .apply(RequestOptions.bitmapTransform(CircleCrop()))
            .into(findViewById<ImageView>(R.id.ivShareAvatar))

        myAdapter = MyAdapter(this)
        myAdapter?.clickListener = this
        // The Refresher links the adapter, the pull-to-refresh layout and the RecyclerView, with
        // this activity as the callback target; load-more is turned off, so a reload only starts
        // from a pull-to-refresh.
        refresher = Refresher<MyInvitationResp.VO>(myAdapter!!, findViewById<SmartRefreshLayout>(R.id.refreshLayout), findViewById<RecyclerView>(R.id.recyclerView), this)
        refresher.setEnableLoadMore(false)
        load()
    }

    private fun load() {
        // The reply arrives in onReqSuccess, which handles only a MyInvitationResp.
        sendReq("myInvitation")
    }

    private fun share() {
        Log.d(">>>>", "share")
        // The dialog is built only once, and rlShareArea is captured as a bitmap at that moment;
        // later shares reuse the same dialog and the same image.
        if (shareDialog == null) {
            shareDialog = ShareDialog.ShareParamsBuilder()
                .setImage(DensityUtil.capture(this, findViewById(R.id.rlShareArea), false))
                .setPreview(true)
                .setShareType(ShareDialog.ShareType.IMAGE)
                .setTag("invite")
                .build()
        }
        shareDialog!!.show(supportFragmentManager, "share")
    }


    override fun onRightIcon1Click() {
        share()
    }

    override fun onSomethingClick1(position: Int) {

    }

    /**
     * This is reached through the clickListener set on the adapter in onCreate, and it opens the
     * same share dialog as the toolbar icon.
     */
    override fun onItemClick(position: Int) {
        share()
    }

    override fun onLoadMore() {
        // The mode is set to refresh before every request, so Refresher handles each result as a
        // refresh; onRefresh also comes through here.
        refresher.mode = Refresher.RefreshMode.refresh
        load()
    }

    override fun <T : Any?> onReqSuccess(o: T, code: Int, msg: String?, url: String?): Boolean {
        // If the base class rejects the reply, false is returned before the adapter or the list is
        // changed.
        if (!super.onReqSuccess(o, code, msg, url)) {
            return false
        }
        if (o is MyInvitationResp) {
            invitationResp = o
            val list = o.data.list
            Log.d(TAG, "{size:" + o.data.list.size + "}")

            // The response goes to the adapter before onDataLoaded, so that the tips row at
            // position 1 reads the new tips when the list rebinds.
            myAdapter?.invitationResp = o

            refresher.onDataLoaded(list)
            refresher.finishLoading()
        }
        return true
    }

    /**
     * Position 0 is the header with the user's own card, position 1 is the tips text and later
     * positions are invited users; getExtraItemNum reports those two fixed rows.
     */
    inner class MyAdapter(context: Context) :
        BaseAdapter<BaseAdapter2.ViewHolder, MyInvitationResp.VO>(context) {
        val TYPE_HEADER = 1
        val TYPE_MIDDLE = 2
        val TYPE_ITEM = 3

        var invitationResp: MyInvitationResp? = null
        var tvHeader: TextView? = null
        var tvMiddle: TextView? = null

        override fun getExtraItemNum(): Int {
            return 2
        }

        override fun onBindViewHolder(holder: BaseAdapter2.ViewHolder, position: Int) {
            when (position) {
                0 -> {
                    holder.findView<TextView>(R.id.tvInvitationCode).text = invitationCode
                    holder.findView<TextView>(R.id.tvNickname).text = nickname
                    val ivAvatar = holder.findView<ImageView>(R.id.ivAvatar)
                    Glide.with(this@MyInvitationActivity)
                        .load(avatar)
                        .placeholder(R.drawable.default_avatar)
                        .apply(RequestOptions.bitmapTransform(CircleCrop()))
                        .into(ivAvatar)
                }
                1 -> {
                    val tvText: TextView = holder.convertView as TextView
                    tvText.text = invitationResp?.data?.tips
                }
                else -> {

                    // Only rows from position 2 onward reach this branch.
                    var vo = getItem(position)

                    val ivAvatar = holder.findView<ImageView>(R.id.ivAvatar)
                    // When there is no avatar, the pending Glide request and the image are both
                    // cleared, so a recycled row does not keep or later receive the previous
                    // user's picture.
                    if (vo?.avatar != null) {
                        Glide.with(context)
                            .load(vo!!.avatar)
                            .placeholder(R.drawable.default_avatar)
                            .apply(RequestOptions.bitmapTransform(CircleCrop()))
                            .into(ivAvatar)
                    } else {
                        Glide.with(context).clear(ivAvatar)
                        ivAvatar.setImageDrawable(null)
                    }

                    holder.findView<TextView>(R.id.tvNickname).text = vo?.nickname
                    holder.findView<TextView>(R.id.tvDate).text = vo?.date

                    // The listener is set again on every bind and captures this row's vo, so a
                    // recycled view opens the profile of the user it now shows.
                    holder.convertView.setOnClickListener(View.OnClickListener {
                        goUserHome(vo?.uid)
                    })
                }
            }
        }

        override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): BaseAdapter2.ViewHolder {
            return if (viewType == TYPE_HEADER) {
                // 使用头部的布局
                val view = LayoutInflater.from(context)
                    .inflate(R.layout.adapter_invitation_header, parent, false)
                BaseAdapter2.ViewHolder(view)
            } else if (viewType == TYPE_MIDDLE) {
                // The tips row is built in code rather than inflated: a white strip 50dp tall with
                // 16dp side margins and padding, and the text centred vertically.
                val tvText = TextView(context)
                val lp = LinearLayout.LayoutParams(
                    LinearLayout.LayoutParams.MATCH_PARENT,
                    DensityUtil.dp2px(context, 50)
                )
                lp.marginStart = DensityUtil.dp2px(context, 16)
                lp.marginEnd = DensityUtil.dp2px(context, 16)
                tvText.layoutParams = lp
                tvText.gravity = Gravity.CENTER_VERTICAL
                tvText.setBackgroundColor(
                    ContextCompat.getColor(this@MyInvitationActivity, R.color.white)
                )
                tvText.setTextColor(
                    ContextCompat.getColor(this@MyInvitationActivity, R.color.gray_06)
                )

                tvText.setPadding(
                    DensityUtil.dp2px(context, 16),
                    0,
                    DensityUtil.dp2px(context, 16),
                    0
                )
                BaseAdapter2.ViewHolder(tvText)
            } else {
                val view = LayoutInflater.from(context)
                    .inflate(R.layout.adapter_invitation_list, parent, false)
                BaseAdapter2.ViewHolder(view)
            }
        }

        /**
         * For example, position 0 gives TYPE_HEADER (1), position 1 gives TYPE_MIDDLE (2) and
         * position 5 gives TYPE_ITEM (3); onBindViewHolder switches on the same positions, so the
         * two methods must stay in step.
         */
        override fun getItemViewType(position: Int): Int {
            return if (position == 0) {
                TYPE_HEADER
            } else if (position == 1) {
                TYPE_MIDDLE
            } else {
                TYPE_ITEM
            }
        }
    }

    /**
     * Pull-to-refresh takes the same path as onLoadMore.
     */
    override fun onRefresh() {
        onLoadMore()
    }

    private var bq: Int? = 0
    private var shareDialog: ShareDialog? = null
    private var shareBitmap: Bitmap? = null
    private var myAdapter: MyAdapter? = null
    /**
     * This is assigned in onCreate before load() runs.
     */
    private lateinit var refresher: Refresher<MyInvitationResp.VO>

    private var invitationResp: MyInvitationResp? = null

    /**
     * These fields stay empty until onCreate fills them from the launch parameters.
     */
    private var invitationCode: String = ""
    private var avatar: String = ""
    private var nickname: String = ""
}
