/*
 * Assigns GameControllersFragment's RecyclerView from the inflated view and clears it in unbind; a
 * second unbind throws IllegalStateException because target is nulled on the first.
 */
package com.telnotix.link.fragments;

import android.support.v7.widget.RecyclerView;
import android.view.View;

import butterknife.Unbinder;
import com.telnotix.link.helpers.Utils;

import com.telnotix.link.R;

public class GameControllersFragment_ViewBinding implements Unbinder {
  private GameControllersFragment target;

  public GameControllersFragment_ViewBinding(GameControllersFragment target, View source) {
    this.target = target;

    target.rvControllers = Utils.findRequiredViewAsType(source, R.id.rvControllers, "field 'rvControllers'", RecyclerView.class);
  }

  @Override
  public void unbind() {
    GameControllersFragment target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.rvControllers = null;
  }
}
