/*
 * Connects the Athena dialog fragment's two button fields and its learn-more text view field to
 * views found under a given root view. unbind later sets those fields back to null, and it can
 * succeed only once.
 */
package com.telnotix.link.view.fragments.splash;

import android.view.View;
import android.widget.Button;
import android.widget.TextView;

import butterknife.Unbinder;

import com.telnotix.link.R;

import binding.ViewFinder;

public class AthenaDialogFragment_ViewBinding implements Unbinder {
  private AthenaDialogFragment target;

  public AthenaDialogFragment_ViewBinding(AthenaDialogFragment target, View source) {
    this.target = target;

    target.dontSubscribeButton = ViewFinder.findRequiredViewAsType(source, R.id.btnDontSubscribe, "field 'dontSubscribeButton'", Button.class);
    target.subscribeButton = ViewFinder.findRequiredViewAsType(source, R.id.btnSubscribe, "field 'subscribeButton'", Button.class);
    target.learnMoreLink = ViewFinder.findRequiredViewAsType(source, R.id.tvAthenaLearnMoreLink, "field 'learnMoreLink'", TextView.class);
  }

  @Override
  public void unbind() {
    AthenaDialogFragment target = this.target;
    // A second unbind finds target already null and throws, because the line below clears it on
    // the first call.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.dontSubscribeButton = null;
    target.subscribeButton = null;
    target.learnMoreLink = null;
  }
}
