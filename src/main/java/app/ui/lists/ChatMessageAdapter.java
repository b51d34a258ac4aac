/*
 * Feeds a RecyclerView with chat entries, using one of three layouts per entry: info notices, chat
 * lines from this device and chat lines from others. The sender is the part of an item's extra
 * before the first underscore, compared with the device's Android ID. That same comparison picks
 * the layout in getItemViewType and the name color in onBindViewHolder. Chat text is indented by
 * the rendered width of the sender label, so the message starts after it.
 */
package app.ui.lists;

import app.model.MessageType;

import android.util.DisplayMetrics;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.telnotix.link.R;
import com.telnotix.link.RSApp;
import com.telnotix.link.server.RemoteStreamService;

import app.game.SelectedItem;

import java.util.List;

import app.util.AppInfo;

import app.util.UiUtils;

import app.viewmodel.LobbyViewModel;

public class ChatMessageAdapter extends RecyclerView.Adapter<ChatMessageAdapter.ChatViewHolder> {


    List<SelectedItem> messages;
    LobbyViewModel callback;
    MessageType messageType;

    public ChatMessageAdapter(List<SelectedItem> messages, LobbyViewModel callback) {
        this.messages = messages;
        this.callback = callback;
    }


    /**
     * Returns the extra up to the first underscore, so "abc_7" gives "abc". With no underscore the
     * whole extra is returned. The extra must be non-null.
     */
    private String getSenderName(SelectedItem item) {
        String senderName;

        if (item.getExtra().contains("_")) {
            int delimiter = item.getExtra().indexOf("_");
            senderName = item.getExtra().substring(0, delimiter);
        } else {
            senderName = item.getExtra();
        }

        return senderName;
    }


    @Override
    public int getItemViewType(int position) {

        SelectedItem messageItem = messages.get(position);


        MessageType messageType = messageItem.getItem().getMsgType();

        // Chat from other senders, and any type that is neither chat nor info, use the incoming
        // layout.
        int messageViewType = ViewType.INCOMING.getValue();

        if (messageType == MessageType.MESSAGE_TYPE_CHAT) {
            String sender = getSenderName(messageItem);
            if (isOwnMessage(sender)) {
                messageViewType = ViewType.OUTGOING.getValue();
            }
        } else if (messageType == MessageType.MESSAGE_TYPE_INFO) {
            messageViewType = ViewType.INFO.getValue();
        }


        return messageViewType;
    }

    /**
     * The numbers are the RecyclerView view type codes, and onCreateViewHolder maps each one back
     * to a layout.
     */
    public enum ViewType {
        OUTGOING(100), INCOMING(200), INFO(300);

        private final int value;

        private ViewType(int value) {
            this.value = value;
        }


        public int getValue() {
            return value;
        }

    }

    @Override
    public void onBindViewHolder(ChatViewHolder holder, final int position) {

        SelectedItem messageItem = messages.get(position);

        // Overwritten on every bind, so the field only reflects the last item bound.
        messageType = messageItem.getItem().getMsgType();

        if (messageType == MessageType.MESSAGE_TYPE_INFO) {
            holder.messageContent.setText(messageItem.getLabel());
            holder.userName.setText("");
        } else {

            // The label shows the item's detail plus a colon, while ownership is judged from the
            // extra.
            String users = (messageItem.getDetail() + ":");
            holder.userName.setText(users);


            if (isOwnMessage(getSenderName(messageItem))) {
                // Own messages use white. Others get a color that RemoteStreamService looks up
                // from the full extra.
                holder.userName.setTextColor(RSApp.getInstance().getResources().getColor(R.color.amd_white));
            } else {
                holder.userName.setTextColor(RemoteStreamService
                        .getInstance().getChatColor(messageItem.getExtra()));
            }

            holder.userName.setSelected(true);
            DisplayMetrics displayMetrics = holder.userName.getContext().getResources().getDisplayMetrics();
            // Measuring here makes getMeasuredWidth usable before layout. The indent is that width
            // plus 20, so a label 80 wide gives an indent of 100.
            holder.userName.measure(displayMetrics.widthPixels, displayMetrics.heightPixels);
            int spaceWidth = 20;

            int indentation = holder.userName.getMeasuredWidth() + spaceWidth;
            // A leading space goes before the label, and UiUtils.createIndentedText receives the
            // indent and 0.
            String message = " " + messageItem.getLabel();
            holder.messageContent.setText(UiUtils.createIndentedText(message, indentation, 0));
        }

    }

    @Override
    public ChatViewHolder onCreateViewHolder(ViewGroup viewGroup, int viewType) {

        View view;
        LayoutInflater inflater = LayoutInflater.from(viewGroup.getContext());

        // Any code other than the three ViewType values ends in an IllegalArgumentException.
        if (viewType == ViewType.INCOMING.getValue()) {
            view = inflater.inflate(R.layout.holder_chat_msg_incoming_item,
                    viewGroup, false);

        } else if (viewType == ViewType.OUTGOING.getValue()) {
            view = inflater.inflate(R.layout.holder_chat_msg_outcoming_item,
                    viewGroup, false);
        } else if (viewType == ViewType.INFO.getValue()) {
            view = inflater.inflate(R.layout.holder_chat_msg_info_item,
                    viewGroup, false);
        } else {
            view = inflater.inflate(R.layout.holder_chat_msg_outcoming_item,
                    viewGroup, false);
            throw new IllegalArgumentException("Unknown Message view type");
        }


        return new ChatViewHolder(view);
    }

    /**
     * Compares against the Android ID from AppInfo, so senderName must be non-null.
     */
    private boolean isOwnMessage(String senderName) {
        return senderName.equals(AppInfo.getAndroidId());
    }

    @Override
    public int getItemCount() {
        return messages.size();
    }

    /**
     * Only swaps the list reference; no change notification is sent here.
     */
    public void setMessages(List<SelectedItem> items) {
        messages = items;
    }


    public static class ChatViewHolder extends RecyclerView.ViewHolder {

        TextView userName;
        TextView messageContent;


        private View itemView;

        public ChatViewHolder(View itemView) {
            super(itemView);
            bindViews(itemView);
            this.itemView = itemView;
        }


        private void bindViews(View view) {
            userName = view.findViewById(R.id.tvUserName);
            messageContent = view.findViewById(R.id.tvMessageContent);
        }

    }
}
