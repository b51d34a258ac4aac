/*
 * Shows chat messages in a RecyclerView, reading both the count and each message by position from
 * StreamChatHelper.instance, so the two must agree. Each row shows the sender's first letter in a
 * tinted avatar, the sender name followed by a colon in its own color, and the message text. Every
 * binding step catches and drops its own exceptions, so a bad field leaves only that part of the
 * row as it was.
 */
package ui.adapters;

import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.graphics.drawable.Drawable;
import android.graphics.drawable.GradientDrawable;
import android.graphics.drawable.ShapeDrawable;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.telnotix.link.R;
import com.telnotix.link.helpers.AvatarColorHelper;
import com.telnotix.link.helpers.ChatMsg;
import com.telnotix.link.helpers.StreamChatHelper;

public class ChatAdapter extends RecyclerView.Adapter {
    /**
     * The color comes from AvatarColorHelper keyed by the initial and is applied to shape,
     * gradient or plain color backgrounds; any other background is left untouched.
     */
    private void applyAvatarColor(TextView textView, String initial) {
        try {
            Drawable background = textView.getBackground();
            int color = AvatarColorHelper.instance.getColor(initial);
            if (background instanceof ShapeDrawable) {
                ((ShapeDrawable) background).getPaint().setColor(color);
                return;
            }
            if (background instanceof GradientDrawable) {
                ((GradientDrawable) background).setColor(color);
                return;
            }
            if (background instanceof ColorDrawable) {
                ((ColorDrawable) background).setColor(color);
            }
        } catch (Exception unused) {
        }
    }

    private void bindMessage(ChatViewHolder chatViewHolder, ChatMsg chatMsg) {
        try {
            chatViewHolder.messageView.setText(chatMsg.getMessage());
        } catch (Exception unused) {
        }
    }

    private void bindUser(ChatViewHolder chatViewHolder, ChatMsg chatMsg) {
        try {
            chatViewHolder.nameView.setText(chatMsg.getUser() + ":");
            // An empty color string means white; a non-empty one goes through Color.parseColor, so
            // a value like #FF8800 works, while an unparseable one throws, is swallowed, and
            // leaves the previous text color.
            String color = chatMsg.getColor();
            if (color.length() > 0) {
                chatViewHolder.nameView.setTextColor(Color.parseColor(color));
            } else {
                chatViewHolder.nameView.setTextColor(Color.WHITE);
            }
        } catch (Exception unused) {
        }
    }

    private void bindAvatar(ChatViewHolder chatViewHolder, ChatMsg chatMsg) {
        try {
            // An empty user name makes substring throw, leaving the avatar text and color from the
            // row's previous binding.
            String initial = chatMsg.getUser().substring(0, 1);
            chatViewHolder.avatarView.setText(initial);
            applyAvatarColor(chatViewHolder.avatarView, initial);
        } catch (Exception unused) {
        }
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder viewHolder, int position) {
        ChatViewHolder chatViewHolder = (ChatViewHolder) viewHolder;
        ChatMsg msg = StreamChatHelper.instance.getMsg(position);
        // A null message leaves the recycled row showing whatever it last held.
        if (msg != null) {
            bindAvatar(chatViewHolder, msg);
            bindUser(chatViewHolder, msg);
            bindMessage(chatViewHolder, msg);
        }
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup viewGroup, int viewType) {
        // Inflated with no parent, so the layout's root gets no layout params from the
        // RecyclerView at inflate time.
        return new ChatViewHolder(View.inflate(viewGroup.getContext(), R.layout.holder_chat_msg, null));
    }

    @Override
    public int getItemCount() {
        return StreamChatHelper.instance.getMsgCount();
    }

    public class ChatViewHolder extends RecyclerView.ViewHolder {
        TextView avatarView;
        TextView nameView;
        TextView messageView;
        private View rootView;

        public ChatViewHolder(View view) {
            super(view);
            bindViews(view);
            this.rootView = view;
        }

        private void bindViews(View view) {
            this.avatarView = view.findViewById(R.id.tvAvatar);
            this.nameView = view.findViewById(R.id.tvName);
            this.messageView = view.findViewById(R.id.tvMsg);
        }
    }
}
