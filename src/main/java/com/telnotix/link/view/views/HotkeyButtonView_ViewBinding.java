/*
 * Binds a HotkeyButtonView's icon, title and container to views in an inflated tree, then clears
 * them in unbind. It has the same shape as the action button binding but uses the hotkey-specific
 * ids, so both layouts can coexist without id clashes. The lookups must succeed for all three ids
 * before the view is usable.
 */
package com.telnotix.link.view.views;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.constraintlayout.widget.ConstraintLayout;

import butterknife.Unbinder;

import com.telnotix.link.R;

import viewbinding.ViewFinder;

public class HotkeyButtonView_ViewBinding implements Unbinder {
  private HotkeyButtonView target;

  public HotkeyButtonView_ViewBinding(HotkeyButtonView target, View source) {
    this.target = target;

    // The id is ivHotkeyButtonIcon but the field is icon, so renaming either side must
    // keep this mapping.
    target.icon = ViewFinder.findRequiredViewAsType(source, R.id.ivHotkeyButtonIcon, "field 'icon'", ImageView.class);
    target.titleView = ViewFinder.findRequiredViewAsType(source, R.id.tvHotkeyButtonTitle, "field 'titleView'", TextView.class);
    target.container = ViewFinder.findRequiredViewAsType(source, R.id.clHotkeyButtonContainer, "field 'container'", ConstraintLayout.class);
  }

  @Override
  public void unbind() {
    HotkeyButtonView target = this.target;
    // Guards against a double unbind: the first call nulls target, so any later call throws
    // instead of touching the view again.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.icon = null;
    target.titleView = null;
    target.container = null;
  }
}
