/*
 * ButterKnife binding for the Menu/Start menu, which assigns the two items from the source view
 * and clears them again on unbind.
 */
package com.telnotix.link.views.game.controller_menu;

import android.view.View;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.telnotix.link.R;
import com.telnotix.link.views.game.ControllerButtonEditItem;

public class GameControllerAddStartBackItemMenu_ViewBinding implements Unbinder {
  private GameControllerAddStartBackItemMenu target;

  public GameControllerAddStartBackItemMenu_ViewBinding(
      GameControllerAddStartBackItemMenu target, View source) {
    this.target = target;

    // Throws if either view is missing or is not a ControllerButtonEditItem.
    target.cbeMenu = Utils.findRequiredViewAsType(source, R.id.cbeMenu, "field 'cbeMenu'", ControllerButtonEditItem.class);
    target.cbeStart = Utils.findRequiredViewAsType(source, R.id.cbeStart, "field 'cbeStart'", ControllerButtonEditItem.class);
  }

  @Override
  public void unbind() {
    GameControllerAddStartBackItemMenu target = this.target;
    // unbind may run only once; the second call throws.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.cbeMenu = null;
    target.cbeStart = null;
  }
}
