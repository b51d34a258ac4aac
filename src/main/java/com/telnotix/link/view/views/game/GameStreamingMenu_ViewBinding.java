/*
 * Connects a GameStreamingMenu instance to its layout: text and image views are found under a root
 * view by id and assigned to the target's fields, and clicks are forwarded to the target's handle
 * methods. The constructor binds everything at once, and each clickable view is kept privately for
 * later cleanup. unbind clears the target's fields and removes the listeners, and it throws if
 * called twice.
 */
package com.telnotix.link.view.views.game;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.Unbinder;

import com.telnotix.link.R;

import h1.ClickListener;
import h1.ViewFinder;

public class GameStreamingMenu_ViewBinding implements Unbinder {
  private GameStreamingMenu target;

  /**
   * Nine stored clickable views, one per installed listener, kept only so unbind can detach them.
   */
  private View spectatorModeView;

  private View cycleDisplayView;

  private View toggleFullscreenView;

  private View usersView;

  private View chatView;

  private View stopStreamingView;

  private View backView;

  private View controllerView;

  private View streamingOptionsView;

  /**
   * Binds in a fixed order, with every id looked up under source. Views with a field are cast to
   * ImageView or TextView, so the layout types must match.
   */
  public GameStreamingMenu_ViewBinding(final GameStreamingMenu target, View source) {
    this.target = target;

    View view;
    // gameNameText and descriptionText are field-only bindings with no listener.
    target.gameNameText = ViewFinder.findRequiredViewAsType(source, R.id.tvCurrentGameName, "field 'gameNameText'", TextView.class);
    // The spectator icon is both a field and a click source. Like the other five icon fields, it
    // uses the same View for the field and for the listener.
    view = ViewFinder.findRequiredView(source, R.id.ivSpectatorMode, "field 'spectatorIcon' and method 'handleSpectatorMode'");
    target.spectatorIcon = ViewFinder.castView(view, R.id.ivSpectatorMode, "field 'spectatorIcon'", ImageView.class);
    spectatorModeView = view;
    // The listener captures the parameter target, so it keeps calling the target until unbind
    // removes it.
    view.setOnClickListener(new ClickListener() {
      @Override
      public void doClick(View v) {
        target.handleSpectatorMode(v);
      }
    });
    target.descriptionText = ViewFinder.findRequiredViewAsType(source, R.id.tvDescription, "field 'descriptionText'", TextView.class);
    view = ViewFinder.findRequiredView(source, R.id.ivCycleDisplay, "field 'cycleDisplayIcon' and method 'handleCycleDisplay'");
    target.cycleDisplayIcon = ViewFinder.castView(view, R.id.ivCycleDisplay, "field 'cycleDisplayIcon'", ImageView.class);
    cycleDisplayView = view;
    view.setOnClickListener(new ClickListener() {
      @Override
      public void doClick(View v) {
        target.handleCycleDisplay(v);
      }
    });
    view = ViewFinder.findRequiredView(source, R.id.ivToggleFullscreen, "field 'fullscreenIcon' and method 'handleFullscreen'");
    target.fullscreenIcon = ViewFinder.castView(view, R.id.ivToggleFullscreen, "field 'fullscreenIcon'", ImageView.class);
    toggleFullscreenView = view;
    view.setOnClickListener(new ClickListener() {
      @Override
      public void doClick(View v) {
        target.handleFullscreen(v);
      }
    });
    view = ViewFinder.findRequiredView(source, R.id.ivUsers, "field 'usersIcon' and method 'handleUsers'");
    target.usersIcon = ViewFinder.castView(view, R.id.ivUsers, "field 'usersIcon'", ImageView.class);
    usersView = view;
    view.setOnClickListener(new ClickListener() {
      @Override
      public void doClick(View v) {
        target.handleUsers(v);
      }
    });
    view = ViewFinder.findRequiredView(source, R.id.ivChat, "field 'chatIcon' and method 'handleChat'");
    target.chatIcon = ViewFinder.castView(view, R.id.ivChat, "field 'chatIcon'", ImageView.class);
    chatView = view;
    view.setOnClickListener(new ClickListener() {
      @Override
      public void doClick(View v) {
        target.handleChat(v);
      }
    });
    view = ViewFinder.findRequiredView(source, R.id.ivStopStreaming, "field 'stopStreamingIcon' and method 'handleStopStreaming'");
    target.stopStreamingIcon = ViewFinder.castView(view, R.id.ivStopStreaming, "field 'stopStreamingIcon'", ImageView.class);
    stopStreamingView = view;
    view.setOnClickListener(new ClickListener() {
      @Override
      public void doClick(View v) {
        target.handleStopStreaming(v);
      }
    });
    // Back, controller and streaming-options views are method-only bindings. The target gets no
    // field for them, so the stored View is the only reference.
    view = ViewFinder.findRequiredView(source, R.id.ivBack, "method 'handleBack'");
    backView = view;
    view.setOnClickListener(new ClickListener() {
      @Override
      public void doClick(View v) {
        target.handleBack(v);
      }
    });
    view = ViewFinder.findRequiredView(source, R.id.ivController, "method 'handleController'");
    controllerView = view;
    view.setOnClickListener(new ClickListener() {
      @Override
      public void doClick(View v) {
        target.handleController(v);
      }
    });
    view = ViewFinder.findRequiredView(source, R.id.ivStreamingOptions, "method 'handleStreamingOptions'");
    streamingOptionsView = view;
    view.setOnClickListener(new ClickListener() {
      @Override
      public void doClick(View v) {
        target.handleStreamingOptions(v);
      }
    });
  }

  @Override
  public void unbind() {
    GameStreamingMenu target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    // Nulls the eight target fields the constructor assigned, including both text fields.
    target.gameNameText = null;
    target.spectatorIcon = null;
    target.descriptionText = null;
    target.cycleDisplayIcon = null;
    target.fullscreenIcon = null;
    target.usersIcon = null;
    target.chatIcon = null;
    target.stopStreamingIcon = null;

    // Detaches all nine listeners, which hold the target, and drops each stored view.
    spectatorModeView.setOnClickListener(null);
    spectatorModeView = null;
    cycleDisplayView.setOnClickListener(null);
    cycleDisplayView = null;
    toggleFullscreenView.setOnClickListener(null);
    toggleFullscreenView = null;
    usersView.setOnClickListener(null);
    usersView = null;
    chatView.setOnClickListener(null);
    chatView = null;
    stopStreamingView.setOnClickListener(null);
    stopStreamingView = null;
    backView.setOnClickListener(null);
    backView = null;
    controllerView.setOnClickListener(null);
    controllerView = null;
    streamingOptionsView.setOnClickListener(null);
    streamingOptionsView = null;
  }
}
