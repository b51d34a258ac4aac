/*
 * Displays chat messages held by the StreamChatHelper singleton, one row per message, each with a
 * one-letter avatar, the sender's name and the text. The item count and every row's message come
 * from that helper by position, so the adapter keeps no list of its own. Each part of a row is
 * bound in its own try block, so a failure in one part leaves the others bound.
 */
package com.telnotix.link.view.adapters.streaming;

import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.graphics.drawable.Drawable;
import android.graphics.drawable.GradientDrawable;
import android.graphics.drawable.ShapeDrawable;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.telnotix.link.R;
import com.telnotix.link.helpers.AvatarColorHelper;
import com.telnotix.link.helpers.ChatMsg;
import com.telnotix.link.helpers.StreamChatHelper;

public class StreamChatAdapter extends RecyclerView.Adapter {

    /**
     * Colors the avatar background in place according to its drawable type; any other drawable
     * type keeps its color. The color comes from AvatarColorHelper for the given letter, so users
     * sharing an initial share a color.
     */
    private void applyAvatarColor(TextView tv, String name) {
        try {
            Drawable background = tv.getBackground();
            int color = AvatarColorHelper.instance.getColor(name);
            if (background instanceof ShapeDrawable) {
                ShapeDrawable shape = (ShapeDrawable) background;
                shape.getPaint().setColor(color);
            } else if (background instanceof GradientDrawable) {
                ((GradientDrawable) background).setColor(color);
            } else if (background instanceof ColorDrawable) {
                ((ColorDrawable) background).setColor(color);
            }
        } catch (Exception ignored) {
        }
    }

    private void bindMessage(HolderView hView, ChatMsg msg) {
        try {
            String text = msg.getMessage();
            hView.tvMsg.setText(text);
        } catch (Exception ignored) {
        }
    }

    private void bindName(HolderView hView, ChatMsg msg) {
        try {
            String user = msg.getUser();
            hView.tvName.setText(user + ":");
            String colorValue = msg.getColor();
            // An empty color string falls back to white; a string parseColor cannot read makes it
            // throw, and the name keeps whatever color it had before.
            if (colorValue.length() > 0) {
                int color = Color.parseColor(colorValue);
                hView.tvName.setTextColor(color);
            } else {
                hView.tvName.setTextColor(Color.WHITE);
            }
        } catch (Exception ignored) {
        }
    }

    private void bindAvatar(HolderView hView, ChatMsg msg) {
        try {
            // An empty user name throws here, and the avatar view keeps its previous content.
            String avatar = msg.getUser().substring(0,1);
            hView.tvAvatar.setText(avatar);
            applyAvatarColor(hView.tvAvatar, avatar);
        } catch (Exception ignored) {
        }
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder viewHolder, int position) {
        HolderView hView = (HolderView) viewHolder;
        ChatMsg msg = StreamChatHelper.instance.getMsg(position);
        // With no message at this position the row keeps whatever a recycled holder last showed.
        if (msg == null)
            return;

        bindAvatar(hView, msg);
        bindName(hView, msg);
        bindMessage(hView, msg);
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View view = View.inflate(parent.getContext(), R.layout.holder_chat_msg, null);
        return new HolderView(view);
    }


    @Override
    public int getItemCount() {
        return StreamChatHelper.instance.getMsgCount();
    }

    public class HolderView extends RecyclerView.ViewHolder {

        private View view;

        @BindView(R.id.tvAvatar) TextView tvAvatar;
        @BindView(R.id.tvName) TextView tvName;
        @BindView(R.id.tvMsg) TextView tvMsg;

        public HolderView(View v) {
            super(v);

            ButterKnife.bind(this, v);
            view = v;
        }
    }
}
