/*
 * Connects the four view fields of a MetricsFragment to views in its inflated layout, matched by
 * id and expected type, and nulls them again on unbind. ButterKnife.bind in MetricsFragment
 * creates this object, and onDestroyView calls unbind once.
 */
package com.telnotix.link.view.fragments.performance;

import android.view.View;
import android.widget.TextView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.Unbinder;

import com.telnotix.link.R;

import bindings.ViewFinder;

public class MetricsFragment_ViewBinding implements Unbinder {
  /**
   * Set to null by unbind, which is how a second unbind is detected.
   */
  private MetricsFragment target;

  @UiThread
  public MetricsFragment_ViewBinding(MetricsFragment target, View source) {
    this.target = target;

    target.rvMetrics = ViewFinder.findViewAsType(source, R.id.rvMetrics, "field 'rvMetrics'", RecyclerView.class);
    target.rvGPUs = ViewFinder.findViewAsType(source, R.id.rvGPUs, "field 'rvGPUs'", RecyclerView.class);
    target.tvName = ViewFinder.findViewAsType(source, R.id.tvName, "field 'tvName'", TextView.class);
    target.clNoMetricsMessage = ViewFinder.findViewAsType(source, R.id.clNoMetricsMessage, "field 'clNoMetricsMessage'", ConstraintLayout.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    MetricsFragment target = this.target;
    // A second unbind throws instead of quietly doing nothing.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.rvMetrics = null;
    target.rvGPUs = null;
    target.tvName = null;
    target.clNoMetricsMessage = null;
  }
}
