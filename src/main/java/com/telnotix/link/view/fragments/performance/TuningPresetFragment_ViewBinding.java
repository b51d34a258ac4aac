/*
 * Assigns the three TuningCheckItemView fields of a TuningPresetFragment, each from the source
 * view and its id, and sets them to null again on unbind. The binding holds the fragment until
 * unbind drops it, so a second unbind throws IllegalStateException.
 */
package com.telnotix.link.view.fragments.performance;

import android.view.View;

import butterknife.Unbinder;

import com.telnotix.link.R;
import com.telnotix.link.view.views.performance.TuningCheckItemView;

public class TuningPresetFragment_ViewBinding implements Unbinder {
  private TuningPresetFragment target;

  public TuningPresetFragment_ViewBinding(TuningPresetFragment target, View source) {
    this.target = target;

    target.tcvPowerSaver = butterknife.a.b_2.b(source, R.id.tcvPowerSaver, "field 'tcvPowerSaver'", TuningCheckItemView.class);
    target.tcvBalanced = butterknife.a.b_2.b(source, R.id.tcvBalanced, "field 'tcvBalanced'", TuningCheckItemView.class);
    target.tcvTurbo = butterknife.a.b_2.b(source, R.id.tcvTurbo, "field 'tcvTurbo'", TuningCheckItemView.class);
  }

  @Override
  public void unbind() {
    TuningPresetFragment target = this.target;
    // target doubles as the unbound flag: it is null only after an earlier unbind.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.tcvPowerSaver = null;
    target.tcvBalanced = null;
    target.tcvTurbo = null;
  }
}
