/*
 * Binds TuningFanFragment's header, two switches and value list to views in the inflated layout,
 * and clears them on unbind. The constructor looks up each view by its id, and unbind may be
 * called only once.
 */
package com.telnotix.link.view.fragments.performance;

import android.view.View;

import androidx.recyclerview.widget.RecyclerView;

import butterknife.Unbinder;

import com.telnotix.link.R;
import com.telnotix.link.view.views.performance.TuningGroupHeaderView;
import com.telnotix.link.view.views.performance.TuningSwitchItemView;

import bindings.ViewFinder;

public class TuningFanFragment_ViewBinding implements Unbinder
{
  private TuningFanFragment target;

  public TuningFanFragment_ViewBinding(TuningFanFragment target, View source) {
    this.target = target;

    target.ctlHeader = ViewFinder.findRequiredViewAsType(source, R.id.ctlHeader, "field 'ctlHeader'", TuningGroupHeaderView.class);
    target.tswOption = ViewFinder.findRequiredViewAsType(source, R.id.tswOption, "field 'tswOption'", TuningSwitchItemView.class);
    // The layout id tswZeroRPM and the field tswZeroRpm differ in letter case; both are used here
    // exactly as they are.
    target.tswZeroRpm = ViewFinder.findRequiredViewAsType(source, R.id.tswZeroRPM, "field 'tswZeroRpm'", TuningSwitchItemView.class);
    target.rvValues = ViewFinder.findRequiredViewAsType(source, R.id.rvValues, "field 'rvValues'", RecyclerView.class);
  }

  @Override
  public void unbind() {
    TuningFanFragment target = this.target;
    // Clearing target before nulling the fields makes a second unbind throw instead of running
    // twice.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    // Setting these to null lets the fragment's ctlHeader check skip header updates that arrive
    // after its view is gone.
    target.ctlHeader = null;
    target.tswOption = null;
    target.tswZeroRpm = null;
    target.rvValues = null;
  }
}
