/*
 * Static Glide helpers that Java can call without the companion. Every variant ends in loadImage
 * or loadAvatar, which differ only in the default transform and the placeholder drawable.
 */
package app.image

import android.content.Context
import android.widget.ImageView
import com.bumptech.glide.Glide
import com.bumptech.glide.request.RequestOptions
import com.dorranix.currencypro.main.R

/** Glide loads of the Yin lists: covers, images, and round avatars (placeholder/error drawn). */
class ImageLoader {
    companion object {
        @JvmStatic
        @JvmOverloads
        fun loadImage(context: Context, url: String?, imageView: ImageView?, options: RequestOptions? = null) {
            // A null view returns without starting a load.
            if (imageView == null) return
            // placeholder and error are set after apply, so they replace any set in options.
            // Without options, no transform is applied.
            Glide.with(context).load(url).apply(options ?: RequestOptions())
                .placeholder(R.drawable.placeholder).error(R.drawable.placeholder).into(imageView)
        }

        @JvmStatic
        @JvmOverloads
        fun showImage(context: Context, url: String?, imageView: ImageView?, options: RequestOptions? = null) =
            loadImage(context, url, imageView, options)

        @JvmStatic
        fun load(context: Context, url: String?, imageView: ImageView?) = loadImage(context, url, imageView)

        @JvmStatic
        @JvmOverloads
        fun loadIcon(context: Context, url: String?, imageView: ImageView?, options: RequestOptions? = null) =
            loadAvatar(context, url, imageView, options)

        @JvmStatic
        fun loadCover(context: Context, url: String?, imageView: ImageView?) = loadImage(context, url, imageView)

        @JvmStatic
        @JvmOverloads
        fun loadAvatar(context: Context, url: String?, imageView: ImageView?, options: RequestOptions? = null) {
            if (imageView == null) return
            // Passing options replaces the circle crop, so custom options give a square image
            // unless they crop it themselves.
            Glide.with(context).load(url).apply(options ?: RequestOptions.circleCropTransform())
                .placeholder(R.drawable.default_avatar).error(R.drawable.default_avatar).into(imageView)
        }
    }
}
