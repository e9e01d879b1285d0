/*
 * Shows one user's articles in a three-column staggered grid, with pull-to-refresh and paging.
 * onViewCreated builds a single UserArticleReq from the arguments and falls back to the current
 * user when no uid is given; it then either starts the first load or shows the not-logged-in
 * panel. onRefresh and onLoadMore set the refresher mode and the request's lastId cursor, and load
 * sends "userArticles" with a MyObserver. On success, MyObserver chooses the empty state, strips
 * the old filler items, hands the page to the refresher and pads the last row to three columns.
 */
package app.home.mine

import android.content.Context
import android.os.Bundle
import android.util.Log
import android.view.Gravity
import android.view.View
import android.widget.FrameLayout
import androidx.recyclerview.widget.StaggeredGridLayoutManager
import app.base.BaseFragment
import app.base.BaseObserver
import app.base.RecyclerRefresher
import app.base.Refresher.RefreshMode
import app.imagelayout.ScrollListener
import app.util.DensityUtil
import com.dorranix.currencypro.BiQuanApp
import com.dorranix.currencypro.network.req.UserArticleReq
import com.dorranix.currencypro.network.resp.UserArticleResp
import com.dorranix.yin.R
import com.scwang.smart.refresh.layout.SmartRefreshLayout
import android.widget.LinearLayout
import androidx.recyclerview.widget.RecyclerView

class YinUserWorksFragment : BaseFragment(), app.base.Refresher.RefreshCallback {
    private var refresher: RecyclerRefresher<UserArticleResp.VO>? = null
    private var adapter: YinUserWorksAdapter? = null

    /**
     * 1 selects works; noDataTips treats any other value as likes.
     */
    private var type: Int? = null//内容类型 1.作品

    private var uid: String? = null //要查看的用户uid

    private var lastId: Int? = null
    private var req: UserArticleReq? = null
    private var noDataTips: String? = null
    private lateinit var recyclerView: RecyclerView

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        adapter = YinUserWorksAdapter(baseAct)
        recyclerView = view.findViewById(R.id.recyclerView)
        val yinCommonBG = view.findViewById<View>(R.id.yinCommonBG); val refreshLayout = view.findViewById<SmartRefreshLayout>(R.id.refreshLayout)
        val llNoLogin = view.findViewById<LinearLayout>(R.id.llNoLogin); val flNoLogin = view.findViewById<FrameLayout>(R.id.flNoLogin)
        recyclerView.layoutManager = StaggeredGridLayoutManager(3, StaggeredGridLayoutManager.VERTICAL)
        recyclerView.addOnScrollListener(ScrollListener())
        yinCommonBG.visibility = View.GONE
        //添加适配器
        refresher =
            RecyclerRefresher(adapter!!, refreshLayout, recyclerView, this)
        recyclerView.addOnScrollListener(ScrollListener())

        val uid2 = arguments?.getString("uid123", "")
        uid = getStringParam("uid123", "")
        type = getIntParam("type", 1)
        Log.d(">>>>", "uid: ${uid} type: $type uid2: $uid2")
        // A missing or blank uid argument means the current user's own profile.
        if (uid.isNullOrBlank()) {
            uid = BiQuanApp.getUserId()
        }
        // Built once and reused; onRefresh and onLoadMore only change its lastId cursor.
        req = UserArticleReq(uid, type!!, lastId ?: 0)

        // Example: own uid with type 1 gives "你的作品会在这里展示"; another uid with type 2 gives
        // "Ta的点赞会在这里展示".
        noDataTips = (if (uid == BiQuanApp.getUserId()) "你" else "Ta") +
                "的" + (if (type == 1) "作品" else "点赞") + "会在这里展示"

        //没有登录
        val lp = llNoLogin.layoutParams as FrameLayout.LayoutParams
        // Pins the not-logged-in panel 100dp below the top.
        lp.gravity = Gravity.TOP
        lp.setMargins(0, DensityUtil.dp2px(baseAct, 100), 0, 0)
        // Only logged-in users trigger the first request; otherwise nothing is loaded.
        if (BiQuanApp.isLoggedIn()) {
            flNoLogin.visibility = View.GONE
            onRefresh()
        } else {
            flNoLogin.visibility = View.VISIBLE
        }

        recyclerView.addOnScrollListener(ScrollListener())
    }

    override fun layoutRes(): Int = R.layout.layout_yin_refresh_recyclerview

    override fun onLoadMore() {
        refresher?.mode = RefreshMode.loadMore
        // The cursor is the flowId of the adapter's last item. A trailing placeholder carries the
        // last real flowId, and an empty adapter gives 0.
        req?.lastId = (adapter?.last() as UserArticleResp.VO?)?.flowId ?: 0
        load(RefreshMode.loadMore)
    }

    override fun onRefresh() {
        refresher?.mode = RefreshMode.refresh
        // A cursor of 0 asks for the first page.
        req?.lastId = 0
        load(RefreshMode.refresh)
    }

    private fun load(mode: RefreshMode) {
        sendReq(MyObserver(baseAct, mode), true, "userArticles", req)
    }

    override fun finishLoadMoreWithNoMoreData() {
        val lp = recyclerView.layoutParams
        if (lp is SmartRefreshLayout.LayoutParams) {
            // Adds 108dp (35 + 73) of bottom space, only when the parent uses SmartRefreshLayout
            // params.
            lp.setMargins(0, 0, 0, DensityUtil.dp2px(baseAct, 35 + 73))
            recyclerView.layoutParams = lp
        }
    }


    private inner class MyObserver(context: Context?, private val mode: RefreshMode) :
        BaseObserver(context) {
        override fun <T : Any?> checkResponseCode(
            response: T,
            responseCode: Int,
            responseMessage: String?,
            responseBody: String?
        ): Boolean {
            if (!super.checkResponseCode(
                    response,
                    responseCode,
                    responseMessage,
                    responseBody
                )
            )
                return false
            // Other response types pass with true and leave the list untouched.
            if (response is UserArticleResp) {
                refresher?.mode = mode
                val newDatas = response.data.list
                // The empty state is judged before the new page is merged, so only an empty first
                // page shows the tip, offset 100dp.
                if (adapter == null || adapter!!.isEmpty()) {
                    if (newDatas.isEmpty()) {
                        onNoData(noDataTips ?: "", DensityUtil.dp2px(baseAct, 100))
                    } else {
                        hideErrorLayout()
                    }
                } else {
                    hideErrorLayout()
                }
                // 去掉上次补齐网格用的占位项
                val iterator = adapter?.items?.iterator()
                while (iterator?.hasNext() == true) {
                    // Fillers use type -1, and any type <= 0 is removed so old padding never sits
                    // between pages.
                    if (iterator.next().type <= 0) {
                        iterator.remove()
                    }
                }
                refresher?.onDataLoaded(newDatas)
                refresher?.finishLoading()

                // The placeholder copies the last real flowId so that a later onLoadMore keeps the
                // right cursor.
                val lastId = (refresher?.adapter?.last() as UserArticleResp.VO?)?.flowId ?: 0
                // 占位项，把最后一行补满三列
                val placeholder = UserArticleResp.VO().apply {
                    this.flowId = lastId
                    type = -1
                }
                // Example: 7 items gives 7 % 3 = 1, so two placeholders are added to reach 9; 8
                // items gets one; 9 items gets none. The same instance is added twice.
                if ((refresher?.adapter?.itemCount ?: 0) % 3 == 1) {
                    refresher?.adapter?.addItem(placeholder)
                    refresher?.adapter?.addItem(placeholder)
                    adapter?.notifyDataSetChanged()
                } else if ((refresher?.adapter?.itemCount ?: 0) % 3 == 2) {
                    refresher?.adapter?.addItem(placeholder)
                    adapter?.notifyDataSetChanged()
                }
            }
            return true
        }

        override fun onError(e: Throwable) {
            super.onError(e)
            // On failure the loading indicators stop, and the list and cursor stay as they were.
            refresher?.finishLoading()
        }
    }

    override fun onDestroyView() {
        super.onDestroyView()
    }
}
