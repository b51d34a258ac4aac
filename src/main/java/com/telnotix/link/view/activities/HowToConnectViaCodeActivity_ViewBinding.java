/*
 * Assigns HowToConnectViaCodeActivity's toolbar from the source view and clears it in unbind; the
 * toolbar is the only view this binding manages.
 */
package com.telnotix.link.view.activities;

import android.view.View;

import androidx.appcompat.widget.Toolbar;

import butterknife.Unbinder;

import com.telnotix.link.R;

import butterknife.internal.Utils;

public class HowToConnectViaCodeActivity_ViewBinding implements Unbinder {
  private HowToConnectViaCodeActivity target;

  public HowToConnectViaCodeActivity_ViewBinding(HowToConnectViaCodeActivity target, View source) {
    this.target = target;

    target.toolbar = Utils.findRequiredViewAsType(source, R.id.toolbar, "field 'toolbar'", Toolbar.class);
  }

  @Override
  public void unbind() {
    HowToConnectViaCodeActivity target = this.target;
    // The null check makes a repeated unbind fail with an exception rather than silently doing
    // nothing.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.toolbar = null;
  }
}
