/*
 * Exposes capture-screen state as LiveData and sends screenshot, recording, instant replay and
 * instant GIF commands through the GRPCReLiveService singleton, which calls back into this object
 * as a registered listener. The constructor takes a snapshot of the service's current state into
 * mReliveState and mStatus, then registers; removeListeners unregisters. A command that should
 * show its result sets mWaitToDisplay. The next gallery-updated event then schedules
 * mUpdateRunnable, which loads the newest media and its image into mStatus. State-change events
 * rebuild mStatus from the service's current state, keeping earlier capture results while not
 * recording.
 */
package com.telnotix.link.viewmodel;

import RadeonMobileAPI.Radeonmobileapi;

import android.app.Application;
import android.content.Context;
import android.os.Handler;
import android.os.Looper;

import androidx.annotation.NonNull;
import androidx.appcompat.app.AppCompatActivity;
import androidx.fragment.app.FragmentManager;
import androidx.lifecycle.AndroidViewModel;
import androidx.lifecycle.MutableLiveData;

import com.telnotix.link.R;
import com.telnotix.link.RSApp;
import com.telnotix.link.helpers.QuestionDialog;
import com.telnotix.link.model.AppSettings;
import com.telnotix.link.model.CaptureStatus;
import com.telnotix.link.model.Media;
import com.telnotix.link.model.ProgressStatus;
import com.telnotix.link.model.Service;
import com.telnotix.link.repositories.MediaRepository;
import com.telnotix.link.server.GRPCReLiveService;
import com.telnotix.link.server.GRPCRemoteGamingService;
import com.telnotix.link.view.activities.MainActivity;

public class CaptureViewModel extends AndroidViewModel implements GRPCReLiveService.OnReLiveService  {
    /**
     * Several methods call getValue() on this without a null check, so they rely on the
     * constructor having set it.
     */
    private MutableLiveData<Radeonmobileapi.GetReLiveStateResponse> mReliveState  = new MutableLiveData<>();
    private MutableLiveData<Boolean> mInstantGif = new MutableLiveData<>();
    private MutableLiveData<Boolean> mInstantReplay = new MutableLiveData<>();
    private MutableLiveData<ProgressStatus> mProgress;
    MediaRepository mMediaRepository;
    private Handler mHandler;
    /**
     * Set when a command's output should be displayed. The next onChangedGalleryUpdatedEvent
     * consumes it and resets it to false.
     */
    private boolean mWaitToDisplay = false;
    /**
     * Media currently shown as the capture result. mUpdateRunnable sets it, and the deletion check
     * clears it once the repository no longer contains it.
     */
    private Media mLastMedia;
    /**
     * Most updates publish a new CaptureStatus, so any field not set keeps its default rather than
     * its previous value.
     */
    private MutableLiveData<CaptureStatus> mStatus;
    private Runnable mUpdateRunnable;
    Handler mHandlerClearImage;
    /**
     * Delay in milliseconds after an instant replay or GIF command completes before its flag
     * returns to false, so the pressed state stays visible briefly.
     */
    public static int SIMULATE_CLICK_INTERVAL = 250; //ms

    public CaptureViewModel(@NonNull Application application) {
        super(application);
        // The no-argument Handler binds to the calling thread's Looper, so construction must
        // happen on a thread that has one.
        mHandler = new Handler();
        mMediaRepository = new MediaRepository();
        mUpdateRunnable = new Runnable() {
            @Override
            public void run() {

                // Reads the gallery event the service last cached; only list-changed events lead
                // to a new capture result.
                Radeonmobileapi.GetGalleryUpdatedEventResponse payload = GRPCReLiveService.getInstance().GetCurrentGalleryUpdatedEvent();
                if (payload.getEventType() == Radeonmobileapi.GetGalleryUpdatedEventResponse.GalleryEventType.GALLERY_LIST_CHANGED) {
                    payload.getFilepath();

                    mLastMedia = mMediaRepository.getLastMedia();

                    if (mLastMedia  != null) {
                        // LiveData.setValue must run on the main thread, and this runnable may run
                        // elsewhere, so the update is moved to the UI thread.
                        MainActivity.getInstance().runOnUiThread(new Runnable() {
                            @Override
                            public void run() {
                                CaptureStatus status = new CaptureStatus();
                                status.IsRecording = mStatus.getValue().IsRecording;
                                status.MediaObject = mLastMedia;
                                status.IsCapturingCompleted = true;
                                // If fetching the image fails, Screenshot stays unset, but the
                                // status is still published with the media and completion flag.
                                try {
                                    status.Screenshot = GRPCReLiveService.getInstance().getGalleryImage(mLastMedia.getFilePath(), true);
                                } catch (Exception ex) {
                                    ex.printStackTrace();
                                }
                                mStatus.setValue(status);
                            }
                        });
                    }
                }
            }
        };
        mHandlerClearImage = new Handler();
        mReliveState.setValue(GRPCReLiveService.getInstance().GetCurrentReLiveState());
        mStatus = new MutableLiveData<>();
        CaptureStatus status = new CaptureStatus();
        // The initial status mirrors the recording flag, duration and full state from the snapshot
        // taken just above.
        status.IsRecording = mReliveState.getValue().getIsRecording();
        status.RecordingDuration = mReliveState.getValue().getRecordingDuration();
        status.ReLiveState = mReliveState.getValue();
        mStatus.setValue(status);
        mInstantGif.setValue(false);
        mInstantReplay.setValue(false);
        mProgress = new MutableLiveData<>();
        // Registration happens during construction, so removeListeners must be called to stop
        // callbacks to this instance.
        addListeners();
    }

    public MutableLiveData<ProgressStatus> getProgress() {
        return mProgress;
    }
    public MutableLiveData<Boolean> getInstantGif() {
        return mInstantGif;
    }
    public MutableLiveData<Boolean> getInstantReplay() {
        return mInstantReplay;
    }
    public MutableLiveData<Radeonmobileapi.GetReLiveStateResponse> getState() {
        return mReliveState;
    }
    public MutableLiveData<CaptureStatus> getStatus(){ return mStatus; }


    /**
     * The success response is ignored. The screenshot arrives later through the gallery-updated
     * path that mWaitToDisplay arms here. On error, the capturing flag is cleared and the wait is
     * disarmed.
     */
    public void captureScreenshot() {
        CaptureStatus status = new CaptureStatus();
        status.IsRecording = mStatus.getValue().IsRecording;
        status.IsCapturingScreenshot = true;
        // postValue lets this run from any thread; the observer sees the capturing flag on the
        // next main-loop pass.
        mStatus.postValue(status);
        mWaitToDisplay = true;
        GRPCReLiveService.getInstance().screenShotAsync(new GRPCReLiveService.OnScreenShotResponse() {
            @Override
            public void onResponseReady(Radeonmobileapi.ReLiveCommandResponse response) {
            }
            @Override
            public void onError(Throwable th) {
                CaptureStatus status = new CaptureStatus();
                status.IsRecording = mStatus.getValue().IsRecording;
                mStatus.postValue(status);
                mWaitToDisplay = false;
            }
        });
    }


    public void addListeners() {
        GRPCReLiveService.getInstance().AddListener(this);
    }

    public void removeListeners() {
        GRPCReLiveService.getInstance().RemoveListener(this);
    }

    /**
     * Toggles recording: startRecord is true when the current status is not recording.
     * mWaitToDisplay is armed only when stopping, because stopping produces a file to show.
     */
    private void performRecord() {
        boolean startRecord = !mStatus.getValue().IsRecording;
        //If recording stops, we display the screenshot taken with the result of the grpc call.
        setWaitToDisplay(!startRecord);
        try {
            GRPCReLiveService.getInstance().recordAsync( startRecord, new GRPCReLiveService.OnRecordInterface() {
                @Override
                public void onSuccess() {
                    setWaitToDisplay(!startRecord);
                    if (!startRecord) {
                        // Changes the current status object in place, marking a screenshot as in
                        // progress until the gallery update brings the result.
                        CaptureStatus status = mStatus.getValue();
                        status.IsCapturingScreenshot = true;
                        status.IsRecording = false;
                        mStatus.postValue(status);
                    }
                }

                @Override
                public void onError() {
                    setWaitToDisplay(false);
                }
            });

        } catch(Exception ex) {
            ex.printStackTrace();
            setWaitToDisplay(false);
        }

    }
    /**
     * Before recording starts on a gaming-capable service, any remote streaming session is ended
     * first. performRecord runs from both callbacks, so recording starts whether or not ending
     * succeeded. Stopping goes straight to performRecord.
     */
    public void record() {

        if (!mStatus.getValue().IsRecording) {
            //First stop media sessions
            if (Service.Current.getGamingSupported()) {
                try {
                    GRPCRemoteGamingService.getInstance().EndRemoteStreamingSessionAsync(new GRPCRemoteGamingService.OnRemoteSessionListener() {
                        @Override
                        public void onSessionEnded() {
                            performRecord();
                        }

                        @Override
                        public void onError() {
                            performRecord();
                        }
                    });
                } catch(Exception e) {
                    e.printStackTrace();
                }
            } else {
                performRecord();
            }
        } else {
            performRecord();
        }

    }

    /**
     * Uses the flag from the last known state. If it is enabled, mInstantReplay is set to true
     * while the command runs and the result is awaited; otherwise the enable dialog is shown.
     */
    public void instantReplay(Context ctx) {
        if (mReliveState.getValue().getIsInstantReplayRecording()) {
            setWaitToDisplay(true);
            mInstantReplay.postValue(true);
            GRPCReLiveService.getInstance().instantReplay(new GRPCReLiveService.OnActionListener() {
                @Override
                public void onCompleted() {
                    // The reset is posted on the main looper after SIMULATE_CLICK_INTERVAL. For
                    // example, a completion at t ms clears the flag at t+250.
                    new Handler(Looper.getMainLooper()).postDelayed(() -> mInstantReplay.postValue(false), SIMULATE_CLICK_INTERVAL);
                }

                @Override
                public void onError(Throwable th) {
                    mInstantReplay.postValue(false);
                }
            });



        } else {
            displayInstantReplayDlg(ctx);
        }
    }

    /**
     * The context is cast to AppCompatActivity, so any other Context throws ClassCastException.
     * Confirming stores "instant_replay" synchronously with commit, asks the service to enable it,
     * and arms mWaitToDisplay. Cancelling does nothing.
     */
    public void displayInstantReplayDlg(Context context) {
        if (!mReliveState.getValue().getIsInstantReplayRecording()) {
            //Display you have to click on settings and enable the option
            FragmentManager manager = ((AppCompatActivity) context).getSupportFragmentManager();
            QuestionDialog dialog = QuestionDialog.newInstance(RSApp.getInstance().getString(R.string.instant_replay_disabled_header),
                    RSApp.getInstance().getString(R.string.change_instant_replay),
                    RSApp.getInstance().getString(R.string.cancel),
                    RSApp.getInstance().getString(R.string.enable)
                    );
            dialog.setListener(new QuestionDialog.QuestionDialogListener() {
                @Override
                public void onConfirm() {
                    AppSettings.getInstance().getPreferences().edit().putBoolean("instant_replay", true).commit();
                    GRPCReLiveService.getInstance().enableInstantReplay(true);
                    setWaitToDisplay(true);
                }

                @Override
                public void onCancel() {

                }
            });

            dialog.show(manager, "InstantReplayDisabledDialog");

        }
    }
    private void setWaitToDisplay(boolean val) {
        mWaitToDisplay = val;
    }
    /**
     * Mirrors instantReplay, using getIsInstantGif and mInstantGif instead.
     */
    public void instantGif(Context ctx) {
        if (mReliveState.getValue().getIsInstantGif()) {
            setWaitToDisplay(true);
            mInstantGif.postValue(true);
            GRPCReLiveService.getInstance().instantGif(new GRPCReLiveService.OnActionListener() {
                @Override
                public void onCompleted() {
                    new Handler(Looper.getMainLooper()).postDelayed(() -> mInstantGif.postValue(false), SIMULATE_CLICK_INTERVAL);
                }

                @Override
                public void onError(Throwable th) {
                    mInstantGif.postValue(false);
                }
            });

        } else {
            displayInstantGifDlg(ctx);
        }

    }

    /**
     * Same flow as displayInstantReplayDlg, but it stores the "instant_gif" preference and enables
     * instant GIF.
     */
    public void displayInstantGifDlg(Context context) {
        if (!mReliveState.getValue().getIsInstantGif()) {
            //Display you have to click on settings and enable the option
            FragmentManager manager = ((AppCompatActivity) context).getSupportFragmentManager();
            QuestionDialog dialog = QuestionDialog.newInstance(RSApp.getInstance().getString(R.string.instant_gif_disabled_header),
                    RSApp.getInstance().getString(R.string.change_instant_gif),
                    RSApp.getInstance().getString(R.string.cancel),
                    RSApp.getInstance().getString(R.string.enable)
            );
            dialog.setListener(new QuestionDialog.QuestionDialogListener() {
                @Override
                public void onConfirm() {
                    AppSettings.getInstance().getPreferences().edit().putBoolean("instant_gif", true).commit();
                    GRPCReLiveService.getInstance().enableInstantGif(true);
                    setWaitToDisplay(true);
                }
                @Override
                public void onCancel() {

                }
            });
            dialog.show(manager, "InstantGifDisabledDialog");
        }
    }

    /**
     * Builds a new status from the service's current state. While not recording, it keeps the
     * completion flag, media and screenshot. IsCapturingScreenshot is kept only if the capture has
     * not completed. For example, {capturing true, completed false} stays capturing, while
     * {capturing true, completed true} drops to the default. While recording, earlier results are
     * dropped.
     */
    @Override
    public void onChangedReLiveState() {

        Radeonmobileapi.GetReLiveStateResponse response = GRPCReLiveService.getInstance().GetCurrentReLiveState();
            CaptureStatus status = new CaptureStatus();
            status.ReLiveState = response;
            status.IsRecording = response.getIsRecording();
            status.RecordingDuration = response.getRecordingDuration();
            // Queries the service again here rather than reusing response, so the state it posts
            // can differ from the one used for status.
            mReliveState.postValue(GRPCReLiveService.getInstance().GetCurrentReLiveState());
            CaptureStatus current = mStatus.getValue();
            if (current != null && !status.IsRecording) {
                status.IsCapturingCompleted = current.IsCapturingCompleted;
                if (!status.IsCapturingCompleted) {
                    status.IsCapturingScreenshot = current.IsCapturingScreenshot;
                }
                status.MediaObject = current.MediaObject;
                status.Screenshot = current.Screenshot;
            }
            mStatus.postValue(status);
    }

    public Media getLastMedia() {
        return mLastMedia;
    }
    /**
     * When a result is awaited, mUpdateRunnable is scheduled 2000 ms later and the wait is
     * disarmed, so only the first event after a command loads media. Otherwise, 500 ms later it
     * checks whether the shown media still exists; if not, it clears it and publishes a status
     * with RemovedImage set and the recording flag at its default.
     */
    @Override
    public void onChangedGalleryUpdatedEvent() {
        if (mWaitToDisplay) {
           mHandler.postDelayed(mUpdateRunnable, 2000);
           setWaitToDisplay(false);
        } else {
            if (mLastMedia != null) {
                //Checking if media has been deleted
                mHandlerClearImage.postDelayed(new Runnable() {
                    @Override
                    public void run() {
                        if (!mMediaRepository.contains(mLastMedia)) {
                            mLastMedia = null;
                            CaptureStatus status = new CaptureStatus();
                            status.ReLiveState = mReliveState.getValue();
                            status.RemovedImage = true;
                            MainActivity.getInstance().runOnUiThread(()-> {
                                mStatus.setValue(status);
                            });

                        }
                    }
                }, 500);
            }
        }
    }

    public void displayProgress(String title) {
        ProgressStatus status = new ProgressStatus();
        status.IsDisplayed = true;
        status.Title = title;
        mProgress.postValue(status);
    }
    /**
     * Posts a default ProgressStatus, so IsDisplayed and Title return to their defaults.
     */
    public void stopProgress() {
        ProgressStatus status = new ProgressStatus();
        mProgress.postValue(status);
    }

    /**
     * Chat and shared-gallery events are part of the listener interface but need no handling here.
     */
    @Override
    public void onChangedChats() {

    }

    @Override
    public void onChangedShareGalleryItem() {

    }
}
