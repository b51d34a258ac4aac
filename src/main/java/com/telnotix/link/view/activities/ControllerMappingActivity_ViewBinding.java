/*
 * Fills ControllerMappingActivity's mapping list and toolbar fields from views found by id in the
 * source view, then nulls them in unbind so the activity stops holding the view tree.
 */
package com.telnotix.link.view.activities;

import android.view.View;

import androidx.appcompat.widget.Toolbar;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.Unbinder;

import com.telnotix.link.R;

import viewutil.ViewFinder;

public class ControllerMappingActivity_ViewBinding implements Unbinder {
  private ControllerMappingActivity target;

  public ControllerMappingActivity_ViewBinding(ControllerMappingActivity target, View source) {
    this.target = target;

    target.mappingList = ViewFinder.findRequiredViewAsType(source, R.id.rvMappingItems, "field 'mappingList'", RecyclerView.class);
    target.toolbar = ViewFinder.findRequiredViewAsType(source, R.id.toolbar, "field 'toolbar'", Toolbar.class);
  }

  @Override
  public void unbind() {
    ControllerMappingActivity target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    // Clearing the stored target first makes any later unbind call fail at the check above.
    this.target = null;

    target.mappingList = null;
    target.toolbar = null;
  }
}
