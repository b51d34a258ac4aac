/*
 * Connects a settings screen to its inflated layout: the constructor looks up each required view
 * by id, stores it in the fragment's fields, and attaches click handlers that call the fragment's
 * methods. unbind() reverses this by clearing those fields and detaching the handlers. The
 * constructor must run once against a layout that contains every listed id, and unbind() may then
 * be called exactly once.
 */
package com.telnotix.link.fragments;

import android.view.View;
import android.view.ViewGroup;
import android.widget.CheckBox;
import android.widget.LinearLayout;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.telnotix.link.R;

public class SettingsFragment_ViewBinding implements Unbinder {
  /**
   * Null once unbind() has run; unbind() uses this to detect a second call.
   */
  private SettingsFragment target;

  /**
   * This and the other view fields below keep each clickable view so unbind() can detach its
   * listener, including views that are never stored on the fragment.
   */
  private View viewRlKeepScreenOn;

  private View viewCbKeepScreenOn;

  private View viewRlAdvancedWattman;

  private View viewRlReconnect;

  private View viewCbAdvancedWattman;

  private View viewCbReconnect;

  private View viewRlScanQR;

  private View viewRlManual;

  private View viewRlLearnMore;

  /**
   * Every lookup here is required: in ButterKnife a missing id or a view of the wrong class
   * throws, and the quoted description string names the field or method in that error message.
   */
  public SettingsFragment_ViewBinding(final SettingsFragment target, View source) {
    this.target = target;

    View view;
    // These six views are only assigned to fields and get no click handler.
    target.rlAmdUserExpProg = Utils.findRequiredViewAsType(source, R.id.rlAmdUserExpProg, "field 'rlAmdUserExpProg'", ViewGroup.class);
    target.rlLearnMorePanel = Utils.findRequiredViewAsType(source, R.id.rlLearnMorePanel, "field 'rlLearnMorePanel'", ViewGroup.class);
    target.llAboutAMDLinkContainer = Utils.findRequiredViewAsType(source, R.id.llAboutAMDLinkContainer, "field 'llAboutAMDLinkContainer'", LinearLayout.class);
    target.llDevicesContainer = Utils.findRequiredViewAsType(source, R.id.llDevicesContainer, "field 'llDevicesContainer'", ViewGroup.class);
    target.rlAddDevice = Utils.findRequiredViewAsType(source, R.id.rlAddDevice, "field 'rlAddDevice'", ViewGroup.class);
    target.addDevicePanel = Utils.findRequiredViewAsType(source, R.id.addDevicePanel, "field 'addDevicePanel'", ViewGroup.class);
    // The view is found once and then cast, so one lookup serves both the fragment field and the
    // click binding.
    view = Utils.findRequiredView(source, R.id.rlKeepScreenOn, "field 'rlKeepScreenOn' and method 'keepScreenOn'");
    target.rlKeepScreenOn = Utils.castView(view, R.id.rlKeepScreenOn, "field 'rlKeepScreenOn'", ViewGroup.class);
    viewRlKeepScreenOn = view;
    // ButterKnife's DebouncingOnClickListener ignores a further click until the current one has
    // been handled on the main thread, so a quick double tap triggers keepScreenOn() only once.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.keepScreenOn();
      }
    });
    // The checkbox gets its own click handler, separate from the row that contains it, so the row
    // and the box call different methods.
    view = Utils.findRequiredView(source, R.id.cbKeepScreenOn, "field 'cbKeepScreenOn' and method 'keepScreenOnChk'");
    target.cbKeepScreenOn = Utils.castView(view, R.id.cbKeepScreenOn, "field 'cbKeepScreenOn'", CheckBox.class);
    viewCbKeepScreenOn = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.keepScreenOnChk();
      }
    });
    view = Utils.findRequiredView(source, R.id.rlAdvancedWattman, "field 'rlAdvancedWattman' and method 'advancedWattman'");
    target.rlAdvancedWattman = Utils.castView(view, R.id.rlAdvancedWattman, "field 'rlAdvancedWattman'", ViewGroup.class);
    viewRlAdvancedWattman = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.advancedWattman();
      }
    });
    view = Utils.findRequiredView(source, R.id.rlReconnect, "field 'rlReconnect' and method 'reconnect'");
    target.rlReconnect = Utils.castView(view, R.id.rlReconnect, "field 'rlReconnect'", ViewGroup.class);
    viewRlReconnect = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.reconnect();
      }
    });
    view = Utils.findRequiredView(source, R.id.cbAdvancedWattman, "field 'cbAdvancedWattman' and method 'advancedWattmanChk'");
    target.cbAdvancedWattman = Utils.castView(view, R.id.cbAdvancedWattman, "field 'cbAdvancedWattman'", CheckBox.class);
    viewCbAdvancedWattman = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.advancedWattmanChk();
      }
    });
    view = Utils.findRequiredView(source, R.id.cbReconnect, "field 'cbReconnect' and method 'reconnectChk'");
    target.cbReconnect = Utils.castView(view, R.id.cbReconnect, "field 'cbReconnect'", CheckBox.class);
    viewCbReconnect = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.reconnectChk();
      }
    });
    // The last three views are bound to methods only; the fragment has no field for them, so the
    // private field is the only reference kept.
    view = Utils.findRequiredView(source, R.id.rlScanQR, "method 'onScanQR'");
    viewRlScanQR = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onScanQR();
      }
    });
    view = Utils.findRequiredView(source, R.id.rlManual, "method 'onManualInput'");
    viewRlManual = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onManualInput();
      }
    });
    view = Utils.findRequiredView(source, R.id.rlLearnMore, "method 'learnMore'");
    viewRlLearnMore = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.learnMore();
      }
    });
  }

  @Override
  public void unbind() {
    SettingsFragment target = this.target;
    // A second unbind() fails here instead of running into null view fields further down.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    // Only the twelve fields the constructor assigned are cleared, so the fragment stops referring
    // to the views.
    target.rlAmdUserExpProg = null;
    target.rlLearnMorePanel = null;
    target.llAboutAMDLinkContainer = null;
    target.llDevicesContainer = null;
    target.rlAddDevice = null;
    target.addDevicePanel = null;
    target.rlKeepScreenOn = null;
    target.cbKeepScreenOn = null;
    target.rlAdvancedWattman = null;
    target.rlReconnect = null;
    target.cbAdvancedWattman = null;
    target.cbReconnect = null;

    // Each clickable view loses its listener so the view no longer holds the anonymous handler,
    // which refers to the fragment; the stored field is then cleared.
    viewRlKeepScreenOn.setOnClickListener(null);
    viewRlKeepScreenOn = null;
    viewCbKeepScreenOn.setOnClickListener(null);
    viewCbKeepScreenOn = null;
    viewRlAdvancedWattman.setOnClickListener(null);
    viewRlAdvancedWattman = null;
    viewRlReconnect.setOnClickListener(null);
    viewRlReconnect = null;
    viewCbAdvancedWattman.setOnClickListener(null);
    viewCbAdvancedWattman = null;
    viewCbReconnect.setOnClickListener(null);
    viewCbReconnect = null;
    viewRlScanQR.setOnClickListener(null);
    viewRlScanQR = null;
    viewRlManual.setOnClickListener(null);
    viewRlManual = null;
    viewRlLearnMore.setOnClickListener(null);
    viewRlLearnMore = null;
  }
}
