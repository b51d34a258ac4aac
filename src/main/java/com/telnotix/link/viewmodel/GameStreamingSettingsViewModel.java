/*
 * Holds the controller and option state for the in-game streaming settings screen and keeps a
 * GameControllerAdapter's profile list in step with it. The GameSettingsState in stateLiveData
 * says whether first mode (mapping profiles) or second mode (other profiles) is on, and
 * refreshAdapter loads the matching profiles; edits made in the mapping activities come back
 * through controllerListener and refresh the adapter too. Selection and player changes are saved
 * with ControllerProfile.saveAll and reported as ControllerChange in eventLiveData. setContext
 * must run before toggleEnabled, a mode change or toggleOptionD, since these read DecoderConfig
 * through context.
 */
package com.telnotix.link.viewmodel;

import android.app.Application;
import android.arch.lifecycle.AndroidViewModel;
import android.arch.lifecycle.m;
import android.content.Context;
import android.os.Handler;

import com.telnotix.link.listener.ControllerListener;
import com.telnotix.link.model.controller.ControllerChange;
import com.telnotix.link.model.controller.ControllerProfile;
import com.telnotix.link.model.controller.GameSettingsState;
import com.telnotix.link.game.DecoderConfig;
import com.telnotix.link.game.RemoteSDK;
import com.telnotix.link.view.activities.ControllerMappingActivity;
import com.telnotix.link.view.activities.GameActivity;
import com.telnotix.link.view.activities.GameControllerActivity;
import com.telnotix.link.view.activities.GameStreamingSettingsActivity;
import com.telnotix.link.view.adapters.game_streaming.GameControllerAdapter;

import java.util.ArrayList;
import java.util.List;

public class GameStreamingSettingsViewModel extends AndroidViewModel {

    public GameControllerAdapter adapter;
    Context context;
    public m<GameSettingsState> stateLiveData = new m<>();
    public m<ControllerChange> eventLiveData = new m<>();
    private GameStreamingSettingsActivity.BooleanListener callback;

    /**
     * Every callback, whether a profile is selected, updated or removed or the state changes, just
     * reloads the adapter; this listener is handed to the activities opened by openMapping.
     */
    private ControllerListener controllerListener = new ControllerListener() {
        @Override
        public void onProfileSelected(ControllerProfile profile) {
            refreshAdapter();
        }

        @Override
        public void onStateChanged(boolean active) {
            refreshAdapter();
        }

        @Override
        public void onProfileUpdated(ControllerProfile profile) {
            refreshAdapter();
        }

        @Override
        public void onProfileRemoved(ControllerProfile profile) {
            refreshAdapter();
        }
    };

    public GameStreamingSettingsViewModel(Application application) {
        super(application);

        GameSettingsState state = new GameSettingsState();
        // A ControllerChange without a player is handed over first; in second mode it is followed
        // by one carrying the current profile's player.
        eventLiveData.b(new ControllerChange());

        state.setOptionD(DecoderConfig.getInstance(GameStreamingSettingsActivity.getInstance()).isOptionD());
        // With option D on, neither mode is set, so refreshAdapter leaves the adapter with its
        // empty starting list.
        if (!state.isOptionD()) {
            ControllerProfile currentProfile = ControllerProfile.getCurrent();
            if (currentProfile.isMappingProfile()) {
                state.setFirstMode(true);
            } else {
                state.setSecondMode(true);
                eventLiveData.b(new ControllerChange(currentProfile.getPlayer()));
            }
        }
        state.setOptionE(GameStreamingSettingsActivity.getInstance().isOptionEEnabled());

        adapter = new GameControllerAdapter(new ArrayList<ControllerProfile>(), this);
        // The state is handed to stateLiveData before refreshAdapter runs, because refreshAdapter
        // takes it from there.
        stateLiveData.b(state);
        refreshAdapter();

        callback = GameStreamingSettingsActivity.getListener();

    }

    /**
     * First mode loads getProfiles(true) and second mode getProfiles(false); with neither, the
     * adapter keeps its current list, but d is still called on it.
     */
    private void refreshAdapter() {
        GameSettingsState state = stateLiveData.a();

        if (state.isFirstMode()) {
            adapter.setProfiles(ControllerProfile.getProfiles(true));
        } else if (state.isSecondMode()){
            adapter.setProfiles(ControllerProfile.getProfiles(false));
        }

        adapter.d();
    }

    private void persistState() {
        GameSettingsState state = stateLiveData.a();

        DecoderConfig decoderConfig = DecoderConfig.getInstance(context);
        decoderConfig.setOptionD(state.isOptionD());
    }

    /**
     * Selects the first profile whose isMappingProfile equals isActive as the target and deselects
     * every profile of the other kind; further matching profiles keep their selected flag. If the
     * current profile already matches, nothing is changed or saved. If no profile matches, all are
     * deselected, the list is saved and the old current profile is returned.
     */
    private ControllerProfile setAllModes(boolean isActive) {
        ControllerProfile targetProfile = ControllerProfile.getCurrent();

        if (targetProfile.isMappingProfile() == isActive) {
            return targetProfile;
        }

        List<ControllerProfile> profiles = ControllerProfile.getAll();
        boolean hasFirst = false;
        for (ControllerProfile profile : profiles) {
            if (profile.isMappingProfile() == isActive) {
                if (!hasFirst) {
                    hasFirst = true;
                    profile.setSelected(true);

                    targetProfile = profile;
                }
                continue;
            }

            profile.setSelected(false);
        }

        ControllerProfile.saveAll(profiles);

        return targetProfile;
    }

    /**
     * Flips the enabled flag in DecoderConfig, hands the same state object to stateLiveData again
     * and restarts the stream session.
     */
    public void toggleEnabled() {
        DecoderConfig config = DecoderConfig.getInstance(context);
        boolean enabled = !config.isEnabled();
        config.setEnabled(enabled);

        stateLiveData.b(stateLiveData.a());
        GameActivity.getInstance().restartStreamSession();
    }

    public void assignPlayer(int player) {
        List<ControllerProfile> profiles = ControllerProfile.getAll();
        // Moves on to the next selected profile when the adapter holds no selected one
        profileLoop:
        for (ControllerProfile profile : profiles) {
            if (!profile.isSelected()) {
                continue;
            }
            profile.setPlayer(player);
            ControllerProfile.saveAll(profiles);

            for (ControllerProfile adapterProfile : adapter.getProfiles()) {
                if (adapterProfile.isSelected()){
                    adapterProfile.setPlayer(player);
                    eventLiveData.b(new ControllerChange(player));
                    break profileLoop;
                }
            }
        }
    }

    /**
     * new Handler() uses the calling thread's Looper, so this must be called on a thread that has
     * one; delay is in milliseconds.
     */
    public void sendKeyDelayed(final int key, final int action, int delay) {
        new Handler().postDelayed(new Runnable() {
            @Override
            public void run() {
                RemoteSDK.getInstance().sendKeyInput(key, action);
            }
        }, delay);
    }

    public void setContext(Context context) {
        this.context = context;
    }

    /**
     * Mapping profiles open ControllerMappingActivity and all others open GameControllerActivity;
     * both receive controllerListener, so edits made there reload the adapter.
     */
    public void openMapping(ControllerProfile profile) {
        if (profile.isMappingProfile()) {
            ControllerMappingActivity.start(profile.getName(), controllerListener);
            return;
        }

        GameControllerActivity.start(null, profile.getName(), controllerListener);
    }

    public void selectController(ControllerProfile profile) {
        List<ControllerProfile> profiles = ControllerProfile.getAll();
        for (ControllerProfile prof : profiles) {
            // Only profiles whose name equals the chosen one, ignoring case, end up selected; all
            // others are cleared before the list is saved.
            prof.setSelected(profile.getName().equalsIgnoreCase(prof.getName()));
        }
        ControllerProfile.saveAll(profiles);

        adapter.setSelectedProfile(profile);

        if (!profile.isMappingProfile()) {
            eventLiveData.b(new ControllerChange(profile.getPlayer()));
        }
    }

    public void exitGame() {
        GameActivity.getInstance().cycleStreamIndex();
    }

    public GameControllerAdapter getAdapter() {
        return adapter;
    }

    public m<ControllerChange> getEvents() {
        return eventLiveData;
    }

    public m<GameSettingsState> getState() {
        return stateLiveData;
    }

    public void enableFirstMode() {
        GameSettingsState state = stateLiveData.a();
        if (state.isFirstMode()) {
            return;
        }

        // Because of the early return, this always sets first mode to true; setAllModes(true) then
        // moves the selection to a mapping profile before persistState and refreshAdapter run.
        state.setFirstMode(!state.isFirstMode());
        state.setSecondMode(false);

        setAllModes(true);

        stateLiveData.b(state);
        persistState();
        refreshAdapter();
    }

    public void enableSecondMode() {
        GameSettingsState state = stateLiveData.a();
        if (state.isSecondMode()) {
            return;
        }

        state.setSecondMode(!state.isSecondMode());
        state.setFirstMode(false);

        // The reported player is that of the target, which is either the unchanged current profile
        // or the first non-mapping profile.
        ControllerProfile targetProfile = setAllModes(false);
        eventLiveData.b(new ControllerChange(targetProfile.getPlayer()));

        stateLiveData.b(state);
        persistState();
        refreshAdapter();
    }

    public void toggleOptionC() {
        GameSettingsState state = stateLiveData.a();
        state.setOptionC(!state.isOptionC());
        stateLiveData.b(state);
    }

    public void toggleOptionE() {
        GameSettingsState state = stateLiveData.a();
        state.setOptionE(!state.isOptionE());
        stateLiveData.b(state);

        // callback is taken from GameStreamingSettingsActivity.getListener at construction and
        // receives the new option E value.
        callback.onValueChanged(state.isOptionE());
    }

    public void toggleOptionD() {
        GameSettingsState state = stateLiveData.a();
        // Option D can only be turned on here; once it is on, further calls return without any
        // change.
        if (state.isOptionD()) {
            return;
        }

        state.setOptionD(!state.isOptionD());
        stateLiveData.b(state);
        persistState();
    }
}
