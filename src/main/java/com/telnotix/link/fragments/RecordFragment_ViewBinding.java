/*
 * Binds the views of a RecordFragment layout to the fragment's fields and wires the start/stop
 * image to onStartStopClick through a debouncing click listener. The constructor looks up each
 * view by id in source and stores it on the target. unbind nulls those fields and detaches the
 * listener. It can run only once, because clearing target makes a second call throw
 * IllegalStateException.
 */
package com.telnotix.link.fragments;

import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import com.telnotix.link.helpers.Utils;

import com.telnotix.link.R;

public class RecordFragment_ViewBinding implements Unbinder {
  private RecordFragment target;

  /**
   * Kept apart from target.ivStartStop so that unbind can still remove the click listener after
   * that field has been nulled.
   */
  private View startStopView;

  public RecordFragment_ViewBinding(final RecordFragment target, View source) {
    this.target = target;

    View view;
    view = Utils.findRequiredView(source, R.id.ivStartStop, "field 'ivStartStop' and method 'onStartStopClick'");
    target.ivStartStop = Utils.castView(view, R.id.ivStartStop, "field 'ivStartStop'", ImageView.class);
    startStopView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onStartStopClick();
      }
    });
    target.timer = Utils.findRequiredViewAsType(source, R.id.timer, "field 'timer'", TextView.class);
    target.llTimer = Utils.findRequiredViewAsType(source, R.id.llTimer, "field 'llTimer'", ViewGroup.class);
    target.text = Utils.findRequiredViewAsType(source, R.id.text, "field 'text'", TextView.class);
    target.textDisabled = Utils.findRequiredViewAsType(source, R.id.textDisabled, "field 'textDisabled'", TextView.class);
  }

  @Override
  public void unbind() {
    RecordFragment target = this.target;
    // Throwing here stops a double unbind from reaching startStopView, which the first call
    // already set to null.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.ivStartStop = null;
    target.timer = null;
    target.llTimer = null;
    target.text = null;
    target.textDisabled = null;

    startStopView.setOnClickListener(null);
    startStopView = null;
  }
}
