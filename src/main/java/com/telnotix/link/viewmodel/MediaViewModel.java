/*
 * Backs the media gallery screen. It keeps LiveData for the full media list, a recent subset, a
 * filtered and sorted subset, the ReLive state and the upload status, and it runs uploads with
 * system notifications. refreshLists reloads mMediaList and then derives the recent and filtered
 * lists from it, so those two always follow the main list. ReLive service callbacks arrive through
 * the listener interface and are moved onto the UI thread before LiveData is set. Uploads take
 * mToUpload one file at a time, with each completion callback starting the next, while
 * mUploadStatus carries the stop request.
 */
package com.telnotix.link.viewmodel;

import RadeonMobileAPI.Radeonmobileapi;

import android.app.Application;
import android.app.NotificationChannel;
import android.app.NotificationManager;
import android.content.SharedPreferences;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.net.Uri;
import android.os.Build;
import android.os.Handler;
import android.widget.Toast;

import androidx.core.app.NotificationCompat;
import androidx.core.app.NotificationManagerCompat;
import androidx.lifecycle.AndroidViewModel;
import androidx.lifecycle.MutableLiveData;

import com.telnotix.link.R;
import com.telnotix.link.RSApp;
import com.telnotix.link.comparators.MediaComparator;
import com.telnotix.link.interfaces.OnRequestPermissionListener;
import com.telnotix.link.model.AppSettings;
import com.telnotix.link.model.Media;
import com.telnotix.link.model.MediaFilter;
import com.telnotix.link.model.MediaSort;
import com.telnotix.link.model.SortTypes;
import com.telnotix.link.model.UploadStatus;
import com.telnotix.link.repositories.MediaRepository;
import com.telnotix.link.server.GRPCReLiveService;
import com.telnotix.link.server.RadeonMobile;
import com.telnotix.link.view.activities.MainActivity;
import com.telnotix.link.view.activities.PlaybackActivity;
import com.telnotix.link.view.adapters.media.MediaAdapter;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

/**
 * The constructor registers this object with the ReLive service through addListeners, and
 * removeListeners is the matching call that unregisters it.
 */
public class MediaViewModel extends AndroidViewModel implements  GRPCReLiveService.OnReLiveService  {
    /**
     * Preference keys: the sort is saved as the text from MediaSort.getText, and the filter is
     * saved as the MediaFilterTypes value.
     */
    private static final String MEDIA_SORT = "media_sort";
    private static final String MEDIA_FILTER = "media_filter";


    /**
     * Every upload notification is posted under the one id below, so each notify call replaces the
     * previous progress notification instead of adding another.
     */
    public static final String UPLOAD_NOTIFICATION_CHANNEL = "AMD_LINK_DOWNLOAD";
    private static final int UPLOAD_NOTIFICATION_ID = 101;

    /**
     * The enabled flag of this state decides whether refreshLists, loadRecent and loadFiltered
     * publish real data or empty lists.
     */
    private MutableLiveData<Radeonmobileapi.GetReLiveStateResponse> mReliveState = new MutableLiveData<>();
    private MediaAdapter mAdapter;

    // Refreshes the media lists on the UI thread
      private Runnable mRunnable =new Runnable() {
        public void run() {

            // refreshLists calls LiveData.setValue, which is only allowed on the main thread, so
            // the delayed work is moved onto the activity's UI thread.
            MainActivity.getInstance().runOnUiThread(new Runnable() {
                @Override
                public void run() {
                    refreshLists();
                }
            });
        }
    };

    /**
     * Used only to post mRunnable with a delay: 2000 ms after a gallery update event, and 1000 ms
     * after an upload finishes, is stopped between files or fails.
     */
    private Handler mHandler = new Handler();

    private MutableLiveData<MediaFilter> mFilter = new MutableLiveData<>();
    private MutableLiveData<MediaSort> mSort = new MutableLiveData<>();

    private MutableLiveData<List<Media>> mMediaList = new MutableLiveData<>();

    private MutableLiveData<UploadStatus> mUploadStatus = new MutableLiveData<>();

    /**
     * The queue size captured when an upload starts; it is the denominator of the progress
     * percentage and chooses between the singular and plural messages.
     */
    private int mTotalToUpload = 0;

    /**
     * The head element is the file currently uploading, and it is removed only when that file's
     * upload completes.
     */
    private ArrayList<Uri> mToUpload = new ArrayList<>();

    public void setAdapter(MediaAdapter adapter) {
        mAdapter = adapter;
    }

    public MediaAdapter getAdapter() {
        return mAdapter;
    }

    /**
     * Only stored and returned for the view; the filtering logic never reads it.
     */
    private boolean mFilterDisplayed = false;
    private GRPCReLiveService mReliveService = GRPCReLiveService.getInstance();
    private MediaRepository mMediaRepository = new MediaRepository();
    private SharedPreferences mPreferences;

    private MutableLiveData<List<Media>> mFilteredList = new MutableLiveData<>();
    private MutableLiveData<List<Media>> mRecentList = new MutableLiveData<>();

    public MediaViewModel(Application application) {
        super(application);
        mPreferences = AppSettings.getInstance().getPreferences();
        // The stored int is used directly as an index into values(), so it must be 0, 1 or 2;
        // setFilterType saves getValue(), which matches the declaration order ALL, VIDEO, IMAGE.
        int ft = mPreferences.getInt(MEDIA_FILTER,0);
        MediaFilterTypes type = MediaFilterTypes.values()[ft];
        MediaFilter mf = new MediaFilter();
        mf.setFilterType(type);
        mFilter.setValue(mf);
        // With nothing saved yet, the default "date|desc" is used; MediaSort.create parses the
        // same text format that setSort stores.
        String sort = mPreferences.getString(MEDIA_SORT,"date|desc");
        if (sort != null) {
            MediaSort ms = new MediaSort();
            ms.create(sort);
            mSort.setValue(ms);
        }
        // The state is loaded before refreshLists, because every list branches on its enabled
        // flag.
        mReliveState.setValue(mReliveService.GetCurrentReLiveState());
        refreshLists();
        addListeners();
        mUploadStatus.setValue(UploadStatus.NONE);
    }

    public MutableLiveData<Radeonmobileapi.GetReLiveStateResponse> getState() {
        return mReliveState;
    }

    @Override
    public void onChangedReLiveState() {
        MainActivity.getInstance().runOnUiThread(new Runnable() {
            @Override
            public void run() {
                // The previous enabled flag is read before the state is replaced. The lists are
                // reloaded only when the flag flips: false to true loads the repository list, true
                // to false empties every list, and any other state change leaves them as they are.
                Radeonmobileapi.GetReLiveStateResponse original = mReliveState.getValue();
                boolean isReliveEnabled = false;
                if (original != null) {
                    isReliveEnabled = original.getIsReliveEnabled();
                }
                mReliveState.setValue(mReliveService.GetCurrentReLiveState());

                Radeonmobileapi.GetReLiveStateResponse state = mReliveState.getValue();
                if (state !=  null) {
                    if (isReliveEnabled != state.getIsReliveEnabled()) {
                        refreshLists();
                    }
                }
            }
        });
    }

    public void refreshLists(){
        // Without a connection it returns without touching any list, so observers keep the last
        // published values.
        if (!RadeonMobile.getInstance().IsConnected() ) {
            return;
        }
        Radeonmobileapi.GetReLiveStateResponse state = mReliveState.getValue();
        boolean isReliveEnabled = false;
        if (state != null) {
            isReliveEnabled = state.getIsReliveEnabled();
        }
        if (!isReliveEnabled)
        {
            // An empty list rather than null, so loadRecent and loadFiltered and the observers all
            // see a size of 0.
            mMediaList.setValue(new ArrayList<>());
        } else {
            mMediaList.setValue(mMediaRepository.getList());
        }
        // The order matters: both derived lists are built from the mMediaList value set just
        // above.
        loadRecent();
        loadFiltered();
    }

    @Override
    public void onChangedGalleryUpdatedEvent() {
         // Each gallery event schedules its own refresh 2 seconds later; posting the same Runnable
         // again adds another run rather than replacing the pending one.
         mHandler.postDelayed(mRunnable, 2000);
    }

    /**
     * getValue is the number persisted under MEDIA_FILTER, and it must stay equal to the ordinal
     * for the constructor's lookup to work.
     */
    public enum MediaFilterTypes {
        ALL(0),
        VIDEO(1),
        IMAGE(2);

        private final int value;

        MediaFilterTypes(final int newValue) {
            value = newValue;
        }

        public int getValue() {
            return value;
        }
    }


    public MutableLiveData<MediaFilter> getFilter() {
        return mFilter;
    }

    public MutableLiveData<MediaSort> getSort() {
        return mSort;
    }

    public void addListeners() {
        mReliveService.AddListener(this);
    }

    public void removeListeners() {
        mReliveService.RemoveListener(this);
    }

    /**
     * Publishes the newest media, ordered by date descending, up to MediaRepository.DISPLAY_RECENT
     * items. It ignores the user's chosen sort and filter.
     */
    private void loadRecent() {
        Radeonmobileapi.GetReLiveStateResponse state = mReliveState.getValue();
        boolean isReliveEnabled = false;
        if (state != null) {
            isReliveEnabled = state.getIsReliveEnabled();
        }
        if (!isReliveEnabled) {
            mRecentList.setValue(new ArrayList<>());
        } else {
            // The count is capped at DISPLAY_RECENT. For example, with 3 media and a larger cap,
            // sublistSize stays 3 and all three are kept.
            int sublistSize  = mMediaList.getValue() != null ?  mMediaList.getValue().size() : 0;
            if (sublistSize > MediaRepository.DISPLAY_RECENT) {
                sublistSize = MediaRepository.DISPLAY_RECENT;
            }
            // The sort works on a copy, so mMediaList keeps its own order.
            List<Media> recentList = mMediaList.getValue() == null ? new ArrayList<>() : new ArrayList<>(mMediaList.getValue());
            MediaSort ms = new MediaSort();
            ms.setDate(SortTypes.DESC);
            Collections.sort(recentList, new MediaComparator(ms));
            // The subList view is copied into a new ArrayList, so the published list does not
            // depend on the temporary sorted list.
            recentList = new ArrayList<>(recentList.subList(0, sublistSize));
            mRecentList.setValue(recentList);
        }
    }

    /**
     * Asks the repository for the media's image and stores it on the Media object. It then redraws
     * that row if the adapter set through setAdapter shows it. Without a connection it does
     * nothing.
     */
    public void getMediaThumb(Media media){
        if (!RadeonMobile.getInstance().IsConnected() ) {
            return;
        }
        mMediaRepository.getMediaImage(media.getFilePath(), false, new GRPCReLiveService.OnGetImage() {
            @Override
            public void onImage(Bitmap bmp) {
                 // A missing image is replaced by the ghost mipmap; if decoding that resource
                 // throws, bmp stays null and null is stored on the media.
                 if (bmp == null) {
                     try {
                         bmp = BitmapFactory.decodeResource(getApplication().getResources(),
                                 R.mipmap.ghost);
                     } catch (Exception ex) {
                         ex.printStackTrace();
                     }
                 }
                 if (MainActivity.getInstance() != null) {
                     final Bitmap image = bmp;
                     MainActivity.getInstance().runOnUiThread(new Runnable() {
                         @Override
                         public void run() {
                             media.setImage(image);
                             // -1 means the adapter is not currently showing this item, so no row
                             // is redrawn.
                             int pos = mAdapter.getItemPosition(media);
                             if (pos > -1) {
                                 if (MainActivity.getInstance() != null) {
                                     MainActivity.getInstance().runOnUiThread(new Runnable() {
                                         @Override
                                         public void run() {
                                             mAdapter.notifyItemChanged(pos);
                                         }
                                     });
                                 }
                             }
                         }
                     });
                 }
            }

            @Override
            public void onBytes(byte[] bytes) {

            }

            @Override
            public void onError(Throwable t) {
                // Errors are only printed, so the item keeps whatever image it had before.
                t.printStackTrace();
            }
        });
    }

    public MutableLiveData<List<Media>> getFilteredMedia() {
        return mFilteredList;
    }

    public MutableLiveData<List<Media>> getAllMedia() {
        return mMediaList;
    }

    public MutableLiveData<List<Media>> getRecent() {
        return mRecentList;
    }

    public void showPreview(Media m) {
        PlaybackActivity.showPreview(m.getFilePath(), m.isImage(), m.isGif(), m.getDurationSeconds());
    }

    /**
     * The filter object is changed in place without setValue, so observers of getFilter are not
     * notified; only the filtered list is rebuilt.
     */
    public void setFilterText(String text) {
        MediaFilter filter = mFilter.getValue();
        if (filter != null) {
            filter.setFilterText(text);
        }
        loadFiltered();
    }

    /**
     * True when the search text is non-empty or the type is not ALL; with a null filter it reports
     * false.
     */
    public boolean hasFilter() {
        MediaFilter filter = mFilter.getValue();
        if (filter != null) {
            if (!filter.getFilterText().isEmpty() || filter.getFilterType() != MediaFilterTypes.ALL) {
                return true;
            }
        }
        return false;
    }

    /**
     * setValue is called again with the same object so that filter observers fire. The type is
     * persisted even when the filter is null, and commit writes synchronously.
     */
    public void setFilterType(MediaFilterTypes type) {
        MediaFilter filter = mFilter.getValue();
        if (filter != null) {
            filter.setFilterType(type);
            mFilter.setValue(filter);
        }
        mPreferences.edit().putInt(MEDIA_FILTER, type.getValue()).commit();
        loadFiltered();
    }

    /**
     * Rebuilds mFilteredList from mMediaList using the current type, the search text and the
     * user's sort. For example, type VIDEO with text "Raid" keeps non-image media whose lowercased
     * title contains "raid". When ReLive is disabled it publishes an empty list.
     */
    private void loadFiltered() {
        Radeonmobileapi.GetReLiveStateResponse state = mReliveState.getValue();
        boolean isReliveEnabled = false;
        if (state != null) {
            isReliveEnabled = state.getIsReliveEnabled();
        }
        if (!isReliveEnabled)
        {
            mFilteredList.setValue(new ArrayList<>());
            return;
        }

        List<Media> filtered = new ArrayList<>();
        MediaFilter filter = mFilter.getValue();
        if (filter != null) {
            MediaFilterTypes type = filter.getFilterType();
            String searchText = mFilter.getValue().getFilterText().toLowerCase();
            List<Media> mediaList = mMediaList.getValue();
            if (mediaList != null) {
                for (Media m : mediaList) {
                    boolean include = false;
                    // ALL keeps everything, IMAGE keeps only images, and VIDEO keeps only
                    // non-images; the last clause also matches ALL, which the first clause already
                    // covers.
                    if (type == MediaFilterTypes.ALL ||
                            (m.isImage() && type == MediaFilterTypes.IMAGE) ||
                            (!m.isImage() && type != MediaFilterTypes.IMAGE)) {
                        include = true;
                    }

                    if (include) {
                        if (!searchText.isEmpty()) {
                            if (m.getTitle().toLowerCase().contains(searchText)) {
                                filtered.add(m);
                            }
                        } else {
                            filtered.add(m);
                        }
                    }
                }
            }
            // The list is sorted with the user's MediaSort from mSort; an empty result is
            // published unsorted.
            if (filtered.size() > 0) {
                Collections.sort(filtered, new MediaComparator(mSort.getValue()));
            }
            mFilteredList.setValue(filtered);
        }
    }

    /**
     * The sort text is persisted for the next construction, and only the filtered list is
     * re-sorted; the recent list keeps its fixed date order.
     */
    public void setSort(MediaSort sort) {
        mSort.setValue(sort);
        mPreferences.edit().putString(MEDIA_SORT, sort.getText()).commit();
        loadFiltered();
    }

    public MutableLiveData<UploadStatus> getUploadStatus() {
        return mUploadStatus;
    }



    /**
     * Uploads the head of mToUpload, and its completion callback calls this method again, so files
     * go one by one until the queue is empty or a stop is requested. The first call runs on the
     * worker thread started by uploadToServer, and an empty queue takes the completion branch.
     */
    private void uploadNextMediaFile() {
        if (mToUpload.size() > 0) {
            try {
                GRPCReLiveService.getInstance().uploadMediaFile(mToUpload.get(0), true, new GRPCReLiveService.OnUploadMediaListener() {
                    @Override
                    public void onFileUploadCompleted() {
                        mToUpload.remove(0);
                        // completed is the fraction still left to upload. With 4 files, after the
                        // first removal 3 remain, giving 0.75 and a progress of 25; after the
                        // last, 0 remain and progress is 100.
                        float completed = (float)mToUpload.size() / mTotalToUpload;
                        int progress = (int)(((float)1.0 - completed) * 100);
                        notifySystem(false, progress);
                        // A stop request is checked only after a file completes, so a stop takes
                        // effect between files and the rest of the queue is not uploaded.
                        if (mUploadStatus.getValue() == UploadStatus.STOPPING_UPLOAD) {
                            closeNotificationChannel();
                            mUploadStatus.postValue(UploadStatus.NONE);
                            mHandler.postDelayed(mRunnable, 1000);
                        } else {
                            uploadNextMediaFile();
                        }
                    }

                    @Override
                    public void onError() {
                        // postValue, like the other callbacks, since this may run off the main
                        // thread.
                        mUploadStatus.postValue(UploadStatus.ERROR_UPLOAD);
                        // finished=true with a progress other than 100 takes the error branch of
                        // notifySystem, which shows an indeterminate bar.
                        notifySystem(true, 0);
                        mHandler.postDelayed(mRunnable, 1000);

                    }

                    @Override
                    public void onStopped() {

                        // Called when the service itself ends a transfer after seeing isStopped
                        // return true.
                        closeNotificationChannel();
                        mUploadStatus.postValue(UploadStatus.NONE);

                    }

                    @Override
                    public boolean isStopped() {
                        // The service polls this to learn that stopUpload was requested.
                        return mUploadStatus.getValue() == UploadStatus.STOPPING_UPLOAD;
                    }
                });
            } catch (Exception ex){
                ex.printStackTrace();
            }
        } else {

            // The completion path for an empty queue. It runs on the UI thread because it uses
            // setValue, and it resets the counters and the queue for the next upload.
            MainActivity.getInstance().runOnUiThread(new Runnable() {
                @Override
                public void run() {
                    mUploadStatus.setValue(UploadStatus.NONE);
                    // notifySystem then posts a further UI runnable that sets FINISHED, so the
                    // final status after the NONE above is FINISHED.
                    notifySystem(true, 100);
                    mTotalToUpload = 0;
                    mToUpload = new ArrayList<>();
                    mHandler.postDelayed(mRunnable, 1000);
                }
            });
        }
    }

    /**
     * Expects setToUpload to have filled the queue. The upload starts only after the storage
     * permission is granted, and a denial resets the status to NONE with a toast.
     */
    public void uploadToServer() {

        MainActivity.getInstance().requestExternalStorage(new OnRequestPermissionListener() {
            @Override
            public void granted() {
                // The total is captured before the worker thread starts, so the progress division
                // in the completion callback uses it.
                mTotalToUpload = mToUpload.size();
                // Uploading runs off the main thread; this is why the upload callbacks use
                // postValue.
                new Thread() {
                    @Override
                    public void run() {
                        uploadNextMediaFile();
                    }
                }.start();

                createNotificationChannel();

                notifySystem(false, 0);

                mUploadStatus.setValue(UploadStatus.UPLOAD);
                // The message is chosen from mTotalToUpload, which was already set above.
                String message = getUploadFileMessage();
                if (message != null && !message.isEmpty()) {
                    Toast.makeText(RSApp.getAppContext(), message, Toast.LENGTH_SHORT).show();
                }
            }

            @Override
            public void denied() {
                mUploadStatus.setValue(UploadStatus.NONE);
                Toast.makeText(RSApp.getAppContext(), RSApp.getInstance().getString(R.string.write_external_storage_permisssion_message), Toast.LENGTH_SHORT).show();
            }
        });




    }

    /**
     * Only requests a stop. onFileUploadCompleted and isStopped read this status, and the
     * notification is cleared at once.
     */
    public void stopUpload() {
        mUploadStatus.setValue(UploadStatus.STOPPING_UPLOAD);
        closeNotificationChannel();
    }

    /**
     * The list is kept by reference, so uploads remove elements from the caller's list itself.
     */
    public void setToUpload(ArrayList<Uri> uris) {
        mToUpload = uris;
    }

    /**
     * Assigned only by createNotificationChannel on API 26 and later, and closeNotificationChannel
     * depends on that assignment having happened first.
     */
    private NotificationManager notificationManager;
    /**
     * On API 26 and later it creates the low-importance upload channel and cancels any earlier
     * upload notification; below 26 it does nothing.
     */
    public void createNotificationChannel() {
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
            CharSequence name = RSApp.getInstance().getString(R.string.app_name);
            String description = RSApp.getInstance().getString(R.string.app_name);
            int importance = NotificationManager.IMPORTANCE_LOW;
            NotificationChannel channel = new NotificationChannel(UPLOAD_NOTIFICATION_CHANNEL, name, importance);
            channel.setDescription(description);
            notificationManager = MainActivity.getInstance().getSystemService(NotificationManager.class);
            notificationManager.createNotificationChannel(channel);
            notificationManager.cancel(UPLOAD_NOTIFICATION_ID);
        }


    }

    public void closeNotificationChannel() {
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
            notificationManager.cancel(UPLOAD_NOTIFICATION_ID);
        }
    }

    /**
     * Uses the plural string only when more than one file is queued; 0 or 1 gives the singular
     * string.
     */
    public String getUploadFileMessage(){
        if (mTotalToUpload > 1) {
            return RSApp.getInstance().getString(R.string.uploading_files);
        } else {
            return RSApp.getInstance().getString(R.string.uploading_file);
        }
    }

    /**
     * Builds one of three notifications: progress while uploading (finished false), completion
     * (finished true with 100, which also sets FINISHED and shows a toast), or error (finished
     * true with any other value).
     */
    public void notifySystem(boolean finished, int progress) {
        String title = "";
        String content = "";

        if (finished) {
            if (progress == 100) {
                if (mTotalToUpload > 1) {
                    title = RSApp.getInstance().getString(R.string.no_of_uploaded_files, mTotalToUpload);
                } else {
                    title = RSApp.getInstance().getString(R.string.one_uploaded_file);
                }
                content = RSApp.getAppContext().getString(R.string.upload_completed) + " " + String.valueOf(progress) + "%";
                if (MainActivity.getInstance() != null) {
                    String finalTitle = title;
                    MainActivity.getInstance().runOnUiThread(new Runnable() {
                        @Override
                        public void run() {
                            mUploadStatus.setValue(UploadStatus.FINISHED);
                            Toast.makeText(RSApp.getAppContext(), finalTitle, Toast.LENGTH_SHORT).show();
                        }
                    });
                }
            } else {
                title = RSApp.getAppContext().getString(R.string.upload_error);
                if (MainActivity.getInstance() != null) {
                    MainActivity.getInstance().runOnUiThread(new Runnable() {
                        @Override
                        public void run() {
                            Toast.makeText(RSApp.getAppContext(), RSApp.getAppContext().getString(R.string.upload_error), Toast.LENGTH_SHORT).show();
                        }
                    });

                }
                // -1 makes setProgress below show an indeterminate bar for the error notification.
                progress = -1;
            }

        } else {
            if (mTotalToUpload > 1) {
                title = RSApp.getInstance().getString(R.string.no_of_uploading_files, mTotalToUpload);
            } else {
                title = RSApp.getInstance().getString(R.string.one_uploading_file);
            }
            content  = RSApp.getAppContext().getString(R.string.upload_completed) + " " + String.valueOf(progress) + "%";
        }

        // The builder uses the MainActivity instance as its context, so it needs that activity to
        // exist.
        NotificationCompat.Builder builder = new NotificationCompat.Builder(MainActivity.getInstance(), UPLOAD_NOTIFICATION_CHANNEL)
                .setSmallIcon(R.drawable.ic_amd_logo)
                .setContentTitle(title)
                .setContentText(content)
                .setPriority(NotificationCompat.PRIORITY_LOW)
                .setProgress(100, progress, progress == -1 ? true : false)
                ;

        NotificationManagerCompat notificationManager = NotificationManagerCompat.from(RSApp.getInstance());
        // The fixed id means this replaces the current upload notification rather than stacking a
        // new one.
        notificationManager.notify(UPLOAD_NOTIFICATION_ID, builder.build());
    }

    public boolean getFilterDisplayed() {
        return mFilterDisplayed;
    }

    public void setFilterDisplayed(boolean displayed) {
        mFilterDisplayed = displayed;
    }

    public void newUpload() {
    }

    @Override
    public void onChangedShareGalleryItem() {

    }

    @Override
    public void onChangedChats() {
    }
}
