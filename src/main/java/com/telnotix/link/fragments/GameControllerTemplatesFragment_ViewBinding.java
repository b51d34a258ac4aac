/*
 * Assigns GameControllerTemplatesFragment's RecyclerView from the inflated view and clears it in
 * unbind; a second unbind throws IllegalStateException because target is nulled on the first.
 */
package com.telnotix.link.fragments;

import android.support.v7.widget.RecyclerView;
import android.view.View;

import butterknife.Unbinder;
import com.telnotix.link.helpers.Utils;

import com.telnotix.link.R;

public class GameControllerTemplatesFragment_ViewBinding implements Unbinder {
  private GameControllerTemplatesFragment target;

  public GameControllerTemplatesFragment_ViewBinding(GameControllerTemplatesFragment target,
      View source) {
    this.target = target;

    target.rvTemplates = Utils.findRequiredViewAsType(source, R.id.rvTemplates, "field 'rvTemplates'", RecyclerView.class);
  }

  @Override
  public void unbind() {
    GameControllerTemplatesFragment target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.rvTemplates = null;
  }
}
