/*
 * Shows a metric's name, unit and value as text beside a circular progress bar, and the value
 * setter keeps the number and the bar in step. Its four view fields are assigned by
 * MetricsTachoView_ViewBinding and must be set before any setter runs.
 */
package com.telnotix.link.view.views.performance;

import android.widget.TextView;

import androidx.constraintlayout.widget.ConstraintLayout;

import butterknife.BindView;

import com.telnotix.link.R;

public class MetricsTachoView extends ConstraintLayout {

    @BindView(R.id.tvPerfName)
    TextView tvPerfName;
    @BindView(R.id.tvPerfUnit)
    TextView tvPerfUnit;
    @BindView(R.id.tvPerfValue)
    TextView tvPerfValue;
    @BindView(R.id.pbCircularProgress)
    CircleProgressBar circularProgress;

    /**
     * One float drives both the text and the bar; for example, 42.5 is shown as "42.5".
     */
    public void setValue(float value){
        tvPerfValue.setText(String.valueOf(value));
        circularProgress.setProgressValue(value);
    }

    public void setName(String name){
        tvPerfName.setText(name);
    }

    public void setProgressBarColor(CircleProgressBar.ProgressColor progressColor){
        circularProgress.setProgressColor(progressColor);
    }

    public void setUnit(String unit){
        tvPerfUnit.setText(unit);
    }

    protected MetricsTachoView() {
        super(null);
    }
}
