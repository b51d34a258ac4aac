package com.telnotix.link.view.views;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.constraintlayout.widget.ConstraintLayout;

import butterknife.Unbinder;

import com.telnotix.link.R;

import h1.ViewFinder;

/**
 * Fills the name, sort icon and container fields of a SortItemView from its layout.
 */
public class SortItemView_ViewBinding implements Unbinder {
  private SortItemView target;

  public SortItemView_ViewBinding(SortItemView target, View view) {
    this.target = target;

    target.tvName = ViewFinder.findRequiredViewAsType(view, R.id.tvName, "field 'tvName'", TextView.class);
    target.ivSort = ViewFinder.findRequiredViewAsType(view, R.id.ivSort, "field 'ivSort'", ImageView.class);
    target.clMain = ViewFinder.findRequiredViewAsType(view, R.id.clMain, "field 'clMain'", ConstraintLayout.class);
  }

  @Override
  public void unbind() {
    SortItemView target = this.target;
    // Clearing the target first means any later unbind throws instead of nulling fields again.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.tvName = null;
    target.ivSort = null;
    target.clMain = null;
  }
}
