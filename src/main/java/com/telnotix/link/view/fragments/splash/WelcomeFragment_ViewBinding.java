package com.telnotix.link.view.fragments.splash;

import android.view.View;
import android.widget.Button;
import android.widget.TextView;

import androidx.constraintlayout.widget.ConstraintLayout;

import butterknife.Unbinder;

import com.telnotix.link.R;

import binding.ViewFinder;

public class WelcomeFragment_ViewBinding implements Unbinder {
  private WelcomeFragment target;

  /**
   * clAgreeEndUserLicence must be a ConstraintLayout in the layout; any other type fails the
   * required lookup here.
   */
  public WelcomeFragment_ViewBinding(WelcomeFragment target, View source) {
    this.target = target;

    target.btnContinue = ViewFinder.findRequiredViewAsType(source, R.id.btnContinue, "field 'btnContinue'", Button.class);
    target.clAgreeEndUserLicence = ViewFinder.findRequiredViewAsType(source, R.id.clAgreeEndUserLicence, "field 'clAgreeEndUserLicence'", ConstraintLayout.class);
    target.tvUserAgreementLink = ViewFinder.findRequiredViewAsType(source, R.id.tvUserAgreementLink, "field 'tvUserAgreementLink'", TextView.class);
  }

  @Override
  public void unbind() {
    WelcomeFragment target = this.target;
    // Throws on a repeated unbind rather than ignoring it, so lifecycle code must unbind exactly
    // once.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    // Clearing the fields releases the old views once the fragment's view is destroyed.
    target.btnContinue = null;
    target.clAgreeEndUserLicence = null;
    target.tvUserAgreementLink = null;
  }
}
