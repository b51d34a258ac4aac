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

/**
 * Binds the views of an AboutDeviceActivity layout into the activity's fields and wires the forget
 * button; unbind() undoes both exactly once.
 */
public class AboutDeviceActivity_ViewBinding implements Unbinder {
  private AboutDeviceActivity target;

  private View btnForgetView;

  public AboutDeviceActivity_ViewBinding(final AboutDeviceActivity target, View source) {
    this.target = target;

    View view;
    target.tvIpValue = ViewFinder.findRequiredViewAsType(source, R.id.tvIpValue, "field 'tvIpValue'", TextView.class);
    target.tvAmdVersion = ViewFinder.findRequiredViewAsType(source, R.id.tvAmdVersion, "field 'tvAmdVersion'", TextView.class);
    // The same view backs both the btnForget field and the click handler, so it is looked up once
    // and then cast, and the raw view is kept for unbind.
    view = ViewFinder.findRequiredView(source, R.id.btnForget, "field 'btnForget' and method 'onForgetClick'");
    target.btnForget = ViewFinder.castView(view, R.id.btnForget, "field 'btnForget'", Button.class);
    btnForgetView = view;
    // The listener captures the final target parameter, not this.target, so it keeps calling the
    // activity until unbind removes it.
    view.setOnClickListener(new ClickListener() {
      @Override
      public void doClick(View v) {
        target.onForgetClick();
      }
    });
    target.toolbar = ViewFinder.findRequiredViewAsType(source, R.id.toolbar_center, "field 'toolbar'", Toolbar.class);
    target.btnConnectOverLan = ViewFinder.findRequiredViewAsType(source, R.id.btnConnectOverLan, "field 'btnConnectOverLan'", ConstraintLayout.class);
    target.btnConnectOverInternet = ViewFinder.findRequiredViewAsType(source, R.id.btnConnectOverInternet, "field 'btnConnectOverInternet'", ConstraintLayout.class);
    target.tvLan = ViewFinder.findRequiredViewAsType(source, R.id.tvLan, "field 'tvLan'", TextView.class);
  }

  @Override
  public void unbind() {
    AboutDeviceActivity target = this.target;
    // A second unbind is an error rather than a no-op, since this.target is already null.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.tvIpValue = null;
    target.tvAmdVersion = null;
    target.btnForget = null;
    target.toolbar = null;
    target.btnConnectOverLan = null;
    target.btnConnectOverInternet = null;
    target.tvLan = null;

    // The listener is detached from the kept view so the view no longer holds the activity through
    // the anonymous class.
    btnForgetView.setOnClickListener(null);
    btnForgetView = null;
  }
}
