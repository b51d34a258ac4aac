/*
 * Looks up each view of GameControllerActivity by id within a source view and assigns it to the
 * matching field, failing with the given field description when a view is missing or of the wrong
 * type. unbind sets those fields back to null and may run only once per binding.
 */
package com.telnotix.link.activities;

import android.support.constraint.ConstraintLayout;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.Unbinder;
import com.telnotix.link.helpers.Utils;

import com.telnotix.link.R;
import com.telnotix.link.views.game.GameControllerTransparency;
import com.telnotix.link.views.game.GameControllerView;

public class GameControllerActivity_ViewBinding implements Unbinder {
  private GameControllerActivity target;

  public GameControllerActivity_ViewBinding(GameControllerActivity target, View source) {
    this.target = target;

    target.gcv = Utils.findRequiredViewAsType(source, R.id.gcv, "field 'gcv'", GameControllerView.class);
    target.clMainFrame = Utils.findRequiredViewAsType(source, R.id.clMainFrame, "field 'clMainFrame'", ConstraintLayout.class);
    target.topOptionSectionCon = Utils.findRequiredViewAsType(source, R.id.topOptionSectionCon, "field 'topOptionSectionCon'", ConstraintLayout.class);
    target.tvControlerNameCon = Utils.findRequiredViewAsType(source, R.id.tvControlerNameCon, "field 'tvControlerNameCon'", TextView.class);
    target.ivBackBtnCon = Utils.findRequiredViewAsType(source, R.id.ivBackBtnCon, "field 'ivBackBtnCon'", ImageView.class);
    target.ivMappings = Utils.findRequiredViewAsType(source, R.id.ivMappings, "field 'ivMappings'", ImageView.class);
    target.ivTransparencyBtn = Utils.findRequiredViewAsType(source, R.id.ivTransparencyBtn, "field 'ivTransparencyBtn'", ImageView.class);
    target.ivOptionsMenuBtnCon = Utils.findRequiredViewAsType(source, R.id.ivOptionsMenuBtnCon, "field 'ivOptionsMenuBtnCon'", ImageView.class);
    target.gctTransparencyMenu = Utils.findRequiredViewAsType(source, R.id.gctTransparencyMenu, "field 'gctTransparencyMenu'", GameControllerTransparency.class);
  }

  @Override
  public void unbind() {
    GameControllerActivity target = this.target;
    // A second unbind finds target already null and throws instead of clearing the fields again.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.gcv = null;
    target.clMainFrame = null;
    target.topOptionSectionCon = null;
    target.tvControlerNameCon = null;
    target.ivBackBtnCon = null;
    target.ivMappings = null;
    target.ivTransparencyBtn = null;
    target.ivOptionsMenuBtnCon = null;
    target.gctTransparencyMenu = null;
  }
}
