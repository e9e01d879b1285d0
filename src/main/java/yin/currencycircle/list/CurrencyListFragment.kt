/*
 * Shows the circles the user has joined in a two-column grid, reusing the optional-currency
 * fragment's flow with its own layout and YinCurrencyListAdapter. initAdapter sets the list's side
 * margins, the adapter, the layout manager, the refresher and a scroll listener. updateLoginState
 * sets margins on the no-login and error views and sets the empty-list text. It then shows the
 * list and refreshes it, or shows the login prompt and resets the refresher.
 */
package yin.currencycircle.list

import android.view.View
import android.widget.FrameLayout
import androidx.core.widget.NestedScrollView
import androidx.recyclerview.widget.RecyclerView
import androidx.recyclerview.widget.StaggeredGridLayoutManager
import app.base.Refresher
import app.currency.optional.CurrencyOptionalFragment
import app.currency.posts.YinCurrencyListAdapter
import app.imagelayout.ScrollListener
import app.util.DisplayUtils
import com.dorranix.currencypro.BiQuanApp
import com.dorranix.currencypro.common.ErrorLayout
import com.dorranix.currencypro.network.resp.ObteTiaListResp
import com.dorranix.yin.R
import com.scwang.smart.refresh.layout.SmartRefreshLayout

class CurrencyListFragment : CurrencyOptionalFragment() {

    override fun layoutRes(): Int = R.layout.layout_yin_refresh_recyclerview

    /**
     * Sets margins, the adapter, a two-column grid, the refresher and a scroll listener.
     */
    override fun initAdapter() {
        val refreshLayout = requireView().findViewById<SmartRefreshLayout>(R.id.refreshLayout)
        // If the params are not FrameLayout params, the margins are skipped and the layout keeps
        // its own. Setting layoutParams again makes the view request a new layout.
        var p = refreshLayout.layoutParams
        if (p is FrameLayout.LayoutParams) {
            p.setMargins(
                DisplayUtils.dp2px(baseAct, 24),
                0,
                DisplayUtils.dp2px(baseAct, 28),
                0
            )
            requireView().findViewById<SmartRefreshLayout>(R.id.refreshLayout).layoutParams = p
        }
        setAdapter(YinCurrencyListAdapter(baseAct))
        // This fragment receives the adapter's card and follow-icon taps; its onItemClick comes
        // from the base class.
        adapter!!.clickListener = this

        // Two-column staggered grid
        requireView().findViewById<RecyclerView>(R.id.recyclerView).layoutManager =
            StaggeredGridLayoutManager(2, StaggeredGridLayoutManager.VERTICAL)
        // The refresher is built only after the adapter is set, because adapter!! throws if it is
        // null.
        setRefresher(
            Refresher<ObteTiaListResp.VO>(
                adapter!!,
                requireView().findViewById<SmartRefreshLayout>(R.id.refreshLayout),
                requireView().findViewById<RecyclerView>(R.id.recyclerView),
                this
            )
        )
        requireView().findViewById<RecyclerView>(R.id.recyclerView).addOnScrollListener(
            ScrollListener()
        )
    }

    override fun updateLoginState() {

        // The cast throws if the parent is not a FrameLayout, unlike the checked cast in
        // initAdapter.
        var noLoginParams = requireView().findViewById<NestedScrollView>(R.id.nsvNoLogin).layoutParams as FrameLayout.LayoutParams
        noLoginParams.setMargins(
            DisplayUtils.dp2px(baseAct, 24),
            0,
            DisplayUtils.dp2px(baseAct, 48),
            0
        )
        var errorParams = requireView().findViewById<ErrorLayout>(R.id.errorLayout1).layoutParams as FrameLayout.LayoutParams
        errorParams.setMargins(
            DisplayUtils.dp2px(baseAct, 24),
            0,
            DisplayUtils.dp2px(baseAct, 48),
            0
        )
        // The empty-state text is set on every call, before the login check decides what is
        // visible.
        setNoDataText("你加入的圈子会在这里显示")
        // Logged-in users see the list, others see the login prompt
        if (BiQuanApp.isLoggedIn()) {
            requireView().findViewById<SmartRefreshLayout>(R.id.refreshLayout)!!.visibility =
                View.VISIBLE
            requireView().findViewById<FrameLayout>(R.id.flNoLogin)!!.visibility = View.GONE
            // Only the logged-in path reloads data. The logged-out path does not call refreshList.
            refreshList()
        } else {
            requireView().findViewById<SmartRefreshLayout>(R.id.refreshLayout).visibility =
                View.GONE
            requireView().findViewById<FrameLayout>(R.id.flNoLogin).visibility = View.VISIBLE
            // Logged-out users get a reset refresher; it is null if initAdapter has not run
            // yet.
            refresher?.reset()
        }
    }
}
