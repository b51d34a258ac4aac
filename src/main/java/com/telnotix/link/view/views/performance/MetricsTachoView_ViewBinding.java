/*
 * Finds the name, unit and value TextViews and the CircleProgressBar of a MetricsTachoView by
 * layout id in a source view and assigns them to its fields. Unbind nulls those four fields and
 * the held target.
 */
package com.telnotix.link.view.views.performance;

import android.view.View;
import android.widget.TextView;

import butterknife.Unbinder;

import com.telnotix.link.R;

import butterknife.internal.Utils;

public class MetricsTachoView_ViewBinding implements Unbinder {
  private MetricsTachoView target;

  public MetricsTachoView_ViewBinding(MetricsTachoView target, View source) {
    this.target = target;

    target.tvPerfName = Utils.findRequiredViewAsType(source, R.id.tvPerfName, "field 'tvPerfName'", TextView.class);
    target.tvPerfUnit = Utils.findRequiredViewAsType(source, R.id.tvPerfUnit, "field 'tvPerfUnit'", TextView.class);
    target.tvPerfValue = Utils.findRequiredViewAsType(source, R.id.tvPerfValue, "field 'tvPerfValue'", TextView.class);
    // Layout id pbCircularProgress maps to field circularProgress, and the quoted label uses the
    // field name, so a missing-view error names the Java field.
    target.circularProgress = Utils.findRequiredViewAsType(source, R.id.pbCircularProgress, "field 'circularProgress'", CircleProgressBar.class);
  }

  @Override
  public void unbind() {
    MetricsTachoView target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.tvPerfName = null;
    target.tvPerfUnit = null;
    target.tvPerfValue = null;
    target.circularProgress = null;
  }
}
