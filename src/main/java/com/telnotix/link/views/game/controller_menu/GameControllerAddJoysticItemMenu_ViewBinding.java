/*
 * ButterKnife binding for the stick menu, which fills the four item fields from the source view
 * and clears them on unbind.
 */
package com.telnotix.link.views.game.controller_menu;

import android.view.View;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.telnotix.link.R;
import com.telnotix.link.views.game.ControllerButtonEditItem;

/**
 * Binds and unbinds the four stick items.
 */
public class GameControllerAddJoysticItemMenu_ViewBinding implements Unbinder {
  private GameControllerAddJoysticItemMenu target;

  public GameControllerAddJoysticItemMenu_ViewBinding(GameControllerAddJoysticItemMenu target,
      View source) {
    this.target = target;

    // Throws if the id is missing or the view has the wrong type, naming the field in the message.
    target.cbeLS = Utils.findRequiredViewAsType(source, R.id.cbeLS, "field 'cbeLS'", ControllerButtonEditItem.class);
    target.cbeRS = Utils.findRequiredViewAsType(source, R.id.cbeRS, "field 'cbeRS'", ControllerButtonEditItem.class);
    target.cbeL = Utils.findRequiredViewAsType(source, R.id.cbeL, "field 'cbeL'", ControllerButtonEditItem.class);
    target.cbeR = Utils.findRequiredViewAsType(source, R.id.cbeR, "field 'cbeR'", ControllerButtonEditItem.class);
  }

  @Override
  public void unbind() {
    GameControllerAddJoysticItemMenu target = this.target;
    // Rejects a second unbind.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.cbeLS = null;
    target.cbeRS = null;
    target.cbeL = null;
    target.cbeR = null;
  }
}
