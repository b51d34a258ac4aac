/*
 * Wires MainActivity's five view fields to views found by id under the source view: the toolbar,
 * the bottom tabs, the pager, and the progress overlay with its title. The constructor does every
 * lookup at once, so each id must exist in the layout passed in. unbind drops the target, nulls
 * those fields, and may be called only once.
 */
package com.telnotix.link.view.activities;

import android.view.View;
import android.widget.TextView;

import androidx.appcompat.widget.Toolbar;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewpager.widget.ViewPager;

import butterknife.Unbinder;

import com.telnotix.link.R;
import com.google.android.material.bottomnavigation.BottomNavigationView;

import viewutil.ViewFinder;

public class MainActivity_ViewBinding implements Unbinder {
  private MainActivity target;

  public MainActivity_ViewBinding(MainActivity target, View source) {
    this.target = target;

    target.toolbar = ViewFinder.findRequiredViewAsType(source, R.id.toolbar, "field 'toolbar'", Toolbar.class);
    target.bottomTabs = ViewFinder.findRequiredViewAsType(source, R.id.main_tabs, "field 'bottomTabs'", BottomNavigationView.class);
    target.viewPager = ViewFinder.findRequiredViewAsType(source, R.id.vpMainPager, "field 'viewPager'", ViewPager.class);
    target.progressLayout = ViewFinder.findRequiredViewAsType(source, R.id.clProgress, "field 'progressLayout'", ConstraintLayout.class);
    target.progressTitle = ViewFinder.findRequiredViewAsType(source, R.id.tvProgressTitle, "field 'progressTitle'", TextView.class);
  }

  @Override
  public void unbind() {
    MainActivity target = this.target;
    // Throws when the bindings were already cleared, because the first call set this.target to
    // null.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.toolbar = null;
    target.bottomTabs = null;
    target.viewPager = null;
    target.progressLayout = null;
    target.progressTitle = null;
  }
}
