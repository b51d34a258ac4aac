/*
 * Fills the fragment's three preset view fields from the inflated layout and clears them on
 * unbind. Each lookup passes the view id, a field description and the expected class to
 * ViewFinder.findRequiredViewAsType.
 */
package com.telnotix.link.view.fragments.performance;

import android.view.View;

import butterknife.Unbinder;

import com.telnotix.link.R;
import com.telnotix.link.view.views.performance.TuningCheckItemView;

import binding.ViewFinder;

public class TuningPresetFragmentODN_ViewBinding implements Unbinder {
  private TuningPresetFragmentODN target;

  public TuningPresetFragmentODN_ViewBinding(TuningPresetFragmentODN target, View source) {
    this.target = target;

    target.tcvPowerSaver = ViewFinder.findRequiredViewAsType(source, R.id.tcvPowerSaver, "field 'tcvPowerSaver'", TuningCheckItemView.class);
    target.tcvBalanced = ViewFinder.findRequiredViewAsType(source, R.id.tcvBalanced, "field 'tcvBalanced'", TuningCheckItemView.class);
    target.tcvTurbo = ViewFinder.findRequiredViewAsType(source, R.id.tcvTurbo, "field 'tcvTurbo'", TuningCheckItemView.class);
  }

  @Override
  public void unbind() {
    TuningPresetFragmentODN target = this.target;
    // A second unbind throws IllegalStateException, because target is cleared on the first.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    // With these null, the fragment's bindPresets guard returns early.
    target.tcvPowerSaver = null;
    target.tcvBalanced = null;
    target.tcvTurbo = null;
  }
}
