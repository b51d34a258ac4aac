/*
 * Implements ButterKnife's Unbinder for TimelineIndividualFragment. The constructor finds each
 * bound view by id under the given root and writes it into the fragment's package-visible fields;
 * unbind nulls those same fields. Utils.findRequiredView and findRequiredViewAsType throw when an
 * id is missing from the layout, and the quoted field name only labels that error. rlMaxUtilTime
 * is looked up without a type because its field is a plain View.
 */
package com.telnotix.link.fragments;

import android.support.annotation.CallSuper;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.telnotix.link.R;

public class TimelineIndividualFragment_ViewBinding implements Unbinder {
  private TimelineIndividualFragment target;

  /**
   * Runs when ButterKnife.bind(this, view) is called in onCreateView, so every view listed must
   * exist in timeline_individual_fragment.
   */
  public TimelineIndividualFragment_ViewBinding(TimelineIndividualFragment target, View source) {
    this.target = target;

    target.timelineImage = Utils.findRequiredViewAsType(source, R.id.timelineImage, "field 'timelineImage'", ImageView.class);
    target.cpuLabel = Utils.findRequiredViewAsType(source, R.id.cpuLabel, "field 'cpuLabel'", TextView.class);
    target.loadLabel = Utils.findRequiredViewAsType(source, R.id.loadLabel, "field 'loadLabel'", TextView.class);
    target.percentageLarge = Utils.findRequiredViewAsType(source, R.id.percentageLarge, "field 'percentageLarge'", TextView.class);
    target.percentageLabel = Utils.findRequiredViewAsType(source, R.id.percentageLabel, "field 'percentageLabel'", TextView.class);
    target.histogramTime = Utils.findRequiredViewAsType(source, R.id.histogramTime, "field 'histogramTime'", TextView.class);
    target.averageLoadValue = Utils.findRequiredViewAsType(source, R.id.averageLoadValue, "field 'averageLoadValue'", TextView.class);
    target.bottomRuler = Utils.findRequiredViewAsType(source, R.id.bottomRuler, "field 'bottomRuler'", RecyclerView.class);
    target.leftRuler = Utils.findRequiredViewAsType(source, R.id.leftRuler, "field 'leftRuler'", RecyclerView.class);
    target.rlMaxUtilTime = Utils.findRequiredView(source, R.id.rlMaxUtilTime, "field 'rlMaxUtilTime'");
    target.maxLoadTimeValue = Utils.findRequiredViewAsType(source, R.id.maxLoadTimeValue, "field 'maxLoadTimeValue'", TextView.class);
    target.background = Utils.findRequiredViewAsType(source, R.id.background, "field 'background'", ImageView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    TimelineIndividualFragment target = this.target;
    // Clearing this.target before nulling the fields makes a second unbind call throw instead of
    // silently repeating.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.timelineImage = null;
    target.cpuLabel = null;
    target.loadLabel = null;
    target.percentageLarge = null;
    target.percentageLabel = null;
    target.histogramTime = null;
    target.averageLoadValue = null;
    target.bottomRuler = null;
    target.leftRuler = null;
    target.rlMaxUtilTime = null;
    target.maxLoadTimeValue = null;
    target.background = null;
  }
}
