/*
 * Connects a `SortItemView`'s name text, sort icon and main layout fields to child views under a
 * given view, and releases them through `unbind`.
 */
package com.telnotix.link.view.views;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.constraintlayout.widget.ConstraintLayout;

import butterknife.Unbinder;

import com.telnotix.link.R;

import h1.ViewFinder;

public class SortItemView_ViewBinding implements Unbinder {
  /**
   * Non-null until `unbind` runs. The null state is what makes a later `unbind` throw.
   */
  private SortItemView target;

  public SortItemView_ViewBinding(SortItemView target, View view) {
    this.target = target;

    // The lookups run in field order and each assigns its result directly, so the target's fields
    // are populated by the time construction returns.
    target.nameView = ViewFinder.findRequiredViewAsType(view, R.id.tvName, "field 'nameView'", TextView.class);
    target.sortIcon = ViewFinder.findRequiredViewAsType(view, R.id.ivSort, "field 'sortIcon'", ImageView.class);
    target.mainLayout = ViewFinder.findRequiredViewAsType(view, R.id.clMain, "field 'mainLayout'", ConstraintLayout.class);
  }

  @Override
  public void unbind() {
    SortItemView target = this.target;
    // Only the first `unbind` succeeds; any later call throws `IllegalStateException`.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.nameView = null;
    target.sortIcon = null;
    target.mainLayout = null;
  }
}
