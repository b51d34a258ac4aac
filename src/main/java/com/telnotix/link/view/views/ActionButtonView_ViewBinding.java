/*
 * Binds an ActionButtonView's icon, title and container fields to views found by id in an inflated
 * tree, and clears them again in unbind. The constructor needs a source tree that holds
 * ivButtonIcon, tvButtonTitle and clActionButtonContainer. Unbind can succeed only once per
 * binding.
 */
package com.telnotix.link.view.views;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.constraintlayout.widget.ConstraintLayout;

import butterknife.Unbinder;

import com.telnotix.link.R;

import viewbinding.ViewFinder;

public class ActionButtonView_ViewBinding implements Unbinder {
  private ActionButtonView target;

  public ActionButtonView_ViewBinding(ActionButtonView target, View source) {
    this.target = target;

    target.icon = ViewFinder.findRequiredViewAsType(source, R.id.ivButtonIcon, "field 'icon'", ImageView.class);
    target.titleView = ViewFinder.findRequiredViewAsType(source, R.id.tvButtonTitle, "field 'titleView'", TextView.class);
    target.container = ViewFinder.findRequiredViewAsType(source, R.id.clActionButtonContainer, "field 'container'", ConstraintLayout.class);
  }

  @Override
  public void unbind() {
    ActionButtonView target = this.target;
    // A second unbind finds target already null and throws, so each binding's fields are cleared
    // exactly once.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.icon = null;
    target.titleView = null;
    target.container = null;
  }
}
