/*
 * A bottom sheet menu with two actions: one ends the link to the current server, the other opens
 * the multiplayer invite screen. The disconnect action goes through disconnectFromServer, which
 * asks first when a current device and a host activity both exist and disconnects at once
 * otherwise. On the asking path, only the question's confirm button reaches disconnectDevice. The
 * sheet keeps no state of its own and reads the current device from the ServerStatusManager
 * singleton on each call.
 */
package app.dialog;

import android.content.Intent;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.telnotix.link.R;
import com.telnotix.link.RSApp;
import com.telnotix.link.helpers.QuestionDialog;
import com.telnotix.link.server.ServerStatusManager;
import com.telnotix.link.view.activities.UsersMultiPlayActivity;
import com.google.android.material.bottomsheet.BottomSheetDialogFragment;

import app.game.ConnectionInfo;

public class DisconnectSheet extends BottomSheetDialogFragment {

    public DisconnectSheet() {
        // Required empty public constructor
    }

    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container,
                             @Nullable Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.main_bottom_sheets_menu, container, false);
        TextView disconnect = view.findViewById(R.id.btnDisconnect);
        TextView linkInvite = view.findViewById(R.id.btnLinkPlayInviteCode);

        // The question is built and shown before dismiss is called, while the sheet is still
        // attached and getActivity returns its host.
        disconnect.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                disconnectFromServer();
                dismiss();
            }
        });

        linkInvite.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // Closes the sheet, then starts the invite screen with the host activity as the
                // intent's context.
                dismiss();
                Intent intent = new Intent(getActivity(), UsersMultiPlayActivity.class);
                startActivity(intent);
            }
        });


        return view;
    }

    /**
     * Asks for confirmation and disconnects from the current server,
     * or disconnects at once when there is no device or activity.
     */
    public void disconnectFromServer() {
        final ConnectionInfo connectionInfo = ServerStatusManager.getInstance().getDevice();
        // Both checks gate the question: the device supplies the name in the message, and the
        // host's fragment manager shows the dialog. With either one missing, the else branch
        // disconnects without asking.
        if (connectionInfo != null && getActivity() != null) {
            String message = connectionInfo.getDisplayName();

            // Four strings from the application's resources are passed in this order: disconnect_,
            // the disconnect message with the device's display name formatted in, cancel and
            // disconnect.
            QuestionDialog question = QuestionDialog.newInstance(
                    RSApp.getInstance().getString(R.string.disconnect_),
                    String.format(RSApp.getInstance().getString(R.string.disconnect_from_current_server), message),
                    RSApp.getInstance().getString(R.string.cancel),
                    RSApp.getInstance().getString(R.string.disconnect));
            // Only onConfirm acts; cancelling or dismissing the question leaves the connection as
            // it is.
            question.setListener(new QuestionDialog.QuestionDialogListener() {
                @Override
                public void onCancel() {
                }

                @Override
                public void onConfirm() {
                    ServerStatusManager.getInstance().disconnectDevice();
                }

                @Override
                public void onDismiss() {
                }
            });

            // The tag is the same one the media and metrics sheets use when they show this
            // question.
            question.show(getActivity().getSupportFragmentManager(), "exitStreamingDialog");
        } else {
            ServerStatusManager.getInstance().disconnectDevice();
        }
    }
}
