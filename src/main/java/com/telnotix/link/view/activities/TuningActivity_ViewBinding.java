/*
 * Fills TuningActivity's toolbar and flContainer frame layout from the source view and releases
 * them in unbind, which throws if called twice.
 */
package com.telnotix.link.view.activities;

import android.view.View;
import android.widget.FrameLayout;

import androidx.appcompat.widget.Toolbar;

import butterknife.Unbinder;

import com.telnotix.link.R;

import butterknife.internal.Utils;

public class TuningActivity_ViewBinding implements Unbinder {
  private TuningActivity target;

  public TuningActivity_ViewBinding(TuningActivity target, View source) {
    this.target = target;

    target.toolbar = Utils.findRequiredViewAsType(source, R.id.toolbar, "field 'toolbar'", Toolbar.class);
    // Utils throws IllegalStateException naming flContainer if no view has that id or the view is
    // not a FrameLayout.
    target.flContainer = Utils.findRequiredViewAsType(source, R.id.flContainer, "field 'flContainer'", FrameLayout.class);
  }

  @Override
  public void unbind() {
    TuningActivity target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.toolbar = null;
    target.flContainer = null;
  }
}
