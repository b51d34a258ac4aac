/*
 * Fills four ControllerButtonEditItem fields of a GameControllerOptionsOnlongTouch target with
 * views looked up by id in a source view, and nulls them again in unbind. Unbind works only once
 * per binding: it clears the stored target first, so a second call throws IllegalStateException.
 */
package com.telnotix.link.views.game.controller_menu;

import android.view.View;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.telnotix.link.R;
import com.telnotix.link.views.game.ControllerButtonEditItem;

/**
 * The Butterknife class.
 *
 */
public class GameControllerOptionsOnlongTouch_ViewBinding implements Unbinder {
  private GameControllerOptionsOnlongTouch target;

  public GameControllerOptionsOnlongTouch_ViewBinding(GameControllerOptionsOnlongTouch target,
      View source) {
    this.target = target;

    // Each lookup throws if the id is absent from source or the view is not a
    // ControllerButtonEditItem; the quoted field name appears in that error message.
    target.cbeDpad = Utils.findRequiredViewAsType(source, R.id.cbeDpad, "field 'cbeDpad'", ControllerButtonEditItem.class);
    target.btnOpenJoystickMenu = Utils.findRequiredViewAsType(source, R.id.cbeJoystic, "field 'btnOpenJoystickMenu'", ControllerButtonEditItem.class);
    target.btnOpenActionBtnMenu = Utils.findRequiredViewAsType(source, R.id.cbeControllers, "field 'btnOpenActionBtnMenu'", ControllerButtonEditItem.class);
    target.btnOpenStartBackMenu = Utils.findRequiredViewAsType(source, R.id.cbeActionBtn, "field 'btnOpenStartBackMenu'", ControllerButtonEditItem.class);
  }

  @Override
  public void unbind() {
    GameControllerOptionsOnlongTouch target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;
    target.cbeDpad = null;
    target.btnOpenJoystickMenu = null;
    target.btnOpenActionBtnMenu = null;
    target.btnOpenStartBackMenu = null;
  }
}
