/*
 * Brings a gallery video from the server to the device. With canWifi false the original file is
 * fetched at once. Otherwise vtt asks the server to transcode the file, records it in
 * transcodeFiles and starts a one-second Handler poll. Each poll calls vttProgress for every
 * entry. At 100 the entry is dropped and vttUpload fetches the transcoded file. Its callbacks
 * update the single shared notification and ask the media scanner to index the saved file. The
 * object registers as a ReLiveService listener but ignores those events.
 */
package com.telnotix.link.video;

import app.model.TranscodeRequest;
import app.model.TranscodeResult;
import app.model.TranscodeProgress;
import app.model.UploadResponse;
import app.model.UploadState;

import android.app.NotificationChannel;
import android.app.NotificationManager;
import android.app.PendingIntent;
import android.content.Intent;
import android.media.MediaScannerConnection;
import android.net.Uri;
import android.os.Build;
import android.os.Handler;
import android.util.Log;

import androidx.core.app.NotificationManagerCompat;
import androidx.core.app.NotificationCompat;

import com.telnotix.link.R;
import com.telnotix.link.RSApp;
import com.telnotix.link.server.ReLiveService;
import com.telnotix.link.view.activities.MainActivity;

import java.util.HashMap;
import java.util.Map;

import app.util.UiUtils;
import app.util.AppInfo;

import app.viewmodel.PlaybackViewModel;

public class VideoDownloader implements ReLiveService.ReLiveListener {

    /**
     * Channel id used by every notification this class posts; vtt creates the channel on demand.
     */
    public static final String DOWNLOAD_NOTIFICATION_CHANNEL = "AMD_LINK_DOWNLOAD";
    private PlaybackViewModel              mViewModel;
    /**
     * A single fixed id, so each notify call replaces the previous notification, and parallel
     * downloads share it.
     */
    private static final int DOWNLOAD_NOTIFICATION_ID = 100;
    private ReLiveService mReliveService;
    /**
     * Maps each requested file path to the server's transcoded path while a transcode is running.
     * Writes happen under this object's lock, and polling stops once the map is empty.
     */
    private Map<String, String> transcodeFiles = new HashMap<>();
    /**
     * The no-argument Handler binds to the looper of the thread that builds this object, so polls
     * run on that thread.
     */
    private Handler handler = new Handler();
    /**
     * Polls every tracked file, then schedules itself again 1000 ms later.
     */
    private Runnable runnable = new Runnable() {
        @Override
        public void run() {
            // Iterate over a copy: vttProgress may remove finished entries.
            for (Map.Entry<String, String> entry : new HashMap<>(transcodeFiles).entrySet()) {
                vttProgress(entry.getKey(), entry.getValue());
            }
            handler.postDelayed(this, 1000);
        }
    };

    public VideoDownloader() {
        mReliveService = ReLiveService.getInstance();
        mReliveService.addListener(this);
    }

    public void setViewModel(PlaybackViewModel viewModel) {
        this.mViewModel = viewModel;
    }

    @Override
    public void onChangedGalleryUpdatedEvent() {

    }

    @Override
    public void onChangedChats() {

    }

    @Override
    public void onChangedReLiveState() {

    }

    @Override
    public void onChangedShareGalleryItem() {

    }


    /**
     * Runs on every vtt call. Creating a channel whose id already exists is allowed and only
     * updates its name and description.
     */
    private void createNotificationChannel() {
        // Create the NotificationChannel, but only on API 26+ because
        // the NotificationChannel class is new and not in the support library
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
            String name = RSApp.getAppContext().getString(R.string.app_name);
            String description = RSApp.getAppContext().getString(R.string.app_name);
            int importance = NotificationManager.IMPORTANCE_LOW;
            NotificationChannel channel = new NotificationChannel(DOWNLOAD_NOTIFICATION_CHANNEL, name, importance);
            channel.setDescription(description);
            // Register the channel with the system; you can't change the importance
            // or other notification behaviors after this
            NotificationManager notificationManager = MainActivity.getInstance().getSystemService(NotificationManager.class);
            notificationManager.createNotificationChannel(channel);
        }
    }

    /**
     * The title is the last path segment once backslashes become slashes; for example
     * "C:\clips\a.mp4" gives "a.mp4". A progress of -1 shows an indeterminate bar, and 0 or -1
     * shows no percentage. At 100, tapping the notification fires an ACTION_VIEW intent for image
     * content.
     */
    private void notifiy(String filepath, String action, int progress) {
        String arr[] = filepath.replace('\\', '/').split("/");
        String title = arr[arr.length - 1];
        String text = action;
        if (progress > 0) {
            text += " " + String.valueOf(progress) + "%";
        }
        NotificationCompat.Builder builder = new NotificationCompat.Builder(MainActivity.getInstance(), DOWNLOAD_NOTIFICATION_CHANNEL)
                .setSmallIcon(R.drawable.ic_amd_logo)
                .setContentTitle(title)
                .setContentText(text)
                .setPriority(-1)
                .setProgress(100, progress, progress == -1);
        if (progress == 100) {
            Intent intent = new Intent();
            intent.setAction(android.content.Intent.ACTION_VIEW);
            intent.setType("image/*");
            intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
            PendingIntent pendingIntent = PendingIntent.getActivity(RSApp.getInstance(), 0, intent, PendingIntent.FLAG_IMMUTABLE);
            builder.setContentIntent(pendingIntent);
        }
        // Add as notification
        NotificationManagerCompat notifiyManager = NotificationManagerCompat.from(RSApp.getAppContext());
        notifiyManager.notify(DOWNLOAD_NOTIFICATION_ID, builder.build());
    }

    /**
     * Synchronized like the other writes to transcodeFiles. Pending polls are cancelled only when
     * the last entry is gone.
     */
    private synchronized void stopTimer(String filepath) {
        transcodeFiles.remove(filepath);
        if (transcodeFiles.isEmpty()) {
            handler.removeCallbacks(runnable);
        }
    }

    /**
     * Asks the server how far the transcode of transcodeFile has got. At 100 or more it drops the
     * entry and fetches the file at the path the progress reports. From 1 to 99 it updates the
     * notification with the preparing text. At 0 or below it changes nothing, so polling goes on.
     */
    private void vttProgress(String filepath, String transcodeFile) {
        TranscodeProgress amdTranscodeProgress = mReliveService.getVttProgress(transcodeFile);
        int process = amdTranscodeProgress.getProgress();
        Log.i("Vtt Transcode Progress:", amdTranscodeProgress.getFilePath()+":" + String.valueOf(process));
        if (process >= 100) {
            stopTimer(filepath);
            vttUpload(amdTranscodeProgress.getFilePath(), UploadState.UPLOAD_BEGIN);
        } else if (process > 0) {
            notifiy(filepath, RSApp.getAppContext().getString(R.string.preparing), process);
        }
    }

    /**
     * Starts a download and shows a toast and an indeterminate notification first. offset and
     * length go into the transcode request as start time and duration.
     */
    public void vtt(String filepath, UploadState state, boolean canWifi, long offset, int length) {
        AppInfo.showToast(RSApp.getAppContext().getString(R.string.downloading) + " " + filepath);
        createNotificationChannel();
        notifiy(filepath, RSApp.getAppContext().getString(R.string.downloading), -1);

        String tempfilename = filepath;
        // For pause or end requests, a file already being transcoded is addressed by its
        // transcoded path. For example, pausing "a.mp4" while it maps to "a_t.mp4" sends the
        // request for "a_t.mp4".
        if (canWifi && (UploadState.UPLOAD_PAUSE == state || UploadState.UPLOAD_END == state)) {
            String temp = transcodeFiles.get(filepath);
            if (null != temp) {
                tempfilename = temp;
            }
        }
        if (!canWifi) {
            vttUpload(filepath, UploadState.UPLOAD_BEGIN);
        } else {
            TranscodeRequest request =
                    TranscodeRequest.newBuilder()
                            .setFilePath(tempfilename)
                            .setVideoCodec("avc")
                            .setStartTime(offset)
                            .setStatus(state)
                            .setTranscode(canWifi)
                            .setFrameWidth(0)
                            .setFrameHeight(0)
                            .setFrameRate(0)
                            .setDuration(length)
                            .build();
            TranscodeResult result = mReliveService.getVttGalleryItem(request);

            // A paused result drops the entry, so this file is no longer polled.
            if (UploadState.UPLOAD_PAUSE == result.getStatus()) {
                if (canWifi) {
                    synchronized (this) {
                        transcodeFiles.remove(filepath);
                    }
                }
            } else if (UploadState.UPLOAD_END == result.getStatus()){
                Log.i("Vtt:", "File " + result.getNewFilePath());
            } else {
                // 838860800 is 800 × 1024 × 1024. A larger transcoded file is fetched at once in
                // the end state instead of being polled.
                if (result.getNewFileSize() > 838860800){
                    Log.i("Vtt:", "File size is over 800MB!!!");
                    vttUpload(result.getNewFilePath(), UploadState.UPLOAD_END);
                } else {
                    if (canWifi) {
                        synchronized (this) {
                            // Stores the transcoded path under the original one, and the first
                            // poll follows one second later.
                            transcodeFiles.put(filepath,result.getNewFilePath());
                        }
                        startTimer();
                    }
                }
            }
        }
    }

    private void startTimer() {
        handler.postDelayed(runnable, 1000);
    }

    /**
     * Fetches the file from offset 0 in the given state. onRefreshMedia maps the returned path
     * into the pictures folder and makes it visible to the gallery: before API 19 by broadcasting
     * ACTION_MEDIA_MOUNTED, from API 19 on by a media scan.
     */
    private void vttUpload(String filepath, UploadState state) {
        ReLiveService.getInstance().uploadFileChunk(filepath, 0, state, new ReLiveService.UploadCallback() {
            @Override
            public void onRefreshMedia(String path) {
                String relativePath = path;
                int sdk = Build.VERSION.SDK_INT;
                relativePath = UiUtils.getPicturesFilePath(relativePath);

                if(sdk < 19) {
                    Intent intent = new Intent(Intent.ACTION_MEDIA_MOUNTED, Uri.parse("file://" + relativePath));
                    MainActivity.getInstance().sendBroadcast(intent);
                } else {
                    MediaScannerConnection.scanFile(MainActivity.getInstance(), new String[]{relativePath}, null,
                            new MediaScannerConnection.OnScanCompletedListener() {
                                public void onScanCompleted(String path, Uri uri) {
                                    Log.i("ExternalStorage", "Scanned " + path + ":");
                                    Log.i("ExternalStorage", "-> uri=" + uri);
                                }
                            });
                }
            }
            @Override
            public void onError(Throwable t) {

            }

            @Override
            public void onResponse(UploadResponse response, String filename) {
                // Only the end status counts as complete. It shows a toast if the file name is not
                // empty, and a notification at 100, which adds the tap action.
                if (response.getStatus() == UploadState.UPLOAD_END) {
                    if (! AppInfo.isEmptyString(filename)) {
                        AppInfo.showToast(filename + " " + RSApp.getAppContext().getString(R.string.download_completed));
                    }
                    notifiy(filepath, RSApp.getAppContext().getString(R.string.download_completed), 100);
                }
            }

            @Override
            public void onUploadProgress(String filename, int progress) {
                Log.i("Vtt Upload Progress:", filename+":" + String.valueOf(progress));
                // A progress of 0 is skipped, so the indeterminate notification from vtt stays.
                if (progress > 0) {
                    notifiy(filename, RSApp.getAppContext().getString(R.string.downloading), progress);
                }
            }
        });
    }

}
