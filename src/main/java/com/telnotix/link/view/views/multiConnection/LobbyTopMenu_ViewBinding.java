package com.telnotix.link.view.views.multiConnection;

import android.view.View;
import android.widget.ImageView;

import butterknife.Unbinder;

import com.telnotix.link.R;

import h1.ClickListener;
import h1.ViewFinder;

/**
 * Binds the LobbyTopMenu layout: two ImageViews are stored on the target, and all seven views
 * route clicks to target methods. Single-use like the other binding: unbind() throws on a second
 * call.
 */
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
   * All seven ids are required, so a missing one fails binding at this point rather than at click
   * time.
   */
  public LobbyTopMenu_ViewBinding(LobbyTopMenu target, View source) {
    this.target = target;

    View view;
    view = ViewFinder.findRequiredView(source, R.id.ivStartStreaming, "field 'ivStartStreaming' and method 'onStartStreamingClick'");
    target.ivStartStreaming = ViewFinder.castView(view, R.id.ivStartStreaming, "field 'ivStartStreaming'", ImageView.class);
    viewIvStartStreaming = view;
    view.setOnClickListener(new ClickListener() {
      @Override
      public void doClick(View v) {
        target.onStartStreamingClick();
      }
    });
    view = ViewFinder.findRequiredView(source, R.id.ivSpectatorMode, "field 'ivSpectatorMode' and method 'onSpectatorModeClick'");
    target.ivSpectatorMode = ViewFinder.castView(view, R.id.ivSpectatorMode, "field 'ivSpectatorMode'", ImageView.class);
    viewIvSpectatorMode = view;
    view.setOnClickListener(new ClickListener() {
      @Override
      public void doClick(View v) {
        target.onSpectatorModeClick();
      }
    });
    // From here on the views are bound for clicks only; the target has no field for them, so only
    // the viewIv* references below keep them reachable for unbind().
    view = ViewFinder.findRequiredView(source, R.id.ivBack, "method 'onBackClick'");
    viewIvBack = view;
    view.setOnClickListener(new ClickListener() {
      @Override
      public void doClick(View v) {
        target.onBackClick();
      }
    });
    view = ViewFinder.findRequiredView(source, R.id.ivLobbyChat, "method 'onLobbyChatClick'");
    viewIvLobbyChat = view;
    view.setOnClickListener(new ClickListener() {
      @Override
      public void doClick(View v) {
        target.onLobbyChatClick();
      }
    });
    view = ViewFinder.findRequiredView(source, R.id.ivLobbyUsers, "method 'onLobbyUserClick'");
    viewIvLobbyUsers = view;
    view.setOnClickListener(new ClickListener() {
      @Override
      public void doClick(View v) {
        target.onLobbyUserClick();
      }
    });
    view = ViewFinder.findRequiredView(source, R.id.ivLobbyController, "method 'onLobbyControlOptionsClick'");
    viewIvLobbyController = view;
    view.setOnClickListener(new ClickListener() {
      @Override
      public void doClick(View v) {
        target.onLobbyControlOptionsClick();
      }
    });
    view = ViewFinder.findRequiredView(source, R.id.ivLobbyOptions, "method 'onLobbyOptionsClick'");
    viewIvLobbyOptions = view;
    view.setOnClickListener(new ClickListener() {
      @Override
      public void doClick(View v) {
        target.onLobbyOptionsClick();
      }
    });
  }

  /**
   * Only ivStartStreaming and ivSpectatorMode are fields on the target, so only those two are
   * nulled there; all seven listeners are then detached.
   */
  @Override
  public void unbind() {
    LobbyTopMenu target = this.target;
    // Prevents a repeat call from dereferencing view fields that were already nulled.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.ivStartStreaming = null;
    target.ivSpectatorMode = null;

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
