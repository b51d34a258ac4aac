/*
 * Binds a GameControllerJoystickView's thumb image, image layout and control icons, and sends
 * delete-icon clicks to onDeleteClick. The same delete id, ivDeleteController, is used as in the
 * DPad binding, so the two controller layouts share that control. The constructor must run once on
 * an inflated tree; unbind must run once.
 */
package com.telnotix.link.view.views.game;

import android.view.View;
import android.widget.ImageView;

import androidx.constraintlayout.widget.ConstraintLayout;

import butterknife.Unbinder;

import com.telnotix.link.R;

import viewbinding.ClickListener;
import viewbinding.ViewFinder;

public class GameControllerJoystickView_ViewBinding implements Unbinder {
  private GameControllerJoystickView target;

  private View viewDeleteController;

  public GameControllerJoystickView_ViewBinding(final GameControllerJoystickView target,
      View source) {
    this.target = target;

    View view;
    target.thumbImage = ViewFinder.findRequiredViewAsType(source, R.id.ivImageThumb, "field 'thumbImage'", ImageView.class);
    // The untyped view is fetched first because it is needed both for the deleteButton field and
    // as the click source.
    view = ViewFinder.findRequiredView(source, R.id.ivDeleteController, "field 'deleteButton' and method 'onDeleteClick'");
    target.deleteButton = ViewFinder.castView(view, R.id.ivDeleteController, "field 'deleteButton'", ImageView.class);
    // Kept separately because target.deleteButton is nulled before the listener is removed.
    viewDeleteController = view;
    // The listener captures the final target and calls onDeleteClick without passing the clicked
    // view.
    view.setOnClickListener(new ClickListener() {
      @Override
      public void doClick(View v) {
        target.onDeleteClick();
      }
    });
    target.resizeButton = ViewFinder.findRequiredViewAsType(source, R.id.ivResizeController, "field 'resizeButton'", ImageView.class);
    target.selectedIcon = ViewFinder.findRequiredViewAsType(source, R.id.ivSelected, "field 'selectedIcon'", ImageView.class);
    target.imageLayout = ViewFinder.findRequiredViewAsType(source, R.id.clImage, "field 'imageLayout'", ConstraintLayout.class);
  }

  @Override
  public void unbind() {
    GameControllerJoystickView target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.thumbImage = null;
    target.deleteButton = null;
    target.resizeButton = null;
    target.selectedIcon = null;
    target.imageLayout = null;

    // Listener removal comes after target is cleared, so it must go through the kept view rather
    // than target.deleteButton.
    viewDeleteController.setOnClickListener(null);
    viewDeleteController = null;
  }
}
