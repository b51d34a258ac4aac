/*
 * Fills the temperature fragment's header, value list and switch fields from the inflated layout
 * and clears them on unbind. Each lookup passes the view id, a field description and the expected
 * class to ViewFinder.findRequiredViewAsType.
 */
package com.telnotix.link.view.fragments.performance;

import android.view.View;

import androidx.recyclerview.widget.RecyclerView;

import butterknife.Unbinder;

import com.telnotix.link.R;
import com.telnotix.link.view.views.performance.TuningGroupHeaderView;
import com.telnotix.link.view.views.performance.TuningSwitchItemView;

import binding.ViewFinder;

public class TuningTemperatureFragment_ViewBinding implements Unbinder {
  private TuningTemperatureFragment target;

  public TuningTemperatureFragment_ViewBinding(TuningTemperatureFragment target, View source) {
    this.target = target;

    target.ctlHeader = ViewFinder.findRequiredViewAsType(source, R.id.ctlHeader, "field 'ctlHeader'", TuningGroupHeaderView.class);
    target.rvValues = ViewFinder.findRequiredViewAsType(source, R.id.rvValues, "field 'rvValues'", RecyclerView.class);
    target.tswTemperature = ViewFinder.findRequiredViewAsType(source, R.id.tswTemperature, "field 'tswTemperature'", TuningSwitchItemView.class);
  }

  @Override
  public void unbind() {
    TuningTemperatureFragment target = this.target;
    // unbind may succeed once. Later calls find target null and throw IllegalStateException.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    // The fragment's header callback null-checks ctlHeader, so it skips the update once this field
    // is cleared.
    target.ctlHeader = null;
    target.rvValues = null;
    target.tswTemperature = null;
  }
}
