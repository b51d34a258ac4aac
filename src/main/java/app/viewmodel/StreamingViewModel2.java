/*
 * Backs the streaming settings screen. Each setting is mirrored as LiveData loaded from
 * GameStreamSettings in the constructor, and its setter writes the setting back, updates the
 * LiveData and, for stream parameters, pushes the value to StreamingSDK. It also keeps two
 * controller adapters, one for game controllers and one for physical mapping controllers. It keeps
 * the primary controller in line with the chosen input source and rebuilds both lists whenever a
 * controller activity reports back through the shared StateListener. Key-combination helpers
 * schedule delayed press and release events on a Handler, and these are suppressed in spectator
 * mode.
 */
package app.viewmodel;

import android.app.Application;
import android.graphics.Point;
import android.os.Handler;

import androidx.lifecycle.AndroidViewModel;
import androidx.lifecycle.MutableLiveData;

import adapter.ControllerListAdapter;
import app.callback.StateListener;
import app.controller.AudioChannels;
import app.controller.BitrateLevel;
import app.controller.ControllerConfig;
import app.controller.InputSource;
import app.controller.VideoCodec;
import app.controller.VideoResolution;
import app.util.DebugLog;

import com.telnotix.link.game.GameStreamSettings;
import com.telnotix.link.game.StreamingUI;
import com.telnotix.link.server.ServerStatusManager;
import com.telnotix.link.streaming.StreamingSDK;
import com.telnotix.link.view.activities.ControllerMappingActivity;
import com.telnotix.link.view.activities.GameControllerActivity;
import com.telnotix.link.view.activities.StreamingActivity;

public class StreamingViewModel2 extends AndroidViewModel {

    private MutableLiveData<Boolean> keyboardInputEvent = new MutableLiveData<>();
    private MutableLiveData<Boolean> qualityAutomatic = new MutableLiveData<>();
    private MutableLiveData<VideoResolution> resolution = new MutableLiveData<>();
    private MutableLiveData<Integer> framerate = new MutableLiveData<>();
    private MutableLiveData<BitrateLevel> videoBitrate = new MutableLiveData<>();
    private MutableLiveData<AudioChannels> speakerConfig = new MutableLiveData<>();
    private MutableLiveData<VideoCodec> encoderType = new MutableLiveData<>();
    private MutableLiveData<Boolean> hostDisabled = new MutableLiveData<>();
    private MutableLiveData<Boolean> showMetrics = new MutableLiveData<>();
    private MutableLiveData<InputSource> controllerType = new MutableLiveData<>();
    private MutableLiveData<Boolean> hapticEnabled = new MutableLiveData<>();
    private MutableLiveData<Integer> joystickSensitivity = new MutableLiveData<>();
    private MutableLiveData<Integer> mouseSensitivity = new MutableLiveData<>();
    private MutableLiveData<Boolean> zoomToWindow = new MutableLiveData<>();
    private MutableLiveData<ControllerListAdapter> gameControllers = new MutableLiveData<>();
    private MutableLiveData<ControllerListAdapter> mappingControllers = new MutableLiveData<>();
    private MutableLiveData<ControllerConfig> selectedController = new MutableLiveData<>();

    /**
     * Every callback rebuilds both lists, whatever its outcome, so starting, ending, failing or
     * completing in a controller activity all refresh the screen.
     */
    private StateListener controllerListener =
            new StateListener() {
                @Override
                public void onBegin(ControllerConfig config) {
                    refreshControllers();
                }

                @Override
                public void onEnd(ControllerConfig config) {
                    refreshControllers();
                }

                @Override
                public void onError(ControllerConfig config) {
                    refreshControllers();
                }

                @Override
                public void onComplete(boolean change) {
                    refreshControllers();
                }
            };
    private MutableLiveData<Boolean> spectatorMode = new MutableLiveData<>();
    /**
     * True only while toggleSpectatorMode runs. Because setValue notifies observers synchronously,
     * code run during the spectatorMode update sees isSpectatorSwitching return true.
     */
    private boolean spectatorSwitching;

    private GameStreamSettings settings = GameStreamSettings.getInstance(null);

    public StreamingViewModel2(Application application) {
        super(application);

        qualityAutomatic.setValue(settings.getQualityControlAutomatic());
        resolution.setValue(VideoResolution.getFromInt(settings.getResolution()));
        framerate.setValue(settings.getFramerate(false));
        // Divides the stored bitrate by 1,000,000 to get the level, the inverse of the ×1000×1000
        // in setVideoBitrate. For example, 20,000,000 gives level 20, and the cast truncates
        // 15,500,000 to 15.
        videoBitrate.setValue(BitrateLevel.getFromInt((int) (settings.getVideoBitrate() / 1000000)));
        speakerConfig.setValue(AudioChannels.getFromInt(settings.getSpeakerConfig()));
        encoderType.setValue(VideoCodec.getFromInt(settings.getEncoderType()));
        hostDisabled.setValue(settings.isDisabledHost());
        showMetrics.setValue(settings.getShowMetrics());
        controllerType.setValue(InputSource.getFromInt(settings.getControllerType()));
        // Must follow the controllerType assignment, because the sync reads that LiveData to
        // decide whether to run.
        syncPhysicalController();

        hapticEnabled.setValue(settings.isHaptic());
        mouseSensitivity.setValue(settings.getMouseSensitivity());
        // Joystick sensitivity always starts at 50 and is never read from or written to settings.
        joystickSensitivity.setValue(50);
        zoomToWindow.setValue(settings.getZoomToWindow());
        spectatorMode.setValue(StreamingSDK.getInstance().isSpectatorMode());

        gameControllers.setValue(
                new ControllerListAdapter(ControllerConfig.filterByType(false), this));
        mappingControllers.setValue(
                new ControllerListAdapter(ControllerConfig.filterByType(true), this));
    }

    /**
     * For PHYSICAL or ON_SCREEN, if the primary controller is of the other kind, a controller of
     * the matching kind from findByType is selected. Example: source PHYSICAL with an on-screen
     * primary switches to a physical controller if one is found; otherwise the primary stays.
     */
    private void syncControllerSelection() {
        InputSource selection = InputSource.getFromInt(settings.getControllerType());

        if (selection == InputSource.PHYSICAL || selection == InputSource.ON_SCREEN) {
            ControllerConfig selected = ControllerConfig.findPrimary();

            if (selected != null) {
                boolean isPhysical = selected.getPhysical();
                boolean useIsness =
                        (isPhysical && selection == InputSource.ON_SCREEN)
                                || (!isPhysical && selection == InputSource.PHYSICAL);

                if (useIsness) {
                    selected =
                            ControllerConfig.findByType(
                                    selection == InputSource.PHYSICAL
                                            ? true
                                            : false);

                    if (selected != null) {
                        ControllerConfig.selectController(selected.getId());
                    }
                }
            }
        }
    }

    /**
     * The selection is synced before the adapters are rebuilt, so the new lists reflect the
     * current primary.
     */
    private void refreshControllers() {
        syncControllerSelection();
        gameControllers.setValue(
                new ControllerListAdapter(ControllerConfig.filterByType(false), this));
        mappingControllers.setValue(
                new ControllerListAdapter(ControllerConfig.filterByType(true), this));

        syncPhysicalController();
    }

    /**
     * The adapters are refreshed only if gameControllers is set. Both lists are always set
     * together, so mappingControllers is used without its own check.
     */
    private void updateSelectedController() {
        ControllerConfig current = ControllerConfig.findPrimary();

        if (current != null) {
            if (gameControllers.getValue() != null) {
                gameControllers.getValue().refreshItem(current);
                mappingControllers.getValue().refreshItem(current);
            }

            selectedController.setValue(current);
        }
    }

    /**
     * For KEYBOARD or any other source, nothing is synced.
     */
    private void syncPhysicalController() {
        if (controllerType.getValue() == InputSource.PHYSICAL
                || controllerType.getValue() == InputSource.ON_SCREEN) {
            syncControllerSelection();
            updateSelectedController();
        }
    }

    /**
     * Sets true and then false at once, so active observers see a one-off event and the stored
     * value ends up false.
     */
    private void pulseKeyboardInput() {
        keyboardInputEvent.setValue(true);
        keyboardInputEvent.setValue(false);
    }

    /**
     * Removes the item from the adapter of its kind and notifies only that position. If the
     * removed config was primary, the selection sync and the selected controller are refreshed.
     */
    public void removeController(ControllerConfig config) {
        ControllerConfig.deleteController(config.getId());
        ControllerListAdapter adapter =
                config.getPhysical()
                        ? mappingControllers.getValue()
                        : gameControllers.getValue();
        int i = adapter.getItems().indexOf(config);

        if (i >= 0) {
            adapter.getItems().remove(i);
            adapter.notifyItemRemoved(i);
        }

        if (config.getPrimary()) {
            syncControllerSelection();
            updateSelectedController();
        }
    }

    /**
     * Physical controllers open the mapping activity and all others the game controller activity.
     * Both report back through controllerListener.
     */
    public void openControllerMapping(ControllerConfig config) {
        if (config.getPhysical()) {
            ControllerMappingActivity.open(config.getId(), controllerListener);
        } else {
            GameControllerActivity.start(null, config.getId(), controllerListener);
        }
    }

    /**
     * Delays are counted from this call: the first code goes down at 50 ms and the second at 100
     * ms, and both are released at 150 ms, so the first is held while the second is pressed.
     */
    public void sendAltF4() {
        sendKeyWithDelay(56, 1, 50);
        sendKeyWithDelay(62, 1, 100);
        sendKeyWithDelay(56, 0, 150);
        sendKeyWithDelay(62, 0, 150);
    }

    /**
     * Press at 50 ms and release at 100 ms.
     */
    public void sendWindowsKey() {
        sendKeyWithDelay(57435, 1, 50);
        sendKeyWithDelay(57435, 0, 100);
    }

    /**
     * Same timing as sendAltF4: two presses 50 ms apart, then both released at 150 ms.
     */
    public void sendWindowsD() {
        sendKeyWithDelay(57435, 1, 50);
        sendKeyWithDelay(32, 1, 100);
        sendKeyWithDelay(57435, 0, 150);
        sendKeyWithDelay(32, 0, 150);
    }

    /**
     * Relies on both adapters being set, which the constructor does.
     */
    public void selectController(ControllerConfig config) {
        ControllerConfig.selectController(config.getId());
        mappingControllers.getValue().refreshItem(config);
        gameControllers.getValue().refreshItem(config);
        selectedController.setValue(config);
    }

    /**
     * An action above 0 means key down, and 0 or below means up. new Handler() binds to the
     * calling thread's looper, so this must be called from a thread that has one, such as the UI
     * thread. Each delay runs from the moment of its own call.
     */
    public void sendKeyWithDelay(int keyCode, int action, int delayMillis) {
        // no keyboard input is sent while spectating
        if (!spectatorMode.getValue()) {
            new Handler()
                    .postDelayed(
                            new Runnable() {
                                @Override
                                public void run() {
                                    boolean down = action > 0;
                                    StreamingUI.getInstance().sendKeyboardInput(keyCode, down);
                                }
                            },
                            delayMillis);
        }
    }

    public void setControllerType(InputSource controllerType) {
        // KEYBOARD is never stored as the controller type. It only fires the keyboard input pulse
        // and leaves the saved type unchanged.
        if (controllerType != InputSource.KEYBOARD) {
            settings.setControllerType(controllerType);
            this.controllerType.setValue(controllerType);
            syncPhysicalController();
        } else {
            pulseKeyboardInput();
        }
    }

    public void setHostDisabled(boolean disabled) {
        settings.setDisableHost(disabled);
        hostDisabled.setValue(disabled);
    }

    public void setEncoderType(VideoCodec encoderType) {
        // Enums are compared by identity. postValue delivers later, so getValue may still return
        // the old codec just after this call, and a second call right away would pass the check
        // again.
        if (this.encoderType.getValue() != encoderType) {
            settings.setEncodingType(encoderType);
            this.encoderType.postValue(encoderType);
            StreamingSDK.getInstance().setEncodingType(encoderType.getValue());
        }
    }

    public void setFramerate(int framerate) {
        // The LiveData holds the raw value, while the SDK receives settings.getFramerate(true).
        if (this.framerate.getValue() != framerate) {
            settings.setFramerate(framerate);
            this.framerate.postValue(framerate);
            StreamingSDK.getInstance().setFrameRate(settings.getFramerate(true));
        }
    }

    public void setMouseSensitivity(int mouseSensitivity) {
        settings.setMouseSensitivity(mouseSensitivity);
        this.mouseSensitivity.setValue(mouseSensitivity);
    }

    /**
     * Both automatic flags are written and the server is sent a status message. The SDK then gets
     * either the recommended framerate and bitrate or the saved ones, plus the current streaming
     * resolution.
     */
    public void setQualityAutomatic(boolean qualityAutomatic) {
        settings.setQualityControlAutomatic(qualityAutomatic);
        settings.setQualityControlAutomaticHelper(qualityAutomatic);
        this.qualityAutomatic.setValue(qualityAutomatic);

        ServerStatusManager.getInstance()
                .sendOrQueueMessage(
                        "Settings#StreamingQuality:"
                                + (qualityAutomatic ? "Automatic" : "Custom"));

        int framerate;
        long bitrate;

        if (qualityAutomatic) {
            framerate = settings.getRecommendedFrameRate();
            bitrate = settings.getRecommendedBitRate();
        } else {
            framerate = settings.getFramerate(true);
            bitrate = settings.getVideoBitrate();
        }

        Point resolution = settings.getStreamingResolution();
        StreamingSDK.getInstance().setFrameRate(framerate);
        StreamingSDK.getInstance().setVideoBitRate(bitrate);
        StreamingSDK.getInstance().setResolution(resolution.x, resolution.y);

        // The remote cursor is cleared only when a streaming activity instance exists.
        if (StreamingActivity.getInstance() != null) {
            StreamingActivity.getInstance().clearRemoteCursor();
        }
    }

    /**
     * The SDK gets the pixel size from settings.getStreamingResolution, not the enum itself.
     */
    public void setResolution(VideoResolution resolution) {
        if (this.resolution.getValue() != resolution) {
            settings.setResolution(resolution);
            this.resolution.postValue(resolution);
            Point streamingResolution = settings.getStreamingResolution();
            StreamingSDK.getInstance().setResolution(streamingResolution.x, streamingResolution.y);

            if (StreamingActivity.getInstance() != null) {
                StreamingActivity.getInstance().clearRemoteCursor();
            }
        }
    }

    public void setSpeakerConfig(AudioChannels speakerConfig) {
        settings.setSpeakerConfig(speakerConfig);
        this.speakerConfig.setValue(speakerConfig);
        StreamingSDK.getInstance().setSpeakerConfig(speakerConfig.getValue());
    }

    public void setShowMetrics(boolean showMetrics) {
        settings.setShowMetrics(showMetrics);
        this.showMetrics.setValue(showMetrics);
    }

    public void setVideoBitrate(BitrateLevel videoBitrate) {
        if (this.videoBitrate.getValue() != videoBitrate) {
            settings.setVideoBitrate(videoBitrate);
            this.videoBitrate.postValue(videoBitrate);
            // Level 20 becomes 20 × 1000 × 1000 = 20,000,000 for the SDK.
            StreamingSDK.getInstance()
                    .setVideoBitRate(videoBitrate.getValue() * 1000 * 1000);
        }
    }

    public void setZoomToWindow(boolean zoomToWindow) {
        settings.setZoomToWindow(zoomToWindow);
        this.zoomToWindow.setValue(zoomToWindow);
    }

    /**
     * After setting the mode, it is read back from the SDK, so the LiveData holds what the SDK
     * reports rather than the requested value.
     */
    public void toggleSpectatorMode() {
        spectatorSwitching = true;
        boolean current = StreamingSDK.getInstance().isSpectatorMode();
        StreamingSDK.getInstance().setSpectatorMode(!current);
        boolean enabled = StreamingSDK.getInstance().isSpectatorMode();
        DebugLog.INSTANCE.debug("StreamingViewModel", "switchSpectatorMode, newValue=" + String.valueOf(enabled));
        spectatorMode.setValue(enabled);
        spectatorSwitching = false;
    }

    public void launchControllerSettings(boolean usePlaystationLayout) {

        // The PlayStation-layout path starts the game controller activity with "1" and no
        // controller id. The other path opens the mapping activity with no id.
        if (usePlaystationLayout) {
            GameControllerActivity.start("1", null, controllerListener);
        } else {
            ControllerMappingActivity.open(null, controllerListener);
        }
    }

    public MutableLiveData<InputSource> getControllerType() {
        return controllerType;
    }

    public MutableLiveData<ControllerConfig> getSelectedController() {
        return selectedController;
    }

    public MutableLiveData<Boolean> getHostDisabled() {
        return hostDisabled;
    }

    public MutableLiveData<VideoCodec> getEncoderType() {
        return encoderType;
    }

    public MutableLiveData<Integer> getFramerate() {
        return framerate;
    }

    public MutableLiveData<Boolean> getHapticEnabled() {
        return hapticEnabled;
    }

    public MutableLiveData<Integer> getMouseSensitivity() {
        return mouseSensitivity;
    }

    public MutableLiveData<ControllerListAdapter> getGameControllers() {
        return gameControllers;
    }

    public MutableLiveData<Integer> getJoystickSensitivity() {
        return joystickSensitivity;
    }

    public MutableLiveData<ControllerListAdapter> getMappingControllers() {
        return mappingControllers;
    }

    public MutableLiveData<Boolean> getQualityAutomatic() {
        return qualityAutomatic;
    }

    public MutableLiveData<VideoResolution> getResolution() {
        return resolution;
    }

    public MutableLiveData<Boolean> getKeyboardInputEvent() {
        return keyboardInputEvent;
    }

    public MutableLiveData<AudioChannels> getSpeakerConfig() {
        return speakerConfig;
    }

    public MutableLiveData<Boolean> getSpectatorMode() {
        return spectatorMode;
    }

    public MutableLiveData<Boolean> getShowMetrics() {
        return showMetrics;
    }

    public MutableLiveData<BitrateLevel> getVideoBitrate() {
        return videoBitrate;
    }

    public MutableLiveData<Boolean> getZoomToWindow() {
        return zoomToWindow;
    }

    public boolean isSpectatorSwitching() {
        return spectatorSwitching;
    }

    /**
     * Updates only the LiveData; nothing is saved to settings.
     */
    public void setJoystickSensitivity(int joystickSensitivity) {
        this.joystickSensitivity.setValue(joystickSensitivity);
    }

    /**
     * Toggles from the stored setting rather than the LiveData. The two agree as long as every
     * change goes through setZoomToWindow.
     */
    public void toggleZoomToWindow() {
        setZoomToWindow(!settings.getZoomToWindow());
    }
}
