/*
 * Binds a GameControllerView's seventeen child views to its fields: twelve
 * GameControllerButtonView buttons (bumpers, triggers, start, menu, face buttons and the two
 * joystick buttons), one DPad, two joysticks, a grid and the main layout. Every lookup is required
 * and typed to a custom view class, so the layout must use those exact types at each id. No click
 * listeners are attached here, and unbind only nulls the fields.
 */
package com.telnotix.link.view.views.game;

import android.view.View;

import androidx.constraintlayout.widget.ConstraintLayout;

import butterknife.Unbinder;

import com.telnotix.link.R;

import viewbinding.ViewFinder;

public class GameControllerView_ViewBinding implements Unbinder {
  private GameControllerView target;

  public GameControllerView_ViewBinding(GameControllerView target, View source) {
    this.target = target;

    // Every button field is typed as GameControllerButtonView, so placing a plain platform button
    // at any of these ids makes the typed lookup fail.
    target.rightBumper = ViewFinder.findRequiredViewAsType(source, R.id.btnRB, "field 'rightBumper'", GameControllerButtonView.class);
    target.leftBumper = ViewFinder.findRequiredViewAsType(source, R.id.btnLB, "field 'leftBumper'", GameControllerButtonView.class);
    target.rightTrigger = ViewFinder.findRequiredViewAsType(source, R.id.btnRT, "field 'rightTrigger'", GameControllerButtonView.class);
    target.leftTrigger = ViewFinder.findRequiredViewAsType(source, R.id.btnLT, "field 'leftTrigger'", GameControllerButtonView.class);
    target.startButton = ViewFinder.findRequiredViewAsType(source, R.id.btnStart, "field 'startButton'", GameControllerButtonView.class);
    target.menuButton = ViewFinder.findRequiredViewAsType(source, R.id.btnMenu, "field 'menuButton'", GameControllerButtonView.class);
    target.aButton = ViewFinder.findRequiredViewAsType(source, R.id.btnA, "field 'aButton'", GameControllerButtonView.class);
    target.bButton = ViewFinder.findRequiredViewAsType(source, R.id.btnB, "field 'bButton'", GameControllerButtonView.class);
    target.xButton = ViewFinder.findRequiredViewAsType(source, R.id.btnX, "field 'xButton'", GameControllerButtonView.class);
    target.yButton = ViewFinder.findRequiredViewAsType(source, R.id.btnY, "field 'yButton'", GameControllerButtonView.class);
    target.jButtonLeft = ViewFinder.findRequiredViewAsType(source, R.id.btnJButtonLeft, "field 'jButtonLeft'", GameControllerButtonView.class);
    target.jButtonRight = ViewFinder.findRequiredViewAsType(source, R.id.btnJButtonRight, "field 'jButtonRight'", GameControllerButtonView.class);
    // The DPad and both joysticks are the composite views whose own bindings appear above, each
    // with its own delete and resize icons.
    target.dPad = ViewFinder.findRequiredViewAsType(source, R.id.dpDPad, "field 'dPad'", GameControllerDPadView.class);
    // Left and right joysticks share one view class but use distinct ids, jvJoystickLeft and
    // jvJoystickRight.
    target.leftJoystick = ViewFinder.findRequiredViewAsType(source, R.id.jvJoystickLeft, "field 'leftJoystick'", GameControllerJoystickView.class);
    target.rightJoystick = ViewFinder.findRequiredViewAsType(source, R.id.jvJoystickRight, "field 'rightJoystick'", GameControllerJoystickView.class);
    // Field gridView maps to id grid, like the others whose field names differ from their ids.
    target.gridView = ViewFinder.findRequiredViewAsType(source, R.id.grid, "field 'gridView'", GameControllerGridView.class);
    target.mainLayout = ViewFinder.findRequiredViewAsType(source, R.id.clMain, "field 'mainLayout'", ConstraintLayout.class);
  }

  @Override
  public void unbind() {
    GameControllerView target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    // The null check and the clearing of target make a second unbind throw instead of silently
    // succeeding.
    this.target = null;

    // The fields are nulled in the same order they were bound, so the set and clear lists can be
    // compared line by line when adding a control.
    target.rightBumper = null;
    target.leftBumper = null;
    target.rightTrigger = null;
    target.leftTrigger = null;
    target.startButton = null;
    target.menuButton = null;
    target.aButton = null;
    target.bButton = null;
    target.xButton = null;
    target.yButton = null;
    target.jButtonLeft = null;
    target.jButtonRight = null;
    target.dPad = null;
    target.leftJoystick = null;
    target.rightJoystick = null;
    target.gridView = null;
    target.mainLayout = null;
  }
}
