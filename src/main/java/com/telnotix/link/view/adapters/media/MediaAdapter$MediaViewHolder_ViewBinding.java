/*
 * Connects the holder's ivMedia field to the ImageView with id ivMedia in the row view, using
 * ButterKnife's required lookup. unbind nulls that field once, and a second call throws
 * IllegalStateException.
 */
package com.telnotix.link.view.adapters.media;

import android.view.View;
import android.widget.ImageView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.telnotix.link.R;

public class MediaAdapter$MediaViewHolder_ViewBinding implements Unbinder {
  private MediaAdapter.MediaViewHolder target;

  public MediaAdapter$MediaViewHolder_ViewBinding(MediaAdapter.MediaViewHolder target, View source) {
    this.target = target;

    target.ivMedia = Utils.findRequiredViewAsType(source, R.id.ivMedia, "field 'ivMedia'", ImageView.class);
  }

  @Override
  public void unbind() {
    MediaAdapter.MediaViewHolder target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.ivMedia = null;
  }
}
