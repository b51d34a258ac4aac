/*
 * Connects a WattmanValueViewHolder to its row view. The constructor looks up the name label,
 * value field and seek bar by id through ViewFinder and stores them on the holder, and unbind
 * later clears those fields and the stored holder.
 */
package com.telnotix.link.view.adapters.performance;

import android.view.View;
import android.widget.EditText;
import android.widget.SeekBar;
import android.widget.TextView;

import butterknife.Unbinder;

import com.telnotix.link.R;

import binding.ViewFinder;

public class WattmanValueAdapter$WattmanValueViewHolder_ViewBinding implements Unbinder {
  private WattmanValueAdapter.WattmanValueViewHolder target;

  public WattmanValueAdapter$WattmanValueViewHolder_ViewBinding(
      WattmanValueAdapter.WattmanValueViewHolder target, View source) {
    this.target = target;

    target.tvName = ViewFinder.findRequiredViewAsType(source, R.id.tvName, "field 'tvName'", TextView.class);
    target.etValue = ViewFinder.findRequiredViewAsType(source, R.id.etValue, "field 'etValue'", EditText.class);
    target.sbValue = ViewFinder.findRequiredViewAsType(source, R.id.sbValue, "field 'sbValue'", SeekBar.class);
  }

  @Override
  public void unbind() {
    WattmanValueAdapter.WattmanValueViewHolder target = this.target;
    // A second unbind finds the holder already cleared and fails instead of doing nothing.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.tvName = null;
    target.etValue = null;
    target.sbValue = null;
  }
}
