/*
 * Sets NewsOpenSliderFragment's pager field from the view with id pager in the inflated layout and
 * nulls it on unbind; a second unbind throws, because the first one clears the target reference.
 */
package com.telnotix.link.fragments;

import android.support.v4.view.ViewPager;
import android.view.View;

import butterknife.Unbinder;

import com.telnotix.link.R;

public class NewsOpenSliderFragment_ViewBinding implements Unbinder {
  private NewsOpenSliderFragment target;

  public NewsOpenSliderFragment_ViewBinding(NewsOpenSliderFragment target, View source) {
    this.target = target;

    target.pager = butterknife.a.b_2.b(source, R.id.pager, "field 'pager'", ViewPager.class);
  }

  @Override
  public void unbind() {
    NewsOpenSliderFragment target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.pager = null;
  }
}
