/*
 * Connects a `TuningNumberItemView`'s name label, editable value field and seek bar to child views
 * via ButterKnife's internal helper, and clears them through `unbind`.
 */
package com.telnotix.link.view.views.performance;

import android.view.View;
import android.widget.EditText;
import android.widget.SeekBar;
import android.widget.TextView;

import butterknife.Unbinder;

import com.telnotix.link.R;

import butterknife.internal.Utils;

public class TuningNumberItemView_ViewBinding implements Unbinder {
  /**
   * Non-null until `unbind`, after which further `unbind` calls throw.
   */
  private TuningNumberItemView target;

  public TuningNumberItemView_ViewBinding(TuningNumberItemView target, View view) {
    this.target = target;

    // Each required lookup throws `IllegalStateException` naming the field if the id is missing or
    // its view is not the expected `TextView`, `EditText` or `SeekBar`.
    target.tvName = Utils.findRequiredViewAsType(view, R.id.tvName, "field 'tvName'", TextView.class);
    target.etValue = Utils.findRequiredViewAsType(view, R.id.etValue, "field 'etValue'", EditText.class);
    target.sbValue = Utils.findRequiredViewAsType(view, R.id.sbValue, "field 'sbValue'", SeekBar.class);
  }

  @Override
  public void unbind() {
    TuningNumberItemView target = this.target;
    // The first `unbind` clears the target reference, so a second call lands here and throws.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.tvName = null;
    target.etValue = null;
    target.sbValue = null;
  }
}
