/*
 * Connects a `CaptureActionView`'s title, image, background and disabling-overlay fields to child
 * views found under a given view, and releases them through `unbind`.
 */
package com.telnotix.link.view.views;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.constraintlayout.widget.ConstraintLayout;

import butterknife.Unbinder;

import com.telnotix.link.R;

import h1.ViewFinder;

public class CaptureActionView_ViewBinding implements Unbinder {
  /**
   * Non-null from construction until `unbind`, which treats null as the marker that the bindings
   * are already cleared.
   */
  private CaptureActionView target;

  public CaptureActionView_ViewBinding(CaptureActionView target, View view) {
    this.target = target;

    // Each lookup uses the id named in the call and stores the result straight into the target's
    // field. The quoted field description is passed along with the id.
    target.title = ViewFinder.findRequiredViewAsType(view, R.id.tvTitle, "field 'title'", TextView.class);
    target.image = ViewFinder.findRequiredViewAsType(view, R.id.ivImage, "field 'image'", ImageView.class);
    target.background = ViewFinder.findRequiredViewAsType(view, R.id.clBackgroundContainer, "field 'background'", ConstraintLayout.class);
    target.disablingOverlay = ViewFinder.findRequiredViewAsType(view, R.id.clDiseblingOverlay, "field 'disablingOverlay'", ConstraintLayout.class);
  }

  @Override
  public void unbind() {
    CaptureActionView target = this.target;
    // A second `unbind` throws `IllegalStateException` instead of passing quietly, so each binding
    // must be released exactly once.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    // With the target reference already dropped, nulling each field lets the target stop holding
    // these child views.
    target.title = null;
    target.image = null;
    target.background = null;
    target.disablingOverlay = null;
  }
}
