/*
 * Connects a StreamChatAdapter.HolderView to its chat row: the constructor finds the avatar, name
 * and message views by id with ButterKnife's required lookup, which fails if a view is missing or
 * of another type, and unbind clears them.
 */
package com.telnotix.link.view.adapters.streaming;

import android.view.View;
import android.widget.TextView;

import butterknife.Unbinder;

import com.telnotix.link.R;

import butterknife.internal.Utils;

public class StreamChatAdapter$HolderView_ViewBinding implements Unbinder {
  private StreamChatAdapter.HolderView target;

  public StreamChatAdapter$HolderView_ViewBinding(StreamChatAdapter.HolderView target, View source) {
    this.target = target;

    target.tvAvatar = Utils.findRequiredViewAsType(source, R.id.tvAvatar, "field 'tvAvatar'", TextView.class);
    target.tvName = Utils.findRequiredViewAsType(source, R.id.tvName, "field 'tvName'", TextView.class);
    target.tvMsg = Utils.findRequiredViewAsType(source, R.id.tvMsg, "field 'tvMsg'", TextView.class);
  }

  @Override
  public void unbind() {
    StreamChatAdapter.HolderView target = this.target;
    // Calling unbind twice is an error.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.tvAvatar = null;
    target.tvName = null;
    target.tvMsg = null;
  }
}
