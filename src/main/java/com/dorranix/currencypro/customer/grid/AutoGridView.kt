/*
 * Pulls its cells from a BannerAdapter and rebuilds them whenever the adapter's onRefresh fires.
 * The adapter also supplies the span, the outer margins, and a gap (its start plus end padding)
 * used between both columns and rows. onMeasure sizes cells row by row through cellWidth, and
 * onLayout places them from the same span and measured sizes.
 */
package com.dorranix.currencypro.customer.grid

import android.content.Context
import android.util.AttributeSet
import android.view.View
import android.view.ViewGroup
import app.banner.adapter.BannerAdapter

/**
 * Lays the cells of a BannerAdapter out in rows of getSpanCount() columns. A cell with a fixed
 * width keeps its size; other cells share the width and are square. A tap on a cell reports its
 * position.
 */
class AutoGridView @JvmOverloads constructor(context: Context, attrs: AttributeSet? = null) :
    ViewGroup(context, attrs) {

    interface ItemClickedListener {
        fun onItemClicked(idx: Int)
    }

    private var itemClickedListener: ItemClickedListener? = null

    var adapter: BannerAdapter? = null
        set(value) {
            // Unhooking the old adapter stops it from rebuilding this view once it has been
            // replaced.
            field?.onRefresh = null
            field = value
            value?.onRefresh = { rebuild() }
            rebuild()
        }

    fun setItemClickedListener(listener: ItemClickedListener?) {
        itemClickedListener = listener
    }

    private fun rebuild() {
        removeAllViews()
        val a = adapter ?: return
        for (i in 0 until a.getCount()) {
            val v = a.loadImageView(i)
            (v.parent as? ViewGroup)?.removeView(v)
            v.setOnClickListener { itemClickedListener?.onItemClicked(i) }
            addView(v)
        }
        requestLayout()
    }

    /**
     * The span is never below 1, so the modulo and division by span() cannot fail on a zero or
     * negative count.
     */
    private fun span() = (adapter?.getSpanCount() ?: 1).coerceAtLeast(1)
    private fun gap() = (adapter?.getPaddingStart() ?: 0) + (adapter?.getPaddingEnd() ?: 0)

    private fun cellWidth(width: Int, child: View): Int {
        val fixed = child.layoutParams?.width ?: 0
        if (fixed > 0) return fixed
        val a = adapter ?: return 0
        // MATCH_PARENT and WRAP_CONTENT are negative, so only an explicit width counts as fixed.
        // Example: width 1080, no padding, margins 16 and 16, span 3, adapter padding 8 and 8 (gap
        // 16) gives free = 1080 - 32 - 2 * 16 = 1016, so each cell is 338.
        val free = width - paddingLeft - paddingRight - a.getMarginStart() - a.getMarginEnd() - (span() - 1) * gap()
        return (free / span()).coerceAtLeast(0)
    }

    override fun onMeasure(widthMeasureSpec: Int, heightMeasureSpec: Int) {
        val width = MeasureSpec.getSize(widthMeasureSpec)
        var height = 0
        var rowHeight = 0
        for (i in 0 until childCount) {
            val child = getChildAt(i)
            val w = cellWidth(width, child)
            val fixedH = child.layoutParams?.height ?: 0
            val h = if (fixedH > 0) fixedH else w
            child.measure(MeasureSpec.makeMeasureSpec(w, MeasureSpec.EXACTLY), MeasureSpec.makeMeasureSpec(h, MeasureSpec.EXACTLY))
            rowHeight = maxOf(rowHeight, h)
            // A row closes at its last column or at the last cell, and the gap is added between
            // rows but not after the last one. With 5 cells and span 3, rows close at cells 2 and
            // 4, so the height is row one, a gap, then row two.
            if (i % span() == span() - 1 || i == childCount - 1) {
                height += rowHeight + if (i < childCount - 1) gap().coerceAtLeast(0) else 0
                rowHeight = 0
            }
        }
        setMeasuredDimension(width, resolveSize(height + paddingTop + paddingBottom, heightMeasureSpec))
    }

    override fun onLayout(changed: Boolean, l: Int, t: Int, r: Int, b: Int) {
        val a = adapter ?: return
        var y = paddingTop
        var rowHeight = 0
        for (i in 0 until childCount) {
            val child = getChildAt(i)
            val col = i % span()
            // Each cell's x uses its own measured width times the column index, so columns line up
            // when all cells share one width.
            val x = paddingLeft + a.getMarginStart() + col * (child.measuredWidth + gap())
            child.layout(x, y, x + child.measuredWidth, y + child.measuredHeight)
            rowHeight = maxOf(rowHeight, child.measuredHeight)
            if (col == span() - 1) {
                y += rowHeight + gap().coerceAtLeast(0)
                rowHeight = 0
            }
        }
    }
}
