/*
 * Abstract FrameLayout that inflates the layout named by its subclass. It wires a remote video
 * surface to a play/pause button, seek bar, time labels and a buffering overlay. Clicks, seek-bar
 * drags and the public methods drive RemoteVideoManager and StreamingSDK. A Timer-driven
 * ProgressTask polls player stats, copies the reported status into currentState and posts seek-bar
 * and time updates to the UI thread. Three flags are shared between UI callbacks and the timer
 * thread: preparing hides controls until playback starts, seeking defers a seek to the next tick,
 * and completing blocks input while a stop after end of file is pending.
 */
package app.video;

import android.content.Context;
import android.graphics.Paint;
import android.util.AttributeSet;
import android.util.Log;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.SeekBar;
import android.widget.TextView;

import com.telnotix.link.R;
import com.telnotix.link.server.ServerStatusManager;
import com.telnotix.link.streaming.StreamingSDK;
import com.telnotix.link.video.RemoteVideoManager;
import com.telnotix.link.video.VideoStats;
import com.telnotix.link.view.views.game.VideoView;

import java.util.Timer;
import java.util.TimerTask;

import app.util.UiUtils;

public abstract class VideoPlayerLayout extends FrameLayout implements View.OnClickListener, SeekBar.OnSeekBarChangeListener, View.OnTouchListener
{
    // state
    private static final int IDLE = 0;
    /**
     * These codes must match the player status values in VideoStats, because the timer task stores
     * that status directly as currentState.
     */
    private static final int BUFFERING = 1;
    private static final int PLAYING = 2;
    private static final int PAUSED = 3;

    private PlayerControlsListener listener;

    private int currentState = IDLE;
    /**
     * Set by seekTo on the UI thread and consumed by the next timer tick, which then sends the
     * seek instead of updating progress.
     */
    private boolean seeking = false;

    // set while a deferred stop after end of file is pending
    private boolean completing = false;

    /**
     * Static, so startProgressTimer or stopProgressTimer on any instance cancels whatever timer
     * this field currently holds.
     */
    private static Timer progressTimer;
    private ProgressTask progressTask;

    public ViewGroup bottomLayout;
    public ViewGroup topLayout;

    private VideoView videoView;

    public SeekBar bottomSeekBar;
    public ImageView startButton;
    public TextView currentTimeText;
    public TextView totalTimeText;
    public TextView bufferingText;
    public ViewGroup surfaceContainer;
    public ViewGroup bufferingLayout;

    /**
     * Positions and durations are in the player's units; every label divides them by 10000 before
     * formatting.
     */
    protected long duration = 0;
    protected long currentPosition = 0;
    protected long seekTarget = 0;
    private boolean showView = true;
    /**
     * Touch-down point, compared with the touch-up point to tell a swipe from a tap.
     */
    float touchDownX = 0;
    float touchDownY = 0;

    /**
     * True from startProgressTimer until the first tick reporting a non-IDLE status; while set,
     * the overlay shows without a percentage and the start button and seek bar stay hidden.
     */
    private boolean preparing = false;
    int lastState = -1;
    private int lastPlayerStatus = -1;

    public VideoPlayerLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
        // initViews runs during construction, so the subclass's getLayoutId runs before the
        // subclass's own field initializers and must not depend on them.
        initViews(context);
    }

    public abstract int getLayoutId();

    public void setListener(PlayerControlsListener listener) {
        this.listener = listener;
    }

    public void setSessionPassword(String sessionPassword) {
        RemoteVideoManager.setSessionPassword(sessionPassword);
    }

    @Override
    public void onClick(View v) {
        // The bottom layout and surface container also send clicks here, but only the start button
        // acts; a click in BUFFERING does nothing.
        if (v.getId() == R.id.start) {
            if (completing)
                return;
            switch (currentState) {
                case IDLE:
                    startPlayback();
                    break;

                case PLAYING:
                    pauseVideo();
                    break;

                case PAUSED:
                    resumeVideo();
                    break;
            }


        }
    }

    @Override
    public void onProgressChanged(SeekBar seekBar, int progress, boolean fromUser) {
        Log.i("VideoPlayer", String.format("onProgressChanged progress=%d, fromUser=%b", progress, fromUser));
        if (!fromUser)
            return;
        // Maps 0–100 progress back to a position: progress 50 with duration 1,200,000 gives
        // 600,000, shown as formatDuration(60).
        long position = progress * duration / 100;
        currentTimeText.setText(UiUtils.formatDuration(position / 10000L));
    }


    @Override
    public void onStartTrackingTouch(SeekBar seekBar) {
        if (completing)
            return;
        Log.i("VideoPlayer", "bottomProgress onStartTrackingTouch [" + this.hashCode() + "] ");
        // Stops the ticks so they do not move the thumb while it is dragged.
        stopProgressTimer();
    }


    @Override
    public void onStopTrackingTouch(SeekBar seekBar) {
        // Restarting sets preparing again, and the seek recorded below is sent on the first tick,
        // 500 ms later.
        startProgressTimer();

        seekTo(seekBar.getProgress() * duration / 100);

        updateControlsVisibility();
    }


    @Override
    public boolean onTouch(View v, MotionEvent event) {
        if (v.getId() == R.id.surface_container) {
            switch (event.getAction()) {
                case MotionEvent.ACTION_DOWN:
                    touchDownX = event.getX();
                    touchDownY = event.getY();
                    break;
                case MotionEvent.ACTION_UP:
                    // The threshold is 10 pixels on either axis. Down at (100,100) and up at
                    // (105,112) moves y by 12, which is a swipe; up at (105,108) is a tap.
                    boolean xmoved = Math.abs(touchDownX - event.getX()) > 10;
                    boolean ymoved = Math.abs(touchDownY - event.getY()) > 10;
                    if (xmoved || ymoved) {
                        if (listener != null)
                            listener.onSwipe();
                    } else {
                        if (listener != null)
                            listener.onTap();
                        // handles tap
                        toggleControlsVisibility();
                    }
                    break;
            }
        }
        // Consuming every event means the container's own touch handling does not run for these
        // gestures.
        return true;
    }

    // ===== public methods

    public void setupPlayer() {
        // Resets the position and UI without starting playback; playback begins with a start click
        // or resumeOrStart.
        RemoteVideoManager.setupRemoteVideoPlayer();
        currentPosition = 0;
        stopProgressTimer();
        resetProgressUi();
    }

    public void releasePlayer()
    {
        stopProgressTimer();
        // Pauses the remote player before releasing it.
        RemoteVideoManager.pauseRemoteVideoPlayer();
        RemoteVideoManager.instance().releaseRemoteVideoPlayer();
    }
    
    public void destroyPlayer() {
        stopProgressTimer();
        // Same steps as releasePlayer.
        RemoteVideoManager.pauseRemoteVideoPlayer();
        RemoteVideoManager.instance().releaseRemoteVideoPlayer();
    }

    public void setDuration(long value) {
        duration = value;
        // Refreshes the total label: 50,000,000 is shown as formatDuration(5000).
        resetProgressUi();
    }

    public void setServerReady(boolean ready) {
        // Writes the shared flag only when it changes.
        if (RemoteVideoManager.instance().serverReady != ready) {
            RemoteVideoManager.instance().serverReady = ready;
        }
    }

    public long getDuration() {
        return duration;
    }

    public void resumeOrStart() {
        // BUFFERING and PLAYING are left as they are.
        if (currentState == IDLE) {
            startPlayback();
        } else if (currentState == PAUSED) {
            resumeVideo();
        }
    }

    // ==== private methods

    private void initViews(Context context) {
        // Inflating into this view lets the lookups below find the views. The layout must contain
        // every id used here, or the listener setup fails on a null view.
        View.inflate(context, getLayoutId(), this);

        startButton = findViewById(R.id.start);
        bottomSeekBar = findViewById(R.id.bottom_seek_progress);
        currentTimeText = findViewById(R.id.current);
        totalTimeText = findViewById(R.id.total);
        bottomLayout = findViewById(R.id.layout_bottom);
        topLayout = findViewById(R.id.layout_top);
        surfaceContainer = findViewById(R.id.surface_container);
        videoView = findViewById(R.id.videoPlayerView);

        startButton.setOnClickListener(this);
        bottomSeekBar.setOnSeekBarChangeListener(this);
        bottomLayout.setOnClickListener(this);
        surfaceContainer.setOnClickListener(this);
        surfaceContainer.setOnTouchListener(this);

        bufferingLayout = findViewById(R.id.buffering);
        bufferingText = findViewById(R.id.bufferingText);

        setLayerType(View.LAYER_TYPE_HARDWARE, new Paint());
        // The shared RemoteVideoManager receives this surface's texture callbacks.
        videoView.setSurfaceTextureListener(RemoteVideoManager.instance());
        resetProgressUi();
    }


    private void showPauseIcon() {
        startButton.setImageResource(R.drawable.ic_pause_white);
    }

    private void showPlayIcon() {
        startButton.setImageResource(R.drawable.ic_play_white);
    }


    private void startPlayback()
    {
        // Starting the timer first sets preparing, so controls hide before prepare; play is then
        // polled until the stream connects.
        startProgressTimer();
        RemoteVideoManager.instance().prepare(videoView);
        post(() -> refreshControlsFromTask());
        retryPlayWhenConnected();
    }

    private void toggleControlsVisibility()
    {
        showView = !showView;
        Log.i("VideoPlayer", "switchViewShow mShowView=" + showView);
        updateControlsVisibility();
    }

    /**
     * Called on the timer thread, so the control refresh is posted to the UI thread.
     */
    private void setCurrentState(final int state) {
        currentState = state;
        if (state != lastState) {
            new StringBuilder().append("setCurrentState: state = ").append(stateName(state));
            lastState = state;
        }

        // completing clears only when the player reports IDLE, so input stays blocked until the
        // stop takes effect.
        if (completing) {
            if (currentState == IDLE)
                completing = false;
        }

        post(() -> refreshControls());
    }

    private void stopProgressTimer() {
        // A cancelled Timer cannot be scheduled again, which is why startProgressTimer always
        // creates a new one.
        if (progressTimer != null) {
            progressTimer.cancel();
        }
        if (progressTask != null) {
            progressTask.cancel();
        }
    }

    private void updateControlsVisibility()
    {
        // The overlay shows while the player buffers or while preparing is still set.
        boolean buffering = currentState == BUFFERING;
        buffering = buffering || preparing;
        setBufferingVisible(buffering);

        if (currentState == PLAYING) {
            // Icon changes go through the button's message queue.
            startButton.post(()-> showPauseIcon());
        } else {
            startButton.post(()-> showPlayIcon());
        }

        if (showView) {
            topLayout.setVisibility(View.VISIBLE);
            // While preparing, the start button and seek bar stay hidden even when the controls
            // are shown.
            if (preparing) {
                startButton.setVisibility(View.INVISIBLE);
                bottomSeekBar.setVisibility(View.INVISIBLE);
            } else {
                startButton.setVisibility(View.VISIBLE);
                bottomSeekBar.setVisibility(View.VISIBLE);
            }
            currentTimeText.setVisibility(View.VISIBLE);
            totalTimeText.setVisibility(View.VISIBLE);
            bottomLayout.setVisibility(View.VISIBLE);
        } else {
            startButton.setVisibility(View.INVISIBLE);
            topLayout.setVisibility(View.INVISIBLE);
            bottomSeekBar.setVisibility(View.INVISIBLE);
            currentTimeText.setVisibility(View.INVISIBLE);
            totalTimeText.setVisibility(View.INVISIBLE);
            bottomLayout.setVisibility(View.INVISIBLE);
        }
        // The listener is notified on every refresh, even when visibility did not change.
        if (listener != null) {
            listener.onControlsVisibilityChanged(showView);
        }
    }

    private void scheduleStopOnEof()
    {
        // EOF can be seen on every 250 ms tick; this guard schedules only one stop, one second
        // later.
        if (completing)
            return;
        completing = true;

        postDelayed(() -> onEndOfFile(), 1000);
    }

    public interface PlayerControlsListener
    {
        void onTap();
        void onControlsVisibilityChanged(boolean visible);
        void onSwipe();
    }

    private void setBufferingVisible(boolean visible) {
        if (visible) {
            // While preparing, the spinner shows without a percentage.
            if (preparing) {
                bufferingText.setVisibility(View.INVISIBLE);
            } else {
                bufferingText.setVisibility(View.VISIBLE);
            }
            bufferingLayout.setVisibility(View.VISIBLE);
            startButton.setVisibility(View.INVISIBLE);
        } else {
            bufferingLayout.setVisibility(View.GONE);
            // The start button comes back only if the controls are currently shown.
            if (showView)
                startButton.setVisibility(View.VISIBLE);
        }
    }

    private void startProgressTimer() {
        Log.i("VideoPlayer", "startProgressTimer");
        // Stopping first keeps a single timer running; the new task's first tick comes 500 ms
        // later, then one every 250 ms on the Timer thread.
        stopProgressTimer();
        preparing = true;
        post(() -> refreshControlsFromTimer());
        progressTimer = new Timer();
        progressTask = new ProgressTask();
        progressTimer.schedule(progressTask, 500, 250);
    }


    private void onEndOfFile()
    {
        // The stop is posted rather than run inline.
        stopPlaybackDeferred();
    }

    // ==================== progress timer task ===========================

    public class ProgressTask extends TimerTask {

        /**
         * Runs on the UI thread through post from run.
         */
        private void updateProgress(final VideoStats stats) {
            // Duration is replaced on every tick; a zero or negative value skips the rest of the
            // update.
            duration = stats.getDuration();
            if (duration > 0)
            {
                if (currentState != lastPlayerStatus) {
                    new StringBuilder().append("ProgressTimer: stats.getPlayerStatus = ").append(stateName(stats.getPlayerStatus()));
                    lastPlayerStatus = stats.getPlayerStatus();
                }
                currentPosition = stats.getCurrentTime();
                // For example, 300 of 1200 gives 25.
                int progress = (int) (100 * currentPosition / (duration == 0 ? 1 : duration));
                updateProgressUi(progress, currentPosition, duration);
                switch (currentState)
                {
                    case BUFFERING:
                        // The buffer percentage reported by the player.
                        bufferingText.setText(String.valueOf(stats.getBufferProgress()) + "%");
                        setBufferingVisible(true);
                        break;
                    case PLAYING:
                        setBufferingVisible(false);
                        // EOF is checked only while the player reports PLAYING.
                        boolean EOF = StreamingSDK.getInstance().isVideoEOF();
                        if (EOF)
                        {
                            new StringBuilder().append("ProgressTimer: EOF = ").append(EOF).append(", Status = ").append(stateName(stats.getPlayerStatus()));
                            scheduleStopOnEof();
                        }
                        break;
                }
            }
        }

        @Override
        public void run() {
            // Runs on the Timer thread; ticks do nothing while disconnected, so a pending seek
            // waits until the connection is up.
            if (RemoteVideoManager.instance().isConnected()) {
                VideoStats stats = new VideoStats();
                RemoteVideoManager.getRemoteVideoPlayerStats(stats);
                // The first non-IDLE status ends the preparing phase.
                if (preparing && stats.getPlayerStatus() != IDLE)
                    preparing = false;
                new StringBuilder().append("ProgressTimerTask:").append(stateName(stats.getPlayerStatus()));
                new StringBuilder().append("ProgressTimerTask: mSeeking=").append(seeking);
                setCurrentState(stats.getPlayerStatus());
                // A tick that sends a seek skips the UI update; progress resumes on the next tick.
                if (seeking) {
                    seeking = false;
                    RemoteVideoManager.instance().seekRemoteVideoPlayer(seekTarget);
                } else {
                    post(() -> updateProgress(stats));
                }
            }
        }
    }

    private void seekTo(long position)
    {
        // Only records the target; the timer task sends it.
        seekTarget = position;
        Log.i("VideoPlayer", "seekTo " + seekTarget + " [" + this.hashCode() + "] ");
        seeking = true;
    }

    private void pauseVideo() {
        // When connected, polling restarts so the PAUSED status reaches the controls; otherwise
        // polling stops.
        boolean isConnected = ServerStatusManager.getInstance().isConnected();
        String.format("pauseVideo: isConnected=%b", isConnected);
        if (isConnected) {
            RemoteVideoManager.pauseRemoteVideoPlayer();
            startProgressTimer();
        } else {
            stopProgressTimer();
        }
    }

    private void resumeVideo() {

        Log.i("VideoPlayer", "resumeVideo");
        startProgressTimer();

        // When not connected, a seek to the last position is queued and sent by the first tick
        // after connecting.
        if (RemoteVideoManager.instance().isConnected()) {
            Log.i("VideoPlayer", "resumeVideo-connected");
            RemoteVideoManager.resumeRemoteVideoPlayer();
        } else {
            Log.i("VideoPlayer", String.format("resumeVideo-not connected - perform seek to %d", currentPosition));
            seekTo(currentPosition);
        }
    }

    private void retryPlayWhenConnected() {
        // Polls every 200 ms.
        postDelayed(this::playWhenConnected, 200);
    }

    private void playWhenConnected() {
        // There is no retry limit; it keeps rescheduling until StreamingSDK reports a connection.
        if (StreamingSDK.getInstance().isConnected()) {
            RemoteVideoManager.playRemoteVideoPlayer();
        } else {
            retryPlayWhenConnected();
        }
    }

    private void stopPlaybackDeferred() {
        post(() -> stopPlayback());
    }

    private void stopPlayback()
    {
        // completing stays set until a tick reports IDLE.
        StreamingSDK.getInstance().stopVideo();
        currentPosition = 0;
        resetProgressUi();
    }

    private void resetProgressUi() {
        bottomSeekBar.setProgress(0);
        bottomSeekBar.setSecondaryProgress(0);
        currentTimeText.setText(UiUtils.formatDuration(0L));
        // The total comes from the current duration; the seek bar and current label go to zero.
        totalTimeText.setText(UiUtils.formatDuration(duration / 10000L));
    }

    private void updateProgressUi(int progress, long position, long duration) {
        bottomSeekBar.setProgress(progress);
        // The seek bar always updates; the current-time label updates only when the position lies
        // within 0 to duration.
        if (position >= 0 && position <= duration)
            currentTimeText.setText(UiUtils.formatDuration(position / 10000L));
        totalTimeText.setText(UiUtils.formatDuration(duration / 10000L));
    }

    private String stateName(int state) {
        // IDLE is labelled "DONE"; unknown codes return the number itself, so 7 gives "7".
        String stateString = String.valueOf(state);
        switch (state) {
            case IDLE:
                stateString = "DONE";
                break;
            case BUFFERING:
                stateString = "BUFFERING";
                break;
            case PLAYING:
                stateString = "PLAYING";
                break;
            case PAUSED:
                stateString = "PAUSED";
                break;
        }
        return stateString;
    }

    private void refreshControls() {
        updateControlsVisibility();
    }

    private void refreshControlsFromTask() {
        updateControlsVisibility();
    }

    private void refreshControlsFromTimer() {
        updateControlsVisibility();
    }

    /**
     * Public entry points that let the host UI pause or resume without a click.
     */
    public void pauseFromUi()
    {
        pauseVideo();
    }

    public void resumeFromUi()
    {
        resumeVideo();
    }
}
