/*
 * Connects ActionsFragment's seven view fields to views under a given root view and sets all seven
 * back to null on unbind. ButterKnife.bind in ActionsFragment.onCreateView returns an instance of
 * this binding. The fragment calls unbind in onDestroyView and then drops its reference, so the
 * single-use unbind is not reached twice.
 */
package com.telnotix.link.view.fragments.streaming;

import android.view.View;
import android.widget.Button;
import android.widget.TextView;
import android.widget.ViewFlipper;

import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.Unbinder;

import com.telnotix.link.R;

import binding.ViewFinder;

public class ActionsFragment_ViewBinding implements Unbinder {
  private ActionsFragment target;

  /**
   * Every field is filled in the constructor, so all views are assigned before onCreateView goes
   * on to set up the grid and listeners.
   */
  public ActionsFragment_ViewBinding(ActionsFragment target, View source) {
    this.target = target;

    target.vfFlipper = ViewFinder.findRequiredViewAsType(source, R.id.vfActionsFlipper, "field 'vfFlipper'", ViewFlipper.class);
    target.rvActionsList = ViewFinder.findRequiredViewAsType(source, R.id.rvActionsList, "field 'rvActionsList'", RecyclerView.class);
    target.tvErrorMessage = ViewFinder.findRequiredViewAsType(source, R.id.tvErrorMessage, "field 'tvErrorMessage'", TextView.class);
    target.tvErrorTitle = ViewFinder.findRequiredViewAsType(source, R.id.tvErrorTitle, "field 'tvErrorTitle'", TextView.class);
    target.btnAddNewAction = ViewFinder.findRequiredViewAsType(source, R.id.btnAddNewAction, "field 'btnAddNewAction'", Button.class);
    target.clProgress = ViewFinder.findRequiredViewAsType(source, R.id.clProgress, "field 'clProgress'", ConstraintLayout.class);
    target.tvProgressTitle = ViewFinder.findRequiredViewAsType(source, R.id.tvProgressTitle, "field 'tvProgressTitle'", TextView.class);
  }

  @Override
  public void unbind() {
    ActionsFragment target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    // Clearing target first turns a repeated unbind into IllegalStateException. Afterwards the
    // fragment's view fields stay null until the next bind, which the vfFlipper null check in
    // setMenuVisibility depends on.
    this.target = null;

    target.vfFlipper = null;
    target.rvActionsList = null;
    target.tvErrorMessage = null;
    target.tvErrorTitle = null;
    target.btnAddNewAction = null;
    target.clProgress = null;
    target.tvProgressTitle = null;
  }
}
