/*
 * Connects StreamFragment's view fields to views from the inflated layout, looked up by id. It
 * also wires the start/stop view and the close-chooser view to the fragment's click methods
 * through DebouncingOnClickListener. The constructor runs when ButterKnife.bind is called in
 * onCreateView. unbind reverses it, clearing the fields and listeners, and may run only once.
 */
package com.telnotix.link.fragments;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import com.telnotix.link.helpers.Utils;

import com.telnotix.link.R;
import com.lb.auto_fit_textview.AutoResizeTextView;

/**
 * Keeps the two click views so that unbind can remove their listeners.
 */
public class StreamFragment_ViewBinding implements Unbinder {
  private StreamFragment target;

  private View startStopView;

  private View closeSocialView;

  @UiThread
  public StreamFragment_ViewBinding(final StreamFragment target, View source) {
    this.target = target;

    View view;
    view = Utils.findRequiredView(source, R.id.ivStartStop, "field 'ivStartStop' and method 'onStartStopClick'");
    target.ivStartStop = Utils.c(view, R.id.ivStartStop, "field 'ivStartStop'", ImageView.class);
    startStopView = view;
    // DebouncingOnClickListener drops further clicks until the first is handled, so a double tap
    // starts or stops only once.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onStartStopClick();
      }
    });
    target.text = Utils.b(source, R.id.text, "field 'text'", TextView.class);
    target.timer = Utils.b(source, R.id.timer, "field 'timer'", TextView.class);
    target.viewers = Utils.b(source, R.id.viewers, "field 'viewers'", TextView.class);
    target.tvBitrate = Utils.b(source, R.id.bitrate, "field 'tvBitrate'", TextView.class);
    target.likes = Utils.b(source, R.id.likes, "field 'likes'", TextView.class);
    target.ivThumb = Utils.b(source, R.id.thumb, "field 'ivThumb'", ImageView.class);
    target.streamInfoPanel = Utils.b(source, R.id.streamInfoPanel, "field 'streamInfoPanel'", ViewGroup.class);
    target.llServiceContainer = Utils.b(source, R.id.llServiceContainer, "field 'llServiceContainer'", LinearLayout.class);
    target.socialSelector = Utils.b(source, R.id.social_selector, "field 'socialSelector'", ViewGroup.class);
    target.rlStreamTo = Utils.b(source, R.id.rlStreamTo, "field 'rlStreamTo'", ViewGroup.class);
    target.tvStreamingTo = Utils.b(source, R.id.tvStreamingTo, "field 'tvStreamingTo'", TextView.class);
    target.ivStreamingTo = Utils.b(source, R.id.ivStreamingTo, "field 'ivStreamingTo'", ImageView.class);
    // strip1 and strip2 are plain Views, so no typed lookup is needed.
    target.strip1 = Utils.findRequiredView(source, R.id.strip1, "field 'strip1'");
    target.strip2 = Utils.findRequiredView(source, R.id.strip2, "field 'strip2'");
    target.textDisabled = Utils.b(source, R.id.textDisabled, "field 'textDisabled'", AutoResizeTextView.class);
    // closeSocialSelector has no field; only its click is wired.
    view = Utils.findRequiredView(source, R.id.closeSocialSelector, "method 'closeSocialSellector'");
    closeSocialView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.closeSocialSellector();
      }
    });
  }

  @Override
  @CallSuper
  public void unbind() {
    StreamFragment target = this.target;
    // A second call throws, because the first call clears target.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.ivStartStop = null;
    target.text = null;
    target.timer = null;
    target.viewers = null;
    target.tvBitrate = null;
    target.likes = null;
    target.ivThumb = null;
    target.streamInfoPanel = null;
    target.llServiceContainer = null;
    target.socialSelector = null;
    target.rlStreamTo = null;
    target.tvStreamingTo = null;
    target.ivStreamingTo = null;
    target.strip1 = null;
    target.strip2 = null;
    target.textDisabled = null;

    // Removing the listeners stops the views from holding references to the fragment after unbind.
    startStopView.setOnClickListener(null);
    startStopView = null;
    closeSocialView.setOnClickListener(null);
    closeSocialView = null;
  }
}
