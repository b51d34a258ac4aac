/*
 * Fills CurrentIndividualFragment's view fields from the inflated layout by id, and clears them
 * again on unbind. The constructor throws if a required view is missing or has the wrong type.
 * unbind nulls the same fields and works only once. cpuLabel and loadLabel are not set here; the
 * fragment finds them itself.
 */
package com.telnotix.link.fragments;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.telnotix.link.R;
import com.github.lzyzsd.circleprogress.ArcProgress;

public class CurrentIndividualFragment_ViewBinding implements Unbinder {
    private CurrentIndividualFragment target;

    public CurrentIndividualFragment_ViewBinding(CurrentIndividualFragment target, View source) {
        this.target = target;

        target.statIcon = Utils.findRequiredViewAsType(source, R.id.statIcon, "field 'statIcon'", ImageView.class);
        target.statValue = Utils.findRequiredViewAsType(source, R.id.statValue, "field 'statValue'", TextView.class);
        target.statLabel = Utils.findRequiredViewAsType(source, R.id.statLabel, "field 'statLabel'", TextView.class);
        target.perfLabel1 = Utils.findRequiredViewAsType(source, R.id.perfLabel1, "field 'perfLabel1'", TextView.class);
        target.perfLabel2 = Utils.findRequiredViewAsType(source, R.id.perfLabel2, "field 'perfLabel2'", TextView.class);

        target.normalMetric = Utils.findRequiredView(source, R.id.normalMetric, "field 'normalMetric'");
        target.arcMetric = Utils.findRequiredView(source, R.id.arcMetric, "field 'arcMetric'");

        target.arcProgress = Utils.findRequiredViewAsType(source, R.id.arc_progress, "field 'arcProgress'", ArcProgress.class);
    }

    @Override
    public void unbind() {
        CurrentIndividualFragment target = this.target;
        // target doubles as the bound flag: it is cleared before the fields, so a second unbind
        // fails here instead of running again.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        target.statIcon = null;
        target.statValue = null;
        target.statLabel = null;
        target.perfLabel1 = null;
        target.perfLabel2 = null;
        target.normalMetric = null;
        target.arcMetric = null;
        target.arcProgress = null;
    }
}
