package app.base

import androidx.recyclerview.widget.RecyclerView
import com.scwang.smart.refresh.layout.SmartRefreshLayout

/** Refresher under its other name. */
open class RecyclerRefresher<T>(
    adapter: BaseAdapter2<*, T>,
    refreshLayout: SmartRefreshLayout?,
    recyclerView: RecyclerView?,
    callback: IRefresher?
) : Refresher<T>(adapter, refreshLayout, recyclerView, callback)
