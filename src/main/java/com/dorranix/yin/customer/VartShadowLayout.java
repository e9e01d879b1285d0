/*
 * Draws a blurred drop shadow behind this layout's children. Construction reads the radius,
 * vertical offset and color into a blur paint, and pads every side so the shadow has room. Each
 * onDraw renders the children into an offscreen bitmap and turns their alpha outline into a
 * shadow, shifted down by yOffset. It then paints that shadow onto the view canvas, and the
 * framework draws the real children over it afterwards. The offscreen bitmap is released when the
 * view detaches.
 */
package com.dorranix.yin.customer;

import android.content.Context;
import android.content.res.TypedArray;
import android.graphics.Bitmap;
import android.graphics.BlurMaskFilter;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.PorterDuff;
import android.util.AttributeSet;
import android.util.Log;
import android.view.View;
import android.widget.FrameLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.dorranix.yin.R;

public class VartShadowLayout extends FrameLayout {
    public static final String TAG = VartShadowLayout.class.getSimpleName();
    public static final int DEFAULT_SHADOW_RADIUS = 16;
    public static final int DEFAULT_SHADOW_COLOR = Color.parseColor("#83111111");
    public static final int DEFAULT_Y_OFFSET = 10;
    public final Paint paint = new Paint();
    public int shadowRadius = DEFAULT_SHADOW_RADIUS;
    public int yOffset = DEFAULT_Y_OFFSET;
    public int shadowColor = DEFAULT_SHADOW_COLOR;

    public Canvas shadowCanvas = new Canvas();
    public Bitmap shadowBitmap;
    public String debugName = "test";
    public boolean enabled = true;

    public void noop() {
    }

    public VartShadowLayout(@NonNull Context context) {
        super(context);
        initAttrs(null);
    }

    public VartShadowLayout(@NonNull Context context, @Nullable AttributeSet attrs) {
        super(context, attrs);
        initAttrs(attrs);

    }

    public VartShadowLayout(@NonNull Context context, @Nullable AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        initAttrs(attrs);

    }

    /**
     * Shadow attributes are read only when XML attributes are given; otherwise the raw pixel
     * defaults stay. The padding set at the end replaces any padding given earlier, e.g. defaults
     * give 16 + 10 = 26 px on each side.
     */
    public void initAttrs(AttributeSet attributeSet) {
        // A ViewGroup skips onDraw unless this is cleared, and the shadow is painted only there.
        setWillNotDraw(false);
        if (attributeSet != null) {
            TypedArray typedArray = getContext().obtainStyledAttributes(attributeSet, R.styleable.VartShadowLayout);
            shadowRadius = typedArray.getDimensionPixelSize(R.styleable.VartShadowLayout_shadow_radius, DEFAULT_SHADOW_RADIUS);
            yOffset = typedArray.getDimensionPixelSize(R.styleable.VartShadowLayout_y_offset, DEFAULT_Y_OFFSET);
            shadowColor = typedArray.getColor(R.styleable.VartShadowLayout_shadow_color, DEFAULT_SHADOW_COLOR);
            typedArray.recycle();
        }
        paint.setAntiAlias(true);
        paint.setDither(true); //防抖动
        paint.setFilterBitmap(true);  //位图过滤
        //硬件加速层
        setLayerType(View.LAYER_TYPE_HARDWARE, paint);
        paint.setMaskFilter(new BlurMaskFilter(shadowRadius, BlurMaskFilter.Blur.NORMAL));//给paint设置一个maskFilter，用一个特效，模糊
        //用来渲染阴影的颜色
        paint.setColor(shadowColor);
        //设置一个padding来绘制这个阴影
        int padding = shadowRadius + yOffset;
        setPadding(padding, padding, padding, padding);
    }

    @Override
    public void onDetachedFromWindow() {
        super.onDetachedFromWindow();
        Log.d(TAG, "onDetachedFromWindow");
        // Nulling the field after recycle keeps a recycled bitmap from being referenced again.
        if (shadowBitmap != null) {
            shadowBitmap.recycle();
            shadowBitmap=null;
        }
    }

    @Override
    public void onLayout(boolean changed, int l, int t, int r, int b) {
        super.onLayout(changed, l, t, r, b);
    }


    @Override
    public void onDraw(Canvas canvas) {
        super.onDraw(canvas);

         int width = getWidth();
         int height = getHeight();
        // Bitmap.createBitmap throws on a zero width or height, so an unmeasured view draws
        // nothing.
        if (width <= 0 || height <= 0) {
            return;
        }

        // A new full-size bitmap is created on every draw, and the children are rendered into it
        // through dispatchDraw.
        shadowBitmap = Bitmap.createBitmap(getWidth(), getHeight(), Bitmap.Config.ARGB_8888);
        shadowCanvas.setBitmap(shadowBitmap);

        Log.d(TAG, "mBitmap isRecycled:" + shadowBitmap.isRecycled());
        try {
            dispatchDraw(shadowCanvas);
            // Keeps only the children's coverage as an alpha mask, then clears the bitmap so that
            // only the shadow is drawn back into it.
            Bitmap alpha = shadowBitmap.extractAlpha();
            shadowCanvas.drawColor(0, PorterDuff.Mode.CLEAR);
            if (alpha == null) return;
            int alphaWidth = alpha.getWidth();
            int alphaHeight = alpha.getHeight();
            // Division is integer before widening. With a mask the same size as the view, x is 0
            // and y is yOffset, e.g. 10.
            float alpha_x = (shadowCanvas.getWidth() - alphaWidth) / 2;
            float alpha_y = (shadowCanvas.getHeight() - alphaHeight) / 2 + yOffset;
            // The mask is painted in shadowColor and softened by the paint's blur filter.
            shadowCanvas.drawBitmap(alpha, alpha_x, alpha_y, paint);
            canvas.drawBitmap(shadowBitmap, 0, 0, paint);
            alpha.recycle();
        } catch (Exception exception) {
            exception.printStackTrace();
        }


    }
}
