/*
 * Connects the chat screen to its layout: the constructor finds the list, the platform icon, the
 * separator and the pin icon and binds the pin icon's click to onPinClick(); unbind() clears these
 * fields and the listener and may run only once.
 */
package com.telnotix.link.fragments;

import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.ImageView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.telnotix.link.R;

public class StreamChatFragment_ViewBinding implements Unbinder {
  private StreamChatFragment target;

  private View viewIvPinChat;

  public StreamChatFragment_ViewBinding(final StreamChatFragment target, View source) {
    this.target = target;

    View view;
    target.rvChat = Utils.findRequiredViewAsType(source, R.id.rvChat, "field 'rvChat'", RecyclerView.class);
    target.ivStreamTarget = Utils.findRequiredViewAsType(source, R.id.ivStreamTarget, "field 'ivStreamTarget'", ImageView.class);
    // Found as a plain View, so no cast or type check is needed.
    target.vLine = Utils.findRequiredView(source, R.id.vLine, "field 'vLine'");
    view = Utils.findRequiredView(source, R.id.ivPinChat, "field 'ivPinChat' and method 'onPinClick'");
    target.ivPinChat = Utils.castView(view, R.id.ivPinChat, "field 'ivPinChat'", ImageView.class);
    viewIvPinChat = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onPinClick();
      }
    });
  }

  @Override
  public void unbind() {
    StreamChatFragment target = this.target;
    // A second call fails here rather than on the already-cleared viewIvPinChat.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.rvChat = null;
    target.ivStreamTarget = null;
    target.vLine = null;
    target.ivPinChat = null;

    // Removes the handler so the pin icon no longer refers to the fragment through it.
    viewIvPinChat.setOnClickListener(null);
    viewIvPinChat = null;
  }
}
