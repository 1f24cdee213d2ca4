/*
 * Draws a circular progress indicator: a full background circle in one paint, then an arc from the
 * top in another, both sized to the canvas on each frame. Colors and a fill or stroke style come
 * from XML attributes and set up both paints in init. draw(progress) only stores the sweep as a
 * share of period, so callers must invalidate the view to show it. onDraw resets the sweep to zero
 * once it reaches a full turn.
 */
package com.solvelin.rainpass.ui;

import android.content.Context;
import android.content.res.Resources;
import android.content.res.TypedArray;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.RectF;
import android.util.AttributeSet;
import android.util.DisplayMetrics;
import android.view.View;

import com.solvelin.rainpass.lib.R;

public class CircleView extends View {
    private static final String STYLE_STROKE = "stroke";
    private static final String STYLE_FILL = "fill";

    /**
     * Progress value that maps to a full 360-degree sweep.
     */
    private float period = 30;
    /**
     * Canvas angles start at three o'clock and run clockwise, so -90 starts arcs at the top.
     */
    private float mStart = -90;
    private float mSweep = 0;
    private int radius = 200;
    /**
     * Inset in pixels from each canvas edge to the circle's bounds.
     */
    private int startR = 30;
    private int strokeWidth = 25;
    public String style = STYLE_FILL;

    private boolean mUseCenters;

    private Paint mPaint;
    private Paint mBackPaint;
    private RectF mOvals;

    public CircleView(Context context) {
        this(context, null);
    }

    public CircleView(Context context, AttributeSet set) {
        super(context, set);
        TypedArray styleArray = context.obtainStyledAttributes(set,R.styleable.CircleView);
        String style = styleArray.getString(R.styleable.CircleView_circleStyle);
        // A missing or empty circleStyle falls back to fill; any other value but fill is treated
        // as stroke.
        if (style == null || style.compareTo("") == 0) style = STYLE_FILL;
        int backColor = styleArray.getColor(R.styleable.CircleView_backColor, 0xfffdb913);
        int foreColor = styleArray.getColor(R.styleable.CircleView_foreColor, 0xffffffff);
        styleArray.recycle();
        init(style, backColor, foreColor);
    }

    public void draw(float progress) {
        // With period 30, progress 15 gives 360 * 15 / 30 = 180 degrees, half a circle.
        mSweep = 360 * progress / period;
    }

    public void init(String style, int backColor, int foreColor) {
        mUseCenters = false; // true:pie, false:arc.
        this.style = style;

        if (this.style.compareTo(STYLE_FILL)==0) {
            int w = this.getWidth();
            int h = this.getHeight();
            // onDraw rebuilds mOvals from the canvas size before drawing, so these bounds are
            // never drawn.
            mOvals = new RectF(w/2, h/2, radius, radius); // Doesn't matter: circle
        } else {
            mOvals = new RectF(startR, startR, radius, radius); // Doesn't matter: circle
        }

        mPaint = new Paint();
        mPaint.setAntiAlias(true);
        if (this.style.compareTo(STYLE_FILL)==0) {
            mPaint.setStyle(Paint.Style.FILL);
        } else {
            mPaint.setStyle(Paint.Style.STROKE);
        }
        mPaint.setStrokeWidth(strokeWidth);
        mPaint.setColor(foreColor);

        mBackPaint = new Paint();
        mBackPaint.setAntiAlias(true);
        if (this.style.compareTo(STYLE_FILL)==0) {
            mBackPaint.setStyle(Paint.Style.FILL);
        } else {
            mBackPaint.setStyle(Paint.Style.STROKE);
        }
        mBackPaint.setStrokeWidth(strokeWidth);
        mBackPaint.setColor(backColor);
    }

    public static float convertPixelsToDp(float px, Context context){
        Resources resources = context.getResources();
        DisplayMetrics metrics = resources.getDisplayMetrics();
        // 160 dpi is the baseline density: at 480 dpi, 90 px becomes 90 / 3 = 30 dp.
        return px / (metrics.densityDpi / 160f);
    }

    public void setPeriod(float period) {
        this.period = period;
    }

    public void setBackPaint(int color) {
        mBackPaint.setColor(color);
    }

    private void drawArcs(Canvas canvas, RectF oval, boolean useCenters, Paint paint) {

        // Fill style always draws a wedge through the center; stroke style follows useCenters,
        // which init sets to false, giving an open arc.
        if (this.style.compareTo(STYLE_FILL) == 0) {
            canvas.drawArc(oval, mStart, mSweep, true, paint);
        } else {
            canvas.drawArc(oval, mStart, mSweep, useCenters, paint);
        }
    }

    @Override
    protected void onDraw(Canvas canvas) {
        canvas.drawColor(0x00000000);

        int w = canvas.getWidth();
        int h = canvas.getHeight();
        mOvals = new RectF(startR, startR, w-startR, h-startR);
        // The foreground oval extends one pixel past the background one on each side.
        RectF ovalsInner = new RectF(startR-1, startR-1, w-startR+1, h-startR+1);
        // The background always sweeps all 360 degrees, so the track shows under any progress.
        canvas.drawArc(mOvals, mStart, 360, mUseCenters, mBackPaint);
        drawArcs(canvas, ovalsInner, mUseCenters, mPaint);

        // After a full turn has been drawn, the sweep restarts at zero until draw sets it again.
        if(mSweep >= 360){
            mSweep = 0;
        }
    }
}
