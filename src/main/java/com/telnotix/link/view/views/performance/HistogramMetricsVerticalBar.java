/*
 * Stacks three equal-height labels showing the maximum with its unit at the top, half of it in the
 * middle, and 0 at the bottom. A unit set with setVerticalUnit only appears on the next call to
 * setVerticalBarMaxValue.
 */
package com.telnotix.link.view.views.performance;

import android.content.Context;
import android.util.AttributeSet;
import android.view.Gravity;
import android.widget.LinearLayout;
import android.widget.TextView;

import java.text.DecimalFormat;

/** Value scale beside the preview histogram: the maximum with its unit on top, half, and 0. */
public class HistogramMetricsVerticalBar extends LinearLayout {
    private final TextView[] labels = new TextView[3];
    private String unit = "";

    public HistogramMetricsVerticalBar(Context context, AttributeSet attrs) {
        super(context, attrs);
        setOrientation(VERTICAL);
        for (int i = 0; i < labels.length; i++) {
            labels[i] = new TextView(context);
            labels[i].setTextColor(0xFFC0C0C0);
            labels[i].setGravity(Gravity.END);
            // Zero height with weight 1 splits the bar's height into three equal parts.
            addView(labels[i], new LayoutParams(LayoutParams.WRAP_CONTENT, 0, 1));
        }
        // Middle and bottom gravities place the three texts at the top, middle and bottom edge of
        // the scale.
        labels[1].setGravity(Gravity.END | Gravity.CENTER_VERTICAL);
        labels[2].setGravity(Gravity.END | Gravity.BOTTOM);
        setVerticalBarMaxValue(0);
    }

    public void setVerticalUnit(String unit) {
        this.unit = unit;
    }

    public void setVerticalBarMaxValue(float maxValue) {
        // The pattern "0.#" keeps at most one decimal: a maximum of 75 shows "75" on top and
        // "37.5" in the middle.
        DecimalFormat format = new DecimalFormat("0.#");
        labels[0].setText(format.format(maxValue) + " " + unit);
        labels[1].setText(format.format(maxValue / 2));
        labels[2].setText("0");
    }
}
