/*
 * Fills the rvControllers, clNewController and cmiTrackpad fields of a GameControllerMenu target
 * with views found by id in a source view, throwing if one is missing or of another type, and
 * nulls them again in unbind.
 */
package com.telnotix.link.views.game.menu;

import android.support.constraint.ConstraintLayout;
import android.support.v7.widget.RecyclerView;
import android.view.View;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.telnotix.link.R;
import com.telnotix.link.views.CheckMenuItem;

/**
 * The Butterknife class.
 *
 */
public class GameControllerMenu_ViewBinding implements Unbinder {
  private GameControllerMenu target;

  public GameControllerMenu_ViewBinding(GameControllerMenu target, View source) {
    this.target = target;

    target.rvControllers = Utils.findRequiredViewAsType(source, R.id.rvControllers, "field 'rvControllers'", RecyclerView.class);
    target.clNewController = Utils.findRequiredViewAsType(source, R.id.clNewController, "field 'clNewController'", ConstraintLayout.class);
    target.cmiTrackpad = Utils.findRequiredViewAsType(source, R.id.cmiTrackpad, "field 'cmiTrackpad'", CheckMenuItem.class);
  }

  @Override
  public void unbind() {
    GameControllerMenu target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    // Clearing the target first makes a repeated unbind fail the null check above instead of
    // nulling the fields twice.
    this.target = null;

    target.rvControllers = null;
    target.clNewController = null;
    target.cmiTrackpad = null;
  }
}
