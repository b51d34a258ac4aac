/*
 * Fills a ConnectionErrorMessageView's title and message fields from a view tree and nulls them in
 * unbind. Unlike the other bindings here, it looks views up through Butter Knife's Utils helper.
 */
package com.telnotix.link.view.views;

import android.view.View;
import android.widget.TextView;

import butterknife.Unbinder;

import com.telnotix.link.R;

import butterknife.internal.Utils;

public class ConnectionErrorMessageView_ViewBinding implements Unbinder {
  private ConnectionErrorMessageView target;

  public ConnectionErrorMessageView_ViewBinding(ConnectionErrorMessageView target, View source) {
    this.target = target;

    // Utils.findRequiredViewAsType throws, naming the quoted field, if the id is missing or is not
    // a TextView.
    target.tvTitle = Utils.findRequiredViewAsType(source, R.id.tvTitle, "field 'tvTitle'", TextView.class);
    target.tvMessage = Utils.findRequiredViewAsType(source, R.id.tvMessage, "field 'tvMessage'", TextView.class);
  }

  @Override
  public void unbind() {
    ConnectionErrorMessageView target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.tvTitle = null;
    target.tvMessage = null;
  }
}
