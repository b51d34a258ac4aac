/*
 * Binds the views of a ScreenCaptureFragment layout to its fields, looking each one up by id in
 * source. It makes the footer view call onCaptureButtonClicked through a debouncing click
 * listener. unbind nulls every bound field and removes that listener. It works once, because
 * clearing target makes a second call throw IllegalStateException.
 */
package com.telnotix.link.fragments;

import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import com.telnotix.link.helpers.Utils;

import com.telnotix.link.R;

public class ScreenCaptureFragment_ViewBinding implements Unbinder {
  private ScreenCaptureFragment target;

  /**
   * Holds the footer view separately so its listener can still be removed after target.prlFooter
   * has been nulled.
   */
  private View prlFooterView;

  public ScreenCaptureFragment_ViewBinding(final ScreenCaptureFragment target, View source) {
    this.target = target;

    View view;
    target.ivImageCaptured = Utils.findRequiredViewAsType(source, R.id.ivImageCaptured, "field 'ivImageCaptured'", ImageView.class);
    view = Utils.findRequiredView(source, R.id.prlFooter, "field 'prlFooter' and method 'onCaptureButtonClicked'");
    target.prlFooter = Utils.castView(view, R.id.prlFooter, "field 'prlFooter'", ViewGroup.class);
    prlFooterView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onCaptureButtonClicked();
      }
    });
    // progressBar is bound as a plain View, so no cast to a narrower type is checked.
    target.progressBar = Utils.findRequiredView(source, R.id.progressBar, "field 'progressBar'");
    target.textDisabled = Utils.findRequiredViewAsType(source, R.id.textDisabled, "field 'textDisabled'", TextView.class);
    target.footerText = Utils.findRequiredViewAsType(source, R.id.footerText, "field 'footerText'", TextView.class);
    target.footerIcon = Utils.findRequiredViewAsType(source, R.id.footerIcon, "field 'footerIcon'", ImageView.class);
  }

  @Override
  public void unbind() {
    ScreenCaptureFragment target = this.target;
    // Guards against a second unbind, which would otherwise reach the already nulled
    // prlFooterView.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.ivImageCaptured = null;
    target.prlFooter = null;
    target.progressBar = null;
    target.textDisabled = null;
    target.footerText = null;
    target.footerIcon = null;

    prlFooterView.setOnClickListener(null);
    prlFooterView = null;
  }
}
