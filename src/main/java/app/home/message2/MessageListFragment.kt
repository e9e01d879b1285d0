/*
 * Replaces the base message list fragment's layout, adapter and refresher, and routes message
 * taps. initAdapter wires the adapter, refresher and scroll listener, and sets side margins on the
 * no-login and error views. Each tap carries an action id. The follow action calls
 * Router.followUser with the message's user. The item action opens news, a post, a user's home
 * page or a chat, depending on the message type. When a request succeeds with a FollowResp, every
 * loaded message from that user takes the new follow flag.
 */
package app.home.message2

import android.view.View
import android.widget.FrameLayout
import androidx.core.widget.NestedScrollView
import androidx.recyclerview.widget.RecyclerView
import app.base.BaseAdapter2
import app.base.RecyclerRefresher
import app.imagelayout.ScrollListener
import app.router.Router
import app.util.DisplayUtils
import app.util.PreferenceStore
import com.dorranix.currencypro.common.ErrorLayout
import com.dorranix.currencypro.network.resp.FollowResp
import com.dorranix.currencypro.network.resp.MessageListResp
import com.dorranix.yin.R
import com.scwang.smart.refresh.layout.SmartRefreshLayout

class MessageListFragment : app.home.message.MessageListFragment() {

    override fun layoutRes(): Int = R.layout.layout_yin_refresh_recyclerview

    override fun hideNoLogin() {
        requireView().findViewById<FrameLayout>(R.id.flNoLogin).visibility = View.GONE
    }

    override fun initAdapter() {
        // The adapter must be set before the refresher is built, because adapter!! throws if it is
        // still null.
        setAdapter(MessageListAdapter(baseAct))
        setRefresher(
            RecyclerRefresher<MessageListResp.VO>(
                adapter!!,
                requireView().findViewById<SmartRefreshLayout>(R.id.refreshLayout),
                requireView().findViewById<RecyclerView>(R.id.recyclerView),
                this
            )
        )
        // With this fragment as clickListener, taps in the adapter arrive in onItemClick below.
        adapter?.clickListener = this
        requireView().findViewById<RecyclerView>(R.id.recyclerView).addOnScrollListener(
            ScrollListener()
        )
        // The hard cast throws ClassCastException if this view's parent does not give it
        // FrameLayout params. The margins are 24 dp at the start side and 48 dp at the end side.
        var p1 = requireView().findViewById<NestedScrollView>(R.id.nsvNoLogin).layoutParams as FrameLayout.LayoutParams
        p1.setMargins(
            DisplayUtils.dp2px(baseAct, 24),
            0,
            DisplayUtils.dp2px(baseAct, 48),
            0
        )
        var p2 = requireView().findViewById<ErrorLayout>(R.id.errorLayout1).layoutParams as FrameLayout.LayoutParams
        p2.setMargins(
            DisplayUtils.dp2px(baseAct, 24),
            0,
            DisplayUtils.dp2px(baseAct, 48),
            0
        )
    }

    override fun showNoLogin() {
        requireView().findViewById<FrameLayout>(R.id.flNoLogin).visibility = View.VISIBLE
    }

    override fun onItemClick(action: Int, position: Int, extra: Int) {
        var item = adapter?.getItem(position)
        if (item != null) {
            if (action == BaseAdapter2.ItemId.ItemAction.eighthItemId) {
                // This fragment is passed as the third argument, and onReqSuccess below handles a
                // FollowResp result.
                Router.followUser(item.user.uid, item.isFollow, this)
            } else if (action == BaseAdapter2.ItemId.ItemAction.sixthItemId) {
                // Open the target that matches the message type
                when (item.type) {
                    // Types 1 and 2 branch on subType: "1" opens news and "3" opens a post. Any
                    // other subType, and any type outside 1 to 5, does nothing.
                    1, 2 -> {
                        if (item.subType == "1") {
                            Router.openNewsDetail(baseAct, item.news.newsId, item.noticeId)
                        } else if (item.subType == "3") {
                            Router.openPostDetail(
                                baseAct,
                                item.thread.id,
                                item.thread.type,
                                item.noticeId
                            )
                        }
                    }

                    3, 4 -> {
                        Router.openUserHome(baseAct, item.user.uid, item.noticeId)
                    }

                    5 -> {
                        // The sender's uid is removed from the "chat_messages" preference set
                        // before the chat opens. notifyDataSetChanged then redraws every row.
                        PreferenceStore(context).removeFromSet(
                            "chat_messages",
                            item.user.uid
                        )
                        adapter?.notifyDataSetChanged()
                        Router.openChat(baseAct, item.im.user, item.user, item.noticeId)
                    }
                }
            }
        }
    }

    override fun <T : Any?> onReqSuccess(o: T, code: Int, message: String?, detail: String?): Boolean {
        // If the base class returns false, this returns false too and leaves follow flags
        // unchanged.
        if(!super.onReqSuccess(o, code, message, detail)){
            return false
        }
        // Sync the follow state of every message from the same user
        if (o is FollowResp) {
            // Matching is by uid, so several messages from one user are all updated. With no
            // adapter, nothing changes.
            adapter?.items?.forEach {
                if (it.user.uid == o.data.uid) {
                    it.isFollow = o.data.isFollowed
                }
            }
            adapter?.notifyDataSetChanged()
        }
        return true
    }
}
