/*
 * Binds the welcome fragment's continue button, licence-agreement container and agreement link to
 * views found under a root view, then releases them on unbind. The container is requested as a
 * ConstraintLayout, while the other two are requested as a Button and a TextView.
 */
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

  public WelcomeFragment_ViewBinding(WelcomeFragment target, View source) {
    this.target = target;

    target.continueButton = ViewFinder.findRequiredViewAsType(source, R.id.btnContinue, "field 'continueButton'", Button.class);
    target.agreementContainer = ViewFinder.findRequiredViewAsType(source, R.id.clAgreeEndUserLicence, "field 'agreementContainer'", ConstraintLayout.class);
    target.agreementLink = ViewFinder.findRequiredViewAsType(source, R.id.tvUserAgreementLink, "field 'agreementLink'", TextView.class);
  }

  @Override
  public void unbind() {
    WelcomeFragment target = this.target;
    // Only the first unbind succeeds; any later call finds target null and throws.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.continueButton = null;
    target.agreementContainer = null;
    target.agreementLink = null;
  }
}
