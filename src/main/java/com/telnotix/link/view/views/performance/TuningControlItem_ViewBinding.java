/*
 * Connects a `TuningControlItem`'s name text, value text and next-arrow image fields to child
 * views under a given view, and clears them through `unbind`.
 */
package com.telnotix.link.view.views.performance;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.Unbinder;

import com.telnotix.link.R;

import h1.ViewFinder;

public class TuningControlItem_ViewBinding implements Unbinder {
  /**
   * Non-null from construction until `unbind`; null marks the bindings as released.
   */
  private TuningControlItem target;

  public TuningControlItem_ViewBinding(TuningControlItem target, View view) {
    this.target = target;

    // Each result is written straight into the target's field, so the three fields are set once
    // this constructor finishes.
    target.tvName = ViewFinder.findRequiredViewAsType(view, R.id.tvName, "field 'tvName'", TextView.class);
    target.tvValue = ViewFinder.findRequiredViewAsType(view, R.id.tvValue, "field 'tvValue'", TextView.class);
    target.ivNext = ViewFinder.findRequiredViewAsType(view, R.id.ivNext, "field 'ivNext'", ImageView.class);
  }

  @Override
  public void unbind() {
    TuningControlItem target = this.target;
    // `unbind` must run only once; a second call throws `IllegalStateException`.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.tvName = null;
    target.tvValue = null;
    target.ivNext = null;
  }
}
