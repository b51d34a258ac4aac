/*
 * Binds PerformanceFragment's view pager and tab layout fields to views found by id under source.
 * unbind clears both fields and can run only once, because the first call nulls target and a
 * second call throws IllegalStateException. No click listeners are set, so target is the only
 * state kept.
 */
package com.telnotix.link.view.fragments.main;

import android.view.View;

import androidx.viewpager.widget.ViewPager;

import butterknife.Unbinder;

import com.telnotix.link.R;
import com.google.android.material.tabs.TabLayout;

import binding.ViewFinder;

public class PerformanceFragment_ViewBinding implements Unbinder {
  private PerformanceFragment target;

  public PerformanceFragment_ViewBinding(PerformanceFragment target, View source) {
    this.target = target;

    // The ids are vpPerformancePager and tlPerformanceTabs, which do not match the field names.
    target.vpPager = ViewFinder.findRequiredViewAsType(source, R.id.vpPerformancePager, "field 'vpPager'", ViewPager.class);
    target.tlTabLayout = ViewFinder.findRequiredViewAsType(source, R.id.tlPerformanceTabs, "field 'tlTabLayout'", TabLayout.class);
  }

  @Override
  public void unbind() {
    PerformanceFragment target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.vpPager = null;
    target.tlTabLayout = null;
  }
}
