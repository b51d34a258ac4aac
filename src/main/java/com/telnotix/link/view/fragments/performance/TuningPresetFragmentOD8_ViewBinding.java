/*
 * Fills the fragment's four preset view fields from the inflated layout and clears them on unbind.
 * Each field is looked up by id with ViewFinder.findRequiredViewAsType, given a field description
 * and the expected view class.
 */
package com.telnotix.link.view.fragments.performance;

import android.view.View;

import butterknife.Unbinder;

import com.telnotix.link.R;
import com.telnotix.link.view.views.performance.TuningCheckItemView;

import binding.ViewFinder;

public class TuningPresetFragmentOD8_ViewBinding implements Unbinder {
  private TuningPresetFragmentOD8 target;

  public TuningPresetFragmentOD8_ViewBinding(TuningPresetFragmentOD8 target, View source) {
    this.target = target;

    target.tcvQuiet = ViewFinder.findRequiredViewAsType(source, R.id.tcvQuiet, "field 'tcvQuiet'", TuningCheckItemView.class);
    target.tcvBalanced = ViewFinder.findRequiredViewAsType(source, R.id.tcvBalanced, "field 'tcvBalanced'", TuningCheckItemView.class);
    target.tcvTurbo = ViewFinder.findRequiredViewAsType(source, R.id.tcvTurbo, "field 'tcvTurbo'", TuningCheckItemView.class);
    target.tcvRage = ViewFinder.findRequiredViewAsType(source, R.id.tcvRage, "field 'tcvRage'", TuningCheckItemView.class);
  }

  @Override
  public void unbind() {
    TuningPresetFragmentOD8 target = this.target;
    // unbind works once. target is nulled below, so a second call throws IllegalStateException.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    // Nulling the fields is what makes the fragment's bindPresets return early once the views are
    // gone.
    target.tcvQuiet = null;
    target.tcvBalanced = null;
    target.tcvTurbo = null;
    target.tcvRage = null;
  }
}
