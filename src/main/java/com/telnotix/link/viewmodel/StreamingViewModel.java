/*
 * Mirrors the game streaming settings into LiveData for the streaming UI, writes each change back
 * to the shared GameStreamSettings, and for video and audio settings also pushes the new value to
 * the StreamingSDK singleton. Controllers are shown in two adapters, one for physical and one for
 * on-screen controllers, alongside the current default controller. Edits made in the controller
 * screens come back through a listener that rebuilds both adapters and reselects the default. The
 * stored controller type decides which kind of controller may be the default, and
 * ensureControllerSelection corrects the default when it disagrees with that type.
 */
package com.telnotix.link.viewmodel;

import android.app.Application;
import android.content.Intent;
import android.graphics.Point;
import android.os.Handler;

import androidx.lifecycle.AndroidViewModel;
import androidx.lifecycle.MutableLiveData;

import com.telnotix.link.game.GameStreamSettings;
import com.telnotix.link.interfaces.OnGameControllerListener;
import com.telnotix.link.model.game.ControllerTypes;
import com.telnotix.link.model.game.EncodingTypes;
import com.telnotix.link.model.game.GameController;
import com.telnotix.link.model.game.Resolutions;
import com.telnotix.link.model.game.SpeakerConfigs;
import com.telnotix.link.model.game.VideoBitRates;
import com.telnotix.link.streaming.StreamingSDK;
import com.telnotix.link.view.activities.ControllerMappingActivity;
import com.telnotix.link.view.activities.GameControllerActivity;
import com.telnotix.link.view.activities.OptimizeStreamActivity;
import com.telnotix.link.view.activities.StreamingActivity;
import com.telnotix.link.view.adapters.game_streaming.ControllerAdapter;

public class StreamingViewModel extends AndroidViewModel {
    /**
     * Used as a one-shot signal: showKeyboard sets it to true and then straight back to false.
     */
    private MutableLiveData<Boolean> mShowKeyboard = new MutableLiveData<>();
    private MutableLiveData<Boolean> mQualityControl = new MutableLiveData<>();
    private MutableLiveData<Resolutions> mResolution = new MutableLiveData<>();
    private MutableLiveData<Integer> mFrameRate = new MutableLiveData<>();
    private MutableLiveData<VideoBitRates> mVideoBitRate = new MutableLiveData<>();
    private MutableLiveData<SpeakerConfigs> mSpeakerConfig = new MutableLiveData<>();
    private MutableLiveData<EncodingTypes> mEncodingType = new MutableLiveData<>();
    private MutableLiveData<Boolean> mDisplayOff = new MutableLiveData<>();
    private MutableLiveData<Boolean> mStreamMetrics = new MutableLiveData<>();
    private MutableLiveData<ControllerTypes> mControllerType = new MutableLiveData<>();
    private MutableLiveData<Boolean> mHaptic = new MutableLiveData<>();
    /**
     * Starts at 50 in the constructor and is neither read from nor written to the stream settings.
     */
    private MutableLiveData<Integer> mOpacity = new MutableLiveData<>();
    private MutableLiveData<Integer> mMouseSensitivity = new MutableLiveData<>();
    private MutableLiveData<Boolean> mZoomToWindow = new MutableLiveData<>();

    /* Controller */
    private MutableLiveData<ControllerAdapter> mOnScreenControllerAdapter = new MutableLiveData<>();
    private MutableLiveData<ControllerAdapter> mPhysicalControllerAdapter = new MutableLiveData<>();
    private MutableLiveData<GameController> mCurrentController = new MutableLiveData<>();
    /**
     * Each callback rebuilds both adapters, because a save, delete, rename or default change can
     * alter either list or the current selection.
     */
    private OnGameControllerListener mControllerListener = new OnGameControllerListener() {
        @Override
        public void onSaved(boolean isNew) {
            refreshControllers();
        }
        @Override
        public void onDeleted(GameController controller) {
            refreshControllers();
        }

        @Override
        public void onMadeDefault(GameController controller) {
            refreshControllers();
        }

        @Override
        public void onRenamed(GameController controller) {
            refreshControllers();
        }
    };

    /**
     * Shared settings object that the constructor reads and that the setters write.
     */
    private GameStreamSettings mStreamSettings = GameStreamSettings.getInstance(null);

    public StreamingViewModel(Application application) {
        super(application);

        /* Initialize the various configuratons properties etc */
        mQualityControl.setValue(mStreamSettings.getQualityControlAutomatic());
        mResolution.setValue(Resolutions.getFromInt(mStreamSettings.getResolution()));
        // The constructor reads getFramerate(false), while the values pushed to the SDK in
        // setFrameRate and setQualityControl use getFramerate(true).
        mFrameRate.setValue(mStreamSettings.getFramerate(false));
        // The stored bitrate is divided by one million with integer truncation, so 20000000 gives
        // 20 and 15500000 gives 15; that number is then looked up in VideoBitRates, and
        // setVideoBitRate multiplies back by one million.
        mVideoBitRate.setValue(VideoBitRates.getFromInt(
                (int)(mStreamSettings.getVideoBitrate() / 1000000L)));
        mSpeakerConfig.setValue(SpeakerConfigs.getFromInt(mStreamSettings.getSpeakerConfig()));
        mEncodingType.setValue(mStreamSettings.isHevc() ? EncodingTypes.HEVC : EncodingTypes.AVC);
        mDisplayOff.setValue(mStreamSettings.isDisabledHost());
        mStreamMetrics.setValue(mStreamSettings.getShowMetrics());
        mControllerType.setValue(ControllerTypes.getFromInt(mStreamSettings.getControllerType()));
        // This runs before the adapters are created, so refreshCurrentControllerSelection finds
        // them null here and only publishes the current controller.
        setCurrentController();

        mHaptic.setValue(mStreamSettings.isHaptic());
        mMouseSensitivity.setValue(mStreamSettings.getMouseSensitivity());
        mOpacity.setValue(50);
        mZoomToWindow.setValue(mStreamSettings.getZoomToWindow());

        // The argument false selects the on-screen list and true the physical list.
        mOnScreenControllerAdapter.setValue(new ControllerAdapter(GameController.getSpecificType(false),this));
        mPhysicalControllerAdapter.setValue(new ControllerAdapter(GameController.getSpecificType(true),this));
    }

    public MutableLiveData<Boolean> getShowKeyboard() {
        return mShowKeyboard;
    }


    public MutableLiveData<Boolean> getQualityControl() {
        return mQualityControl;
    }
    public void setQualityControl(boolean val) {
        mStreamSettings.setQualityControlAutomatic(val);
        mQualityControl.setValue(val);

        int frameRate;
        long bitrate;

        // Automatic mode pushes the recommended framerate and bitrate to the SDK and manual mode
        // pushes the stored ones; the stored values themselves are left unchanged in both cases.
        if (val) {
            frameRate = mStreamSettings.getRecommendedFrameRate();
            bitrate = mStreamSettings.getRecommendedBitRate();
        } else {
            frameRate = mStreamSettings.getFramerate(true);
            bitrate = mStreamSettings.getVideoBitrate();
        }

        // Resolution is sent along with the framerate and bitrate, so the SDK receives all three
        // after a mode change.
        Point streamingResolution = mStreamSettings.getStreamingResolution();

        StreamingSDK.getInstance().setFrameRate(frameRate);
        StreamingSDK.getInstance().setVideoBitRate(bitrate);
        StreamingSDK.getInstance().setResolution(streamingResolution.x, streamingResolution.y);

        // Settings can change while no streaming activity exists, in which case only the SDK is
        // updated.
        if (StreamingActivity.getInstance() != null) {
            StreamingActivity.getInstance().changedResolution();
        }
    }

    public void optimizeStream() {
        Intent intent = new Intent(StreamingActivity.getInstance(), OptimizeStreamActivity.class);
        StreamingActivity.getInstance().startActivity(intent);
    }


    public MutableLiveData<Resolutions> getResolution() {
        return mResolution;
    }
    public void setResolution(Resolutions val) {
        mStreamSettings.setResolution(val);
        mResolution.setValue(val);

        // The SDK receives the streaming resolution computed by the settings, not the enum value
        // directly.
        Point streamingResolution = mStreamSettings.getStreamingResolution();
        StreamingSDK.getInstance().setResolution(streamingResolution.x, streamingResolution.y);

        if (StreamingActivity.getInstance() != null) {
            StreamingActivity.getInstance().changedResolution();
        }
    }


    public MutableLiveData<Integer> getFrameRate() { return mFrameRate; }
    public void setFrameRate(int val) {
        mStreamSettings.setFramerate(val);
        mFrameRate.setValue(val);
        // The SDK gets getFramerate(true) read back after storing, not the raw argument.
        StreamingSDK.getInstance().setFrameRate(mStreamSettings.getFramerate(true));
    }


    public MutableLiveData<VideoBitRates> getVideoBitRate() {
        return mVideoBitRate;
    }
    public void setVideoBitRate(VideoBitRates val) {
        mStreamSettings.setVideoBitrate(val);
        mVideoBitRate.setValue(val);
        // For example, a VideoBitRates value of 20 is sent as 20000000.
        StreamingSDK.getInstance().setVideoBitRate(val.getValue() * 1000000);
    }


    public MutableLiveData<SpeakerConfigs> getSpeakerConfig() {
        return mSpeakerConfig;
    }
    public void setSpeakerConfig(SpeakerConfigs val) {
        mStreamSettings.setSpeakerConfig(val);
        mSpeakerConfig.setValue(val);
        StreamingSDK.getInstance().setSpeakerConfig(val.getValue());
    }


    public MutableLiveData<EncodingTypes> getEncodingType() {
        return mEncodingType;
    }
    public void setEncodingType(EncodingTypes val) {
        mStreamSettings.setEncodingType(val);
        mEncodingType.setValue(val);
        // The SDK flag is true only when the value equals HEVC's value.
        StreamingSDK.getInstance().setEncodingType(val.getValue() == EncodingTypes.HEVC.getValue());
    }


    public MutableLiveData<Boolean> getDisplayOff() {
        return mDisplayOff;
    }
    public void setDisplayOff(boolean val) {
        // The value is persisted and published but not sent to the SDK by this method; the same
        // holds for stream metrics, haptic and mouse sensitivity.
        mStreamSettings.setDisableHost(val);
        mDisplayOff.setValue(val);
    }


    public MutableLiveData<Boolean> getStreamMetrics() {
        return mStreamMetrics;
    }
    public void setStreamMetrics(boolean val) {
        mStreamSettings.setShowMetrics(val);
        mStreamMetrics.setValue(val);
    }


    public MutableLiveData<ControllerTypes> getControllerType() {
        return mControllerType;
    }
    public void setControllerType(ControllerTypes val) {
        // KEYBOARD is never stored; it only raises the keyboard signal and leaves the previous
        // controller type in place.
        if (val != ControllerTypes.KEYBOARD) {
            mStreamSettings.setControllerType(val);
            mControllerType.setValue(val);
            setCurrentController();
        } else {
            showKeyboard();
        }
    }
    private void showKeyboard() {
        /* Send out signal and reset quickly */
        mShowKeyboard.setValue(true);
        // setValue notifies active observers synchronously, so they see true and then false, while
        // an observer that becomes active later receives only the latest value, false.
        mShowKeyboard.setValue(false);
    }

    public MutableLiveData<Boolean> getHaptic() {
        return mHaptic;
    }
    public void setHaptic(boolean val) {
        mStreamSettings.setHaptic(val);
        mHaptic.setValue(val);
    }


    /* Key codes are keyboard scan codes; state 1 presses, 0 releases */
    public void keystrokeWin() {
        // The press is posted at 50 ms and the release at 100 ms, both delays counted from the
        // time of this call.
        sendKey(57435, 1, 50);
        sendKey(57435, 0, 100);
    }

    public void keystrokeWinD() {
        // The first code is pressed at 50 ms, the second at 100 ms while the first is still held,
        // and both are released at 150 ms in the order they were posted.
        sendKey(57435, 1, 50);
        sendKey(32, 1, 100);

        sendKey(57435, 0, 150);
        sendKey(32, 0, 150);
    }

    public void keystrokeAltF4() {
        // Same timing as keystrokeWinD: the first key is held while the second is pressed, then
        // both are released at 150 ms.
        sendKey(56, 1, 50);
        sendKey(62, 1, 100);

        sendKey(56, 0, 150);
        sendKey(62, 0, 150);
    }

    public void sendKey(final int keyCode, final int state, int interval) {
        // new Handler() binds to the calling thread's Looper, so sendKey must be called from a
        // thread that has one, and the input is sent on that thread after interval milliseconds.
        final Handler handler = new Handler();
        handler.postDelayed(new Runnable() {
            @Override
            public void run() {
                // Any state above zero counts as a press and zero or below as a release.
                StreamingSDK.getInstance().sendKeyboardInput(keyCode, state > 0);
            }
        }, interval);
    }

    public MutableLiveData<Integer> getOpacity() {
        return mOpacity;
    }
    public void setOpacity(int val) {
        // Only the LiveData changes; opacity is not persisted.
        mOpacity.setValue(val);
    }


    public MutableLiveData<Integer> getMouseSensitivity() { return mMouseSensitivity; }
    public void setMouseSensitivity(int val) {
        mStreamSettings.setMouseSensitivity(val);
        mMouseSensitivity.setValue(val);
    }


    public MutableLiveData<Boolean> getZoomToWindow() {
        return mZoomToWindow;
    }

    public void switchFullScreen() {
        // The toggle starts from the stored setting, which setZoomToWindow keeps equal to the
        // LiveData value.
        setZoomToWindow(!mStreamSettings.getZoomToWindow());
    }

    public void setZoomToWindow(boolean windowZoom) {
        mStreamSettings.setZoomToWindow(windowZoom);
        mZoomToWindow.setValue(windowZoom);
    }

    public void changeHostDisplay() {
        if (StreamingActivity.getInstance() != null) {
            // Does nothing when no streaming activity exists.
            StreamingActivity.getInstance().cycleDisplay();
        }
    }

    /* Controller Handling */
    public MutableLiveData<GameController> getCurrentController() {
        return mCurrentController;
    }

    public MutableLiveData<ControllerAdapter> getOnScreenControllerAdapter() {
        return mOnScreenControllerAdapter;
    }
    public MutableLiveData<ControllerAdapter> getPhysicalControllerAdapter() {
        return mPhysicalControllerAdapter;
    }

    public void editController(GameController ctl) {
        // Physical controllers open the button mapping screen and on-screen ones open the game
        // controller screen; both receive the listener, so any change comes back through
        // refreshControllers.
        if (ctl.getIsPhysical()) {
            ControllerMappingActivity.showGameControllerButtonMapping(ctl.getId(), mControllerListener);
        } else {
            GameControllerActivity.showGameController(null, ctl.getId(), mControllerListener);
        }
    }

    public void selectController(GameController ctl) {
        // The default is stored first, and then both adapters and the LiveData are pointed at the
        // same controller.
        GameController.makeDefault(ctl.getId());
        mPhysicalControllerAdapter.getValue().setCurrent(ctl);
        mOnScreenControllerAdapter.getValue().setCurrent(ctl);
        mCurrentController.setValue(ctl);
    }

    private void ensureControllerSelection() {
        /* Enforce it makes sense with current setting */
        ControllerTypes type = ControllerTypes.getFromInt(mStreamSettings.getControllerType());
        // The default is only checked for PHYSICAL and ON_SCREEN; for other types it is left
        // alone.
        if (type == ControllerTypes.PHYSICAL || type == ControllerTypes.ON_SCREEN) {
            GameController ctl = GameController.getDefault();
            // Example: when the type is PHYSICAL and the default is on-screen, the first physical
            // controller becomes the default; if no physical controller exists, getFirst returns
            // null and the default is kept. A null default is also left as it is.
            if (ctl != null &&
                    (( ctl.getIsPhysical() && type == ControllerTypes.ON_SCREEN) ||
                        (!ctl.getIsPhysical() && type == ControllerTypes.PHYSICAL))) {
                ctl = GameController.getFirst(type == ControllerTypes.PHYSICAL);
                if (ctl != null) {
                    GameController.makeDefault(ctl.getId());
                }
            }
        }
    }

    private void refreshControllers() {
        ensureControllerSelection();
        // New adapters are built from freshly queried lists instead of updating the old ones in
        // place.
        mOnScreenControllerAdapter.setValue(new ControllerAdapter(GameController.getSpecificType(false),this));
        mPhysicalControllerAdapter.setValue(new ControllerAdapter(GameController.getSpecificType(true),this));
        setCurrentController();
    }

    private void setCurrentController() {
        // For other controller types neither the default nor the current controller is touched.
        if (mControllerType.getValue() == ControllerTypes.PHYSICAL || mControllerType.getValue() == ControllerTypes.ON_SCREEN) {
            ensureControllerSelection();
            refreshCurrentControllerSelection();
        }
    }

    public void addController(boolean forceOnScreenController) {
        if (forceOnScreenController) {
            // Passing a null id to the screens opens them for a new controller rather than an
            // existing one.
            GameControllerActivity.showGameController("1", null, mControllerListener);
        } else {
            ControllerMappingActivity.showGameControllerButtonMapping(null, mControllerListener);
        }
    }

    public void deleteController(GameController ctl) {
        GameController.delete(ctl.getId());
        ControllerAdapter adapter = ctl.getIsPhysical() ? mPhysicalControllerAdapter.getValue() : mOnScreenControllerAdapter.getValue();

        // indexOf matches by equals, so the passed object must equal the list entry for it to be
        // removed.
        int index = adapter.getList().indexOf(ctl);
        // A controller missing from the list gives -1, which leaves the adapter unchanged.
        if (index >= 0) {
            adapter.getList().remove(index);
            adapter.notifyItemRemoved(index);
        }

        /* Check for removed selected controller */
        if (ctl.getIsDefault()) {
            // The flag is read from the object passed in, as it was before deletion; reselection
            // then uses whatever GameController now reports as the default, corrected for the
            // controller type.
            ensureControllerSelection();
            refreshCurrentControllerSelection();
        }
    }

    private void refreshCurrentControllerSelection() {
        GameController ctl = GameController.getDefault();
        // With no default, the adapters and the current controller keep their previous values.
        if (ctl != null) {
            // The adapters are null only during construction, and both are always set together, so
            // checking one covers both.
            if (mOnScreenControllerAdapter.getValue() != null) {
                mOnScreenControllerAdapter.getValue().setCurrent(ctl);
                mPhysicalControllerAdapter.getValue().setCurrent(ctl);
            }
            mCurrentController.setValue(ctl);
        }
    }
}
