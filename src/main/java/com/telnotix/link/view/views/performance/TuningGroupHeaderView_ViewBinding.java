/*
 * Connects a `TuningGroupHeaderView`'s name, value and unit texts and its circular progress bar to
 * child views under a given view, and clears them through `unbind`.
 */
package com.telnotix.link.view.views.performance;

import android.view.View;
import android.widget.TextView;

import butterknife.Unbinder;

import com.telnotix.link.R;

import h1.ViewFinder;

public class TuningGroupHeaderView_ViewBinding implements Unbinder {
  /**
   * Non-null until `unbind`, which relies on the null state to reject a second call.
   */
  private TuningGroupHeaderView target;

  public TuningGroupHeaderView_ViewBinding(TuningGroupHeaderView target, View view) {
    this.target = target;

    target.tvName = ViewFinder.findRequiredViewAsType(view, R.id.tvName, "field 'tvName'", TextView.class);
    target.tvValue = ViewFinder.findRequiredViewAsType(view, R.id.tvValue, "field 'tvValue'", TextView.class);
    target.tvUnit = ViewFinder.findRequiredViewAsType(view, R.id.tvUnit, "field 'tvUnit'", TextView.class);
    // `CircleProgressBar` is not imported, so it resolves to a type in this same package. The view
    // at `pbValue` must be of that type.
    target.pbValue = ViewFinder.findRequiredViewAsType(view, R.id.pbValue, "field 'pbValue'", CircleProgressBar.class);
  }

  @Override
  public void unbind() {
    TuningGroupHeaderView target = this.target;
    // Releasing twice throws `IllegalStateException`, so callers must pair each binding with
    // exactly one `unbind`.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.tvName = null;
    target.tvValue = null;
    target.tvUnit = null;
    target.pbValue = null;
  }
}
