/*
 * Connects ChooseConnectionActivity to its layout: the constructor fills six target fields from
 * source and hooks up one click listener, and unbind undoes both, once. btnContinue is looked up a
 * single time and serves as both continueButton and the listener's view. linkPlayButton and
 * searchPcButton are ActionButtonView fields bound here without handlers.
 */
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
 * Binds ChooseConnectionActivity and routes taps on btnContinue to onContinueClick.
 */
public class ChooseConnectionActivity_ViewBinding implements Unbinder {
  /**
   * Null after unbind; the check in unbind relies on this to reject a second call.
   */
  private ChooseConnectionActivity target;

  private View btnContinueView;

  /**
   * target is declared final so the anonymous listener below can capture it; that captured copy is
   * independent of this.target.
   */
  public ChooseConnectionActivity_ViewBinding(final ChooseConnectionActivity target, View source) {
    this.target = target;

    View view;
    target.toolbar = ViewFinder.findRequiredViewAsType(source, R.id.toolbar_center, "field 'toolbar'", Toolbar.class);
    // The description string names both the field and the method that depend on btnContinue, and
    // is passed to ViewFinder along with the id.
    view = ViewFinder.findRequiredView(source, R.id.btnContinue, "field 'continueButton' and method 'onContinueClick'");
    target.continueButton = ViewFinder.castView(view, R.id.btnContinue, "field 'continueButton'", Button.class);
    btnContinueView = view;
    view.setOnClickListener(new ClickListener() {
      @Override
      public void doClick(View v) {
        // The view passed to doClick is forwarded unchanged to onContinueClick.
        target.onContinueClick(v);
      }
    });
    target.linkPlayButton = ViewFinder.findRequiredViewAsType(source, R.id.abLinkPlayBtn, "field 'linkPlayButton'", ActionButtonView.class);
    target.searchPcButton = ViewFinder.findRequiredViewAsType(source, R.id.abSearchPcBtn, "field 'searchPcButton'", ActionButtonView.class);
    target.titleText = ViewFinder.findRequiredViewAsType(source, R.id.tvConnectTypeTitle, "field 'titleText'", TextView.class);
    target.descriptionText = ViewFinder.findRequiredViewAsType(source, R.id.tvConnectDescription, "field 'descriptionText'", TextView.class);
  }

  @Override
  public void unbind() {
    ChooseConnectionActivity target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.toolbar = null;
    target.continueButton = null;
    target.linkPlayButton = null;
    target.searchPcButton = null;
    target.titleText = null;
    target.descriptionText = null;

    // Detaching the listener after clearing fields still works because btnContinueView is held
    // separately from target.continueButton.
    btnContinueView.setOnClickListener(null);
    btnContinueView = null;
  }
}
