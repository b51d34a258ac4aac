/*
 * Binds the seven child views of a MenuButtonView: two icons, three texts, a toggle switch and the
 * container. Each comes from one required lookup in the source tree. Unbind nulls them in the same
 * order they were set. No click handlers are attached here, so the menu button's own code must
 * wire any interaction.
 */
package com.telnotix.link.view.views.Streaming;

import android.view.View;
import android.widget.ImageView;
import android.widget.Switch;
import android.widget.TextView;

import androidx.constraintlayout.widget.ConstraintLayout;

import butterknife.Unbinder;

import com.telnotix.link.R;

import viewbinding.ViewFinder;

public class MenuButtonView_ViewBinding implements Unbinder {
  private MenuButtonView target;

  public MenuButtonView_ViewBinding(MenuButtonView target, View source) {
    this.target = target;

    target.leftIcon = ViewFinder.findRequiredViewAsType(source, R.id.ivLeftIcon, "field 'leftIcon'", ImageView.class);
    target.titleText = ViewFinder.findRequiredViewAsType(source, R.id.tvButtonTitle, "field 'titleText'", TextView.class);
    target.descriptionText = ViewFinder.findRequiredViewAsType(source, R.id.tvButtonDescription, "field 'descriptionText'", TextView.class);
    target.switchDescription = ViewFinder.findRequiredViewAsType(source, R.id.tvSwitchDescription, "field 'switchDescription'", TextView.class);
    target.rightIcon = ViewFinder.findRequiredViewAsType(source, R.id.ivRightIcon, "field 'rightIcon'", ImageView.class);
    // The toggle is a platform Switch, not a compat switch, so the layout's sSwitch element must
    // be that exact type for the typed lookup.
    target.toggleSwitch = ViewFinder.findRequiredViewAsType(source, R.id.sSwitch, "field 'toggleSwitch'", Switch.class);
    target.container = ViewFinder.findRequiredViewAsType(source, R.id.clButtonContainer, "field 'container'", ConstraintLayout.class);
  }

  @Override
  public void unbind() {
    MenuButtonView target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    // target is cleared before the fields, so a repeated unbind fails at the null check above
    // rather than writing nulls twice.
    this.target = null;

    target.leftIcon = null;
    target.titleText = null;
    target.descriptionText = null;
    target.switchDescription = null;
    target.rightIcon = null;
    target.toggleSwitch = null;
    target.container = null;
  }
}
