/*
 * A ConstraintLayout that inflates the percent-unit histogram background layout into itself and
 * binds it with ButterKnife. Every constructor ends in inflateLayout, so the content exists
 * however the view is created, whether in code or from XML attributes.
 */
package com.telnotix.link.view.views.performance;

import android.content.Context;
import androidx.constraintlayout.widget.ConstraintLayout;
import android.util.AttributeSet;
import android.view.View;

import butterknife.ButterKnife;

import com.telnotix.link.R;

public class HistogramMetricsBackgroundPercentUnits extends ConstraintLayout{

    private View inflatedView;

    public HistogramMetricsBackgroundPercentUnits(Context context) {
        super(context);
        inflateLayout(context);
    }

    public HistogramMetricsBackgroundPercentUnits(Context context, AttributeSet attrs) {
        super(context, attrs);
        inflateLayout(context);
    }

    public HistogramMetricsBackgroundPercentUnits(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        inflateLayout(context);
    }

    private void inflateLayout(Context context) {

        // With this as root, the layout's views are attached as children here and the returned
        // view is this layout itself.
        inflatedView = inflate(context, R.layout.histogram_metrics_percent_unit, this);

        ButterKnife.bind(this, inflatedView);
    }
}
