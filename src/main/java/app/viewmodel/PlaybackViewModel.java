/*
 * Backs the playback screen for one clip: it keeps the clip's path and name, builds the share
 * targets from the server's supported networks, and shares, downloads or deletes the clip through
 * ReLiveService, VideoDownloader and ClipRepository. A share starts when a network is picked in
 * the adapter and is confirmed by shareSelectedNetwork. It then passes a login check in
 * checkNetworkLinked and is sent by shareToNetwork, with progress returning through
 * onChangedShareGalleryItem while registerListener is active. setShareDialog must be called before
 * sharing, since the dialog supplies the title and description and is dismissed on completion.
 */
package app.viewmodel;

import android.app.Application;
import android.os.Handler;
import android.widget.Toast;

import androidx.lifecycle.AndroidViewModel;
import androidx.lifecycle.MutableLiveData;

import app.dialog.ShareBottomSheet;
import app.game.TaggedValue;
import app.media.ui.SocialMediaAdapter;
import app.model.ShareGalleryItemResponse;
import app.model.ShareInfo;
import app.model.SocialNetwork;
import app.model.SocialNetwork2;
import app.model.UploadState;
import app.util.AppInfo;

import com.telnotix.link.R;
import com.telnotix.link.RSApp;
import com.telnotix.link.server.ReLiveService;
import com.telnotix.link.server.RemoteStreamService;
import com.telnotix.link.video.VideoDownloader;
import com.telnotix.link.view.activities.PlaybackActivity;

import java.io.File;
import java.util.ArrayList;

import repository.ClipRepository;

public class PlaybackViewModel extends AndroidViewModel implements ReLiveService.ReLiveListener {

    /**
     * Log tag also used by DeleteCallback.
     */
    static String TAG ="PlaybackViewModel";
    private String streamId;
    private String sessionId;
    private boolean streamingFlag;
    private boolean liveFlag;
    private String fileName;
    private MutableLiveData<SocialNetwork> selectedNetwork = new MutableLiveData<>();
    ReLiveService serverManager;
    private SocialMediaAdapter shareAdapter;
    private ArrayList<TaggedValue> shareOptions;
    private boolean sharing;
    ShareBottomSheet shareDialog;
    String filePath;
    /**
     * Shared with DeleteCallback, which deletes filePath through it.
     */
    ClipRepository fileHelper;

    public PlaybackViewModel(Application application) {
        super(application);
        serverManager = ReLiveService.getInstance();
        sharing = false;
        fileHelper = new ClipRepository();
    }

    /**
     * Live clips offer Weibo, Twitter and Gfycat, and other clips offer YouTube and Youku, each
     * only if the server lists it and in the server's order; e.g. a non-live clip with a server
     * list of Twitter and YouTube gets just YouTube.
     */
    private void rebuildShareOptions() {
        shareOptions = new ArrayList();
        for (SocialNetwork2 sn2 : serverManager.getReLiveState().getSupportedSocialNetworksList()) {
            if(isLive()) {
                if (sn2.getSocialNetwork() == SocialNetwork.WEIBO) {
                    shareOptions.add(new TaggedValue(RSApp.getInstance().getResources().getString(R.string.weibo), R.drawable.ic_weibo, SocialNetwork.WEIBO));
                }
                if (sn2.getSocialNetwork() == SocialNetwork.TWITTER) {
                    shareOptions.add(new TaggedValue(RSApp.getInstance().getResources().getString(R.string.twitter), R.drawable.ic_twitter_colored, SocialNetwork.TWITTER));
                }
                if (sn2.getSocialNetwork() == SocialNetwork.GFYCAT) {
                    shareOptions.add(new TaggedValue(RSApp.getInstance().getResources().getString(R.string.gfycat), R.drawable.ic_gfycat_small, SocialNetwork.GFYCAT));
                }
            } else {
                if (sn2.getSocialNetwork() == SocialNetwork.YOUTUBE) {
                    shareOptions.add(new TaggedValue(RSApp.getInstance().getResources().getString(R.string.youtube_live), R.drawable.ic_youtube, SocialNetwork.YOUTUBE));
                }
                if(sn2.getSocialNetwork() == SocialNetwork.YOUKU) {
                    shareOptions.add(new TaggedValue(RSApp.getInstance().getResources().getString(R.string.youku), R.drawable.ic_youku_colored, SocialNetwork.YOUKU));
                }
            }
        }
    }

    /**
     * The session is ended before the file is deleted; if ending it throws, the file is deleted at
     * once with the same callback, so deletion is attempted on every path.
     */
    private void deleteSessionFile(ReLiveService.CompletionCallback callback) {
        try {
            RemoteStreamService.getInstance().endRemoteSessionAsync(new DeleteCallback(this, callback));
        } catch (Exception e) {
            e.printStackTrace();
            fileHelper.deleteFile(filePath, callback);
        }
    }

    /**
     * Resets the player on its own thread and, 1500 ms later, ends the session and deletes the
     * file; new Handler() binds to the calling thread's Looper, so this must be called from a
     * thread that has one, such as the main thread.
     */
    public void finishPlayback(ReLiveService.CompletionCallback callback) {
        Thread deletDelayThread = new Thread() {
            public void run() {
                PlaybackActivity.getInstance().resetVideo();
            }
        };
        deletDelayThread.start();

        new Handler().postDelayed(() -> deleteSessionFile(callback), 1500);
    }

    /**
     * Networks are matched by enum number, and the first match decides between onSuccess (logged
     * in) and onFailure; a network the server does not list calls neither.
     */
    private void checkNetworkLinked(SocialNetwork network, StreamingViewModel3.StartCallback callback) {
        for (SocialNetwork2 sn : serverManager.getReLiveState().getSupportedSocialNetworksList()) {
            if (sn.getSocialNetwork().getNumber() == network.getNumber()) {
                if (sn.isLoggedIn()) {
                    callback.onSuccess();
                }
                else {
                    callback.onFailure();
                }
                break;
            }
        }
    }

    public SocialMediaAdapter getShareAdapter() {
        // Created once, from the shareOptions list present at that moment, so the live flag has to
        // be set before the first call.
        if (shareAdapter == null) {
          shareAdapter = new SocialMediaAdapter(shareOptions, new SocialMediaAdapter.OnNetworkSelectedListener() {
              @Override
              public void onNetworkSelected(SocialNetwork network) {
                  selectedNetwork.postValue(network);
                  // Picking YouTube only records the selection; other networks also run the login
                  // check, which prompts for sign-in if needed.
                  if (network != SocialNetwork.YOUTUBE) {
                    showNetworkDialog(network);
                  }
              }
          });
        }
        return shareAdapter;
    }

    public void downloadVideo() {
        VideoDownloader downloader = new VideoDownloader();
        downloader.setViewModel(this);
        downloader.vtt(filePath, UploadState.UPLOAD_BEGIN,false, 0, 0);
    }

    /** The Save of the share sheet (after the storage permission): the file shown is downloaded to the phone. */
    public void saveImage() {
        downloadVideo();
    }

    public void setFilePath(String path) {
        filePath = path;
        // Backslashes are turned into slashes so that a Windows-style host path yields its last
        // part, e.g. clips\a.mp4 gives a.mp4.
        File file = new File(path.replace("\\", "/"));
        fileName = file.getName();
    }

    public void setStreamingFlag(boolean flag) {
        streamingFlag = flag;
        rebuildShareOptions();
    }

    public void setLiveFlag(boolean flag) {
        liveFlag = flag;
        rebuildShareOptions();
    }


    /**
     * The dialog's title and message become the session and stream ids, which shareToNetwork sends
     * as the share title and description; with no network chosen, a toast asks for one.
     */
    public void shareSelectedNetwork() {
        if (selectedNetwork.getValue() != null) {
            sessionId = shareDialog.getTitle();
            streamId = shareDialog.getMessage();
            selectNetwork(selectedNetwork.getValue());

        } else {
            Toast.makeText(PlaybackActivity.getInstance(), RSApp.getInstance().getString(R.string.please_select_social_network), Toast.LENGTH_SHORT).show();
        }
    }

    final void shareToNetwork(SocialNetwork network) {
        ShareInfo info = ShareInfo.newBuilder()
                .setTitle(this.sessionId)
                .setDescription(this.streamId)
                .setSocialNetwork(network)
                .build();
        AppInfo.showToast(RSApp.getInstance().getString(R.string.sharing_in_progress));
        // Set while a share request is outstanding, and cleared when the server reports the job
        // running.
        sharing = true;
        serverManager.shareGalleryItem(filePath, info);
    }

    public void onChangedReLiveState() {
    }

    public void onChangedShareGalleryItem() {
        // Only completed, error and running states are acted on; completion also closes the share
        // dialog, and other statuses are ignored.
        ShareGalleryItemResponse.ShareStatus state = serverManager.getShareGalleryItemState().getStatus();
        switch(state) {
            case JOB_COMPLETED:
                AppInfo.showToast(RSApp.getInstance().getString(R.string.sharing_completed));
                shareDialog.dismiss();
                break;
            case JOB_ERROR:
                AppInfo.showToast(RSApp.getInstance().getString(R.string.sharing_error));
                break;
            case JOB_RUNNING:
                if (sharing) {
                    sharing = false;
                }
                break;
        }
    }

    public void onChangedChats() {

    }

    public void onChangedGalleryUpdatedEvent() {

    }

    public void registerListener() {
        serverManager.addListener(this);
    }

    public void clearSelectedNetwork() {
        selectedNetwork.setValue(null);
    }

    public String getFileName() {
        return fileName;
    }

    public String getFilePath() {
        return this.filePath;
    }

    public boolean isLive() {
        return liveFlag;
    }

    public void requestLink(String name, boolean directDownload, ReLiveService.BitmapCallback callback){
        fileHelper.fetchLink(name, directDownload, callback);
    }

    public MutableLiveData<SocialNetwork> getSelectedNetwork() {
        return selectedNetwork;
    }

    /**
     * Only prompts for sign-in when the network is not logged in, and the dialog's buttons do
     * nothing here, unlike selectNetwork, where confirming shares.
     */
    public void showNetworkDialog(SocialNetwork network){
        checkNetworkLinked(network, new StreamingViewModel3.StartCallback() {
            @Override
            public void onSuccess() {

            }

            @Override
            public void onFailure() {
                AppInfo.showSocialDialog(PlaybackActivity.getInstance(), network, new AppInfo.DialogListener() {
                    @Override
                    public void onConfirm() {

                    }

                    @Override
                    public void onCancel() {

                    }
                });
            }
        });
    }

    public void unregisterListener() {
        serverManager.removeListener(this);
    }

    public void setShareDialog(ShareBottomSheet shareDialog) {
        this.shareDialog = shareDialog;
    }

    /**
     * Checks the login state and then either shares or asks for sign-in, via NetworkCheckCallback.
     */
    public void selectNetwork(SocialNetwork network) {
        checkNetworkLinked(network, new NetworkCheckCallback(this, network));
    }

}
