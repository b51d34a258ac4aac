/*
 * Connects a `TuningInfoItemView`'s name and description text fields to child views under a given
 * view, and clears them through `unbind`.
 */
package com.telnotix.link.view.views.performance;

import android.view.View;
import android.widget.TextView;

import butterknife.Unbinder;

import com.telnotix.link.R;

import h1.ViewFinder;

public class TuningInfoItemView_ViewBinding implements Unbinder {
  /**
   * Null only after `unbind`; that state is how a repeated release is detected.
   */
  private TuningInfoItemView target;

  public TuningInfoItemView_ViewBinding(TuningInfoItemView target, View view) {
    this.target = target;

    // Both fields receive `TextView` lookups by id and are assigned directly on the target.
    target.tvName = ViewFinder.findRequiredViewAsType(view, R.id.tvName, "field 'tvName'", TextView.class);
    target.tvDescription = ViewFinder.findRequiredViewAsType(view, R.id.tvDescription, "field 'tvDescription'", TextView.class);
  }

  @Override
  public void unbind() {
    TuningInfoItemView target = this.target;
    // Any `unbind` after the first throws `IllegalStateException`.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.tvName = null;
    target.tvDescription = null;
  }
}
