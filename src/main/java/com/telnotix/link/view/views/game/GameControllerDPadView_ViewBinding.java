package com.telnotix.link.view.views.game;

import android.view.View;
import android.widget.ImageButton;
import android.widget.ImageView;

import butterknife.Unbinder;

import com.telnotix.link.R;

import viewbinding.ClickListener;
import viewbinding.ViewFinder;

/**
 * Binds the d-pad buttons and routes clicks on the delete icon to onDeleteClick.
 */
public class GameControllerDPadView_ViewBinding implements Unbinder {
  private GameControllerDPadView target;

  private View viewDeleteController;

  public GameControllerDPadView_ViewBinding(final GameControllerDPadView target, View source) {
    this.target = target;

    View view;
    target.btnLeft = ViewFinder.findRequiredViewAsType(source, R.id.btnLeft, "field 'btnLeft'", ImageButton.class);
    target.btnRight = ViewFinder.findRequiredViewAsType(source, R.id.btnRight, "field 'btnRight'", ImageButton.class);
    target.btnUp = ViewFinder.findRequiredViewAsType(source, R.id.btnUp, "field 'btnUp'", ImageButton.class);
    target.btnDown = ViewFinder.findRequiredViewAsType(source, R.id.btnDown, "field 'btnDown'", ImageButton.class);
    target.btnCenter = ViewFinder.findRequiredViewAsType(source, R.id.btnCenter, "field 'btnCenter'", ImageButton.class);
    target.ivSelected = ViewFinder.findRequiredViewAsType(source, R.id.ivSelected, "field 'ivSelected'", ImageView.class);
    // The single lookup serves both the field and the click handler, so the description names both
    // for error messages.
    view = ViewFinder.findRequiredView(source, R.id.ivDeleteController, "field 'ivDeleteController' and method 'onDeleteClick'");
    target.ivDeleteController = ViewFinder.castView(view, R.id.ivDeleteController, "field 'ivDeleteController'", ImageView.class);
    // The view is kept here so unbind can detach the listener after the target's field is nulled.
    viewDeleteController = view;
    view.setOnClickListener(new ClickListener() {
      @Override
      public void doClick(View v) {
        // Uses the final constructor parameter, so clicks still reach the target until the
        // listener is removed.
        target.onDeleteClick();
      }
    });
    target.ivResizeController = ViewFinder.findRequiredViewAsType(source, R.id.ivResizeController, "field 'ivResizeController'", ImageView.class);
  }

  @Override
  public void unbind() {
    GameControllerDPadView target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.btnLeft = null;
    target.btnRight = null;
    target.btnUp = null;
    target.btnDown = null;
    target.btnCenter = null;
    target.ivSelected = null;
    target.ivDeleteController = null;
    target.ivResizeController = null;

    // Removing the listener drops the inner class's reference to the target, which would otherwise
    // outlive unbind through the view.
    viewDeleteController.setOnClickListener(null);
    viewDeleteController = null;
  }
}
