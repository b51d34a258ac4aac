package com.telnotix.link.view.activities;

import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.TextView;

import androidx.appcompat.widget.Toolbar;
import androidx.constraintlayout.widget.ConstraintLayout;

import butterknife.Unbinder;

import com.telnotix.link.R;

import binding.ViewFinder;

/**
 * Binds the connect-by-code screen, including separate progress, content and tip containers plus
 * an error label; none has a click handler here, so unbind only clears fields.
 */
public class ConnectViaCodeActivity_ViewBinding implements Unbinder {
  private ConnectViaCodeActivity target;

  public ConnectViaCodeActivity_ViewBinding(ConnectViaCodeActivity target, View source) {
    this.target = target;

    target.toolbar = ViewFinder.findRequiredViewAsType(source, R.id.toolbar, "field 'toolbar'", Toolbar.class);
    target.etCodeNumber = ViewFinder.findRequiredViewAsType(source, R.id.etCodeNumber, "field 'etCodeNumber'", EditText.class);
    target.btnConnectViaCode = ViewFinder.findRequiredViewAsType(source, R.id.btnConnectViaCode, "field 'btnConnectViaCode'", Button.class);
    target.btnBack = ViewFinder.findRequiredViewAsType(source, R.id.btnBack, "field 'btnBack'", Button.class);
    target.tvConnectingDescription = ViewFinder.findRequiredViewAsType(source, R.id.tvConnectingDescription, "field 'tvConnectingDescription'", TextView.class);
    target.tvConnectViaCodeTitle = ViewFinder.findRequiredViewAsType(source, R.id.tvConnectViaCodeTitle, "field 'tvConnectViaCodeTitle'", TextView.class);
    target.clProgressContainer = ViewFinder.findRequiredViewAsType(source, R.id.clProgressContainer, "field 'clProgressContainer'", ConstraintLayout.class);
    target.clContentContainer = ViewFinder.findRequiredViewAsType(source, R.id.clContentContainer, "field 'clContentContainer'", ConstraintLayout.class);
    target.clTipContainer = ViewFinder.findRequiredViewAsType(source, R.id.clTipContainer, "field 'clTipContainer'", ConstraintLayout.class);
    target.tvError = ViewFinder.findRequiredViewAsType(source, R.id.tvError, "field 'tvError'", TextView.class);
  }

  @Override
  public void unbind() {
    ConnectViaCodeActivity target = this.target;
    // A second unbind throws, since the first set this.target to null.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.toolbar = null;
    target.etCodeNumber = null;
    target.btnConnectViaCode = null;
    target.btnBack = null;
    target.tvConnectingDescription = null;
    target.tvConnectViaCodeTitle = null;
    target.clProgressContainer = null;
    target.clContentContainer = null;
    target.clTipContainer = null;
    target.tvError = null;
  }
}
