/*
 * Publishes whether the Wattman service reports pending tuning changes and lets the screen apply
 * or discard them. Each query goes through HasChangeAsync, and its answer, or false on error or
 * exception, is wrapped in a WattmanState and posted to the main thread. Apply and discard both
 * call the service and then query again, so the published state follows the result.
 */
package com.telnotix.link.viewmodel;

import android.app.Application;

import androidx.lifecycle.AndroidViewModel;
import androidx.lifecycle.MutableLiveData;

import com.telnotix.link.model.WattmanState;
import com.telnotix.link.server.GRPCWattManService;
import com.telnotix.link.view.activities.MainActivity;

/* Holds the Wattman tuning state and applies or discards pending tuning changes.
 *
 */
public class TuningActivityViewModel extends AndroidViewModel {
    private GRPCWattManService mService = GRPCWattManService.getInstance();

    /* Use MutableLiveData to send updates for the state on wattman tuning */
    public MutableLiveData<WattmanState> mState = new MutableLiveData<>();

    public TuningActivityViewModel(Application application) {
        super(application);
        // The first query starts here, and the state stays unset until its answer is posted.
        refreshState();
    }

    public MutableLiveData<WattmanState> getState() {
        return mState;
    }

    public void refreshState() {
        try {
            GRPCWattManService.getInstance().HasChangeAsync(new GRPCWattManService.OnWattmanHasChangeListener() {
                @Override
                public void onHasChange(boolean hasChange) {
                    calculatedHasChange(hasChange);
                }

                @Override
                public void onError() {
                    // An error is reported as no pending changes.
                    calculatedHasChange(false);
                }
            });
        } catch (Exception ex) {
            ex.printStackTrace();
            calculatedHasChange(false);
        }
    }

    private void calculatedHasChange(final boolean hasChanges) {
        // Without a main activity the result is dropped and the state keeps its previous value.
        if (MainActivity.getInstance() == null) {
            return;
        }
        // setValue is only allowed on the main thread, so the new state is built and published
        // inside a runnable posted there.
        MainActivity.getInstance().runOnUiThread(new Runnable() {
            @Override
            public void run() {
                WattmanState state = new WattmanState(hasChanges);
                mState.setValue(state);
            }
        });
    }

    public void apply() {
        mService.Apply();
        refreshState();
    }

    public void discard() {
        mService.Discard();
        refreshState();
    }
}
