/*
 * Shows the capture controls (screenshot, recording, instant replay, instant GIF) and keeps them
 * in step with the capture state held by CaptureViewModel. onCreateView binds the views through
 * ButterKnife, gets the two view models and registers observers on progress, status, instant GIF,
 * instant replay and connection state, so each change redraws part of the screen. refreshAll turns
 * the current ConnectionState into either an error page or the enabled state of the four action
 * views. Status changes switch among the screenshot-loading, preview, recording and idle layouts
 * and restart the one-second recording timer. onDestroyView unbinds and nulls the views, and the
 * posted runnables check for those nulls before touching anything.
 */
package com.telnotix.link.view.fragments.streaming;

import state.ConnectionState;

import android.os.Bundle;
import android.os.Handler;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.TextView;
import android.widget.ViewFlipper;

import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.fragment.app.Fragment;
import androidx.lifecycle.Observer;
import androidx.lifecycle.ViewModelProvider;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;
import butterknife.Unbinder;

import com.telnotix.link.R;
import com.telnotix.link.server.ServerCallbacks;
import com.telnotix.link.view.activities.MainActivity;
import com.telnotix.link.view.activities.PlaybackActivity;
import com.telnotix.link.view.views.CaptureActionView;

import viewmodels.ActivityViewModel;
import viewmodels.CaptureViewModel;

import models.CaptureStatus;
import models.ProgressState;
import models.MediaItem;

import utils.ScreenUtils;

public class CaptureFragment extends Fragment {

    /**
     * Value written into the stored recordingTime when recording stops, resetting the seconds
     * counter to 0.
     */
    public static final int defaultState = 0;

    @BindView(R.id.cavScreenshot)
    CaptureActionView cavScreenshot;

    @BindView(R.id.cavRecording)
    CaptureActionView cavRecording;

    @BindView(R.id.cavInstantReplay)
    CaptureActionView cavInstantReplay;

    @BindView(R.id.cavInstantGif)
    CaptureActionView cavInstantGif;

    @BindView(R.id.ivPlayBtn)
    ImageView ivPlayBtn;

    @BindView(R.id.ivScreenshot)
    ImageView ivScreenshot;

    @BindView(R.id.tvRecordingTime)
    TextView tvRecordingTime;

    @BindView(R.id.clRecording)
    ConstraintLayout clRecording;

    @BindView(R.id.clNotRecording)
    ConstraintLayout clNotRecording;

    @BindView(R.id.clProgress)
    ConstraintLayout clProgress;

    @BindView(R.id.tvProgressTitle)
    TextView tvProgressTitle;

    @BindView(R.id.frMainContainer)
    FrameLayout frMainContainer;

    @BindView(R.id.vfFlipper)
    ViewFlipper vfFlipper;

    @BindView(R.id.tvErrorTitle)
    TextView tvErrorTitle;

    @BindView(R.id.tvErrorMessage)
    TextView tvErrorMessage;

    private Unbinder unbinder;

    /**
     * 7 * 1000 = 7000 ms, the wait after a screenshot starts before hideControlsTask clears the
     * overlay, unless completion cancels it first.
     */
    private static final int overlayDelayMs = 7 * 1000;

    /**
     * Static, so all instances of this fragment share one lock; the timer task holds it while it
     * reads, increments and redraws the stored time.
     */
    private static Object timerLock = new Object();

    /**
     * A Handler built with no arguments uses the looper of the thread that constructs the
     * fragment; hideControlsTask is posted to and removed from it.
     */
    private Handler handler = new Handler();

    /**
     * Runs from the handler and hands the real work to frMainContainer's queue; once the views are
     * unbound the container is null and nothing is posted.
     */
    private Runnable hideControlsTask = new Runnable() {
        @Override
        public void run() {
            if (frMainContainer != null) {
                frMainContainer.post(() -> hideControls());
            }
        }

        private void hideControls() {
            // ivPlayBtn is null after unbind, so the task does nothing if it fires after the view
            // is gone.
            if (viewModel == null || ivPlayBtn == null) {
                return;
            }
            viewModel.hideProgress();
            ivPlayBtn.setVisibility(View.GONE);
            ivScreenshot.setVisibility(View.GONE);
            clNotRecording.setVisibility(View.GONE);
            clRecording.setVisibility(View.GONE);
            // Hiding the layouts alone would leave the action views disabled by resetActionViews;
            // refreshAll sets them again from the connection state.
            refreshAll();
        }
    };

    ActivityViewModel mainViewModel;
    CaptureViewModel viewModel;

    /**
     * Checks in a fixed order: relive availability first, then recording enabled, and the first
     * failure shows the error page and returns without touching the action views. Otherwise
     * screenshot is enabled unless blocked, and the other three only when neither streaming nor
     * blocked. Example: streaming true and blocked false leaves screenshot enabled and the other
     * three disabled with overlays.
     */
    private void refreshAll() {

        if (viewModel == null) {
            return;
        }

        ConnectionState state = viewModel.getConnectionState().getValue();

        String.format("refreshAll: isRecording: %b, isInstantReplayRecording: %b, isInstantGif: %b, isStreaming: %b",
                state.isRecording(), state.isInstantReplayRecording(), state.isInstantGifRecording(), state.isStreaming());

        if (!state.isReliveAvailable()) {
            showError(R.string.unable_to_find_relive, R.string.ensure_relive);
            return;
        }

        if (!state.isRecordingEnabled()) {
            showError(R.string.disabled_recording, R.string.enable_recording_in_record);
            return;
        }

        // The blocked flag comes from the ServerCallbacks singleton, not from the view model's
        // connection state.
        boolean isBlocked = ServerCallbacks.getInstance().getState().isBlocked();

        boolean isStreaming = state.isStreaming();
        boolean isRecording = state.isRecording();
        boolean isInstantReplayRecording = state.isInstantReplayRecording();
        boolean isInstantGifRecording = state.isInstantGifRecording();

        setActionViewState(cavScreenshot, !isBlocked);

        this.setRecordingHighlight(isRecording);
        this.setActionViewState(cavRecording, !isStreaming && !isBlocked);

        this.setActionViewState(cavInstantReplay, !isStreaming && !isBlocked);
        // This can undo the line above: an enabled button gets its overlay hidden, and this turns
        // it back on unless replay recording is active, so the overlay is hidden only when enabled
        // and recording.
        if (!isInstantReplayRecording) {
            cavInstantReplay.setOverlayVisibility(true);
        }

        this.setActionViewState(cavInstantGif, !isStreaming && !isBlocked);
        if (!isInstantGifRecording) {
            cavInstantGif.setOverlayVisibility(true);
        }

        // Child 0 is the controls page; showError switches to child 1.
        vfFlipper.setDisplayedChild(0);
    }

    private void showError(int titleRes, int messageRes) {
        tvErrorTitle.setText(titleRes);
        tvErrorMessage.setText(messageRes);
        vfFlipper.setDisplayedChild(1);
    }

    /**
     * Disables all four actions and shows their overlays while a screenshot loads, so no other
     * capture starts; refreshAll or hideControlsTask enables them again.
     */
    private void resetActionViews() {
        this.setActionViewState(cavScreenshot, false);
        this.setActionViewState(cavRecording, false);
        this.setActionViewState(cavInstantGif, false);
        this.setActionViewState(cavInstantReplay, false);
        cavInstantReplay.setOverlayVisibility(true);
        cavInstantGif.setOverlayVisibility(true);
        cavScreenshot.setOverlayVisibility(true);
        cavRecording.setOverlayVisibility(true);
    }

    /**
     * Keeps enabled and overlay visibility opposite: enabled means no overlay.
     */
    private void setActionViewState(CaptureActionView cav, boolean state) {
        cav.setEnabled(state);
        cav.setOverlayVisibility(!state);
    }

    /**
     * Swaps background, label and icon together, so the button reads stop with a red border while
     * recording and start otherwise.
     */
    private void setRecordingHighlight(boolean isRecording) {
        if (isRecording) {
            this.cavRecording.setButtonBackground(R.drawable.view_rounded_background_20_border_red);
            this.cavRecording.setButtonText(R.string.stop_recording);
            this.cavRecording.setButtonImage(R.drawable.ic_stop_recording_colored);
        } else {
            this.cavRecording.setButtonBackground(R.drawable.view_rounded_background_20);
            this.cavRecording.setButtonText(R.string.start_recording);
            this.cavRecording.setButtonImage(R.drawable.ic_start_recording_colored);
        }
    }

    private void setScreenshotHighlight(boolean isHighlight) {
        if (isHighlight) {
            this.cavScreenshot.setButtonBackground(R.drawable.view_rounded_background_20_border_red);
        } else {
            this.cavScreenshot.setButtonBackground(R.drawable.view_rounded_background_20);
        }
    }

    private void setInstantGifHighlight(boolean isHighlight) {
        if (isHighlight) {
            this.cavInstantGif.setButtonBackground(R.drawable.view_rounded_background_20_border_red);
        } else {
            this.cavInstantGif.setButtonBackground(R.drawable.view_rounded_background_20);
        }
    }

    private void setInstantReplayHighlight(boolean isHighlight) {
        if (isHighlight) {
            this.cavInstantReplay.setButtonBackground(R.drawable.view_rounded_background_20_border_red);
        } else {
            this.cavInstantReplay.setButtonBackground(R.drawable.view_rounded_background_20);
        }
    }

    /**
     * newTime is in milliseconds. The stored recordingTime is set to newTime / 1000, e.g. 5000
     * becomes 5, and the timer task then adds 1 to it each tick. Any pending tick is cancelled
     * first, so only one timer chain runs at a time.
     */
    private void updateRecordingTime(int newTime, boolean isRecording) {
        // Cancelling before the isRecording test means a stop also ends the running timer chain.
        tvRecordingTime.removeCallbacks(recordingTimerTask);

        if (isRecording) {
            // Writes straight into the CaptureStatus object the LiveData holds, without posting a
            // new value, so observers are not called; recordingTimerTask reads the same field.
            viewModel.getStatus().getValue().recordingTime = newTime / 1000;

            if (tvRecordingTime != null) {
                tvRecordingTime.setText(ScreenUtils.formatTime(newTime));
            }
            tvRecordingTime.postDelayed(recordingTimerTask, 1000);
        } else {
            viewModel.getStatus().getValue().recordingTime = defaultState;
        }
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // Views are bound before any observer is registered, because every observer writes to
        // them.
        View view = inflater.inflate(R.layout.fragment_capture, container, false);
        this.unbinder = ButterKnife.bind(this, view);

        // mainViewModel is scoped to the MainActivity instance and so shared with other users of
        // that activity; viewModel is scoped to this fragment and released in onDestroy.
        this.mainViewModel = new ViewModelProvider(MainActivity.getInstance()).get(ActivityViewModel.class);
        this.viewModel = new ViewModelProvider(this).get(CaptureViewModel.class);

        // Observers use the view lifecycle owner, so they stop delivering after onDestroyView,
        // when the bound views become null.
        viewModel.getProgress().observe(getViewLifecycleOwner(),
                (ProgressState status) -> {
                    if (status.isVisible) {
                        clProgress.setVisibility(View.VISIBLE);
                        tvProgressTitle.setText(status.message);
                    } else {
                        // INVISIBLE rather than GONE keeps the progress area's space in the
                        // layout.
                        clProgress.setVisibility(View.INVISIBLE);
                    }
                });

        viewModel.getStatus().observe(getViewLifecycleOwner(), (CaptureStatus status) -> {

            String statusText = String.format("IsCapturingCompleted = %b, IsCapturingScreenshot = %b, IsRecording = %b",
                    status.isCapturingCompleted, status.isCapturingScreenshot, status.isRecording);

            new StringBuilder().append("getStatus().onChange: ").append(statusText);

            // Screenshot-in-progress wins over completed, and only when neither is set does the
            // recording flag choose between the recording and idle layouts.
            if (status.isCapturingScreenshot) {
                viewModel.showProgress(getString(R.string.loading_media));

                // Is capturing screenshot
                clNotRecording.setVisibility(View.VISIBLE);
                clRecording.setVisibility(View.GONE);
                ivScreenshot.setVisibility(View.GONE);
                ivPlayBtn.setVisibility(View.GONE);
                resetActionViews();
                handler.removeCallbacks(hideControlsTask);
                // Remove then post restarts the 7 s countdown on every status change in this
                // state, so only one pending hide exists.
                handler.postDelayed(hideControlsTask, overlayDelayMs);
            } else if (status.isCapturingCompleted) {
                // Completion cancels the pending hide so the preview stays on screen.
                handler.removeCallbacks(hideControlsTask);
                viewModel.hideProgress();

                // Capture has been taken and we are ready to preview/share
                ivScreenshot.setImageBitmap(status.screenshot);
                // A video preview gets the play button over it; an image does not.
                boolean isImage = status.media.isImage();
                if (isImage) {
                    ivPlayBtn.setVisibility(View.GONE);
                } else {
                    ivPlayBtn.setVisibility(View.VISIBLE);
                }

                ivScreenshot.setVisibility(View.VISIBLE);
                clNotRecording.setVisibility(View.GONE);
                clRecording.setVisibility(View.GONE);
                // Re-enables the action views that resetActionViews disabled during capture.
                refreshAll();
            } else {
                if (status.isRecording) {
                    //Cancel the preview...
                    ivScreenshot.setVisibility(View.GONE);
                    ivPlayBtn.setVisibility(View.GONE);
                    //When recording is started/stopped...
                    ivScreenshot.setVisibility(View.GONE);
                    ivPlayBtn.setVisibility(View.GONE);
                    clRecording.setVisibility(View.VISIBLE);
                    clNotRecording.setVisibility(View.GONE);
                } else {
                    //Cancel the preview...
                    ivScreenshot.setVisibility(View.GONE);
                    ivPlayBtn.setVisibility(View.GONE);
                    //When recording is started/stopped...
                    ivScreenshot.setVisibility(View.GONE);
                    clRecording.setVisibility(View.GONE);
                    clNotRecording.setVisibility(View.VISIBLE);
                }
                setRecordingHighlight(status.isRecording);
            }

            ConnectionState state = status.connectionState;
            if (state != null) {
                // recordingTime is kept in seconds and passed on in milliseconds;
                // updateRecordingTime divides back, e.g. 42 becomes 42000 and is stored again as
                // 42.
                updateRecordingTime(1000 * status.recordingTime, state.isRecording());
            }
        });
        viewModel.getInstantGifState().observe(getViewLifecycleOwner(), this::onInstantGifStateChanged);
        // The highlight is set once from the current value here, then on each change through the
        // observer.
        this.setInstantGifHighlight(viewModel.getInstantGifState().getValue());

        viewModel.getInstantReplayState().observe(getViewLifecycleOwner(), this::onInstantReplayStateChanged);
        this.setInstantReplayHighlight(viewModel.getInstantReplayState().getValue());

        viewModel.getConnectionState().observe(getViewLifecycleOwner(), new Observer<ConnectionState>() {
            @Override
            public void onChanged(ConnectionState connectionState) {
                refreshAll();
            }
        });

        // Draws the initial control state without waiting for a connection state change.
        refreshAll();
        return view;
    }

    /**
     * Adds 1 second to the stored time and redraws every second. It stops re-posting itself once
     * tvRecordingTime has been unbound to null.
     */
    Runnable recordingTimerTask = new Runnable() {
        @Override
        public void run() {
            // Reading, incrementing and redrawing happen under the lock as one step, e.g. 59
            // becomes 60 and formatTime gets 60000.
            synchronized (timerLock) {
                if (tvRecordingTime != null) {
                    viewModel.getStatus().getValue().recordingTime = viewModel.getStatus().getValue().recordingTime + 1;
                    tvRecordingTime.setText(ScreenUtils.formatTime(1000 * viewModel.getStatus().getValue().recordingTime));
                    tvRecordingTime.postDelayed(recordingTimerTask, 1000);
                }
            }
        }
    };

    @Override
    public void onDestroy() {
        super.onDestroy();
        // Released in onDestroy rather than onDestroyView because the view model is scoped to the
        // fragment, not to its view.
        if (viewModel != null) {
            viewModel.release();
        }
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        // Setting unbinder to null makes this run once per bind, since the binding's unbind throws
        // if called a second time.
        if (unbinder != null) {
            unbinder.unbind();
            unbinder = null;
        }
    }

    @OnClick(R.id.cavRecording)
    public void onRecordingClick() {
        // The enabled state set by setActionViewState is what gates the click.
        if (!this.cavRecording.isEnabled()) {
            return;
        }

        viewModel.toggleRecording();
    }

    @OnClick(R.id.cavScreenshot)
    public void onScreenshotClick() {
        if (!this.cavScreenshot.isEnabled()) {
            return;
        }

        // Red border flashes for HIGHLIGHT_DURATION, posted on the button itself, while the
        // screenshot request goes out at once.
        this.setScreenshotHighlight(true);
        this.cavScreenshot.postDelayed(new Runnable() {
            @Override
            public void run() {
                setScreenshotHighlight(false);
            }
        }, CaptureViewModel.HIGHLIGHT_DURATION);
        viewModel.takeScreenshot();
    }

    @Override
    public void onResume() {
        super.onResume();

        if (viewModel != null) {
            // The view model is refreshed first so refreshAll reads current values.
            viewModel.refresh();
            refreshAll();
        }
    }

    @Override
    public void setMenuVisibility(boolean menuVisible) {
        super.setMenuVisibility(menuVisible);

        // vfFlipper is null before binding and after unbind, so the redraw runs only while the
        // views exist.
        if (menuVisible && vfFlipper != null) {
            refreshAll();
        }
    }

    @OnClick(R.id.ivScreenshot)
    public void onScreenshotImageClick() {
        MediaItem previewItem = viewModel.getLastCapture();
        // No last capture means the click does nothing.
        if (previewItem != null) {
            PlaybackActivity.start(previewItem.getPath(), previewItem.isImage(), previewItem.getName(), previewItem.getId());
        }
    }

    private void onInstantGifStateChanged(Boolean isOn) {
        this.setInstantGifHighlight(isOn);
    }

    private void onInstantReplayStateChanged(Boolean isOn) {
        this.setInstantReplayHighlight(isOn);
    }

    @OnClick(R.id.cavInstantGif)
    public void onInstantGifClick() {
        viewModel.saveInstantGif(getContext());
    }

    @OnClick(R.id.cavInstantReplay)
    public void onInstantReplayClick() {
        viewModel.saveInstantReplay(getContext());
    }

    @OnClick(R.id.ivPlayBtn)
    public void onPlayImageClick() {
        // Play button opens the same playback as tapping the preview image.
        this.onScreenshotImageClick();
    }
}
