/*
 * Connects a `CheckItemView`'s name text and main layout fields to child views under a given view,
 * and clears them again through `unbind`.
 */
package com.telnotix.link.view.views;

import android.view.View;
import android.widget.TextView;

import androidx.constraintlayout.widget.ConstraintLayout;

import butterknife.Unbinder;

import com.telnotix.link.R;

import h1.ViewFinder;

public class CheckItemView_ViewBinding implements Unbinder {
  /**
   * Null only after `unbind`, which uses that state to reject a second call.
   */
  private CheckItemView target;

  public CheckItemView_ViewBinding(CheckItemView target, View view) {
    this.target = target;

    // Both lookups use ids under the passed view, and each result is assigned directly to the
    // target's field.
    target.nameView = ViewFinder.findRequiredViewAsType(view, R.id.tvName, "field 'nameView'", TextView.class);
    target.mainLayout = ViewFinder.findRequiredViewAsType(view, R.id.clMain, "field 'mainLayout'", ConstraintLayout.class);
  }

  @Override
  public void unbind() {
    CheckItemView target = this.target;
    // Calling `unbind` twice throws `IllegalStateException`; only the first call clears the
    // fields.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.nameView = null;
    target.mainLayout = null;
  }
}
