/*
 * Wires the view's two image fields to the views with matching ids in the inflated layout and
 * clears them on unbind.
 */
package com.telnotix.link.views.game;

import android.view.View;
import android.widget.ImageView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.telnotix.link.R;

public class GameControllerJoystickView_ViewBinding implements Unbinder {
  private GameControllerJoystickView target;

  public GameControllerJoystickView_ViewBinding(GameControllerJoystickView target, View source) {
    this.target = target;

    target.ivImageThumb = Utils.findRequiredViewAsType(source, R.id.ivImageThumb, "field 'ivImageThumb'", ImageView.class);
    target.ivSelected = Utils.findRequiredViewAsType(source, R.id.ivSelected, "field 'ivSelected'", ImageView.class);
  }

  @Override
  public void unbind() {
    GameControllerJoystickView target = this.target;
    // A second unbind throws, because the first one nulls the target.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.ivImageThumb = null;
    target.ivSelected = null;
  }
}
