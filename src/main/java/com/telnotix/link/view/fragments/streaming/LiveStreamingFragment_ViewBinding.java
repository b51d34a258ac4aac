/*
 * Binds the live-streaming layout's views to the fragment's fields. It routes spinner selection to
 * onSocialSelected and the go-live and stop clicks to onGoLive and onStopStreaming. The
 * constructor does every lookup and listener setup in one pass and keeps the three listened views
 * so unbind can detach their listeners. unbind nulls the bound fields, removes the listeners and
 * clears target, so a second call throws IllegalStateException.
 */
package com.telnotix.link.view.fragments.streaming;

import android.view.View;
import android.widget.AdapterView;
import android.widget.ImageView;
import android.widget.Spinner;
import android.widget.TextView;
import android.widget.ViewFlipper;

import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.Unbinder;

import com.telnotix.link.R;

import bindings.ClickListener;
import bindings.ViewFinder;

public class LiveStreamingFragment_ViewBinding implements Unbinder {
  /**
   * Set by the constructor and cleared by unbind; null means the bindings are already cleared.
   */
  private LiveStreamingFragment target;

  /**
   * Kept only so unbind can remove this view's click listener; the next two fields serve the same
   * purpose for their views.
   */
  private View viewGoLive;

  private View viewStopStreaming;

  private View viewSocialDropdown;

  public LiveStreamingFragment_ViewBinding(final LiveStreamingFragment target, View source) {
    this.target = target;

    View view;
    target.flipper = ViewFinder.findRequiredViewAsType(source, R.id.flipper, "field 'flipper'", ViewFlipper.class);
    // The spinner is found once as a plain View, so one reference serves the field, the selection
    // listener and unbind.
    view = ViewFinder.findRequiredView(source, R.id.spSocialDropDown, "field 'socialDropdown' and method 'onSocialSelected'");
    target.socialDropdown = ViewFinder.castView(view, R.id.spSocialDropDown, "field 'socialDropdown'", Spinner.class);
    viewSocialDropdown = view;
    ((AdapterView<?>) view).setOnItemSelectedListener(new AdapterView.OnItemSelectedListener() {
      @Override
      public void onItemSelected(AdapterView<?> parent, View itemView, int position, long id) {
        // The parent is cast to Spinner for the first parameter and the position becomes the
        // index.
        target.onSocialSelected(ViewFinder.castParam(parent, "onItemSelected", 0, "onSocialSelected", 0, Spinner.class), position);
      }

      // Losing the selection is ignored, since the fragment has no handler for it.
      @Override
      public void onNothingSelected(AdapterView<?> parent) {
      }
    });
    target.tvLivePlatform = ViewFinder.findRequiredViewAsType(source, R.id.tvLivePlatform, "field 'tvLivePlatform'", TextView.class);
    target.tvElapsedTime = ViewFinder.findRequiredViewAsType(source, R.id.tvElapsedTime, "field 'tvElapsedTime'", TextView.class);
    target.tvNoOfViewers = ViewFinder.findRequiredViewAsType(source, R.id.tvNoOfViewers, "field 'tvNoOfViewers'", TextView.class);
    target.ivStreamPlatformIcon = ViewFinder.findRequiredViewAsType(source, R.id.ivStreamPlatformIcon, "field 'ivStreamPlatformIcon'", ImageView.class);
    target.rvChatContainer = ViewFinder.findRequiredViewAsType(source, R.id.rvChatContainer, "field 'rvChatContainer'", RecyclerView.class);
    target.tvErrorMessage = ViewFinder.findRequiredViewAsType(source, R.id.tvErrorMessage, "field 'tvErrorMessage'", TextView.class);
    target.tvErrorTitle = ViewFinder.findRequiredViewAsType(source, R.id.tvErrorTitle, "field 'tvErrorTitle'", TextView.class);
    target.clYouTubeTermsInfoContainer = ViewFinder.findRequiredViewAsType(source, R.id.clYouTubeTermsInfoContainer, "field 'clYouTubeTermsInfoContainer'", ConstraintLayout.class);
    target.twYoutubeTerms1 = ViewFinder.findRequiredViewAsType(source, R.id.twYoutubeTerms1, "field 'twYoutubeTerms1'", TextView.class);
    view = ViewFinder.findRequiredView(source, R.id.btnGoLive, "method 'onGoLive'");
    viewGoLive = view;
    // The listener calls the constructor's target parameter, not the field, so clearing the field
    // does not stop it; unbind removes the listener itself.
    view.setOnClickListener(new ClickListener() {
      @Override
      public void doClick(View clicked) {
        target.onGoLive();
      }
    });
    view = ViewFinder.findRequiredView(source, R.id.ivStopStreaming, "method 'onStopStreaming'");
    viewStopStreaming = view;
    view.setOnClickListener(new ClickListener() {
      @Override
      public void doClick(View clicked) {
        target.onStopStreaming();
      }
    });
  }

  @Override
  public void unbind() {
    // Copied to a local before the field is cleared, so the bound fields can still be nulled
    // through it.
    LiveStreamingFragment target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.flipper = null;
    target.socialDropdown = null;
    target.tvLivePlatform = null;
    target.tvElapsedTime = null;
    target.tvNoOfViewers = null;
    target.ivStreamPlatformIcon = null;
    target.rvChatContainer = null;
    target.tvErrorMessage = null;
    target.tvErrorTitle = null;
    target.clYouTubeTermsInfoContainer = null;
    target.twYoutubeTerms1 = null;

    ((AdapterView<?>) viewSocialDropdown).setOnItemSelectedListener(null);
    viewSocialDropdown = null;
    // The kept view references are what let the listeners be detached here, after the fragment's
    // fields are already null.
    viewGoLive.setOnClickListener(null);
    viewGoLive = null;
    viewStopStreaming.setOnClickListener(null);
    viewStopStreaming = null;
  }
}
