package com.telnotix.link.view.adapters.marketing;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.Unbinder;

import com.telnotix.link.R;

import viewutil.ViewFinder;

/**
 * Binds the banner image and title views of a marketing row; unbind may run only once.
 */
public class MarketingAdapter$MarketingViewHolder_ViewBinding implements Unbinder {
  private MarketingAdapter.MarketingViewHolder target;

  public MarketingAdapter$MarketingViewHolder_ViewBinding(MarketingAdapter.MarketingViewHolder target,
      View source) {
    this.target = target;

    target.ivBanner = ViewFinder.findRequiredViewAsType(source, R.id.ivBanner, "field 'ivBanner'", ImageView.class);
    target.tvTitle = ViewFinder.findRequiredViewAsType(source, R.id.tvTitle, "field 'tvTitle'", TextView.class);
  }

  @Override
  public void unbind() {
    MarketingAdapter.MarketingViewHolder target = this.target;
    // A second unbind throws because target was already cleared.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    // Both views are nulled so the holder keeps no references after unbind.
    target.ivBanner = null;
    target.tvTitle = null;
  }
}
