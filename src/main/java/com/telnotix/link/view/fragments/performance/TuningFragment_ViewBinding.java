/*
 * Connects each @BindView field of TuningFragment to the view with the matching id in the given
 * source view, and sets them all back to null on unbind. The fragment keeps an Unbinder from
 * ButterKnife.bind and calls unbind in onDestroyView.
 */
package com.telnotix.link.view.fragments.performance;

import android.view.View;
import android.widget.FrameLayout;
import android.widget.HorizontalScrollView;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.ViewFlipper;

import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.Unbinder;

import com.telnotix.link.R;
import com.telnotix.link.view.views.performance.TuningControlItem;

import binding.ViewFinder;

public class TuningFragment_ViewBinding implements Unbinder {
  /**
   * Null once unbind has run, which is how a second unbind call is detected.
   */
  private TuningFragment target;

  /**
   * Each field is set through ViewFinder.findRequiredViewAsType using the view id, the expected
   * class, and a description naming the field.
   */
  public TuningFragment_ViewBinding(TuningFragment target, View source) {
    this.target = target;

    target.vfFlipper = ViewFinder.findRequiredViewAsType(source, R.id.vfFlipper, "field 'vfFlipper'", ViewFlipper.class);
    target.rvGPUs = ViewFinder.findRequiredViewAsType(source, R.id.rvGPUs, "field 'rvGPUs'", RecyclerView.class);
    target.tvGpuInfo = ViewFinder.findRequiredViewAsType(source, R.id.tvGpuInfo, "field 'tvGpuInfo'", TextView.class);
    target.tciControl = ViewFinder.findRequiredViewAsType(source, R.id.tciControl, "field 'tciControl'", TuningControlItem.class);
    target.tvTuningInfo = ViewFinder.findRequiredViewAsType(source, R.id.tvTuningInfo, "field 'tvTuningInfo'", TextView.class);
    target.clTuningContainer = ViewFinder.findRequiredViewAsType(source, R.id.clTuningContainer, "field 'clTuningContainer'", ConstraintLayout.class);
    target.tvErrorTitle = ViewFinder.findRequiredViewAsType(source, R.id.tvErrorTitle, "field 'tvErrorTitle'", TextView.class);
    target.tvErrorMessage = ViewFinder.findRequiredViewAsType(source, R.id.tvErrorMessage, "field 'tvErrorMessage'", TextView.class);
    target.rlFlipperPageMessage = ViewFinder.findRequiredViewAsType(source, R.id.rlFlipperPageMessage, "field 'rlFlipperPageMessage'", RelativeLayout.class);
    target.svHorizontalScrollContainer = ViewFinder.findRequiredViewAsType(source, R.id.svHorizontalScrollContainer, "field 'svHorizontalScrollContainer'", HorizontalScrollView.class);
    target.flTuning = ViewFinder.findRequiredViewAsType(source, R.id.flTuning, "field 'flTuning'", FrameLayout.class);
  }

  @Override
  public void unbind() {
    TuningFragment target = this.target;
    // A second call throws an IllegalStateException, so unbind must be called at most once per
    // binding.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    // The reference is dropped before the fields are cleared, so this binding no longer refers to
    // the fragment.
    this.target = null;

    target.vfFlipper = null;
    target.rvGPUs = null;
    target.tvGpuInfo = null;
    target.tciControl = null;
    target.tvTuningInfo = null;
    target.clTuningContainer = null;
    target.tvErrorTitle = null;
    target.tvErrorMessage = null;
    target.rlFlipperPageMessage = null;
    target.svHorizontalScrollContainer = null;
    target.flTuning = null;
  }
}
