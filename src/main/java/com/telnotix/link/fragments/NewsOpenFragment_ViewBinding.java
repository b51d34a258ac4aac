/*
 * Assigns each of NewsOpenFragment's eight bound view fields from the inflated source view by id,
 * and sets all of them back to null on unbind.
 */
package com.telnotix.link.fragments;

import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.Unbinder;

import com.telnotix.link.R;

public class NewsOpenFragment_ViewBinding implements Unbinder {
  private NewsOpenFragment target;

  public NewsOpenFragment_ViewBinding(NewsOpenFragment target, View source) {
    this.target = target;

    target.tvTitle = butterknife.a.b_2.b(source, R.id.tvTitle, "field 'tvTitle'", TextView.class);
    target.tvContent = butterknife.a.b_2.b(source, R.id.tvContent, "field 'tvContent'", TextView.class);
    target.tvUserDisplayName = butterknife.a.b_2.b(source, R.id.tvUserDisplayName, "field 'tvUserDisplayName'", TextView.class);
    target.tvPublishDate = butterknife.a.b_2.b(source, R.id.tvPublishDate, "field 'tvPublishDate'", TextView.class);
    target.ivProfileImage = butterknife.a.b_2.b(source, R.id.ivProfileImage, "field 'ivProfileImage'", ImageView.class);
    // The field is declared as a plain View, so this lookup passes no class argument.
    target.strip = butterknife.a.b_2.a(source, R.id.strip, "field 'strip'");
    target.media_container = butterknife.a.b_2.b(source, R.id.media_container, "field 'media_container'", FrameLayout.class);
    target.videoLayout = butterknife.a.b_2.b(source, R.id.videoLayout, "field 'videoLayout'", ViewGroup.class);
  }

  @Override
  public void unbind() {
    NewsOpenFragment target = this.target;
    // A second call throws, because the first call nulls target before it clears the fields.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.tvTitle = null;
    target.tvContent = null;
    target.tvUserDisplayName = null;
    target.tvPublishDate = null;
    target.ivProfileImage = null;
    target.strip = null;
    target.media_container = null;
    target.videoLayout = null;
  }
}
