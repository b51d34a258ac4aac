/*
 * Manages the media gallery. When recording is enabled it fetches clips from the repository and
 * derives two lists from them: a filtered, sorted visible list and a capped list of the newest
 * items. It also uploads picked files one at a time, with a progress notification. Filter and sort
 * choices are read from shared preferences at construction and saved back on change. As a
 * ReLiveService listener it reloads media when the recording state flips or the gallery updates,
 * and delayed reloads run through the handler onto the main activity's UI thread. Uploads share
 * pendingUris, uploadCount and uploadState: startUpload fills the queue, uploadNextFile takes
 * files from its front, and stopUpload sets the state that the upload callbacks check.
 */
package app.viewmodel;

import app.model.RecordingState;

import android.app.Application;
import android.app.NotificationChannel;
import android.app.NotificationManager;
import android.content.Intent;
import android.content.SharedPreferences;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.net.Uri;
import android.os.Build;
import android.os.Handler;
import android.util.Log;
import android.widget.Toast;

import androidx.core.app.NotificationCompat;
import androidx.core.app.NotificationManagerCompat;
import androidx.lifecycle.AndroidViewModel;
import androidx.lifecycle.MutableLiveData;

import app.callback.ActionListener;
import app.game.DeviceTarget;
import app.game.GameItemViewModel;
import app.game.SettingsStore;
import app.game.SortOrder;
import app.game.SortPreference;
import app.game.UploadState;
import app.media.ui.MediaAdapter;
import app.util.DebugLog;

import com.telnotix.link.R;
import com.telnotix.link.RSApp;
import com.telnotix.link.server.ReLiveService;
import com.telnotix.link.server.ServerStatusManager;
import com.telnotix.link.view.activities.MainActivity;

import com.telnotix.link.comparators.MediaComparator;

import repository.ClipRepository;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

public class MediaViewModel extends AndroidViewModel implements ReLiveService.ReLiveListener {

    /**
     * Shared service instance; the constructor registers this object as a listener, and
     * unregisterListener undoes that.
     */
    private ReLiveService serverClient;
    private ClipRepository mediaLoader;
    private MediaAdapter mediaUploader;
    private SharedPreferences prefs;
    /**
     * Derived from the full list by filter and sort; empty while recording is disabled.
     */
    private MutableLiveData<List<GameItemViewModel>> visibleItems;
    /**
     * The newest items, at most ClipRepository.MAX_RECENT_ITEMS, always in descending date order
     * whatever the user's sort.
     */
    private MutableLiveData<List<GameItemViewModel>> recentItems;
    private MutableLiveData<SortPreference> sortState;
    private MutableLiveData<DeviceTarget> filterState;

    private MutableLiveData<RecordingState> reLiveState;
    private MutableLiveData<Boolean> busy = new MutableLiveData<>();
    private MutableLiveData<List<GameItemViewModel>> allItems;
    private Handler handler;
    /**
     * Reloads media on the main activity's UI thread; if no main activity exists when it fires,
     * that reload is skipped.
     */
    private Runnable refreshRunnable = new Runnable() {
        public void run() {
            if (MainActivity.getInstance() != null)
                MainActivity.getInstance().runOnUiThread(new Runnable() {
                    public void run() {
                        MediaViewModel.this.refreshMedia();
                    }
                });
        }
    };
    private MutableLiveData<UploadState> uploadState;
    /**
     * Number of files in the current batch, fixed when the upload starts. It is the divisor of the
     * progress value and picks singular or plural texts, and it is reset to 0 once the queue
     * empties.
     */
    private int uploadCount = 0;
    /**
     * Upload queue whose head is the file being sent; the head is removed only after that file
     * succeeds.
     */
    private ArrayList<Uri> pendingUris;
    /**
     * Assigned only by createNotificationChannel, and only on API 26 and later.
     */
    private NotificationManager notificationManager;

    public MediaViewModel(Application application) {
        super(application);
        // new Handler() binds to the Looper of the thread building this object, so posted reloads
        // run on that thread.
        handler = new Handler();
        filterState = new MutableLiveData<>();
        sortState = new MutableLiveData<>();
        allItems = new MutableLiveData<>();
        reLiveState = new MutableLiveData<>();
        uploadState = new MutableLiveData<>();
        uploadCount = 0;
        pendingUris = new ArrayList<Uri>();
        busy.setValue(false);
        serverClient = ReLiveService.getInstance();
        mediaLoader = new ClipRepository();
        prefs = SettingsStore.getInstance().getPrefs();
        visibleItems = new MutableLiveData<>();
        recentItems = new MutableLiveData<>();
        // Falls back to date descending when no sort has been saved.
        String sortStr = prefs.getString("media_sort", "date|desc");
        if (sortStr != null) {
            SortPreference sort = new SortPreference();
            sort.parseSort(sortStr);
            sortState.setValue(sort);
        }
        // The stored int is used as an ordinal and must be 0 to 2; that matches getValue, since
        // ALL, VIDEO and IMAGE carry 0, 1 and 2 in declaration order.
        int sortIndex = prefs.getInt("media_filter", 0);
        MediaFilter filter = MediaFilter.values()[sortIndex];
        DeviceTarget dst = new DeviceTarget();
        dst.setTarget(filter);
        filterState.setValue(dst);
        // Must be set before refreshMedia, which reads it to decide whether to fetch at all.
        reLiveState.setValue(serverClient.getReLiveState());
        refreshMedia();
        registerListener();

        this.uploadState.setValue(UploadState.NONE);
    }

    /**
     * With recording disabled it publishes an empty list at once. Otherwise it keeps the items
     * that pass the type filter and the device-name filter, sorts them with the current sort, and
     * posts the result. Nothing is published when filterState has no value.
     */
    private void updateVisibleItems(List<GameItemViewModel> allItems) {

        RecordingState rls = reLiveState.getValue();

        boolean isEnabled = false;
        if (rls != null)
            isEnabled = rls.isReliveEnabled();

        if (!isEnabled) {
            visibleItems.setValue(new ArrayList<GameItemViewModel>());
            return;
        }

        List<GameItemViewModel> _items = new ArrayList<>();
        DeviceTarget dst = filterState.getValue();
        if (dst != null) {
            MediaFilter filter = dst.getTarget();
            String deviceName = filterState.getValue().getTargetName().toLowerCase();
            if (allItems != null) {
                for (GameItemViewModel item : allItems) {
                    // ALL keeps every item, IMAGE keeps only images, and any other filter (VIDEO)
                    // keeps only non-images.
                    if (filter == MediaFilter.ALL || (item.isImage() && filter == MediaFilter.IMAGE) || (!item.isImage() && filter != MediaFilter.IMAGE)) {
                        // An empty target name skips name matching; otherwise the match is a
                        // case-insensitive substring test, so the name "desk" keeps a file
                        // "Desk_clip.mp4".
                        if (!deviceName.isEmpty()) {

                            if (item.getFileName().toLowerCase().contains(deviceName))
                                _items.add(item);

                        } else
                            _items.add(item);
                    }
                }
            }
            if (_items.size() > 0) {
                Collections.sort(_items, new MediaComparator(sortState.getValue()));
            }
            visibleItems.postValue(_items);
        }
    }

    /**
     * Copies the list, sorts the copy newest first and keeps the first `size` entries. For
     * example, 3 items under a larger cap give size 3, so all three are returned newest first; the
     * cap applies only to longer lists.
     */
    private void updateRecentItems(List<GameItemViewModel> allItems) {

        RecordingState rls = reLiveState.getValue();

        boolean isEnabled = false;
        if (rls != null)
            isEnabled = rls.isReliveEnabled();

        if (!isEnabled) {
            recentItems.postValue(new ArrayList<GameItemViewModel>());
            return;
        }

        List<GameItemViewModel> items;
        int size = allItems != null ? allItems.size() : 0;
        if (size > ClipRepository.MAX_RECENT_ITEMS)
            size = ClipRepository.MAX_RECENT_ITEMS;
        // Sorting a copy leaves the caller's list, which also feeds updateVisibleItems, in its
        // original order.
        List<GameItemViewModel> _allItems = new ArrayList<>(allItems);
        SortPreference sort = new SortPreference();
        sort.setDateDirection(SortOrder.DESC);
        Collections.sort(_allItems, new MediaComparator(sort));
        // Copying the subList makes the posted list independent of the temporary sorted list.
        items = new ArrayList<>(_allItems.subList(0, size));

        recentItems.postValue(items);
    }

    /**
     * Sends the head of the queue. A success removes it and calls this method again for the next
     * file, so files go strictly one at a time. An empty queue ends the batch on the main
     * activity's UI thread.
     */
    private void uploadNextFile() {
        if (pendingUris.size() > 0) {
            try {
                final String TAG = "MediaViewModel";
                DebugLog.INSTANCE.debug(TAG, "uploadNextMediaFile " + pendingUris.get(0).toString());
                ReLiveService.getInstance().uploadFile(pendingUris.get(0), false, new ReLiveService.UploadFileCallback() {

                    @Override
                    public void onFailure() {
                        // On failure the failed file stays at the head of the queue; the error
                        // state and error notification are shown, and a reload is scheduled after
                        // 1 second.
                        uploadState.postValue(UploadState.ERROR_UPLOAD);
                        updateUploadNotification(true, 0);
                        handler.postDelayed(refreshRunnable, 1000);
                        DebugLog.INSTANCE.debug(TAG, "uploadNextMediaFile onError");
                    }

                    @Override
                    public boolean shouldStop() {
                        // Polled by the upload callback; returns true once stopUpload has set
                        // STOPPING_UPLOAD.
                        return uploadState.getValue() == UploadState.STOPPING_UPLOAD;
                    }

                    @Override
                    public void onStopped() {
                        cancelUploadNotification();
                        uploadState.postValue(UploadState.NONE);
                    }

                    @Override
                    public void onUploaded() {
                        pendingUris.remove(0);
                        // Share of the batch done so far: with uploadCount 4 and 3 files left
                        // after removal, (1 - 3/4) * 100 gives 25.
                        int progress = (int) ((1.0f - (float) pendingUris.size() / uploadCount) * 100);
                        updateUploadNotification(false, progress);

                        // A stop requested during this file takes effect only after it finishes:
                        // the notification is cancelled, the state returns to NONE and the later
                        // files stay queued.
                        if (uploadState.getValue() == UploadState.STOPPING_UPLOAD) {
                            cancelUploadNotification();
                            uploadState.postValue(UploadState.NONE);
                            handler.postDelayed(refreshRunnable, 1000);
                        } else
                            uploadNextFile();
                    }
                });
            } catch (Exception e) {
                e.printStackTrace();
                DebugLog.INSTANCE.error("MediaViewModel", Log.getStackTraceString(e));
            }
        } else {
            // The batch ends on the UI thread, because setValue there must run on the main thread.
            final String TAG = "MediaViewModel";
            DebugLog.INSTANCE.debug(TAG, "uploadNextMediaFile size=0");

            (MainActivity.getInstance()).runOnUiThread(new Runnable() {
                public void run() {
                    uploadState.setValue(UploadState.NONE);
                    // The 100 value marks completion, which sets FINISHED and shows the toast
                    // inside updateUploadNotification.
                    updateUploadNotification(true, 100);
                    // uploadCount is reset only after the final notification, since that
                    // notification's title reads the count.
                    uploadCount = 0;
                    // Replaces the queue with a new empty list instead of keeping the list passed
                    // to setPendingUris.
                    pendingUris = new ArrayList<Uri>();
                    handler.postDelayed(refreshRunnable, 1000);

                }
            });
        }
    }

    public void cancelUploadNotification() {
        // Cancels only on API 26 and later, where createNotificationChannel has set
        // notificationManager; the ID matches the one updateUploadNotification posts under.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
            notificationManager.cancel(101);
        }
    }

    public void createNotificationChannel() {
        // Notification channels exist only on API 26+
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {

            CharSequence name = RSApp.getInstance().getString(R.string.app_name);
            String description = RSApp.getInstance().getString(R.string.app_name);
            // The channel ID must equal the one used by the builder in updateUploadNotification,
            // or the notification would target a channel that does not exist.
            String DOWNLOAD_CHANNEL_ID = "AMD_LINK_DOWNLOAD";

            int importance = NotificationManager.IMPORTANCE_LOW;
            NotificationChannel channel = new NotificationChannel(DOWNLOAD_CHANNEL_ID, name, importance);
            channel.setDescription(description);
            // Register the channel with the system
            notificationManager = MainActivity.getInstance().getSystemService(NotificationManager.class);
            notificationManager.createNotificationChannel(channel);

            // Clears any notification left over from an earlier batch before a new one is posted.
            notificationManager.cancel(101);
        }
    }

    /**
     * Does nothing when the server is disconnected or the item already holds a thumbnail. A null
     * bitmap is replaced with a bundled placeholder resource. The callback fires only on the
     * bitmap path, never on error.
     */
    public void loadThumbnail(final GameItemViewModel item, final UploadCallback callback) {
        if (!ServerStatusManager.getInstance().isConnected()) {
            return;
        }
        if (item.getThumbnail() == null) {
            mediaLoader.fetchLink(item.getPath(), false, new ReLiveService.BitmapCallback() {
                @Override
                public void onBitmap(Bitmap bitmap) {
                    if (bitmap == null) {
                        try {
                            bitmap = BitmapFactory.decodeResource(getApplication().getResources(), R.mipmap.ghost);
                        } catch (Exception e) {
                            e.printStackTrace();
                            DebugLog.INSTANCE.error("MediaViewModel", Log.getStackTraceString(e));
                        }
                    }
                    item.setThumbnail(bitmap);
                    callback.onThumbnailReady();
                }

                @Override
                public void onError(Throwable thrw) {
                    thrw.printStackTrace();
                    final String TAG = "MediaViewModel";
                    DebugLog.INSTANCE.error(TAG,
                            Log.getStackTraceString(thrw));
                }
            });
        }
    }

    /**
     * Counts of 0 and 1 both get the singular text; only more than one file gets the plural.
     */
    public String getUploadingText() {
        String toast = "";
        if (uploadCount > 1)
            toast = RSApp.getInstance().getString(R.string.uploading_files);
        else
            toast = RSApp.getInstance().getString(R.string.uploading_file);

        return toast;
    }

    /**
     * A filter is active when a device name is set or the type is not ALL; a missing filter state
     * counts as inactive.
     */
    public boolean hasActiveFilter() {
        DeviceTarget dst = filterState.getValue();
        if (dst == null || (dst.getTargetName().isEmpty() &&
                dst.getTarget() == MediaFilter.ALL))
            return false;
        return true;
    }

    /**
     * Handles three cases. When last is false, the notification shows a determinate bar and
     * percent. When last is true with progress 100, it shows the completion title, sets FINISHED
     * and shows a toast. When last is true with any other progress, it shows the error title and
     * an indeterminate bar. The fixed ID makes each call replace the previous notification.
     */
    public void updateUploadNotification(boolean last, int progress) {

        final String DOWNLOAD_CHANNEL_ID = "AMD_LINK_DOWNLOAD";
        String body = "";
        String title = "";
        if (last) {

            if (progress == 100) {
                if (uploadCount > 1)
                    title = RSApp.getInstance().getString(R.string.no_of_uploaded_files, uploadCount);
                else
                    title = RSApp.getInstance().getString(R.string.one_uploaded_file);

                progress = 100;
                body = RSApp.getContext().getString(R.string.upload_completed) + " " + String.valueOf(progress) + "%";
                if (MainActivity.getInstance() != null) {
                    final String choice = title;
                    MainActivity.getInstance().runOnUiThread(new Runnable() {
                        public void run() {
                            uploadState.setValue(UploadState.FINISHED);
                            Toast.makeText(RSApp.getContext(), choice, Toast.LENGTH_SHORT).show();
                        }
                    });
                }
            } else {
                // Failed to upload items
                title = RSApp.getContext().getString(R.string.upload_error);
                if (MainActivity.getInstance() != null) {
                    MainActivity.getInstance().runOnUiThread(new Runnable() {
                        public void run() {
                            Toast.makeText(RSApp.getContext(), RSApp.getContext().getString(R.string.upload_error), Toast.LENGTH_SHORT).show();
                        }
                    });
                }
                body = "";
                // -1 tells setProgress below to show an indeterminate bar.
                progress = -1;
            }
        } else {
            if (uploadCount > 1)
                title = RSApp.getInstance().getString(R.string.no_of_uploading_files, uploadCount);
            else
                title = RSApp.getInstance().getString(R.string.one_uploading_file);
            body = RSApp.getContext().getString(R.string.upload_completed) + " " + String.valueOf(progress) + "%";
        }

        NotificationCompat.Builder mBuilder =
                new NotificationCompat.Builder(MainActivity.getInstance(), DOWNLOAD_CHANNEL_ID)
                        .setSmallIcon(R.drawable.ic_amd_logo)
                        .setContentTitle(title)
                        .setContentText(body)
                        .setPriority(-1)
                        .setProgress(100, progress, progress == -1); // Indeterminate when progress is -1

        // Because the ID remains unchanged, the existing notification is
        // updated.
        NotificationManagerCompat.from(RSApp.getInstance()).notify(
                101,
                mBuilder.build());

    }

    /**
     * Does nothing at all while disconnected. With recording disabled it clears every list at
     * once; with recording enabled it fetches clips asynchronously and a failed fetch also yields
     * empty lists.
     */
    public void refreshMedia() {
        if (!ServerStatusManager.getInstance().isConnected()) {
            return;
        }
        RecordingState rls = reLiveState.getValue();

        boolean isEnabled = false;
        if (rls != null)
            isEnabled = rls.isReliveEnabled();

        if (isEnabled) {
            mediaLoader.fetchClips(new ClipRepository.ClipListCallback() {
                @Override
                public void onClipsFailed() {
                    allItems.postValue(new ArrayList<GameItemViewModel>());
                    updateRecentItems(new ArrayList<GameItemViewModel>());
                    updateVisibleItems(new ArrayList<GameItemViewModel>());
                }

                @Override
                public void onClipsLoaded(final List<GameItemViewModel> allItems) {
                    // The parameter hides the field, hence the qualifier. The derived lists use
                    // the fetched list directly, because the posted value may not have been
                    // applied yet.
                    MediaViewModel.this.allItems.postValue(allItems);
                    updateRecentItems(allItems);
                    updateVisibleItems(allItems);
                }
            });
        } else {
            allItems.setValue(new ArrayList<GameItemViewModel>());
            updateRecentItems(new ArrayList<GameItemViewModel>());
            updateVisibleItems(new ArrayList<GameItemViewModel>());
        }
    }

    /**
     * Changes the existing DeviceTarget in place and sets it again so observers are notified. It
     * stores filter.getValue(), which the constructor reads back as an ordinal; commit writes
     * synchronously.
     */
    public void setFilter(MediaFilter filter) {

        DeviceTarget dst = filterState.getValue();
        if (dst != null) {
            dst.setTarget(filter);
            filterState.setValue(dst);
        }
        SharedPreferences.Editor edit = prefs.edit();
        edit.putInt("media_filter", filter.getValue()).commit();
        updateVisibleItems(allItems.getValue());
    }

    /**
     * Saves the sort as its preference string, which the constructor parses back through
     * parseSort, then rebuilds the visible list.
     */
    public void setSort(SortPreference sort) {
        sortState.setValue(sort);
        SharedPreferences.Editor edit = prefs.edit();
        edit.putString("media_sort", sort.toPreferenceString()).commit();
        updateVisibleItems(allItems.getValue());
    }

    /**
     * The two branches use different request codes, so the main activity's result handler can tell
     * which picker replied. Below KitKat it uses a chooser; from KitKat on it opens documents.
     */
    public void openPicker() {
        if (Build.VERSION.SDK_INT < Build.VERSION_CODES.KITKAT) {

            // Try to select multiple
            Intent intent = new Intent(Intent.ACTION_GET_CONTENT);
            intent.setType("image/* video/*");
            intent.putExtra(intent.EXTRA_ALLOW_MULTIPLE, true);
            MainActivity.getInstance().startActivityForResult(Intent.createChooser(intent, RSApp.getInstance().getString(R.string.select_media)), 1048);
        } else {

            Intent intent = new Intent(Intent.ACTION_OPEN_DOCUMENT);
            intent.addCategory(Intent.CATEGORY_OPENABLE);
            intent.putExtra(intent.EXTRA_ALLOW_MULTIPLE, true);
            // Show only openable images and videos
            intent.setType("image/*");
            // EXTRA_MIME_TYPES widens the single image type set above so videos can be picked too.
            intent.putExtra(Intent.EXTRA_MIME_TYPES, new String[]{"image/*", "video/*"});

            MainActivity.getInstance().startActivityForResult(intent, 1047);
        }
    }

    /**
     * Does not abort at once: the upload callbacks see STOPPING_UPLOAD and end the batch after the
     * current file.
     */
    public void stopUpload() {
        uploadState.setValue(UploadState.STOPPING_UPLOAD);
        cancelUploadNotification();
    }

    public void startUpload(ArrayList<Uri> items) {
        // The given list becomes the queue itself, so uploadNextFile removes entries from the
        // caller's list.
        setPendingUris(items);
        uploadToServer();
    }

    public void uploadToServer() {
        final String TAG = "MediaViewModel";
        DebugLog.INSTANCE.debug(TAG, "uploadToServer");
        // The upload starts only once storage permission is granted (onPrepare); a refusal
        // (onRelease) resets the state to NONE and shows a message.
        MainActivity.getInstance().requestStoragePermissions(new ActionListener() {
            @Override
            public void onPrepare() {
                // Fixed at the batch size before the first removal, so progress percentages are
                // relative to the whole batch.
                uploadCount = pendingUris.size();
                DebugLog.INSTANCE.debug(TAG, "uploadToServer " + String.valueOf(uploadCount));
                ServerStatusManager.getInstance().sendOrQueueMessage("Settings#UploadMedia:" + Integer.toString(uploadCount));

                // The first file is sent from a new thread; the later files continue from the
                // upload callbacks.
                Thread thread = new Thread() {
                    public void run() {
                        uploadNextFile();
                    }
                };
                thread.start();
                createNotificationChannel();
                updateUploadNotification(false, 0);
                uploadState.setValue(UploadState.UPLOAD);
                String toast = getUploadingText();
                if (toast != null && toast.isEmpty() == false)
                    Toast.makeText(RSApp.getContext(), toast, Toast.LENGTH_SHORT).show();
            }

            @Override
            public void onRelease() {
                uploadState.setValue(UploadState.NONE);
                Toast.makeText(RSApp.getContext(), RSApp.getInstance().getString(R.string.write_external_storage_permisssion_message), Toast.LENGTH_SHORT).show();
            }
        });

    }

    public void onResume() {

    }

    @Override
    public void onChangedReLiveState() {

        // The enabled flag is read before postValue replaces the state, so the old and new flags
        // can be compared.
        RecordingState previousState = reLiveState.getValue();
        boolean wasEnabled = false;
        if (previousState != null)
            wasEnabled = previousState.isReliveEnabled();

        RecordingState rls = serverClient.getReLiveState();

        reLiveState.postValue(rls);
        // Reloads only when the enabled flag flips: false to true loads clips, and true to false
        // clears the lists.
        if (rls != null && wasEnabled != rls.isReliveEnabled())
            handler.post(new Runnable() {
                public void run() {
                    refreshMedia();
                }
            });

    }

    @Override
    public void onChangedChats() {

    }

    @Override
    public void onChangedGalleryUpdatedEvent() {
        // Gallery updates trigger a reload after 2 seconds through the shared refresh runnable.
        handler.postDelayed(refreshRunnable, 2000);
    }



    /**
     * Pairs with the registerListener call made in the constructor.
     */
    public void unregisterListener() {
        serverClient.removeListener(this);
    }


    @Override
    public void onChangedShareGalleryItem() {

    }

    public void registerListener() {
        serverClient.addListener(this);
    }

    public MediaAdapter getUploader() {
        return mediaUploader;
    }

    public MutableLiveData<DeviceTarget> getFilterState() {
        return filterState;
    }

    public MutableLiveData<Boolean> getBusy() {
        return busy;
    }

    public MutableLiveData<List<GameItemViewModel>> getVisibleItems() {
        return visibleItems;
    }

    public MutableLiveData<List<GameItemViewModel>> getRecentItems() {
        return recentItems;
    }

    public MutableLiveData<SortPreference> getSortState() {
        return sortState;
    }

    public MutableLiveData<RecordingState> getReLiveState() {
        return reLiveState;
    }

    public MutableLiveData<UploadState> getUploadState() {
        return uploadState;
    }

    public void setUploader(MediaAdapter uploader) {
        this.mediaUploader = uploader;
    }

    /**
     * Stores the reference as given; the upload removes entries from this same list.
     */
    public void setPendingUris(ArrayList<Uri> pendingUris) {
        this.pendingUris = pendingUris;
    }

    public interface UploadCallback {
        void onThumbnailReady();
    }

    /**
     * The numeric values are what setFilter persists, and they equal the ordinals the constructor
     * uses to restore a filter.
     */
    public enum MediaFilter {
        ALL(0), VIDEO(1), IMAGE(2);

        private final int value;

        MediaFilter(int i) {
            this.value = i;
        }

        public int getValue() {
            return value;
        }
    }
}
