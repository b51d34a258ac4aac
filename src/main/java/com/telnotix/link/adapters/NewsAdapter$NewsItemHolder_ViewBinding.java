/*
 * Attaches the seven view fields of a NewsAdapter.NewsItemHolder to the views of one inflated news
 * row, looking each up by resource id in the source view. The constructor fills them in and unbind
 * sets them back to null. Unbind may run once for each binding.
 */
package com.telnotix.link.adapters;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.Unbinder;
import com.telnotix.link.helpers.Utils;

import com.telnotix.link.R;

public class NewsAdapter$NewsItemHolder_ViewBinding implements Unbinder {
  private NewsAdapter.NewsItemHolder target;

  public NewsAdapter$NewsItemHolder_ViewBinding(NewsAdapter.NewsItemHolder target, View source) {
    this.target = target;

    target.tvUserDisplayName = Utils.a(source, R.id.tvUserDisplayName, "field 'tvUserDisplayName'", TextView.class);
    target.tvNewsTitle = Utils.a(source, R.id.tvNewsTitle, "field 'tvNewsTitle'", TextView.class);
    target.tvNewsDescription = Utils.a(source, R.id.tvNewsDescription, "field 'tvNewsDescription'", TextView.class);
    target.tvPublishDate = Utils.a(source, R.id.tvPublishDate, "field 'tvPublishDate'", TextView.class);
    target.ivLargeImage = Utils.a(source, R.id.ivLargeImage, "field 'ivLargeImage'", ImageView.class);
    target.ivProfileImage = Utils.a(source, R.id.ivProfileImage, "field 'ivProfileImage'", ImageView.class);
    target.ivSourceImage = Utils.a(source, R.id.ivSourceImage, "field 'ivSourceImage'", ImageView.class);
  }

  @Override
  public void unbind() {
    NewsAdapter.NewsItemHolder target = this.target;
    // The target is copied to a local and then checked, so a second unbind finds it null and
    // throws. A repeated unbind is reported, not silently ignored.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.tvUserDisplayName = null;
    target.tvNewsTitle = null;
    target.tvNewsDescription = null;
    target.tvPublishDate = null;
    target.ivLargeImage = null;
    target.ivProfileImage = null;
    target.ivSourceImage = null;
  }
}
