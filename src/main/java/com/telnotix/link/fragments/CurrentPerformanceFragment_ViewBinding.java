/*
 * Sets CurrentPerformanceFragment's metricsRecycler from the layout by id, throwing if it is
 * missing or not a RecyclerView. unbind clears it again, and a second unbind throws
 * IllegalStateException.
 */
package com.telnotix.link.fragments;

import android.support.v7.widget.RecyclerView;
import android.view.View;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.telnotix.link.R;

public class CurrentPerformanceFragment_ViewBinding implements Unbinder {
    /**
     * Null after unbind, which is how a repeated call is detected.
     */
    private CurrentPerformanceFragment target;

    public CurrentPerformanceFragment_ViewBinding(CurrentPerformanceFragment target, View source) {
        this.target = target;

        target.metricsRecycler = Utils.findRequiredViewAsType(source, R.id.metricsRecycler, "field 'metricsRecycler'", RecyclerView.class);
    }

    @Override
    public void unbind() {
        CurrentPerformanceFragment target = this.target;
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        target.metricsRecycler = null;
    }
}
