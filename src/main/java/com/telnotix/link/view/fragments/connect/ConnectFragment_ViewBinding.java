/*
 * Wires ConnectFragment's fields to views in its layout and routes two button clicks to its
 * handler methods, using ButterKnife's required lookups. Any missing id fails during construction.
 * The two clickable views are kept here only so unbind can detach their listeners. unbind then
 * nulls the fragment's fields, and a second call throws IllegalStateException.
 */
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

  public ConnectFragment_ViewBinding(final ConnectFragment target, View source) {
    this.target = target;

    target.discoveredList = Utils.findRequiredViewAsType(source, R.id.rvDiscoveredList, "field 'discoveredList'", RecyclerView.class);
    target.recentList = Utils.findRequiredViewAsType(source, R.id.rvRecentList, "field 'recentList'", RecyclerView.class);
    target.recentLabel = Utils.findRequiredViewAsType(source, R.id.tvRecent, "field 'recentLabel'", TextView.class);
    target.noDeviceImage = Utils.findRequiredViewAsType(source, R.id.ivNoDeviceFound, "field 'noDeviceImage'", ImageView.class);
    target.errorContainer = Utils.findRequiredViewAsType(source, R.id.clErrorContainer, "field 'errorContainer'", ConstraintLayout.class);
    target.noServerInfoContainer = Utils.findRequiredViewAsType(source, R.id.clNoServerInfoContainer, "field 'noServerInfoContainer'", ConstraintLayout.class);
    target.pcLoader = Utils.findRequiredViewAsType(source, R.id.pbPcLoader, "field 'pcLoader'", ProgressBar.class);
    View view;
    // A single lookup serves both the reloadButton field and its click handler, so the error text
    // names both uses.
    view = Utils.findRequiredView(source, R.id.btnReloadAvailable, "field 'reloadButton' and method 'onReloadClicked'");
    target.reloadButton = Utils.castView(view, R.id.btnReloadAvailable, "field 'reloadButton'", ImageView.class);
    btnReloadAvailableView = view;
    // DebouncingOnClickListener drops rapid repeat clicks before they reach onReloadClicked.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View view) {
        target.onReloadClicked(view);
      }
    });
    // The connect-manually view has no field on the fragment; it is found only to attach the click
    // handler.
    view = Utils.findRequiredView(source, R.id.btnConnectManually, "method 'onConnectManuallyClicked'");
    btnConnectManuallyView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View view) {
        target.onConnectManuallyClicked(view);
      }
    });
  }

  @Override
  public void unbind() {
    ConnectFragment target = this.target;
    // target is cleared before the fields, so any later unbind call fails here instead of
    // repeating the work.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.discoveredList = null;
    target.recentList = null;
    target.recentLabel = null;
    target.noDeviceImage = null;
    target.errorContainer = null;
    target.noServerInfoContainer = null;
    target.pcLoader = null;
    target.reloadButton = null;

    // The listeners are removed because each anonymous listener holds the fragment, which the
    // views would otherwise keep reachable.
    btnReloadAvailableView.setOnClickListener(null);
    btnReloadAvailableView = null;
    btnConnectManuallyView.setOnClickListener(null);
    btnConnectManuallyView = null;
  }
}
