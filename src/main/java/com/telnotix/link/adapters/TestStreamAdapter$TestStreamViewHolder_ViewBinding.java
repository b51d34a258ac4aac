/*
 * Attaches the single bar view of a TestStreamAdapter.TestStreamViewHolder by id using
 * ButterKnife's findRequiredView, which throws if the layout lacks that id. unbind clears it once.
 */
package com.telnotix.link.adapters;

import android.view.View;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.telnotix.link.R;

public class TestStreamAdapter$TestStreamViewHolder_ViewBinding implements Unbinder {
  private TestStreamAdapter.TestStreamViewHolder target;

  public TestStreamAdapter$TestStreamViewHolder_ViewBinding(
      TestStreamAdapter.TestStreamViewHolder target, View source) {
    this.target = target;

    target.vValue = Utils.findRequiredView(source, R.id.vValue, "field 'vValue'");
  }

  @Override
  public void unbind() {
    TestStreamAdapter.TestStreamViewHolder target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.vValue = null;
  }
}
