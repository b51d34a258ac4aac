/*
 * Gives GameControllerActivity its controller view, menu and main frame from source, and clears
 * them in unbind, which may run only once.
 */
package com.telnotix.link.view.activities;

import android.view.View;

import androidx.constraintlayout.widget.ConstraintLayout;

import butterknife.Unbinder;

import com.telnotix.link.R;
import com.telnotix.link.view.views.game.GameControllerMenu;
import com.telnotix.link.view.views.game.GameControllerView;

import binding.ViewFinder;

/**
 * Binds the game controller view, its menu and the main frame into controllerView, controllerMenu and mainFrame; no
 * click handlers are set here.
 */
public class GameControllerActivity_ViewBinding implements Unbinder {
  private GameControllerActivity target;

  /**
   * The Class arguments ask for the custom GameControllerView and GameControllerMenu types instead
   * of a framework widget.
   */
  public GameControllerActivity_ViewBinding(GameControllerActivity target, View source) {
    this.target = target;

    target.controllerView = ViewFinder.findRequiredViewAsType(source, R.id.gcv, "field 'controllerView'", GameControllerView.class);
    target.controllerMenu = ViewFinder.findRequiredViewAsType(source, R.id.gcm, "field 'controllerMenu'", GameControllerMenu.class);
    target.mainFrame = ViewFinder.findRequiredViewAsType(source, R.id.clMainFrame, "field 'mainFrame'", ConstraintLayout.class);
  }

  @Override
  public void unbind() {
    GameControllerActivity target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    // Setting this.target to null here is what makes a second call fail at the check above.
    this.target = null;

    // The fields are cleared through the local copy, since this.target is already null by this
    // point.
    target.controllerView = null;
    target.controllerMenu = null;
    target.mainFrame = null;
  }
}
