package com.telnotix.link.view.activities;

import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageButton;
import android.widget.ImageView;

import androidx.appcompat.widget.Toolbar;
import androidx.constraintlayout.widget.ConstraintLayout;

import butterknife.Unbinder;

import com.telnotix.link.R;

import binding.ClickListener;
import binding.ViewFinder;

/**
 * Binds the manual connection form; clMoreLess has a click handler but no field, so it is held
 * only in clMoreLessView.
 */
public class ConnectManuallyActivity_ViewBinding implements Unbinder {
  private ConnectManuallyActivity target;

  private View clMoreLessView;

  public ConnectManuallyActivity_ViewBinding(final ConnectManuallyActivity target, View source) {
    this.target = target;

    View view;
    target.toolbar = ViewFinder.findRequiredViewAsType(source, R.id.toolbar, "field 'toolbar'", Toolbar.class);
    target.etIpAddress = ViewFinder.findRequiredViewAsType(source, R.id.etIpAddress, "field 'etIpAddress'", EditText.class);
    target.etPort = ViewFinder.findRequiredViewAsType(source, R.id.etPort, "field 'etPort'", EditText.class);
    target.etHostName = ViewFinder.findRequiredViewAsType(source, R.id.etHostName, "field 'etHostName'", EditText.class);
    target.ivDeleteAddressInput = ViewFinder.findRequiredViewAsType(source, R.id.ivDeleteAddressInput, "field 'ivDeleteAddressInput'", ImageView.class);
    target.ivDeleteHostnameInput = ViewFinder.findRequiredViewAsType(source, R.id.ivDeleteHostnameInput, "field 'ivDeleteHostnameInput'", ImageView.class);
    target.ivDeletePortInput = ViewFinder.findRequiredViewAsType(source, R.id.ivDeletePortInput, "field 'ivDeletePortInput'", ImageView.class);
    target.btnConnectManually = ViewFinder.findRequiredViewAsType(source, R.id.btnConnectManually, "field 'btnConnectManually'", Button.class);
    target.clHost = ViewFinder.findRequiredViewAsType(source, R.id.clHost, "field 'clHost'", ConstraintLayout.class);
    target.ibSeeLessMore = ViewFinder.findRequiredViewAsType(source, R.id.ibSeeLessMore, "field 'ibSeeLessMore'", ImageButton.class);
    // This view is required only for onClickMoreLess and is never cast, so any View type in the
    // layout is accepted.
    view = ViewFinder.findRequiredView(source, R.id.clMoreLess, "method 'onClickMoreLess'");
    clMoreLessView = view;
    // The anonymous listener holds the activity through the captured target until unbind sets the
    // listener to null.
    view.setOnClickListener(new ClickListener() {
      @Override
      public void doClick(View v) {
        target.onClickMoreLess();
      }
    });
  }

  @Override
  public void unbind() {
    ConnectManuallyActivity target = this.target;
    // Unbind is single-use; calling it again throws because target is already null.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.toolbar = null;
    target.etIpAddress = null;
    target.etPort = null;
    target.etHostName = null;
    target.ivDeleteAddressInput = null;
    target.ivDeleteHostnameInput = null;
    target.ivDeletePortInput = null;
    target.btnConnectManually = null;
    target.clHost = null;
    target.ibSeeLessMore = null;

    // The only listener in this binding; the view reference is dropped afterwards so this binding
    // keeps no view alive.
    clMoreLessView.setOnClickListener(null);
    clMoreLessView = null;
  }
}
