package com.telnotix.link.view.views.game;

import android.view.View;

import androidx.constraintlayout.widget.ConstraintLayout;

import butterknife.Unbinder;

import com.telnotix.link.R;

import viewbinding.ViewFinder;

/**
 * Binds the seventeen child views of a GameControllerView: twelve GameControllerButtonView
 * buttons, a d-pad, two joysticks, a grid and the root layout.
 */
public class GameControllerView_ViewBinding implements Unbinder {
  private GameControllerView target;

  public GameControllerView_ViewBinding(GameControllerView target, View source) {
    this.target = target;

    // The typed lookup throws if the layout puts a plain view or another class at the id, so each
    // id must be one of these custom view types.
    target.btnRB = ViewFinder.findRequiredViewAsType(source, R.id.btnRB, "field 'btnRB'", GameControllerButtonView.class);
    target.btnLB = ViewFinder.findRequiredViewAsType(source, R.id.btnLB, "field 'btnLB'", GameControllerButtonView.class);
    target.btnRT = ViewFinder.findRequiredViewAsType(source, R.id.btnRT, "field 'btnRT'", GameControllerButtonView.class);
    target.btnLT = ViewFinder.findRequiredViewAsType(source, R.id.btnLT, "field 'btnLT'", GameControllerButtonView.class);
    target.btnStart = ViewFinder.findRequiredViewAsType(source, R.id.btnStart, "field 'btnStart'", GameControllerButtonView.class);
    target.btnMenu = ViewFinder.findRequiredViewAsType(source, R.id.btnMenu, "field 'btnMenu'", GameControllerButtonView.class);
    target.btnA = ViewFinder.findRequiredViewAsType(source, R.id.btnA, "field 'btnA'", GameControllerButtonView.class);
    target.btnB = ViewFinder.findRequiredViewAsType(source, R.id.btnB, "field 'btnB'", GameControllerButtonView.class);
    target.btnX = ViewFinder.findRequiredViewAsType(source, R.id.btnX, "field 'btnX'", GameControllerButtonView.class);
    target.btnY = ViewFinder.findRequiredViewAsType(source, R.id.btnY, "field 'btnY'", GameControllerButtonView.class);
    target.btnJButtonLeft = ViewFinder.findRequiredViewAsType(source, R.id.btnJButtonLeft, "field 'btnJButtonLeft'", GameControllerButtonView.class);
    target.btnJButtonRight = ViewFinder.findRequiredViewAsType(source, R.id.btnJButtonRight, "field 'btnJButtonRight'", GameControllerButtonView.class);
    target.dpDPad = ViewFinder.findRequiredViewAsType(source, R.id.dpDPad, "field 'dpDPad'", GameControllerDPadView.class);
    target.jvJoystickLeft = ViewFinder.findRequiredViewAsType(source, R.id.jvJoystickLeft, "field 'jvJoystickLeft'", GameControllerJoystickView.class);
    target.jvJoystickRight = ViewFinder.findRequiredViewAsType(source, R.id.jvJoystickRight, "field 'jvJoystickRight'", GameControllerJoystickView.class);
    // Field gridView maps to id grid, unlike the others whose field names match their ids.
    target.gridView = ViewFinder.findRequiredViewAsType(source, R.id.grid, "field 'gridView'", GameControllerGridView.class);
    target.clMain = ViewFinder.findRequiredViewAsType(source, R.id.clMain, "field 'clMain'", ConstraintLayout.class);
  }

  @Override
  public void unbind() {
    GameControllerView target = this.target;
    // A second unbind throws; after the first, every field below is null and the target must not
    // touch them.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    // No listeners are attached in this binding, so clearing the fields is all unbind has to do.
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
    target.clMain = null;
  }
}
