/*
 * Connects the views of a lobby top menu layout to a LobbyTopMenu object. It looks up seven
 * required image views by id and gives each a click listener that forwards the clicked view to a
 * target handler. Only the streaming and spectator icons are also stored as ImageView fields on
 * the target; the other five views are bound for their clicks alone. The constructor runs once per
 * source view, and unbind may be called only once because it clears the target reference it
 * checks.
 */
package com.telnotix.link.view.views.multiConnection;

import android.view.View;
import android.widget.ImageView;

import butterknife.Unbinder;

import com.telnotix.link.R;

import h1.ClickListener;
import h1.ViewFinder;

public class LobbyTopMenu_ViewBinding implements Unbinder {
  private LobbyTopMenu target;

  private View viewIvStartStreaming;

  private View viewIvSpectatorMode;

  private View viewIvBack;

  private View viewIvLobbyChat;

  private View viewIvLobbyUsers;

  private View viewIvLobbyController;

  private View viewIvLobbyOptions;

  /**
   * Requires that source contain all seven ids. Each view is kept in a private field so unbind can
   * detach its listener.
   */
  public LobbyTopMenu_ViewBinding(LobbyTopMenu target, View source) {
    this.target = target;

    View view;
    view = ViewFinder.findRequiredView(source, R.id.ivStartStreaming, "field 'startStreamingIcon' and method 'onStartStreamingClicked'");
    target.startStreamingIcon = ViewFinder.castView(view, R.id.ivStartStreaming, "field 'startStreamingIcon'", ImageView.class);
    viewIvStartStreaming = view;
    view.setOnClickListener(new ClickListener() {
      @Override
      public void doClick(View v) {
        // Unlike handlers with no arguments, each handler here takes the clicked view v as its
        // argument.
        target.onStartStreamingClicked(v);
      }
    });
    view = ViewFinder.findRequiredView(source, R.id.ivSpectatorMode, "field 'spectatorIcon' and method 'onSpectatorClicked'");
    target.spectatorIcon = ViewFinder.castView(view, R.id.ivSpectatorMode, "field 'spectatorIcon'", ImageView.class);
    viewIvSpectatorMode = view;
    view.setOnClickListener(new ClickListener() {
      @Override
      public void doClick(View v) {
        target.onSpectatorClicked(v);
      }
    });
    // From here on the description names only a method, so the view is neither cast nor stored on
    // the target.
    view = ViewFinder.findRequiredView(source, R.id.ivBack, "method 'onBackClicked'");
    viewIvBack = view;
    view.setOnClickListener(new ClickListener() {
      @Override
      public void doClick(View v) {
        target.onBackClicked(v);
      }
    });
    view = ViewFinder.findRequiredView(source, R.id.ivLobbyChat, "method 'onChatClicked'");
    viewIvLobbyChat = view;
    view.setOnClickListener(new ClickListener() {
      @Override
      public void doClick(View v) {
        target.onChatClicked(v);
      }
    });
    view = ViewFinder.findRequiredView(source, R.id.ivLobbyUsers, "method 'onUsersClicked'");
    viewIvLobbyUsers = view;
    view.setOnClickListener(new ClickListener() {
      @Override
      public void doClick(View v) {
        target.onUsersClicked(v);
      }
    });
    view = ViewFinder.findRequiredView(source, R.id.ivLobbyController, "method 'onControllerClicked'");
    viewIvLobbyController = view;
    view.setOnClickListener(new ClickListener() {
      @Override
      public void doClick(View v) {
        target.onControllerClicked(v);
      }
    });
    view = ViewFinder.findRequiredView(source, R.id.ivLobbyOptions, "method 'onOptionsClicked'");
    viewIvLobbyOptions = view;
    view.setOnClickListener(new ClickListener() {
      @Override
      public void doClick(View v) {
        target.onOptionsClicked(v);
      }
    });
  }

  /**
   * Only startStreamingIcon and spectatorIcon are fields on the target, so only those two are
   * nulled there; all seven listeners are then detached.
   */
  @Override
  public void unbind() {
    LobbyTopMenu target = this.target;
    // A second call finds null here and throws, because the first call nulled this.target and
    // every view field.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.startStreamingIcon = null;
    target.spectatorIcon = null;

    viewIvStartStreaming.setOnClickListener(null);
    viewIvStartStreaming = null;
    viewIvSpectatorMode.setOnClickListener(null);
    viewIvSpectatorMode = null;
    viewIvBack.setOnClickListener(null);
    viewIvBack = null;
    viewIvLobbyChat.setOnClickListener(null);
    viewIvLobbyChat = null;
    viewIvLobbyUsers.setOnClickListener(null);
    viewIvLobbyUsers = null;
    viewIvLobbyController.setOnClickListener(null);
    viewIvLobbyController = null;
    viewIvLobbyOptions.setOnClickListener(null);
    viewIvLobbyOptions = null;
  }
}
