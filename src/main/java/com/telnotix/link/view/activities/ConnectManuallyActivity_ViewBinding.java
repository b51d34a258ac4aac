/*
 * Binds ConnectManuallyActivity. The constructor fills ten target fields from source: the toolbar,
 * the address, port and host-name inputs, their three delete icons, the connect button, the host
 * container and the see-more/less button. One listener goes on clMoreLess and calls
 * onMoreLessClicked. unbind nulls the ten fields, then detaches and drops that listener.
 */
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

public class ConnectManuallyActivity_ViewBinding implements Unbinder {
  private ConnectManuallyActivity target;

  /**
   * The only reference this binding keeps to clMoreLess, since no target field holds it; unbind
   * needs it to remove the listener.
   */
  private View clMoreLessView;

  /**
   * final lets the listener capture target; that capture is separate from this.target and is
   * unaffected when unbind nulls it.
   */
  public ConnectManuallyActivity_ViewBinding(final ConnectManuallyActivity target, View source) {
    this.target = target;

    View view;
    target.toolbar = ViewFinder.findRequiredViewAsType(source, R.id.toolbar, "field 'toolbar'", Toolbar.class);
    target.addressInput = ViewFinder.findRequiredViewAsType(source, R.id.etIpAddress, "field 'addressInput'", EditText.class);
    target.portInput = ViewFinder.findRequiredViewAsType(source, R.id.etPort, "field 'portInput'", EditText.class);
    target.hostNameInput = ViewFinder.findRequiredViewAsType(source, R.id.etHostName, "field 'hostNameInput'", EditText.class);
    target.deleteAddressIcon = ViewFinder.findRequiredViewAsType(source, R.id.ivDeleteAddressInput, "field 'deleteAddressIcon'", ImageView.class);
    target.deleteHostNameIcon = ViewFinder.findRequiredViewAsType(source, R.id.ivDeleteHostnameInput, "field 'deleteHostNameIcon'", ImageView.class);
    target.deletePortIcon = ViewFinder.findRequiredViewAsType(source, R.id.ivDeletePortInput, "field 'deletePortIcon'", ImageView.class);
    target.connectButton = ViewFinder.findRequiredViewAsType(source, R.id.btnConnectManually, "field 'connectButton'", Button.class);
    target.hostContainer = ViewFinder.findRequiredViewAsType(source, R.id.clHost, "field 'hostContainer'", ConstraintLayout.class);
    // seeMoreLessButton, found under ibSeeLessMore, is a different view from clMoreLess and gets
    // no listener here; in this binding only clMoreLess calls onMoreLessClicked.
    target.seeMoreLessButton = ViewFinder.findRequiredViewAsType(source, R.id.ibSeeLessMore, "field 'seeMoreLessButton'", ImageButton.class);
    // This view is required only for onMoreLessClicked and is never cast, so any View type in the
    // layout is accepted.
    view = ViewFinder.findRequiredView(source, R.id.clMoreLess, "method 'onMoreLessClicked'");
    clMoreLessView = view;
    view.setOnClickListener(new ClickListener() {
      @Override
      public void doClick(View v) {
        target.onMoreLessClicked(v);
      }
    });
  }

  @Override
  public void unbind() {
    ConnectManuallyActivity target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    // Nulling this.target first makes any later unbind throw at the check above.
    this.target = null;

    target.toolbar = null;
    target.addressInput = null;
    target.portInput = null;
    target.hostNameInput = null;
    target.deleteAddressIcon = null;
    target.deleteHostNameIcon = null;
    target.deletePortIcon = null;
    target.connectButton = null;
    target.hostContainer = null;
    target.seeMoreLessButton = null;

    // After this, clicks on clMoreLess no longer reach the activity through the captured target
    // reference.
    clMoreLessView.setOnClickListener(null);
    clMoreLessView = null;
  }
}
