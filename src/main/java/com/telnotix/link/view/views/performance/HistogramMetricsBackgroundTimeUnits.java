/*
 * A ConstraintLayout that inflates the time-unit histogram background layout into itself and binds
 * it with ButterKnife. All three constructors call inflateLayout after the super call, so the
 * content is present whether the view comes from code or from XML.
 */
package com.telnotix.link.view.views.performance;

import android.content.Context;
import androidx.constraintlayout.widget.ConstraintLayout;
import android.util.AttributeSet;
import android.view.View;

import butterknife.ButterKnife;

import com.telnotix.link.R;

public class HistogramMetricsBackgroundTimeUnits extends ConstraintLayout{

    private View inflatedView;

    public HistogramMetricsBackgroundTimeUnits(Context context) {
        super(context);
        inflateLayout(context);
    }

    public HistogramMetricsBackgroundTimeUnits(Context context, AttributeSet attrs) {
        super(context, attrs);
        inflateLayout(context);
    }

    public HistogramMetricsBackgroundTimeUnits(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        inflateLayout(context);
    }

    private void inflateLayout(Context context) {

        // Passing this as root attaches the inflated views as children of this layout and makes
        // inflatedView this same layout.
        inflatedView = inflate(context, R.layout.histogram_metrics_time_unit, this);

        ButterKnife.bind(this, inflatedView);
    }
}
