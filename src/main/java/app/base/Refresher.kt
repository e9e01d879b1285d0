/*
 * Keeps one list screen in step with paging. The constructor connects the adapter to the
 * RecyclerView and connects the pull gestures to mode and the callback. The caller fetches a page,
 * passes it to onDataLoaded, then calls finishLoading to stop the indicators. mode is the only
 * shared state: the listeners and reset() write it, and onDataLoaded reads it when the page
 * arrives, so a page must be delivered before the next gesture changes it.
 */
package app.base

import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import com.scwang.smart.refresh.layout.SmartRefreshLayout

/**
 * Joins a BaseAdapter2, its RecyclerView and a SmartRefreshLayout: pull down asks the callback to
 * refresh, pull up to load more, and onDataLoaded puts a loaded page into the adapter by the mode.
 * Also reached as RecyclerRefresher.
 */
open class Refresher<T>(
    adapter: BaseAdapter2<*, T>,
    val refreshLayout: SmartRefreshLayout?,
    val recyclerView: RecyclerView?,
    val callback: IRefresher?
) {
    enum class RefreshMode { refresh, loadMore, loadPrevious }

    /** The modes under their short name. */
    object Mode {
        @JvmField val refresh = RefreshMode.refresh
        @JvmField val loadMore = RefreshMode.loadMore
        @JvmField val loadPrevious = RefreshMode.loadPrevious
    }

    interface IRefresher {
        fun onRefresh() {}
        fun onLoadMore() {}
        fun onRefreshFinished() {}
        fun onRefreshComplete() {}
        fun finishLoadMoreWithNoMoreData() {}

        /** The default bodies, for Java implementors. */
        object IRefresherDefaults {
            @JvmStatic fun onRefresh(r: IRefresher) {}
            @JvmStatic fun onLoadMore(r: IRefresher) {}
            @JvmStatic fun onRefreshFinished(r: IRefresher) {}
            @JvmStatic fun onRefreshComplete(r: IRefresher) {}
            @JvmStatic fun finishLoadMoreWithNoMoreData(r: IRefresher) {}
        }
    }

    interface RefreshCallback : IRefresher {
        override fun onRefresh() {}
        override fun onLoadMore() {}
        override fun onRefreshFinished() {}
        override fun onRefreshComplete() {}
        override fun finishLoadMoreWithNoMoreData() {}
    }

    interface RefresherCallback : IRefresher {
        override fun onRefresh() {}
        override fun onLoadMore() {}
        override fun onRefreshFinished() {}
        override fun onRefreshComplete() {}
        override fun finishLoadMoreWithNoMoreData() {}
    }

    /**
     * Java sees this getter as adapter(), because the generic getAdapter() below already takes
     * that name with the same erased signature.
     */
    @get:JvmName("adapter")
    val adapter: BaseAdapter2<*, T> = adapter

    var mode: RefreshMode = RefreshMode.refresh

    init {
        // A layout manager the caller already set is kept; only a bare RecyclerView gets a
        // vertical LinearLayoutManager.
        if (recyclerView != null && recyclerView.layoutManager == null) {
            recyclerView.layoutManager = LinearLayoutManager(recyclerView.context)
        }
        recyclerView?.adapter = adapter
        refreshLayout?.setOnRefreshListener {
            mode = RefreshMode.refresh
            callback?.onRefresh()
        }
        refreshLayout?.setOnLoadMoreListener {
            mode = RefreshMode.loadMore
            callback?.onLoadMore()
        }
    }

    /** The adapter, typed as the caller needs it. */
    @Suppress("UNCHECKED_CAST")
    fun <A : BaseAdapter2<*, T>> getAdapter(): A = adapter as A

    fun getItem(position: Int): T? = adapter.getItem(position)

    /** refresh replaces the list, loadMore appends, loadPrevious puts the page first. */
    fun onDataLoaded(list: List<T>?) {
        // A null page counts as empty, so in loadMore mode it also ends paging.
        val data = list ?: emptyList()
        when (mode) {
            RefreshMode.refresh -> {
                adapter.clear()
                adapter.appendAll(data)
                refreshLayout?.setNoMoreData(false)
            }
            RefreshMode.loadMore -> {
                adapter.appendAll(data)
                // Example: pages of 20, 20 and then 0 entries. The third append adds nothing, the
                // footer switches to no more data and the callback is told; a later refresh
                // re-arms the footer through setNoMoreData(false).
                if (data.isEmpty()) {
                    refreshLayout?.finishLoadMoreWithNoMoreData()
                    callback?.finishLoadMoreWithNoMoreData()
                }
            }
            // The gestures never choose loadPrevious; a caller must assign mode before passing the
            // page.
            RefreshMode.loadPrevious -> adapter.insertAllFirst(data)
        }
    }

    fun finishLoading() {
        // Both indicators are stopped whatever the mode, and both callback hooks fire, so callers
        // need not track which gesture started the load.
        refreshLayout?.finishRefresh()
        refreshLayout?.finishLoadMore()
        callback?.onRefreshFinished()
        callback?.onRefreshComplete()
    }

    fun finishRefresh() {
        refreshLayout?.finishRefresh()
    }

    /** Back to the first page: the loaded entries are dropped. */
    fun reset() {
        // Setting mode back to refresh makes the next page replace the list.
        mode = RefreshMode.refresh
        adapter.clear()
        refreshLayout?.setNoMoreData(false)
    }

    fun setEnableRefresh(enable: Boolean) {
        refreshLayout?.setEnableRefresh(enable)
    }

    fun setEnableLoadMore(enable: Boolean) {
        refreshLayout?.setEnableLoadMore(enable)
    }
}
