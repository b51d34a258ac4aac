/*
 * Connects HomeFragment's layout to the fragment. The constructor looks up each view by id under
 * source and stores it in the matching field of target. It also attaches click listeners that
 * forward taps to target's handler methods. Views that carry a listener are also kept in this
 * object's own fields, so unbind can detach those listeners later. The binding holds target until
 * unbind, which nulls every assigned field and listener. unbind may run only once, because a
 * second call finds target already null and throws.
 */
package com.telnotix.link.view.fragments.main;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;
import android.widget.ViewFlipper;

import androidx.cardview.widget.CardView;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.Unbinder;

import com.telnotix.link.R;

import binding.ClickListener;
import binding.ViewFinder;

public class HomeFragment_ViewBinding implements Unbinder {
  /**
   * The fragment being bound. unbind sets this to null, and that null is how a repeated unbind is
   * detected.
   */
  private HomeFragment target;

  /**
   * This field and the five below hold the views that received a click listener. They exist only
   * so unbind can remove those listeners, since some of these views have no field on the fragment.
   */
  private View viewViewAll;

  private View viewNowStreamingHolder;

  private View viewStopStreamingItem;

  private View viewGamesViewAll;

  private View viewAppsViewAll;

  private View viewStartStreaming;

  public HomeFragment_ViewBinding(final HomeFragment target, View source) {
    this.target = target;

    // Reused for each lookup that also needs a listener. The view is found once, cast into the
    // fragment field, remembered here, and then given its listener.
    View view;
    target.rvContinuePlaying = ViewFinder.findRequiredViewAsType(source, R.id.rvContinuePlaying, "field 'rvContinuePlaying'", RecyclerView.class);
    target.rvApps = ViewFinder.findRequiredViewAsType(source, R.id.rvApps, "field 'rvApps'", RecyclerView.class);
    target.vfFlipper = ViewFinder.findRequiredViewAsType(source, R.id.vfFlipper, "field 'vfFlipper'", ViewFlipper.class);
    target.tvErrorMessage = ViewFinder.findRequiredViewAsType(source, R.id.tvErrorMessage, "field 'tvErrorMessage'", TextView.class);
    target.tvErrorTitle = ViewFinder.findRequiredViewAsType(source, R.id.tvErrorTitle, "field 'tvErrorTitle'", TextView.class);
    target.clContinuePlaying = ViewFinder.findRequiredViewAsType(source, R.id.clContinuePlaying, "field 'clContinuePlaying'", ConstraintLayout.class);
    target.clApps = ViewFinder.findRequiredViewAsType(source, R.id.clApps, "field 'clApps'", ConstraintLayout.class);
    target.rvRecentMedia = ViewFinder.findRequiredViewAsType(source, R.id.rvRecentMedia, "field 'rvRecentMedia'", RecyclerView.class);
    target.clRecentMedia = ViewFinder.findRequiredViewAsType(source, R.id.clRecentMedia, "field 'clRecentMedia'", ConstraintLayout.class);
    target.clRadeonGaming = ViewFinder.findRequiredViewAsType(source, R.id.clRadeonGaming, "field 'clRadeonGaming'", ConstraintLayout.class);
    target.rvRadeonGaming = ViewFinder.findRequiredViewAsType(source, R.id.rvRadeonGaming, "field 'rvRadeonGaming'", RecyclerView.class);
    // Views that are both a field and a click target are first found as a plain View. That lets
    // the same reference be stored for unbind and given a listener, and it is then cast to the
    // field's type. The quoted text names both the field and the handler the view feeds.
    view = ViewFinder.findRequiredView(source, R.id.clNowStreamingHolder, "field 'clNowStreamingHolder' and method 'onClickNowPlaying'");
    target.clNowStreamingHolder = ViewFinder.castView(view, R.id.clNowStreamingHolder, "field 'clNowStreamingHolder'", ConstraintLayout.class);
    viewNowStreamingHolder = view;
    // The listener calls the final constructor parameter rather than this.target. unbind clears
    // this.target, so the listener is detached there instead.
    view.setOnClickListener(new ClickListener() {
      @Override
      public void doClick(View v) {
        target.onClickNowPlaying();
      }
    });
    target.ivNowStreamingImage = ViewFinder.findRequiredViewAsType(source, R.id.ivNowStreamingImage, "field 'ivNowStreamingImage'", ImageView.class);
    view = ViewFinder.findRequiredView(source, R.id.ivStopStreamingItem, "field 'ivStopStreamingItem' and method 'onClickStopStreaming'");
    target.ivStopStreamingItem = ViewFinder.castView(view, R.id.ivStopStreamingItem, "field 'ivStopStreamingItem'", ImageView.class);
    viewStopStreamingItem = view;
    view.setOnClickListener(new ClickListener() {
      @Override
      public void doClick(View v) {
        target.onClickStopStreaming();
      }
    });
    // Field and id names differ here: ivNowPlayingIcon comes from ivStreamingItemIcon,
    // tvNowPlayingGameName from tvStreamingName, and clNowPlaying below from clNowStreaming.
    // Renaming either the field or the id means updating this mapping.
    target.ivNowPlayingIcon = ViewFinder.findRequiredViewAsType(source, R.id.ivStreamingItemIcon, "field 'ivNowPlayingIcon'", ImageView.class);
    target.tvNowPlayingGameName = ViewFinder.findRequiredViewAsType(source, R.id.tvStreamingName, "field 'tvNowPlayingGameName'", TextView.class);
    view = ViewFinder.findRequiredView(source, R.id.tvGamesViewAll, "field 'tvGamesViewAll' and method 'viewAllGamesClick'");
    target.tvGamesViewAll = ViewFinder.castView(view, R.id.tvGamesViewAll, "field 'tvGamesViewAll'", TextView.class);
    viewGamesViewAll = view;
    view.setOnClickListener(new ClickListener() {
      @Override
      public void doClick(View v) {
        target.viewAllGamesClick();
      }
    });
    view = ViewFinder.findRequiredView(source, R.id.tvAppsViewAll, "field 'tvAppsViewAll' and method 'viewAllAppsClick'");
    target.tvAppsViewAll = ViewFinder.castView(view, R.id.tvAppsViewAll, "field 'tvAppsViewAll'", TextView.class);
    viewAppsViewAll = view;
    view.setOnClickListener(new ClickListener() {
      @Override
      public void doClick(View v) {
        target.viewAllAppsClick();
      }
    });
    target.clNowPlaying = ViewFinder.findRequiredViewAsType(source, R.id.clNowStreaming, "field 'clNowPlaying'", CardView.class);
    view = ViewFinder.findRequiredView(source, R.id.btnStartStreaming, "field 'btnStartStreaming' and method 'onClickStartStreaming'");
    target.btnStartStreaming = ViewFinder.castView(view, R.id.btnStartStreaming, "field 'btnStartStreaming'", ConstraintLayout.class);
    viewStartStreaming = view;
    view.setOnClickListener(new ClickListener() {
      @Override
      public void doClick(View v) {
        target.onClickStartStreaming();
      }
    });
    // tvViewAll feeds only the viewAllClick handler and has no field on the fragment. Its only
    // reference is viewViewAll, which unbind needs to detach the listener.
    view = ViewFinder.findRequiredView(source, R.id.tvViewAll, "method 'viewAllClick'");
    viewViewAll = view;
    view.setOnClickListener(new ClickListener() {
      @Override
      public void doClick(View v) {
        target.viewAllClick();
      }
    });
  }

  @Override
  public void unbind() {
    // Copies target into a local before clearing the field, so the rest of the method can still
    // reach the fragment. A second unbind finds null here and throws IllegalStateException.
    HomeFragment target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    // Nulls the fragment's view references so the fragment no longer holds on to the destroyed
    // view tree.
    target.rvContinuePlaying = null;
    target.rvApps = null;
    target.vfFlipper = null;
    target.tvErrorMessage = null;
    target.tvErrorTitle = null;
    target.clContinuePlaying = null;
    target.clApps = null;
    target.rvRecentMedia = null;
    target.clRecentMedia = null;
    target.clRadeonGaming = null;
    target.rvRadeonGaming = null;
    target.clNowStreamingHolder = null;
    target.ivNowStreamingImage = null;
    target.ivStopStreamingItem = null;
    target.ivNowPlayingIcon = null;
    target.tvNowPlayingGameName = null;
    target.tvGamesViewAll = null;
    target.tvAppsViewAll = null;
    target.clNowPlaying = null;
    target.btnStartStreaming = null;

    // Detaches each listener so the view can no longer call into the fragment, then drops the view
    // reference.
    viewNowStreamingHolder.setOnClickListener(null);
    viewNowStreamingHolder = null;
    viewStopStreamingItem.setOnClickListener(null);
    viewStopStreamingItem = null;
    viewGamesViewAll.setOnClickListener(null);
    viewGamesViewAll = null;
    viewAppsViewAll.setOnClickListener(null);
    viewAppsViewAll = null;
    viewStartStreaming.setOnClickListener(null);
    viewStartStreaming = null;
    viewViewAll.setOnClickListener(null);
    viewViewAll = null;
  }
}
