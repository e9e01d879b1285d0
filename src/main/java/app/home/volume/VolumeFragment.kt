/*
 * Shows a pull-to-refresh list of market quotations backed by a QuotationAdapter and a
 * RecyclerRefresher. onActivityCreated wires the refresher to the layout's refresh and recycler
 * views, builds the QuotationReq and starts the first loadList. Refresh and load-more both call
 * loadList again. QuotationResp data from a successful request goes to the refresher, and errors
 * end its loading state.
 */
package app.home.volume

import android.os.Bundle
import androidx.recyclerview.widget.RecyclerView
import app.base.BaseFragment
import app.base.RecyclerRefresher
import app.base.Refresher
import com.dorranix.currencypro.main.R
import com.dorranix.currencypro.network.req.QuotationReq
import com.dorranix.currencypro.network.resp.QuotationResp
import com.scwang.smart.refresh.layout.SmartRefreshLayout
import com.dorranix.currencypro.BiQuanApp

class VolumeFragment : BaseFragment(), Refresher.RefreshCallback {
    
    override fun layoutRes(): Int = R.layout.fragment_volume

    /**
     * adapter of internal recycler view
     */
    lateinit var adapter: QuotationAdapter

    /**
     * recycler refresher
     */
    lateinit var refresher: RecyclerRefresher<QuotationResp.Data>

    /**
     * http request parameters
     */
    lateinit var req: QuotationReq

    /**
     * init view
     */
    override fun onActivityCreated(savedInstanceState: Bundle?) {
        super.onActivityCreated(savedInstanceState)
        adapter = QuotationAdapter(baseAct)

        val refreshLayout = getView()!!.findViewById<SmartRefreshLayout>(R.id.refreshLayout)
        val recyclerView = getView()!!.findViewById<RecyclerView>(R.id.recyclerView)
        // Passing this registers the fragment as the RefreshCallback, so pull gestures come back
        // to onRefresh and onLoadMore.
        refresher = RecyclerRefresher(adapter, refreshLayout, recyclerView, this)

        req = QuotationReq()
        req.sort = 1
        req.type = 4
        req.lastId = 0

        loadList()
    }

    fun loadList() {
        // The path is built from the app base URL each time a load is made.
        val path = BiQuanApp.getBaseUrl() + "market/list"

        sendReq("test", path)
    }

    override fun <T> onReqSuccess(t: T, respCode: Int, respMessage: String?, url: String?): Boolean {
        if (!super.onReqSuccess(t, respCode, respMessage, url)) {
            // A response rejected by the base class still returns true, but nothing reaches the
            // refresher.
            return true
        }

        if (t is QuotationResp) {
            val data = t.data
            // Only list data is forwarded, and each element is taken as QuotationResp.Data without
            // a check.
            if (null != data && data is List<*>) {
                refresher.onDataLoaded(data as List<QuotationResp.Data>?)
            }
        }
        return true
    }

    override fun onError(e: Throwable) {
        super.onError(e)
        // Ends the refresher's loading state so that a failed request does not leave it running.
        refresher.finishLoading()
    }

    override fun onDestroyView() {
        super.onDestroyView()
    }

    override fun onLoadMore() {
        // Issues the same request as onRefresh.
        loadList()
    }

    override fun onRefresh() {
        loadList()
    }
}
