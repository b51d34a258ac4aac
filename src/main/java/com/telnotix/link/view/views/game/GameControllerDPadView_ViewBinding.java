/*
 * Binds a GameControllerDPadView's five direction buttons and three overlay icons, and routes
 * clicks on the delete icon to the view's onDeleteClick. The delete view is the only one that gets
 * both a field and a listener. It is kept in viewDeleteController so unbind can detach that
 * listener after the target's fields are nulled.
 */
package com.telnotix.link.view.views.game;

import android.view.View;
import android.widget.ImageButton;
import android.widget.ImageView;

import butterknife.Unbinder;

import com.telnotix.link.R;

import viewbinding.ClickListener;
import viewbinding.ViewFinder;

public class GameControllerDPadView_ViewBinding implements Unbinder {
  private GameControllerDPadView target;

  /**
   * Holds the delete icon's view independently of target.deleteIcon, so the listener can still be
   * removed once target's fields are cleared.
   */
  private View viewDeleteController;

  public GameControllerDPadView_ViewBinding(final GameControllerDPadView target, View source) {
    this.target = target;

    View view;
    target.leftButton = ViewFinder.findRequiredViewAsType(source, R.id.btnLeft, "field 'leftButton'", ImageButton.class);
    target.rightButton = ViewFinder.findRequiredViewAsType(source, R.id.btnRight, "field 'rightButton'", ImageButton.class);
    target.upButton = ViewFinder.findRequiredViewAsType(source, R.id.btnUp, "field 'upButton'", ImageButton.class);
    target.downButton = ViewFinder.findRequiredViewAsType(source, R.id.btnDown, "field 'downButton'", ImageButton.class);
    target.centerButton = ViewFinder.findRequiredViewAsType(source, R.id.btnCenter, "field 'centerButton'", ImageButton.class);
    target.selectedIcon = ViewFinder.findRequiredViewAsType(source, R.id.ivSelected, "field 'selectedIcon'", ImageView.class);
    // One untyped lookup serves both the field and the click handler, hence the description naming
    // both; the cast to ImageView follows separately.
    view = ViewFinder.findRequiredView(source, R.id.ivDeleteController, "field 'deleteIcon' and method 'onDeleteClick'");
    target.deleteIcon = ViewFinder.castView(view, R.id.ivDeleteController, "field 'deleteIcon'", ImageView.class);
    viewDeleteController = view;
    // target is final so the anonymous listener can capture it; each click calls onDeleteClick on
    // that same view, with no argument.
    view.setOnClickListener(new ClickListener() {
      @Override
      public void doClick(View v) {
        target.onDeleteClick();
      }
    });
    target.resizeIcon = ViewFinder.findRequiredViewAsType(source, R.id.ivResizeController, "field 'resizeIcon'", ImageView.class);
  }

  @Override
  public void unbind() {
    GameControllerDPadView target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.leftButton = null;
    target.rightButton = null;
    target.upButton = null;
    target.downButton = null;
    target.centerButton = null;
    target.selectedIcon = null;
    target.deleteIcon = null;
    target.resizeIcon = null;

    // Removing the listener drops the anonymous class's reference to target, so the view tree no
    // longer keeps the DPad view reachable through it.
    viewDeleteController.setOnClickListener(null);
    viewDeleteController = null;
  }
}
