/*
 * Shows a non-refreshable list of mining items loaded by one "miningHome" request, and opens a
 * rules dialog when an item reports a click. onViewCreated builds the MiningAdapter, registers
 * this fragment as its click listener and sends the request. onReqSuccess swaps the adapter's
 * contents for the response list. onSomethingClick4 shows the clicked item's desc in a
 * TitleContentDialog and keeps that dialog so onDestroyView can dismiss it.
 */
package app.favoritepost;

import android.os.Bundle;
import android.view.View;

import com.dorranix.currencypro.main.R;
import com.dorranix.currencypro.network.resp.MiningHomeResp;

import app.base.BaseAdapter2;
import app.base.BaseFragment;
import home.mining.MiningAdapter;
import home.mining.TitleContentDialog;
import app.util.DensityUtil;
import app.widget.decor.UniformSpacingDecoration;

import androidx.recyclerview.widget.RecyclerView;
import com.scwang.smart.refresh.layout.SmartRefreshLayout;

class MiningHomeFragment : BaseFragment(), BaseAdapter2.InterListener {

    /**
     * The adapter calls this through InterListener. An index with no item, or an item with no
     * desc, shows nothing. Each click builds a new dialog and overwrites the reference in
     * rulesDialog.
     */
    override fun onSomethingClick4(idx: Int) {
        val item = adapter?.getItem(idx)
        if (item == null || item.desc == null) {
            return
        } else {
            rulesDialog = TitleContentDialog.Builder()
                .context(baseAct)
                .title(getString(R.string.mining_rule))
                .content(item.desc)
                .build()
            rulesDialog?.show()
        }
    }

    private var rulesDialog: TitleContentDialog? = null

    var adapter: MiningAdapter? = null

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        adapter = MiningAdapter(baseAct)
        adapter?.clickListener = this
        val recyclerView = view.findViewById<RecyclerView>(R.id.recyclerView)
        val refreshLayout = view.findViewById<SmartRefreshLayout>(R.id.refreshLayout)
        recyclerView.adapter = adapter
        val itemDecoration = UniformSpacingDecoration(DensityUtil.dpToPx(baseAct, 16))
        recyclerView.addItemDecoration(itemDecoration)

        // Pull-to-refresh and load-more are both off, so the list is filled only by the request
        // sent below.
        refreshLayout.setEnableRefresh(false)
        refreshLayout.setEnableLoadMore(false)

        sendReq("miningHome")
    }

    var miningHomeResp: MiningHomeResp? = null

    override fun <T> onReqSuccess(o: T, sessionId: Int, enc: String?, reqParams: String?): Boolean {
        // If the base class rejects the response, this returns false and leaves the list
        // untouched.
        if (!super.onReqSuccess(o, sessionId, enc, reqParams)) return false
        when (o) {
            is MiningHomeResp -> {
                miningHomeResp = o
                // Clearing before appendAll means a repeated response replaces the rows instead of
                // appending duplicates.
                adapter?.clear()
                adapter?.appendAll(o.data.list)
            }
        }
        return true
    }

    override fun onDestroyView() {
        // The last dialog shown is dismissed before the view goes away, so it does not outlive the
        // fragment's view.
        rulesDialog?.dismiss()
        super.onDestroyView()
    }

    override fun layoutRes() = R.layout.layout_refresh_recyclerview
}
