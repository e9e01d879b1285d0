/*
 * Hosts a ViewPager that pages through images and lets the user pinch-scale or horizontally pan
 * the image on the current page. Each touch first reaches onInterceptTouchEvent, which copies the
 * down event and fetches the current page's ImageView from the adapter. A second pointer, or a
 * horizontal drag past the touch slop while the image can still move that way, makes it take over
 * the gesture. Taken-over events go to onTouchEvent, which resets pinch state when fingers lift
 * and forwards to a GestureDetector whose onScroll applies the scale or translation. touchState,
 * firstEvent, currentImageView and the init snapshots are shared by these callbacks and are
 * cleared on ACTION_UP.
 */
package app.imageviewer

import android.content.Context
import android.net.Uri
import android.util.AttributeSet
import android.util.Log
import android.view.GestureDetector
import android.view.MotionEvent
import android.view.View
import android.view.ViewConfiguration
import android.widget.FrameLayout
import android.widget.ImageView
import androidx.viewpager.widget.ViewPager
import kotlin.math.abs

/**
 * Full-screen image viewer backed by a ViewPager, supporting pinch scaling
 * and horizontal panning of the current image.
 */
open class ImageViewerLayout : FrameLayout, GestureDetector.OnGestureListener {
    /**
     * none means no gesture has been taken over yet; scale is set by any extra pointer going down;
     * horizonalSlide is set once a horizontal drag beyond the slop is claimed for panning.
     */
    enum class State { none, scale, horizonalSlide }

    companion object {
        const val TAG = "ImageViewerLayout"
        /**
         * pointerDistance returns the same -1 when fewer than two pointers are down, so onScroll
         * can test both values against this marker before dividing.
         */
        const val INVALID_DISTANCE = -1f
        /**
         * Both bounds apply to each axis separately in onScroll.
         */
        const val MAX_SCALE = 2f
        const val MIN_SCALE = 0.5f
    }

    var viewPager: ViewPager? = null
    var imageViewerListener: ItemClickListener? = null

    constructor(context: Context): super(context) {
        initView()
    }
    constructor(context: Context, attrs: AttributeSet?): super(context, attrs) {
        initView()
    }
    constructor(context: Context, attrs: AttributeSet?, defStyleAttr: Int): super(context, attrs, defStyleAttr) {
        initView()
    }

    private fun initView() {
        // The pager is the only child, so it fills the frame and receives every touch this layout
        // does not intercept.
        viewPager = ViewPager(context)
        addView(viewPager)

        gestureDetector = GestureDetector(context, this)

        touchState = ImageViewerLayout.State.none
        val configuration = ViewConfiguration.get(context)
        touchSlop = configuration.scaledTouchSlop.toFloat()
    }

    /**
     * Each call installs a fresh adapter and jumps to index, and a click on the pager itself hides
     * the viewer.
     */
    open fun show(index: Int, largeThumb: Array<ImageView>?, imageUris: Array<Uri>) {
        visibility = VISIBLE
        val adapter = ImageViewerAdapter(imageUris)
        adapter.setImageLoader(PageTransformer())
        adapter.setClickListener(imageViewerListener)
        viewPager?.adapter = adapter
        viewPager?.currentItem = index
        viewPager?.isClickable = true
        viewPager?.setOnClickListener { hide() }
    }

    open fun hide() {
        visibility = GONE
    }

    /**
     * Checks only this view's own visibility and ignores whether ancestors are visible.
     */
    override fun isShown(): Boolean {
        return visibility == VISIBLE
    }

    private var gestureDetector: GestureDetector? = null
    private var touchState: State? = null
    private var currentImageView: ImageView? = null

    private var initPinchDistance: Float = INVALID_DISTANCE
    private var initScaleX: Float? = null
    private var initScaleY: Float? = null
    private var initTranslateX: Float? = null
    private var touchSlop: Float? = null
    private var edgeX: Float? = null

    /**
     * Holds a copy made with MotionEvent.obtain, because the passed event may be reused after the
     * call returns; it is the origin for every drag distance.
     */
    private var firstEvent: MotionEvent? = null

    private var viewCache: HashMap<Int, View?>? = null

    override fun onInterceptTouchEvent(ev: MotionEvent): Boolean {
        when (ev.action and MotionEvent.ACTION_MASK) {
            MotionEvent.ACTION_UP -> {
                Log.d(TAG, "onInterceptTouchEvent ACTION_UP")
                // Resetting here covers gestures that were never taken over, since onTouchEvent
                // would not see their up event.
                touchState = State.none
                initPinchDistance = INVALID_DISTANCE
                currentImageView = null
                firstEvent = null
            }
            MotionEvent.ACTION_DOWN -> {
                firstEvent = MotionEvent.obtain(ev)
                // With no pager nothing is intercepted; with an adapter of another type
                // currentImageView stays null.
                val currentPos = viewPager?.currentItem ?: return false
                val adapter = viewPager?.adapter
                if ( adapter is ImageViewerAdapter) {
                    currentImageView = adapter.getImageView(currentPos)
                }
            }
            // Any extra pointer claims the stream for scaling, but the baseline is captured only
            // at exactly two pointers, so a third finger keeps the earlier baseline.
            MotionEvent.ACTION_POINTER_DOWN -> {
                touchState = State.scale
                if (ev.pointerCount == 2) {
                    initPinchDistance = pointerDistance(ev)
                    initScaleX = currentImageView?.scaleX
                    initScaleY = currentImageView?.scaleY
                }
                return true
            }
            MotionEvent.ACTION_MOVE -> {
                when (touchState) {
                    State.none -> {
                        // Relies on ACTION_DOWN having set firstEvent earlier in this gesture.
                        val moveX = ev.x - firstEvent!!.x
                        val moveY = ev.y - firstEvent!!.y
                        if (Math.abs(moveX) > touchSlop!!) {
                            initTranslateX = if (currentImageView?.translationX == null) { 0f } else { currentImageView!!.translationX }
                            // edgeX is how far the scaled image overhangs each side: width 400 at
                            // scaleX 1.5 gives (600 - 400) / 2 = 100, so translation may range
                            // from -100 to 100.
                            edgeX = (currentImageView!!.width * currentImageView!!.scaleX - currentImageView!!.width)/2
                            Log.d(TAG, "initTranslateX: $initTranslateX, scale: ${currentImageView!!.scaleX}, edgeX: $edgeX")
                            // When the image already rests at the edge in the drag direction, the
                            // drag is left to the pager so it can swipe to the next page; an
                            // unscaled image has edgeX 0, so every horizontal drag goes to the
                            // pager.
                            if (moveX < 0 && initTranslateX!! <= -edgeX!!) {
                                return false
                            }
                            if (moveX > 0 && initTranslateX!! >= edgeX!!) {
                                return false
                            }
                            touchState = State.horizonalSlide
                            return true
                        }
                        // vertical movement is not intercepted
                        if (Math.abs(moveY) > touchSlop!!) {
                        }
                    }
                    else -> {}
                }
            }
        }
        return super.onInterceptTouchEvent(ev)
    }

    /**
     * Returning true keeps the detector tracking the gesture so onScroll is delivered later.
     */
    override fun onDown(e: MotionEvent?): Boolean {
        return true
    }

    override fun onShowPress(event: MotionEvent?) {
    }

    override fun onSingleTapUp(event: MotionEvent?): Boolean {
        return true
    }

    /**
     * Measures from the stored firstEvent and ignores the first argument and the per-call
     * distances.
     */
    override fun onScroll(
            firstEventIsAlwaysNull: MotionEvent?,
            currentEvent: MotionEvent?,
            direction_x: Float,
            direction_y: Float
    ): Boolean {
        if (currentEvent == null || firstEvent == null) return false
        if (currentImageView == null ) return false

        when (touchState) {
            State.horizonalSlide -> {
                val movedX = currentEvent.x - firstEvent!!.x
                if (currentImageView?.scaleX?: -1f <= 0f) return false
                // Translation at drag start plus total drag, clamped to the overhang: start 50,
                // drag +80, edgeX 100 gives 130, clamped to 100.
                var finalX = initTranslateX!! + movedX
                Log.d(TAG, "movedX: $movedX, finalX: $finalX")
                if (movedX < 0 && finalX <= -edgeX!!) {
                    finalX = -edgeX!!
                }
                if (movedX > 0 && finalX >= edgeX!!) {
                    finalX = edgeX!!
                }
                currentImageView!!.translationX = finalX
            }
            State.scale -> {
                val currentPinchDistance = pointerDistance(currentEvent)
                if (initPinchDistance == INVALID_DISTANCE || currentPinchDistance == INVALID_DISTANCE) return false
                // Baseline 200 and current 300 give ratio 1.5; a start scale of 1.2 becomes 1.8,
                // while 1.6 would become 2.4 and be clamped to MAX_SCALE. A missing start scale
                // counts as 1.
                val ratio = currentPinchDistance / initPinchDistance
                var finalScaleX = (initScaleX ?: 1.0f) * ratio
                var finalScaleY = (initScaleY ?: 1.0f) * ratio
                if (finalScaleX < MIN_SCALE) finalScaleX = MIN_SCALE
                if (finalScaleX > MAX_SCALE) finalScaleX = MAX_SCALE
                if (finalScaleY < MIN_SCALE) finalScaleY = MIN_SCALE
                if (finalScaleY > MAX_SCALE) finalScaleY = MAX_SCALE
                currentImageView?.scaleX = finalScaleX
                currentImageView?.scaleY = finalScaleY
                return true
            }
            else -> {}
        }
        return false
    }

    override fun onLongPress(event: MotionEvent?) {
    }

    override fun onFling(
            event1: MotionEvent?,
            event2: MotionEvent?,
            velocityX: Float,
            velocityY: Float
    ): Boolean {
        return true
    }

    override fun onTouchEvent(event: MotionEvent?): Boolean {
        when (event!!.action and MotionEvent.ACTION_MASK) {
            MotionEvent.ACTION_UP -> {
                Log.d(TAG, "onTouchEvent, ACTION_UP")
                touchState = State.none
                initPinchDistance = INVALID_DISTANCE
                currentImageView = null
                firstEvent = null
            }
            MotionEvent.ACTION_POINTER_UP -> {
                // pointerCount still includes the lifting pointer, so at most two means one or
                // none remain and the pinch ends; the remaining finger's moves then change
                // nothing, because interception is not checked again until the next down.
                if (event.pointerCount <= 2) {
                    touchState = State.none
                    initPinchDistance = INVALID_DISTANCE
                }
            }
        }
        return if (gestureDetector != null) {
            gestureDetector!!.onTouchEvent(event)
        } else {
            false
        }
    }

    /**
     * Uses the sum of the x and y gaps of the first two pointers rather than the straight-line
     * distance: pointers at (0,0) and (30,40) give 70. Only ratios of two such values are used.
     */
    private fun pointerDistance(event: MotionEvent): Float {
        if (event.pointerCount < 2) return -1f
        val x1 = event.getX(0)
        val y1 = event.getY(0)
        val x2 = event.getX(1)
        val y2 = event.getY(1)
        return abs(x1 - x2) + abs(y1 - y2)
    }

    /**
     * A null lookup is also stored, but since null reads as a miss, it is searched again on every
     * call; entries for replaced views stay until clearViewCache.
     */
    open fun findViewCached(id: Int): View? {
        if (viewCache == null) {
            viewCache = HashMap<Int, View?>()
        }
        var v = viewCache!!.get(id)
        if (v == null) {
            v = findViewById(id)
            viewCache!!.put(id, v)
        }
        return v
    }

    open fun clearViewCache() {
        viewCache?.clear()
    }

}
