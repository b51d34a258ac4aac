/*
 * Draws a dark track ring and, on top of it, an arc swept clockwise from the top in proportion to
 * value/max. The setters only store the colour, max or value and then invalidate. onDraw
 * recomputes the oval and the sweep on every pass, so the ring always reflects the latest values.
 */
package com.telnotix.link.view.views.performance;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.RectF;
import android.util.AttributeSet;
import android.view.View;

/** A ring filled clockwise from the top by value/max, in one of the metric colours. */
public class CircleProgressBar extends View {
    public enum ProgressColor {
        /**
         * Each constant holds a fully opaque ARGB colour that is used directly as the arc paint
         * colour.
         */
        RED(0xFFED1C24), YELLOW(0xFFFFC107), ORANGE(0xFFFF8C00), GREEN(0xFF4CAF50), PURPLE(0xFF9C27B0), WHITE(0xFFFFFFFF), BLUE(0xFF2196F3);

        public final int color;

        ProgressColor(int color) {
            this.color = color;
        }
    }

    private final Paint track = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final Paint bar = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final RectF oval = new RectF();
    private float maxValue = 100;
    private float value;

    public CircleProgressBar(Context context) {
        this(context, null);
    }

    public CircleProgressBar(Context context, AttributeSet attrs) {
        super(context, attrs);
        // The 6 dp stroke is converted to pixels; for example, a density of 2 gives a 12 px stroke
        // on both paints.
        float width = 6 * getResources().getDisplayMetrics().density;
        for (Paint paint : new Paint[]{track, bar}) {
            paint.setStyle(Paint.Style.STROKE);
            paint.setStrokeWidth(width);
        }
        track.setColor(0xFF444444);
        setProgressColor(ProgressColor.BLUE);
    }

    public void setProgressColor(ProgressColor progressColor) {
        bar.setColor(progressColor.color);
        invalidate();
    }

    public void setMaxValue(float maxValue) {
        this.maxValue = maxValue;
        invalidate();
    }

    public void setValue(float value) {
        this.value = value;
        invalidate();
    }

    /**
     * Same effect as setValue; both names set the filled amount.
     */
    public void setProgressValue(float value) {
        setValue(value);
    }

    /** The swept angle: the share of max that value fills, within 0..360. */
    private float getSweepAngle() {
        // Example: max 100 and value 45 give 162 degrees; a value of 150 gives 540, which is
        // clamped to 360; a negative value gives 0; a max of 0 or less returns 0 before any
        // division happens.
        return maxValue <= 0 ? 0 : Math.max(0, Math.min(360, 360 * value / maxValue));
    }

    @Override
    protected void onDraw(Canvas canvas) {
        // A stroke is centred on its path, so the oval is inset by half the stroke width to keep
        // the outer edge inside the view; a 12 px stroke gives a 6 px inset.
        float inset = bar.getStrokeWidth() / 2;
        oval.set(inset, inset, getWidth() - inset, getHeight() - inset);
        canvas.drawArc(oval, 0, 360, false, track);
        // Angle 0 points to three o'clock and positive sweeps go clockwise, so -90 starts the fill
        // at the top.
        canvas.drawArc(oval, -90, getSweepAngle(), false, bar);
    }
}
