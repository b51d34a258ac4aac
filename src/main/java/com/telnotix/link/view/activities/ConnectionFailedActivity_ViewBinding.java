/*
 * Attaches listeners to btnCancel and btnRetry that forward to onCancelClicked and onRetryClicked
 * on ConnectionFailedActivity, and removes them in unbind. No target fields are bound, so target
 * is used only by the listeners and by the check that lets unbind run once.
 */
package com.telnotix.link.view.activities;

import android.view.View;

import butterknife.Unbinder;

import com.telnotix.link.R;

import binding.ClickListener;
import binding.ViewFinder;

public class ConnectionFailedActivity_ViewBinding implements Unbinder {
  private ConnectionFailedActivity target;

  private View btnCancelView;

  private View btnRetryView;

  public ConnectionFailedActivity_ViewBinding(final ConnectionFailedActivity target, View source) {
    this.target = target;

    View view;
    view = ViewFinder.findRequiredView(source, R.id.btnCancel, "method 'onCancelClicked'");
    btnCancelView = view;
    view.setOnClickListener(new ClickListener() {
      @Override
      public void doClick(View v) {
        target.onCancelClicked(v);
      }
    });
    view = ViewFinder.findRequiredView(source, R.id.btnRetry, "method 'onRetryClicked'");
    btnRetryView = view;
    view.setOnClickListener(new ClickListener() {
      @Override
      public void doClick(View v) {
        target.onRetryClicked(v);
      }
    });
  }

  @Override
  public void unbind() {
    // With no target fields to clear, this.target is checked directly instead of being copied to a
    // local first; a repeat call still throws.
    if (this.target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    btnCancelView.setOnClickListener(null);
    btnCancelView = null;
    btnRetryView.setOnClickListener(null);
    btnRetryView = null;
  }
}
