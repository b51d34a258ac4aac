/*
 * Asks the user whether to give up the primary connection and answers the server through
 * ServerStatusManager.sendOptions with the revoke-primary reason and a flag. The flag is true for
 * Disconnect, which is then followed by disconnectDevice. It is false for Cancel, for back or
 * outside-touch cancellation, and for a one-minute timeout. The showing flag, set at the end of
 * onCreateView and cleared in onDismiss, stops the timer's task from replying after the dialog has
 * closed, and onDismiss also cancels the timer.
 */
package app.dialog;

import android.content.DialogInterface;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.TextView;

import androidx.fragment.app.DialogFragment;

import com.telnotix.link.R;
import com.telnotix.link.RSApp;
import com.telnotix.link.server.ServerStatusManager;
import com.telnotix.link.view.activities.MainActivity;

import app.game.SettingsStore;
import app.model.ConnectionUpdate;

import java.util.Timer;
import java.util.TimerTask;

public class ChangePrimaryConnectionDialog extends DialogFragment {

    /**
     * True from the end of view creation until onDismiss; the timeout task reads it on the UI
     * thread.
     */
    private boolean showing;
    /**
     * A new timer is created in each onCreateView and is cancelled and cleared in onDismiss.
     */
    private Timer timeoutTimer;
    CheckBox dontAskCheckBox;

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container,
                             Bundle savedInstanceState) {

        View view = inflater.inflate(R.layout.change_primary_connection_dialog, container);
        dontAskCheckBox = view.findViewById(R.id.cbCancelDontAsk);
        Button closeButton = view.findViewById(R.id.btnCancel);
        closeButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {

                // dismiss() runs onDismiss but not onCancel, so this click sends the false reply
                // only once.
                dismiss();
                // The checkbox only stores the opt-out; the reply below is sent either way.
                if(dontAskCheckBox.isChecked()) {
                    SettingsStore.getInstance().setCancelRevokeConnection(true);
                }
                ServerStatusManager.getInstance().sendOptions(ConnectionUpdate.DisconnectionReason.SERVER_REVOKE_PRIMARY_CONNECTION_REQUEST, false);
            }
        });
        Button disconnect = view.findViewById(R.id.btnDisconnect);
        disconnect.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                dismiss();
                // The positive reply goes out before the device is disconnected.
                ServerStatusManager.getInstance().sendOptions(ConnectionUpdate.DisconnectionReason.SERVER_REVOKE_PRIMARY_CONNECTION_REQUEST, true);
                ServerStatusManager.getInstance().disconnectDevice();
            }
        });

        // TimerTask runs on the timer's background thread, so the work is posted to the current
        // MainActivity's UI thread; with no current activity the timeout does nothing.
        timeoutTimer = new Timer();
        timeoutTimer.schedule(new TimerTask()
        {
            @Override
            public void run()
            {
                if(MainActivity.getCurrentActivity()!=null) {
                    MainActivity.getCurrentActivity().runOnUiThread(new Runnable() {
                        @Override
                        public void run() {
                            // Checked on the UI thread so a dialog already closed by a button or a
                            // cancel does not send a second reply.
                            if (showing) {
                                ServerStatusManager.getInstance().sendOptions(ConnectionUpdate.DisconnectionReason.SERVER_REVOKE_PRIMARY_CONNECTION_REQUEST, false);
                                dismiss();
                            }
                        }
                    });
                }
            }
        }, 60000);
        // The timeout is 60000 ms, which is one minute after the view is created.
        showing = true;
        return view;
    }

    @Override
    public void onDismiss(DialogInterface dialog) {
        super.onDismiss(dialog);
        // Guards against a timer that is already cancelled or was never created.
        if (timeoutTimer != null) {
            timeoutTimer.cancel();
            timeoutTimer = null;
        }
        showing = false;
    }

    @Override
    public void onCancel(DialogInterface dialog) {
        super.onCancel(dialog);
        // Back button or touch outside: send the Cancel reply.
        ServerStatusManager.getInstance().sendOptions(ConnectionUpdate.DisconnectionReason.SERVER_REVOKE_PRIMARY_CONNECTION_REQUEST, false);
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        TextView dialogTitle = view.findViewById(R.id.tvDialogTitle);
        String deviceName = ServerStatusManager.getInstance().getDevice().getDisplayName();
        dialogTitle.setText(String.format(RSApp.getInstance().getString(R.string.would_you_disconnect), deviceName));
        // A transparent window background leaves only the inflated layout's own background
        // visible.
        Window window = getDialog().getWindow();
        if (window != null) {
            window.setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
        }
    }

    /**
     * Reports the flag kept by this class, not the underlying Dialog's own state.
     */
    public boolean isShowing(){
        return showing;
    }

}
