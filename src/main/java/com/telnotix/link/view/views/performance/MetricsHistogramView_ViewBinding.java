/*
 * Binds a MetricsHistogramView's name, unit and value TextViews and its histogram RecyclerView
 * from a source view; unbind nulls the same four fields so the view stops holding them.
 */
package com.telnotix.link.view.views.performance;

import android.view.View;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import butterknife.Unbinder;

import com.telnotix.link.R;

import butterknife.internal.Utils;

public class MetricsHistogramView_ViewBinding implements Unbinder {
  private MetricsHistogramView target;

  public MetricsHistogramView_ViewBinding(MetricsHistogramView target, View source) {
    this.target = target;

    // Utils.findRequiredViewAsType throws IllegalStateException, with the quoted field label in
    // its message, when source has no view with that id.
    target.tvPerfName = Utils.findRequiredViewAsType(source, R.id.tvPerfName, "field 'tvPerfName'", TextView.class);
    target.tvPerfUnit = Utils.findRequiredViewAsType(source, R.id.tvPerfUnit, "field 'tvPerfUnit'", TextView.class);
    target.tvPerfValue = Utils.findRequiredViewAsType(source, R.id.tvPerfValue, "field 'tvPerfValue'", TextView.class);
    target.rvHistogram = Utils.findRequiredViewAsType(source, R.id.rvHistogram, "field 'rvHistogram'", RecyclerView.class);
  }

  @Override
  public void unbind() {
    MetricsHistogramView target = this.target;
    // A second call finds target already null and throws.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.tvPerfName = null;
    target.tvPerfUnit = null;
    target.tvPerfValue = null;
    target.rvHistogram = null;
  }
}
