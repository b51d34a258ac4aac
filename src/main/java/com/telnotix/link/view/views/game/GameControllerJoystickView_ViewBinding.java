package com.telnotix.link.view.views.game;

import android.view.View;
import android.widget.ImageView;

import androidx.constraintlayout.widget.ConstraintLayout;

import butterknife.Unbinder;

import com.telnotix.link.R;

import viewbinding.ClickListener;
import viewbinding.ViewFinder;

/**
 * Binds the joystick's thumb, delete, resize and selection views, with delete wired to
 * onDeleteClick.
 */
public class GameControllerJoystickView_ViewBinding implements Unbinder {
  private GameControllerJoystickView target;

  private View viewDeleteController;

  public GameControllerJoystickView_ViewBinding(final GameControllerJoystickView target,
      View source) {
    this.target = target;

    View view;
    target.ivImageThumb = ViewFinder.findRequiredViewAsType(source, R.id.ivImageThumb, "field 'ivImageThumb'", ImageView.class);
    // Found once, then cast, so the same view both fills the field and gets the listener.
    view = ViewFinder.findRequiredView(source, R.id.ivDeleteController, "field 'ivDeleteController' and method 'onDeleteClick'");
    target.ivDeleteController = ViewFinder.castView(view, R.id.ivDeleteController, "field 'ivDeleteController'", ImageView.class);
    // Kept separately because target.ivDeleteController is nulled before the listener is removed.
    viewDeleteController = view;
    view.setOnClickListener(new ClickListener() {
      @Override
      public void doClick(View v) {
        target.onDeleteClick();
      }
    });
    target.ivResizeController = ViewFinder.findRequiredViewAsType(source, R.id.ivResizeController, "field 'ivResizeController'", ImageView.class);
    target.ivSelected = ViewFinder.findRequiredViewAsType(source, R.id.ivSelected, "field 'ivSelected'", ImageView.class);
    target.clImage = ViewFinder.findRequiredViewAsType(source, R.id.clImage, "field 'clImage'", ConstraintLayout.class);
  }

  @Override
  public void unbind() {
    GameControllerJoystickView target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.ivImageThumb = null;
    target.ivDeleteController = null;
    target.ivResizeController = null;
    target.ivSelected = null;
    target.clImage = null;

    // Detaching here stops a late click from calling onDeleteClick on an unbound target.
    viewDeleteController.setOnClickListener(null);
    viewDeleteController = null;
  }
}
