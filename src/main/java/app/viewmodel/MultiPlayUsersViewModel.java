/*
 * Drives a multiplayer lobby screen by mirroring the connection service's lobby into a user
 * adapter and LiveData for pending guests, host and guest invite identifiers, an invite countdown
 * and a lost-connection flag. Invite info arriving through onInviteInfo publishes the identifier
 * and starts or resets a one-second timer, whose task counts timerSecs down and requests fresh
 * invite info at zero. Disconnect callbacks rebuild the user list from the lobby, and a
 * not-connected server status raises connectionLost and stops the countdown. Guest removal deletes
 * clients one at a time before destroying the lobby. Listeners are added and removed through
 * paired methods, and onCleared stops the timer.
 */
package app.viewmodel;

import app.game.UserItem;
import app.model.ClientInfo;
import app.model.HostSession;
import app.ui.lists.MultiPlayUserAdapter;
import app.util.DebugLog;
import android.app.Activity;
import android.app.Application;
import android.widget.Toast;

import androidx.lifecycle.AndroidViewModel;
import androidx.lifecycle.MutableLiveData;

import com.telnotix.link.R;
import com.telnotix.link.server.GrpcConnectionService;
import com.telnotix.link.server.ServerStatusManager;
import com.telnotix.link.view.activities.LobbyActivity;
import com.telnotix.link.view.activities.MainActivity;

import base.BaseActivity;

import java.util.ArrayList;
import java.util.Date;
import java.util.List;
import java.util.Timer;
import java.util.TimerTask;

public class MultiPlayUsersViewModel extends AndroidViewModel implements GrpcConnectionService.DisconnectListener, ServerStatusManager.ServerStatusListener, GrpcConnectionService.InviteListener {
    private static String TAG = "UsersMultiPlayViewModel";
    private boolean isHost;
    private MutableLiveData<Boolean> hasPendingUsers = new MutableLiveData<>();
    private MutableLiveData<String> hostInviteInfo = new MutableLiveData<>();
    private MutableLiveData<String> guestInviteInfo = new MutableLiveData<>();
    private MutableLiveData<Integer> timerSecs = new MutableLiveData<>();
    MultiPlayUserAdapter userAdapter;
    private MutableLiveData<Boolean> connectionLost = new MutableLiveData<>();

    private static int POLL_INTERVAL_MS = 1000;
    private Timer timer;

    /**
     * Runs once per second on the Timer's background thread, so it posts rather than sets. It
     * reads the last value, subtracts one and posts the result clamped to 0..60; for example 1
     * becomes 0 and triggers a refresh, and while the value stays at 0 every tick computes -1 and
     * requests invite info again.
     */
    TimerTask expireTask = new TimerTask() {
        @Override
        public void run() {
            int timer_sec = timerSecs.getValue() - 1;
            DebugLog.INSTANCE.debug(TAG, String.format("toExpire=%d", timer_sec));
            timerSecs.postValue(Math.min(Math.max(0, timer_sec), 60));
            if (timer_sec <= 0) {
                refreshInviteInfo(isHost);
            }
        }
    };

    public interface ResultCallback {
        void onSuccess();
        void onFailure();
    }

    /**
     * Deletes the first client, removes it from the list whatever the result, and recurses on the
     * rest, so the list passed in is consumed. Once the list is empty the lobby is destroyed and
     * only that outcome reaches callback: with two guests there are two deleteClient calls, then
     * destroyLobby, and a failed delete is not reported.
     */
    private void disconnectUsers(List<ClientInfo> list, ResultCallback callback) {
        if (list.size() > 0) {
            GrpcConnectionService.getInstance().deleteClient(list.get(0).getClientToken(), new GrpcConnectionService.RequestCallback() {
                @Override
                public void onFailure() {
                    list.remove(0);
                    disconnectUsers(list, callback);
                }

                @Override
                public void onSuccess() {
                    list.remove(0);
                    disconnectUsers(list, callback);


                }
            });
        } else {
            disconnectAllUsers(callback);
        }
    }

    /**
     * timerSecs starts at 60 so the first expireTask tick has a value to decrement;
     * updateUsers(false) fills the list through the direct, non-posting path.
     */
    public MultiPlayUsersViewModel(Application application) {
        super(application);

        hostInviteInfo.setValue("");
        guestInviteInfo.setValue("");
        ServerStatusManager.getInstance().addStatusListener(this);
        userAdapter = new MultiPlayUserAdapter(new ArrayList<>(),this);
        timerSecs.setValue(60);
        updateUsers(false);
    }

    /**
     * Prefers the lobby activity and falls back to the main activity when no lobby instance
     * exists; used for UI-thread posting and string lookup.
     */
    private Activity getActivity() {
        BaseActivity activity = LobbyActivity.getInstance();
        return activity == null ? MainActivity.getInstance() : activity;
    }

    /**
     * Turns an absolute expiry in epoch seconds into seconds left, capped at 60 but not floored:
     * an expiry 90 s away gives 60, one 25 s away gives 25, and a past expiry gives a negative
     * value.
     */
    private int computeRemainingSecs(long endtime_sec) {
        long now_millis = System.currentTimeMillis();
        Date now_date = new Date(now_millis);
        String now_epoch_secs = String.valueOf(now_date.getTime() / 1000);
        long timer_sec = endtime_sec - Integer.valueOf(now_epoch_secs);
        DebugLog.INSTANCE.debug(TAG, "next_timer_secs: timer_sec" + String.valueOf(timer_sec));
        return (timer_sec > 60) ? 60 : (int)timer_sec;
    }

    private void refreshInviteInfo(boolean isHost) {
        DebugLog.INSTANCE.debug(TAG, String.format("refreshInviteInfoAsync.isHost=%b", isHost));
        GrpcConnectionService.getInstance().refreshInviteInfo(isHost);
    }

    /**
     * isActive is true when called from a background callback. The adapter's list and its refresh
     * then go through the UI thread and LiveData uses postValue; otherwise setValue is used directly.
     */
    private void updateUsers(boolean isActive) {
        // Every lobby client becomes a row, and hasPending turns true at the first non-primary
        // client. A lobby with only the primary client reports false, as does a missing session or
        // client list.
        List<UserItem> users = new ArrayList<>();
        boolean hasPending = false;

        HostSession session = GrpcConnectionService.getInstance().getLobbyInfo();

        if (session != null) {
            List<ClientInfo> clientItems = GrpcConnectionService.getInstance().getLobbyInfo().getClientInfoList();

            if (clientItems != null) {
                for (ClientInfo clientInfo : clientItems) {
                    users.add(new UserItem(clientInfo.getNickname(), clientInfo.getDeviceName(), clientInfo.getClientToken()));

                    if (!hasPending) {
                        if (!clientInfo.getIsPrimary()) {
                            hasPending = true;
                        }
                    }
                }
            }
        }

        if (isActive) {
            getActivity().runOnUiThread(() -> {
                userAdapter.setUsers(users);
                this.refreshUserList();
            });
            hasPendingUsers.postValue(hasPending);
        } else {
            userAdapter.setUsers(users);
            userAdapter.notifyDataSetChanged();
            hasPendingUsers.setValue(hasPending);
        }
    }

    /**
     * Cancels any earlier timer, publishes the starting seconds and schedules expireTask every
     * POLL_INTERVAL_MS, with the first run one interval from now.
     */
    private void startTimer(int timerSecs) {
        if (timer != null) {
            timer.cancel();
        }

        this.timerSecs.postValue(timerSecs);
        this.timer = new Timer();
        timer.scheduleAtFixedRate(expireTask, POLL_INTERVAL_MS, POLL_INTERVAL_MS);
    }
    /**
     * Posts the identifier to the host or guest LiveData according to the role. When a timer
     * already exists only the countdown value is replaced; otherwise the timer is started with it.
     * Synchronized so the null check and startTimer happen as one step across concurrent
     * callbacks.
     */
    @Override
    public synchronized void onInviteInfo(boolean isHost, String guid, long expireTime) {
        if (isHost) {
            hostInviteInfo.postValue(guid);
        } else {
            guestInviteInfo.postValue(guid);
        }

        int timer_sec = computeRemainingSecs(expireTime);
        DebugLog.INSTANCE.debug(TAG, String.format("refreshInviteInfoAsync.timer_sec=%d", timer_sec));

        if (this.timer != null) {
            this.timerSecs.postValue(timer_sec);
        } else {
            startTimer(timer_sec);
        }
    }

    public void registerListeners() {
        ServerStatusManager.getInstance().addStatusListener(this);
        GrpcConnectionService.getInstance().addInviteListener(this);
    }

    /**
     * Collects every non-primary client into a new list, which disconnectUsers then consumes
     * before destroying the lobby; callback reports only the lobby destruction.
     */
    public void disconnectGuests(ResultCallback callback) {
        List<ClientInfo> clients = GrpcConnectionService.getInstance().getLobbyInfo().getClientInfoList();
        List<ClientInfo> guestClients = new ArrayList<>();

        for (ClientInfo client : clients) {
            if (!client.getIsPrimary()) {
                guestClients.add(client);
            }
        }

        disconnectUsers(guestClients, callback);
    }

    /**
     * Stores the role that expireTask later refreshes for and requests invite info now; only a
     * guest also subscribes to invite info updates.
     */
    public void setHost(boolean isHost) {
        this.isHost = isHost;

        refreshInviteInfo(isHost);

        if (!isHost) {
            GrpcConnectionService.getInstance().subscribeToInviteInfo(isHost);
        }
    }

    /**
     * Falls back to the not_available string when the client is unknown or its status has no
     * matching case.
     */
    public String getUserStatusText(String clientId) {
        ClientInfo clientInfo = GrpcConnectionService.getInstance().findServiceByName(clientId);
        String status = getActivity().getString(R.string.not_available);

        if (clientInfo != null) {
            switch (clientInfo.getClientStatus()) {
                case STATUS_WAITING_IN_LOBBY:
                    status = getActivity().getString(R.string.waiting_in_lobby);
                    break;
                case STATUS_STREAMING:
                    status = getActivity().getString(R.string.streaming);
                    break;
                case STATUS_CANNOT_STREAM_UNSUPPORTED_SETTINGS:
                    status = getActivity().getString(R.string.can_not_stream);
                    break;
                default:
                    break;
            }
        }

        return status;
    }

    public void unregisterListeners() {
        ServerStatusManager.getInstance().removeStatusListener(this);
        GrpcConnectionService.getInstance().removeInviteListener(this);
    }

    @Override
    protected void onCleared() {
        if (this.timer != null) {
            this.timer.cancel();
        }
        super.onCleared();
    }

    /**
     * Only the not-connected status is handled: it raises connectionLost and stops the countdown
     * timer.
     */
    @Override
    public void onChangedServerStatus(ServerStatusManager.ConnectionStatus status) {
        switch (status) {
            case CONNECTION_STATUS_NOT_CONNECTED:
                DebugLog.INSTANCE.debug(TAG, "onChangedServerStatus Connection is lost");
                connectionLost.postValue(true);
                if (this.timer != null) {
                    this.timer.cancel();
                }
                break;
                default:
                    break;
        }
    }

    /**
     * Passes destroyLobby's outcome straight to the caller's callback.
     */
    private void disconnectAllUsers(ResultCallback callback) {
        GrpcConnectionService.getInstance().destroyLobby(new GrpcConnectionService.RequestCallback() {
            @Override
            public void onFailure() {
                callback.onFailure();
            }

            @Override
            public void onSuccess() {
                callback.onSuccess();
            }
        });
    }

    private void refreshUserList() {
        userAdapter.notifyDataSetChanged();
    }

    public void addServerListener() {
        GrpcConnectionService.getInstance().addDisconnectListener(this);
    }

    /**
     * A failed delete shows a toast and logs an error. Success only refreshes the adapter on the
     * UI thread of the current main activity and does not rebuild its user list.
     */
    public void disconnectUser(String clientToken) {
        GrpcConnectionService.getInstance().deleteClient(clientToken, new GrpcConnectionService.RequestCallback() {
            @Override
            public void onFailure() {
                Toast.makeText(getActivity(), "There is problem on deleting multi play user", Toast.LENGTH_SHORT).show();
                DebugLog.INSTANCE.error(TAG, "disconnectUser.error");
            }

            @Override
            public void onSuccess() {
                Activity activity = MainActivity.getCurrentActivity();
                activity.runOnUiThread(() -> this.refreshUsers());
            }

            private void refreshUsers() {
                getUserAdapter().notifyDataSetChanged();
            }
        });
    }

    public MutableLiveData<String> getGuestInviteInfo() {
        return guestInviteInfo;
    }

    public MutableLiveData<Boolean> getHasPendingUsers() {
        return hasPendingUsers;
    }

    public MutableLiveData<String> getHostInviteInfo() {
        return hostInviteInfo;
    }

    public MutableLiveData<Integer> getTimerSecs() {
        return timerSecs;
    }

    public MultiPlayUserAdapter getUserAdapter() {
        return userAdapter;
    }

    public MutableLiveData<Boolean> getConnectionLost() {
        return connectionLost;
    }

    public void removeServerListener() {
        GrpcConnectionService.getInstance().removeDisconnectListener(this);
    }

    //disconnect listener
    @Override
    public void onDisconnected() {
        //refresh Users after server disconnected
        updateUsers(true);
    }
}
