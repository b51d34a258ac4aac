/*
 * Binds one tuning row's name text and check icon onto its TuningCheckViewHolder fields;
 * ButterKnife.bind in the holder's constructor finds this class by its name to create the binding.
 */
package com.telnotix.link.view.adapters.performance;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.Unbinder;

import com.telnotix.link.R;

import viewutil.ViewFinder;

public class TuningCheckAdapter$TuningCheckViewHolder_ViewBinding implements Unbinder {
  private TuningCheckAdapter.TuningCheckViewHolder target;

  public TuningCheckAdapter$TuningCheckViewHolder_ViewBinding(
      TuningCheckAdapter.TuningCheckViewHolder target, View source) {
    this.target = target;

    target.tvName = ViewFinder.findRequiredViewAsType(source, R.id.tvName, "field 'tvName'", TextView.class);
    target.ivCheck = ViewFinder.findRequiredViewAsType(source, R.id.ivCheck, "field 'ivCheck'", ImageView.class);
  }

  @Override
  public void unbind() {
    TuningCheckAdapter.TuningCheckViewHolder target = this.target;
    // unbind nulls the holder's two fields and throws if it already ran, since the target
    // reference is cleared first.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.tvName = null;
    target.ivCheck = null;
  }
}
