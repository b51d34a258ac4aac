/*
 * Shows live stream chat messages in a RecyclerView. Both the message count and each message come
 * from the shared StreamChatHelper.instance, so the adapter keeps no list of its own. Each bind
 * runs three steps: a one-letter avatar tinted per user, the user name in the message's colour,
 * and the message text, built with Twitch emotes when there are any. Each step catches its own
 * exceptions, so a bad field leaves that view with its previous content but does not stop the
 * other steps.
 */
package com.telnotix.link.adapters;

import android.content.Context;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.graphics.drawable.Drawable;
import android.graphics.drawable.GradientDrawable;
import android.graphics.drawable.ShapeDrawable;
import android.support.v7.widget.RecyclerView;
import android.text.SpannableString;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.telnotix.link.R;
import com.telnotix.link.data.ChatMsg;
import com.telnotix.link.helpers.AvatarColorHelper;
import com.telnotix.link.helpers.StreamChatHelper;
import com.telnotix.link.helpers.TwitchEmojiHelper;

public class StreamChatAdapter extends RecyclerView.Adapter{
    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {

        View itemView = ViewGroup.inflate(parent.getContext(), R.layout.holder_chat_msg, null);

        return new HolderView(itemView);
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        HolderView holderView = (HolderView) holder;


        // The position indexes directly into the helper's messages. A null result returns early,
        // which leaves the recycled holder showing its previous message.
        ChatMsg msg = StreamChatHelper.instance.getMsg(position);
        if (msg == null) {
            return;
        }

        setAvatar(holderView, msg);
        bindName(holderView, msg);
        bindMessage(holderView, msg);
    }

    @Override
    public int getItemCount() {
        return StreamChatHelper.instance.getMsgCount();
    }

    public class HolderView extends RecyclerView.ViewHolder {

        private View root;

        @BindView(R.id.tvAvatar)
        TextView tvAvatar;

        @BindView(R.id.tvName)
        TextView tvName;

        @BindView(R.id.tvMsg)
        TextView tvMsg;

        public HolderView(View itemView) {
            super(itemView);

            ButterKnife.bind(this, itemView);
            root = itemView;
        }


        /**
         * Returns null if the root was never set, so callers check for null before building emote
         * spans.
         */
        public Context getContext() {
            if (root == null) {
                return null;
            }

            return root.getContext();
        }
    }

    /**
     * The avatar is the first character of the user name. An empty name makes substring throw, and
     * a null name makes getUser().substring throw. Either way the exception is swallowed and the
     * avatar is left unchanged.
     */
    private void setAvatar(HolderView viewHolder, ChatMsg msg) {
        try {
            String user = msg.getUser();
            String sUser = user.substring(0, 1);
            viewHolder.tvAvatar.setText(sUser);

            tintAvatar(viewHolder.tvAvatar, sUser);
        } catch (Exception e) {
        }
    }

    /**
     * The colour is looked up from the avatar letter, so users who share a first letter get the
     * same colour. Only shape, gradient and plain colour backgrounds are tinted. Any other
     * background type is left as it is.
     */
    private void tintAvatar(TextView view, String user) {
        try {
            Drawable background = view.getBackground();

            int color = AvatarColorHelper.instance.getColor(user);

            if (background instanceof ShapeDrawable) {
                ((ShapeDrawable)background).getPaint().setColor(color);
            } else if (background instanceof GradientDrawable) {
                ((GradientDrawable)background).setColor(color);
            } else if (background instanceof ColorDrawable) {
                ((ColorDrawable)background).setColor(color);
            }
        } catch (Exception e) {
        }
    }

    /**
     * The name text is set before the colour is parsed, so a malformed colour string still shows
     * the name. parseColor throws and the exception is swallowed, leaving the previous text
     * colour. An empty colour string falls back to white.
     */
    private void bindName(HolderView holderView, ChatMsg msg) {
        try {
            String user = msg.getUser();
            holderView.tvName.setText(user + ":");

            String sColor = msg.getColor();
            if (sColor.length() > 0) {
                int color = Color.parseColor(sColor);
                holderView.tvName.setTextColor(color);
            } else {
                holderView.tvName.setTextColor(Color.WHITE);
            }
        } catch (Exception e) {
        }

    }

    /**
     * Starts as failed and only switches when the emote builder reports success, so the plain
     * message is the fallback.
     */
    private void bindMessage(HolderView holder, ChatMsg msg) {
        try {
            boolean fail = true;
            String emotes = msg.getEmotes();

            if (emotes != null && !emotes.isEmpty()) {
                Context context = holder.getContext();

                if (null != context) {
                    TwitchEmojiHelper emojiHelper = new TwitchEmojiHelper();
                    // The builder gets the current text size so emote images can match the text.
                    // Its callback sets the spanned text only when it succeeded. The boolean
                    // returned here decides whether the plain text is written afterwards.
                    boolean success = emojiHelper.build(context, holder.tvMsg.getTextSize(), msg.getMessage(), emotes, new TwitchEmojiHelper.BuildFinishListener() {
                        @Override
                        public void onFinished(SpannableString spannedMessage, boolean success) {
                            if (success) {
                                holder.tvMsg.setText(spannedMessage);
                            }
                        }
                    });

                    if (success) {
                        fail = false;
                    }
                }
            }

            // Reached when there are no emotes, the context is null, or build returned false. In
            // those cases the raw message is shown.
            if (fail) {
                String message = msg.getMessage();
                holder.tvMsg.setText(message);
            }
        } catch (Exception e) {
        }
    }
}
