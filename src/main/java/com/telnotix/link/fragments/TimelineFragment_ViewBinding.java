/*
 * Binds TimelineFragment's recyclerView to the timelineContainer view when ButterKnife.bind runs,
 * and sets it back to null on unbind.
 */
package com.telnotix.link.fragments;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.v7.widget.RecyclerView;
import android.view.View;

import butterknife.Unbinder;
import com.telnotix.link.helpers.Utils;

import com.telnotix.link.R;

public class TimelineFragment_ViewBinding implements Unbinder {
  private TimelineFragment target;

  @UiThread
  public TimelineFragment_ViewBinding(TimelineFragment target, View source) {
    this.target = target;

    target.recyclerView = Utils.b(source, R.id.timelineContainer, "field 'recyclerView'", RecyclerView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    TimelineFragment target = this.target;
    // A second unbind throws, because the first call clears target.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.recyclerView = null;
  }
}
