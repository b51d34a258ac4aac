/*
 * A plain view whose only drawing is a fixed grey background; its size and placement come from the
 * layout.
 */
package com.telnotix.link.view.views.performance;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;

/** Baseline under the preview histogram. */
public class HistogramMetricsHorizontalBar extends View {
    public HistogramMetricsHorizontalBar(Context context, AttributeSet attrs) {
        super(context, attrs);
        setBackgroundColor(0xFF808080);
    }
}
