/*
 * Paints a header background. A filled rectangle covers the top 70% of the view, and below it a
 * curved lower edge dips toward the bottom at the centre, both filled with a horizontal gradient.
 * onSizeChanged builds the gradient for the current width, and onDraw rebuilds both paths from the
 * current size on every draw.
 */
package com.dorranix.currencypro.customer.background;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.LinearGradient;
import android.graphics.Paint;
import android.graphics.Path;
import android.graphics.Shader;
import android.util.AttributeSet;
import android.view.View;

import androidx.annotation.Nullable;

import com.dorranix.currencypro.main.R;

public class TopBG extends View {

    public Path fillPath;
    public Path curvePath;
    public Paint paint;
    public LinearGradient gradient;

    public TopBG(Context context) {
        super(context);
        initPaints();
    }

    public TopBG(Context context, @Nullable AttributeSet attrs) {
        super(context, attrs);
        initPaints();
    }

    public TopBG(Context context, @Nullable AttributeSet attrs, int defAttr) {
        super(context, attrs, defAttr);
        initPaints();
    }

    private void initPaints(){
        paint = new Paint();
        paint.setAntiAlias(true);
        paint.setDither(true);
        // This solid colour shows only while no gradient shader is set, as before the first size
        // change.
        paint.setColor(getResources().getColor(R.color.red_C4685B));
        paint.setStyle(Paint.Style.FILL);
        fillPath = new Path();
        curvePath = new Path();
    }

    @Override
    public void onDraw(Canvas canvas) {
        super.onDraw(canvas);

        int w = getWidth(), h = getHeight();
        int bottom = (int)(h * 0.7);
        paint.setShader(gradient);
        fillPath.reset();
        curvePath.reset();
        fillPath.lineTo(0,0);
        fillPath.lineTo(w, 0);
        fillPath.lineTo(w, bottom);
        fillPath.lineTo(0, bottom);
        canvas.drawPath(fillPath, paint);

        // curved lower edge below the rectangle
        curvePath.lineTo(0, bottom);
        // The control point sits at the bottom centre, so for h = 200 the rectangle ends at 140
        // and the curve reaches y = 170 at mid-width. Filling closes the path back to the origin,
        // over area the rectangle already covers.
        curvePath.quadTo(w / 2f, h, w, bottom);
        canvas.drawPath(curvePath, paint);
    }

    @Override
    public void onSizeChanged(int w, int h, int oldw, int oldh) {
        super.onSizeChanged(w, h, oldw, oldh);
        gradient = new LinearGradient(0,0, w, 0, getResources().getColor(R.color.orange_FF6501), getResources().getColor(R.color.orange_FF9D03), Shader.TileMode.MIRROR);
    }
}
