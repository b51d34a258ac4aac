/*
 * Binds ChatActivity's toolbar, message list, input field and send icon from source, and nulls
 * those four fields in unbind. sendButton is an ImageView bound as a plain field; this binding
 * attaches no listener to it.
 */
package com.telnotix.link.view.activities;

import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;

import androidx.appcompat.widget.Toolbar;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.Unbinder;

import com.telnotix.link.R;

import binding.ViewFinder;

public class ChatActivity_ViewBinding implements Unbinder {
  private ChatActivity target;

  /**
   * Lookups run in the order listed. Each result goes straight into a target field, with the view
   * type named by its Class argument.
   */
  public ChatActivity_ViewBinding(ChatActivity target, View source) {
    this.target = target;

    target.toolbar = ViewFinder.findRequiredViewAsType(source, R.id.toolbar, "field 'toolbar'", Toolbar.class);
    target.chatList = ViewFinder.findRequiredViewAsType(source, R.id.rvChat, "field 'chatList'", RecyclerView.class);
    target.inputField = ViewFinder.findRequiredViewAsType(source, R.id.etInputMessage, "field 'inputField'", EditText.class);
    target.sendButton = ViewFinder.findRequiredViewAsType(source, R.id.ivSendMessage, "field 'sendButton'", ImageView.class);
  }

  @Override
  public void unbind() {
    ChatActivity target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.toolbar = null;
    target.chatList = null;
    target.inputField = null;
    target.sendButton = null;
  }
}
