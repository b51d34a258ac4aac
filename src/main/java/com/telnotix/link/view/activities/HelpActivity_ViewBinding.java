/*
 * Looks up the close image in the source view and assigns it to HelpActivity's ivClose; unbind
 * nulls it and refuses a second call.
 */
package com.telnotix.link.view.activities;

import android.view.View;
import android.widget.ImageView;

import butterknife.Unbinder;

import com.telnotix.link.R;

import butterknife.internal.Utils;

public class HelpActivity_ViewBinding implements Unbinder {
  private HelpActivity target;

  public HelpActivity_ViewBinding(HelpActivity target, View source) {
    this.target = target;

    // Utils throws IllegalStateException naming ivClose if the id is absent or the view is not an
    // ImageView.
    target.ivClose = Utils.findRequiredViewAsType(source, R.id.ivClose, "field 'ivClose'", ImageView.class);
  }

  @Override
  public void unbind() {
    HelpActivity target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.ivClose = null;
  }
}
