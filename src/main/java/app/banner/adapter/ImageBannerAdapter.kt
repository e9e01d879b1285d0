/*
 * Shows one full-bleed image per banner position, three per span, with up to three pages kept
 * offscreen. Views are created on first request per position and kept in viewHolder. Glide reloads
 * the image on every call, and the parsed URIs are handed to the base class when the adapter is
 * built.
 */
package app.banner.adapter

import android.content.Context
import android.net.Uri
import android.util.ArrayMap
import android.view.View
import android.widget.ImageView
import app.util.DensityUtil
import com.bumptech.glide.Glide

class ImageBannerAdapter(val context: Context, val images: Array<String>) : BannerAdapter() {
    var viewHolder = ArrayMap<Int, ImageView>()

    init {
        // Fills the base class's uris with one parsed Uri per entry, in the same order as images.
        uris = Array(images.size) { Uri.parse(images[it]) }
    }

    override fun loadImageView(position: Int): View {
        val item = images[position]
        // The view is created once per position with CENTER_CROP, and later calls reuse it.
        var view: ImageView? = viewHolder[position]
        if (view == null) {
            view = ImageView(context)
            view!!.scaleType = ImageView.ScaleType.CENTER_CROP
            viewHolder[position] = view
        }
        Glide.with(context).load(item).into(view!!)
        return view!!
    }

    /**
     * Holds only the views for positions loaded so far, not one per image.
     */
    val imageViews: Array<ImageView>
        get() = viewHolder.values.toTypedArray()

    override fun getCount(): Int = images.size
    override fun getSpanCount(): Int = 3
    override fun getPaddingStart(): Int = DensityUtil.dpToPx(context, 9)
    override fun getPaddingEnd(): Int = DensityUtil.dpToPx(context, 9)
    override fun getMarginStart(): Int = 0
    override fun getMarginEnd(): Int = 0
    override fun getOffscreenLimit(): Int = 3
    override fun getIndicatorType(): Int = 2
}
