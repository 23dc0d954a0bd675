/*
 * A coloured swatch that fills its whole bounds with bg_color and, when checked, outlines them
 * with a stroke in stroke_color. Nothing is drawn until invalidateView is first called. After
 * that, each redraw paints the current colours and checked state, so the setters take effect on
 * the next invalidateView.
 */
package com.snail.jadeite.widget;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.Rect;
import android.util.AttributeSet;
import android.view.View;

import com.snail.jadeite.R;

public class ColorCheckView extends View {
    private Paint paint;
    private boolean isChecked;
    private boolean isNeedInvalidate;
    private Rect rect;
    private float strokeWidth;
    private int bg_color;
    private int stroke_color;

    public boolean isChecked() {
        return isChecked;
    }

    public void setIsChecked(boolean isChecked) {
        this.isChecked = isChecked;
    }

    public int getBg_color() {
        return bg_color;
    }

    public void setBg_color(int bg_color) {
        this.bg_color = bg_color;
    }

    public int getStroke_color() {
        return stroke_color;
    }

    public void setStroke_color(int stroke_color) {
        this.stroke_color = stroke_color;
    }

    private void init() {
        // The stroke width comes from a dimension resource in pixels, and the stroke colour
        // defaults to green_normal until setStroke_color replaces it.
        strokeWidth = getResources().getDimensionPixelSize(R.dimen.dimen_6dp);
        paint = new Paint();
        paint.setAntiAlias(true);
        stroke_color = getResources().getColor(R.color.green_normal);
        rect = new Rect();

    }

    public ColorCheckView(Context context) {
        super(context);
        init();
    }

    public ColorCheckView(Context context, AttributeSet attrs) {
        super(context, attrs);
        init();
    }

    @Override
    protected void onDraw(Canvas canvas) {
        // Until invalidateView has set this flag, onDraw leaves the canvas blank whatever the
        // colours are.
        if (isNeedInvalidate) {
            rect.set(0, 0, getMeasuredWidth(), getMeasuredHeight());
            paint.setStyle(Paint.Style.FILL);
            paint.setColor(bg_color);
            canvas.drawRect(rect, paint);
            if (isChecked) {
                // The same rect is drawn again as an outline on top of the fill.
                paint.setStyle(Paint.Style.STROKE);
                paint.setColor(stroke_color);
                paint.setStrokeWidth(strokeWidth);
                canvas.drawRect(rect, paint);
            }
        }
    }

    public void invalidateView() {
        isNeedInvalidate = true;
        // postInvalidate may be called from a non-UI thread; the redraw then happens later on the
        // UI thread.
        this.postInvalidate();
    }
}
