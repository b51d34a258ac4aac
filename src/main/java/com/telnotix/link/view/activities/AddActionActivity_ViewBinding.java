/*
 * Binds AddActionActivity's toolbar and actionsList from source in the constructor and nulls them
 * in unbind. No click listeners are set, so unbind only clears fields.
 */
package com.telnotix.link.view.activities;

import android.view.View;

import androidx.appcompat.widget.Toolbar;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.Unbinder;

import com.telnotix.link.R;

import binding.ViewFinder;

public class AddActionActivity_ViewBinding implements Unbinder {
  private AddActionActivity target;

  public AddActionActivity_ViewBinding(AddActionActivity target, View source) {
    this.target = target;

    target.toolbar = ViewFinder.findRequiredViewAsType(source, R.id.toolbar, "field 'toolbar'", Toolbar.class);
    target.actionsList = ViewFinder.findRequiredViewAsType(source, R.id.rvAddActionsList, "field 'actionsList'", RecyclerView.class);
  }

  @Override
  public void unbind() {
    AddActionActivity target = this.target;
    // Calling unbind twice throws IllegalStateException, because the first call leaves this.target
    // null.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.toolbar = null;
    target.actionsList = null;
  }
}
