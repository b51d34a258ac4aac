/*
 * Finds the tvConnectingServerName text view by id and assigns it to the fragment, and on unbind
 * clears that field, throwing if the binding was already cleared.
 */
package com.telnotix.link.view.fragments.connect;

import android.view.View;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.telnotix.link.R;

public class ConnectingFragment_ViewBinding implements Unbinder {
  private ConnectingFragment target;

  public ConnectingFragment_ViewBinding(ConnectingFragment target, View source) {
    this.target = target;

    target.tvConnectingServerName = Utils.findRequiredViewAsType(source, R.id.tvConnectingServerName, "field 'tvConnectingServerName'", TextView.class);
  }

  @Override
  public void unbind() {
    ConnectingFragment target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.tvConnectingServerName = null;
  }
}
