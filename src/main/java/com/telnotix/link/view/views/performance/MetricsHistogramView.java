package com.telnotix.link.view.views.performance;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.TextView;

import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.telnotix.link.R;

/**
 * Shows a metric name, unit and current value above a histogram list; the four views are the
 * children its layout gives it and are bound once inflation finishes, before any setter is called.
 */
public class MetricsHistogramView extends ConstraintLayout {

    @BindView(R.id.tvPerfName)
    TextView tvPerfName;
    @BindView(R.id.tvPerfUnit)
    TextView tvPerfUnit;
    @BindView(R.id.tvPerfValue)
    TextView tvPerfValue;
    @BindView(R.id.rvHistogram)
    RecyclerView rvHistogram;

    public void setName(String name){
        tvPerfName.setText(name);
    }

    public void setUnit(String unit){
        tvPerfUnit.setText(unit);
    }

    public void setValue(float value){
        // The float is shown unformatted, so 60 appears as "60.0".
        tvPerfValue.setText(String.valueOf(value));
    }

    public MetricsHistogramView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    @Override
    protected void onFinishInflate() {
        super.onFinishInflate();
        ButterKnife.bind(this);
    }
}
