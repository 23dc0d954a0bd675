/*
 * Draws the ImageView's picture into an offscreen layer, then paints a CLEAR path over everything
 * outside a centred circle and merges the layer back, so only the circle shows. The path and paint
 * are built once, and the circle is rebuilt on every draw so it follows size changes.
 */
package com.snail.jadeite.widget;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.Path;
import android.graphics.PorterDuff;
import android.graphics.PorterDuffXfermode;
import android.util.AttributeSet;
import android.widget.ImageView;

/**
 * ImageView that shows its image clipped to the largest circle centred in the view.
 */
public class CircularImageView extends ImageView {

    private final Path mOutsidePath = new Path();
    private final Paint mClearPaint = new Paint(Paint.ANTI_ALIAS_FLAG);

    public CircularImageView(Context context, AttributeSet attrs) {
        super(context, attrs);
        // With INVERSE_WINDING the filled area is everything outside the circle that onDraw adds.
        mOutsidePath.setFillType(Path.FillType.INVERSE_WINDING);
        mClearPaint.setXfermode(new PorterDuffXfermode(PorterDuff.Mode.CLEAR));
    }

    @Override
    protected void onDraw(Canvas canvas) {
        int width = getWidth();
        int height = getHeight();
        // The image is drawn into a layer, and everything outside the circle is cleared from it.
        int saveCount = canvas.saveLayer(0, 0, width, height, null);
        super.onDraw(canvas);
        mOutsidePath.reset();
        mOutsidePath.addCircle(width / 2f, height / 2f, Math.min(width, height) / 2f, Path.Direction.CW);
        canvas.drawPath(mOutsidePath, mClearPaint);
        canvas.restoreToCount(saveCount);
    }
}
