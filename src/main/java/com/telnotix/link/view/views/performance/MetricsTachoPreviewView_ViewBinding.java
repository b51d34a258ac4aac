/*
 * Binds the unit and value TextViews and the CircleProgressBar of a MetricsTachoPreviewView.
 * Unlike the two text fields, the progress bar's field name circularProgress differs from its
 * layout id pbCircularProgress.
 */
package com.telnotix.link.view.views.performance;

import android.view.View;
import android.widget.TextView;

import butterknife.Unbinder;

import com.telnotix.link.R;

import butterknife.internal.Utils;

public class MetricsTachoPreviewView_ViewBinding implements Unbinder {
  private MetricsTachoPreviewView target;

  public MetricsTachoPreviewView_ViewBinding(MetricsTachoPreviewView target, View source) {
    this.target = target;

    target.tvPerfUnit = Utils.findRequiredViewAsType(source, R.id.tvPerfUnit, "field 'tvPerfUnit'", TextView.class);
    target.tvPerfValue = Utils.findRequiredViewAsType(source, R.id.tvPerfValue, "field 'tvPerfValue'", TextView.class);
    target.circularProgress = Utils.findRequiredViewAsType(source, R.id.pbCircularProgress, "field 'circularProgress'", CircleProgressBar.class);
  }

  @Override
  public void unbind() {
    MetricsTachoPreviewView target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    // Because target is cleared before the fields, a repeat call throws instead of nulling them
    // twice.
    this.target = null;

    target.tvPerfUnit = null;
    target.tvPerfValue = null;
    target.circularProgress = null;
  }
}
