/*
 * Drives the panel for streaming to a social network. It turns the relive service's state into one
 * shared StreamStatus object published through lobbyStateLive, and it keeps the list of selectable
 * targets built from the networks the service supports. A one-second timer publishes the elapsed
 * stream time. Relive state changes call refreshState, chat events refresh the chat adapter and
 * message list, and startStreaming and stopStreaming send commands for the selected target.
 * registerListeners and unregisterListeners attach and detach the service and chat helpers as a
 * pair, and onCleared stops the timer.
 */
package app.viewmodel;

import app.game.StringHolder;
import app.game.StreamStatus;
import app.game.TaggedValue;
import app.model.RecordingState;
import app.model.ReliveCommand;
import app.model.SocialNetwork;
import app.model.SocialNetwork2;
import app.util.AppInfo;
import com.telnotix.link.R;

import android.app.Application;
import android.os.Handler;

import androidx.lifecycle.AndroidViewModel;
import androidx.lifecycle.MutableLiveData;

import com.telnotix.link.helpers.ChatMsg;
import com.telnotix.link.helpers.LiveMsgManager;
import com.telnotix.link.helpers.StreamChatHelper;
import com.telnotix.link.helpers.WeiboLiveHelper;
import com.telnotix.link.server.ReLiveService;
import com.telnotix.link.server.ServerStatusManager;
import com.telnotix.link.view.activities.MainActivity;

import ui.adapters.ChatAdapter;
import ui.adapters.SocialSpinnerAdapter;

import java.util.ArrayList;
import java.util.List;

public class StreamingViewModel3 extends AndroidViewModel implements ReLiveService.ReLiveListener, StreamChatHelper.ChatListner {

    private MutableLiveData<StreamStatus> lobbyStateLive = new MutableLiveData<>();
    private MutableLiveData<StringHolder> streamTimeLive = new MutableLiveData<>();
    private MutableLiveData<TaggedValue> selectedTarget = new MutableLiveData<>();

    /**
     * Built once in the constructor; its order follows the server's supported-network list and
     * gives the spinner positions used by selectTarget and getSelectedIndex.
     */
    private ArrayList<TaggedValue> targets;

    private ChatAdapter chatAdapter = new ChatAdapter();
    private SocialSpinnerAdapter targetAdapter;

    /**
     * refreshState mutates and re-posts this same instance; the failure path of startStreaming
     * replaces it with a new one.
     */
    private  StreamStatus lobbyState;

    private boolean started ;

    ReLiveService server = ReLiveService.getInstance();

    /**
     * Targets must be built before the spinner adapter, and lobbyStateLive must hold a value
     * before refreshState reads its level. chatMessagesLive is declared further down but, being a
     * field initializer, is already set when this body runs.
     */
    public StreamingViewModel3(Application application) {
        super(application);

        buildTargets();

        lobbyStateLive.setValue(lobbyState = new StreamStatus());
        targetAdapter = new SocialSpinnerAdapter(getApplication(), targets);

        refreshState();

        chatMessagesLive.setValue(StreamChatHelper.instance.getMessages());
        chatAdapter.notifyDataSetChanged();

    }

    /**
     * Matches by network number and returns the first match, or null when the network is not among
     * the targets.
     */
    private TaggedValue findTarget(SocialNetwork socialNetwork) {
        for(TaggedValue v : targets) {
            if (v.getSource().getNumber() == socialNetwork.getNumber()) {
              return v;
            }
        }

        return null;
    }

    /**
     * Adds one labelled, iconed entry for each supported network that is one of the five handled
     * here; any other network is skipped.
     */
    private void buildTargets() {
        targets = new ArrayList<>();

        RecordingState settings = server.getReLiveState();
        for(SocialNetwork2 sn : settings.getSupportedSocialNetworksList()) {
            if (sn.getSocialNetwork() ==  SocialNetwork.TWITCH) {
                targets.add(new TaggedValue(getApplication().getResources().getString(R.string.twitch), R.drawable.ic_twitch, SocialNetwork.TWITCH));
            }
            if (sn.getSocialNetwork() ==  SocialNetwork.YOUTUBE) {
                targets.add(new TaggedValue(getApplication().getResources().getString(R.string.youtube_live), R.drawable.ic_youtube, SocialNetwork.YOUTUBE));
            }
            if (sn.getSocialNetwork() ==  SocialNetwork.STAGETEN) {
                targets.add(new TaggedValue(getApplication().getResources().getString(R.string.stage_ten).toUpperCase(), R.drawable.ic_stage_ten_colored, SocialNetwork.STAGETEN));
            }
            if (sn.getSocialNetwork() ==  SocialNetwork.RESTREAM) {
                targets.add(new TaggedValue(getApplication().getResources().getString(R.string.restream), R.drawable.ic_restream_colored, SocialNetwork.RESTREAM));
            }
            if (sn.getSocialNetwork() ==  SocialNetwork.FACEBOOK) {
                targets.add(new TaggedValue(getApplication().getResources().getString(R.string.facebook), R.drawable.ic_facebook, SocialNetwork.FACEBOOK));
            }
        }
    }

    /**
     * Copies three flags from the relive state and picks a level. For a selected target it also
     * copies the icon, label and viewer count and restarts the timer. lobbyStateLive is posted
     * only when some value actually changed.
     */
    private void refreshState() {
        boolean notify = false;

        lobbyState = lobbyStateLive.getValue();
        int oldLevel = lobbyStateLive.getValue().getLevel();

        String.format("refreshByState, isStreaming = %b", getStreamStatus().isStreaming());

        // The mapping is connected from relive enabled, recording from recording, and paused from
        // desktop recording enabled.
        if (lobbyState.isConnected() != getStreamStatus().isReliveEnabled()) {
            lobbyState.setConnected(getStreamStatus().isReliveEnabled());
            notify = true;
        }
        if (lobbyState.isRecording() != getStreamStatus().isRecording()) {
            lobbyState.setRecording(getStreamStatus().isRecording());
            notify = true;
        }

        if (lobbyState.isPaused() != getStreamStatus().isDesktopRecordingEnabled()) {
            lobbyState.setPaused(getStreamStatus().isDesktopRecordingEnabled());
            notify = true;
        }

        TaggedValue selected = null;
        if (selectedTarget != null) {
            selected = selectedTarget.getValue();
        }
        // Level 1 means connected, not recording, paused and streaming; level 0 means the same
        // flags without streaming; level 2 covers every other flag combination. At level 1 the
        // selection is replaced by the service's current stream target.
        if (lobbyState.isConnected() && !lobbyState.isRecording() && lobbyState.isPaused()) {
            if (getStreamStatus().isStreaming()) {
                if (oldLevel != 1) {
                    lobbyState.setLevel(1);
                    notify = true;
                }
                selected = findTarget(getStreamStatus().getCurrentStreamTarget());
                // postValue is asynchronous, so the local selected is used below instead of
                // reading the LiveData again.
                selectedTarget.postValue(selected);
            }
            else {
                if (oldLevel != 0) {
                    lobbyState.setLevel(0);
                    notify = true;
                }
            }
        }
        else {
            if (oldLevel != 2) {
                lobbyState.setLevel(2);
                notify = true;
            }
        }

        if (selected != null) {
            // Count holds the target's icon drawable id and code the viewer count. The StreamStatus
            // fields are reused for these values.
            if (lobbyState.getCount() != selected.getIconResId()) {
                lobbyState.setCount(selected.getIconResId());
                notify = true;
            }
            if(!lobbyState.getMessage().equalsIgnoreCase(selected.getLabel())) {
                lobbyState.setMessage(selected.getLabel());
                notify = true;
            }

            int viewersCount = 0;
            // For the network compared here, viewers come from the live message manager; for all
            // others they come from the relive state.
            if (selected.getSource() == SocialNetwork.WEIBO) {
                viewersCount = LiveMsgManager.instance.getOnlineViewers();
            }
            else {
                viewersCount = getStreamStatus().getStreamViewers();
            }
            if (lobbyState.getCode() != viewersCount) {
                lobbyState.setCode(viewersCount);
                notify = true;
            }

            // The duration is in seconds and is converted to milliseconds, so 75 s starts the
            // timer at 75000 ms; each refresh with a selection resyncs it to the service's value.
            startTimer(getStreamStatus().getStreamingDuration() * 1000);
        }

        if (notify) {
            lobbyStateLive.postValue(lobbyState);
        }
    }

    /**
     * Holds the time shown on the next tick; startTimer sets it and the timer task advances it.
     */
    long elapsedMillis = 0;
    // Refreshes the displayed stream time every second
    Runnable timerTask = new Runnable() {
        @Override
        public void run() {

            // With no main activity the task returns before rescheduling, so the timer stays
            // stopped until startTimer runs again.
            if (MainActivity.getInstance() == null) return;

            MainActivity.getInstance().runOnUiThread(new Runnable() {
                @Override
                public void run() {
                    StringHolder elapsedText = streamTimeLive.getValue();
                    if (elapsedText == null) elapsedText = new StringHolder();

                    elapsedText.setText(AppInfo.formatElapsed(elapsedMillis));
                    streamTimeLive.setValue(elapsedText);
                }
            });

            // The current value is shown first and then advanced, so the first tick shows the
            // starting time; the next tick comes one second later.
            elapsedMillis += 1000;
            handler.postDelayed(this, 1000);
        }
    };
    /**
     * Created without a looper argument, so it runs tasks on the looper of the thread that
     * constructed the view model.
     */
    Handler handler = new Handler();
    /**
     * Removing pending callbacks first keeps a single tick chain; without it each refresh would
     * add another chain and the shown time would advance faster.
     */
    private void startTimer(long elapsed) {

        elapsedMillis = elapsed;
        handler.removeCallbacks(timerTask);
        handler.post(timerTask);
    }

    /**
     * Stops the tick chain so no task runs after the view model is cleared.
     */
    @Override
    protected void onCleared() {
        handler.removeCallbacks(timerTask);
        super.onCleared();
    }

    interface StartCallback {
        void onSuccess();

        void onFailure();
    }

    /**
     * Calls onSuccess synchronously if the matching network is logged in and onFailure if it is
     * not; if no supported network matches, neither is called.
     */
    private void checkTargetStatus(SocialNetwork name, StartCallback callback) {
        RecordingState settings = server.getReLiveState();
        for(SocialNetwork2 sn : settings.getSupportedSocialNetworksList()) {
            if (sn.getSocialNetwork().getNumber() ==  name.getNumber()) {
               if (sn.isLoggedIn()) {
                   callback.onSuccess();
               }
               else {
                   callback.onFailure();
               }
               break;
            }
        }
    }

    /**
     * Sends a target change before the start command, so the start applies to the newly chosen
     * network.
     */
    private void logStartErrors(SocialNetwork socialNetwork) {
        int errorCode1 = server.sendReLiveCommand(false, ReliveCommand.CommandType.STREAM_TARGET_CHANGE, socialNetwork, 0).getErrorCode();
        int errorCode2 = server.sendReLiveCommand(false, ReliveCommand.CommandType.STREAM_START, socialNetwork, 0).getErrorCode();

        String.format("stasrtStreaming, error = %d, error2 = %d", errorCode1, errorCode2);
    }

    /**
     * After attaching the listeners, resets the relive service asynchronously when both the server
     * status manager and the service report a connection; a failing reset is printed, not
     * rethrown.
     */
    public void registerListeners() {
        StreamChatHelper.instance.registerListener();
        WeiboLiveHelper.instance.registerListener();
        server.addListener(this);
        StreamChatHelper.instance.setListener(this);

        if (ServerStatusManager.getInstance().isConnected()) {
            if (server.isConnected()) {
                try {
                    server.resetAsync();
                }
                catch(Exception ex) {
                    ex.printStackTrace();
                }
            }
        }
    }

    /**
     * Mirrors registerListeners, but stops the service instead of resetting it.
     */
    public void unregisterListeners() {
        StreamChatHelper.instance.unregisterListener();
        WeiboLiveHelper.instance.unregisterListener();

        server.removeListener(this);
        StreamChatHelper.instance.setListener(null);

        if (ServerStatusManager.getInstance().isConnected()) {
            if (server.isConnected()) {
                try {
                    server.stopAsync();
                }
                catch(Exception ex) {
                    ex.printStackTrace();
                }
            }
        }
    }

    /**
     * Returns -1 when nothing is selected or the selection is not in the target list.
     */
    public int getSelectedIndex() {
        if (!targets.contains(selectedTarget.getValue()))
            return -1;

        return targets.indexOf(selectedTarget.getValue());
    }

    public String getSelectedTitle() {
        if (selectedTarget.getValue() != null) {
            return selectedTarget.getValue().getLabel();
        }

        return "";
    }

    /**
     * Does nothing without a selection. Otherwise it clears earlier chat messages and checks the
     * target's login. A logged-in target gets the start commands at once. Otherwise the state
     * becomes a fresh active status and a social dialog is shown, which sends the commands only on
     * confirm.
     */
    public void startStreaming() {

        if (selectedTarget.getValue() == null) return;

        if (chatAdapter != null) {
            StreamChatHelper.instance.clearMsg();
            chatAdapter.notifyDataSetChanged();
        }

        checkTargetStatus(selectedTarget.getValue().getSource(), new StartCallback() {
            @Override
            public void onFailure() {

                MainActivity.getInstance().runOnUiThread(new Runnable() {
                    @Override
                    public void run() {

                        // This method uses setValue and so runs on the UI thread, where
                        // runOnUiThread executes at once; lobbyState is therefore replaced before
                        // the final setValue.
                        StreamStatus status = new StreamStatus();
                        status.setActive(true);
                        lobbyStateLive.setValue(lobbyState = status);
                    }
                });

               AppInfo.showSocialDialog(MainActivity.getInstance(), selectedTarget.getValue().getSource(),  new AppInfo.DialogListener() {
                   @Override
                   public void onConfirm() {
                       logStartErrors(selectedTarget.getValue().getSource());
                   }

                   @Override
                   public void onCancel() {

                   }
               });
            }

            @Override
            public void onSuccess() {
                logStartErrors(selectedTarget.getValue().getSource());
            }
        });


        // Re-posts the shared state object so observers redraw. In the failure path that object is
        // now the new status.
        lobbyStateLive.setValue(lobbyState);
    }

    /**
     * Cancels the timer and marks the state inactive before sending the stop command, using the
     * unspecified network when nothing is selected.
     */
    public void stopStreaming() {

        handler.removeCallbacks(timerTask);
        lobbyState.setActive(false);
        lobbyStateLive.setValue(lobbyState);

        SocialNetwork socialNetwork = SocialNetwork.SOCIAL_NETWORK_UNSPECIFIED;

        if (selectedTarget.getValue() != null) {
            socialNetwork = selectedTarget.getValue().getSource();
        }
        server.sendReLiveCommand(false, ReliveCommand.CommandType.STREAM_STOP, socialNetwork, 0);

    }

    @Override
    public void onChangedReLiveState() {
        refreshState();
    }

    @Override
    public void onChangedChats() {

    }

    @Override
    public void onChangedGalleryUpdatedEvent() {

    }

    @Override
    public void onChangedShareGalleryItem() {

    }

    MutableLiveData<List<ChatMsg>> chatMessagesLive = new MutableLiveData<>();

    @Override
    public void onPreRecvMessage() {

    }

    /**
     * Goes through the UI thread because setValue and adapter notifications both need the main
     * thread.
     */
    @Override
    public void onRecvMessage() {

       MainActivity.getInstance().runOnUiThread(new Runnable() {
           @Override
           public void run() {

               chatAdapter.notifyDataSetChanged();
              chatMessagesLive.setValue(StreamChatHelper.instance.getMessages());
           }
       });
    }

    public SocialSpinnerAdapter getTargetAdapter() {
        return targetAdapter;
    }

    public ChatAdapter getChatAdapter() {
        return chatAdapter;
    }

    public MutableLiveData<TaggedValue> getSelectedTarget() {
        return selectedTarget;
    }

    public MutableLiveData<List<ChatMsg>> getChatMessagesLive() {
        return chatMessagesLive;
    }

    /**
     * Read from the service on each call, so refreshState always sees current values.
     */
    public RecordingState getStreamStatus() {
        return ReLiveService.getInstance().getReLiveState();
    }

    public MutableLiveData<StreamStatus> getLobbyStateLive() {
        return lobbyStateLive;
    }

    public boolean isStarted() {
        return started;
    }

    public MutableLiveData<StringHolder> getStreamTimeLive() {
        return streamTimeLive;
    }

    public void refresh() {
        refreshState();
    }

    /**
     * position must be a valid index into targets; because the value is posted, getSelectedIndex
     * may briefly still report the old selection.
     */
    public void selectTarget(int position) {
        selectedTarget.postValue(targets.get(position));
    }
}
