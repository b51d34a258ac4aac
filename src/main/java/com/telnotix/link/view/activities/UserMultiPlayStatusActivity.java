/*
 * Shows one lobby user's status through UsersMultiPlayStatusViewModel: the status text and the
 * visibility of the error list follow LiveData, and the errors come from the view model's own
 * adapter. The nickname from the "user_nick_name" extra is given to the view model before
 * setErrorList runs. The view model's listener is only registered between onResume and onPause.
 * Disconnect asks the view model to drop the user and closes the screen at once.
 */
package com.telnotix.link.view.activities;

import android.os.Bundle;
import android.view.View;
import android.widget.Button;
import android.widget.TextView;

import androidx.appcompat.widget.Toolbar;
import androidx.lifecycle.ViewModelProvider;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.telnotix.link.R;

import app.viewmodel.UsersMultiPlayStatusViewModel;

import base.BaseActivity;

/**
 * One lobby user's status (opened from the users list with the extra "user_nick_name"): what the
 * user is doing, the stream settings the user cannot play, and a button that disconnects the user.
 */
public class UserMultiPlayStatusActivity extends BaseActivity {
    private UsersMultiPlayStatusViewModel viewModel;
    private String nickname;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        setPageName("UserMultiPlayStatus");
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_user_multi_play_status);
        // A missing extra gives null, which is then used unchanged as the title and as the
        // nickname sent to the view model.
        nickname = getIntent().getStringExtra("user_nick_name");

        Toolbar toolbar = findViewById(R.id.toolbar);
        setToolbar(toolbar);
        toolbar.setTitle(nickname);
        toolbar.setNavigationOnClickListener(v -> finish());

        viewModel = new ViewModelProvider(this).get(UsersMultiPlayStatusViewModel.class);
        TextView status = findViewById(R.id.tvUserStatus);
        RecyclerView errors = findViewById(R.id.rvUserErrors);
        errors.setLayoutManager(new LinearLayoutManager(this));
        errors.setAdapter(viewModel.getErrorAdapter());
        // Observers are tied to this activity's lifecycle: they receive values only while it is
        // started and are removed when it is destroyed.
        viewModel.getStatusTextLive().observe(this, status::setText);
        viewModel.getHasErrorsLive().observe(this, hasErrors -> errors.setVisibility(hasErrors ? View.VISIBLE : View.GONE));
        // The nickname must be set first, since setErrorList runs right after it.
        viewModel.setNickname(nickname);
        viewModel.setErrorList();

        Button disconnect = findViewById(R.id.btnDisconnectUser);
        disconnect.setOnClickListener(v -> {
            viewModel.disconnectUser(nickname);
            // The screen closes right after the request, without waiting for any result of the
            // disconnect.
            finish();
        });
    }

    @Override
    protected void onResume() {
        super.onResume();
        viewModel.registerListener();
    }

    @Override
    protected void onPause() {
        // The listener is removed before super.onPause, pairing with its registration in onResume,
        // so no callbacks arrive while the screen is paused.
        viewModel.removeListener();
        super.onPause();
    }
}
