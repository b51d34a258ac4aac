/*
 * Drives the invite-code screen: it starts an invite connection, publishes the code the server
 * returns and counts down the seconds until that code expires. generateCode connects through the
 * ConnectActivity-scoped ConnectViewModel and registers for server status changes. The first
 * invite-code status starts a one-second Timer whose task decrements mToExpire and, at zero, asks
 * ConnectViewModel to refresh the invite and restarts the countdown from the new expiry. Updates
 * after construction use postValue because they come from the timer thread or server callbacks.
 * Losing the connection sets mConnectionLost and stops the timer, and releaseInvite stops the
 * timer, unregisters and disconnects.
 */
package com.telnotix.link.viewmodel;

import android.app.Application;

import androidx.lifecycle.AndroidViewModel;
import androidx.lifecycle.MutableLiveData;
import androidx.lifecycle.ViewModelProvider;

import com.telnotix.link.model.ConnectionInfo;
import com.telnotix.link.other.RadeonLog;
import com.telnotix.link.server.RadeonMobile;
import com.telnotix.link.view.activities.ConnectActivity;

import java.util.Date;
import java.util.Timer;
import java.util.TimerTask;

public class GenerateCodeViewModel extends AndroidViewModel implements RadeonMobile.OnRadeonMobile {
    private static final String s_TAG = "*GenerateCodeViewModel";
    private MutableLiveData<String> mInviteCode = new MutableLiveData<>();
    private MutableLiveData<Integer> mToExpire = new MutableLiveData<>();
    private MutableLiveData<Boolean> mConnectionLost = new MutableLiveData<>();
    /**
     * Tick period in milliseconds; TOTAL_TIME is the countdown cap in seconds.
     */
    private static int REFRESH_TIME = 1000;
    public static final int TOTAL_TIME = 60;
    private Timer mTimer;
    private boolean mStartedGenerating;

    public GenerateCodeViewModel(Application app) {
        super(app);
        mToExpire.setValue(TOTAL_TIME);
    }

    public MutableLiveData<String> getInviteCode() {
        return mInviteCode;
    }

    public MutableLiveData<Integer> getToExpire() {
        return mToExpire;
    }

    public MutableLiveData<Boolean> isConnectionLost() { return mConnectionLost; }

    TimerTask mTimerTask  = new TimerTask() {
        @Override
        public void run() {
            // Counts down one second from the last value; observers only ever see a value clamped
            // to the range 0 to TOTAL_TIME.
            int toExpire = mToExpire.getValue() - 1;
            mToExpire.postValue(Math.min(Math.max(0,toExpire), TOTAL_TIME));
            if (toExpire <= 0) {
                // When the count reaches zero, a refresh is requested and the countdown
                // restarts from the new expiry; a failed refresh restarts it from TOTAL_TIME.
                mToExpire.postValue(refreshInviteInfo());
            }
        }
    };

    public void generateCode(ConnectionInfo connectionParameters) {
        // Nothing resets this flag, so only the first call on an instance connects.
        if (mStartedGenerating) {
            return;
        }
        mStartedGenerating = true;

        RadeonMobile.getInstance().AddListener(this);

        ConnectViewModel vm = new ViewModelProvider(ConnectActivity.getInstance()).get(ConnectViewModel.class);
        connectionParameters.setInviteFlag(1);

        vm.performConnect(connectionParameters, connectionParameters.isInternetEnabled());
    }

    public void releaseInvite() {
        if(mTimer != null) { mTimer.cancel(); }
        RadeonMobile.getInstance().RemoveListener(this);
        ConnectViewModel vm = new ViewModelProvider(ConnectActivity.getInstance()).get(ConnectViewModel.class);
        vm.performDisconnect();
    }

    @Override
    protected void onCleared() {
        if(mTimer != null) { mTimer.cancel(); }
        super.onCleared();
    }

    private int next_timer_secs(long expiry_time){

        Date date = new Date(System.currentTimeMillis());
        long nowInMillis = date.getTime() / 1000;
        // Current Unix time in whole seconds, passed through a string to an Integer before
        // widening back to long.
        long expiryTimeInSeconds = Integer.valueOf(String.valueOf(nowInMillis));

        long toExpire = expiry_time - expiryTimeInSeconds;

        // Only the upper end is capped: with now at 1000, an expiry of 1045 gives 45, 1200 gives
        // 60, and an expiry already passed gives a negative count.
        if (toExpire > TOTAL_TIME) {
            toExpire = TOTAL_TIME;
        }

        return (int) toExpire;
    }
    
    private void startTimer(int time_sec){
        // Time to start/restart timer
        if(mTimer != null) { mTimer.cancel(); }
        mToExpire.postValue(time_sec);
        mTimer = new Timer();

        // Ticks start one period after scheduling and repeat every REFRESH_TIME milliseconds on
        // the Timer's own thread.
        mTimer.scheduleAtFixedRate(mTimerTask, REFRESH_TIME, REFRESH_TIME);
    }

    private int refreshInviteInfo() {
        int next_time = TOTAL_TIME;

        ConnectViewModel vm = new ViewModelProvider(ConnectActivity.getInstance()).get(ConnectViewModel.class);

        // On success the new code is published, and the next countdown comes from its expiry time.
        if (vm.refreshInviteInfo()) {

            ConnectionInfo connectionInfo =
                    RadeonMobile.getInstance().GetCurrentConnectionInfo();

            mInviteCode.postValue(connectionInfo.getInviteCode());
            next_time = next_timer_secs(connectionInfo.getInviteExpiryTime());

            RadeonLog.INSTANCE.d(s_TAG, "Invite code refreshed, Expiry Time:" + connectionInfo.getInviteExpiryTime());
        } else {
            RadeonLog.INSTANCE.d(s_TAG, "vm.refreshInviteInfo() == false");
        }

        return next_time;
    }

    @Override
    public void onChangedServerStatus(final RadeonMobile.RADEONMOBILE_CONNECTION_STATUS ConnectionStatus) {
        switch (ConnectionStatus) {
            case CONNECTION_STATUS_INVITE_CODE:
                ConnectionInfo connectionInfo = RadeonMobile.getInstance().GetCurrentConnectionInfo();
                mInviteCode.postValue(connectionInfo.getInviteCode());

                // An existing timer is reused, and only its remaining seconds are replaced.
                if(mTimer != null) {
                    mToExpire.postValue(next_timer_secs(connectionInfo.getInviteExpiryTime()));
                }
                else
                {
                    // no timer running yet: start it
                    startTimer(next_timer_secs(connectionInfo.getInviteExpiryTime()));
                }

                RadeonLog.INSTANCE.d(s_TAG, "Invite code received, Expiry Time:" + connectionInfo.getInviteExpiryTime());

                break;

            case CONNECTION_STATUS_NOT_CONNECTED:
                //disconnected
                RadeonLog.INSTANCE.d(s_TAG, "onChangedServerStatus Connection is lost");
                mConnectionLost.postValue(true);

                // Stops the countdown so the task no longer refreshes the invite once the
                // connection is gone.
                if(mTimer != null) { mTimer.cancel(); }
                break;
        }
    }
}
