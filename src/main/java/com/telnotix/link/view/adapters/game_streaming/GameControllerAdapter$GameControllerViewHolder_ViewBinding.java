/*
 * Copies three views from an inflated controller row into a
 * GameControllerAdapter.GameControllerViewHolder, and clears them again on unbind. The constructor
 * looks up each view by id and casts it to its type. unbind drops the holder reference before
 * nulling the fields, so a binding can be cleared only once.
 */
package com.telnotix.link.view.adapters.game_streaming;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.telnotix.link.R;

public class GameControllerAdapter$GameControllerViewHolder_ViewBinding implements Unbinder {
  private GameControllerAdapter.GameControllerViewHolder target;

  public GameControllerAdapter$GameControllerViewHolder_ViewBinding(
      GameControllerAdapter.GameControllerViewHolder target, View source) {
    this.target = target;

    target.tvName = Utils.findRequiredViewAsType(source, R.id.tvName, "field 'tvName'", TextView.class);
    target.ivDefault = Utils.findRequiredViewAsType(source, R.id.ivDefault, "field 'ivDefault'", ImageView.class);
    target.ivEdit = Utils.findRequiredViewAsType(source, R.id.ivEdit, "field 'ivEdit'", ImageView.class);
  }

  @Override
  public void unbind() {
    GameControllerAdapter.GameControllerViewHolder target = this.target;
    // A second call finds target already null and throws rather than doing nothing.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.tvName = null;
    target.ivDefault = null;
    target.ivEdit = null;
  }
}
