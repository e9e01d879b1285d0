/*
 * Shows the signed-in user's favourites in a three-column staggered grid, paged by a favId cursor.
 * onRefresh resets the shared lastId to 0 and onLoadMore sets it to the last item's favId, then
 * both send the same request. MyObserver takes each response, switches the empty-state view, drops
 * the old filler cells, hands the page to the Refresher, and adds filler cells so the last row is
 * full.
 */
package app.home.mine

import android.content.Context
import android.os.Bundle
import android.view.Gravity
import android.view.View
import android.widget.FrameLayout
import android.widget.LinearLayout
import androidx.recyclerview.widget.RecyclerView
import androidx.recyclerview.widget.StaggeredGridLayoutManager
import app.base.BaseFragment
import app.base.BaseObserver
import app.base.Refresher
import app.imagelayout.ScrollListener
import app.util.DensityUtil
import com.dorranix.currencypro.BiQuanApp
import com.dorranix.currencypro.network.req.LastId
import com.dorranix.currencypro.network.resp.FavouritesResp
import com.dorranix.yin.R
import com.scwang.smart.refresh.layout.SmartRefreshLayout

class YinUserFavouritesFragment : BaseFragment(), Refresher.IRefresher {

    override fun onLoadMore() {
        refresher?.mode = Refresher.Mode.loadMore
        // The last item may be a filler cell, but fillers copy the favId of the last real item, so
        // the cursor stays the same.
        val favId = (adapter?.last() as? FavouritesResp.VO)?.favId ?: 0
        lastId.lastId = favId
        load(Refresher.Mode.loadMore)
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        adapter = YinUserFavouritesAdapter(baseAct)
        requireView().findViewById<RecyclerView>(R.id.recyclerView).layoutManager = StaggeredGridLayoutManager(3, StaggeredGridLayoutManager.VERTICAL)
        requireView().findViewById<RecyclerView>(R.id.recyclerView).addOnScrollListener(ScrollListener())
        requireView().findViewById<View>(R.id.yinCommonBG).visibility = View.GONE
        refresher = Refresher(adapter!!, requireView().findViewById(R.id.refreshLayout), requireView().findViewById(R.id.recyclerView), this)
        //调整
        val layoutParams = requireView().findViewById<LinearLayout>(R.id.llNoLogin).layoutParams as FrameLayout.LayoutParams
        // Pins the not-logged-in panel 100dp below the top instead of its layout position.
        layoutParams.gravity = Gravity.TOP
        val marginTop = DensityUtil.dp2px(baseAct, 100)
        layoutParams.setMargins(0, marginTop, 0, 0)
        // Nothing is requested for a guest; only the login panel is shown.
        if (BiQuanApp.isLoggedIn()) {
            requireView().findViewById<FrameLayout>(R.id.flNoLogin).visibility = View.GONE
            onRefresh()
        } else {
            requireView().findViewById<FrameLayout>(R.id.flNoLogin).visibility = View.VISIBLE
        }
        requireView().findViewById<RecyclerView>(R.id.recyclerView).addOnScrollListener(ScrollListener())
    }

    override fun layoutRes(): Int = R.layout.layout_yin_refresh_recyclerview


    /**
     * Adds 108dp of bottom space below the list when paging ends, but only when the list sits
     * directly in a SmartRefreshLayout.
     */
    override fun finishLoadMoreWithNoMoreData() {
        val layoutParams = requireView().findViewById<RecyclerView>(R.id.recyclerView).layoutParams
        if (layoutParams is SmartRefreshLayout.LayoutParams) {
            val param = layoutParams as? SmartRefreshLayout.LayoutParams
            param?.setMargins(0, 0, 0, DensityUtil.dp2px(baseAct, 108))
            requireView().findViewById<RecyclerView>(R.id.recyclerView).layoutParams = param
        }
    }

    override fun onRefresh() {
        refresher?.mode = Refresher.Mode.refresh
        lastId.lastId = 0
        load(Refresher.Mode.refresh)
    }

    private fun load(mode: Refresher.RefreshMode) {
        // lastId is the one shared object that onRefresh and onLoadMore both change before each
        // call.
        sendReq(MyObserver(baseAct, mode), true, "userFavourites", lastId)
    }

    private var refresher: Refresher<FavouritesResp.VO>? = null

    private var adapter: YinUserFavouritesAdapter? = null

    inner class MyObserver(context: Context?, private val mode: Refresher.RefreshMode) : BaseObserver(context) {
        override fun <T : Any?> checkResponseCode(t: T, code: Int, message: String?, msg: String?): Boolean {
            if (super.checkResponseCode(t, code, message, msg)) {
                if (t is FavouritesResp) {
                    refresher?.mode = mode
                    val dataList = t.data.list
                    // Checked before the new page is applied, so the empty-state text appears only
                    // when the adapter is empty and the response is empty too.
                    if (adapter == null || adapter!!.isEmpty()) {
                        if (dataList.isEmpty()) {
                            onNoData("你的收藏会在这里展示", DensityUtil.dp2px(baseAct, 100))
                        } else {
                            hideErrorLayout()
                        }
                    } else {
                        hideErrorLayout()
                    }

                    // Filler cells (type <= 0) are removed first so they don't stay in the middle
                    // of the grid once more items are added after them.
                    adapter?.items?.removeAll { it.type <= 0 }
                    refresher?.onDataLoaded(dataList)
                    refresher?.finishLoading()

                    val itemVO = refresher?.adapter?.last() as? FavouritesResp.VO
                    val chinaGridVO = FavouritesResp.VO()
                    chinaGridVO.favId = itemVO?.favId ?: 0
                    chinaGridVO.type = -1
                    val itemCount = refresher?.adapter?.itemCount ?:0
                    // Pads to a multiple of three: 7 items give 7 % 3 = 1, so two fillers are
                    // added (9). 8 items give one filler (9). 9 items give none.
                    if (itemCount %3 ==1 ){
                        refresher?.adapter?.addItem(chinaGridVO)
                        refresher?.adapter?.addItem(chinaGridVO)
                        adapter?.notifyDataSetChanged()
                    }else if (itemCount %3 == 2){
                        refresher?.adapter?.addItem(chinaGridVO)
                        adapter?.notifyDataSetChanged()
                    }

                }
                // Returns true whenever the base check passes, even if the body is not a
                // FavouritesResp.
                return true
            }
            return false
        }

        override fun onError(e: Throwable) {
            super.onError(e)
            // Ends the refresh or load-more indicator so a failed request does not leave it
            // spinning.
            refresher?.finishLoading()
        }
    }

    private var lastId: LastId = LastId(0)

    override fun onDestroyView() {
        super.onDestroyView()
    }
}
