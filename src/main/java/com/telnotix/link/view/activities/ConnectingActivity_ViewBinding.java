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

/**
 * Binds the connecting screen: a flipper, failure views and four buttons with handlers; only
 * btnRetry and btnEnterHost are also stored in activity fields.
 */
public class ConnectingActivity_ViewBinding implements Unbinder {
  private ConnectingActivity target;

  private View btnRetryView;

  private View btnEnterHostView;

  private View btnCancelView;

  private View btnCancelFailedView;

  public ConnectingActivity_ViewBinding(final ConnectingActivity target, View source) {
    this.target = target;

    View view;
    target.tvConnectingTitle = ViewFinder.findRequiredViewAsType(source, R.id.tvConnectingTitle, "field 'tvConnectingTitle'", TextView.class);
    target.mFlipper = ViewFinder.findRequiredViewAsType(source, R.id.connecting_flipper, "field 'mFlipper'", ViewFlipper.class);
    target.tvFailed = ViewFinder.findRequiredViewAsType(source, R.id.tvFailed, "field 'tvFailed'", TextView.class);
    target.ivFailIcon = ViewFinder.findRequiredViewAsType(source, R.id.ivFailIcon, "field 'ivFailIcon'", ImageView.class);
    // Retry and enter-host views are found once and both cast into fields and kept for listener
    // removal.
    view = ViewFinder.findRequiredView(source, R.id.btnRetry, "field 'btnRetry' and method 'onRetry'");
    target.btnRetry = ViewFinder.castView(view, R.id.btnRetry, "field 'btnRetry'", Button.class);
    btnRetryView = view;
    view.setOnClickListener(new ClickListener() {
      @Override
      public void doClick(View v) {
        target.onRetry();
      }
    });
    view = ViewFinder.findRequiredView(source, R.id.btnEnterHost, "field 'btnEnterHost' and method 'onEnterHost'");
    target.btnEnterHost = ViewFinder.castView(view, R.id.btnEnterHost, "field 'btnEnterHost'", Button.class);
    btnEnterHostView = view;
    view.setOnClickListener(new ClickListener() {
      @Override
      public void doClick(View v) {
        target.onEnterHost();
      }
    });
    // Cancel buttons are bound for their click methods only, so they have no activity field to
    // clear in unbind.
    view = ViewFinder.findRequiredView(source, R.id.btnCancel, "method 'onCancelClick'");
    btnCancelView = view;
    view.setOnClickListener(new ClickListener() {
      @Override
      public void doClick(View v) {
        target.onCancelClick();
      }
    });
    view = ViewFinder.findRequiredView(source, R.id.btnCancelFailed, "method 'onCancelFailedClick'");
    btnCancelFailedView = view;
    view.setOnClickListener(new ClickListener() {
      @Override
      public void doClick(View v) {
        target.onCancelFailedClick();
      }
    });
  }

  @Override
  public void unbind() {
    ConnectingActivity target = this.target;
    // Throws on repeated unbind, before any listener is touched.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.tvConnectingTitle = null;
    target.mFlipper = null;
    target.tvFailed = null;
    target.ivFailIcon = null;
    target.btnRetry = null;
    target.btnEnterHost = null;

    // All four kept views must have their listeners removed, including the two without fields, or
    // they keep referencing the activity.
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
