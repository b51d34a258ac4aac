/*
 * A platform horizontal progress bar whose fill is tinted with one of the fixed metric colours;
 * fractional values are rounded to whole progress steps.
 */
package com.telnotix.link.view.views.performance;

import android.content.Context;
import android.content.res.ColorStateList;
import android.util.AttributeSet;
import android.widget.ProgressBar;

/** A horizontal bar from 0 to its max (100 unless set), in one of the metric colours. */
public class HorizontalProgressBar extends ProgressBar {
    public enum ProgressColor {
        RED(0xFFED1C24), YELLOW(0xFFFFC107), ORANGE(0xFFFF8C00), GREEN(0xFF4CAF50), PURPLE(0xFF9C27B0), WHITE(0xFFFFFFFF), BLUE(0xFF2196F3);

        public final int color;

        ProgressColor(int color) {
            this.color = color;
        }
    }

    public HorizontalProgressBar(Context context) {
        this(context, null);
    }

    public HorizontalProgressBar(Context context, AttributeSet attrs) {
        // Passing the platform horizontal style attribute makes the bar draw as a horizontal bar
        // rather than as the default spinner.
        super(context, attrs, android.R.attr.progressBarStyleHorizontal);
    }

    public void setProgressColor(ProgressColor progressColor) {
        setProgressTintList(ColorStateList.valueOf(progressColor.color));
    }

    public void setProgressBarValue(float value) {
        // Math.round turns 42.5 into 43; ProgressBar clamps any result to its 0..max range.
        setProgress(Math.round(value));
    }
}
