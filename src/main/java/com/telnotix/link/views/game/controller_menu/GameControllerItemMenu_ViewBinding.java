/*
 * ButterKnife binding for the item context menu, which fills the delete, increase and decrease
 * fields and clears them on unbind.
 */
package com.telnotix.link.views.game.controller_menu;

import android.view.View;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.telnotix.link.R;
import com.telnotix.link.views.game.ControllerButtonEditItem;

public class GameControllerItemMenu_ViewBinding implements Unbinder {
  private GameControllerItemMenu target;

  /**
   * Each lookup throws if its id is missing or has the wrong view type.
   */
  public GameControllerItemMenu_ViewBinding(GameControllerItemMenu target, View source) {
    this.target = target;

    target.cbeDeleteItem = Utils.findRequiredViewAsType(source, R.id.cbeDeleteItem, "field 'cbeDeleteItem'", ControllerButtonEditItem.class);
    target.cbeIncreaseItem = Utils.findRequiredViewAsType(source, R.id.cbeIncreaseItem, "field 'cbeIncreaseItem'", ControllerButtonEditItem.class);
    target.cbeDecreaseItem = Utils.findRequiredViewAsType(source, R.id.cbeDecreaseItem, "field 'cbeDecreaseItem'", ControllerButtonEditItem.class);
  }

  @Override
  public void unbind() {
    GameControllerItemMenu target = this.target;
    // Calling unbind twice throws, since the target has already been cleared.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.cbeDeleteItem = null;
    target.cbeIncreaseItem = null;
    target.cbeDecreaseItem = null;
  }
}
