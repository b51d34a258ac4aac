/*
 * Inflates the tacho layout into itself and lets the generated binding fill the value text, unit
 * text and ring fields. The max value and colour are passed straight to the CircleProgressBar.
 * updateValue formats the number for display and fills the ring with the same raw value.
 */
package com.telnotix.link.view.views.performance;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.TextView;

import android.widget.FrameLayout;

import com.telnotix.link.R;

import java.text.DecimalFormat;

/** The large tacho of the metric preview: value and unit inside a ring filled by value/max. */
public class MetricsTachoPreviewView extends FrameLayout {
    TextView tvPerfUnit;
    TextView tvPerfValue;
    CircleProgressBar circularProgress;

    public MetricsTachoPreviewView(Context context, AttributeSet attrs) {
        super(context, attrs);
        inflate(context, R.layout.metrics_tacho_preview_view, this);
        // The binding looks its views up inside this view, so it must run after the inflate call.
        new MetricsTachoPreviewView_ViewBinding(this, this);
    }

    public void setMaxValue(float maxValue) {
        circularProgress.setMaxValue(maxValue);
    }

    /** Shows one decimal place for float metrics, a whole number otherwise. */
    public void updateValue(boolean isFloat, float value) {
        // A float value of 37.46 shows as "37.5"; otherwise the cast truncates, so 37.9 shows as
        // "37".
        tvPerfValue.setText(isFloat ? new DecimalFormat("0.0").format(value) : String.valueOf((int) value));
        circularProgress.setValue(value);
    }

    /** Shows a text (e.g. fan off) instead of a value, with an empty ring. */
    public void showText(String text, String unit) {
        tvPerfValue.setText(text);
        tvPerfUnit.setText(unit);
        // The ring is emptied so that it does not keep showing the last number next to the text.
        circularProgress.setValue(0);
    }

    public void setUnit(String unit) {
        tvPerfUnit.setText(unit);
    }

    public void setProgressBarColor(CircleProgressBar.ProgressColor color) {
        circularProgress.setProgressColor(color);
    }
}
