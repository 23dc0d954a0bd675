/*
 * A custom View drawing a fixed switch look: a filled background over its whole measured size, the
 * text "OFF" near the left, and an outline over the left half. onDraw calls the three draw helpers
 * in order on one shared Paint, so each helper sets the color and style it needs, and later
 * drawings cover earlier ones. All colors and the text size come from resources read once in init.
 */
package com.snail.jadeite.widget;

import android.content.Context;
import android.content.res.Resources;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.Rect;
import android.util.AttributeSet;
import android.view.View;

import com.snail.jadeite.R;

public class ToggleButton extends View {
    private Paint paint;
    private int textSize;
    /**
     * Outline width in pixels; also used as the top and left inset of the outline.
     */
    private static final int STROKE_WIDTH = 10;
    
    private int toggle_bg_color;
    private int toggle_on_color;
    private int toggle_off_color;
    
    private Rect bg_rect, textRect, toggleRect;
    
    public ToggleButton(Context context) {
        super(context);
        init();
    }
    
    public ToggleButton(Context context, AttributeSet attrs){
        super(context, attrs);
        init();
    }
    
    private void init() {
        Resources resources = getResources();
        toggle_on_color = resources.getColor(R.color.green_normal);
        toggle_off_color = resources.getColor(R.color.white);
        toggle_bg_color = resources.getColor(R.color.red_light);
        
        bg_rect = new Rect();
        toggleRect = new Rect();
        textRect = new Rect();
        paint = new Paint();
        paint.setAntiAlias(true);
        // A pixel size read from resources, so the text scales with the device's density.
        textSize = getResources().getDimensionPixelSize(R.dimen.slide_switch_text_size);
    }

    @Override
    protected void onDraw(Canvas canvas) {
        drawBgRect(canvas);
        
        drawOffText(canvas);
        
        drawOnToggle(canvas);
    }
    
    private void drawOnToggle(Canvas canvas){
        paint.setColor(toggle_on_color);
        paint.setStyle(Paint.Style.STROKE);
        paint.setStrokeWidth(STROKE_WIDTH);
        // Example: a 200 by 60 view gives a rectangle from (10, 10) to (100, 60). The stroke is
        // centred on these edges, so half of the bottom edge falls outside the view.
        toggleRect.set(STROKE_WIDTH, STROKE_WIDTH, getMeasuredWidth()/2, getMeasuredHeight());
        canvas.drawRect(toggleRect, paint);
    }

    private void drawOffText(Canvas canvas){
        // The style is not set here; the text relies on FILL left by drawBgRect, which onDraw
        // calls just before.
        paint.setColor(getResources().getColor(R.color.white));
        paint.setTextSize(textSize);
        // The baseline sits at three quarters of the height, for example 45 in a 60-pixel view,
        // starting at x 0.
        canvas.drawText("OFF", 0, getMeasuredHeight()*3/4, paint);
    }

    private void drawBgRect(Canvas canvas) {
        bg_rect.set(0, 0, getMeasuredWidth(), getMeasuredHeight());
        paint.setColor(toggle_bg_color);
        paint.setStyle(Paint.Style.FILL);
        canvas.drawRect(bg_rect, paint);
    }
}
