/*
 * Binds each view field of StreamTestActivity and later clears them. The constructor looks up
 * every required view in source by its id and expected class, and assigns it to the activity's
 * package-visible field. The field's name is passed along as a description string. unbind nulls
 * the same fields and drops the target, so it can succeed only once per binder.
 */
package com.telnotix.link.activities;

import android.support.constraint.ConstraintLayout;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.ProgressBar;
import android.widget.TextView;

import butterknife.Unbinder;
import com.telnotix.link.helpers.Utils;

import com.telnotix.link.R;
import com.telnotix.link.views.game.VideoView;

public class StreamTestActivity_ViewBinding implements Unbinder {
  /**
   * Null after unbind. A null value here marks the bindings as already cleared.
   */
  private StreamTestActivity target;

  /**
   * source is the view tree to search. The fields must be assigned before the activity touches any
   * of them, for example in its click listeners and refreshUi.
   */
  public StreamTestActivity_ViewBinding(StreamTestActivity target, View source) {
    this.target = target;

    target.clParent = Utils.findRequiredViewAsType(source, R.id.clParent, "field 'clParent'", ConstraintLayout.class);
    target.clFullScreen = Utils.findRequiredViewAsType(source, R.id.clFullScreen, "field 'clFullScreen'", ConstraintLayout.class);
    target.ivBackBtn = Utils.findRequiredViewAsType(source, R.id.ivBackBtn, "field 'ivBackBtn'", ImageView.class);
    target.rvValues = Utils.findRequiredViewAsType(source, R.id.rvValues, "field 'rvValues'", RecyclerView.class);
    target.btnStartStop = Utils.findRequiredViewAsType(source, R.id.btnStartStop, "field 'btnStartStop'", Button.class);
    target.clBeforeTesting = Utils.findRequiredViewAsType(source, R.id.clBeforeTesting, "field 'clBeforeTesting'", ConstraintLayout.class);
    target.clTesting = Utils.findRequiredViewAsType(source, R.id.clTesting, "field 'clTesting'", ConstraintLayout.class);
    target.clGoodConnection = Utils.findRequiredViewAsType(source, R.id.clGoodConnection, "field 'clGoodConnection'", ConstraintLayout.class);
    target.clBadConnection = Utils.findRequiredViewAsType(source, R.id.clBadConnection, "field 'clBadConnection'", ConstraintLayout.class);
    target.tvBadConnectionDescription = Utils.findRequiredViewAsType(source, R.id.tvBadConnectionDescription, "field 'tvBadConnectionDescription'", TextView.class);
    target.pbTesting = Utils.findRequiredViewAsType(source, R.id.pbTesting, "field 'pbTesting'", ProgressBar.class);
    target.tvTime = Utils.findRequiredViewAsType(source, R.id.tvTime, "field 'tvTime'", TextView.class);
    target.resolutionValue = Utils.findRequiredViewAsType(source, R.id.resolutionValue, "field 'resolutionValue'", TextView.class);
    target.frameRateValue = Utils.findRequiredViewAsType(source, R.id.frameRateValue, "field 'frameRateValue'", TextView.class);
    target.resolutionType = Utils.findRequiredViewAsType(source, R.id.resolutionType, "field 'resolutionType'", TextView.class);
    target.frameSkippingValue = Utils.findRequiredViewAsType(source, R.id.frameSkippingValue, "field 'frameSkippingValue'", TextView.class);
    target.bitRateValue = Utils.findRequiredViewAsType(source, R.id.bitRateValue, "field 'bitRateValue'", TextView.class);
    target.bitRateType = Utils.findRequiredViewAsType(source, R.id.bitRateType, "field 'bitRateType'", TextView.class);
    target.videoSurfaceView = Utils.findRequiredViewAsType(source, R.id.videoSurfaceView, "field 'videoSurfaceView'", VideoView.class);
    target.tvLatency = Utils.findRequiredViewAsType(source, R.id.tvLatency, "field 'tvLatency'", TextView.class);
    target.tvBandwidth = Utils.findRequiredViewAsType(source, R.id.tvBandwidth, "field 'tvBandwidth'", TextView.class);
    target.tvFramesDropped = Utils.findRequiredViewAsType(source, R.id.tvFramesDropped, "field 'tvFramesDropped'", TextView.class);
  }

  @Override
  public void unbind() {
    StreamTestActivity target = this.target;
    // A second unbind call throws IllegalStateException instead of silently doing nothing.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    // The reference is dropped before the fields are cleared, so a repeated call fails at the
    // check above even partway through.
    this.target = null;

    // Every field assigned in the constructor is set to null here, so the activity holds no views
    // after unbinding.
    target.clParent = null;
    target.clFullScreen = null;
    target.ivBackBtn = null;
    target.rvValues = null;
    target.btnStartStop = null;
    target.clBeforeTesting = null;
    target.clTesting = null;
    target.clGoodConnection = null;
    target.clBadConnection = null;
    target.tvBadConnectionDescription = null;
    target.pbTesting = null;
    target.tvTime = null;
    target.resolutionValue = null;
    target.frameRateValue = null;
    target.resolutionType = null;
    target.frameSkippingValue = null;
    target.bitRateValue = null;
    target.bitRateType = null;
    target.videoSurfaceView = null;
    target.tvLatency = null;
    target.tvBandwidth = null;
    target.tvFramesDropped = null;
  }
}
