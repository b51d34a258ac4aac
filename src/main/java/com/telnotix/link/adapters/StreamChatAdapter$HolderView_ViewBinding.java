/*
 * Attaches the avatar, name and message text views of a StreamChatAdapter.HolderView to a chat row
 * by resource id, and unbind clears all three along with the stored target.
 */
package com.telnotix.link.adapters;

import android.view.View;
import android.widget.TextView;

import butterknife.Unbinder;
import com.telnotix.link.helpers.Utils;

import com.telnotix.link.R;

public class StreamChatAdapter$HolderView_ViewBinding implements Unbinder {
  private StreamChatAdapter.HolderView target;

  public StreamChatAdapter$HolderView_ViewBinding(StreamChatAdapter.HolderView target,
      View source) {
    this.target = target;

    target.tvAvatar = Utils.b(source, R.id.tvAvatar, "field 'tvAvatar'", TextView.class);
    target.tvName = Utils.b(source, R.id.tvName, "field 'tvName'", TextView.class);
    target.tvMsg = Utils.b(source, R.id.tvMsg, "field 'tvMsg'", TextView.class);
  }

  @Override
  public void unbind() {
    StreamChatAdapter.HolderView target = this.target;
    // A repeated unbind throws because the target was already set to null by the first call.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.tvAvatar = null;
    target.tvName = null;
    target.tvMsg = null;
  }
}
