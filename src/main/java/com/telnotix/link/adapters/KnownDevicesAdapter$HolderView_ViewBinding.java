/*
 * Connects a known-device row's name label, tappable container and progress bar to the holder's
 * fields, then clears them again in unbind. unbind may be called only once for each binding.
 */
package com.telnotix.link.adapters;

import android.support.constraint.ConstraintLayout;
import android.view.View;
import android.widget.ProgressBar;
import android.widget.TextView;

import butterknife.Unbinder;
import com.telnotix.link.helpers.Utils;

import com.telnotix.link.R;

public class KnownDevicesAdapter$HolderView_ViewBinding implements Unbinder {
  private KnownDevicesAdapter.HolderView target;

  public KnownDevicesAdapter$HolderView_ViewBinding(KnownDevicesAdapter.HolderView target,
      View source) {
    this.target = target;

    target.tvPcName = Utils.findRequiredViewAsType(source, R.id.tvPcName, "field 'tvPcName'", TextView.class);
    // The field is named rlHolder but is bound as a ConstraintLayout, which is the type it is
    // declared with in the holder.
    target.rlHolder = Utils.findRequiredViewAsType(source, R.id.rlHolder, "field 'rlHolder'", ConstraintLayout.class);
    target.pbLoader = Utils.findRequiredViewAsType(source, R.id.pbLoader, "field 'pbLoader'", ProgressBar.class);
  }

  @Override
  public void unbind() {
    KnownDevicesAdapter.HolderView target = this.target;
    // this.target is nulled right after this check, so a repeated unbind throws instead of
    // silently succeeding.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.tvPcName = null;
    target.rlHolder = null;
    target.pbLoader = null;
  }
}
