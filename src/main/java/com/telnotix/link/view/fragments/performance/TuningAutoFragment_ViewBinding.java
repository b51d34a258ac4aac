/*
 * Connects the four tuning check items of a TuningAutoFragment to views in the inflated layout,
 * matched by id and type, and clears them again on unbind. ButterKnife.bind in onCreateView
 * creates this object. After unbind, the fragment's null checks on tcvDefault and the other items
 * find the fields cleared.
 */
package com.telnotix.link.view.fragments.performance;

import android.view.View;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;

import butterknife.Unbinder;

import com.telnotix.link.R;
import com.telnotix.link.view.views.performance.TuningCheckItemView;

import bindings.ViewFinder;

public class TuningAutoFragment_ViewBinding implements Unbinder {
  /**
   * Cleared by unbind, so a second call throws IllegalStateException instead of repeating the
   * work.
   */
  private TuningAutoFragment target;

  @UiThread
  public TuningAutoFragment_ViewBinding(TuningAutoFragment target, View source) {
    this.target = target;

    target.tcvDefault = ViewFinder.findViewAsType(source, R.id.tcvDefault, "field 'tcvDefault'", TuningCheckItemView.class);
    target.tcvAutoUndervolt = ViewFinder.findViewAsType(source, R.id.tcvAutoUndervolt, "field 'tcvAutoUndervolt'", TuningCheckItemView.class);
    target.tcvOverclockGPU = ViewFinder.findViewAsType(source, R.id.tcvOverclockGPU, "field 'tcvOverclockGPU'", TuningCheckItemView.class);
    target.tcvOverclockMemory = ViewFinder.findViewAsType(source, R.id.tcvOverclockMemory, "field 'tcvOverclockMemory'", TuningCheckItemView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    TuningAutoFragment target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.tcvDefault = null;
    target.tcvAutoUndervolt = null;
    target.tcvOverclockGPU = null;
    target.tcvOverclockMemory = null;
  }
}
