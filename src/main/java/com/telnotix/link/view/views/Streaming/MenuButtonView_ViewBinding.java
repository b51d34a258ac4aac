package com.telnotix.link.view.views.Streaming;

import android.view.View;
import android.widget.ImageView;
import android.widget.Switch;
import android.widget.TextView;

import androidx.constraintlayout.widget.ConstraintLayout;

import butterknife.Unbinder;

import com.telnotix.link.R;

import viewbinding.ViewFinder;

/**
 * Binds seven child views of a MenuButtonView, among them a Switch and two side icons.
 */
public class MenuButtonView_ViewBinding implements Unbinder {
  private MenuButtonView target;

  public MenuButtonView_ViewBinding(MenuButtonView target, View source) {
    this.target = target;

    // Every lookup is required, so a layout reused for MenuButtonView must contain all seven ids,
    // even those it does not show.
    target.ivLeftIcon = ViewFinder.findRequiredViewAsType(source, R.id.ivLeftIcon, "field 'ivLeftIcon'", ImageView.class);
    target.tvButtonTitle = ViewFinder.findRequiredViewAsType(source, R.id.tvButtonTitle, "field 'tvButtonTitle'", TextView.class);
    target.tvButtonDescription = ViewFinder.findRequiredViewAsType(source, R.id.tvButtonDescription, "field 'tvButtonDescription'", TextView.class);
    target.tvSwitchDescription = ViewFinder.findRequiredViewAsType(source, R.id.tvSwitchDescription, "field 'tvSwitchDescription'", TextView.class);
    target.ivRightIcon = ViewFinder.findRequiredViewAsType(source, R.id.ivRightIcon, "field 'ivRightIcon'", ImageView.class);
    target.sSwitch = ViewFinder.findRequiredViewAsType(source, R.id.sSwitch, "field 'sSwitch'", Switch.class);
    target.clButtonContainer = ViewFinder.findRequiredViewAsType(source, R.id.clButtonContainer, "field 'clButtonContainer'", ConstraintLayout.class);
  }

  @Override
  public void unbind() {
    MenuButtonView target = this.target;
    // Guards against unbinding twice; this.target is cleared before the fields so a retry fails at
    // once.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.ivLeftIcon = null;
    target.tvButtonTitle = null;
    target.tvButtonDescription = null;
    target.tvSwitchDescription = null;
    target.ivRightIcon = null;
    target.sSwitch = null;
    target.clButtonContainer = null;
  }
}
