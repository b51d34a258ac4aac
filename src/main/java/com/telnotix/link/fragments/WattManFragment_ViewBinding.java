/*
 * Binds WattManFragment's three view fields, the error text, the main layout and the apply/discard
 * bar, to views found by id under the source view. unbind() clears them again, and a call after
 * the target is already cleared throws IllegalStateException.
 */
package com.telnotix.link.fragments;

import android.support.constraint.ConstraintLayout;
import android.view.View;

import butterknife.Unbinder;
import com.telnotix.link.helpers.Utils;

import com.telnotix.link.R;
import com.telnotix.link.views.WattmanApplyDiscard;

import me.grantland.widget.AutofitTextView;

public class WattManFragment_ViewBinding implements Unbinder {
  private WattManFragment target;

  public WattManFragment_ViewBinding(WattManFragment target, View source) {
    this.target = target;

    target.mTextViewError = Utils.findRequiredViewAsType(source, R.id.autofitWattmanError, "field 'mTextViewError'", AutofitTextView.class);
    target.mLayoutWattman = Utils.findRequiredViewAsType(source, R.id.constraintLayoutWattman, "field 'mLayoutWattman'", ConstraintLayout.class);
    target.wattmanApplyDiscard = Utils.findRequiredViewAsType(source, R.id.wattmanApplyDiscard, "field 'wattmanApplyDiscard'", WattmanApplyDiscard.class);
  }

  @Override
  public void unbind() {
    WattManFragment target = this.target;
    // The target is cleared before the fields, so only the first unbind() succeeds and any later
    // call throws.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mTextViewError = null;
    target.mLayoutWattman = null;
    target.wattmanApplyDiscard = null;
  }
}
