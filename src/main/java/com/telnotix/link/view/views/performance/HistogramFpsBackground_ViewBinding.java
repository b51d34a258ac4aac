/*
 * Connects a HistogramFpsBackground to eight TextViews, a value label and a unit label for each of
 * four bars, found by id in a source view. The constructor fills the target's fields and unbind
 * clears them, and unbind may run only once for each binding.
 */
package com.telnotix.link.view.views.performance;

import android.view.View;
import android.widget.TextView;

import butterknife.Unbinder;

import com.telnotix.link.R;

import binding.ViewFinder;

public class HistogramFpsBackground_ViewBinding implements Unbinder {
  /**
   * Set only between construction and unbind; null afterwards marks the binding as cleared.
   */
  private HistogramFpsBackground target;

  public HistogramFpsBackground_ViewBinding(HistogramFpsBackground target, View source) {
    this.target = target;

    // Each lookup passes the id, a label naming the field and the expected TextView class, and the
    // eight fields are filled in this fixed order.
    target.tvFirstBarValue = ViewFinder.findRequiredViewAsType(source, R.id.tvFirstBarValue, "field 'tvFirstBarValue'", TextView.class);
    target.tvSecondBarValue = ViewFinder.findRequiredViewAsType(source, R.id.tvSecondBarValue, "field 'tvSecondBarValue'", TextView.class);
    target.tvThirdBarValue = ViewFinder.findRequiredViewAsType(source, R.id.tvThirdBarValue, "field 'tvThirdBarValue'", TextView.class);
    target.tvFourthBarValue = ViewFinder.findRequiredViewAsType(source, R.id.tvFourthBarValue, "field 'tvFourthBarValue'", TextView.class);
    target.tvFirstBarUnit = ViewFinder.findRequiredViewAsType(source, R.id.tvFirstBarUnit, "field 'tvFirstBarUnit'", TextView.class);
    target.tvSecondBarUnit = ViewFinder.findRequiredViewAsType(source, R.id.tvSecondBarUnit, "field 'tvSecondBarUnit'", TextView.class);
    target.tvThirdBarUnit = ViewFinder.findRequiredViewAsType(source, R.id.tvThirdBarUnit, "field 'tvThirdBarUnit'", TextView.class);
    target.tvFourthBarUnit = ViewFinder.findRequiredViewAsType(source, R.id.tvFourthBarUnit, "field 'tvFourthBarUnit'", TextView.class);
  }

  @Override
  public void unbind() {
    HistogramFpsBackground target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.tvFirstBarValue = null;
    target.tvSecondBarValue = null;
    target.tvThirdBarValue = null;
    target.tvFourthBarValue = null;
    target.tvFirstBarUnit = null;
    target.tvSecondBarUnit = null;
    target.tvThirdBarUnit = null;
    target.tvFourthBarUnit = null;
  }
}
