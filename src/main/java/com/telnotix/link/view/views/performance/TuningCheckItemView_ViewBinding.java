/*
 * Connects a `TuningCheckItemView`'s name, description and three state images (checked, disabled
 * checkbox, unchecked) to child views via ButterKnife's internal helper, and clears them through
 * `unbind`.
 */
package com.telnotix.link.view.views.performance;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.Unbinder;

import com.telnotix.link.R;

import butterknife.internal.Utils;

public class TuningCheckItemView_ViewBinding implements Unbinder {
  /**
   * Null only after `unbind`; the next call uses that to detect a double release.
   */
  private TuningCheckItemView target;

  public TuningCheckItemView_ViewBinding(TuningCheckItemView target, View view) {
    this.target = target;

    // Each required lookup throws `IllegalStateException` naming the field if its id is absent or
    // the view is not the requested type. A layout missing any of the five ids therefore fails
    // here at bind time.
    target.tvName = Utils.findRequiredViewAsType(view, R.id.tvName, "field 'tvName'", TextView.class);
    target.tvDescription = Utils.findRequiredViewAsType(view, R.id.tvDescription, "field 'tvDescription'", TextView.class);
    target.ivCheck = Utils.findRequiredViewAsType(view, R.id.ivCheck, "field 'ivCheck'", ImageView.class);
    target.ivCheckBoxDisabled = Utils.findRequiredViewAsType(view, R.id.ivCheckBoxDisabled, "field 'ivCheckBoxDisabled'", ImageView.class);
    target.ivUncheck = Utils.findRequiredViewAsType(view, R.id.ivUncheck, "field 'ivUncheck'", ImageView.class);
  }

  @Override
  public void unbind() {
    TuningCheckItemView target = this.target;
    // A repeated `unbind` throws instead of re-clearing fields.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.tvName = null;
    target.tvDescription = null;
    target.ivCheck = null;
    target.ivCheckBoxDisabled = null;
    target.ivUncheck = null;
  }
}
