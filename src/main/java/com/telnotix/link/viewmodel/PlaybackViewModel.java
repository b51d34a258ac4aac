/*
 * Backs the playback screen for one captured media item: it stores the item's path and type,
 * offers the social networks the item can be shared to, and forwards image, GIF and delete
 * requests to MediaRepository. Sharing runs from an adapter tap through a login check against the
 * ReLive state, an optional login dialog, and then postMediaToSocialNetwork. Progress comes back
 * through onChangedShareGalleryItem, which arrives only after addListeners has registered this
 * object. setIsImage and setIsGif rebuild the network list, while the adapter is built once from
 * the list that exists at that moment, so the media type should be set before the adapter is first
 * requested.
 */
package com.telnotix.link.viewmodel;

import RadeonMobileAPI.Radeonmobileapi;

import android.app.Application;
import android.os.Handler;
import android.util.Log;

import androidx.lifecycle.AndroidViewModel;

import com.telnotix.link.R;
import com.telnotix.link.RSApp;
import com.telnotix.link.model.SocialStreamingItem;
import com.telnotix.link.other.Utils;
import com.telnotix.link.repositories.MediaRepository;
import com.telnotix.link.server.GRPCReLiveService;
import com.telnotix.link.server.GRPCRemoteGamingService;
import com.telnotix.link.video.VideoDownloader;
import com.telnotix.link.view.activities.PlaybackActivity;
import com.telnotix.link.view.adapters.media.SocialNetworksAdapter;
import com.telnotix.link.view.menus.SocialNetworksBottomSheetDialog;

import java.io.File;
import java.util.ArrayList;

public class PlaybackViewModel extends AndroidViewModel implements GRPCReLiveService.OnReLiveService {
    private static String TAG = "PlaybackViewModel";

    /**
     * Created lazily, once. The adapter keeps the list object current at creation, and a later
     * initSocialNetworkList assigns a new list that this adapter never sees. A tap reads the title
     * and description from the provider, so setShareDescriptionProvider must have been called
     * first.
     */
    public SocialNetworksAdapter getSocialNetworkAdapter() {
        if (mSocialNetworkAdapter == null) {
            mSocialNetworkAdapter = new SocialNetworksAdapter(mSocialNetworkList, new SocialNetworksAdapter.onSocialNetworkListener() {
                @Override
                public void onNetwork(Radeonmobileapi.SocialNetwork socialNetwork) {
                    mShareTitle = mShareDescriptionProvider.getTitle();
                    mShareDescription = mShareDescriptionProvider.getDescription();
                    share(socialNetwork);
                }
            });
        }
        return mSocialNetworkAdapter;
    }

    SocialNetworksBottomSheetDialog mShareDescriptionProvider;

    public void setShareDescriptionProvider(SocialNetworksBottomSheetDialog socialNetworksDescriptionProvider) {
        this.mShareDescriptionProvider = socialNetworksDescriptionProvider;
    }


    /**
     * Images offer Weibo and Twitter, and other media offer YouTube and Youku, each only if the
     * ReLive state lists it as supported, in the server's order. The choice depends on mIsImage
     * alone, so setIsGif rebuilds the list using the current image flag.
     */
    private void initSocialNetworkList() {
        mSocialNetworkList = new ArrayList<>();
        for (Radeonmobileapi.SocialNetworkCaps socialNetwork :  mReliveService.GetCurrentReLiveState().getSupportedSocialNetworksList()) {
            if (getIsImage()) {
                if (socialNetwork.getSocialNetwork() == Radeonmobileapi.SocialNetwork.WEIBO) {
                    mSocialNetworkList.add(new SocialStreamingItem(RSApp.getInstance().getResources().getString(R.string.weibo), R.mipmap.weibo, Radeonmobileapi.SocialNetwork.WEIBO));
                }
                if (socialNetwork.getSocialNetwork() == Radeonmobileapi.SocialNetwork.TWITTER) {
                    mSocialNetworkList.add(new SocialStreamingItem(RSApp.getInstance().getResources().getString(R.string.twitter), R.mipmap.twitter, Radeonmobileapi.SocialNetwork.TWITTER));
                }
            } else {
                if (socialNetwork.getSocialNetwork() == Radeonmobileapi.SocialNetwork.YOUTUBE) {
                    mSocialNetworkList.add(new SocialStreamingItem(RSApp.getInstance().getResources().getString(R.string.youtube_live), R.mipmap.youtube, Radeonmobileapi.SocialNetwork.YOUTUBE));
                }
                if (socialNetwork.getSocialNetwork() == Radeonmobileapi.SocialNetwork.YOUKU) {
                    mSocialNetworkList.add(new SocialStreamingItem(RSApp.getInstance().getResources().getString(R.string.youku), R.drawable.youku, Radeonmobileapi.SocialNetwork.YOUKU));
                }
            }
        }
    }


    /**
     * Taken from the service singleton when the view model is constructed.
     */
    GRPCReLiveService mReliveService = GRPCReLiveService.getInstance();

    private boolean mIsImage;
    private boolean mIsGif;
    private String mImagePath;
    private String mFileName;

    private SocialNetworksAdapter mSocialNetworkAdapter;
    private ArrayList<SocialStreamingItem> mSocialNetworkList;

    private String mShareTitle;
    private String mShareDescription;
    private boolean mStartedSharing = false;

private MediaRepository mMediaRepository = new MediaRepository();

public PlaybackViewModel(Application application) {
    super(application);
}

public void getMediaImage(String fileName, boolean fullRes, final GRPCReLiveService.OnGetImage listener) {
    mMediaRepository.getMediaImage(fileName, fullRes, listener);
}

public void getMediaGif(String fileName, boolean fullRes, final GRPCReLiveService.OnGetImage listener) {
    mMediaRepository.getMediaGif(fileName, fullRes, listener);
}

/**
 * Backslashes become '/' so that File.getName splits the path. For example, "a\\b\\clip.mp4" gives
 * the file name "clip.mp4", while mImagePath keeps the original form sent to the server.
 */
public void setImagePath(final String imagePath) {
    this.mImagePath = imagePath;

    String decodedPath = mImagePath.replace("\\", "/");
    this.mFileName = new File(decodedPath).getName();
}

public String getImagePath() {
    return mImagePath;
}

public void setIsImage(boolean isImage) {
    this.mIsImage = isImage;

    initSocialNetworkList();
}
public void setIsGif(boolean isGif) {
    this.mIsGif = isGif;

    initSocialNetworkList();
}

public boolean getIsImage() {
    return this.mIsImage;
}

public boolean getIsGif() {
    return this.mIsGif;
}

public String getFileName() {
    return mFileName;
}

/**
 * If the user is logged in, sharing starts at once; otherwise a login dialog opens first. A failed
 * login does nothing. A network missing from the supported list triggers neither callback, so
 * nothing is shared.
 */
public void share(final Radeonmobileapi.SocialNetwork socialNetwork) {
    shouldLogIn(socialNetwork, new LiveStreamingViewModel.OnShouldLogInCheck() {
        @Override
        public void shouldLogIn() {
            Utils.showLogInDialog(PlaybackActivity.getInstance(), socialNetwork, new Utils.OnSocialLogInFinished() {
                @Override
                public void loggedIn() {
                    startSharing(socialNetwork);
                }

                @Override
                public void loginFailed() {
                }
            });
        }
        @Override
        public void loggedIn() {
            startSharing(socialNetwork);
        }
    });
}

/**
 * mStartedSharing lets the first JOB_RUNNING update show the in-progress toast once before the
 * flag is cleared.
 */
private void startSharing(final Radeonmobileapi.SocialNetwork socialNetwork) {
    Radeonmobileapi.GalleryItemShareInfo info = Radeonmobileapi.GalleryItemShareInfo
            .newBuilder()
            .setTitle(mShareTitle)
            .setDescription(mShareDescription)
            .setSocialNetwork(socialNetwork)
            .build();

    Utils.showToast(RSApp.getInstance().getString(R.string.sharing_in_progress));
    mStartedSharing = true;
    mReliveService.postMediaToSocialNetwork(mImagePath, info);
}

/**
 * Matches networks by enum number and stops at the first match, so exactly one callback runs, or
 * none if there is no match.
 */
private void shouldLogIn(Radeonmobileapi.SocialNetwork socialNetwork, LiveStreamingViewModel.OnShouldLogInCheck loggedInCheckListener) {
    for (Radeonmobileapi.SocialNetworkCaps socialNetworkCaps : mReliveService.GetCurrentReLiveState().getSupportedSocialNetworksList()) {
        if (socialNetworkCaps.getSocialNetwork().getNumber() == socialNetwork.getNumber()) {
            if (socialNetworkCaps.getIsLoggedIn()) {
                loggedInCheckListener.loggedIn();
            } else {
                loggedInCheckListener.shouldLogIn();
            }
            break;
        }
    }
}
/**
 * Starts a VideoDownloader upload sequence at UPLOAD_BEGIN for the current path, giving it this
 * view model so it can call back.
 */
public void save() {
    VideoDownloader vttDownloader = new VideoDownloader();
    vttDownloader.setViewModel(this);
    vttDownloader.vtt(mImagePath, Radeonmobileapi.VttUploadStatus.UPLOAD_BEGIN, false , 0, 0);
}
/**
 * Must be paired with removeListeners, because the service singleton keeps a reference to this
 * object while it is registered.
 */
public void addListeners() {
    mReliveService.AddListener(this);
}

public void removeListeners() {
    mReliveService.RemoveListener(this);
}

/**
 * Playback is stopped on a separate thread, and nothing waits for it. The remote session end and
 * the delete run 1500 ms later on the looper of the calling thread, since new Handler() binds to
 * that looper, so the caller needs one. The delete is requested whether the session ends, fails or
 * throws.
 */
public void deleteFile(final GRPCReLiveService.OnActionListener actionListener) {

    new Thread() {
        @Override
        public void run() {
            PlaybackActivity.getInstance().stopPlaying();
        }
    }.start();


    new Handler().postDelayed(() -> {
        try {
            GRPCRemoteGamingService.getInstance().EndRemoteStreamingSessionAsync(new GRPCRemoteGamingService.OnRemoteSessionListener() {
                @Override
                public void onSessionEnded() {
                    Log.d(TAG, String.format("deleteFile.onSessionEnded: %s", mImagePath));
                    mMediaRepository.deleteMedia(mImagePath, actionListener);
                }

                @Override
                public void onError() {
                    Log.d(TAG, "deleteFile.onError");
                    mMediaRepository.deleteMedia(mImagePath, actionListener);
                }
            });
        } catch (Exception ex) {
            ex.printStackTrace();
            mMediaRepository.deleteMedia(mImagePath, actionListener);
        }
    }, 1500);
}
@Override
public void onChangedChats() {

}

@Override
public void onChangedReLiveState() {

}

/**
 * Reads the latest share status from the service. A completed job shows a toast and dismisses the
 * description dialog, an error shows a toast, and any other status is ignored.
 */
@Override
public void onChangedShareGalleryItem() {
    Radeonmobileapi.ShareGalleryItemResponse.ShareGalleryItemStatus status = mReliveService.GetCurrentShareGalleryItem().getStatus();

    switch (status) {
        case JOB_COMPLETED:
        {
            Utils.showToast(RSApp.getInstance().getString(R.string.sharing_completed));
            mShareDescriptionProvider.dismiss();
            break;
        }
        case JOB_ERROR: {
            Utils.showToast(RSApp.getInstance().getString(R.string.sharing_error));
            break;
        }
        case JOB_RUNNING:
        {
            if (mStartedSharing) {
                mStartedSharing = false;
                Utils.showToast(RSApp.getInstance().getString(R.string.sharing_in_progress));
            }
            break;
        }
    }
}

@Override
public void onChangedGalleryUpdatedEvent() {

}

/**
 * Left empty, so a finished download produces no effect here.
 */
public void downloadCompleted(String pathFile) {

}
}
