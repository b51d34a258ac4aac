/*
 * Binds TuningControlFragment's three check items to views in the inflated layout and clears them
 * again on unbind. The constructor looks up each item by its id and stores it in the fragment's
 * field. unbind may be called only once.
 */
package com.telnotix.link.view.fragments.performance;

import android.view.View;

import butterknife.Unbinder;

import com.telnotix.link.R;
import com.telnotix.link.view.views.performance.TuningCheckItemView;

import bindings.ViewFinder;

public class TuningControlFragment_ViewBinding implements Unbinder {
  private TuningControlFragment target;

  /**
   * Each lookup is marked required and passes a label naming the fragment field being filled.
   */
  public TuningControlFragment_ViewBinding(TuningControlFragment target, View source) {
    this.target = target;

    target.tcvAutomatic = ViewFinder.findRequiredViewAsType(source, R.id.tcvAutomatic, "field 'tcvAutomatic'", TuningCheckItemView.class);
    target.tcvPreset = ViewFinder.findRequiredViewAsType(source, R.id.tcvPreset, "field 'tcvPreset'", TuningCheckItemView.class);
    target.tcvManual = ViewFinder.findRequiredViewAsType(source, R.id.tcvManual, "field 'tcvManual'", TuningCheckItemView.class);
  }

  @Override
  public void unbind() {
    TuningControlFragment target = this.target;
    // A second unbind throws, because the target was cleared on the first call.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    // Setting the fields to null lets the fragment's null checks detect that its view has been
    // torn down.
    target.tcvAutomatic = null;
    target.tcvPreset = null;
    target.tcvManual = null;
  }
}
