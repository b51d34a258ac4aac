/*
 * Connects a `ConnectionErrorView`'s title, message text and icon fields to child views, using
 * ButterKnife's internal lookup helper, and clears them through `unbind`.
 */
package com.telnotix.link.view.views;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.Unbinder;

import com.telnotix.link.R;

import butterknife.internal.Utils;

public class ConnectionErrorView_ViewBinding implements Unbinder {
  private ConnectionErrorView target;

  public ConnectionErrorView_ViewBinding(ConnectionErrorView target, View view) {
    this.target = target;

    // ButterKnife's `findRequiredViewAsType` throws `IllegalStateException` when the id is missing
    // or the view has the wrong type. The error message names the field through the quoted
    // description.
    target.tvTitle = Utils.findRequiredViewAsType(view, R.id.tvTitle, "field 'tvTitle'", TextView.class);
    target.tvMessage = Utils.findRequiredViewAsType(view, R.id.tvMessage, "field 'tvMessage'", TextView.class);
    target.messageIcon = Utils.findRequiredViewAsType(view, R.id.messageIcon, "field 'messageIcon'", ImageView.class);
  }

  @Override
  public void unbind() {
    // Copying the target to a local before clearing `this.target` lets the method both detect a
    // repeated call and still null the fields on the first call.
    ConnectionErrorView target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.tvTitle = null;
    target.tvMessage = null;
    // After this, the view no longer refers to its bound children.
    target.messageIcon = null;
  }
}
