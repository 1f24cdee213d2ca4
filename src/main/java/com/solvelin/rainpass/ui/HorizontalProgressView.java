/*
 * Draws a horizontal progress bar: a background rectangle over the whole canvas, then a foreground
 * rectangle from the left edge whose width is progress out of period. Colors come from XML
 * attributes with defaults. draw only stores the progress, so callers must invalidate the view to
 * show it.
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

public class HorizontalProgressView extends View {
    /**
     * Progress value at which the bar fills the full width.
     */
    private float period_ = 30;
    private float progress_ = 0;
    private RectF rect_;
    private RectF backRect_;

    private Paint mPaint;
    private Paint mBackPaint;

    public HorizontalProgressView(Context context) {
        this(context, null);
    }

    public HorizontalProgressView(Context context, AttributeSet set) {
        super(context, set);
        TypedArray styleArray = context.obtainStyledAttributes(set,R.styleable.HorizontalProgressView);
        int backColor = styleArray.getColor(R.styleable.HorizontalProgressView_progressBackColor, 0xffffffff);
        int foreColor = styleArray.getColor(R.styleable.HorizontalProgressView_progressForeColor, 0xff3166bd);
        styleArray.recycle();
        init(foreColor, backColor);
    }

    public void draw(float progress) {
        progress_ = progress;
    }

    /**
     * A period of zero makes the width division in onDraw give infinity, or NaN while progress is
     * zero.
     */
    public void setPeriod(int period) {
        period_ = period;
    }

    public void init(int forecolor, int backcolor) {
        progress_ = 0;
        // Placeholder sizes; onDraw rebuilds both rectangles from the canvas size on each frame.
        rect_ = new RectF(0, 0, 300, 50);
        backRect_ = new RectF(0, 0, 300, 50);

        mPaint = new Paint();
        mPaint.setAntiAlias(true);
        mPaint.setStyle(Paint.Style.FILL);
        mPaint.setStrokeWidth(0);
        mPaint.setColor(forecolor);

        mBackPaint = new Paint();
        mBackPaint.setAntiAlias(true);
        mBackPaint.setStyle(Paint.Style.FILL);
        mBackPaint.setColor(backcolor);
    }

    public static float convertPixelsToDp(float px, Context context){
        Resources resources = context.getResources();
        DisplayMetrics metrics = resources.getDisplayMetrics();
        // Same density conversion as in CircleView: pixels divided by densityDpi / 160.
        return px / (metrics.densityDpi / 160f);
    }

    public void setBackPaint(int color) {
        mBackPaint.setColor(color);
    }

    @Override
    protected void onDraw(Canvas canvas) {
        int w = canvas.getWidth();
        int h = canvas.getHeight();
        // Width 600 with period 30 and progress 10 gives 600 / 30 * 10 = 200 px; progress above
        // period makes the rectangle wider than the canvas.
        float v = w / period_ * progress_;
        rect_ = new RectF(0, 0, v, h);
        backRect_ = new RectF(0, 0, w, h);
        // The background is drawn first so the foreground paints over it.
        canvas.drawRect(backRect_, mBackPaint);
        canvas.drawRect(rect_, mPaint);

    }
}
