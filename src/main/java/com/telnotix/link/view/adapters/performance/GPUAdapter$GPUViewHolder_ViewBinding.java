package com.telnotix.link.view.adapters.performance;

import android.view.View;
import android.widget.TextView;

import androidx.constraintlayout.widget.ConstraintLayout;

import butterknife.Unbinder;

import com.telnotix.link.R;

import viewutil.ViewFinder;

/**
 * Binds the name text and main layout of a GPU row; both ids are required.
 */
public class GPUAdapter$GPUViewHolder_ViewBinding implements Unbinder {
  private GPUAdapter.GPUViewHolder target;

  public GPUAdapter$GPUViewHolder_ViewBinding(GPUAdapter.GPUViewHolder target, View source) {
    this.target = target;

    target.tvName = ViewFinder.findRequiredViewAsType(source, R.id.tvName, "field 'tvName'", TextView.class);
    target.clMain = ViewFinder.findRequiredViewAsType(source, R.id.clMain, "field 'clMain'", ConstraintLayout.class);
  }

  @Override
  public void unbind() {
    GPUAdapter.GPUViewHolder target = this.target;
    // Unbind is single-use; a second call throws.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    // Nulling both fields drops the holder's view references.
    target.tvName = null;
    target.clMain = null;
  }
}
