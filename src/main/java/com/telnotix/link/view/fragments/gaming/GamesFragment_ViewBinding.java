/*
 * Connects a GamesFragment to its inflated layout. The constructor looks up each required view in
 * source by id, casts it to the field's type and stores it on the fragment. It then attaches
 * debounced click listeners that send taps on the start button, the stop icon and the
 * now-streaming holder to the fragment's handlers. The three clickable views are also kept in this
 * object's own fields so that unbind can detach their listeners. unbind undoes the work once,
 * nulling every view field on the fragment and every stored view, and a second call throws.
 */
package com.telnotix.link.view.fragments.gaming;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;
import android.widget.ViewFlipper;

import androidx.cardview.widget.CardView;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.recyclerview.widget.RecyclerView;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

import butterknife.Unbinder;

import com.telnotix.link.R;

import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

public class GamesFragment_ViewBinding implements Unbinder {
  /**
   * Set to null by unbind; the check at the top of unbind relies on this to detect a repeated
   * call.
   */
  private GamesFragment target;

  /**
   * Held only so unbind can clear their listeners. The fragment has a field for the start button
   * but none for the stop icon or the holder.
   */
  private View btnStartStreamingView;
  private View nowStreamingHolderView;
  private View stopStreamingView;

  public GamesFragment_ViewBinding(final GamesFragment target, View source) {
    this.target = target;

    View view;
    // findRequiredViewAsType throws, with this description string in the message, when the id is
    // missing from the layout or the view has another type. A layout that lacks any of these views
    // therefore fails during binding rather than later.
    target.clNoResultsMessage = Utils.findRequiredViewAsType(source,
        R.id.clNoResultsMessage, "field 'clNoResultsMessage'", ConstraintLayout.class);
    target.tvResultTitle = Utils.findRequiredViewAsType(source, R.id.tvResultTitle, "field 'tvResultTitle'", TextView.class);
    target.tvSearchMessageTitle = Utils.findRequiredViewAsType(source, R.id.tvSearchMessageTitle, "field 'tvSearchMessageTitle'", TextView.class);
    target.rvGames = Utils.findRequiredViewAsType(source, R.id.rvGames, "field 'rvGames'", RecyclerView.class);
    target.vfFlipper = Utils.findRequiredViewAsType(source, R.id.vfFlipper, "field 'vfFlipper'", ViewFlipper.class);
    target.tvErrorMessage = Utils.findRequiredViewAsType(source, R.id.tvErrorMessage, "field 'tvErrorMessage'", TextView.class);
    target.tvErrorTitle = Utils.findRequiredViewAsType(source, R.id.tvErrorTitle, "field 'tvErrorTitle'", TextView.class);
    target.clNowStreaming = Utils.findRequiredViewAsType(source, R.id.clNowStreaming, "field 'clNowStreaming'", CardView.class);
    target.tvStreamingName = Utils.findRequiredViewAsType(source, R.id.tvStreamingName, "field 'tvStreamingName'", TextView.class);
    target.ivStreamingItemIcon = Utils.findRequiredViewAsType(source, R.id.ivStreamingItemIcon, "field 'ivStreamingItemIcon'", ImageView.class);
    target.srRefreshGames = Utils.findRequiredViewAsType(source, R.id.srRefreshGames, "field 'srRefreshGames'", SwipeRefreshLayout.class);
    target.ivNowStreamingImage = Utils.findRequiredViewAsType(source, R.id.ivNowStreamingImage, "field 'ivNowStreamingImage'", ImageView.class);
    target.clLobbyBtn = Utils.findRequiredViewAsType(source, R.id.clLobbyBtn, "field 'clLobbyBtn'", ConstraintLayout.class);
    target.clUserNoContainer = Utils.findRequiredViewAsType(source, R.id.clUserNoContainer, "field 'clUserNoContainer'", ConstraintLayout.class);
    target.tvNoOfLobbyUsers = Utils.findRequiredViewAsType(source, R.id.tvNoOfLobbyUsers, "field 'tvNoOfLobbyUsers'", TextView.class);
    // The start button is looked up once and has two roles: castView stores it on the fragment as
    // a ConstraintLayout, and the same view receives the click listener.
    view = Utils.findRequiredView(source, R.id.btnStartStreaming, "field 'btnStartStreaming' and method 'onStartStreamingClick'");
    target.btnStartStreaming = Utils.castView(view, R.id.btnStartStreaming, "field 'btnStartStreaming'", ConstraintLayout.class);
    btnStartStreamingView = view;
    // The anonymous listener captures target, so while it is attached the view keeps the fragment
    // reachable. The debouncing base class filters out rapid repeat taps before doClick runs.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clicked) {
        target.onStartStreamingClick();
      }
    });
    // The stop icon and the holder are bound for clicks only; their descriptions name just a
    // method, so they never reach a fragment field.
    view = Utils.findRequiredView(source, R.id.ivStopStreamingItem, "method 'onStopStreamingClick'");
    stopStreamingView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clicked) {
        target.onStopStreamingClick();
      }
    });
    view = Utils.findRequiredView(source, R.id.clNowStreamingHolder, "method 'onNowStreamingClick'");
    nowStreamingHolderView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clicked) {
        target.onNowStreamingClick();
      }
    });
  }

  @Override
  public void unbind() {
    GamesFragment target = this.target;
    // target is cleared before any other work, so a second unbind reaches this check and throws
    // instead of clearing fields twice.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.clNoResultsMessage = null;
    target.tvResultTitle = null;
    target.tvSearchMessageTitle = null;
    target.rvGames = null;
    target.vfFlipper = null;
    target.tvErrorMessage = null;
    target.tvErrorTitle = null;
    target.clNowStreaming = null;
    target.tvStreamingName = null;
    target.ivStreamingItemIcon = null;
    target.srRefreshGames = null;
    target.ivNowStreamingImage = null;
    target.clLobbyBtn = null;
    target.clUserNoContainer = null;
    target.tvNoOfLobbyUsers = null;
    target.btnStartStreaming = null;

    // Removing each listener releases the anonymous class that captured the fragment; nulling the
    // field afterwards means this object holds no views either.
    btnStartStreamingView.setOnClickListener(null);
    btnStartStreamingView = null;
    stopStreamingView.setOnClickListener(null);
    stopStreamingView = null;
    nowStreamingHolderView.setOnClickListener(null);
    nowStreamingHolderView = null;
  }
}
