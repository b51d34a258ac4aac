/*
 * Connects MainReLiveFragment's seven view fields to views found by id in the inflated layout, and
 * clears them again. The constructor looks each up through Utils, passing a field description and,
 * for typed fields, the expected class; magnifier is a plain View and uses the untyped lookup.
 * unbind nulls the target reference first and then each field, so it works once per binding.
 */
package com.telnotix.link.fragments;

import android.view.View;
import android.view.ViewGroup;

import butterknife.Unbinder;
import com.telnotix.link.helpers.Utils;

import com.telnotix.link.R;
import com.telnotix.link.views.CentralSelectRecyclerView;
import com.lb.auto_fit_textview.AutoResizeTextView;

public class MainReLiveFragment_ViewBinding implements Unbinder {
  /**
   * Non-null from construction until unbind; unbind uses null to detect a second call.
   */
  private MainReLiveFragment target;

  public MainReLiveFragment_ViewBinding(MainReLiveFragment target, View source) {
    this.target = target;

    target.fragmentChildTabSelector = Utils.findRequiredViewAsType(source, R.id.fragmentChildTabSelector, "field 'fragmentChildTabSelector'", CentralSelectRecyclerView.class);
    target.magnifier = Utils.findRequiredView(source, R.id.magnifier, "field 'magnifier'");
    target.childFragmentContainer = Utils.findRequiredViewAsType(source, R.id.childFragmentContainer, "field 'childFragmentContainer'", ViewGroup.class);
    target.noDeviceOverlay = Utils.findRequiredViewAsType(source, R.id.noDeviceOverlay, "field 'noDeviceOverlay'", ViewGroup.class);
    target.addDeviceButton = Utils.findRequiredViewAsType(source, R.id.addDeviceButton, "field 'addDeviceButton'", ViewGroup.class);
    target.fragmentChildTabSelectorContainer = Utils.findRequiredViewAsType(source, R.id.fragmentChildTabSelectorContainer, "field 'fragmentChildTabSelectorContainer'", ViewGroup.class);
    target.textDisabled = Utils.findRequiredViewAsType(source, R.id.textDisabled, "field 'textDisabled'", AutoResizeTextView.class);
  }

  @Override
  public void unbind() {
    MainReLiveFragment target = this.target;
    // A second unbind throws IllegalStateException instead of clearing fields again.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.fragmentChildTabSelector = null;
    target.magnifier = null;
    target.childFragmentContainer = null;
    target.noDeviceOverlay = null;
    target.addDeviceButton = null;
    target.fragmentChildTabSelectorContainer = null;
    target.textDisabled = null;
  }
}
