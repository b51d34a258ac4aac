/*
 * Shows one media item full screen: either a still image, fetched as a bitmap through the view
 * model, or a video, played through a remote streaming session. Launch extras are copied into
 * PlaybackViewModel, and its isLive flag picks the image path or the video path. onResume
 * registers the ReLive and stream-lifecycle listeners and starts or resumes the video. onPause
 * pauses the video, or, when the screen is finishing, releases the player and ends the session
 * asynchronously. Lifecycle start callbacks run onStateUpdated, which starts playback once the
 * server runs and a play request is pending. A server disconnect or disabled ReLive closes the
 * screen. A flag skips one pause/resume pair around the storage-permission dialog.
 */
package com.telnotix.link.view.activities;

import app.model.CreateRemoteStreamingSessionRequest;
import app.model.RecordingState;
import app.model.StreamingCapabilities;

import android.content.Context;
import android.content.Intent;
import android.content.pm.ActivityInfo;
import android.content.pm.PackageManager;
import android.graphics.Bitmap;
import android.os.Build;
import android.os.Bundle;
import android.view.View;
import android.view.WindowManager;

import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.core.app.ActivityCompat;
import androidx.lifecycle.ViewModelProvider;

import app.util.AppInfo;
import app.util.DebugLog;
import app.video.VideoPlayerLayout;
import app.viewmodel.PlaybackViewModel;

import com.telnotix.link.R;
import com.telnotix.link.RSApp;
import com.telnotix.link.server.ReLiveService;
import com.telnotix.link.server.RemoteStreamService;
import com.telnotix.link.server.ServerStatusManager;
import com.telnotix.link.video.VideoSettings;
import com.telnotix.link.view.views.MediaMenu;
import com.telnotix.link.view.views.video.RemoteVideoPlayer;
import com.telnotix.link.view.views.video.TouchImageView;

import base.BaseActivity;

import pl.droidsonroids.gif.GifImageView;
import pl.droidsonroids.gif.GifDrawable;

public class PlaybackActivity extends BaseActivity implements
        ServerStatusManager.ServerStatusListener,
        RemoteStreamService.LifecycleListener,
        ReLiveService.ReLiveListener
{
    TouchImageView imageView;
    GifImageView gifImageView;
    RemoteVideoPlayer videoPlayer;
    MediaMenu mediaMenu;
    ConstraintLayout progressContainer;


    /**
     * Set in onCreate and cleared in onDestroy only when finishing, so getInstance can return
     * null.
     */
    private static PlaybackActivity instance;

    /**
     * Written by the bitmap callback and read in the runnable posted to the image view.
     */
    Bitmap currentBitmap;

    private PlaybackViewModel viewModel;

    private ServerStatusManager serverManager;
    private ReLiveService reLiveService;
    private RemoteStreamService remoteStreamService;

    GifDrawable gifDrawable = null;
    /**
     * Read from the "itemduration" extra for videos only; it stays 0 when the extra is missing.
     */
    long itemDuration = 0;

    /**
     * True from a successful session request until the asynchronous end-session call succeeds;
     * decides whether startRemoteVideo requests a new session or reuses the current one.
     */
    private boolean sessionStarted = false;
    /**
     * Set when the screen is paused without finishing, so the next startRemoteVideo resumes the
     * player instead of rebuilding it.
     */
    private boolean pausedForRelive = false;
    /**
     * Set when a session is requested or reused; the first state check that finds the server
     * running clears it and starts the player, so playback starts once per request.
     */
    private boolean waitingToPlay = false;
    /**
     * Set while the permission dialog is up; onPause and onResume each return early once and leave
     * services and playback untouched.
     */
    private boolean requestingPermission = false;


    /**
     * The null checks make repeated calls harmless: onResume and a CONNECTED event can both run
     * this, and only the first registers each listener.
     */
    private void acquireServices() {
        DebugLog.INSTANCE.debug("** PlaybackActivity", "AcquireGRPCServices:");
        if(reLiveService == null) {
            reLiveService = ReLiveService.getInstance();
            reLiveService.addListener(this);
        }
        if(remoteStreamService == null) {
            remoteStreamService = RemoteStreamService.getInstance();
            remoteStreamService.addLifecycleListener(this);
        }
    }

    /**
     * Fields are nulled so that the next acquireServices registers again. onStart2 and
     * onChangedReLiveState read these fields, so they need the services acquired.
     */
    private void releaseServices() {
        DebugLog.INSTANCE.debug("** PlaybackActivity", "RelinquishGRPCServices:");
        if(reLiveService != null) {
            reLiveService.removeListener(this);
            reLiveService = null;
        }
        if(remoteStreamService != null) {
            remoteStreamService.removeLifecycleListener(this);
            remoteStreamService = null;
        }
    }


    private void bindViews() {
        imageView = findViewById(R.id.ivImage);
        gifImageView = findViewById(R.id.giGifImage);
        videoPlayer = findViewById(R.id.video);
        mediaMenu = findViewById(R.id.mmMediaMenu);
        progressContainer = findViewById(R.id.clProgressContainer);
    }

    private void loadImage() {
        // A placeholder is shown until the bitmap arrives. On error nothing changes, so the
        // placeholder stays.
        imageView.setImageBitmap(null);
        imageView.setVisibility(View.VISIBLE);
        videoPlayer.setVisibility(View.GONE);
        imageView.setImageResource(R.mipmap.ghost);

        viewModel.requestLink(viewModel.getFilePath(), true, new ReLiveService.BitmapCallback() {
            @Override
            public void onBitmap(Bitmap bitmap) {
                currentBitmap = bitmap;
                // The bitmap is set through a post, so the view is touched on the UI thread
                // whatever thread delivers the callback.
                imageView.post(new Runnable() {
                    @Override
                    public void run() {
                        imageView.setImageBitmap(currentBitmap);
                    }
                });
            }

            @Override
            public void onError(Throwable e) {

            }
        });
    }

    private void startRemoteVideo() {

        // Returning from a pause only resumes the existing player; no session work is done.
        if (pausedForRelive) {
            pausedForRelive = false;
            videoPlayer.resumeFromUi();
            return;
        }

        // Any running streaming session is ended. The loop below then checks once a second,
        // swallowing interrupts, and exits only once the server reports stopped, blocking the
        // calling thread until then.
        Boolean serverRunning = remoteStreamService.getStreamingState().isStreamingServerRunning();
        if (serverRunning) {
            DebugLog.INSTANCE.debug("** PlaybackActivity", "displayVideo.EndRemoteStreamingSession");
            RemoteStreamService.getInstance().endRemoteSession();
        }
        // wait until the streaming server has stopped
        while (true == serverRunning) {
            try {
                Thread.sleep(1000);
                serverRunning = RemoteStreamService.getInstance().getStreamingState().isStreamingServerRunning();
            }
            catch(InterruptedException ex)
            {
            }
        }

        // The player is prepared and given the duration before any session is requested.
        videoPlayer.setupPlayer();
        videoPlayer.setDuration(itemDuration);

        try {
            getWindow().addFlags(WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON);
            // With no session yet, a REMOTE_VIDEO session for the file is requested. On success
            // the password goes to the player and waitingToPlay is set, and onStateUpdated starts
            // playback when the lifecycle reports a start. A failed request leaves nothing
            // pending.
            if (!sessionStarted)
            {
                remoteStreamService.requestSession(
                        "",
                        CreateRemoteStreamingSessionRequest.StreamingType.REMOTE_VIDEO,
                        viewModel.getFilePath(),
                        false,
                        VideoSettings.getInstance().getEncType(),
                        new RemoteStreamService.SessionCallback() {
                            @Override
                            public void onSuccess(String password) {
                                waitingToPlay = true;
                                sessionStarted = true;
                                videoPlayer.setSessionPassword(password);
                            }

                            @Override
                            public void onFailure() {

                            }
                        });
            } else  {
                // Reusing a session: playback starts now only if the server already runs.
                // Otherwise waitingToPlay stays set for onStateUpdated.
                waitingToPlay = true;
                Boolean isReady = RemoteStreamService.getInstance().getStreamingState().isStreamingServerRunning();
                if (isReady && waitingToPlay) {
                    waitingToPlay = false;
                    videoPlayer.resumeOrStart();
                }
            }

        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    private void showMediaMenu() {
        mediaMenu.setVisibility(View.VISIBLE);
        mediaMenu.setName(viewModel.getFileName());
    }

    private void hideMediaMenu() {
        mediaMenu.setVisibility(View.GONE);
    }

    private void onStateUpdated(StreamingCapabilities streamingCapabilities) {

        DebugLog.INSTANCE.debug("** PlaybackActivity", "onGetState: ");
        // The server state is read fresh from the service. The player is always told whether the
        // server is ready, even when no play request is pending.
        boolean isReady = RemoteStreamService.getInstance().getStreamingState().isStreamingServerRunning();
        DebugLog.INSTANCE.debug("** PlaybackActivity", "onGetState:isReady " + isReady);
        videoPlayer.setServerReady(isReady);

        DebugLog.INSTANCE.debug("** PlaybackActivity", "onGetState:mWaitPlay " + waitingToPlay);
        if(isReady && waitingToPlay) {
            waitingToPlay = false;
            DebugLog.INSTANCE.debug("** PlaybackActivity", "onGetState:mWaitPlay <- " + waitingToPlay);
            videoPlayer.resumeOrStart();
        }
    }

    private void onReliveStateChanged(RecordingState state) {

        DebugLog.INSTANCE.debug("** PlaybackActivity", "onStateChanged: ");
        // A disabled ReLive closes the screen; the toast goes through runOnUiThread because this
        // callback's thread is not fixed by this code.
        if (!state.isReliveEnabled()) {

            DebugLog.INSTANCE.debug("** PlaybackActivity", "onStateChanged: !getIsReliveEnabled");

            runOnUiThread(new Runnable() {
                                @Override
                                public void run() {
                                    AppInfo.showToast(RSApp.getInstance().getString(R.string.unable_to_find_relive));
                                }
                            });

            finish(); // we're done
        }
    }

    @Override
    public void onChangedServerStatus(ServerStatusManager.ConnectionStatus connectionStatus) {

        // Same pattern as the stream test screen: reconnecting re-registers listeners, while
        // disconnecting drops them and closes; other statuses are ignored.
        switch (connectionStatus) {
            case CONNECTION_STATUS_CONNECTED:
                DebugLog.INSTANCE.debug("** PlaybackActivity", "onChangedServerStatus:CONNECTION_STATUS_CONNECTED");
                acquireServices();
                break;
            case CONNECTION_STATUS_NOT_CONNECTED:
                DebugLog.INSTANCE.debug("** PlaybackActivity", "onChangedServerStatus:CONNECTION_STATUS_NOT_CONNECTED");
                releaseServices();
                finish();
                break;
        }
    }

    @Override
    public void onChangedShareGalleryItem() {

    }

    @Override
    public void onChangedChats() {

    }

    /**
     * Every lifecycle start is routed to onStateUpdated, which is where a pending play request
     * gets started.
     */
    @Override
    public void onStart2() {

        DebugLog.INSTANCE.debug("** PlaybackActivity", "onChangedRemoteStreamingState: ");
        StreamingCapabilities capabilities = remoteStreamService.getStreamingState();
        onStateUpdated(capabilities);
    }

    @Override
    public void onStop2() {

    }

    @Override
    public void onChangedReLiveState() {

        DebugLog.INSTANCE.debug("** PlaybackActivity", "onChangedReLiveState: ");
        RecordingState state = reLiveService.getReLiveState();
        onReliveStateChanged(state);
    }

    @Override
    public void onChangedGalleryUpdatedEvent() {

    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {

        // The page name is set before super.onCreate runs.
        setPageName("PlaybackPage");
        super.onCreate(savedInstanceState);

        instance = this;
        setContentView(R.layout.activity_playback);
        bindViews();

        // The keys match those written by launch; the casts and getExtras expect every extra to be
        // present.
        String imagePath = (String)getIntent().getExtras().get("imagepath");
        viewModel = new ViewModelProvider(this).get(PlaybackViewModel.class);
        viewModel.setFilePath(imagePath);
        viewModel.setLiveFlag((Boolean)getIntent().getExtras().get("isimage"));
        viewModel.setStreamingFlag((Boolean)getIntent().getExtras().get("isgif"));
        mediaMenu.setViewModel(viewModel);

        // isLive true takes the image path. Otherwise the video player is shown, and its controls'
        // visibility drives the media menu.
        if(viewModel.isLive()) {

            loadImage();
        } else {
            imageView.setVisibility(View.GONE);
            videoPlayer.setVisibility(View.VISIBLE);

            videoPlayer.setListener(new VideoPlayerLayout.PlayerControlsListener() {
                @Override
                public void onTap() {

                }

                @Override
                public void onControlsVisibilityChanged(boolean visible) {
                    setMediaMenuVisible(visible);
                }

                @Override
                public void onSwipe() {

                }
            });
        }

        // Taps on either image view toggle the media menu.
        imageView.setOnClickImageViewListener(new TouchImageView.OnClickImageViewListener() {
            @Override
            public void onClick() {
                toggleMediaMenu();
            }
        });

        gifImageView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                toggleMediaMenu();
            }
        });

        // USER follows the sensor within the user's rotation setting.
        setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_USER);

        if (!viewModel.isLive()){
            if (android.os.Build.VERSION.SDK_INT >= android.os.Build.VERSION_CODES.N) {
                getWindow().setSustainedPerformanceMode(true);
            }
            Object itemDurationObj = getIntent().getExtras().get("itemduration");
            // launch stores the duration as a long, so the cast matches; a missing extra yields 0.
            itemDuration = itemDurationObj != null ?(long)itemDurationObj : 0; // null returns 0
        }

        // The status listener is added once here and removed either in onPause when finishing or
        // in onDestroy.
        if (serverManager == null) {
            serverManager = ServerStatusManager.getInstance();
        }
        serverManager.addStatusListener(this);
    }

    /**
     * Posting runs the change on the UI thread, so player callbacks from any thread can call this.
     */
    public void setMediaMenuVisible(boolean visible) {
        if (visible) {
            mediaMenu.post(()->showMediaMenu());
        } else {
            mediaMenu.post(()->hideMediaMenu());
        }
    }

    public void toggleMediaMenu() {
        boolean isVisible = mediaMenu.getVisibility() == View.VISIBLE;
        setMediaMenuVisible(!isVisible);
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // Skipped when onPause already removed the listener and nulled the field.
        if (serverManager != null) {
            serverManager.removeStatusListener(this);
            serverManager = null;
        }
        // A screen recreated without finishing sets instance again in its own onCreate.
        if(isFinishing())
        {
            // drop the static reference
            instance = null;
        }
    }

    @Override
    protected void onPause() {
        super.onPause();

        // The permission dialog pauses the activity; returning early keeps the listeners and the
        // playing video as they are.
        if (requestingPermission) {
            return;
        }

        viewModel.unregisterListener();

        if (!viewModel.isLive()){

            // Video cleanup: keep-screen-on is cleared. Finishing releases the player and, while
            // connected, ends the session in the background. Otherwise the player pauses and
            // pausedForRelive marks it for resuming.
            getWindow().clearFlags(WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON);

            if(isFinishing()) {
                videoPlayer.releasePlayer();

                if(serverManager.isConnected())
                {
                    DebugLog.INSTANCE.debug("** PlaybackActivity", "onPause.EndRemoteStreamingSessionAsync");
                    RemoteStreamService.getInstance().endRemoteSessionAsync(new RemoteStreamService.EndSessionCallback() {
                        @Override
                        public void onSuccess() {
                            // Runs only after the host confirms the end, so a session that fails
                            // to end keeps sessionStarted true.
                            sessionStarted = false;
                            DebugLog.INSTANCE.debug("** PlaybackActivity", "onPause.EndRemoteStreamingSessionAsync.sessionEnded");
                        }

                        @Override
                        public void onFailure() {
                            DebugLog.INSTANCE.error("** PlaybackActivity", "onPause.EndRemoteStreamingSessionAsync.onError");
                        }
                    });
                }

            } else {
                pausedForRelive = true;
                videoPlayer.pauseFromUi();
            }
        }
        // Listeners are released on every pause except the permission case. onResume acquires them
        // again.
        releaseServices();

        if(isFinishing()){
            serverManager.removeStatusListener(this);
            serverManager = null;
        }
    }

    @Override
    public void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults) {
        // Request code 6 matches requestStoragePermission; only the first result is checked, since
        // only one permission is asked for.
        if (requestCode == 6) {
            if (grantResults.length > 0 && grantResults[0] == PackageManager.PERMISSION_GRANTED) {
                viewModel.saveImage();
            } else {
                AppInfo.showToast(RSApp.getInstance().getString(R.string.write_external_storage_permisssion_message));
            }
        }
    }

    @Override
    protected void onResume() {

        super.onResume();

        resumeBase();

        // Resuming after the dialog clears the flag and skips the restart, mirroring the early
        // return in onPause.
        if (requestingPermission) {
            requestingPermission = false;
            return;
        }


        // Listeners are registered before the video starts, so a lifecycle start that follows the
        // session request reaches onStateUpdated.
        acquireServices();

        if (!viewModel.isLive()){
            startRemoteVideo();
        }

        viewModel.registerListener();
    }

    public static PlaybackActivity getInstance() {
        return instance;
    }

    /**
     * The save itself happens in onRequestPermissionsResult, once the permission is granted.
     */
    public void saveImage(){
        requestStoragePermission();
    }

    public void resetVideo(){

        videoPlayer.destroyPlayer();
    }

    private void requestStoragePermission() {
        requestingPermission = true;
        ActivityCompat.requestPermissions(this, new String[]{android.Manifest.permission.WRITE_EXTERNAL_STORAGE}, 6);
    }

    public static void launch(String path, boolean isLive, boolean isStreamingFlag, long itemDuration) {
        // The start context is MainActivity's current activity, so that must be set when launch is
        // called.
        final Context current = MainActivity.getCurrentActivity();
        final Intent intent = new Intent(current, PlaybackActivity.class);
        intent.putExtra("imagepath", path);
        intent.putExtra("isimage", isLive);
        intent.putExtra("isgif", isStreamingFlag);
        intent.putExtra("itemduration", itemDuration);

        current.startActivity(intent);
    }
}
