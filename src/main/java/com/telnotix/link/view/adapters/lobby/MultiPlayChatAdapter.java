/*
 * Renders the multiplayer chat in a RecyclerView with three row layouts: incoming, outgoing and
 * info. getItemViewType picks the layout for each position from the message type and from whether
 * the sender id, cut at its first '_', equals the current user name. onCreateViewHolder inflates
 * the matching layout, and onBindViewHolder fills the sender name and text. The local user's name
 * is coloured white, and other senders get the colour kept for them by ServerCallbacks. All three
 * calls read the messages list by position, so the list must not change between them without
 * notifying the adapter.
 */
package com.telnotix.link.view.adapters.lobby;

import protocol.MessageType;

import android.util.DisplayMetrics;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.telnotix.link.R;
import com.telnotix.link.RSApp;
import com.telnotix.link.server.ServerCallbacks;

import callbacks.ErrorListener;

import java.util.List;

import models.ChatMessage;

import utils.DensityUtils;
import utils.ScreenUtils;

public class MultiPlayChatAdapter extends RecyclerView.Adapter<MultiPlayChatAdapter.MessageViewHolder> {

    ErrorListener listener;
    List<ChatMessage> messages;
    /**
     * Overwritten on every bind with the type of the row being bound, so it only reflects the last
     * bound row.
     */
    MessageType messageType;

    public MultiPlayChatAdapter(List<ChatMessage> messages, ErrorListener listener) {
        this.messages = messages;
        this.listener = listener;
    }


    @Override
    public MessageViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        LayoutInflater layoutInflater = LayoutInflater.from(parent.getContext());
        View view;

        if (viewType == MessageViewType.INCOMING.getValue()) {
            view = layoutInflater.inflate(R.layout.holder_chat_msg_incoming_item, parent, false);
        } else if (viewType == MessageViewType.OUTGOING.getValue()) {
            view = layoutInflater.inflate(R.layout.holder_chat_msg_outcoming_item, parent, false);
        } else if (viewType == MessageViewType.INFO.getValue()) {
            view = layoutInflater.inflate(R.layout.holder_chat_msg_info_item, parent, false);
        } else {
            view = layoutInflater.inflate(R.layout.holder_chat_msg_outcoming_item, parent, false);
            throw new IllegalArgumentException("Unknown Message view type");
        }
        return new MessageViewHolder(view);
    }

    @Override
    public int getItemViewType(int position) {
        ChatMessage chatMessage = messages.get(position);
        MessageType type = chatMessage.getMessage().getType();

        // Example: a chat message from sender id "bob_3" while the current user is "bob" gives
        // OUTGOING (100); the same message from "ann" gives INCOMING (200).
        if (type == MessageType.MESSAGE_TYPE_CHAT) {
            if (isOutgoing(getUserId(chatMessage))) {
                return MessageViewType.OUTGOING.getValue();
            } else {
                return MessageViewType.INCOMING.getValue();
            }
        } else if (type == MessageType.MESSAGE_TYPE_INFO) {
                return MessageViewType.INFO.getValue();
        }
        // Message types other than chat and info fall back to the incoming layout.
        return MessageViewType.INCOMING.getValue();
    }

    @Override
    public void onBindViewHolder(MessageViewHolder holder, int position) {
        ChatMessage chatMessage = messages.get(position);

        messageType= chatMessage.getMessage().getType();
        // Info rows show only the text and blank the name, so a recycled holder does not keep a
        // previous sender's name.
        if (messageType == MessageType.MESSAGE_TYPE_INFO) {
            holder.tvMessageContent.setText(chatMessage.getText());
            holder.tvUserName.setText("");
        } else {
            // Chat rows, and any other non-info type, show the sender name followed by a colon.
            String userName = chatMessage.getSenderName() + ":";
            holder.tvUserName.setText(userName);
            if(isOutgoing(getUserId(chatMessage))) {
                holder.tvUserName.setTextColor(RSApp.getContext().getResources().getColor(R.color.amd_white));
            } else {
                holder.tvUserName.setTextColor(ServerCallbacks.getInstance().getUserColor(chatMessage.getSenderId()));
            }

            holder.tvUserName.setSelected(true);

            DisplayMetrics displayMetrics = holder.tvUserName.getContext().getResources().getDisplayMetrics();
            // Measures the name view against the display size so that getMeasuredWidth has a value
            // before layout.
            holder.tvUserName.measure(displayMetrics.widthPixels, displayMetrics.heightPixels);
            // Despite its name, this holds the measured width of the name plus 20 px. For example,
            // a name measuring 140 px gives 160, which fitText receives together with the
            // space-prefixed message text.
            int screenWidth = holder.tvUserName.getMeasuredWidth() + 20;
            String msgWithuserName =" " + chatMessage.getText();
            holder.tvMessageContent.setText(DensityUtils.fitText(msgWithuserName, screenWidth, 0));
        }
    }

    public static class MessageViewHolder extends RecyclerView.ViewHolder {

        @BindView(R.id.tvUserName)
        TextView tvUserName;
        @BindView(R.id.tvMessageContent)
        TextView tvMessageContent;

        private View itemView;

        public MessageViewHolder(View view) {
            super(view);
            ButterKnife.bind(this, view);
            itemView = view;
        }
    }

    // The sender id may carry a suffix after '_'; only the part before it identifies the user.
    private String getUserId(ChatMessage message) {
        // Example: "alice_2" and "alice_a_b" both give "alice", and an id with no '_' is returned
        // whole. The sender id must be non-null, since contains is called on it.
        if (message.getSenderId().contains("_")) {
            return message.getSenderId().substring(0, message.getSenderId().indexOf("_"));
        }
        return message.getSenderId();
    }

    /**
     * Uses equals, so the comparison with the current user name is case-sensitive.
     */
    private boolean isOutgoing(String senderId) {
        return senderId.equals(ScreenUtils.getCurrentUserName());
    }

    @Override
    public int getItemCount() {
        return messages.size();
    }

    /**
     * Only replaces the reference, so the caller must notify the adapter for the chat to redraw.
     */
    public void setMessages(List<ChatMessage> messages) {
        this.messages = messages;
    }

    /**
     * Each value is the int view type that getItemViewType returns and RecyclerView hands back to
     * onCreateViewHolder, so the three values must stay distinct.
     */
    public enum MessageViewType {
        OUTGOING(100),
        INCOMING(200),
        INFO(300);

        private final int value;

        MessageViewType(int value) {
            this.value = value;
        }

        public int getValue() {
            return value;
        }
    }
}
