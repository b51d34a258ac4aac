/*
 * Binds and releases the description TextView of UserStatusErrorAdapter.HolderView. The
 * constructor looks the view up by id in the row and stores it on the holder, and unbind clears
 * it.
 */
package com.telnotix.link.view.adapters.lobby;

import android.view.View;
import android.widget.TextView;

import butterknife.Unbinder;

import com.telnotix.link.R;

import binding.ViewFinder;

public class UserStatusErrorAdapter$HolderView_ViewBinding implements Unbinder {
  private UserStatusErrorAdapter.HolderView target;

  public UserStatusErrorAdapter$HolderView_ViewBinding(UserStatusErrorAdapter.HolderView target, View source) {
    this.target = target;

    target.tvErrorDescription = ViewFinder.findRequiredViewAsType(source, R.id.tvErrorDescription, "field 'tvErrorDescription'", TextView.class);
  }

  @Override
  public void unbind() {
    UserStatusErrorAdapter.HolderView target = this.target;
    // A second unbind throws IllegalStateException because target was already cleared.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.tvErrorDescription = null;
  }
}
