/*
 * Binds StreamingFragment's pager, tab layout, flipper and two error text fields to views under
 * source, and unbind nulls the same five fields. The lookups use ButterKnife's Utils helpers,
 * which throw IllegalStateException when an id is missing or the view has the wrong type.
 * Unbinding twice also throws, since the first call clears target.
 */
package com.telnotix.link.view.fragments.main;

import android.view.View;
import android.widget.TextView;
import android.widget.ViewFlipper;

import androidx.viewpager.widget.ViewPager;

import butterknife.Unbinder;

import com.telnotix.link.R;
import com.google.android.material.tabs.TabLayout;

import butterknife.internal.Utils;

public class StreamingFragment_ViewBinding implements Unbinder {
  private StreamingFragment target;

  public StreamingFragment_ViewBinding(StreamingFragment target, View source) {
    this.target = target;

    // vfFlipper, tvErrorMessage and tvErrorTitle use the same ids as the home layout. Each lookup
    // is scoped to source, so every layout resolves its own copies.
    target.vpPager = Utils.findRequiredViewAsType(source, R.id.vpStreamingPager, "field 'vpPager'", ViewPager.class);
    target.tlTabLayout = Utils.findRequiredViewAsType(source, R.id.tlStreamingTabs, "field 'tlTabLayout'", TabLayout.class);
    target.vfFlipper = Utils.findRequiredViewAsType(source, R.id.vfFlipper, "field 'vfFlipper'", ViewFlipper.class);
    target.tvErrorMessage = Utils.findRequiredViewAsType(source, R.id.tvErrorMessage, "field 'tvErrorMessage'", TextView.class);
    target.tvErrorTitle = Utils.findRequiredViewAsType(source, R.id.tvErrorTitle, "field 'tvErrorTitle'", TextView.class);
  }

  @Override
  public void unbind() {
    StreamingFragment target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.vpPager = null;
    target.tlTabLayout = null;
    target.vfFlipper = null;
    target.tvErrorMessage = null;
    target.tvErrorTitle = null;
  }
}
