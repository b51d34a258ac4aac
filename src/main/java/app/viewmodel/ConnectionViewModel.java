/*
 * Tracks whether the WattMan server is reachable and exposes that as a LiveData flag.
 * Construction, startConnection and restartConnection all end in subscribeToServer, which asks the
 * server for its status asynchronously. The callback passes the result to postConnectionState,
 * which moves onto the main activity's UI thread before setting the LiveData.
 */
package app.viewmodel;

import android.app.Application;

import androidx.lifecycle.AndroidViewModel;
import androidx.lifecycle.MutableLiveData;

import app.game.EnabledFlag;

import com.telnotix.link.server.WattManService;
import com.telnotix.link.view.activities.MainActivity;

public class ConnectionViewModel extends AndroidViewModel {

    private WattManService server = WattManService.getInstance();
    public MutableLiveData<EnabledFlag> connectionState = new MutableLiveData<>();

    public ConnectionViewModel(Application application) {
        super(application);
        subscribeToServer();
    }

    /**
     * With no MainActivity instance the update is dropped and observers keep the last value.
     * setValue must run on the UI thread, hence runOnUiThread.
     */
    private void postConnectionState(boolean enabled) {
        if(MainActivity.getInstance() == null){
            return;
        }

        MainActivity.getInstance()
                .runOnUiThread(
                        new Runnable() {
                            @Override
                            public void run() {
                                EnabledFlag flag = new EnabledFlag(enabled);
                                connectionState.setValue(flag);
                            }
                        });
    }

    /**
     * discard runs before the status check, so the check is made against the server after the
     * reset.
     */
    public void restartConnection() {
        server.discard();
        subscribeToServer();
    }

    public MutableLiveData<EnabledFlag> getConnectionState() {
        return connectionState;
    }

    /**
     * Both callback outcomes end in postConnectionState: a failure is reported as false, and a
     * success passes on whatever availability the server returned.
     */
    public void subscribeToServer() {
        try {
            WattManService.getInstance()
                    .checkStatusAsync(
                            new WattManService.BooleanCallback() {
                                @Override
                                public void onFailure() {
                                    postConnectionState(false);
                                }

                                @Override
                                public void onSuccess(boolean available) {
                                    postConnectionState(available);
                                }
                            });
        } catch (Exception e) {
            // A synchronous exception while starting the check is treated like an asynchronous
            // failure, so the flag becomes false.
            e.printStackTrace();
            postConnectionState(false);
        }
    }

    /**
     * apply runs before the status check, so the reported flag follows the applied state.
     */
    public void startConnection() {
        server.apply();
        subscribeToServer();
    }
}
