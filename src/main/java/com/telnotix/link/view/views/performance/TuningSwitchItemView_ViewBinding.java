/*
 * Connects a `TuningSwitchItemView`'s name text, description text and switch fields to child views
 * under a given view, and clears them through `unbind`.
 */
package com.telnotix.link.view.views.performance;

import android.view.View;
import android.widget.Switch;
import android.widget.TextView;

import butterknife.Unbinder;

import com.telnotix.link.R;

import h1.ViewFinder;

public class TuningSwitchItemView_ViewBinding implements Unbinder {
  /**
   * Non-null from construction until `unbind`; the null state marks the bindings as released.
   */
  private TuningSwitchItemView target;

  public TuningSwitchItemView_ViewBinding(TuningSwitchItemView target, View view) {
    this.target = target;

    target.tvName = ViewFinder.findRequiredViewAsType(view, R.id.tvName, "field 'tvName'", TextView.class);
    target.tvDescription = ViewFinder.findRequiredViewAsType(view, R.id.tvDescription, "field 'tvDescription'", TextView.class);
    // The switch is requested as `android.widget.Switch`, so the view at `swValue` must be of that
    // type.
    target.swValue = ViewFinder.findRequiredViewAsType(view, R.id.swValue, "field 'swValue'", Switch.class);
  }

  @Override
  public void unbind() {
    TuningSwitchItemView target = this.target;
    // A second `unbind` throws `IllegalStateException` instead of repeating the clearing below.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.tvName = null;
    target.tvDescription = null;
    target.swValue = null;
  }
}
