/*
 * Keeps a LiveData copy of the ReLive state for the settings screen and passes setting changes and
 * driver update requests to the ReLive and driver service singletons. The constructor registers a
 * listener that republishes the state on the main thread when the ReLive service reports a change,
 * and onCleared removes that same listener. init publishes the state held at that moment, and
 * later states arrive through the listener. Each setter forwards straight to its service and keeps
 * no local copy of the value.
 */
package com.telnotix.link.viewmodel;

import RadeonMobileAPI.Radeonmobileapi;

import android.app.Application;

import androidx.lifecycle.AndroidViewModel;
import androidx.lifecycle.MutableLiveData;

import com.telnotix.link.model.Service;
import com.telnotix.link.server.GRPCDriverService;
import com.telnotix.link.server.GRPCReLiveService;
import com.telnotix.link.view.activities.MainActivity;

/* Serves ReLive settings and driver update data for the settings view
 * and forwards changes to the host services.
 *
 */
public class SettingsViewModel extends AndroidViewModel {
    /**
     * Fetched once when the view model is created and used only by updateDriver and getDriverInfo.
     */
    GRPCDriverService mDriverService = GRPCDriverService.getInstance();

    MutableLiveData<Radeonmobileapi.GetReLiveStateResponse> mStatus = new MutableLiveData<>();
    GRPCReLiveService mReLiveService;
    /**
     * Kept in a field so onCleared can remove the exact instance that the constructor added.
     */
    GRPCReLiveService.OnReLiveService mReLiveListener;

    public SettingsViewModel(Application application) {
        super(application);
        mReLiveService = GRPCReLiveService.getInstance();
        // The listener is added on each construction and removed in onCleared.
        mReLiveService.AddListener(mReLiveListener = new GRPCReLiveService.OnReLiveService() {
            @Override
            public void onChangedReLiveState() {
                // LiveData.setValue may only be called on the main thread, so the state is read
                // and published inside a runnable posted to the main activity; the value published
                // is whatever the service holds when the runnable runs.
                MainActivity.getInstance().runOnUiThread(new Runnable() {
                    @Override
                    public void run() {
                        mStatus.setValue(mReLiveService.GetCurrentReLiveState());
                    }
                });
            }

            // Chat and gallery events are ignored, so only ReLive state changes reach the settings
            // screen.
            @Override
            public void onChangedChats() {

            }
            public void onChangedShareGalleryItem() {

            }
            public void onChangedGalleryUpdatedEvent() {

            }
        });

    }

    @Override
    protected void onCleared() {
        // Pairs with the AddListener call in the constructor so that a cleared view model stops
        // receiving state callbacks.
        mReLiveService.RemoveListener(mReLiveListener);
        super.onCleared();
    }

    public void init() {
        if (mReLiveService != null) {
            // Observers get a value from this read before any change event has arrived.
            Radeonmobileapi.GetReLiveStateResponse state = mReLiveService.GetCurrentReLiveState();
            mStatus.setValue(state);
        }
    }

    public MutableLiveData<Radeonmobileapi.GetReLiveStateResponse> getStatus() {
        return mStatus;
    }

    public void setInstantGifQuality(Radeonmobileapi.InstantGifQuality quality) {
        if (mReLiveService != null) {
            mReLiveService.setInstantGifQuality(quality);
        }
    }

    public void setInstantGifDuration(int duration) {
        if (mReLiveService != null) {
            // Both duration setters use the same service call, and the DurationTypes tag selects
            // which setting the value applies to.
            mReLiveService.setDuration(duration, GRPCReLiveService.DurationTypes.INSTANT_GIF);
        }
    }

    public void setInstantReplayDuration(int duration) {
        if (mReLiveService != null) {
            mReLiveService.setDuration(duration, GRPCReLiveService.DurationTypes.INSTANT_REPLAY);
        }
    }

    public void enableInstantGif(boolean enable) {
        if (mReLiveService != null) {
            mReLiveService.enableInstantGif(enable);
        }
    }

    public void enableInstantReplay(boolean enable) {
        if (mReLiveService != null) {
            mReLiveService.enableInstantReplay(enable);
        }
    }

    /* Method updates the driver version.
     *
     */
    public void updateDriver(
            Radeonmobileapi.UpdateDriverType updateDriverType,
            String url,
            boolean enabledTelemetry) {

        // Don't send driver updates to unsupported host systems.
        if(url == null || !Service.Current.getDriverUpdateSupported()) {
            // Nothing is sent and no error is reported when the URL is null or the current host
            // reports that driver updates are unsupported.
            return;
        }

        if (mDriverService != null) {
            mDriverService.SetUpdateDriver(updateDriverType, url, enabledTelemetry);
        }
    }

    /* Method gets the driver information asynchronously and reports it to the listener.
     *
     */
    public void getDriverInfo(final GRPCDriverService.OnGetDriverInfoListener listener) {
        if (mDriverService != null) {
            try {
                // The result arrives through the listener; if this call throws, the exception is
                // only printed, so the listener gets nothing from this attempt.
                mDriverService.GetDriverInfoAsync(true, listener) ;
            } catch (Exception ex) {
                ex.printStackTrace();
            }
        }
    }
}
