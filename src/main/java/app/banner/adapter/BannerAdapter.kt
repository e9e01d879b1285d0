/*
 * Abstract source of grid cells: a subclass supplies loadImageView and getCount, and every other
 * setting has a default (three columns, no spacing, offscreen limit 1, not circular, indicator
 * type 0). refresh() only calls the onRefresh that the showing grid installed, so it does nothing
 * while no grid is attached.
 */
package app.banner.adapter

import android.net.Uri
import android.view.View

/**
 * Supplies the cells of an AutoGridView: one view per position, the column count and the spacing.
 * Paddings are the space on each side of a cell (negative values overlap neighbours), margins the
 * inset of the whole grid.
 */
abstract class BannerAdapter {
    /** The images behind the cells, when the cells show images. */
    var uris: Array<Uri>? = null

    /** Called by refresh(); set by the grid showing this adapter. */
    var onRefresh: (() -> Unit)? = null

    abstract fun loadImageView(position: Int): View
    abstract fun getCount(): Int
    open fun getSpanCount(): Int = 3
    open fun getOffscreenLimit(): Int = 1
    open fun getPaddingStart(): Int = 0
    open fun getPaddingEnd(): Int = 0
    open fun getMarginStart(): Int = 0
    open fun getMarginEnd(): Int = 0
    open fun isCircular(): Boolean = false
    open fun getIndicatorType(): Int = 0

    /** The data changed: the grid builds its cells again. */
    fun refresh() {
        onRefresh?.invoke()
    }
}
