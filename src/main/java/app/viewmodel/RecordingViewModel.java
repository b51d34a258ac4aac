/*
 * Lets a recording screen drive ReLiveService and DriverService. When the connection is not
 * remote, the constructor takes the ReLiveService instance and registers a listener that posts its
 * recording state into LiveData, and onCleared removes that listener. Each command forwards only
 * when its service exists and ServerStatusManager reports a connection, and otherwise does
 * nothing. On a remote connection reLiveService stays null, so every ReLive command and
 * refreshStatus do nothing.
 */
package app.viewmodel;

import app.model.ClipFile;
import app.model.RecordingState;

import android.app.Application;

import androidx.lifecycle.AndroidViewModel;
import androidx.lifecycle.MutableLiveData;

import app.game.VisibilityFlags;

import com.telnotix.link.server.DriverService;
import com.telnotix.link.server.GrpcConnectionService;
import com.telnotix.link.server.ReLiveService;
import com.telnotix.link.server.ServerStatusManager;

public class RecordingViewModel extends AndroidViewModel {

    /**
     * Taken at field initialisation, so it exists for remote connections too.
     */
    DriverService driverService = DriverService.getInstance();
    MutableLiveData<RecordingState> state = new MutableLiveData<>();
    ReLiveService reLiveService;
    ReLiveService.ReLiveListener reLiveListener;

    public RecordingViewModel(Application application) {
        super(application);
        // Checked once at construction; a later change of connection type does not attach or
        // detach the listener.
        if (!GrpcConnectionService.getInstance().isRemoteConnection()) {
            reLiveService = ReLiveService.getInstance();
            reLiveListener = new ReLiveService.ReLiveListener() {
                @Override
                public void onChangedReLiveState() {
                    // A null state is not posted, so observers keep the last state they saw.
                    if ((reLiveService != null) && (reLiveService.getReLiveState() != null))
                        state.postValue(reLiveService.getReLiveState());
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
            };
            reLiveService.addListener(reLiveListener);
        }
    }

    @Override
    protected void onCleared() {
        super.onCleared();
        // Both are null on the remote path, so nothing is removed there.
        if (reLiveService != null && reLiveListener != null) {
            reLiveService.removeListener(reLiveListener);
        }
    }


    /**
     * The microphone toggle is forwarded as setInstantReplay.
     */
    public void setMicrophoneEnabled(boolean enabled) {

        if (reLiveService != null && ServerStatusManager.getInstance().isConnected()) {
            reLiveService.setInstantReplay(enabled);
        }
    }

    /**
     * System audio is forwarded as setRecordDesktop.
     */
    public void setSystemAudioEnabled(boolean enabled) {

        if (reLiveService != null && ServerStatusManager.getInstance().isConnected()) {
            reLiveService.setRecordDesktop(enabled);
        }
    }

    /**
     * When not connected or driverService is null, the callback is not called here; exceptions
     * from the request are printed and swallowed.
     */
    public void startRecording(final DriverService.DriverCallback callback) {
        if (driverService != null && ServerStatusManager.getInstance().isConnected()) {
            try {
                driverService.requestDriverInfo(true, callback);
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
    }

    /**
     * Unlike the listener this passes a null state through, and setValue means it must run on the
     * main thread.
     */
    public void refreshStatus() {

        if (reLiveService != null) {
            RecordingState recState = reLiveService.getReLiveState();
            state.setValue(recState);
        }
    }

    /**
     * The three save methods differ only in the ReplayType sent with the duration, which is passed
     * on unchanged.
     */
    public void saveInGameClip(int duration) {
        if (reLiveService != null && ServerStatusManager.getInstance().isConnected()) {
            reLiveService.setReplayDuration(duration, ReLiveService.ReplayType.IN_GAME);
        }
    }

    public void saveInstantGif(int duration) {
        if (reLiveService != null && ServerStatusManager.getInstance().isConnected()) {
            reLiveService.setReplayDuration(duration, ReLiveService.ReplayType.INSTANT_GIF);
        }
    }

    public void saveInstantReplay(int duration) {
        if (reLiveService != null && ServerStatusManager.getInstance().isConnected()) {
            reLiveService.setReplayDuration(duration, ReLiveService.ReplayType.INSTANT_REPLAY);
        }
    }

    /**
     * Shares only when the name is non-null, the temp-visible flag is set, driverService exists
     * and the server is connected. The clip, name and clipboard flag are then passed to
     * installDriver.
     */
    public void shareClip(ClipFile clip, String name, boolean copyToClipboard) {
        if (name != null) {
            if (VisibilityFlags.instance.isTempVisible() && (driverService != null) && (ServerStatusManager.getInstance().isConnected()))
                driverService.installDriver(clip, name, copyToClipboard);
        }
    }


    /**
     * In-game audio is forwarded as setInGameReplay.
     */
    public void setInGameAudioEnabled(boolean enabled) {
        if (reLiveService != null && ServerStatusManager.getInstance().isConnected()) {
            reLiveService.setInGameReplay(enabled);
        }
    }

    public void setOverlayEnabled(boolean enabled) {
        if (reLiveService != null && ServerStatusManager.getInstance().isConnected())
            reLiveService.setOverlayEnabled(enabled);
    }

    public MutableLiveData<RecordingState> getStatus() {
        return state;
    }

}
