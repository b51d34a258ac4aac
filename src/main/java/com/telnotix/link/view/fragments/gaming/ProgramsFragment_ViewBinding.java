/*
 * Attaches a ProgramsFragment to its inflated layout. The constructor uses ViewFinder to find each
 * view in source by id, typed to match the fragment field, including tvTip, whose text
 * onCreateView sets. It then installs ClickListener instances that send taps on the start button,
 * the stop icon and the now-streaming holder to the fragment's three click methods. The clickable
 * views are also kept here so unbind can detach their listeners. unbind clears every view field,
 * removes those listeners and throws if called a second time.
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

import binding.ClickListener;
import binding.ViewFinder;

public class ProgramsFragment_ViewBinding implements Unbinder {
  /**
   * Set to null by unbind; the check at the top of unbind uses this to reject a repeated call.
   */
  private ProgramsFragment target;

  /**
   * Held only so unbind can reach these views again; the fragment has a field for the start button
   * but none for the stop icon or the holder.
   */
  private View btnStartStreamingView;
  private View nowStreamingHolderView;
  private View stopStreamingView;

  public ProgramsFragment_ViewBinding(final ProgramsFragment target, View source) {
    this.target = target;

    View view;
    // Each description string names the field being filled, so a lookup that reports a problem can
    // say which field it was for.
    target.clNoResultsMessage = ViewFinder.findViewAsType(source,
        R.id.clNoResultsMessage, "field 'clNoResultsMessage'", ConstraintLayout.class);
    target.tvResultTitle = ViewFinder.findViewAsType(source, R.id.tvResultTitle, "field 'tvResultTitle'", TextView.class);
    target.tvSearchMessageTitle = ViewFinder.findViewAsType(source, R.id.tvSearchMessageTitle, "field 'tvSearchMessageTitle'", TextView.class);
    target.rvGames = ViewFinder.findViewAsType(source, R.id.rvGames, "field 'rvGames'", RecyclerView.class);
    target.vfFlipper = ViewFinder.findViewAsType(source, R.id.vfFlipper, "field 'vfFlipper'", ViewFlipper.class);
    target.tvErrorMessage = ViewFinder.findViewAsType(source, R.id.tvErrorMessage, "field 'tvErrorMessage'", TextView.class);
    target.tvErrorTitle = ViewFinder.findViewAsType(source, R.id.tvErrorTitle, "field 'tvErrorTitle'", TextView.class);
    target.clNowStreaming = ViewFinder.findViewAsType(source, R.id.clNowStreaming, "field 'clNowStreaming'", CardView.class);
    target.tvStreamingName = ViewFinder.findViewAsType(source, R.id.tvStreamingName, "field 'tvStreamingName'", TextView.class);
    target.ivStreamingItemIcon = ViewFinder.findViewAsType(source, R.id.ivStreamingItemIcon, "field 'ivStreamingItemIcon'", ImageView.class);
    target.srRefreshGames = ViewFinder.findViewAsType(source, R.id.srRefreshGames, "field 'srRefreshGames'", SwipeRefreshLayout.class);
    target.ivNowStreamingImage = ViewFinder.findViewAsType(source, R.id.ivNowStreamingImage, "field 'ivNowStreamingImage'", ImageView.class);
    target.clLobbyBtn = ViewFinder.findViewAsType(source, R.id.clLobbyBtn, "field 'clLobbyBtn'", ConstraintLayout.class);
    target.clUserNoContainer = ViewFinder.findViewAsType(source, R.id.clUserNoContainer, "field 'clUserNoContainer'", ConstraintLayout.class);
    target.tvNoOfLobbyUsers = ViewFinder.findViewAsType(source, R.id.tvNoOfLobbyUsers, "field 'tvNoOfLobbyUsers'", TextView.class);
    target.tvTip = ViewFinder.findViewAsType(source, R.id.tvTip, "field 'tvTip'", TextView.class);
    // The start button is found once and has two roles: castView stores it on the fragment as a
    // ConstraintLayout, and the same view gets the click listener.
    view = ViewFinder.findView(source, R.id.btnStartStreaming, "field 'btnStartStreaming' and method 'onStartStreamingClick'");
    target.btnStartStreaming = ViewFinder.castView(view, R.id.btnStartStreaming, "field 'btnStartStreaming'", ConstraintLayout.class);
    btnStartStreamingView = view;
    // The anonymous listener captures target, so while it is attached the view keeps the fragment
    // reachable; unbind removes it to drop that reference.
    view.setOnClickListener(new ClickListener() {
      @Override
      public void doClick(View clicked) {
        target.onStartStreamingClick();
      }
    });
    // The stop icon and the holder are bound for clicks only; their descriptions name just a
    // method, so they are never stored on the fragment.
    view = ViewFinder.findView(source, R.id.ivStopStreamingItem, "method 'onStopStreamingClick'");
    stopStreamingView = view;
    view.setOnClickListener(new ClickListener() {
      @Override
      public void doClick(View clicked) {
        target.onStopStreamingClick();
      }
    });
    view = ViewFinder.findView(source, R.id.clNowStreamingHolder, "method 'onNowStreamingClick'");
    nowStreamingHolderView = view;
    view.setOnClickListener(new ClickListener() {
      @Override
      public void doClick(View clicked) {
        target.onNowStreamingClick();
      }
    });
  }

  @Override
  public void unbind() {
    ProgramsFragment target = this.target;
    // target is cleared before anything else, so a second unbind reaches this check and throws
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
    // tvTip is cleared along with the other fields; ProgramsFragment sets its text in
    // onCreateView, so the field must not outlive the view.
    target.tvTip = null;
    target.btnStartStreaming = null;

    // Removing each listener releases the anonymous class that captured the fragment; nulling the
    // field afterwards leaves this object holding no views.
    btnStartStreamingView.setOnClickListener(null);
    btnStartStreamingView = null;
    stopStreamingView.setOnClickListener(null);
    stopStreamingView = null;
    nowStreamingHolderView.setOnClickListener(null);
    nowStreamingHolderView = null;
  }
}
