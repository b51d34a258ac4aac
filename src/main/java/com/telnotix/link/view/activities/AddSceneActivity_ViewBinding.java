/*
 * Fills AddSceneActivity's toolbar, sceneList and addButton from source and clears them in unbind.
 * addButton is bound as a field only, and no click handler is attached to it here.
 */
package com.telnotix.link.view.activities;

import android.view.View;
import android.widget.Button;

import androidx.appcompat.widget.Toolbar;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.Unbinder;

import com.telnotix.link.R;

import binding.ViewFinder;

public class AddSceneActivity_ViewBinding implements Unbinder {
  private AddSceneActivity target;

  public AddSceneActivity_ViewBinding(AddSceneActivity target, View source) {
    this.target = target;

    target.toolbar = ViewFinder.findRequiredViewAsType(source, R.id.toolbar, "field 'toolbar'", Toolbar.class);
    target.sceneList = ViewFinder.findRequiredViewAsType(source, R.id.rvAddSceneList, "field 'sceneList'", RecyclerView.class);
    target.addButton = ViewFinder.findRequiredViewAsType(source, R.id.btnAddScenes, "field 'addButton'", Button.class);
  }

  @Override
  public void unbind() {
    AddSceneActivity target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    // this.target is cleared before the fields, so a repeated call fails at the null check instead
    // of clearing everything a second time.
    this.target = null;

    target.toolbar = null;
    target.sceneList = null;
    target.addButton = null;
  }
}
