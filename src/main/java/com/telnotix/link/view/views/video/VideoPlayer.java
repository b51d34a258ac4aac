/*
 * Hosts the controls for a remotely streamed video: a start/pause button, a percent-based seek
 * bar, time labels and a buffering overlay over a VideoView whose surface events go to
 * RemoteVideoManager. User actions call into RemoteVideoManager, while a repeating
 * ProgressTimerTask polls player stats on a Timer thread, updates mPlayerState and posts UI
 * refreshes to the main thread. seekTo only records a pending position, and the next timer tick
 * forwards it. When the stream reports end of file while playing, handleDone waits a second and
 * stops the video. A subclass supplies the layout through getLayoutId.
 */
package com.telnotix.link.view.views.video;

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
import com.telnotix.link.other.Utilities;
import com.telnotix.link.server.RadeonMobile;
import com.telnotix.link.streaming.StreamingSDK;
import com.telnotix.link.video.RemoteVideoManager;
import com.telnotix.link.video.VideoStats;
import com.telnotix.link.view.views.game.VideoView;

import java.util.Timer;
import java.util.TimerTask;

public abstract class VideoPlayer extends FrameLayout implements
        View.OnClickListener, SeekBar.OnSeekBarChangeListener, View.OnTouchListener {

    /**
     * Updated from polled stats. Both values are divided by MS before formatting, and the seek bar
     * treats them as a 0..100 percentage.
     */
    protected long mDuration = 0;
    protected long mCurrentMs = 0;
    private static final int MS = 10000;

    /**
     * A seek waiting to be sent. The UI thread writes it, and the timer thread reads and clears
     * it.
     */
    protected long mSeekTo = 0;

    private OnVideoPlayerListener mListener;

    /**
     * Set once end of file is seen and cleared when the polled state returns to 0. While set,
     * start-button clicks and seek-drag starts are ignored.
     */
    private boolean mHandlingDone;
    private VideoView videoView;

    public ImageView startButton;
    public SeekBar seekBar;
    public TextView totalTimeTextView;
    public TextView currentTimeTextView;
    public ViewGroup bottomContainer;
    public ViewGroup topContainer;
    public ViewGroup videoViewContainer;
    public ViewGroup bufferingContainer;
    public TextView bufferingText;
    private ProgressTimerTask mProgressTimerTask;

    /**
     * Whether the overlay controls are visible. Taps on the video surface toggle it.
     */
    private boolean mShowView = true;

    private boolean mSeeking;
    /**
     * True from each startProgressTimer until the polled status is non-zero. While true, the start
     * button and seek bar are hidden and the buffering overlay shows no percentage.
     */
    private boolean mConnecting;
    public static final String TAG = "VideoPlayer";
    public static final String TAG1 = "VideoPlaye1r";

    float mDownX = 0;
    float mDownY = 0;

    /**
     * Static, so every VideoPlayer instance shares it. Starting or cancelling the timer in one
     * instance replaces or stops the timer another instance started.
     */
    private static Timer UPDATE_PROGRESS_TIMER;


    // 0 = done, 1 = buffering, 2 = playing, 3 = paused
    private int mPlayerState;

    /**
     * Last state that was logged, so setCurrentState logs only on changes.
     */
    int mPreviousState = -1;

    private int mLastLoggedStatus = -1;

    /**
     * Runs from the constructor through init, before a subclass's own fields are initialized, so
     * an implementation must not depend on them.
     */
    public abstract int getLayoutId();


    public VideoPlayer(Context context) {
        super(context);
        init(context);
    }

    public VideoPlayer(Context context, AttributeSet attrs) {
        super(context, attrs);
        init(context);
    }

    /**
     * Prepares the remote player and clears progress, stopping any polling left from an earlier
     * video.
     */
    public void setUp()
    {
        RemoteVideoManager.setupRemoteVideoPlayer();

        mCurrentMs = 0;
        cancelProgressTimer();
        resetProgressAndTime();
    }

    public void init(Context context) {
        inflate(context, getLayoutId(), this);
        startButton = (ImageView) findViewById(R.id.start);
        seekBar = (SeekBar) findViewById(R.id.bottom_seek_progress);
        currentTimeTextView = (TextView) findViewById(R.id.current);
        totalTimeTextView = (TextView) findViewById(R.id.total);
        bottomContainer = (ViewGroup) findViewById(R.id.layout_bottom);
        topContainer = (ViewGroup) findViewById(R.id.layout_top);
        videoViewContainer = (ViewGroup) findViewById(R.id.surface_container);
        videoView = (VideoView) findViewById(R.id.videoPlayerView);

        startButton.setOnClickListener(this);
        seekBar.setOnSeekBarChangeListener(this);
        bottomContainer.setOnClickListener(this);

        videoViewContainer.setOnClickListener(this);
        videoViewContainer.setOnTouchListener(this);

        bufferingContainer = (ViewGroup) findViewById(R.id.buffering);
        bufferingText = (TextView) findViewById(R.id.bufferingText);

        // Gives the whole player a hardware layer.
        setLayerType(View.LAYER_TYPE_HARDWARE, new Paint());

        videoView.setSurfaceTextureListener(RemoteVideoManager.instance());

        resetProgressAndTime();
    }

    @Override
    public void onClick(View v) {
        int i = v.getId();
        if (i == R.id.start) {
            // Ignores the button during the one-second wait after end of file. State 1 (buffering)
            // also falls through without action.
            if (mHandlingDone) {
                return;
            }

            if(mPlayerState == 2)
            {
                pauseVideo();
            }
            else if(mPlayerState == 3)
            {
                resumeVideo();
            }
            else if(mPlayerState == 0)
            {
                startVideo();
            }
        }
    }

    public void setDuration(long value)
    {
        mDuration = value;
        resetProgressAndTime();
    }

    @Override
    public boolean onTouch(View v, MotionEvent event) {
        int id = v.getId();
        if (id == R.id.surface_container) {
            switch (event.getAction()) {
                case MotionEvent.ACTION_DOWN:
                    mDownX = event.getX();
                    mDownY = event.getY();
                    break;
                case MotionEvent.ACTION_UP:
                    float playEndX = event.getX();
                    float playEndY = event.getY();

                    // A tap means both axes moved at most 10 px. For example, down at (100,100)
                    // and up at (108,95) is a tap that toggles the controls, while up at (115,100)
                    // counts as a move.
                    boolean playClickEvent = Math.abs(mDownX - playEndX) > 10 || Math.abs(mDownY - playEndY) > 10;

                    if (!playClickEvent) {
                        if (mListener != null) {
                            mListener.onTouchUp();
                        }
                        switchViewShow();
                    } else {
                        if (mListener != null) {
                            mListener.onTouchMove();
                        }
                    }
                    break;
            }
        }

        // Consumes every event so the container keeps receiving the gesture through ACTION_UP.
        return true;
    }

    @Override
    public void onStartTrackingTouch(SeekBar seekBar) {
        if (mHandlingDone) {
            return;
        }

        android.util.Log.i(TAG, "bottomProgress onStartTrackingTouch [" + this.hashCode() + "] ");
        // Stops polling so timer updates do not fight the user's drag.
        cancelProgressTimer();
    }

    @Override
    public void onStopTrackingTouch(SeekBar seekBar) {
        startProgressTimer();
        // Converts percent to a position, e.g. progress 40 with duration 5000 gives 2000. The
        // timer is restarted first, because only its next tick, about 500 ms later, sends the
        // recorded seek.
        seekTo(seekBar.getProgress() * mDuration / 100l);
        displayViews();
    }

    @Override
    public void onProgressChanged(SeekBar seekBar, int progress, boolean fromUser) {
        android.util.Log.i(TAG, String.format("onProgressChanged progress=%d, fromUser=%b", progress, fromUser) );


        // Only drags update the time label here. Timer-driven progress sets it through
        // setProgressAndText.
        if(fromUser)
        {
            currentTimeTextView.setText(Utilities.stringForTime(progress * mDuration / 100l / MS));
        }
    }

    public long getDuration()
    {
        return mDuration;
    }

    private void startVideo()
    {
        android.util.Log.d(TAG, "startVideo");

        startProgressTimer();

        RemoteVideoManager.instance().prepare(videoView);

        // Posted, not called directly, so the refresh runs on the main thread after the current
        // work.
        post(() -> displayViews());

        startPlayerTimer();
    }

    /**
     * Polls every 200 ms, re-posting itself until StreamingSDK reports a connection, then starts
     * remote playback once.
     */
    private void startPlayerTimer()
    {
        android.util.Log.d(TAG, "startPlayerTimer");

        postDelayed(() -> {
                if(!StreamingSDK.getInstance().isConnected())
                {
                    startPlayerTimer();
                    return;
                }

                RemoteVideoManager.playRemoteVideoPlayer();
            },
        200);
    }

    private void pauseVideo()
    {
        boolean isConnected = RadeonMobile.getInstance().IsConnected();

        android.util.Log.d(TAG, String.format("pauseVideo: isConnected=%b", isConnected) );

        // Keeps polling while connected so the paused state is picked up; without a connection
        // there is nothing to poll.
        if(isConnected) {
            RemoteVideoManager.pauseRemoteVideoPlayer();
            startProgressTimer();
        }
        else {
            cancelProgressTimer();
        }
    }

    private void resumeVideo()
    {
        android.util.Log.i(TAG, "resumeVideo");

        startProgressTimer();

        // When disconnected, the last known position becomes a pending seek, sent by the first
        // tick after the connection returns.
        if(RemoteVideoManager.instance().isConnected())
        {
            android.util.Log.i(TAG, "resumeVideo-connected");
            RemoteVideoManager.resumeRemoteVideoPlayer();
        }
        else {
            android.util.Log.i(TAG, String.format("resumeVideo-not connected - perform seek to %d", mCurrentMs));
            seekTo(mCurrentMs);
        }
    }

    /**
     * Records the target only; ProgressTimerTask sends it to RemoteVideoManager and skips that
     * tick's UI update.
     */
    private void seekTo(long ms)
    {
        mSeekTo = ms;
        android.util.Log.i(TAG, "seekTo " + mSeekTo + " [" + this.hashCode() + "] ");
        mSeeking = true;
    }

    /**
     * Releases the remote player only when RadeonMobile reports a connection, after pausing.
     */
    public void onCompletion()
    {
        pauseVideo();

        if(RadeonMobile.getInstance().IsConnected())
        {
            RemoteVideoManager.instance().releaseRemoteVideoPlayer();
        }
    }

    /**
     * Unlike onCompletion, it pauses and releases regardless of connection state.
     */
    public void stopCurrent()
    {
        cancelProgressTimer();
        RemoteVideoManager.pauseRemoteVideoPlayer();
        RemoteVideoManager.instance().releaseRemoteVideoPlayer();
    }

    /**
     * Public counterpart of the start button that never pauses. It does nothing while playing or
     * buffering and does not check mHandlingDone.
     */
    public void doPlay()
    {
        if(mPlayerState == 0)
        {
            startVideo();
        }
        else if(mPlayerState == 3)
        {
            resumeVideo();
        }
    }

    public void setSessionPassword(String password)
    {
        RemoteVideoManager.setSessionPassword(password);
    }

    private void resetProgressAndTime() {
        seekBar.setProgress(0);
        seekBar.setSecondaryProgress(0);
        currentTimeTextView.setText(Utilities.stringForTime(0));
        totalTimeTextView.setText(Utilities.stringForTime(mDuration / MS));
    }

    /**
     * Rebuilds control visibility from mPlayerState, mConnecting and mShowView, then tells the
     * listener whether the menu is shown.
     */
    private void displayViews()
    {
        // The overlay appears while buffering (state 1) or still connecting.
        showBuffering(mPlayerState == 1 || mConnecting);

        if(mPlayerState == 2)
        {
            startButton.post( () -> startButton.setImageResource(R.drawable.ic_pause_white) );
        }
        else
        {
            startButton.post( () -> startButton.setImageResource(R.drawable.ic_play_white) );
        }

        if(mShowView)
        {
            topContainer.setVisibility(View.VISIBLE);

            // While connecting, the button and seek bar stay hidden even when the controls are
            // shown.
            if(mConnecting)
            {
                startButton.setVisibility(View.INVISIBLE);
                seekBar.setVisibility(View.INVISIBLE);
            }
            else {
                startButton.setVisibility(View.VISIBLE);
                seekBar.setVisibility(View.VISIBLE);
            }
            currentTimeTextView.setVisibility(View.VISIBLE);
            totalTimeTextView.setVisibility(View.VISIBLE);
            bottomContainer.setVisibility(View.VISIBLE);
        }
        else {
            startButton.setVisibility(View.INVISIBLE);
            topContainer.setVisibility(View.INVISIBLE);
            seekBar.setVisibility(View.INVISIBLE);
            currentTimeTextView.setVisibility(View.INVISIBLE);
            totalTimeTextView.setVisibility(View.INVISIBLE);
            bottomContainer.setVisibility(View.INVISIBLE);
        }

        if(mListener != null)
        {
            mListener.onShowMenu(mShowView);
        }
    }

    private void switchViewShow() {
        mShowView = !mShowView;

        android.util.Log.i(TAG, "switchViewShow mShowView=" + mShowView);

        displayViews();
    }

    private void setProgressAndText(int progress, long position, long duration) {

        seekBar.setProgress(progress);

        // Leaves the current-time label alone when the position falls outside 0..duration, but
        // always refreshes the total.
        if(position >= 0 && position <= duration)
        {
            currentTimeTextView.setText(Utilities.stringForTime(position / MS));
        }

        totalTimeTextView.setText(Utilities.stringForTime(duration / MS));
    }

    private void startProgressTimer() {
        android.util.Log.i(TAG, "startProgressTimer");
        cancelProgressTimer();

        // Marks the player as connecting, so the first refresh shows the buffering overlay without
        // a percentage until a tick sees a non-zero status.
        mConnecting = true;

        post( ()-> displayViews() );

        UPDATE_PROGRESS_TIMER = new Timer();
        mProgressTimerTask = new ProgressTimerTask();
        // First tick after 500 ms, then every 250 ms until cancelled.
        UPDATE_PROGRESS_TIMER.schedule(mProgressTimerTask, 500, 250);
    }

    /**
     * Cancels both the timer and the task. Either may be null before the first start.
     */
    private void cancelProgressTimer() {
        if (UPDATE_PROGRESS_TIMER != null) {
            UPDATE_PROGRESS_TIMER.cancel();
        }
        if (mProgressTimerTask != null) {
            mProgressTimerTask.cancel();
        }
    }

    /**
     * The flag makes repeated end-of-file ticks schedule videoDone only once.
     */
    private void handleDone()
    {
        if(mHandlingDone)
        {
            return;
        }

        android.util.Log.d(TAG, "handleDone");
        mHandlingDone = true;

        // Stops the video after a one-second delay.
        postDelayed( () -> videoDone(), 1000 );
    }

    private void setCurrentState(int state)
    {
        mPlayerState = state;

        // The state is still stored and a refresh is posted on every call, which is every 250 ms
        // while polling.
        if(state != mPreviousState) {
            android.util.Log.d(TAG, "setCurrentState: state = " + getStatusName(state) );
            mPreviousState = state;
        }

        // Reaching state 0 (done) re-enables the start button after end-of-file handling.
        if(mHandlingDone && mPlayerState == 0)
        {
            mHandlingDone = false;
        }

        post(()-> displayViews() );
    }

    /**
     * Runs on the Timer thread. Stats reads and state changes happen here, while all label and
     * seek bar updates are posted to the main thread.
     */
    public class ProgressTimerTask extends TimerTask {
        @Override
        public void run() {

            // Does nothing while disconnected, so a pending seek waits until a tick sees a
            // connection.
            if (RemoteVideoManager.instance().isConnected()) {
                VideoStats stats = new VideoStats();

                RemoteVideoManager.getRemoteVideoPlayerStats(stats);

                // The first non-zero status ends the connecting phase.
                if (mConnecting)
                {
                    int playerStatus = stats.getPlayerStatus();

                    if (playerStatus != 0)
                    {
                        mConnecting = false;
                    }
                }

                android.util.Log.d(TAG1, "ProgressTimerTask:" + getStatusName(stats.getPlayerStatus()));
                android.util.Log.d(TAG1, "ProgressTimerTask: mSeeking=" + mSeeking);

                setCurrentState(stats.getPlayerStatus());

                // A pending seek is sent once and that tick returns early, so the next tick shows
                // the new position.
                if(mSeeking)
                {
                    mSeeking = false;
                    RemoteVideoManager.instance().seekRemoteVideoPlayer(mSeekTo);
                    return;
                }

                post(() ->
                {
                    mDuration = stats.getDuration();

                    // A zero duration skips all UI updates, which also protects the division
                    // below.
                    if (mDuration > 0) {

                        if(mPlayerState != mLastLoggedStatus) {
                            android.util.Log.d(TAG, "ProgressTimer: stats.getPlayerStatus = " + getStatusName(stats.getPlayerStatus()));
                            mLastLoggedStatus = stats.getPlayerStatus();
                        }

                        mCurrentMs = stats.getCurrentTime();

                        // Converts to percent: 2500 of 10000 gives 25.
                        int position = (int) (mCurrentMs * 100 / (mDuration == 0 ? 1 : mDuration ));

                        setProgressAndText(position, mCurrentMs, mDuration);

                        // Only buffering (1) and playing (2) need extra handling; other states
                        // rely on the refresh setCurrentState posted.
                        switch (mPlayerState) {
                            case 1:
                                bufferingText.setText(String.valueOf(stats.getBufferProgress()) + "%");
                                showBuffering(true);
                                break;
                            case 2:
                                showBuffering(false);

                                // End of file is checked only while playing, and handleDone then
                                // guards against repeats.
                                boolean bEOF = StreamingSDK.getInstance().isVideoEOF();

                                if (bEOF) {
                                    android.util.Log.d(TAG, "ProgressTimer: EOF = " + bEOF + ", Status = " + getStatusName(stats.getPlayerStatus()));
                                    handleDone();
                                }
                                break;
                        }
                    }
                });
            }
        }
    }

    /**
     * Stops the stream through StreamingSDK and rewinds the display to zero on the main thread.
     */
    private void videoDone()
    {
        post(() -> {
            android.util.Log.d(TAG, "videoDone");
            StreamingSDK.getInstance().stopVideo();
            mCurrentMs = 0;
            resetProgressAndTime();
        });
    }

    /**
     * Maps known states to names for logs; unknown values fall back to their number, so 5 gives
     * "5".
     */
    private String getStatusName(int status)
    {
        String name = String.valueOf(status);

        switch(status)
        {
            case 1:
                name = "BUFFERING";
                break;
            case 0:
                name = "DONE";
                break;
            case 3:
                name = "PAUSED";
                break;
            case 2:
                name = "PLAYING";
                break;
            default:
                break;
        }

        return name;
    }

    private void showBuffering(boolean show)
    {
        if(show)
        {
            // While connecting, only the spinner shows, since there is no buffer percentage yet.
            if(mConnecting)
            {
                bufferingText.setVisibility(View.INVISIBLE);
            }
            else
            {
                bufferingText.setVisibility(View.VISIBLE);
            }

            bufferingContainer.setVisibility(View.VISIBLE);
            startButton.setVisibility(View.INVISIBLE);
        }
        else {
            bufferingContainer.setVisibility(View.GONE);
            // On hiding, the start button comes back only if the overlay controls are meant to be
            // visible.
            if(mShowView) {
                startButton.setVisibility(View.VISIBLE);
            }
        }
    }

    public void setListener(OnVideoPlayerListener listener) {
            mListener = listener;
    }

    /**
     * Writes the shared flag on RemoteVideoManager only when the value actually changes.
     */
    public void setServerReady(boolean value)
    {
        if(RemoteVideoManager.instance().serverReady != value)
        {
            RemoteVideoManager.instance().serverReady = value;
        }
    }

    /**
     * Reports taps and drags on the video surface, and whether the overlay controls are visible
     * after each refresh.
     */
    public interface OnVideoPlayerListener {
        void onTouchMove();
        void onTouchUp();
        void onShowMenu(boolean show);
    }
}
