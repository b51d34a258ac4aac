/*
 * Connects FpsFragment's bound fields to its inflated layout: the constructor looks up each id in
 * the source view and assigns it to the matching field, and unbind sets those same fields back to
 * null so the fragment stops holding the views. ButterKnife.bind in onCreateView creates this
 * object. histogram, overlay and background are not assigned here and are found with findViewById
 * instead.
 */
package com.telnotix.link.fragments;

import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.Button;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.telnotix.link.R;

public class FpsFragment_ViewBinding implements Unbinder {
  /**
   * Holds the fragment until unbind; null marks the bindings as already cleared.
   */
  private FpsFragment target;

  public FpsFragment_ViewBinding(FpsFragment target, View source) {
    this.target = target;

    // findRequiredView throws, naming the field, when the id is missing; findRequiredViewAsType
    // also requires the view's type, so percentageLarge must be a TextView.
    target.histogramTimelineContainer = Utils.findRequiredView(source, R.id.histogramTimelineContainer, "field 'histogramTimelineContainer'");
    target.percentageLarge = Utils.findRequiredViewAsType(source, R.id.percentageLarge, "field 'percentageLarge'", TextView.class);
    target.histogramTime = Utils.findRequiredViewAsType(source, R.id.histogramTime, "field 'histogramTime'", TextView.class);
    target.btMode = Utils.findRequiredViewAsType(source, R.id.btMode, "field 'btMode'", Button.class);
    target.btCapture = Utils.findRequiredViewAsType(source, R.id.btCapture, "field 'btCapture'", Button.class);
    target.bottomRuler = Utils.findRequiredViewAsType(source, R.id.bottomRuler, "field 'bottomRuler'", RecyclerView.class);
    target.leftRuler = Utils.findRequiredViewAsType(source, R.id.leftRuler, "field 'leftRuler'", RecyclerView.class);
    target.fpsLayout = Utils.findRequiredView(source, R.id.fpsLayout, "field 'fpsLayout'");
    target.fpsNotSupportedLayout = Utils.findRequiredView(source, R.id.fpsNotSupported, "field 'fpsNotSupportedLayout'");
    target.fpsBigNumber = Utils.findRequiredViewAsType(source, R.id.fpsBigNumber, "field 'fpsBigNumber'", TextView.class);
    target.averageFps = Utils.findRequiredViewAsType(source, R.id.averageFps, "field 'averageFps'", TextView.class);
    target.averageFpsValue = Utils.findRequiredViewAsType(source, R.id.averageFpsValue, "field 'averageFpsValue'", TextView.class);
    target.minFps = Utils.findRequiredViewAsType(source, R.id.minFps, "field 'minFps'", TextView.class);
    target.minFpsValue = Utils.findRequiredViewAsType(source, R.id.minFpsValue, "field 'minFpsValue'", TextView.class);
    target.maxFps = Utils.findRequiredViewAsType(source, R.id.maxFps, "field 'maxFps'", TextView.class);
    target.maxFpsValue = Utils.findRequiredViewAsType(source, R.id.maxFpsValue, "field 'maxFpsValue'", TextView.class);
    target.timeRecorded = Utils.findRequiredViewAsType(source, R.id.timeRecorded, "field 'timeRecorded'", TextView.class);
    target.timeRecordedValue = Utils.findRequiredViewAsType(source, R.id.timeRecordedValue, "field 'timeRecordedValue'", TextView.class);
    target.container = Utils.findRequiredView(source, R.id.container, "field 'container'");
    target.topStrip = Utils.findRequiredView(source, R.id.topStrip, "field 'topStrip'");
  }

  @Override
  public void unbind() {
    FpsFragment target = this.target;
    // A second unbind throws; target is cleared before the fields so the object cannot be unbound
    // twice.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.histogramTimelineContainer = null;
    target.percentageLarge = null;
    target.histogramTime = null;
    target.btMode = null;
    target.btCapture = null;
    target.bottomRuler = null;
    target.leftRuler = null;
    target.fpsLayout = null;
    target.fpsNotSupportedLayout = null;
    target.fpsBigNumber = null;
    target.averageFps = null;
    target.averageFpsValue = null;
    target.minFps = null;
    target.minFpsValue = null;
    target.maxFps = null;
    target.maxFpsValue = null;
    target.timeRecorded = null;
    target.timeRecordedValue = null;
    target.container = null;
    target.topStrip = null;
  }
}
