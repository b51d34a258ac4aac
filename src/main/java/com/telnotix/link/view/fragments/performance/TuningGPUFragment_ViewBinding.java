/*
 * Binds the GPU fragment's five view fields to views in the inflated layout by resource ID, and
 * clears them again on unbind; ButterKnife.bind in the fragment returns this as its unbinder.
 */
package com.telnotix.link.view.fragments.performance;

import android.view.View;

import androidx.recyclerview.widget.RecyclerView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.telnotix.link.R;
import com.telnotix.link.view.views.performance.TuningGroupHeaderView;
import com.telnotix.link.view.views.performance.TuningSwitchItemView;

public class TuningGPUFragment_ViewBinding implements Unbinder {
    private TuningGPUFragment target;

    public TuningGPUFragment_ViewBinding(TuningGPUFragment target, View source) {
        this.target = target;

        // Each required lookup throws if the ID is missing from the layout or the view has another
        // type, and the quoted field name identifies which binding failed.
        target.ctlHeader = Utils.findRequiredViewAsType(source, R.id.ctlHeader, "field 'ctlHeader'", TuningGroupHeaderView.class);
        target.tswFrequency = Utils.findRequiredViewAsType(source, R.id.tswFrequency, "field 'tswFrequency'", TuningSwitchItemView.class);
        target.tswVoltage = Utils.findRequiredViewAsType(source, R.id.tswVoltage, "field 'tswVoltage'", TuningSwitchItemView.class);
        target.rvFrequency = Utils.findRequiredViewAsType(source, R.id.rvFrequency, "field 'rvFrequency'", RecyclerView.class);
        target.rvVoltage = Utils.findRequiredViewAsType(source, R.id.rvVoltage, "field 'rvVoltage'", RecyclerView.class);
    }

    @Override
    public void unbind() {
        TuningGPUFragment target = this.target;
        // target is cleared before the fields, so a second unbind call throws instead of running
        // twice.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        // Nulling these fields is what the fragment's ctlHeader null check relies on after
        // teardown.
        target.ctlHeader = null;
        target.tswFrequency = null;
        target.tswVoltage = null;
        target.rvFrequency = null;
        target.rvVoltage = null;
    }
}
