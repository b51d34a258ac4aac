/*
 * Binds FpsFragment's capture controls, FPS labels and histogram list to views under source. Taps
 * on the start button and the stop container are routed to startCapturing and stopCapturing. Both
 * clickable views are kept here so unbind can detach their listeners. unbind also nulls the nine
 * view fields and throws if it is called a second time.
 */
package com.telnotix.link.view.fragments.performance;

import android.view.View;
import android.widget.Button;
import android.widget.TextView;

import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.Unbinder;

import com.telnotix.link.R;

import binding.ClickListener;
import binding.ViewFinder;

public class FpsFragment_ViewBinding implements Unbinder {
  private FpsFragment target;

  /**
   * Both this field and viewStopCapturing exist only so unbind can remove the listeners set in the
   * constructor.
   */
  private View viewStartCapturing;

  private View viewStopCapturing;

  public FpsFragment_ViewBinding(final FpsFragment target, View source) {
    this.target = target;

    View view;
    // Clickable views are found as a plain View, cast into the fragment field, stored for unbind
    // and then given a listener that calls the fragment's @OnClick method.
    view = ViewFinder.findRequiredView(source, R.id.btnStartCapturing, "field 'btnStartCapturing' and method 'startCapturing'");
    target.btnStartCapturing = ViewFinder.castView(view, R.id.btnStartCapturing, "field 'btnStartCapturing'", Button.class);
    viewStartCapturing = view;
    view.setOnClickListener(new ClickListener() {
      @Override
      public void doClick(View v) {
        target.startCapturing();
      }
    });
    view = ViewFinder.findRequiredView(source, R.id.clStopCapturing, "field 'clStopCapturing' and method 'stopCapturing'");
    target.clStopCapturing = ViewFinder.castView(view, R.id.clStopCapturing, "field 'clStopCapturing'", ConstraintLayout.class);
    viewStopCapturing = view;
    view.setOnClickListener(new ClickListener() {
      @Override
      public void doClick(View v) {
        target.stopCapturing();
      }
    });
    target.tvCurrentFpsData = ViewFinder.findRequiredViewAsType(source, R.id.tvCurrentFpsData, "field 'tvCurrentFpsData'", TextView.class);
    target.tvAverageBitFpsData = ViewFinder.findRequiredViewAsType(source, R.id.tvAverageBitFpsData, "field 'tvAverageBitFpsData'", TextView.class);
    target.clTipContainer = ViewFinder.findRequiredViewAsType(source, R.id.clTipContainer, "field 'clTipContainer'", ConstraintLayout.class);
    target.tvMinFpsData = ViewFinder.findRequiredViewAsType(source, R.id.tvMinFpsData, "field 'tvMinFpsData'", TextView.class);
    target.tvMaxFpsData = ViewFinder.findRequiredViewAsType(source, R.id.tvMaxFpsData, "field 'tvMaxFpsData'", TextView.class);
    target.tvCaptureTime = ViewFinder.findRequiredViewAsType(source, R.id.tvCaptureTime, "field 'tvCaptureTime'", TextView.class);
    target.rvHistogram = ViewFinder.findRequiredViewAsType(source, R.id.rvHistogram, "field 'rvHistogram'", RecyclerView.class);
  }

  @Override
  public void unbind() {
    FpsFragment target = this.target;
    // The first unbind clears target, so a second call finds null and throws
    // IllegalStateException.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    // FpsFragment's UI helpers check btnStartCapturing or tvCurrentFpsData for null, which is the
    // state these assignments leave once the view is destroyed.
    target.btnStartCapturing = null;
    target.clStopCapturing = null;
    target.tvCurrentFpsData = null;
    target.tvAverageBitFpsData = null;
    target.clTipContainer = null;
    target.tvMinFpsData = null;
    target.tvMaxFpsData = null;
    target.tvCaptureTime = null;
    target.rvHistogram = null;

    // Removes each listener so a tap can no longer reach the fragment, then drops the stored view.
    viewStartCapturing.setOnClickListener(null);
    viewStartCapturing = null;
    viewStopCapturing.setOnClickListener(null);
    viewStopCapturing = null;
  }
}
