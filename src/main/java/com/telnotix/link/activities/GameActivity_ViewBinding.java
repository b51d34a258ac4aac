/*
 * Looks up each view field of GameActivity by its id in a source view, assigns it, and clears the
 * fields again on unbind. Utils.findRequiredViewAsType throws if a view is missing or of the wrong
 * type, so the layout must contain every id listed. controllerAdapter has no annotation and is
 * left to GameActivity. unbind nulls every field it set and can run only once; a second call
 * throws IllegalStateException.
 */
package com.telnotix.link.activities;

import android.support.constraint.ConstraintLayout;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.telnotix.link.R;
import com.telnotix.link.views.game.GameControllerView;
import com.telnotix.link.views.game.GameEditText;
import com.telnotix.link.views.game.RemoteCursorView;
import com.telnotix.link.views.game.StatsView;
import com.telnotix.link.views.game.VideoView;
import com.telnotix.link.views.game.menu.GameControllerContextMenu;
import com.telnotix.link.views.game.menu.GameControllerMenu;

public class GameActivity_ViewBinding implements Unbinder {
  /**
   * Held only until unbind; null afterwards marks the bindings as cleared.
   */
  private GameActivity target;

  /**
   * Must run before GameActivity touches any bound view; the description string in each lookup
   * names the field in the error message.
   */
  public GameActivity_ViewBinding(GameActivity target, View source) {
    this.target = target;

    target.ivBackBtn = Utils.findRequiredViewAsType(source, R.id.ivBackBtn, "field 'ivBackBtn'", ImageView.class);
    target.tvGameName = Utils.findRequiredViewAsType(source, R.id.tvGameName, "field 'tvGameName'", TextView.class);
    target.videoSurfaceView = Utils.findRequiredViewAsType(source, R.id.videoSurfaceView, "field 'videoSurfaceView'", VideoView.class);
    target.ivControlersOptions = Utils.findRequiredViewAsType(source, R.id.ivControlersOptions, "field 'ivControlersOptions'", ImageView.class);
    target.ivFullScreen = Utils.findRequiredViewAsType(source, R.id.ivFullScreen, "field 'ivFullScreen'", ImageView.class);
    target.ivKeyboard = Utils.findRequiredViewAsType(source, R.id.ivKeyboard, "field 'ivKeyboard'", ImageView.class);
    target.etKeyboard = Utils.findRequiredViewAsType(source, R.id.etKeyboard, "field 'etKeyboard'", GameEditText.class);
    target.ivDesktop = Utils.findRequiredViewAsType(source, R.id.ivDesktop, "field 'ivDesktop'", ImageView.class);
    target.ivContexMenuBtn = Utils.findRequiredViewAsType(source, R.id.ivContexMenuBtn, "field 'ivContexMenuBtn'", ImageView.class);
    target.gcmMenu = Utils.findRequiredViewAsType(source, R.id.gcmMenu, "field 'gcmMenu'", GameControllerContextMenu.class);
    target.gcmControllerMenu = Utils.findRequiredViewAsType(source, R.id.gcmControllerMenu, "field 'gcmControllerMenu'", GameControllerMenu.class);
    target.topOptionSection = Utils.findRequiredViewAsType(source, R.id.topOptionSection, "field 'topOptionSection'", ConstraintLayout.class);
    target.clParent = Utils.findRequiredViewAsType(source, R.id.clParent, "field 'clParent'", ConstraintLayout.class);
    target.gcv = Utils.findRequiredViewAsType(source, R.id.gcv, "field 'gcv'", GameControllerView.class);
    target.rcv = Utils.findRequiredViewAsType(source, R.id.rcv, "field 'rcv'", RemoteCursorView.class);
    target.sv = Utils.findRequiredViewAsType(source, R.id.sv, "field 'sv'", StatsView.class);
    // loading is bound as a plain View, so no type check applies to it.
    target.loading = Utils.findRequiredView(source, R.id.loading, "field 'loading'");
  }

  @Override
  public void unbind() {
    GameActivity target = this.target;
    // Guards against a second unbind.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    // Cleared before the fields, so this object no longer refers to the activity.
    this.target = null;

    target.ivBackBtn = null;
    target.tvGameName = null;
    target.videoSurfaceView = null;
    target.ivControlersOptions = null;
    target.ivFullScreen = null;
    target.ivKeyboard = null;
    target.etKeyboard = null;
    target.ivDesktop = null;
    target.ivContexMenuBtn = null;
    target.gcmMenu = null;
    target.gcmControllerMenu = null;
    target.topOptionSection = null;
    target.clParent = null;
    target.gcv = null;
    target.rcv = null;
    target.sv = null;
    target.loading = null;
  }
}
