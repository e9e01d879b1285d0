/*
 * Builds one avatar view per banner position and tells the base adapter how to lay out the strip:
 * three per span, one offscreen page, circular scrolling. Each position's view is a white circular
 * frame holding a centred image, cached in layoutHolder and reused on later calls. Glide reloads
 * the image into that view on every call, and negative end padding pulls the avatars into each
 * other.
 */
package app.banner.adapter

import android.content.Context
import android.util.ArrayMap
import android.view.Gravity
import android.view.View
import android.widget.FrameLayout
import android.widget.FrameLayout.LayoutParams
import android.widget.ImageView
import app.util.DensityUtil
import com.dorranix.currencypro.main.R
import com.bumptech.glide.Glide
import com.bumptech.glide.request.RequestOptions

class AvatarBannerAdapter(val context: Context, val images: Array<String>) : BannerAdapter() {
    /**
     * One frame per position loaded so far, keyed by position. Entries are added but never
     * removed, so memory grows with the number of distinct positions shown.
     */
    var layoutHolder = ArrayMap<Int, FrameLayout>()

    override fun loadImageView(position: Int): View {
        val item = images[position]
        var layout: FrameLayout? = layoutHolder[position]
        val view: ImageView
        // A cached frame is reused only if its first child is an ImageView. A missing or emptied
        // frame is rebuilt and replaces the cache entry.
        if (layout == null || layout.childCount <= 0 || layout.getChildAt(0) !is ImageView) {
            layout = FrameLayout(context)
            val layoutParams = LayoutParams(
                DensityUtil.dpToPx(context, 30),
                DensityUtil.dpToPx(context, 30)
            )
            layout.layoutParams = layoutParams
            layout.setBackgroundResource(R.drawable.shape_white_circle)
            view = ImageView(context)
            // The 28.5dp image sits centred in the 30dp frame, which leaves 0.75dp on each side
            // where the white circle background shows as a ring.
            val layoutParamsChild = LayoutParams(
                DensityUtil.dpToPx(context, 28.5f),
                DensityUtil.dpToPx(context, 28.5f)
            )
            layoutParamsChild.gravity = Gravity.CENTER
            view.layoutParams = layoutParamsChild
            layout.addView(view)
            layoutHolder[position] = layout
        } else {
            view = layout.getChildAt(0) as ImageView
        }
        // This runs for cached views too, so the image is requested again each time. The default
        // avatar shows until the load ends, and circleCrop matches the round frame.
        Glide.with(context).load(item).placeholder(R.drawable.default_avatar)
            .apply(RequestOptions().circleCrop()).into(view)
        return layout
    }

    override fun getSpanCount(): Int = 3
    override fun getOffscreenLimit(): Int = 1
    override fun getPaddingStart(): Int = 0
    // Negative so that neighbouring avatars overlap
    override fun getPaddingEnd(): Int = -DensityUtil.dpToPx(context, 10)
    override fun getMarginStart(): Int = DensityUtil.dpToPx(context, 30)
    override fun getMarginEnd(): Int = DensityUtil.dpToPx(context, 30)
    override fun isCircular(): Boolean = true
    override fun getIndicatorType(): Int = 1
    override fun getCount(): Int = images.size
}
