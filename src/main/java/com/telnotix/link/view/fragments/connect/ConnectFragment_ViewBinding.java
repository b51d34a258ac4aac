package com.telnotix.link.view.fragments.connect;

import android.view.View;
import android.widget.ImageView;
import android.widget.ProgressBar;
import android.widget.TextView;

import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.telnotix.link.R;

public class ConnectFragment_ViewBinding implements Unbinder {
  private ConnectFragment target;

  private View btnReloadAvailableView;

  private View btnConnectManuallyView;

  /**
   * Every view here is required: a missing id in the layout throws during binding, naming the
   * field or method in the message.
   */
  public ConnectFragment_ViewBinding(final ConnectFragment target, View source) {
    this.target = target;

    target.rvDiscoveredList = Utils.findRequiredViewAsType(source, R.id.rvDiscoveredList, "field 'rvDiscoveredList'", RecyclerView.class);
    target.rvRecentList = Utils.findRequiredViewAsType(source, R.id.rvRecentList, "field 'rvRecentList'", RecyclerView.class);
    target.tvRecent = Utils.findRequiredViewAsType(source, R.id.tvRecent, "field 'tvRecent'", TextView.class);
    target.ivNoDeviceFound = Utils.findRequiredViewAsType(source, R.id.ivNoDeviceFound, "field 'ivNoDeviceFound'", ImageView.class);
    target.clErrorContainer = Utils.findRequiredViewAsType(source, R.id.clErrorContainer, "field 'clErrorContainer'", ConstraintLayout.class);
    target.clNoServerInfoContainer = Utils.findRequiredViewAsType(source, R.id.clNoServerInfoContainer, "field 'clNoServerInfoContainer'", ConstraintLayout.class);
    target.pbPcLoader = Utils.findRequiredViewAsType(source, R.id.pbPcLoader, "field 'pbPcLoader'", ProgressBar.class);
    View view;
    view = Utils.findRequiredView(source, R.id.btnReloadAvailable, "field 'btnReloadAvailable' and method 'onReloadClick'");
    target.btnReloadAvailable = Utils.castView(view, R.id.btnReloadAvailable, "field 'btnReloadAvailable'", ImageView.class);
    btnReloadAvailableView = view;
    // The debouncing listener drops a second click arriving within the same frame, so a double tap
    // fires the handler once.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View view) {
        target.onReloadClick();
      }
    });
    // No field keeps this button; the view reference is held only so unbind can detach its
    // listener.
    view = Utils.findRequiredView(source, R.id.btnConnectManually, "method 'onConnectManuallyClick'");
    btnConnectManuallyView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View view) {
        target.onConnectManuallyClick();
      }
    });
  }

  @Override
  public void unbind() {
    ConnectFragment target = this.target;
    // A second unbind throws rather than passing silently.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.rvDiscoveredList = null;
    target.rvRecentList = null;
    target.tvRecent = null;
    target.ivNoDeviceFound = null;
    target.clErrorContainer = null;
    target.clNoServerInfoContainer = null;
    target.pbPcLoader = null;
    target.btnReloadAvailable = null;

    // Listeners are cleared so the views no longer hold the fragment after unbind.
    btnReloadAvailableView.setOnClickListener(null);
    btnReloadAvailableView = null;
    btnConnectManuallyView.setOnClickListener(null);
    btnConnectManuallyView = null;
  }
}
