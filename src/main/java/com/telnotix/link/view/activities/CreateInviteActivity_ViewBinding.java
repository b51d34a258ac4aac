/*
 * Wires CreateInviteActivity's bound fields and its create-button handler to views found under a
 * source view, and undoes the wiring in unbind. The constructor looks up each view by id and casts
 * it to the field's type. The create button also gets a debouncing click listener that forwards to
 * onClickCreateInvite. unbind nulls the target and every bound field and removes that listener,
 * and it can succeed only once.
 */
package com.telnotix.link.view.activities;

import android.view.View;
import android.widget.Button;
import android.widget.TextView;

import androidx.appcompat.widget.Toolbar;

import butterknife.Unbinder;

import com.telnotix.link.R;
import com.telnotix.link.view.views.ActionButtonView;

import binding.DebouncingOnClickListener;
import binding.Utils;

public class CreateInviteActivity_ViewBinding implements Unbinder {
  private CreateInviteActivity target;

  /**
   * Kept so unbind can remove the click listener set in the constructor.
   */
  private View createInviteView;

  public CreateInviteActivity_ViewBinding(final CreateInviteActivity target, View source) {
    this.target = target;

    View view;
    target.toolbar = Utils.findRequiredViewAsType(source, R.id.toolbar, "field 'toolbar'", Toolbar.class);
    // The button is found once and serves as both the field value and the click source, which is
    // why the description names both the field and the method.
    view = Utils.findRequiredView(source, R.id.btnCreateInvite, "field 'btnCreateInvite' and method 'onClickCreateInvite'");
    target.btnCreateInvite = Utils.castView(view, R.id.btnCreateInvite, "field 'btnCreateInvite'", Button.class);
    createInviteView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClickCreateInvite();
      }
    });
    target.abMultiPlayBtn = Utils.findRequiredViewAsType(source, R.id.abMultiPlayBtn, "field 'abMultiPlayBtn'", ActionButtonView.class);
    target.abFullAccessBtn = Utils.findRequiredViewAsType(source, R.id.abFullAccessBtn, "field 'abFullAccessBtn'", ActionButtonView.class);
    target.tvInviteDescription = Utils.findRequiredViewAsType(source, R.id.tvInviteDescription, "field 'tvInviteDescription'", TextView.class);
  }

  @Override
  public void unbind() {
    CreateInviteActivity target = this.target;
    // target is nulled right after this check, so a second unbind call throws here.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.toolbar = null;
    target.btnCreateInvite = null;
    target.abMultiPlayBtn = null;
    target.abFullAccessBtn = null;
    target.tvInviteDescription = null;

    createInviteView.setOnClickListener(null);
    createInviteView = null;
  }
}
