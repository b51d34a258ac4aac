/*
 * Binds a GameControllerMenu's name text and button list, and attaches click handlers for back,
 * edit name, options and opacity. The four clickable views have no target fields: each is kept
 * only in this binding, so unbind can detach its listener. Every handler receives the clicked view
 * as its argument.
 */
package com.telnotix.link.view.views.game;

import android.view.View;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import butterknife.Unbinder;

import com.telnotix.link.R;

import viewbinding.ClickListener;
import viewbinding.ViewFinder;

public class GameControllerMenu_ViewBinding implements Unbinder {
  private GameControllerMenu target;

  /**
   * Each of these four fields holds a clickable view that exists only to carry a listener; none is
   * assigned to the menu itself.
   */
  private View viewBack;

  private View viewOpacity;

  private View viewEditName;

  private View viewOptions;

  public GameControllerMenu_ViewBinding(final GameControllerMenu target, View source) {
    this.target = target;

    View view;
    target.nameText = ViewFinder.findRequiredViewAsType(source, R.id.tvControllerName, "field 'nameText'", TextView.class);
    target.buttonList = ViewFinder.findRequiredViewAsType(source, R.id.rvGameControllerBtns, "field 'buttonList'", RecyclerView.class);
    // The description names only the method because this view is not stored on the menu, only
    // wired for clicks.
    view = ViewFinder.findRequiredView(source, R.id.ivBack, "method 'onBackClicked'");
    viewBack = view;
    view.setOnClickListener(new ClickListener() {
      @Override
      public void doClick(View v) {
        // Unlike the joystick and DPad delete handlers, menu handlers get the clicked view v
        // passed through.
        target.onBackClicked(v);
      }
    });
    // The id is spelled ivEditControllName; the handler is onEditNameClicked.
    view = ViewFinder.findRequiredView(source, R.id.ivEditControllName, "method 'onEditNameClicked'");
    viewEditName = view;
    view.setOnClickListener(new ClickListener() {
      @Override
      public void doClick(View v) {
        target.onEditNameClicked(v);
      }
    });
    view = ViewFinder.findRequiredView(source, R.id.ivControllerOptions, "method 'onOptionsClicked'");
    viewOptions = view;
    view.setOnClickListener(new ClickListener() {
      @Override
      public void doClick(View v) {
        target.onOptionsClicked(v);
      }
    });
    view = ViewFinder.findRequiredView(source, R.id.ivOpacity, "method 'onOpacityClicked'");
    viewOpacity = view;
    view.setOnClickListener(new ClickListener() {
      @Override
      public void doClick(View v) {
        target.onOpacityClicked(v);
      }
    });
  }

  @Override
  public void unbind() {
    GameControllerMenu target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.nameText = null;
    target.buttonList = null;

    // Each listener is detached, then its holder nulled, so no anonymous listener keeps the menu
    // reachable after unbind.
    viewBack.setOnClickListener(null);
    viewBack = null;
    viewEditName.setOnClickListener(null);
    viewEditName = null;
    viewOptions.setOnClickListener(null);
    viewOptions = null;
    viewOpacity.setOnClickListener(null);
    viewOpacity = null;
  }
}
