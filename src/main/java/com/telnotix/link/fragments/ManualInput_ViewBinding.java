/*
 * Connects ManualInput's four EditText fields to views found by id in the inflated layout, and
 * clears them again. unbind nulls the target reference before nulling the fields, so a second call
 * throws instead of running again.
 */
package com.telnotix.link.fragments;

import android.view.View;
import android.widget.EditText;

import butterknife.Unbinder;
import com.telnotix.link.helpers.Utils;

import com.telnotix.link.R;

public class ManualInput_ViewBinding implements Unbinder {
  private ManualInput target;

  public ManualInput_ViewBinding(ManualInput target, View source) {
    this.target = target;

    target.etServerIp = Utils.findRequiredViewAsType(source, R.id.etServerIp, "field 'etServerIp'", EditText.class);
    target.etServerName = Utils.findRequiredViewAsType(source, R.id.etServerName, "field 'etServerName'", EditText.class);
    target.etServerPort = Utils.findRequiredViewAsType(source, R.id.etServerPort, "field 'etServerPort'", EditText.class);
    target.etServerPin = Utils.findRequiredViewAsType(source, R.id.etServerPin, "field 'etServerPin'", EditText.class);
  }

  @Override
  public void unbind() {
    ManualInput target = this.target;
    // A second unbind throws IllegalStateException.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.etServerIp = null;
    target.etServerName = null;
    target.etServerPort = null;
    target.etServerPin = null;
  }
}
