/*
 * Keeps the live-streaming screen in step with the ReLive service. The constructor builds the list
 * of selectable social networks from the service's supported networks. refreshByState then
 * compares the service's flags with the held LiveStreamingState and picks which page to show.
 * After addListeners registers this object, the service reports changes through
 * onChangedReLiveState, and each refresh with a selected item restarts a one-second tick that
 * publishes elapsed time through mTimeState. Chat updates arrive through onRecvMessage and are
 * republished through mMessages. goLive checks login for the selected network and then sends a
 * target change and a start command, while stopStreaming sends a stop; removeListeners undoes what
 * addListeners registers.
 */
package com.telnotix.link.viewmodel;

import RadeonMobileAPI.Radeonmobileapi;

import android.app.Application;
import android.os.Handler;
import android.util.Log;

import androidx.lifecycle.AndroidViewModel;
import androidx.lifecycle.MutableLiveData;

import com.telnotix.link.R;
import com.telnotix.link.helpers.ChatMsg;
import com.telnotix.link.helpers.LiveMsgManager;
import com.telnotix.link.helpers.StreamChatHelper;
import com.telnotix.link.helpers.WeiboLiveHelper;
import com.telnotix.link.model.LiveStreamingState;
import com.telnotix.link.model.LiveStreamingTimeState;
import com.telnotix.link.model.SocialStreamingItem;
import com.telnotix.link.other.Utils;
import com.telnotix.link.server.GRPCReLiveService;
import com.telnotix.link.server.RadeonMobile;
import com.telnotix.link.view.activities.MainActivity;
import com.telnotix.link.view.adapters.streaming.SocialStreamingAdapter;
import com.telnotix.link.view.adapters.streaming.StreamChatAdapter;

import java.util.ArrayList;
import java.util.List;

public class LiveStreamingViewModel extends AndroidViewModel implements GRPCReLiveService.OnReLiveService, StreamChatHelper.ChatListner {

    private static String TAG = LiveStreamingViewModel.class.getSimpleName();

    private MutableLiveData<LiveStreamingState> mState = new MutableLiveData<>();
    private MutableLiveData<LiveStreamingTimeState> mTimeState = new MutableLiveData<>();
    private SocialStreamingAdapter mAdapter;
    private StreamChatAdapter mChatAdapter = new StreamChatAdapter();
    private ArrayList<SocialStreamingItem> mSocialList;
    private SocialStreamingItem mCurrentItem;
    /**
     * Shared service instance; its current ReLive state is read again in initList, refreshByState
     * and shouldLogIn rather than cached once.
     */
    GRPCReLiveService mReliveService = GRPCReLiveService.getInstance();

    /**
     * Elapsed stream time in milliseconds; setTimer seeds it from the service's duration in
     * seconds times 1000, and each tick adds 1000, so a duration of 65 starts at 65000 and moves
     * to 66000 after one tick.
     */
    long mStreamDuration = 0;
    /**
     * Repeats itself every 1000 ms once posted, advancing mStreamDuration by one second; setTimer
     * replaces any pending tick, and onCleared removes it.
     */
    Runnable mRunnableTick = new Runnable() {
        @Override
        public void run() {

            // With no activity instance the tick returns before re-posting itself, so the chain
            // stops until setTimer posts it again.
            if (MainActivity.getInstance() == null)
                return;

            // LiveData.setValue must run on the main thread, hence the hop through the activity.
            MainActivity.getInstance().runOnUiThread(new Runnable() {
                @Override
                public void run() {
                    //tick
                    LiveStreamingTimeState time = mTimeState.getValue();
                    // Only the first tick creates the time object; later ticks change the same
                    // instance and set it again so observers are notified.
                    if (time == null) {
                        time = new LiveStreamingTimeState();
                    }
                    time.setTime(Utils.toTimeRecorded(mStreamDuration));
                    mTimeState.setValue(time);
                }
            });

            mStreamDuration += 1000;
            mHandler.postDelayed(mRunnableTick, 1000);
        }
    };
    /**
     * Created with no Looper argument, so it posts to the looper of the thread that constructs the
     * view model.
     */
    Handler mHandler = new Handler();

    public LiveStreamingViewModel(Application application) {
        super(application);



        // Must run before the adapter is built, because the adapter is handed mSocialList itself.
        initList();

        // mState needs a value before refreshByState, which calls getPage on mState.getValue().
        state = new LiveStreamingState();
        mState.setValue(state);

        mAdapter = new SocialStreamingAdapter(getApplication(), mSocialList);

        mReliveState = mReliveService.GetCurrentReLiveState();


        refreshByState();

        // Seeds the messages LiveData with whatever the chat helper already holds.
        mMessages.setValue(StreamChatHelper.instance.getMessages());
        mChatAdapter.notifyDataSetChanged();
    }

    public MutableLiveData<LiveStreamingState> getState() {
        return mState;
    }

    public MutableLiveData<LiveStreamingTimeState> getTimeState() {
        return mTimeState;
    }

    public SocialStreamingAdapter getAdapter() {
        return mAdapter;
    }

    public StreamChatAdapter getChatAdapter() {
        return mChatAdapter;
    }

    /**
     * position indexes mSocialList, the list the adapter shows; an out-of-range value throws.
     */
    public void setCurrentItem(int position) {
        mCurrentItem = mSocialList.get(position);
    }

    public int getSelectedItemPosition() {
        // Returns -1 when nothing is selected, since the list never holds null.
        if(!mSocialList.contains(mCurrentItem)) return -1;
        return mSocialList.indexOf(mCurrentItem);
    }

    public String getSelectedSocialTitle() {
        if (mCurrentItem != null)
            return mCurrentItem.getSocialTitle();
        return "";
    }

    /**
     * Adds one item per supported network of the five handled kinds, in the order the service
     * lists them; other networks get no item, so a WEIBO target can never be matched in this list.
     */
    private void initList() {

        mSocialList = new ArrayList<>();

        Radeonmobileapi.GetReLiveStateResponse reliveState = mReliveService.GetCurrentReLiveState();
        for (Radeonmobileapi.SocialNetworkCaps sn : reliveState.getSupportedSocialNetworksList()) {
            //Twitch
            if (sn.getSocialNetwork() == Radeonmobileapi.SocialNetwork.TWITCH) {
                mSocialList.add(new SocialStreamingItem(getApplication().getResources().getString(R.string.twitch), R.mipmap.twitch, Radeonmobileapi.SocialNetwork.TWITCH));
            }

            //Youtube
            if (sn.getSocialNetwork() == Radeonmobileapi.SocialNetwork.YOUTUBE) {
                mSocialList.add(new SocialStreamingItem(getApplication().getResources().getString(R.string.youtube_live), R.mipmap.youtube, Radeonmobileapi.SocialNetwork.YOUTUBE));
            }

            //StageTen
            if (sn.getSocialNetwork() == Radeonmobileapi.SocialNetwork.STAGETEN) {
                mSocialList.add(new SocialStreamingItem(getApplication().getResources().getString(R.string.stageten), R.mipmap.stageten, Radeonmobileapi.SocialNetwork.STAGETEN));
            }

            //Restream
            if (sn.getSocialNetwork() == Radeonmobileapi.SocialNetwork.RESTREAM) {
                mSocialList.add(new SocialStreamingItem(getApplication().getResources().getString(R.string.restream), R.mipmap.restream, Radeonmobileapi.SocialNetwork.RESTREAM));
            }

            //Facebook
            if (sn.getSocialNetwork() == Radeonmobileapi.SocialNetwork.FACEBOOK) {
                mSocialList.add(new SocialStreamingItem(getApplication().getResources().getString(R.string.facebook), R.mipmap.facebook, Radeonmobileapi.SocialNetwork.FACEBOOK));
            }
        }
    }

    /**
     * Of the service callbacks, only onChangedReLiveState does any work.
     */
    @Override
    public void onChangedShareGalleryItem() {

    }

    @Override
    public void onChangedGalleryUpdatedEvent() {

    }

    @Override
    public void onChangedChats() {

    }

    @Override
    public void onChangedReLiveState() {
        // Takes a fresh full snapshot instead of applying a delta, so each refresh sees the
        // complete current state.
        mReliveState = mReliveService.GetCurrentReLiveState();
        refreshByState();
    }

    /**
     * Compares protobuf enum numbers and returns null when no list item matches, which leaves
     * mCurrentItem null.
     */
    private SocialStreamingItem getBySocialNetwork(Radeonmobileapi.SocialNetwork socialNetwork) {

        for (SocialStreamingItem sn : mSocialList) {
            if (sn.getNetwork().getNumber() == socialNetwork.getNumber()) {
                return sn;
            }
        }
        return null;
    }

    Radeonmobileapi.GetReLiveStateResponse mReliveState;
    private LiveStreamingState state;

    /**
     * Page 2 wins when ReLive is off, a recording is running or desktop recording is off;
     * otherwise page 1 when streaming, else page 0. For example, enabled, not recording, desktop
     * on and streaming gives page 1.
     */
    private void refreshByState() {

        // The field now points at the object held by mState, so the setters below change it in
        // place; notify only decides whether observers are told.
        state = mState.getValue();

        boolean notify = false;
        int page = mState.getValue().getPage();

        Log.d(TAG, String.format("refreshByState, isStreaming = %b", mReliveState.getIsStreaming()));

        //Update page
        if (state.getReliveEnabled() != mReliveState.getIsReliveEnabled()) {
            state.setReliveEnabled(mReliveState.getIsReliveEnabled());
            notify = true;
        }

        if (state.getRecordInProgress() != mReliveState.getIsRecording()) {
            state.setRecordInProgress(mReliveState.getIsRecording());
            notify = true;
        }


        if (state.getDesktopRecordingEnabled() != mReliveState.getIsDesktopRecordingEnabled()) {
            state.setDesktopRecordingEnabled(mReliveState.getIsDesktopRecordingEnabled());
            notify = true;
        }


        if (!state.getReliveEnabled() || state.getRecordInProgress() || !state.getDesktopRecordingEnabled()) {


            if (page != 2) {
                state.setPage(2);
                notify = true;
            }

        } else {

            if (mReliveState.getIsStreaming()) {

                if (page != 1) {

                    state.setPage(1);
                    notify = true;
                }

                //Update current item
                mCurrentItem = getBySocialNetwork(mReliveState.getCurrentStreamTarget());
            } else {
                if (page != 0) {
                    state.setPage(0);
                    notify = true;
                }
            }
        }

        // With no selection, icon, title, viewers and the timer are left as they are.
        if (mCurrentItem != null) {
            //Update current icon
            if (state.getIcon() != mCurrentItem.getSocialIcon()) {
                state.setIcon(mCurrentItem.getSocialIcon());
                notify = true;
            }

            //Update title
            if (!state.getTitle().equalsIgnoreCase(mCurrentItem.getSocialTitle())) {
                state.setTitle(mCurrentItem.getSocialTitle());
                notify = true;
            }

            //Update viewers
            int viewers = 0;

            // WEIBO viewer counts come from LiveMsgManager; every other network uses the service's
            // count.
            if (mCurrentItem.getNetwork() == Radeonmobileapi.SocialNetwork.WEIBO) {
                viewers = LiveMsgManager.instance.getOnlineViewers();
            } else {
                viewers = mReliveState.getStreamViewers();
            }

            if (state.getViewers() != viewers) {
                state.setViewers(viewers);
                notify = true;
            }

            //timer
            setTimer(mReliveState.getStreamingDuration() * 1000);
        }

        if (notify) {
            // setValue must run on the main thread.
            MainActivity.getInstance().runOnUiThread(new Runnable() {
                @Override
                public void run() {
                    mState.setValue(state);
                }
            });
        }
    }

    /**
     * Each call removes the pending tick before posting, so only one tick chain runs.
     */
    private void setTimer(long duration) {
        mStreamDuration = duration;
        mHandler.removeCallbacks(mRunnableTick);
        mHandler.post(mRunnableTick);
    }

    @Override
    protected void onCleared() {
        // Stops the tick chain so it does not keep re-posting after the view model is cleared.
        mHandler.removeCallbacks(mRunnableTick);
        super.onCleared();
    }

    //Messages
    MutableLiveData<List<ChatMsg>> mMessages = new MutableLiveData<>();

    public MutableLiveData<List<ChatMsg>> getMessages() {
        return mMessages;
    }

    @Override
    public void onPreRecvMessage() {

    }

    @Override
    public void onRecvMessage() {
        // The adapter is notified before the LiveData is set with the helper's current list.
        MainActivity.getInstance().runOnUiThread(new Runnable() {
            @Override
            public void run() {
                mChatAdapter.notifyDataSetChanged();
                mMessages.setValue(StreamChatHelper.instance.getMessages());
            }
        });
    }

    /**
     * Two-outcome callback that shouldLogIn answers for a single network.
     */
    interface OnShouldLogInCheck {
        void shouldLogIn();

        void loggedIn();
    }

    public void goLive() {

        // Without a selected network there is nothing to start.
        if (mCurrentItem == null) return;

        if (mChatAdapter != null) {
            // Drops the previous session's chat before a new stream begins.
            StreamChatHelper.instance.clearMsg();
            mChatAdapter.notifyDataSetChanged();
        }
        shouldLogIn(mCurrentItem.getNetwork(), new OnShouldLogInCheck() {
            @Override

            public void shouldLogIn() {
                MainActivity.getInstance().runOnUiThread(new Runnable() {
                    @Override
                    public void run() {
                        // A separate object from the state field, with only the initializing flag
                        // set, replaces the value in mState.
                        LiveStreamingState state = new LiveStreamingState();
                        state.setInitializeStreaming(true);

                        mState.setValue(state);
                    }
                });
                // Streaming starts only after a successful login; a failed login does nothing
                // further.
                Utils.showLogInDialog(MainActivity.getInstance(), mCurrentItem.getNetwork(), new Utils.OnSocialLogInFinished() {
                    @Override
                    public void loggedIn() {


                        startStreaming(mCurrentItem.getNetwork());
                    }

                    @Override
                    public void loginFailed() {
                    }
                });
            }

            @Override
            public void loggedIn() {


                startStreaming(mCurrentItem.getNetwork());

            }
        });

        mState.setValue(state);
    }

    /**
     * Chat is started only when connected and the service is initialized; any exception is printed
     * and ignored.
     */
    public void addListeners() {
        StreamChatHelper.instance.registerListener();
        WeiboLiveHelper.instance.registerListener();

        mReliveService.AddListener(this);
        StreamChatHelper.instance.setListener(this);

        if (RadeonMobile.getInstance().IsConnected() && mReliveService.isInitialized()) {
            try {
                mReliveService.StartChat();

            } catch (Exception e) {
                e.printStackTrace();
            }
        }
    }

    /**
     * Mirrors addListeners: it unregisters the same listeners and stops chat under the same
     * condition.
     */
    public void removeListeners() {
        StreamChatHelper.instance.unregisterListener();
        WeiboLiveHelper.instance.unregisterListener();

        mReliveService.RemoveListener(this);
        StreamChatHelper.instance.setListener(null);

        if (RadeonMobile.getInstance().IsConnected() && mReliveService.isInitialized()) {
            try {
                mReliveService.StopChat();
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
    }

    /**
     * Calls exactly one callback, for the first supported network whose number matches; if the
     * network is not listed, neither is called, so goLive does nothing more.
     */
    private void shouldLogIn(Radeonmobileapi.SocialNetwork network, OnShouldLogInCheck loggedInCheckListener) {

        Radeonmobileapi.GetReLiveStateResponse type = mReliveService.GetCurrentReLiveState();

        for (Radeonmobileapi.SocialNetworkCaps sn : type.getSupportedSocialNetworksList()) {
            if (sn.getSocialNetwork().getNumber() != network.getNumber()) continue;
            if (sn.getIsLoggedIn()) {
                loggedInCheckListener.loggedIn();

            } else {
                loggedInCheckListener.shouldLogIn();
            }

            return;
        }
    }

    private void startStreaming(Radeonmobileapi.SocialNetwork type) {


        // The target is set before the start command; both error codes are only logged, and start
        // is sent whatever the first result.
        int error0 = mReliveService.ReLiveCommand(false, Radeonmobileapi.ReLiveCommandRequest.ReLiveCommandType.STREAM_TARGET_CHANGE, type, 0).getErrorCode();

        int error = mReliveService.ReLiveCommand(false, Radeonmobileapi.ReLiveCommandRequest.ReLiveCommandType.STREAM_START, type, 0).getErrorCode();

        Log.d(TAG, String.format("stasrtStreaming, error = %d, error2 = %d", error0, error));
    }

    public void stopStreaming() {

        state.setInitializeStreaming(false);
        mState.setValue(state);

        // Falls back to the unspecified network when nothing is selected.
        Radeonmobileapi.SocialNetwork network = Radeonmobileapi.SocialNetwork.SOCIAL_NETWORK_UNSPECIFIED;

        if (mCurrentItem != null) {
            network = mCurrentItem.getNetwork();
        }

        mReliveService.ReLiveCommand(false, Radeonmobileapi.ReLiveCommandRequest.ReLiveCommandType.STREAM_STOP, network, 0);
    }

    /**
     * Held only in memory and never derived from the service state.
     */
    private boolean mStopConfirmationDisplayed;

    public boolean getStopConfirmationDisplayed() {
        return mStopConfirmationDisplayed;
    }

    public void setStopConfirmationDisplayed(boolean value) {
        mStopConfirmationDisplayed = value;
    }
}
