/*
 * ButterKnife binding for the action-button menu. The constructor looks up each of the eight items
 * in the source view and stores them in the target's package-visible fields. unbind clears those
 * fields and may be called only once.
 */
package com.telnotix.link.views.game.controller_menu;

import android.view.View;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.telnotix.link.R;
import com.telnotix.link.views.game.ControllerButtonEditItem;

public class GameControllerAddActionBtnItemMenu_ViewBinding implements Unbinder {
  /**
   * Set to null by unbind; a null value marks the bindings as already cleared.
   */
  private GameControllerAddActionBtnItemMenu target;

  public GameControllerAddActionBtnItemMenu_ViewBinding(GameControllerAddActionBtnItemMenu target,
      View source) {
    this.target = target;

    // findRequiredViewAsType throws if the id is missing or the view is not a
    // ControllerButtonEditItem; the field text is used in that error message.
    target.cbeLT = Utils.findRequiredViewAsType(source, R.id.cbeLT, "field 'cbeLT'", ControllerButtonEditItem.class);
    target.cbeRT = Utils.findRequiredViewAsType(source, R.id.cbeRT, "field 'cbeRT'", ControllerButtonEditItem.class);
    target.cbeLB = Utils.findRequiredViewAsType(source, R.id.cbeLB, "field 'cbeLB'", ControllerButtonEditItem.class);
    target.cbeRB = Utils.findRequiredViewAsType(source, R.id.cbeRB, "field 'cbeRB'", ControllerButtonEditItem.class);
    target.cbeA = Utils.findRequiredViewAsType(source, R.id.cbeA, "field 'cbeA'", ControllerButtonEditItem.class);
    target.cbeB = Utils.findRequiredViewAsType(source, R.id.cbeB, "field 'cbeB'", ControllerButtonEditItem.class);
    target.cbeX = Utils.findRequiredViewAsType(source, R.id.cbeX, "field 'cbeX'", ControllerButtonEditItem.class);
    target.cbeY = Utils.findRequiredViewAsType(source, R.id.cbeY, "field 'cbeY'", ControllerButtonEditItem.class);
  }

  @Override
  public void unbind() {
    GameControllerAddActionBtnItemMenu target = this.target;
    // A second unbind throws instead of silently doing nothing.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    // Clearing the fields drops the target's references to the inflated views.
    target.cbeLT = null;
    target.cbeRT = null;
    target.cbeLB = null;
    target.cbeRB = null;
    target.cbeA = null;
    target.cbeB = null;
    target.cbeX = null;
    target.cbeY = null;
  }
}
