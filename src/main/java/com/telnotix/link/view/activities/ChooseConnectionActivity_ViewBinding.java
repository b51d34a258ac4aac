package com.telnotix.link.view.activities;

import android.view.View;
import android.widget.Button;
import android.widget.TextView;

import androidx.appcompat.widget.Toolbar;

import butterknife.Unbinder;

import com.telnotix.link.R;
import com.telnotix.link.view.views.ActionButtonView;

import binding.ClickListener;
import binding.ViewFinder;

/**
 * Binds ChooseConnectionActivity and routes taps on btnContinue to onClickContinue.
 */
public class ChooseConnectionActivity_ViewBinding implements Unbinder {
  private ChooseConnectionActivity target;

  private View btnContinueView;

  public ChooseConnectionActivity_ViewBinding(final ChooseConnectionActivity target, View source) {
    this.target = target;

    View view;
    target.toolbar = ViewFinder.findRequiredViewAsType(source, R.id.toolbar_center, "field 'toolbar'", Toolbar.class);
    // Looked up once as a plain view, then cast to Button for the field; the plain reference is
    // kept so unbind can remove the listener.
    view = ViewFinder.findRequiredView(source, R.id.btnContinue, "field 'btnContinue' and method 'onClickContinue'");
    target.btnContinue = ViewFinder.castView(view, R.id.btnContinue, "field 'btnContinue'", Button.class);
    btnContinueView = view;
    // Captures the final target, so clicks reach the activity until unbind clears the listener.
    view.setOnClickListener(new ClickListener() {
      @Override
      public void doClick(View v) {
        target.onClickContinue();
      }
    });
    target.abLinkPlayBtn = ViewFinder.findRequiredViewAsType(source, R.id.abLinkPlayBtn, "field 'abLinkPlayBtn'", ActionButtonView.class);
    target.abSearchPcBtn = ViewFinder.findRequiredViewAsType(source, R.id.abSearchPcBtn, "field 'abSearchPcBtn'", ActionButtonView.class);
    target.tvConnectTypeTitle = ViewFinder.findRequiredViewAsType(source, R.id.tvConnectTypeTitle, "field 'tvConnectTypeTitle'", TextView.class);
    target.tvConnectDescription = ViewFinder.findRequiredViewAsType(source, R.id.tvConnectDescription, "field 'tvConnectDescription'", TextView.class);
  }

  @Override
  public void unbind() {
    ChooseConnectionActivity target = this.target;
    // A repeated unbind throws instead of touching the listener a second time.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.toolbar = null;
    target.btnContinue = null;
    target.abLinkPlayBtn = null;
    target.abSearchPcBtn = null;
    target.tvConnectTypeTitle = null;
    target.tvConnectDescription = null;

    // Detaching the listener after clearing fields still works because btnContinueView is held
    // separately from target.btnContinue.
    btnContinueView.setOnClickListener(null);
    btnContinueView = null;
  }
}
