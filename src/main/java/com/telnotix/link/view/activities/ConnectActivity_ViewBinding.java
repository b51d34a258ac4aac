/*
 * Binds the two views ConnectActivity needs, its view flipper and centred toolbar, onto its fields
 * from a source view, and clears them again in unbind, which may run only once per binding.
 */
package com.telnotix.link.view.activities;

import android.view.View;
import android.widget.ViewFlipper;

import androidx.appcompat.widget.Toolbar;

import butterknife.Unbinder;

import com.telnotix.link.R;

import viewutil.ViewFinder;

public class ConnectActivity_ViewBinding implements Unbinder {
  private ConnectActivity target;

  public ConnectActivity_ViewBinding(ConnectActivity target, View source) {
    this.target = target;

    target.viewFlipper = ViewFinder.findRequiredViewAsType(source, R.id.connect_view_flipper, "field 'viewFlipper'", ViewFlipper.class);
    target.toolbar = ViewFinder.findRequiredViewAsType(source, R.id.toolbar_center, "field 'toolbar'", Toolbar.class);
  }

  @Override
  public void unbind() {
    ConnectActivity target = this.target;
    // A second unbind throws here, because the first call already dropped the target reference.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.viewFlipper = null;
    target.toolbar = null;
  }
}
