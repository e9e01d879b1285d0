/*
 * Shows no image, one, two, or three and more in a box whose height is its width times ratio. The
 * constructors inflate the layout and keep the child views in fields. setImages picks which
 * containers are visible for the count, then loadImages hands each URL to ImageLoader, and
 * onMeasure gives every child the computed size. setImages works only after a constructor has run,
 * since it and loadImages use those views.
 */
package app.imagelayout

import android.content.Context
import android.util.AttributeSet
import android.util.Log
import android.view.LayoutInflater
import android.view.View
import android.widget.FrameLayout
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.TextView
import app.image.ImageLoader
import com.dorranix.yin.R

class ThreeImageLayout : FrameLayout {
    /**
     * Read in initViews from the FixedAspectRatioImageView ratio attribute, 1 when absent.
     * onMeasure multiplies the width by it: width 300 with ratio 0.75 gives height 225.
     */
    var ratio = 1f; //高与宽的比例

    lateinit var imageView: ImageView;

    lateinit var ll123: LinearLayout;
    lateinit var imageView1: ImageView;

    lateinit var fl23: FrameLayout;
    lateinit var imageView2: ImageView;

    lateinit var ll34: LinearLayout;
    lateinit var imageView3: ImageView;
    lateinit var fl4: FrameLayout;
    lateinit var imageView4: ImageView;
    lateinit var tvNumber: TextView;

    /**
     * Set only by setImages. Null or empty shows the placeholder drawable.
     */
    var mImages: Array<String>? = null;

    constructor(context: Context) : super(context) {
        initViews(null);
    }

    constructor(context: Context, attrs: AttributeSet?) : super(context, attrs) {
        initViews(attrs);
    }

    constructor(context: Context, attrs: AttributeSet?, defStyleAttr: Int) : super(context, attrs, defStyleAttr) {
        initViews(attrs);
    }

    /**
     * Inflates with attachToRoot true, so the layout's views become children of this frame before
     * the findViewById lookups fill the lateinit fields. Reading any of those fields before this
     * runs would throw. The typed array is recycled once ratio has been read.
     */
    private fun initViews(attrs: AttributeSet?) {
        LayoutInflater.from(context).inflate(R.layout.layout_three_images, this, true);

        imageView = findViewById<ImageView>(R.id.imageView);

        ll123 = findViewById<LinearLayout>(R.id.ll123);
        imageView1 = findViewById<ImageView>(R.id.imageView1);

        fl23 = findViewById<FrameLayout>(R.id.fl23);
        imageView2 = findViewById<ImageView>(R.id.imageView2);

        ll34 = findViewById<LinearLayout>(R.id.ll34);
        imageView3 = findViewById<ImageView>(R.id.imageView3);

        fl4 = findViewById<FrameLayout>(R.id.fl4);
        imageView4 = findViewById<ImageView>(R.id.imageView4);
        tvNumber = findViewById<TextView>(R.id.tvNumber);

        val array = context.obtainStyledAttributes(attrs, R.styleable.FixedAspectRatioImageView);
        ratio = array.getFloat(R.styleable.FixedAspectRatioImageView_ratio, 1f);
        array.recycle();
    }

    /**
     * Uses the same count branches as setImages. One URL goes to imageView, and two go to
     * imageView1 and imageView2. Three or more fill imageView1, imageView3 and imageView4, while
     * tvNumber shows the full count: five URLs give "+5", and URLs past the third are not loaded.
     */
    private fun loadImages() {
        if (mImages == null || mImages?.size == 0) {
            imageView.setImageResource(R.drawable.placeholder);
        } else if (mImages?.size === 1) {
            Log.d(">>>>", "image width: " + imageView.width + " " + imageView.height);
            ImageLoader.loadImage(context, mImages?.get(0), imageView);
        } else if (mImages?.size === 2) {
            ImageLoader.loadImage(context, mImages?.get(0), imageView1);
            ImageLoader.loadImage(context, mImages?.get(1), imageView2);
        } else if ((mImages?.size ?: 0) >= 3) {
            ImageLoader.loadImage(context, mImages?.get(0), imageView1);
            ImageLoader.loadImage(context, mImages?.get(1), imageView3);
            ImageLoader.loadImage(context, mImages?.get(2), imageView4);
            tvNumber.text = "+" + mImages?.size;
        }
    }

    /**
     * The height comes from the width alone, and heightMeasureSpec is never read. Each child's
     * layout params are rewritten to that width and height, then the child is measured with an
     * exact height spec. So every child fills the frame.
     */
    override fun onMeasure(widthMeasureSpec: Int, heightMeasureSpec: Int) {
        var width = MeasureSpec.getSize(widthMeasureSpec);
        var height = (width * ratio).toInt();
        val childrenheightMeasureSpec = MeasureSpec.makeMeasureSpec(height, MeasureSpec.EXACTLY);
        for (i in (0 until childCount).map { getChildAt(it) }) {
            var layoutParams = i.layoutParams as FrameLayout.LayoutParams;
            layoutParams.width = width;
            layoutParams.height = height;
            i.layoutParams = layoutParams;

            this.measureChild(i, widthMeasureSpec, childrenheightMeasureSpec)
        }
        setMeasuredDimension(width, height);
    }

    /**
     * Visibility is set before loading, so only the containers for this count are shown. Two
     * images hide ll34, and three or more hide imageView2 and show ll34.
     */
    fun setImages(images: Array<String>) {
        mImages = images;
        if (mImages == null || mImages?.size == 0) {
            imageView.visibility = View.VISIBLE;
            ll123.visibility = View.GONE;
        } else if (mImages?.size === 1) {
            Log.d(">>>>", "load image");
            imageView.visibility = View.VISIBLE;
            ll123.visibility = View.GONE;
        } else if (mImages?.size === 2) {
            imageView.visibility = View.GONE;
            ll123.visibility = View.VISIBLE;
            imageView1.visibility = View.VISIBLE;
            imageView2.visibility = View.VISIBLE;
            ll34.visibility = View.GONE;
        } else if ((mImages?.size ?: 0) >= 3) {
            imageView.visibility = View.GONE;
            ll123.visibility = View.VISIBLE;
            imageView1.visibility = View.VISIBLE;
            imageView2.visibility = View.GONE;
            ll34.visibility = View.VISIBLE;
        }

        loadImages();
    }
}
