/*
 * Binds the annotated view fields of a GameControllerView. The constructor looks up each of the
 * sixteen views by id in the given hierarchy and stores it as its expected type, and unbind clears
 * them again. Each lookup is required, so a missing or wrongly typed view fails during binding
 * rather than at a later use.
 */
package com.telnotix.link.views.game;

import android.view.View;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.telnotix.link.R;

public class GameControllerView_ViewBinding implements Unbinder {
  private GameControllerView target;

  /**
   * view is the root that is searched; the quoted field names appear only in the error raised for
   * a missing or mismatched view.
   */
  public GameControllerView_ViewBinding(GameControllerView target, View view) {
    this.target = target;

    target.btnRB = Utils.findRequiredViewAsType(view, R.id.btnRB, "field 'btnRB'", GameControllerButtonView.class);
    target.btnLB = Utils.findRequiredViewAsType(view, R.id.btnLB, "field 'btnLB'", GameControllerButtonView.class);
    target.btnRT = Utils.findRequiredViewAsType(view, R.id.btnRT, "field 'btnRT'", GameControllerButtonView.class);
    target.btnLT = Utils.findRequiredViewAsType(view, R.id.btnLT, "field 'btnLT'", GameControllerButtonView.class);
    target.btnStart = Utils.findRequiredViewAsType(view, R.id.btnStart, "field 'btnStart'", GameControllerButtonView.class);
    target.btnMenu = Utils.findRequiredViewAsType(view, R.id.btnMenu, "field 'btnMenu'", GameControllerButtonView.class);
    target.btnA = Utils.findRequiredViewAsType(view, R.id.btnA, "field 'btnA'", GameControllerButtonView.class);
    target.btnB = Utils.findRequiredViewAsType(view, R.id.btnB, "field 'btnB'", GameControllerButtonView.class);
    target.btnX = Utils.findRequiredViewAsType(view, R.id.btnX, "field 'btnX'", GameControllerButtonView.class);
    target.btnY = Utils.findRequiredViewAsType(view, R.id.btnY, "field 'btnY'", GameControllerButtonView.class);
    target.btnJButtonLeft = Utils.findRequiredViewAsType(view, R.id.btnJButtonLeft, "field 'btnJButtonLeft'", GameControllerButtonView.class);
    target.btnJButtonRight = Utils.findRequiredViewAsType(view, R.id.btnJButtonRight, "field 'btnJButtonRight'", GameControllerButtonView.class);
    target.dpDPad = Utils.findRequiredViewAsType(view, R.id.dpDPad, "field 'dpDPad'", GameControllerDPadView.class);
    target.jvJoystickLeft = Utils.findRequiredViewAsType(view, R.id.jvJoystickLeft, "field 'jvJoystickLeft'", GameControllerJoystickView.class);
    target.jvJoystickRight = Utils.findRequiredViewAsType(view, R.id.jvJoystickRight, "field 'jvJoystickRight'", GameControllerJoystickView.class);
    target.gridView = Utils.findRequiredViewAsType(view, R.id.grid, "field 'gridView'", GameControllerGridView.class);
  }

  @Override
  public void unbind() {
    GameControllerView target = this.target;
    // A second unbind throws, because target is cleared on the first call. After unbinding, every
    // bound field of the view is null, so code that uses those fields must not run afterwards.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.btnRB = null;
    target.btnLB = null;
    target.btnRT = null;
    target.btnLT = null;
    target.btnStart = null;
    target.btnMenu = null;
    target.btnA = null;
    target.btnB = null;
    target.btnX = null;
    target.btnY = null;
    target.btnJButtonLeft = null;
    target.btnJButtonRight = null;
    target.dpDPad = null;
    target.jvJoystickLeft = null;
    target.jvJoystickRight = null;
    target.gridView = null;
  }
}
