/*
 * Holds the stream settings and a stream stop state for the game streaming settings screen.
 * Setting changes reported by GameImageLoader are moved onto the UI thread of
 * GameStreamingSettingsActivity and handed to settingsLiveData. Setting updates go through
 * SettingsRepository only while connected, and requestRefresh stops the loader and hands a stopped
 * StreamStopEvent to stateLiveData.
 */
package com.telnotix.link.viewmodel;

import messages.StreamInfo;

import android.app.Application;
import android.arch.lifecycle.AndroidViewModel;
import android.arch.lifecycle.m;

import com.telnotix.link.model.StreamStopEvent;
import com.telnotix.link.repository.SettingsRepository;
import com.telnotix.link.manager.ConnectionStateManager;
import com.telnotix.link.manager.GameImageLoader;
import com.telnotix.link.view.activities.GameStreamingSettingsActivity;

public class GameStreamingSettingsMainViewModel extends AndroidViewModel {

    m<StreamInfo> settingsLiveData;
    m<StreamStopEvent> stateLiveData;
    private SettingsRepository settingsService;

    public GameStreamingSettingsMainViewModel(Application application) {
        super(application);
        settingsLiveData = new m<>();
        stateLiveData = new m<>();
        settingsService = new SettingsRepository();

        // The listener is registered only if a connection exists when this view model is built;
        // connecting later does not register it.
        if (ConnectionStateManager.getInstance().isConnected()) {
            GameImageLoader.getInstance().setStreamingSettingsListener(new GameImageLoader.StreamingSettingsListener() {
                @Override
                public void onSettingsChanged(final StreamInfo info) {
                    // The change is moved onto the activity instance's UI thread before it reaches
                    // settingsLiveData.
                    GameStreamingSettingsActivity.getInstance().runOnUiThread(new Runnable() {
                        @Override
                        public void run() {
                            settingsLiveData.b(info);
                        }
                    });
                }
            });
        }
    }

    public void updateSetting(String value, GameImageLoader.ImageCallback callback) {
        // When not connected the request is dropped and callback is never passed to
        // SettingsRepository.
        if (!ConnectionStateManager.getInstance().isConnected()) {
            return;
        }

        settingsService.updateSetting(value, callback);
    }

    public m<StreamInfo> getSettingsLiveData() {
        return settingsLiveData;
    }

    public m<StreamStopEvent> getStateLiveData() {
        return stateLiveData;
    }

    public void requestRefresh() {
        GameImageLoader.getInstance().stop();

        StreamStopEvent stopEvent = new StreamStopEvent();
        stopEvent.setStopped(true);
        stateLiveData.b(stopEvent);
    }
}
