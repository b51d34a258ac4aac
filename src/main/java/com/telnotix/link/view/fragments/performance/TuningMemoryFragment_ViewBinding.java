/*
 * Binds the memory fragment's seven view fields, including the timing list and its info row, to
 * views in the inflated layout by resource ID, and clears them again on unbind. ButterKnife.bind
 * in the fragment returns this object as the unbinder that the fragment keeps.
 */
package com.telnotix.link.view.fragments.performance;

import android.view.View;

import androidx.recyclerview.widget.RecyclerView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.telnotix.link.R;
import com.telnotix.link.view.views.performance.TuningGroupHeaderView;
import com.telnotix.link.view.views.performance.TuningInfoItemView;
import com.telnotix.link.view.views.performance.TuningSwitchItemView;

public class TuningMemoryFragment_ViewBinding implements Unbinder {
    private TuningMemoryFragment target;

    public TuningMemoryFragment_ViewBinding(TuningMemoryFragment target, View source) {
        this.target = target;

        // Each required lookup throws if the ID is absent from the layout or the view is of
        // another type, and the quoted field name identifies which binding failed.
        target.ctlHeader = Utils.findRequiredViewAsType(source, R.id.ctlHeader, "field 'ctlHeader'", TuningGroupHeaderView.class);
        target.tswFrequency = Utils.findRequiredViewAsType(source, R.id.tswFrequency, "field 'tswFrequency'", TuningSwitchItemView.class);
        target.tswVoltage = Utils.findRequiredViewAsType(source, R.id.tswVoltage, "field 'tswVoltage'", TuningSwitchItemView.class);
        target.rvFrequency = Utils.findRequiredViewAsType(source, R.id.rvFrequency, "field 'rvFrequency'", RecyclerView.class);
        target.rvTiming = Utils.findRequiredViewAsType(source, R.id.rvTiming, "field 'rvTiming'", RecyclerView.class);
        target.tiiTiming = Utils.findRequiredViewAsType(source, R.id.tiiTiming, "field 'tiiTiming'", TuningInfoItemView.class);
        target.rvVoltage = Utils.findRequiredViewAsType(source, R.id.rvVoltage, "field 'rvVoltage'", RecyclerView.class);
    }

    @Override
    public void unbind() {
        TuningMemoryFragment target = this.target;
        // A second unbind call throws here because the first call already cleared target.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        // target is nulled before the fields so this binding cannot be reused after teardown.
        this.target = null;

        // From here on the fragment's view fields stay null until a new binding is created for a
        // freshly inflated layout.
        target.ctlHeader = null;
        target.tswFrequency = null;
        target.tswVoltage = null;
        target.rvFrequency = null;
        target.rvTiming = null;
        target.tiiTiming = null;
        target.rvVoltage = null;
    }
}
