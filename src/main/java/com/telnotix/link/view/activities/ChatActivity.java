/*
 * Shows the streaming chat from LobbyViewModel's adapter, sends typed messages, and keeps the list
 * scrolled to the newest entry. Each change of the lobby-ready LiveData scrolls to the bottom. The
 * screen closes when the server reports no connection. The status listener is added in onCreate
 * and removed either in onPause when the activity is finishing or in onDestroy.
 */
package com.telnotix.link.view.activities;

import android.os.Bundle;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;

import androidx.appcompat.widget.Toolbar;
import androidx.lifecycle.ViewModelProvider;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import app.util.UiUtils;
import app.viewmodel.LobbyViewModel;

import com.telnotix.link.R;
import com.telnotix.link.server.RemoteStreamService;
import com.telnotix.link.server.ServerStatusManager;

import decoration.SpacingItemDecoration;

import base.BaseActivity;

public class ChatActivity extends BaseActivity implements ServerStatusManager.ServerStatusListener {


    Toolbar toolbar;
    RecyclerView chatList;
    EditText inputField;
    ImageView sendButton;

    /**
     * Set in onCreate to the latest chat screen.
     */
    private static ChatActivity instance;
    private LobbyViewModel viewModel;


    private void bindViews() {
        toolbar = findViewById(R.id.toolbar);
        chatList = findViewById(R.id.rvChat);
        inputField = findViewById(R.id.etInputMessage);
        sendButton = findViewById(R.id.ivSendMessage);
    }


    /**
     * Scrolls to the last adapter position, so with 5 messages it goes to position 4. It does
     * nothing when there is no view model, no adapter, or no items.
     */
    public void scrollToBottom() {
        if (viewModel != null && viewModel.getLobbyAdapter() != null && viewModel.getLobbyAdapter().getItemCount() > 0) {
            chatList.scrollToPosition(viewModel.getLobbyAdapter().getItemCount() - 1);
        }
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.setPageName("ChatPage");
        super.onCreate(savedInstanceState);
        instance = this;
        setContentView(R.layout.activity_chat);
        bindViews();
        setSupportActionBar(toolbar);

        viewModel = new ViewModelProvider(this).get(LobbyViewModel.class);
        viewModel.getLobbyReadyLive().observe(this, this::onMessagesChanged);
        ServerStatusManager.getInstance().addStatusListener(this);

        LinearLayoutManager layoutManager = new LinearLayoutManager(this, LinearLayoutManager.VERTICAL, false);
        // Stacking from the end keeps a short conversation against the bottom, next to the input
        // field.
        layoutManager.setStackFromEnd(true);
        // Puts a fixed gap of 8 between chat entries.
        chatList.addItemDecoration(new SpacingItemDecoration(8));
        chatList.setLayoutManager(layoutManager);
        chatList.setAdapter(viewModel.getLobbyAdapter());
        scrollToBottom();

        sendButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                String msg;
                // Trimming turns whitespace-only input into an empty string, which is not sent.
                msg = inputField.getText().toString().trim();
                if (msg.isEmpty() || msg.equals("")) {

                } else {
                    // Both callbacks are empty, so the screen shows no reaction to a send
                    // succeeding or failing.
                    viewModel.sendMessage(msg, new RemoteStreamService.StreamStartCallback() {
                        @Override
                        public void onSuccess() {

                        }

                        @Override
                        public void onFailure() {

                        }
                    });
                }
                // The field is cleared whether or not a message was sent, so whitespace-only input
                // is also wiped.
                inputField.getText().clear();
            }
        });
    }

    @Override
    public void onPause(){
        super.onPause();
        // The listener is removed here only when the activity is really finishing, not on
        // ordinary pauses; an activity destroyed by a rotation removes it in onDestroy.
        if(isFinishing()){
            ServerStatusManager.getInstance().removeStatusListener(this);
        }
    }

    @Override
    protected void onDestroy() {
        // The listener is removed before super.onDestroy, so no status change reaches a
        // half-destroyed screen.
        ServerStatusManager.getInstance().removeStatusListener(this);
        super.onDestroy();
    }

    @Override
    public void onPointerCaptureChanged(boolean hasCapture) {
    }

    @Override
    protected void onPostCreate(Bundle savedInstanceState) {
        super.onPostCreate(savedInstanceState);
        toolbar.setTitle(getString(R.string.streaming_chat));
        toolbar.setNavigationIcon(R.drawable.ic_left_arrow_white);
        toolbar.setNavigationOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });
        UiUtils.marqueeToolbarTitle(toolbar);
    }

    @Override
    public void onChangedServerStatus(ServerStatusManager.ConnectionStatus status) {
        switch (status) {
            case CONNECTION_STATUS_NOT_CONNECTED:
                finish();
                break;
        }
    }

    /**
     * The argument is ignored; every emission just scrolls to the newest message.
     */
    private void onMessagesChanged(Boolean lobbyReady) {
        scrollToBottom();
    }
}
