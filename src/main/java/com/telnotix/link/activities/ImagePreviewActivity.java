/*
 * Shows one gallery item from the connected server full screen. Images and GIFs are fetched
 * through GRPCHelper and decoded into an ImageView, while any other type plays in a
 * RemoteVideoPlayer backed by a remote streaming session. The intent extras imagepath, itemtype,
 * itemname and the optional itemduration drive the screen. The video session starts in onResume
 * and ends in onPause, so it exists only while the screen is in the foreground. The menus call
 * back through MenuListener to toggle visibility, go back, or pass the path to
 * VideoDownloader.vtt, and the static current field exposes the latest instance.
 */
package com.telnotix.link.activities;

import proto.Metrics;

import android.content.pm.ActivityInfo;
import android.content.pm.PackageManager;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.os.Build;
import android.os.Bundle;
import android.support.constraint.ConstraintLayout;
import android.view.View;
import android.view.WindowManager;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.telnotix.link.R;
import com.telnotix.link.helpers.GRPCHelper;
import com.telnotix.link.video.VideoDownloader;
import com.telnotix.link.views.video.RemoteVideoPlayer;
import com.telnotix.link.views.video.menu.GalleryPreviewMainMenu;
import com.telnotix.link.views.video.menu.GalleryPreviewSaveMenu;
import com.telnotix.link.views.video.menu.MediaPreviewMenus;

public class ImagePreviewActivity extends BaseActivity implements GRPCHelper.ConnectionStatusListener, GRPCHelper.OnRemoteStreamingListener, MediaPreviewMenus.MenuListener {

    static {
        // Loads the native library named native-lib once, when the class is initialized.
        System.loadLibrary("native-lib");
    }

    @BindView(R.id.ivImage)
    ImageView ivImage;

    @BindView(R.id.previewMenusContainer)
    MediaPreviewMenus menuContainer;

    @BindView(R.id.video)
    RemoteVideoPlayer remoteVideoPlayer;

    @BindView(R.id.previewBottomMenu)
    GalleryPreviewMainMenu bottomMenu;

    @BindView(R.id.timeBottomMenu)
    GalleryPreviewSaveMenu timeBottomMenu;

    @BindView(R.id.clImagePreviewParent)
    ConstraintLayout clImagePreviewParent;

    private boolean isImageItem = false;

    private TextView titleView;


    private String imagePath;
    private String itemName;
    private ImagePreviewActivity.StoragePermissionListener storageListener;

    /**
     * Assigned on each onCreate and not cleared anywhere in this class, so it refers to the most
     * recently created instance.
     */
    public static ImagePreviewActivity current = null;
    public static ImagePreviewActivity getCurrent() { return current; }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        current = this;
        setContentView(R.layout.activity_image_preview);
        ButterKnife.bind(this);


        // The path is used for the image request, the streaming session and both vtt calls.
        imagePath = (String) getIntent().getExtras().get("imagepath");

        Metrics.GalleryItem.GalleryItemType itemType = (Metrics.GalleryItem.GalleryItemType) getIntent().getExtras().get("itemtype");
        itemName = (String) getIntent().getExtras().get("itemname");

        titleView = (TextView) menuContainer.findViewById(R.id.tvMediaTitle);

        titleView.setText(itemName);


        // Only IMAGE and GIF are decoded as bitmaps; every other type, including a missing one
        // (null), takes the video path.
        if (itemType == Metrics.GalleryItem.GalleryItemType.IMAGE || itemType == Metrics.GalleryItem.GalleryItemType.GIF) {
            isImageItem = true;
            loadImage();
        } else {
            menuContainer.setMode(false);
            ivImage.setVisibility(View.GONE);
            remoteVideoPlayer.setVisibility(View.VISIBLE);
        }

        useStatusBar = true;

        rootLayout = clImagePreviewParent;

        ivImage.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                setMenuVisible(!menuContainer.isShown());
            }
        });

        if (!isImageItem) {
            setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_USER);

            // The sustained performance mode call exists only from API 24 (N), so older devices
            // skip it.
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.N) {
                getWindow().setSustainedPerformanceMode(true);
            }

            updateSystemUi();

            remoteVideoPlayer.initialize();
            remoteVideoPlayer.setListener(this);

            Object durationObj = getIntent().getExtras().get("itemduration");
            // The duration extra is optional and defaults to 0; the cast unboxes it, so it must
            // have been stored as a long.
            remoteVideoPlayer.setDuration(durationObj != null ? (long) durationObj : 0);
        } else {
            setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_USER);

        }

        menuContainer.setListener(this);
        menuContainer.showMenus(true);
    }

    /**
     * Clears the view first so no earlier bitmap shows while the request runs. Decoding happens in
     * the callback, and only the view update is posted to the view. If decodeByteArray returns
     * null, the view ends up empty. A failed request and an exception while issuing it both show
     * the ghost drawable.
     */
    private void loadImage() {
        menuContainer.setMode(true);
        ivImage.setImageBitmap(null);
        ivImage.setVisibility(View.VISIBLE);
        remoteVideoPlayer.setVisibility(View.GONE);

        try {
            GRPCHelper.INSTANCE.getImage(imagePath, true, new GRPCHelper.OnGetImageResponse() {
                @Override
                public void onResponse(Metrics.ImageResponse imageResponse) {
                    final Bitmap bitmap;
                    byte[] imageData = imageResponse.getData().toByteArray();
                    bitmap = BitmapFactory.decodeByteArray(imageData, 0, imageData.length);

                    ivImage.post(new Runnable() {
                        @Override
                        public void run() {
                            ivImage.setImageBitmap(bitmap);
                        }
                    });
                }
                @Override
                public void onError(Throwable t) {
                    ivImage.post(new Runnable() {
                        @Override
                        public void run() {
                            ivImage.setImageResource(R.drawable.ghost);
                        }
                    });

                }
            });
        } catch (Exception ex) {
            ex.printStackTrace();

            ivImage.post(new Runnable() {
                @Override
                public void run() {
                    ivImage.setImageResource(R.drawable.ghost);
                }
            });
        }
    }

    /**
     * Keeps the screen on during playback, asks for the streaming state (answered in onGetState),
     * then opens a REMOTE_VIDEO session for the item path. Failures are only printed.
     */
    private void startRemoteStreaming() {
        try {
            getWindow().addFlags(WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON);

            GRPCHelper.INSTANCE.getRemoteStreamingState(this);
            GRPCHelper.INSTANCE.createRemoteStreamingSession("", Metrics.StreamingSession.SessionType.REMOTE_VIDEO, imagePath, false);
        } catch (Exception ex) {
            ex.printStackTrace();
        }
    }

    /**
     * Hiding the menus also reapplies the system UI state.
     */
    private void setMenuVisible(boolean visible) {
        menuContainer.showMenus(visible);
        remoteVideoPlayer.showControls(visible);

        if (!visible) {
            updateSystemUi();
        }
    }

    @Override
    public void onGetState(final Metrics.RemoteStreamingState state) {
        // Moves onto the UI thread before the server-ready flag reaches the player.
        runOnUiThread(new Runnable() {
            @Override
            public void run() {
                remoteVideoPlayer.setServerReady(state.getServerReady());
            }
        });
    }

    @Override
    public void onSessionCreated(String s) {

    }

    @Override
    public void onSessionEnded() {

    }

    @Override
    public void onPause() {
        super.onPause();

        GRPCHelper.INSTANCE.removeConncetionStatusListener(this);

        // For video it undoes startRemoteStreaming: the keep-screen-on flag is cleared, the player
        // stops, and the session is ended only while still connected.
        if (!isImageItem) {
            getWindow().clearFlags(WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON);
            remoteVideoPlayer.stop();

            if (GRPCHelper.INSTANCE.isConnected())
                GRPCHelper.INSTANCE.endRemoteStreamingSession();
        }
    }

    @Override
    public void onResume() {
        super.onResume();

        GRPCHelper.INSTANCE.addConncetionStatusListener(this);

        updateSystemUi();

        if (!isImageItem) {
            startRemoteStreaming();
        }
    }

    @Override
    protected void onStart() {
        super.onStart();

    }

    @Override
    public void onSaveConfirmed() {
        VideoDownloader.getInstance().vtt(imagePath, Metrics.UploadType.UPLOAD_BEGIN, false, 0, 0);
    }

    @Override
    public void onTimeSelected(int timeSec) {
        // Passes the player's current position and the chosen length in milliseconds. Example:
        // timeSec = 15 gives 15000.
        VideoDownloader.getInstance().vtt(imagePath, Metrics.UploadType.UPLOAD_BEGIN, true, remoteVideoPlayer.getCurrentMs(), timeSec * 1000);
    }

    @Override
    public void onBackRequested() {
        onBackPressed();
    }

    @Override
    public void onVisibilityChanged(boolean visible) {
        setMenuVisible(visible);
    }

    @Override
    public void onDisconnect() {
        finish();
        MainActivity.getInstance().resetState();
    }

    public interface StoragePermissionListener {
        public void onWriteExternalStorageResponse(boolean supported);
    }

    public void setStorageListener(ImagePreviewActivity.StoragePermissionListener callback) {
        storageListener = callback;
    }

    @Override
    public void onRequestPermissionsResult(int requestCode, String permissions[], int[] grantResults) {
        // Only request code 6 is handled. The result counts as granted only when at least one
        // result exists and the first one is PERMISSION_GRANTED, and the listener is called only
        // if one was set.
        switch (requestCode) {
            case 6: {
                if (grantResults.length > 0 && grantResults[0] == PackageManager.PERMISSION_GRANTED) {
                    if (storageListener != null)
                        storageListener.onWriteExternalStorageResponse(true);
                } else {
                    if (storageListener != null)
                        storageListener.onWriteExternalStorageResponse(false);
                }
            }
        }
    }
}
