/*
 * Wires AboutDeviceActivity's view fields to views found under source and routes taps on btnForget
 * to showForgetDialog; unbind undoes both. The constructor fills seven target fields and keeps
 * btnForget's raw view in btnForgetView. unbind nulls those fields and then detaches that
 * listener. Each instance binds one activity, and unbind may run only once.
 */
package com.telnotix.link.view.activities;

import android.view.View;
import android.widget.Button;
import android.widget.TextView;

import androidx.appcompat.widget.Toolbar;
import androidx.constraintlayout.widget.ConstraintLayout;

import butterknife.Unbinder;

import com.telnotix.link.R;

import binding.ClickListener;
import binding.ViewFinder;

public class AboutDeviceActivity_ViewBinding implements Unbinder {
  /**
   * Null once unbind has run; unbind uses that null to tell a first call from a repeat.
   */
  private AboutDeviceActivity target;

  /**
   * Stored apart from target.forgetButton so the listener can still be removed after the target's
   * fields are cleared.
   */
  private View btnForgetView;

  /**
   * target is final because the anonymous listener captures it. That captured reference does not
   * depend on this.target, so only detaching the listener stops clicks from reaching the activity.
   */
  public AboutDeviceActivity_ViewBinding(final AboutDeviceActivity target, View source) {
    this.target = target;

    View view;
    target.ipValue = ViewFinder.findRequiredViewAsType(source, R.id.tvIpValue, "field 'ipValue'", TextView.class);
    target.amdVersion = ViewFinder.findRequiredViewAsType(source, R.id.tvAmdVersion, "field 'amdVersion'", TextView.class);
    // The same view backs both the forgetButton field and the click handler, so it is looked up once
    // and then cast, and the raw view is kept for unbind.
    view = ViewFinder.findRequiredView(source, R.id.btnForget, "field 'forgetButton' and method 'showForgetDialog'");
    target.forgetButton = ViewFinder.castView(view, R.id.btnForget, "field 'forgetButton'", Button.class);
    btnForgetView = view;
    view.setOnClickListener(new ClickListener() {
      @Override
      public void doClick(View v) {
        // showForgetDialog takes no argument, so the tapped view v is not passed on.
        target.showForgetDialog();
      }
    });
    target.toolbar = ViewFinder.findRequiredViewAsType(source, R.id.toolbar_center, "field 'toolbar'", Toolbar.class);
    target.lanConnectLayout = ViewFinder.findRequiredViewAsType(source, R.id.btnConnectOverLan, "field 'lanConnectLayout'", ConstraintLayout.class);
    target.internetConnectLayout = ViewFinder.findRequiredViewAsType(source, R.id.btnConnectOverInternet, "field 'internetConnectLayout'", ConstraintLayout.class);
    target.lanLabel = ViewFinder.findRequiredViewAsType(source, R.id.tvLan, "field 'lanLabel'", TextView.class);
  }

  @Override
  public void unbind() {
    AboutDeviceActivity target = this.target;
    // A second unbind finds null here and throws IllegalStateException instead of touching the
    // fields again.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.ipValue = null;
    target.amdVersion = null;
    target.forgetButton = null;
    target.toolbar = null;
    target.lanConnectLayout = null;
    target.internetConnectLayout = null;
    target.lanLabel = null;

    btnForgetView.setOnClickListener(null);
    btnForgetView = null;
  }
}
