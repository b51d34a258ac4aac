package com.telnotix.link.view.views.game;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.Unbinder;

import com.telnotix.link.R;

import h1.ClickListener;
import h1.ViewFinder;

/**
 * Binds the views of a GameStreamingMenu layout to its fields and click handlers. unbind()
 * reverses this, following the same single-use rule as the other binding classes.
 */
public class GameStreamingMenu_ViewBinding implements Unbinder {
  /**
   * Non-null from construction until the first unbind().
   */
  private GameStreamingMenu target;

  private View spectatorModeView;

  private View cycleDisplayView;

  private View toggleFullscreenView;

  private View usersView;

  private View chatView;

  private View stopStreamingView;

  /**
   * backView, controllerView and streamingOptionsView only carry click handlers and have no target
   * field, so these references are the only ones kept to them.
   */
  private View backView;

  private View controllerView;

  private View streamingOptionsView;

  /**
   * All ids are required in source. Each listener captures the final target parameter.
   */
  public GameStreamingMenu_ViewBinding(final GameStreamingMenu target, View source) {
    this.target = target;

    View view;
    // tvCurrentGameName and tvDescription are field-only bindings with no listener.
    target.tvCurrentGameName = ViewFinder.findRequiredViewAsType(source, R.id.tvCurrentGameName, "field 'tvCurrentGameName'", TextView.class);
    view = ViewFinder.findRequiredView(source, R.id.ivSpectatorMode, "field 'ivSpectatorMode' and method 'onSpectatorModeClick'");
    target.ivSpectatorMode = ViewFinder.castView(view, R.id.ivSpectatorMode, "field 'ivSpectatorMode'", ImageView.class);
    spectatorModeView = view;
    view.setOnClickListener(new ClickListener() {
      @Override
      public void doClick(View v) {
        target.onSpectatorModeClick();
      }
    });
    target.tvDescription = ViewFinder.findRequiredViewAsType(source, R.id.tvDescription, "field 'tvDescription'", TextView.class);
    view = ViewFinder.findRequiredView(source, R.id.ivCycleDisplay, "field 'ivCycleDisplay' and method 'onCycleDisplayClick'");
    target.ivCycleDisplay = ViewFinder.castView(view, R.id.ivCycleDisplay, "field 'ivCycleDisplay'", ImageView.class);
    cycleDisplayView = view;
    view.setOnClickListener(new ClickListener() {
      @Override
      public void doClick(View v) {
        target.onCycleDisplayClick();
      }
    });
    view = ViewFinder.findRequiredView(source, R.id.ivToggleFullscreen, "field 'ivToggleFullscreen' and method 'onToggleFullscreenClick'");
    target.ivToggleFullscreen = ViewFinder.castView(view, R.id.ivToggleFullscreen, "field 'ivToggleFullscreen'", ImageView.class);
    toggleFullscreenView = view;
    view.setOnClickListener(new ClickListener() {
      @Override
      public void doClick(View v) {
        target.onToggleFullscreenClick();
      }
    });
    view = ViewFinder.findRequiredView(source, R.id.ivUsers, "field 'ivUsers' and method 'onUsersClick'");
    target.ivUsers = ViewFinder.castView(view, R.id.ivUsers, "field 'ivUsers'", ImageView.class);
    usersView = view;
    view.setOnClickListener(new ClickListener() {
      @Override
      public void doClick(View v) {
        target.onUsersClick();
      }
    });
    view = ViewFinder.findRequiredView(source, R.id.ivChat, "field 'ivChat' and method 'onChatClick'");
    target.ivChat = ViewFinder.castView(view, R.id.ivChat, "field 'ivChat'", ImageView.class);
    chatView = view;
    view.setOnClickListener(new ClickListener() {
      @Override
      public void doClick(View v) {
        target.onChatClick();
      }
    });
    view = ViewFinder.findRequiredView(source, R.id.ivStopStreaming, "field 'ivStopStreaming' and method 'onStopStreamingClick'");
    target.ivStopStreaming = ViewFinder.castView(view, R.id.ivStopStreaming, "field 'ivStopStreaming'", ImageView.class);
    stopStreamingView = view;
    view.setOnClickListener(new ClickListener() {
      @Override
      public void doClick(View v) {
        target.onStopStreamingClick();
      }
    });
    // Handler-only binding. The description names just the method because no field receives this
    // view.
    view = ViewFinder.findRequiredView(source, R.id.ivBack, "method 'onBackClick'");
    backView = view;
    view.setOnClickListener(new ClickListener() {
      @Override
      public void doClick(View v) {
        target.onBackClick();
      }
    });
    view = ViewFinder.findRequiredView(source, R.id.ivController, "method 'onControlOptionsClick'");
    controllerView = view;
    view.setOnClickListener(new ClickListener() {
      @Override
      public void doClick(View v) {
        target.onControlOptionsClick();
      }
    });
    view = ViewFinder.findRequiredView(source, R.id.ivStreamingOptions, "method 'onOptionsClick'");
    streamingOptionsView = view;
    view.setOnClickListener(new ClickListener() {
      @Override
      public void doClick(View v) {
        target.onOptionsClick();
      }
    });
  }

  @Override
  public void unbind() {
    GameStreamingMenu target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    // Nulls every field the constructor set on the target. This list must match the field bindings
    // above.
    target.tvCurrentGameName = null;
    target.ivSpectatorMode = null;
    target.tvDescription = null;
    target.ivCycleDisplay = null;
    target.ivToggleFullscreen = null;
    target.ivUsers = null;
    target.ivChat = null;
    target.ivStopStreaming = null;

    // Clears each listener so no view keeps target reachable, then drops the stored view. All nine
    // references were assigned in the constructor, so none is null on the first call.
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
