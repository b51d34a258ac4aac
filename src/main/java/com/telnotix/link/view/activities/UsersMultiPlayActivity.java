/*
 * Shows the users in a multiplayer session and lets this device hand out a guest or host invite
 * code, with a countdown bar for each code. MultiPlayUsersViewModel owns the user list adapter,
 * the invite codes, the timer and the connection-lost flag as LiveData, and the activity only
 * observes them and switches view visibility. Two listener lifecycles run side by side: the
 * ServerStatusManager listener is added in onCreate and removed in onDestroy, while the view
 * model's listeners are registered in onResume and torn down in onPause only when the activity is
 * finishing. Losing the server, through either path, or a successful disconnect of all guests
 * closes the screen.
 */
package com.telnotix.link.view.activities;

import android.os.Bundle;
import android.view.View;
import android.widget.Button;
import android.widget.TextView;

import androidx.appcompat.widget.Toolbar;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.lifecycle.Observer;
import androidx.lifecycle.ViewModelProvider;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.telnotix.link.R;
import com.telnotix.link.RSApp;
import com.telnotix.link.server.GrpcConnectionService;
import com.telnotix.link.server.ServerStatusManager;
import com.telnotix.link.view.views.performance.HorizontalProgressBar;

import app.viewmodel.MultiPlayUsersViewModel;

import decoration.SpacingItemDecoration;

import app.game.ConnectionInfo;
import app.game.VisibilityFlags;

import app.util.AppInfo;
import app.util.UiUtils;

import base.BaseActivity;

/**
 * Implements ServerStatusListener so a server status change reported by ServerStatusManager can
 * close this screen.
 */
public class UsersMultiPlayActivity extends BaseActivity implements ServerStatusManager.ServerStatusListener {
    private static UsersMultiPlayActivity instance = null;
    MultiPlayUsersViewModel viewModel;
    ServerStatusManager serverManager;
    /**
     * Read once from ServerStatusManager.getDevice() in onCreate and not refreshed afterwards.
     */
    ConnectionInfo serverInfo;

    Toolbar toolbar;
    RecyclerView usersList;
    ConstraintLayout inviteCodeContainer;
    ConstraintLayout usersOptions;
    Button disconnectAllButton;
    Button guestCodeButton;
    Button hostCodeButton;
    ConstraintLayout hostCodeHolder;
    ConstraintLayout guestCodeHolder;
    TextView noUsersInfo;
    TextView generatedHostCode;
    TextView generatedGuestCode;
    HorizontalProgressBar hostCodeProgressBar;
    HorizontalProgressBar guestCodeProgressBar;

    /**
     * Must run after setContentView, because findViewById searches the inflated layout and would
     * return null before it; it also wires the three buttons to their click handlers.
     */
    private void initViews() {
        toolbar = findViewById(R.id.toolbar);
        usersList = findViewById(R.id.rvUsers);
        inviteCodeContainer = findViewById(R.id.clInviteCodeContainer);
        usersOptions = findViewById(R.id.clUsersOptions);
        disconnectAllButton = findViewById(R.id.btnDisconnectAll);
        guestCodeButton = findViewById(R.id.btnInviteCodeGuest);
        hostCodeButton = findViewById(R.id.btnInviteCodeHost);
        hostCodeHolder = findViewById(R.id.clInviteHostCodeHolder);
        guestCodeHolder = findViewById(R.id.clInviteGuestCodeHolder);
        noUsersInfo = findViewById(R.id.tvNoUsersInfo);
        generatedHostCode = findViewById(R.id.tvGeneratedHostCode);
        generatedGuestCode = findViewById(R.id.tvGeneratedGuestCode);
        hostCodeProgressBar = findViewById(R.id.pbGenerateHostCodeProgressBar);
        guestCodeProgressBar = findViewById(R.id.pbGenerateGuestCodeProgressBar);

        disconnectAllButton.setOnClickListener(this::onDisconnectAllClicked);
        guestCodeButton.setOnClickListener(this::onInviteGuestClicked);
        hostCodeButton.setOnClickListener(this::onInviteHostClicked);
    }

    /**
     * The bars show elapsed seconds out of the max of 60 set in onCreate, so 45 seconds left gives
     * progress 15 and 0 seconds left gives a full bar; both bars are updated even while hidden so
     * the next one shown is already current.
     */
    private void updateProgress(Integer secsLeft) {
        hostCodeProgressBar.setProgress(60 - secsLeft);
        guestCodeProgressBar.setProgress(60 - secsLeft);
    }

    /**
     * Recomputes visibility from the adapter's item count: the options row needs at least one user
     * and a connection that is not primary, and the empty-state text appears only at exactly zero
     * items.
     */
    private void updateUsersView() {
        // options
        if (
                viewModel.getUserAdapter().getItemCount() > 0 &&
                        GrpcConnectionService.getInstance().isNotPrimary()
        ) {
            usersOptions.setVisibility(View.VISIBLE);
            usersOptions.setVisibility(View.VISIBLE);
        } else {
            usersOptions.setVisibility(View.GONE);
        }

        // no users info
        if (viewModel.getUserAdapter().getItemCount() == 0)
            noUsersInfo.setVisibility(View.VISIBLE);
        else
            noUsersInfo.setVisibility(View.GONE);
    }

    /**
     * Swaps the invite area so only the guest code shows and the remaining button offers the host
     * code, tells the view model the guest role is selected, and seeds the bar from the current
     * timer value instead of waiting for the next tick.
     */
    public void showGuestInvite() {
        guestCodeHolder.setVisibility(View.VISIBLE);
        hostCodeButton.setVisibility(View.VISIBLE);
        guestCodeButton.setVisibility(View.GONE);
        hostCodeHolder.setVisibility(View.GONE);

        viewModel.setHost(false);

        guestCodeProgressBar.setProgress(60 - viewModel.getTimerSecs().getValue());
    }

    /**
     * Mirror of showGuestInvite for the host code, with setHost(true) and the host progress bar.
     */
    public void showHostInvite() {
        hostCodeHolder.setVisibility(View.VISIBLE);
        guestCodeButton.setVisibility(View.VISIBLE);
        hostCodeButton.setVisibility(View.GONE);
        guestCodeHolder.setVisibility(View.GONE);

        viewModel.setHost(true);

        hostCodeProgressBar.setProgress(60 - viewModel.getTimerSecs().getValue());
    }

    @Override
    public void onChangedServerStatus(ServerStatusManager.ConnectionStatus connectionStatus) {
        // Only CONNECTION_STATUS_NOT_CONNECTED is handled; every other status is ignored.
        switch (connectionStatus) {
            case CONNECTION_STATUS_NOT_CONNECTED: {
                finish();
            }
            break;
        }
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        setPageName("UsersPage");
        super.onCreate(savedInstanceState);
        instance = this;
        // Both fields are read here, before the layout is set, and are not reassigned later in
        // this class.
        serverManager = ServerStatusManager.getInstance();
        serverInfo = serverManager.getDevice();
        setContentView(R.layout.activity_users_multi_play);
        initViews();

        setToolbar(toolbar);
        // Removed again in onDestroy, so a recreated activity does not leave its old registration.
        ServerStatusManager.getInstance().addStatusListener(this);

        // Neither code holder is visible until one of the invite buttons is pressed.
        hostCodeHolder.setVisibility(View.GONE);
        guestCodeHolder.setVisibility(View.GONE);

        // The max of 60 must match the 60 used in updateProgress and the show methods, or the bars
        // would no longer end full at zero seconds left.
        hostCodeProgressBar.setMax(60);
        guestCodeProgressBar.setMax(60);

        // The view model comes from ViewModelProvider scoped to this activity; addServerListener
        // is undone by removeServerListener in onPause once the activity is finishing.
        viewModel = new ViewModelProvider(this).get(MultiPlayUsersViewModel.class);
        viewModel.addServerListener();

        viewModel.getGuestInviteInfo().observe(this, new Observer<String>() {
            @Override
            public void onChanged(String inviteCode) {
                generatedGuestCode.setText(inviteCode);
            }
        });

        viewModel.getHostInviteInfo().observe(this, new Observer<String>() {
            @Override
            public void onChanged(String inviteCode) {
                generatedHostCode.setText(inviteCode);
            }
        });

        // A true value shows a disconnect toast and closes the screen; false does nothing.
        viewModel.getConnectionLost().observe(this, new Observer<Boolean>() {
            @Override
            public void onChanged(Boolean lost) {
                if(lost) {
                    AppInfo.showToast(RSApp.getInstance().getString(R.string.disc_from_server));
                    finish();
                }
            }
        });

        // The Boolean value itself is unused; any change just re-runs the visibility checks
        // because the user list may have changed.
        viewModel.getHasPendingUsers().observe(this, new Observer<Boolean>() {
            @Override
            public void onChanged(Boolean hasPending) {
                updateUsersView();
            }
        });

        // Each timer tick moves both countdown bars.
        viewModel.getTimerSecs().observe(this, secsLeft -> updateProgress(secsLeft));

        LinearLayoutManager layoutManager = new LinearLayoutManager(this, LinearLayoutManager.VERTICAL, false);
        usersList.addItemDecoration(new SpacingItemDecoration(8));
        usersList.setLayoutManager(layoutManager);
        // The list shows the view model's adapter, which is the same object updateUsersView counts
        // items from.
        usersList.setAdapter(viewModel.getUserAdapter());

        // Sets the initial visibility before any LiveData change arrives.
        updateUsersView();

        // The guest invite button is disabled when VisibilityFlags reports power not visible, and
        // its text color is changed to R.color.amd_80 in that case.
        boolean isPowerVisible = VisibilityFlags.instance.isPowerVisible();
        guestCodeButton.setEnabled(isPowerVisible);
        if(!isPowerVisible) {
            guestCodeButton.setTextColor(getResources().getColor(R.color.amd_80));
        }

        // Invite codes are offered only on non-remote connections.
        if (GrpcConnectionService.getInstance().isRemoteConnection()) {
            inviteCodeContainer.setVisibility(View.GONE);
        } else {
            inviteCodeContainer.setVisibility(View.VISIBLE);
        }
    }

    /**
     * Listeners are removed only when the activity is really closing, so a configuration change
     * keeps the view model's server listener; registerListeners in onResume runs again on return.
     */
    @Override
    protected void onPause() {
        super.onPause();
        if (isFinishing()) {
            viewModel.removeServerListener();
            viewModel.unregisterListeners();
        }
    }

    @Override
    protected void onDestroy() {
        ServerStatusManager.getInstance().removeStatusListener(this);
        super.onDestroy();
    }

    /**
     * Runs after onCreate has called setToolbar, so the title, back arrow and marquee apply to the
     * toolbar that is already installed; the back arrow simply finishes.
     */
    @Override
    protected void onPostCreate(Bundle savedInstanceState) {
        super.onPostCreate(savedInstanceState);
        toolbar.setTitle(getString(R.string.link_game));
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
    protected void onResume() {
        super.onResume();

        // onResume follows onCreate, so the view model is normally set; the check only keeps a
        // missing view model from crashing here.
        if (viewModel != null) {
            viewModel.registerListeners();
        }
    }

    private void onDisconnectAllClicked(View view) {
        disconnectAll();
    }

    private void onInviteGuestClicked(View view) {
        onInviteGuest();
    }

    private void onInviteHostClicked(View view) {
        onInviteHost();
    }

    /**
     * The screen closes only after the view model reports success; on failure nothing changes and
     * the user stays on the list.
     */
    public void disconnectAll () {
        viewModel.disconnectGuests(new MultiPlayUsersViewModel.ResultCallback() {
            @Override
            public void onSuccess() {
                finish();
            }

            @Override
            public void onFailure() { }
        });
    }

    public void onInviteGuest() {
        showGuestInvite();
    }

    public void onInviteHost() {
        showHostInvite();
    }
}
