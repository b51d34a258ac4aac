/*
 * Binds a GamingFragment's pager and tab views from its inflated layout when constructed, then
 * clears those two fields on unbind so the fragment holds no views.
 */
package com.telnotix.link.view.fragments.main;

import android.view.View;

import androidx.viewpager.widget.ViewPager;

import butterknife.Unbinder;

import com.telnotix.link.R;
import com.google.android.material.tabs.TabLayout;

import binding.ViewFinder;

public class GamingFragment_ViewBinding implements Unbinder {
  private GamingFragment fragment;

  public GamingFragment_ViewBinding(GamingFragment fragment, View view) {
    this.fragment = fragment;

    fragment.vpPager = ViewFinder.findViewAsType(view, R.id.vpGamingPager, "field 'vpPager'", ViewPager.class);
    fragment.tlTabLayout = ViewFinder.findViewAsType(view, R.id.tlGamingTabs, "field 'tlTabLayout'", TabLayout.class);
  }

  @Override
  public void unbind() {
    GamingFragment fragment = this.fragment;
    // A second unbind finds the fragment reference already nulled and throws instead of succeeding
    // silently.
    if (fragment == null) throw new IllegalStateException("Bindings already cleared.");
    this.fragment = null;

    fragment.vpPager = null;
    fragment.tlTabLayout = null;
  }
}
