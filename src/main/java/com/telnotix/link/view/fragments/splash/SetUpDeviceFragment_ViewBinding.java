/*
 * Assigns the set-up fragment's get-started button from the given root view when constructed, and
 * sets that field back to null on unbind so the fragment no longer refers to the view.
 */
package com.telnotix.link.view.fragments.splash;

import android.view.View;
import android.widget.Button;

import butterknife.Unbinder;

import com.telnotix.link.R;

import binding.ViewFinder;

public class SetUpDeviceFragment_ViewBinding implements Unbinder {
  private SetUpDeviceFragment target;

  public SetUpDeviceFragment_ViewBinding(SetUpDeviceFragment target, View source) {
    this.target = target;

    target.getStartedButton = ViewFinder.findRequiredViewAsType(source, R.id.btnGetStarted, "field 'getStartedButton'", Button.class);
  }

  @Override
  public void unbind() {
    SetUpDeviceFragment target = this.target;
    // Throws on a second call, since target is set to null just below.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.getStartedButton = null;
  }
}
