/*
 * Mirrors the recording state held by the ReLiveService singleton into LiveData fields for a
 * screen of shortcut actions, and turns the user's taps into service commands. The constructor
 * seeds each LiveData field from the current state, forwards RecordingManager's list-change
 * callbacks to the ActionsAdapter, registers this instance with both services, and syncs the
 * toggle and scene shortcuts. After that, onChangedReLiveState repeats the same sync on every
 * state change and posts adapter notifications through MainActivity's UI thread. Screenshot,
 * recording and save calls first check that desktop recording (and, for saves, the matching
 * feature) is enabled; otherwise they open a QuestionDialog that stores the setting and tells the
 * service. setContext must be called before any method that shows a dialog, a toast or an
 * activity.
 */
package app.viewmodel;

import app.model.GetGalleryUpdatedEventResponse;
import app.model.RecordingState;
import app.model.ReLiveCommandResponse;
import app.model.ReliveCommand;
import app.model.ReliveCommand.CommandType;
import app.model.SceneInfo;
import app.model.ShortcutKey;

import android.app.Activity;
import android.app.Application;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.widget.Toast;

import androidx.appcompat.app.AppCompatActivity;
import androidx.fragment.app.FragmentManager;
import androidx.lifecycle.AndroidViewModel;
import androidx.lifecycle.MutableLiveData;

import com.telnotix.link.R;
import com.telnotix.link.RSApp;
import com.telnotix.link.game.GameStreamSettings;
import com.telnotix.link.helpers.QuestionDialog;
import com.telnotix.link.server.ReLiveService;
import com.telnotix.link.server.RemoteStreamService;
import com.telnotix.link.view.activities.CustomHotkeyActivity;
import com.telnotix.link.view.activities.MainActivity;

import app.actions.ActionsAdapter;
import app.game.HotkeyItem;
import app.game.SettingsStore;
import app.game.ShortcutAction;
import app.game.ShortcutType;

import app.manager.RecordingManager;

import java.util.ArrayList;
import java.util.List;
import java.util.Timer;
import java.util.TimerTask;

/**
 * Implements both listener interfaces so that registerListeners can add this instance to each
 * service and unregisterListeners can remove it again.
 */
public class ReplayActionsViewModel extends AndroidViewModel implements ReLiveService.ReLiveListener, RemoteStreamService.LifecycleListener {

    /**
     * True from the moment takeScreenshot starts until the screenshot fails or a delayed gallery
     * check sees the list change. It selects the first branch of galleryChangedRunnable.
     */
    private MutableLiveData<Boolean> recordingPending = new MutableLiveData<>();
    /**
     * Posted true once the gallery list changes while a screenshot is pending, so observers learn
     * that the new item has arrived.
     */
    private MutableLiveData<Boolean> galleryChangeSignal = new MutableLiveData<>();
    /**
     * Mirrors state.isRecording(). toggleRecording reads it to request the opposite recording
     * state.
     */
    private MutableLiveData<Boolean> reLiveEnabled = new MutableLiveData<>();
    /**
     * Set after recording is stopped successfully. The delayed gallery check clears it and raises
     * galleryTransitionDone in its place.
     */
    private MutableLiveData<Boolean> galleryTransitionPending = new MutableLiveData<>();
    private MutableLiveData<Boolean> galleryTransitionDone = new MutableLiveData<>();
    /**
     * Recording duration taken from the service state. It is posted only when the value differs
     * from the stored one.
     */
    private MutableLiveData<Integer> durationSeconds = new MutableLiveData<>();
    /**
     * Latest RecordingState snapshot, which the enable checks read with getValue. Because
     * onChangedReLiveState uses postValue, a check made right after a state change can still see
     * the previous snapshot until the main thread applies the post.
     */
    private MutableLiveData<RecordingState> cameraState = new MutableLiveData<>();

    /**
     * Each of these three flags plays two roles: it mirrors a service feature flag, and it is set
     * true while a save of that kind is running and reset afterwards.
     */
    private MutableLiveData<Boolean> instantGifEnabled = new MutableLiveData<>();
    private MutableLiveData<Boolean> instantReplayEnabled = new MutableLiveData<>();
    private MutableLiveData<Boolean> inGameReplayEnabled = new MutableLiveData<>();

    /**
     * Seconds left in the countdown. countdownTask clamps every posted value to the range 0 to 15.
     */
    private MutableLiveData<Integer> countdownValue = new MutableLiveData<>();
    /**
     * Non-null only while a countdown is running. startCountdown does nothing while it is set.
     */
    private Timer countdownTimer;


    /**
     * The no-argument Handler binds to the Looper of the thread that builds the view model. It
     * delays galleryChangedRunnable by 2000 ms.
     */
    private Handler handler = new Handler();

    /**
     * Each dialog flag is set true just before its dialog is shown and set false on confirm or
     * cancel.
     */
    private boolean recordDesktopDialogOpen;
    private boolean instantGifRecordDialogOpen;
    private boolean instantReplayRecordDialogOpen;
    private boolean inGameReplayRecordDialogOpen;

    private boolean instantGifDialogOpen;
    private boolean instantReplayDialogOpen;
    private boolean inGameReplayDialogOpen;

    /**
     * Adapter over RecordingManager's action list. Every index notified in this class is a
     * position in that list.
     */
    ActionsAdapter actionAdapter;
    /**
     * Dialog methods cast this context to AppCompatActivity, so it must be such an activity for
     * them to work.
     */
    Context context;

    /**
     * Runs 2000 ms after a gallery event. It re-reads the latest event from the service and, on a
     * list change, resolves at most one pending flag, giving the screenshot flag priority over the
     * transition flag.
     */
    private Runnable galleryChangedRunnable = new Runnable() {
        @Override
        public void run() {
            GetGalleryUpdatedEventResponse galleryUpdatedEventResponse = ReLiveService.getInstance().getGalleryUpdatedEvent();
            if (galleryUpdatedEventResponse.getEventType() == GetGalleryUpdatedEventResponse.GalleryEventType.GALLERY_LIST_CHANGED) {

                // getValue is unboxed here. The constructor seeds both flags with false, so
                // neither is null.
                if (recordingPending.getValue()) {
                    recordingPending.postValue(false);
                    galleryChangeSignal.postValue(true);
                }
                else if (galleryTransitionPending.getValue()) {
                    galleryTransitionPending.postValue(false);
                    galleryTransitionDone.postValue(true);
                }
            }
        }
    };

    /**
     * Seeds all LiveData, builds the adapter, connects RecordingManager's list events to it,
     * registers with both services, then brings every shortcut in line with the current service
     * state.
     */
    public ReplayActionsViewModel(Application application) {
        super(application);

        // Seeding false before anything reads these flags keeps the later unboxing in the listener
        // and the gallery runnable away from null values.
        recordingPending.setValue(false);
        galleryChangeSignal.setValue(false);
        galleryTransitionPending.setValue(false);
        galleryTransitionDone.setValue(false);

        // A single state snapshot is taken, and every feature flag below is derived from it.
        cameraState.setValue(ReLiveService.getInstance().getReLiveState());
        reLiveEnabled.setValue(cameraState.getValue().isRecording());
        durationSeconds.setValue(((RecordingState)cameraState.getValue()).getRecordingDuration());

        instantReplayEnabled.setValue(((RecordingState)cameraState.getValue()).isInstantReplayRecording());
        inGameReplayEnabled.setValue(((RecordingState)cameraState.getValue()).isInGameReplayEnabled());
        instantGifEnabled.setValue(((RecordingState)cameraState.getValue()).isInstantGif());

        // The countdown starts at 15, which is also the upper clamp bound used by countdownTask.
        countdownValue.setValue(15);

        // getInstance is called only for its side effect; the action list is then read through
        // static methods.
        RecordingManager.getInstance();

        List<ShortcutAction> actions = RecordingManager.getActions();
        actionAdapter = new ActionsAdapter(
                actions,
                this
        );

        // Forwards RecordingManager's index-based insert, remove and change events straight to the
        // adapter, so list edits made elsewhere reach the view.
        RecordingManager.getInstance().setListener(new RecordingManager.Listener() {
            @Override
            public void onItemChanged(int index) {
                actionAdapter.notifyItemChanged(index);
            }

            @Override
            public void onItemRemoved(int index) {
                actionAdapter.notifyItemRemoved(index);
            }

            @Override
            public void onItemInserted(int index) {
                actionAdapter.notifyItemInserted(index);
            }
        });

        // Registration happens before the syncs. unregisterListeners is the matching call that
        // removes this instance.
        registerListeners();

        // Each sync touches only a shortcut whose in-progress flag differs from the service state,
        // so unchanged rows are not redrawn.
        syncPushToTalkAction();
        syncMicAction();
        syncCameraAction();
        syncSceneActions();
        syncInGameReplayAction();

        // The result is ignored here; only onChangedReLiveState uses it to decide whether a full
        // refresh is needed.
        refreshActiveActions();
    }

    /**
     * Asks every action to update its own state. For each one that reports a change, it posts a
     * notification for that position to the UI thread. It returns whether anything changed. For
     * example, if five actions exist and those at 1 and 3 report changes, two notifications are
     * posted and the result is true. Without a MainActivity no action is touched and the result is
     * false.
     */
    private boolean refreshActiveActions() {
        Activity activity = MainActivity.getInstance();
        if (activity != null) {

            RecordingManager.getInstance();

            boolean found = false;

            int i = 0;
            for (ShortcutAction action : RecordingManager.getActions()) {
                if (action.updateState()) {

                    // The lambda needs an effectively final copy, because i keeps advancing after
                    // the post has been queued.
                    final int index = i;

                    activity.runOnUiThread(() -> {
                        notifyActionChanged(index);
                    });

                    found = true;
                }

                i++;
            }

            return found;
        }

        return false;
    }

    /**
     * Brings the camera shortcut's active flag in line with the service state. The UI is notified
     * only when the flag actually flips, and only while a MainActivity exists.
     */
    private void syncCameraAction() {
        ShortcutAction s = RecordingManager.getInstance().findAction(ShortcutType.TOGGLE_CAMERA);
        if (s != null) {
            boolean enabled = ReLiveService.getInstance().getReLiveState().isCameraEnabled();
            if (s.isInProgress() != enabled) {
                s.setInProgress(enabled);

                runOnMainActivity(new Runnable() {
                    @Override
                    public void run() {
                        // The index is looked up when the runnable executes on the UI thread, so
                        // it matches the list as it is at that moment rather than when the flag
                        // flipped.
                        int index = actionAdapter.indexOfAction(s);
                        actionAdapter.notifyItemChanged(index);
                    }
                });
            }
        }
    }

    /**
     * Same pattern as syncCameraAction, driven by isInGameReplayEnabled. A null lookup means no
     * such shortcut exists, and nothing is done.
     */
    private void syncInGameReplayAction() {
        ShortcutAction s = RecordingManager.getInstance().findAction(ShortcutType.IN_GAME_REPLAY);
        if (s != null) {
            boolean enabled = ReLiveService.getInstance().getReLiveState().isInGameReplayEnabled();
            if (s.isInProgress() != enabled) {
                s.setInProgress(enabled);

                runOnMainActivity(new Runnable() {
                    @Override
                    public void run() {
                        int index = actionAdapter.indexOfAction(s);
                        actionAdapter.notifyItemChanged(index);
                    }
                });
            }
        }
    }

    /**
     * Same pattern, driven by isMicrophoneEnabled for the TOGGLE_MIC shortcut.
     */
    private void syncMicAction() {
        ShortcutAction s = RecordingManager.getInstance().findAction(ShortcutType.TOGGLE_MIC);
        if (s != null) {
            boolean enabled = ReLiveService.getInstance().getReLiveState().isMicrophoneEnabled();
            if (s.isInProgress() != enabled) {
                s.setInProgress(enabled);

                runOnMainActivity(new Runnable() {
                    @Override
                    public void run() {
                        int index = actionAdapter.indexOfAction(s);
                        actionAdapter.notifyItemChanged(index);
                    }
                });
            }
        }
    }

    /**
     * Same pattern, driven by isPushToTalkEnabled for the PUSH_TO_TALK shortcut.
     */
    private void syncPushToTalkAction() {
        ShortcutAction s = RecordingManager.getInstance().findAction(ShortcutType.PUSH_TO_TALK);
        if (s != null) {
            boolean enabled = ReLiveService.getInstance().getReLiveState().isPushToTalkEnabled();
            if (s.isInProgress() != enabled) {
                s.setInProgress(enabled);

                runOnMainActivity(new Runnable() {
                    @Override
                    public void run() {
                        int index = actionAdapter.indexOfAction(s);
                        actionAdapter.notifyItemChanged(index);
                    }
                });
            }
        }
    }

    /**
     * Requests scene info asynchronously. In the callback, it deletes every SCENE shortcut whose
     * name matches none of the reported scenes, saves if anything was deleted, and then marks as
     * in progress the shortcut whose name matches the current scene. Names are compared
     * case-insensitively, so a shortcut named Game is active while the current scene is game. With
     * null scene info nothing is deleted.
     */
    private void syncSceneActions() {
        try {
            ReLiveService.getInstance().requestSceneInfo(new ReLiveService.StatusCallback() {

                private void notifyChanged(ShortcutAction s) {
                    int index = actionAdapter.indexOfAction(s);
                    actionAdapter.notifyItemChanged(index);
                }

                @Override
                public void onSceneInfo(SceneInfo sceneInfo) {
                    String currentScene = "";

                    if (sceneInfo != null) {
                        currentScene = sceneInfo.getCurrentSceneName();

                        // Matches are collected first and removed afterwards, because removing
                        // from the list inside the for-each loop would throw
                        // ConcurrentModificationException.
                        List<ShortcutAction> toremove = new ArrayList<>();
                        RecordingManager.getInstance();
                        for (ShortcutAction s : RecordingManager.getActions()) {
                            if (s.getAction() == ShortcutType.SCENE) {

                                boolean found = false;
                                for (String scene : sceneInfo.getSceneNamesList()) {
                                    // The scan does not stop at the first match. found can only
                                    // turn true, so the result is the same either way.
                                    if (s.getSceneNames().equalsIgnoreCase(scene))
                                        found = true;
                                }

                                if (!found) {
                                    toremove.add(s);
                                }
                            }
                        }

                        for (final ShortcutAction s : toremove) {
                            // The position is read before the removal and captured for the UI
                            // notification. This keeps the removed row's index aligned with what
                            // the adapter last showed.
                            int index = actionAdapter.indexOfAction(s);
                            RecordingManager.getInstance();
                            RecordingManager.getActions().remove(index);

                            runOnMainActivity(() -> {
                                actionAdapter.notifyItemRemoved(index);
                            });
                        }

                        // RecordingManager is saved only when at least one scene shortcut was
                        // dropped.
                        if (toremove.size() > 0) {
                            RecordingManager.getInstance();
                            RecordingManager.save();
                        }
                    }

                    RecordingManager.getInstance();
                    for (final ShortcutAction s : RecordingManager.getActions()) {
                        if (s.getAction() == ShortcutType.SCENE) {

                            // Only shortcuts whose flag actually changes are notified, so at most
                            // the old and the new current scene are redrawn.
                            boolean current = s.isInProgress();
                            boolean active = s.getSceneNames().equalsIgnoreCase(currentScene);

                            if (active != current) {
                                s.setInProgress(active);

                                runOnMainActivity(() -> {
                                    notifyChanged(s);
                                });
                            }
                        }
                    }
                }

                @Override
                public void onFailure() {
                }
            });
        } catch (Exception e) {
            // A failure to send the request is printed and swallowed; no shortcut state is changed
            // in that case.
            e.printStackTrace();
        }
    }

    /**
     * Used as both the initial delay and the period, so the first tick comes one second after the
     * start and every second after that.
     */
    private static int timerPeriodMs = 1000;

    /**
     * Posts the starting value and schedules a fresh TimerTask wrapper that delegates to
     * countdownTask. A TimerTask can be scheduled only once, so the wrapper lets the countdown run
     * again after countdownTask clears the timer. A call made while a countdown runs is ignored,
     * along with its seconds.
     */
    public void startCountdown(int seconds) {
        if (countdownTimer == null) {
            countdownValue.postValue(seconds);
            countdownTimer = new Timer();
            countdownTimer.scheduleAtFixedRate(new TimerTask() {
                @Override
                public void run() {
                    countdownTask.run();
                }
            }, ReplayActionsViewModel.timerPeriodMs, ReplayActionsViewModel.timerPeriodMs);
        }
    }

    /**
     * Sends CAMERA_ON when the service reports the camera off, and CAMERA_OFF otherwise. The
     * shortcut's highlight is not changed here; it changes only through syncCameraAction.
     */
    public void toggleCamera() {
        CommandType command;
        if (!ReLiveService.getInstance().getReLiveState().isCameraEnabled()) {
            command = CommandType.CAMERA_ON;
        }
        else {
            command = CommandType.CAMERA_OFF;
        }

        sendCommand(command, null);
    }

    /**
     * Chooses MICROPHONE_ON or MICROPHONE_OFF from the current service flag, in the same way as
     * toggleCamera.
     */
    public void toggleMicrophone() {
        CommandType command;
        if (!ReLiveService.getInstance().getReLiveState().isMicrophoneEnabled()) {
            command = CommandType.MICROPHONE_ON;
        }
        else {
            command = CommandType.MICROPHONE_OFF;
        }

        sendCommand(command, null);
    }

    /**
     * Chooses PUSH_TO_TALK_ON or PUSH_TO_TALK_OFF from the current service flag.
     */
    public void togglePushToTalk() {
        CommandType command;
        if (!ReLiveService.getInstance().getReLiveState().isPushToTalkEnabled()) {
            command = CommandType.PUSH_TO_TALK_ON;
        }
        else {
            command = CommandType.PUSH_TO_TALK_OFF;
        }

        sendCommand(command, null);
    }

    /**
     * Called by the constructor; unregisterListeners is its counterpart.
     */
    public void registerListeners() {
        ReLiveService.getInstance().addListener(this);
        RemoteStreamService.getInstance().addListener(this);
    }

    /**
     * Uses setValue, which LiveData allows only on the main thread, so this must be called there.
     * A successful shot leaves recordingPending true, and the gallery event flow clears it later.
     * Failures clear it with postValue, because the callbacks may arrive on another thread.
     */
    public void takeScreenshot() {

        // When desktop recording is disabled, show a dialog prompting the user to enable it.
        if (!cameraState.getValue().isDesktopRecordingEnabled()) {
            showRecordDesktopDisabledDialog(context);
        }
        else {
            recordingPending.setValue(true);
            try {
                ReLiveService.getInstance().takeScreenshot(new ReLiveService.ScreenshotCallback() {
                    @Override
                    public void onScreenshot(ReLiveCommandResponse response) {
                        // A zero error code leaves the flag set and waits for the gallery change;
                        // any other code ends the pending state at once.
                        if (response.getErrorCode() != 0) {
                            recordingPending.postValue(false);
                        }
                    }

                    @Override
                    public void onError(Throwable e) {
                        recordingPending.postValue(false);
                    }
                });

            } catch (Exception e) {
                e.printStackTrace();
                // setValue is used here because this catch still runs on the calling main thread.
                recordingPending.setValue(false);
            }
        }
    }

    /**
     * A change is requested only when the action is not already the active scene. The shortcut's
     * highlight is updated later by syncSceneActions, not here.
     */
    public void changeScene(final ShortcutAction action) {
        if (!action.isInProgress()) {
            try {
                ReLiveService.getInstance().changeScene( action.getSceneNames(), new ReLiveService.CommandCallback() {

                    @Override
                    public void onCommandResponse(ReLiveCommandResponse response) {
                        new StringBuilder().append("changeScene ").append(action.getSceneNames());
                    }

                    @Override
                    public void onFailure() {

                    }
                });

            } catch (Exception e) {
                e.printStackTrace();
            }
        }
    }

    /**
     * Advances the stored host display index and wraps it to 0. For example, with 3 desktops and
     * current display 2, the next value 3 is ≥ 3 and becomes 0. With 0 desktops the index always
     * becomes 0. After saving the index, it sends CYCLE_DISPLAYS.
     */
    public void cycleDisplays() {
        int displays = RemoteStreamService.getInstance().getHostInfo().getNumOfDesktops();

        if (displays > -1) {
            GameStreamSettings settings = GameStreamSettings.getInstance(context);
            int display = settings.getHostDisplay() + 1;
            if (display >= displays) {
                display = 0;
            }

            settings.setHostDisplay(display);

            sendCommand(CommandType.CYCLE_DISPLAYS, null);
        }
    }

    /**
     * Does nothing when in-game replay is already on. Confirming writes the preference with
     * commit, which saves synchronously, tells the service, and redraws only the IN_GAME_REPLAY
     * shortcut. A context that is not an AppCompatActivity fails at the cast.
     */
    public void showInGameReplayDisabledDialog(Context context) {
        if (!cameraState.getValue().isInGameReplayEnabled()) {

            AppCompatActivity activity = (AppCompatActivity) context;
            FragmentManager fragmentManager = activity.getSupportFragmentManager();


            QuestionDialog dialog = QuestionDialog.newInstance(RSApp.getInstance().getString(R.string.in_game_replay_disabled_header), RSApp.getInstance().getString(R.string.change_in_game_replay), RSApp.getInstance().getString(R.string.cancel), RSApp.getInstance().getString(R.string.enable));
            dialog.setListener(new QuestionDialog.QuestionDialogListener() {
                @Override
                public void onConfirm() {
                    // Enable in-game replay
                    SettingsStore.getInstance().getPrefs().edit().putBoolean("in_game_replay", true).commit();
                    // The preference is written before the service is told, so the stored setting
                    // is in place even if the later steps fail.
                    ReLiveService.getInstance().setInGameReplayEnabled(true);


                    ShortcutAction s = RecordingManager.getInstance().findAction(ShortcutType.IN_GAME_REPLAY);

                    inGameReplayDialogOpen = false;

                    if (s != null) {
                        // The boolean result is ignored here; the row is redrawn whether or not
                        // the state changed.
                        s.updateState();

                        MainActivity.getInstance().runOnUiThread(() -> {
                            refreshItem(s);
                        });
                    }
                }

                @Override
                public void onDismiss() {

                }

                @Override
                public void onCancel() {
                    inGameReplayDialogOpen = false;
                }

                private void refreshItem(final ShortcutAction s) {
                    int index = actionAdapter.indexOfAction(s);
                    // A negative index means the action is not in the adapter, so no notification
                    // is sent.
                    if (index > -1)
                        actionAdapter.notifyItemChanged(index);
                }
            });

            // The flag is raised before show so it is already set when the listener callbacks
            // clear it.
            inGameReplayDialogOpen = true;
            dialog.show(fragmentManager, "InGameReplayDisabledDialog");
        }
    }

    /**
     * Same flow as showInGameReplayDisabledDialog for the instant gif feature, using the
     * instant_gif preference and the INSTANT_GIF shortcut.
     */
    public void showInstantGifDisabledDialog(Context context) {
        if (!cameraState.getValue().isInstantGif()) {

            AppCompatActivity activity = (AppCompatActivity) context;
            FragmentManager fragmentManager = activity.getSupportFragmentManager();

            QuestionDialog dialog = QuestionDialog.newInstance(RSApp.getInstance().getString(R.string.instant_gif_disabled_header), RSApp.getInstance().getString(R.string.change_instant_gif), RSApp.getInstance().getString(R.string.cancel), RSApp.getInstance().getString(R.string.enable));
            dialog.setListener(new QuestionDialog.QuestionDialogListener() {
                @Override
                public void onConfirm() {
                    // Enable instant gif
                    SettingsStore.getInstance().getPrefs().edit().putBoolean("instant_gif", true).commit();
                    ReLiveService.getInstance().setInstantGifEnabled(true);

                    ShortcutAction s = RecordingManager.getInstance().findAction(ShortcutType.INSTANT_GIF);

                    instantGifDialogOpen = false;

                    if (s != null) {
                        s.updateState();

                        MainActivity.getInstance().runOnUiThread(new Runnable() {
                            @Override
                            public void run() {
                                int index = actionAdapter.indexOfAction(s);
                                if (index > -1)
                                    actionAdapter.notifyItemChanged(index);
                            }
                        });
                    }
                }

                @Override
                public void onDismiss() {

                }

                @Override
                public void onCancel() {
                    instantGifDialogOpen = false;
                }
            });

            instantGifDialogOpen = true;
            dialog.show(fragmentManager, "InstantGifDisabledDialog");
        }
    }

    /**
     * Same flow for instant replay, using the instant_replay preference and the INSTANT_REPLAY
     * shortcut.
     */
    public void showInstantReplayDisabledDialog(Context context) {
        if (!cameraState.getValue().isInstantReplayRecording()) {

            AppCompatActivity activity = (AppCompatActivity) context;
            FragmentManager fragmentManager = activity.getSupportFragmentManager();


            QuestionDialog dialog = QuestionDialog.newInstance(RSApp.getInstance().getString(R.string.instant_replay_disabled_header), RSApp.getInstance().getString(R.string.change_instant_replay), RSApp.getInstance().getString(R.string.cancel), RSApp.getInstance().getString(R.string.enable));
            dialog.setListener(new QuestionDialog.QuestionDialogListener() {
                @Override
                public void onConfirm() {
                    // Enable instant replay
                    SettingsStore.getInstance().getPrefs().edit().putBoolean("instant_replay", true).commit();
                    ReLiveService.getInstance().setInstantReplayEnabled(true);


                    ShortcutAction s = RecordingManager.getInstance().findAction(ShortcutType.INSTANT_REPLAY);

                    instantReplayDialogOpen = false;

                    if (s != null) {
                        s.updateState();

                        MainActivity.getInstance().runOnUiThread(new Runnable() {
                            @Override
                            public void run() {
                                int index = actionAdapter.indexOfAction(s);
                                if (index > -1)
                                    actionAdapter.notifyItemChanged(index);
                            }
                        });
                    }
                }

                @Override
                public void onDismiss() {

                }

                @Override
                public void onCancel() {
                    instantReplayDialogOpen = false;
                }
            });

            instantReplayDialogOpen = true;
            dialog.show(fragmentManager, "InstantReplayDisabledDialog");
        }
    }

    /**
     * Shown only while desktop recording is off. Enabling it can change several shortcuts at once,
     * so confirming checks every action and redraws each one whose updateState reports a change.
     */
    public void showRecordDesktopDisabledDialog(Context context) {

        // Only enable recording, not instant gif code...
        if (!cameraState.getValue().isDesktopRecordingEnabled()) {

            AppCompatActivity activity = (AppCompatActivity) context;
            FragmentManager fragmentManager = activity.getSupportFragmentManager();


            QuestionDialog dialog = QuestionDialog.newInstance(RSApp.getInstance().getString(R.string.record_desktop_disabled_header), RSApp.getInstance().getString(R.string.change_record_desktop), RSApp.getInstance().getString(R.string.cancel), RSApp.getInstance().getString(R.string.enable));
            dialog.setListener(new QuestionDialog.QuestionDialogListener() {
                @Override
                public void onConfirm() {
                    // Enable desktop recording
                    SettingsStore.getInstance().getPrefs().edit().putBoolean("record_desktop", true).commit();
                    ReLiveService.getInstance().setRecordDesktopEnabled(true);

                    for (final ShortcutAction s : RecordingManager.getActions()) {
                        if (s.updateState()) {
                            MainActivity.getInstance().runOnUiThread(new Runnable() {
                                @Override
                                public void run() {

                                    int index = actionAdapter.indexOfAction(s);
                                    if (index > -1)
                                        actionAdapter.notifyItemChanged(index);
                                }

                            });
                        }
                    }

                    recordDesktopDialogOpen = false;
                }

                @Override
                public void onDismiss() {

                }

                @Override
                public void onCancel() {
                    recordDesktopDialogOpen = false;
                }
            });

            recordDesktopDialogOpen = true;
            dialog.show(fragmentManager, "RecordDesktopDisabledDialog");
        }
    }

    /**
     * Shown without any check. Confirming enables desktop recording and then in-game replay,
     * storing each preference before telling the service, and redraws every action that reports a
     * change.
     */
    public void showInGameReplayWithRecordingDialog(Context context) {
        AppCompatActivity activity = (AppCompatActivity)context;
        FragmentManager fragmentManager = activity.getSupportFragmentManager();


        QuestionDialog dialog = QuestionDialog.newInstance(RSApp.getInstance().getString(R.string.in_game_replay_disabled_header), RSApp.getInstance().getString(R.string.change_in_game_replay_with_recording), RSApp.getInstance().getString(R.string.cancel), RSApp.getInstance().getString(R.string.enable));
        dialog.setListener(new QuestionDialog.QuestionDialogListener() {
            @Override
            public void onConfirm() {
                // Enable desktop recording and in-game replay
                SettingsStore.getInstance().getPrefs().edit().putBoolean("record_desktop", true).commit();
                ReLiveService.getInstance().setRecordDesktopEnabled(true);

                SettingsStore.getInstance().getPrefs().edit().putBoolean("in_game_replay", true).commit();
                ReLiveService.getInstance().setInGameReplayEnabled(true);

                for (final ShortcutAction s : RecordingManager.getActions()) {
                    if (s.updateState()) {
                        MainActivity.getInstance().runOnUiThread(new Runnable() {
                            @Override
                            public void run() {

                                int index = actionAdapter.indexOfAction(s);
                                if (index > -1)
                                    actionAdapter.notifyItemChanged(index);
                            }

                        });
                    }
                }

                inGameReplayRecordDialogOpen = false;
            }

            @Override
            public void onDismiss() {

            }

            @Override
            public void onCancel() {
                inGameReplayRecordDialogOpen = false;
            }
        });

        inGameReplayRecordDialogOpen = true;
        dialog.show(fragmentManager, "RecordDesktopDisabledDialog");
    }

    /**
     * Same as showInGameReplayWithRecordingDialog, but it enables desktop recording together with
     * instant gif.
     */
    public void showInstantGifWithRecordingDialog(Context context) {
        AppCompatActivity activity = (AppCompatActivity)context;
        FragmentManager fragmentManager = activity.getSupportFragmentManager();


        QuestionDialog dialog = QuestionDialog.newInstance(RSApp.getInstance().getString(R.string.instant_gif_disabled_header), RSApp.getInstance().getString(R.string.change_instant_gif_with_recording), RSApp.getInstance().getString(R.string.cancel), RSApp.getInstance().getString(R.string.enable));
        dialog.setListener(new QuestionDialog.QuestionDialogListener() {
            @Override
            public void onConfirm() {
                // Enable desktop recording and instant gif
                SettingsStore.getInstance().getPrefs().edit().putBoolean("record_desktop", true).commit();
                ReLiveService.getInstance().setRecordDesktopEnabled(true);

                SettingsStore.getInstance().getPrefs().edit().putBoolean("instant_gif", true).commit();
                ReLiveService.getInstance().setInstantGifEnabled(true);

                for (final ShortcutAction s : RecordingManager.getActions()) {
                    if (s.updateState()) {
                        MainActivity.getInstance().runOnUiThread(new Runnable() {
                            @Override
                            public void run() {

                                int index = actionAdapter.indexOfAction(s);
                                if (index > -1)
                                    actionAdapter.notifyItemChanged(index);
                            }

                        });
                    }
                }

                instantGifRecordDialogOpen = false;
            }

            @Override
            public void onDismiss() {

            }

            @Override
            public void onCancel() {
                instantGifRecordDialogOpen = false;
            }
        });

        instantReplayRecordDialogOpen = true;
        dialog.show(fragmentManager, "RecordDesktopDisabledDialog");
    }

    /**
     * Same flow, but it enables desktop recording together with instant replay.
     */
    public void showInstantReplayWithRecordingDialog(Context context) {
        AppCompatActivity activity = (AppCompatActivity)context;
        FragmentManager fragmentManager = activity.getSupportFragmentManager();


        QuestionDialog dialog = QuestionDialog.newInstance(RSApp.getInstance().getString(R.string.instant_replay_disabled_header), RSApp.getInstance().getString(R.string.change_instant_replay_with_recording), RSApp.getInstance().getString(R.string.cancel), RSApp.getInstance().getString(R.string.enable));
        dialog.setListener(new QuestionDialog.QuestionDialogListener() {
            @Override
            public void onConfirm() {
                // Enable desktop recording and instant replay
                SettingsStore.getInstance().getPrefs().edit().putBoolean("record_desktop", true).commit();
                ReLiveService.getInstance().setRecordDesktopEnabled(true);

                SettingsStore.getInstance().getPrefs().edit().putBoolean("instant_replay", true).commit();
                ReLiveService.getInstance().setInstantReplayEnabled(true);

                for (final ShortcutAction s : RecordingManager.getActions()) {
                    if (s.updateState()) {

                        MainActivity.getInstance().runOnUiThread(new Runnable() {
                            @Override
                            public void run() {

                                int index = actionAdapter.indexOfAction(s);
                                if (index > -1)
                                    actionAdapter.notifyItemChanged(index);
                            }

                        });
                    }
                }

                instantReplayRecordDialogOpen = false;
            }

            @Override
            public void onDismiss() {

            }

            @Override
            public void onCancel() {
                instantReplayRecordDialogOpen = false;
            }
        });

        instantReplayRecordDialogOpen = true;
        dialog.show(fragmentManager, "RecordDesktopDisabledDialog");
    }

    /**
     * Only SCENE and CUSTOM_HOTKEY are handled; any other type falls through and does nothing.
     */
    public void editAction(ShortcutAction s) {
        ShortcutType shortcutType = s.getAction();

        switch (shortcutType) {
            case SCENE:
                Toast.makeText(context, "TODO: set editing SCENE action",Toast.LENGTH_SHORT).show();
                break;

            case CUSTOM_HOTKEY:

                Intent intent = new Intent(context, CustomHotkeyActivity.class);

                Bundle bundle = new Bundle();
                // putSerializable requires a Serializable value, so ShortcutAction is passed whole
                // under the key Action for CustomHotkeyActivity to read.
                bundle.putSerializable("Action", s);
                intent.putExtras(bundle);

                context.startActivity(intent);
                break;
        }
    }

    /**
     * Decision table: if both desktop recording and the feature are off, the combined dialog is
     * shown; if only recording is off, the recording dialog; if only the feature is off, the
     * feature dialog. When both are on, the flag is set as busy, the save is requested, and the
     * flag is cleared dismissDelayMs after completion or at once on error.
     */
    public void saveInGameReplay() {
        boolean hasRecord = cameraState.getValue().isDesktopRecordingEnabled();
        boolean hasInGameReplay = cameraState.getValue().isInGameReplayEnabled();

        if (!hasRecord) {
            if (!hasInGameReplay) {
                showInGameReplayWithRecordingDialog(context);
            }
            else {

                showRecordDesktopDisabledDialog(context);
            }
        }
        else {
            if (!hasInGameReplay) {
                showInGameReplayDisabledDialog(context);
            }
            else {

                // The flag serves as a busy marker here. onChangedReLiveState may post the
                // service's own value over it whenever the two differ.
                inGameReplayEnabled.postValue(true);

                ReLiveService.getInstance().saveInGameReplay( new ReLiveService.CompletionCallback() {

                    private void reset() {
                        inGameReplayEnabled.postValue( false);
                    }

                    @Override
                    public void onCompleted() {
                        // The delayed reset is scheduled on the main looper, so the busy state
                        // stays visible for 250 ms after completion whichever thread the callback
                        // arrives on.
                        new android.os.Handler(Looper.getMainLooper()).postDelayed(
                                new Runnable() {
                                    public void run() {
                                        reset();
                                    }
                                },
                                dismissDelayMs);
                    }

                    @Override
                    public void onError(Throwable e) {
                        inGameReplayEnabled.postValue( false);
                    }
                });
            }
        }
    }

    /**
     * Same decision table as saveInGameReplay, applied to instant gif and its flag.
     */
    public void saveInstantGif() {
        boolean hasRecord = cameraState.getValue().isDesktopRecordingEnabled();
        boolean hasInstantGif = cameraState.getValue().isInstantGif();

        if (!hasRecord) {
            if (!hasInstantGif) {
                showInstantGifWithRecordingDialog(context);
            }
            else {
                showRecordDesktopDisabledDialog(context);
            }
        }
        else {

            if (!hasInstantGif) {
                showInstantGifDisabledDialog(context);
            }
            else {
                instantGifEnabled.postValue( true);

                ReLiveService.getInstance().saveInstantGif(new ReLiveService.CompletionCallback() {

                    private void reset() {
                        instantGifEnabled.postValue( false);
                    }

                    @Override
                    public void onCompleted() {
                        new android.os.Handler(Looper.getMainLooper()).postDelayed(
                                new Runnable() {
                                    public void run() {
                                        reset();
                                    }
                                },
                                dismissDelayMs);
                    }

                    @Override
                    public void onError(Throwable e) {
                        instantGifEnabled.postValue( false);
                    }
                });
            }
        }
    }

    /**
     * Delay in ms between a completed save and clearing its busy flag. It is static and mutable,
     * so every instance shares one value.
     */
    public static int dismissDelayMs = 250;

    /**
     * Same decision table as saveInGameReplay, applied to instant replay and its flag.
     */
    public void saveInstantReplay() {
        boolean hasRecord = cameraState.getValue().isDesktopRecordingEnabled();
        boolean hasInstantReplay = cameraState.getValue().isInstantReplayRecording();

        if (!hasRecord) {
            if (!hasInstantReplay) {
                showInstantReplayWithRecordingDialog(context);
            }
            else {
                showRecordDesktopDisabledDialog(context);
            }
        }
        else {

            if (!hasInstantReplay) {
                showInstantReplayDisabledDialog(context);
            }
            else {
                instantReplayEnabled.postValue( true);

                ReLiveService.getInstance().saveInstantReplay( new ReLiveService.CompletionCallback() {

                    private void reset() {
                        instantReplayEnabled.postValue( false);
                    }

                    @Override
                    public void onCompleted() {

                        new android.os.Handler(Looper.getMainLooper()).postDelayed(
                                new Runnable() {
                                    public void run() {
                                        reset();
                                    }
                                },
                                dismissDelayMs);
                    }

                    @Override
                    public void onError(Throwable e) {
                        instantReplayEnabled.postValue( false);
                    }
                });
            }
        }
    }

    @Override
    public void onChangedChats() {

    }

    /**
     * Schedules the gallery check 2000 ms later, but only while a screenshot or a recording stop
     * is pending. Every event adds another post, and each run reads the newest event. For example,
     * events at t and t+500 lead to checks at t+2000 and t+2500, and only the first that finds a
     * list change clears a flag.
     */
    @Override
    public void onChangedGalleryUpdatedEvent() {
        // Unboxing is safe because the constructor seeded this flag with false.
        boolean pending = recordingPending.getValue();

        if (pending) {
            handler.postDelayed(galleryChangedRunnable, 2000);
        }
        else {
            boolean transitionPending = galleryTransitionPending.getValue();
            if (transitionPending) {
                handler.postDelayed(galleryChangedRunnable, 2000);
            }
        }
    }

    /**
     * Each tracked field is posted only when it differs from the stored value, while cameraState
     * is posted every time. Afterwards the shortcuts are synced. If no action reports a change, a
     * full adapter refresh is requested instead.
     */
    @Override
    public void onChangedReLiveState() {
        RecordingState state = ReLiveService.getInstance().getReLiveState();

        if (reLiveEnabled.getValue() != state.isRecording()) {
            reLiveEnabled.postValue( state.isRecording());
        }

        new StringBuilder().append("Duration ").append(state.getRecordingDuration());
        if (state.getRecordingDuration() != durationSeconds.getValue()) {
            durationSeconds.postValue( state.getRecordingDuration());
        }

        if (state.isInstantReplayRecording() != instantReplayEnabled.getValue()) {
            instantReplayEnabled.postValue( state.isInstantReplayRecording());
        }

        if (state.isInGameReplayEnabled() != inGameReplayEnabled.getValue()) {
            inGameReplayEnabled.postValue( state.isInGameReplayEnabled());
        }

        if (state.isInstantGif() != instantGifEnabled.getValue()) {
            instantGifEnabled.postValue( state.isInstantGif());
        }

        // Posted unconditionally, so observers receive each new snapshot even when none of the
        // flags above changed.
        cameraState.postValue( state);

        syncPushToTalkAction();
        syncMicAction();
        syncCameraAction();
        syncSceneActions();
        syncInGameReplayAction();

        // refreshActiveActions also returns false when no MainActivity exists. In that case
        // runOnMainActivity drops the full refresh too.
        if (!refreshActiveActions()) {
            runOnMainActivity(new Runnable() {
                @Override
                public void run() {
                    actionAdapter.notifyDataSetChanged();
                }
            });
        }
    }

    @Override
    public void onChangedShareGalleryItem() {

    }

    @Override
    public void onStart2() {
        // Re-checks every action's state when the stream service reports its start callback.
        refreshActiveActions();
    }

    @Override
    public void onStop2() {
    }

    public void saveAction(ShortcutAction s) {
        RecordingManager.getInstance();
        // Persistence is left to RecordingManager; the adapter is not notified here.
        RecordingManager.saveAction(s);
    }

    /**
     * Must run on the UI thread; refreshActiveActions posts it there.
     */
    private void notifyActionChanged(int index) {
        actionAdapter.notifyItemChanged(index);
    }

    /**
     * These getters return the mutable LiveData objects themselves, so callers can observe them
     * and also set them.
     */
    public ActionsAdapter getActionAdapter() {
        return actionAdapter;
    }

    public MutableLiveData<Boolean> getRecordingPending() {
        return recordingPending;
    }

    public MutableLiveData<Boolean> getReLiveEnabled() {
        return reLiveEnabled;
    }

    public MutableLiveData<Integer> getDurationSeconds() {
        return durationSeconds;
    }

    public MutableLiveData<Boolean> getGalleryTransitionPending() {
        return galleryTransitionPending;
    }

    public MutableLiveData<Boolean> getGalleryChangeSignal() {
        return galleryChangeSignal;
    }

    public MutableLiveData<RecordingState> getCameraState() {
        return cameraState;
    }

    public MutableLiveData<Integer> getCountdownValue() {
        return countdownValue;
    }

    public MutableLiveData<Boolean> getGalleryTransitionDone() {
        return galleryTransitionDone;
    }

    /**
     * Each tick lowers the value by one and posts it clamped to the range 0 to 15. Starting from
     * 3, it posts 2, 1 and 0. On the next tick the value reaches -1, 0 is posted again, and the
     * timer is cancelled and cleared, so a later startCountdown runs again.
     */
    TimerTask countdownTask = new TimerTask() {

        @Override
        public void run() {
            // Unboxing is safe because the value was seeded with 15 and only integers are ever
            // posted to it.
            int value = countdownValue.getValue();
            value--;
            countdownValue.postValue( Math.min(Math.max(0, value), 15));

            if (value == -1) {
                // Cancelling from inside a running task is allowed by Timer: the current tick
                // finishes and no later tick runs. Clearing the field lets startCountdown start
                // again.
                countdownTimer.cancel();
                countdownTimer = null;
            }
        }
    };

    /**
     * Sends the command with fixed extra arguments and the given keys, or null when there are
     * none. The response and any failure are ignored, and exceptions thrown by the call are
     * printed and swallowed.
     */
    private void sendCommand(final ReliveCommand.CommandType command, final List<ShortcutKey> shortcutKeys) {

        try {
            ReLiveService.getInstance().sendCommand( false, command, null, 0, shortcutKeys, new ReLiveService.CommandCallback() {
                @Override
                public void onCommandResponse(ReLiveCommandResponse response) {

                }

                @Override
                public void onFailure() {

                }
            });

        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /** Runs r on the UI thread of the main screen; nothing runs while no MainActivity exists. */
    private static void runOnMainActivity(Runnable r) {
        MainActivity activity = MainActivity.getInstance();
        if (activity != null)
            activity.runOnUiThread(r);
    }

    /**
     * Counterpart of registerListeners. It removes this instance from the ReLive listeners and
     * from the stream lifecycle listeners.
     */
    public void unregisterListeners() {
        ReLiveService.getInstance().removeListener(this);
        RemoteStreamService.getInstance().removeLifecycleListener(this);
    }

    /**
     * Turns each sub-action's hotkey key value into a ShortcutKey, keeps their order, and sends
     * them all in one SHORTCUT_KEYS command. An action with no sub-actions sends an empty key
     * list.
     */
    public void sendShortcutKeys(ShortcutAction s) {

        List<HotkeyItem> items = s.getSubActions();
        List<ShortcutKey> keys = new ArrayList<>();
        for (HotkeyItem h : items) {

            ShortcutKey key = ShortcutKey.newBuilder().setKey(h.getHotkey().getKeyValue()).build();
            keys.add(key);
        }

        sendCommand(ReliveCommand.CommandType.SHORTCUT_KEYS, keys);
    }

    public void setContext(Context context) {
        // The stored context is used for dialogs, toasts, settings and starting activities.
        // Setting it is required before those calls.
        this.context = context;
    }

    @Override
    protected void onCleared() {
        // RecordingManager's action list is saved once the view model is being destroyed.
        super.onCleared();

        RecordingManager.getInstance();
        RecordingManager.save();
    }

    /**
     * Requests the opposite of the mirrored recording flag. For example, with reLiveEnabled true
     * the request is false, and on success galleryTransitionPending is posted true, so the next
     * gallery list change raises galleryTransitionDone. Starting a recording sets no flag here;
     * reLiveEnabled follows through onChangedReLiveState.
     */
    public void toggleRecording() {
        if (!cameraState.getValue().isDesktopRecordingEnabled()) {
            showRecordDesktopDisabledDialog(context);
        }
        else {
            // The variable is effectively final, which lets the callback read it to tell a stop
            // from a start.
            boolean enable = !reLiveEnabled.getValue();
            try {
                ReLiveService.getInstance().setRecording(enable, new ReLiveService.RecordCallback() {

                    @Override
                    public void onFailure() {
                    }

                    @Override
                    public void onSuccess() {
                        if (!enable) {
                            galleryTransitionPending.postValue(true);
                        }
                    }
                });
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
    }
}
