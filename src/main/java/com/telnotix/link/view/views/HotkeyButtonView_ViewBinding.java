package com.telnotix.link.view.views;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.constraintlayout.widget.ConstraintLayout;

import butterknife.Unbinder;

import com.telnotix.link.R;

import viewbinding.ViewFinder;

/**
 * Binds a HotkeyButtonView using hotkey-specific ids, while the field names match
 * ActionButtonView.
 */
public class HotkeyButtonView_ViewBinding implements Unbinder {
  private HotkeyButtonView target;

  public HotkeyButtonView_ViewBinding(HotkeyButtonView target, View source) {
    this.target = target;

    // The id is ivHotkeyButtonIcon but the field is ivButtonIcon, so renaming either side must
    // keep this mapping.
    target.ivButtonIcon = ViewFinder.findRequiredViewAsType(source, R.id.ivHotkeyButtonIcon, "field 'ivButtonIcon'", ImageView.class);
    target.tvButtonTitle = ViewFinder.findRequiredViewAsType(source, R.id.tvHotkeyButtonTitle, "field 'tvButtonTitle'", TextView.class);
    target.clHotkeyButtonContainer = ViewFinder.findRequiredViewAsType(source, R.id.clHotkeyButtonContainer, "field 'clHotkeyButtonContainer'", ConstraintLayout.class);
  }

  @Override
  public void unbind() {
    HotkeyButtonView target = this.target;
    // Only the first unbind succeeds; later calls throw.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.ivButtonIcon = null;
    target.tvButtonTitle = null;
    target.clHotkeyButtonContainer = null;
  }
}
