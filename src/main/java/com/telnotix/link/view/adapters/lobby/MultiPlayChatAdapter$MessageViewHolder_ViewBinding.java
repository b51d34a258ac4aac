/*
 * Binds the sender-name and message TextViews of MultiPlayChatAdapter.MessageViewHolder by id from
 * the inflated row, and unbind releases both. Every chat row layout goes through this class, since
 * all three view types build the same holder.
 */
package com.telnotix.link.view.adapters.lobby;

import android.view.View;
import android.widget.TextView;

import butterknife.Unbinder;

import com.telnotix.link.R;

import binding.ViewFinder;

public class MultiPlayChatAdapter$MessageViewHolder_ViewBinding implements Unbinder {
  private MultiPlayChatAdapter.MessageViewHolder target;

  public MultiPlayChatAdapter$MessageViewHolder_ViewBinding(MultiPlayChatAdapter.MessageViewHolder target,
      View source) {
    this.target = target;

    target.tvUserName = ViewFinder.findRequiredViewAsType(source, R.id.tvUserName, "field 'tvUserName'", TextView.class);
    target.tvMessageContent = ViewFinder.findRequiredViewAsType(source, R.id.tvMessageContent, "field 'tvMessageContent'", TextView.class);
  }

  @Override
  public void unbind() {
    MultiPlayChatAdapter.MessageViewHolder target = this.target;
    // Calling unbind a second time throws IllegalStateException because target was cleared by the
    // first call.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.tvUserName = null;
    target.tvMessageContent = null;
  }
}
