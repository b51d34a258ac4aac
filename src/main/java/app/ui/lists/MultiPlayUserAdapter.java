/*
 * Lists multiplayer users in a RecyclerView, each row showing a display name, a status line from
 * the view model and a status color taken from the matching client entry in GrpcConnectionService.
 * The status text, the client lookup and the detail screen are all keyed by nickname, while the
 * disconnect action uses the user's id. When this device is not primary, users whose client entry
 * is not primary get an options menu. Its disconnect item calls back into the view model.
 */
package app.ui.lists;

import androidx.appcompat.view.ContextThemeWrapper;
import app.model.ClientInfo;
import app.model.ClientStatus;

import android.view.LayoutInflater;
import android.view.MenuItem;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.PopupMenu;
import android.widget.TextView;

import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.recyclerview.widget.RecyclerView;

import com.telnotix.link.R;
import com.telnotix.link.server.GrpcConnectionService;
import com.telnotix.link.view.activities.UserMultiPlayStatusActivity;

import app.game.UserItem;

import java.util.List;

import app.viewmodel.MultiPlayUsersViewModel;

public class MultiPlayUserAdapter extends RecyclerView.Adapter<MultiPlayUserAdapter.UserViewHolder> {

    List<UserItem> users;
    MultiPlayUsersViewModel presenter;

    public MultiPlayUserAdapter(List<UserItem> users, MultiPlayUsersViewModel presenter) {
        this.users = users;
        this.presenter = presenter;
    }

    @Override
    public void onBindViewHolder(UserViewHolder holder, final int position) {

        UserItem user = users.get(position);
        String userName = user.getNickname();
        String usName = "";
        // The nickname is shown unless it is the empty string, in which case the name is used.
        if (!"".equals(userName)) {
            usName = userName;
        } else {
            usName = user.getName();
        }

        holder.nameView.setText(usName);

        String status = presenter.getUserStatusText(user.getNickname());

        holder.statusView.setText(status);

        // With no matching client, the status text color is left as it was.
        ClientInfo info = GrpcConnectionService.getInstance().findServiceByName(user.getNickname());
        if (info != null) {
            // Clients reporting unsupported settings are shown in yellow, and all others in green.
            if (info.getClientStatus().equals(ClientStatus.STATUS_CANNOT_STREAM_UNSUPPORTED_SETTINGS)) {
                holder.statusView.setTextColor(holder.statusView.getContext().getResources().getColor(R.color.yellow));
            } else {
                holder.statusView.setTextColor(holder.statusView.getContext().getResources().getColor(R.color.green_ok));
            }
        }

        // Hidden first on every bind because holders are reused, and shown again only in the
        // branch below.
        holder.optionsButton.setVisibility(View.GONE);

        // The menu is offered only when this device is not primary and the target client is found
        // and is not primary.
        if (GrpcConnectionService.getInstance().isNotPrimary()) {
            ClientInfo clientInfo = GrpcConnectionService.getInstance().findServiceByName(user.getNickname());

            if (clientInfo != null && !clientInfo.getIsPrimary()) {
                holder.optionsButton.setVisibility(View.VISIBLE);

                holder.optionsButton.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        showUserMenu(v, user);
                    }
                });
            }
        }

        // Tapping the row opens UserMultiPlayStatusActivity with the nickname under the extra key
        // user_nick_name.
        holder.container.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                android.content.Intent deviceDetailIntent = new android.content.Intent(v.getContext(), UserMultiPlayStatusActivity.class);
                deviceDetailIntent.putExtra("user_nick_name", user.getNickname());
                v.getContext().startActivity(deviceDetailIntent);
            }
        });

    }

    @Override
    public UserViewHolder onCreateViewHolder(ViewGroup viewGroup, int i) {
        View view = LayoutInflater.from(viewGroup.getContext()).inflate(R.layout.holder_multi_play_user_item, viewGroup, false);
        return new UserViewHolder(view);
    }

    @Override
    public int getItemCount() {
        return users.size();
    }

    /**
     * Replaces the list reference only; no change notification is sent.
     */
    public void setUsers(List<UserItem> items) {
        users = items;
    }

    /**
     * The id is read before the menu opens and captured by the click listener.
     */
    private void showUserMenu(View v, UserItem userInfo) {

        final String id = userInfo.getId();

        // The popup takes its look from the AmdPopupMenu style through the theme wrapper.
        ContextThemeWrapper cWrapper = new ContextThemeWrapper(v.getContext(), R.style.AmdPopupMenu);
        PopupMenu popup = new PopupMenu(cWrapper, v);

        popup.setOnMenuItemClickListener(new PopupMenu.OnMenuItemClickListener() {
            @Override
            public boolean onMenuItemClick(MenuItem item) {
                // Every item click counts as handled, but only disconnect_user does anything.
                switch (item.getItemId()) {
                    case R.id.disconnect_user:
                        presenter.disconnectUser(id);
                        return true;
                    default:
                        return true;
                }
            }
        });

        popup.inflate(R.menu.multiplay_user_contex_menu);
        popup.show();
    }

    public static class UserViewHolder extends RecyclerView.ViewHolder {

        ConstraintLayout container;
        TextView nameView;
        TextView statusView;
        ImageView optionsButton;

        public View itemView;

        public UserViewHolder(View itemView) {
            super(itemView);
            bindViews(itemView);
            this.itemView = itemView;
        }

        private void bindViews(View view) {

            container = view.findViewById(R.id.clUserDataContainer);
            nameView = view.findViewById(R.id.tvMultiPlayUserName);
            statusView = view.findViewById(R.id.tvMultiPlayUserStatus);
            optionsButton = view.findViewById(R.id.ivUserOptions);
        }
    }
}
