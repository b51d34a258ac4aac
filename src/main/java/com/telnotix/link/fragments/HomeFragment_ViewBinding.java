/*
 * Fills HomeFragment's @BindView fields from its inflated layout, looking each view up by ID, and
 * clears them again on unbind.
 */
package com.telnotix.link.fragments;

import android.support.annotation.CallSuper;
import android.support.v4.view.ViewPager;
import android.view.View;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.a.b_2;

import com.telnotix.link.R;
import com.telnotix.link.views.CentralSelectRecyclerView;

/**
 * Views the fragment needs as CentralSelectRecyclerView, TextView or ViewPager are fetched with
 * that type; the rest stay plain View references.
 */
public class HomeFragment_ViewBinding implements Unbinder {
  private HomeFragment target;

  public HomeFragment_ViewBinding(HomeFragment target, View source) {
    this.target = target;

    target.fragmentChildTabSelectorContainer = b_2.a(source, R.id.fragmentChildTabSelectorContainer, "field 'fragmentChildTabSelectorContainer'");
    target.fragmentChildTabSelector = b_2.b(source, R.id.fragmentChildTabSelector, "field 'fragmentChildTabSelector'", CentralSelectRecyclerView.class);
    target.magnifier = b_2.a(source, R.id.magnifier, "field 'magnifier'");
    target.rlNotifyBar = b_2.a(source, R.id.rlNotifyBar, "field 'rlNotifyBar'");
    target.rlNotification = b_2.a(source, R.id.rlNotification, "field 'rlNotification'");
    target.tvPcName = b_2.b(source, R.id.tvPcName, "field 'tvPcName'", TextView.class);
    target.pager = b_2.b(source, R.id.pager, "field 'pager'", ViewPager.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    HomeFragment target = this.target;
    // The first unbind sets target to null, so a second call throws. Afterwards HomeFragment's
    // view fields are null, so any posted Runnable that still touches them would find null views.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.fragmentChildTabSelectorContainer = null;
    target.fragmentChildTabSelector = null;
    target.magnifier = null;
    target.rlNotifyBar = null;
    target.rlNotification = null;
    target.tvPcName = null;
    target.pager = null;
  }
}
