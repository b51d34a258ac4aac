/*
 * Binds WelcomeFragment's view fields and two click handlers to a layout root, in the form
 * ButterKnife generates. The constructor looks up every view by id, failing if one is missing or
 * of the wrong type. It wires rlScanQR to onGoToScan and rlManualInput to onGoManual. unbind
 * undoes all of this once, clearing the fragment's fields and both listeners, and rejects any
 * second call.
 */
package com.telnotix.link.fragments;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.telnotix.link.R;
import com.lb.auto_fit_textview.AutoResizeTextView;

public class WelcomeFragment_ViewBinding implements Unbinder {
  /**
   * Null after unbind, which is how a repeated unbind is detected.
   */
  private WelcomeFragment target;

  /**
   * Kept apart from the fragment's field, so unbind can still detach the listener after
   * target.rlScanQR has been cleared.
   */
  private View viewScanQR;

  private View viewManualInput;

  @UiThread
  public WelcomeFragment_ViewBinding(final WelcomeFragment target, View source) {
    this.target = target;

    View view;
    target.welcome = Utils.findRequiredViewAsType(source, R.id.welcome, "field 'welcome'", TextView.class);
    target.chooseWayToConnect = Utils.findRequiredViewAsType(source, R.id.chooseWayToConnect, "field 'chooseWayToConnect'", ViewGroup.class);
    target.tutorialLayout = Utils.findRequiredViewAsType(source, R.id.tutorialLayout, "field 'tutorialLayout'", LinearLayout.class);
    target.icon = Utils.findRequiredViewAsType(source, R.id.icon, "field 'icon'", ImageView.class);
    target.text = Utils.findRequiredViewAsType(source, R.id.text, "field 'text'", TextView.class);
    view = Utils.findRequiredView(source, R.id.rlScanQR, "field 'rlScanQR' and method 'onGoToScan'");
    target.rlScanQR = view;
    viewScanQR = view;
    // DebouncingOnClickListener ignores clicks that follow one another too quickly, so a double
    // tap calls onGoToScan only once.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onGoToScan();
      }
    });
    view = Utils.findRequiredView(source, R.id.rlManualInput, "field 'rlManualInput' and method 'onGoManual'");
    target.rlManualInput = view;
    viewManualInput = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onGoManual();
      }
    });
    target.background = Utils.findRequiredViewAsType(source, R.id.background, "field 'background'", ImageView.class);
    target.rvKnownPCs = Utils.findRequiredViewAsType(source, R.id.rvKnownPCs, "field 'rvKnownPCs'", RecyclerView.class);
    target.tvPleaseConnect = Utils.findRequiredViewAsType(source, R.id.tvPleaseConnect, "field 'tvPleaseConnect'", AutoResizeTextView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    WelcomeFragment target = this.target;
    // A second call fails here with IllegalStateException instead of clearing fields of a fragment
    // that was already released.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.welcome = null;
    target.chooseWayToConnect = null;
    target.tutorialLayout = null;
    target.icon = null;
    target.text = null;
    target.rlScanQR = null;
    target.rlManualInput = null;
    target.background = null;
    target.rvKnownPCs = null;
    target.tvPleaseConnect = null;

    // The listeners reach the fragment through target, so removing them drops the last references
    // this binding holds to it.
    viewScanQR.setOnClickListener(null);
    viewScanQR = null;
    viewManualInput.setOnClickListener(null);
    viewManualInput = null;
  }
}
