/*
 * Binds ConnectingActivity. Six target fields come from source, and four buttons get click
 * listeners that forward to onRetryClicked, onEnterHostClicked, onCancelClicked and
 * onCancelFailedClicked. btnRetry and btnEnterHost are each found once and serve as both field and
 * listener view; btnCancel and btnCancelFailed carry only listeners. unbind clears the six fields,
 * then detaches all four listeners.
 */
package com.telnotix.link.view.activities;

import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.TextView;
import android.widget.ViewFlipper;

import butterknife.Unbinder;

import com.telnotix.link.R;

import binding.ClickListener;
import binding.ViewFinder;

public class ConnectingActivity_ViewBinding implements Unbinder {
  private ConnectingActivity target;

  /**
   * Each of the four View fields here keeps one listener-carrying button for unbind. For the two
   * listener-only buttons, these fields are the binding's only reference.
   */
  private View btnRetryView;

  private View btnEnterHostView;

  private View btnCancelView;

  private View btnCancelFailedView;

  public ConnectingActivity_ViewBinding(final ConnectingActivity target, View source) {
    this.target = target;

    // The local view is reused for all four button lookups, so each result is copied into its own
    // field before the next lookup overwrites it; otherwise unbind could not detach the earlier
    // listeners.
    View view;
    target.titleView = ViewFinder.findRequiredViewAsType(source, R.id.tvConnectingTitle, "field 'titleView'", TextView.class);
    target.flipper = ViewFinder.findRequiredViewAsType(source, R.id.connecting_flipper, "field 'flipper'", ViewFlipper.class);
    target.failedView = ViewFinder.findRequiredViewAsType(source, R.id.tvFailed, "field 'failedView'", TextView.class);
    target.failIconView = ViewFinder.findRequiredViewAsType(source, R.id.ivFailIcon, "field 'failIconView'", ImageView.class);
    view = ViewFinder.findRequiredView(source, R.id.btnRetry, "field 'retryButton' and method 'onRetryClicked'");
    target.retryButton = ViewFinder.castView(view, R.id.btnRetry, "field 'retryButton'", Button.class);
    btnRetryView = view;
    view.setOnClickListener(new ClickListener() {
      @Override
      public void doClick(View v) {
        target.onRetryClicked(v);
      }
    });
    view = ViewFinder.findRequiredView(source, R.id.btnEnterHost, "field 'enterHostButton' and method 'onEnterHostClicked'");
    target.enterHostButton = ViewFinder.castView(view, R.id.btnEnterHost, "field 'enterHostButton'", Button.class);
    btnEnterHostView = view;
    view.setOnClickListener(new ClickListener() {
      @Override
      public void doClick(View v) {
        target.onEnterHostClicked(v);
      }
    });
    // Only the method is named in the description, since btnCancel is not stored in any target
    // field.
    view = ViewFinder.findRequiredView(source, R.id.btnCancel, "method 'onCancelClicked'");
    btnCancelView = view;
    view.setOnClickListener(new ClickListener() {
      @Override
      public void doClick(View v) {
        target.onCancelClicked(v);
      }
    });
    view = ViewFinder.findRequiredView(source, R.id.btnCancelFailed, "method 'onCancelFailedClicked'");
    btnCancelFailedView = view;
    view.setOnClickListener(new ClickListener() {
      @Override
      public void doClick(View v) {
        target.onCancelFailedClicked(v);
      }
    });
  }

  @Override
  public void unbind() {
    ConnectingActivity target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    // After this, a repeat call throws IllegalStateException before any listener is touched.
    this.target = null;

    target.titleView = null;
    target.flipper = null;
    target.failedView = null;
    target.failIconView = null;
    target.retryButton = null;
    target.enterHostButton = null;

    // The View fields still hold the buttons even though retryButton and enterHostButton were just
    // nulled.
    btnRetryView.setOnClickListener(null);
    btnRetryView = null;
    btnEnterHostView.setOnClickListener(null);
    btnEnterHostView = null;
    btnCancelView.setOnClickListener(null);
    btnCancelView = null;
    btnCancelFailedView.setOnClickListener(null);
    btnCancelFailedView = null;
  }
}
