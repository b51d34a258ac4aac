/*
 * Binds ReLiveGalleryFragment's gallery, social selector and empty message fields to views found
 * in the source view, and routes clicks on the close control to closeSocialSellector through a
 * DebouncingOnClickListener. unbind clears those fields and the click listener, and a second call
 * throws IllegalStateException because target is already null.
 */
package com.telnotix.link.fragments;

import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.view.ViewGroup;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import com.telnotix.link.helpers.Utils;

import com.telnotix.link.R;

public class ReLiveGalleryFragment_ViewBinding implements Unbinder {
  private ReLiveGalleryFragment target;

  /**
   * Kept so unbind can detach the click listener it set.
   */
  private View closeSocialSelectorView;

  public ReLiveGalleryFragment_ViewBinding(final ReLiveGalleryFragment target, View source) {
    this.target = target;

    View view;
    target.gallery = Utils.findRequiredViewAsType(source, R.id.gallery, "field 'gallery'", RecyclerView.class);
    target.socialSelector = Utils.findRequiredViewAsType(source, R.id.social_selector, "field 'socialSelector'", ViewGroup.class);
    target.emptyContainerMessage = Utils.findRequiredView(source, R.id.emptyContainerMessage, "field 'emptyContainerMessage'");
    view = Utils.findRequiredView(source, R.id.closeSocialSelector, "method 'closeSocialSellector'");
    closeSocialSelectorView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clicked) {
        target.closeSocialSellector();
      }
    });
  }

  @Override
  public void unbind() {
    ReLiveGalleryFragment target = this.target;
    // Clearing target first is what makes a second unbind call fail.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.gallery = null;
    target.socialSelector = null;
    target.emptyContainerMessage = null;

    closeSocialSelectorView.setOnClickListener(null);
    closeSocialSelectorView = null;
  }
}
