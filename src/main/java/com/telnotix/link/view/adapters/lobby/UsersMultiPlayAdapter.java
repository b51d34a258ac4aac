/*
 * Lists the players of a multiplayer session, one row per MultiPlayUser showing a name, a status
 * text and an options icon. onBindViewHolder takes the status text from the UserActions callback,
 * and the stream status and host rights from the ServerManager singleton. On the host, rows of
 * other users get an options icon whose popup menu asks UserActions to disconnect that user.
 * Tapping a row opens UserMultiPlayStatusActivity for that user name.
 */
package com.telnotix.link.view.adapters.lobby;

import protocol.StreamStatus;
import protocol.UserStatus;

import android.content.Intent;
import android.view.LayoutInflater;
import android.view.MenuItem;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.PopupMenu;
import android.widget.TextView;

import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.telnotix.link.R;
import com.telnotix.link.server.ServerManager;
import com.telnotix.link.view.activities.UserMultiPlayStatusActivity;

import themes.ThemedContext;

import callbacks.UserActions;

import java.util.List;

import models.MultiPlayUser;

public class UsersMultiPlayAdapter extends RecyclerView.Adapter<UsersMultiPlayAdapter.UsersViewHolder> {

    UserActions actions;
    List<MultiPlayUser> users;

    public UsersMultiPlayAdapter(List<MultiPlayUser> users, UserActions actions) {
        this.users = users;
        this.actions = actions;
    }

    private void showPopupMenu(View view, MultiPlayUser multiPlayUser) {

        // Read once when the menu is built, so the menu acts on the user this row showed when the
        // icon was tapped.
        final String userId = multiPlayUser.getId();

        ThemedContext wrapper = new ThemedContext(view.getContext(), R.style.AmdPopupMenu);

        PopupMenu popup = new PopupMenu(wrapper, view);

        popup.setOnMenuItemClickListener(new PopupMenu.OnMenuItemClickListener() {
            @Override
            public boolean onMenuItemClick(MenuItem item) {


                // Only disconnect_user triggers an action. Every item click, known or not, is
                // reported as handled by returning true.
                switch (item.getItemId()) {
                    case R.id.disconnect_user:
                        actions.disconnectUser(userId);
                        return true;
                }

                return true;
            }
        });
        popup.inflate(R.menu.multiplay_user_contex_menu);
        popup.show();
    }

    @Override
    public void onBindViewHolder(UsersViewHolder holder, int position) {
        MultiPlayUser user = users.get(position);

        String username = user.getUserName();

        // Only the empty string falls back to the display name; a null user name does not equal ""
        // and is set as is.
        if (!"".equals(username)) {
            holder.tvUserName.setText(username);
        } else {
            holder.tvUserName.setText(user.getDisplayName());
        }

        // Status text and colour are looked up by user name, even when the display name is the one
        // shown.
        holder.tvUserStatus.setText(actions.getStatusText(username));

        UserStatus userStatus = ServerManager.getInstance().getUserStatus(username);
        if (userStatus != null) {
            // Yellow marks a user who cannot stream because of unsupported settings, and any other
            // stream status is green. With no status known, the colour is left as it was.
            if(userStatus.getStreamStatus().equals(StreamStatus.STATUS_CANNOT_STREAM_UNSUPPORTED_SETTINGS)) {
                holder.tvUserStatus.setTextColor(holder.tvUserStatus.getContext().getResources().getColor(R.color.yellow));
            } else {
                holder.tvUserStatus.setTextColor(holder.tvUserStatus.getContext().getResources().getColor(R.color.green_ok));
            }
        }

        // Hidden on every bind because holders are recycled. Only a host sees the icon, and only
        // on rows whose status exists and is not the local user.
        holder.ivUserOptions.setVisibility(View.GONE);
        if (ServerManager.getInstance().isHost()) {
            UserStatus status = ServerManager.getInstance().getUserStatus(user.getUserName());

            if (status != null && !status.isSelf()) {
                holder.ivUserOptions.setVisibility(View.VISIBLE);
                holder.ivUserOptions.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        showPopupMenu(v, user);
                    }
                });
            }
        }

        // The user_nick_name extra carries the user name, not the display name, to the status
        // screen.
        holder.clUserDataContainer.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent intent = new Intent(v.getContext(), UserMultiPlayStatusActivity.class);
                intent.putExtra("user_nick_name", user.getUserName());
                v.getContext().startActivity(intent);
            }
        });
    }

    @Override
    public UsersViewHolder onCreateViewHolder(ViewGroup viewGroup, int i ) {
        View view = LayoutInflater.from(viewGroup.getContext())
                                  .inflate(R.layout.holder_multi_play_user_item, viewGroup, false);
        return new UsersViewHolder(view);
    }

    @Override
    public int getItemCount() {
        return users.size();
    }

    /**
     * Replaces the reference only, so the caller must notify the adapter afterwards for the list
     * to refresh.
     */
    public void setUsers(List<MultiPlayUser> users) {
        this.users = users;
    }

    public static class UsersViewHolder extends RecyclerView.ViewHolder {

        @BindView(R.id.clUserDataContainer)
        ConstraintLayout clUserDataContainer;
        @BindView(R.id.tvMultiPlayUserName)
        TextView tvUserName;
        @BindView(R.id.tvMultiPlayUserStatus)
        TextView tvUserStatus;
        @BindView(R.id.ivUserOptions)
        ImageView ivUserOptions;

        public View itemView;

        public UsersViewHolder(View view){
            super(view);
            ButterKnife.bind(this, view);
            itemView = view;
        }
    }
}
