/*
 * Builds the alert shown when a connection attempt fails: a bold custom title, a message picked
 * from the stored ConnectionErrorInfo, and Retry and Cancel buttons. Callers hand over the view
 * model and the error details through setViewModel and setInfo before the dialog is created,
 * because onCreateDialog reads the error info when it chooses the message. Both values live in
 * static fields, so every instance of the dialog shares them. Either button clears them, and Retry
 * then asks the view model to connect again using the stored details.
 */
package com.telnotix.link.view.menus;

import RadeonMobileAPI.Radeonmobileapi;

import android.app.AlertDialog;
import android.app.Dialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.res.Resources;
import android.graphics.Typeface;
import android.os.Bundle;
import android.view.Gravity;
import android.widget.Button;
import android.widget.TextView;

import androidx.fragment.app.DialogFragment;

import com.telnotix.link.R;
import com.telnotix.link.RSApp;
import com.telnotix.link.model.ConnectionErrorInfo;
import com.telnotix.link.other.Utilities;
import com.telnotix.link.server.GRPCConnectionService;
import com.telnotix.link.viewmodel.ConnectViewModel;

public class UnableToConnectDialog extends DialogFragment  {
    /**
     * Shared by all instances; the Retry handler reads it, and both buttons clear it to null.
     */
    private static ConnectViewModel mViewModel;
    /**
     * Decides the message text in onCreateDialog and, on Retry, whether the failed attempt was
     * manual.
     */
    private static ConnectionErrorInfo mInfo;

    @Override
    public Dialog onCreateDialog(Bundle savedInstanceState) {

        // Use the Builder class for convenient dialog construction
        AlertDialog.Builder builder = new AlertDialog.Builder(getActivity(), R.style.UnableToConnectDialog);

        TextView text = new TextView(getContext());
        text.setGravity(Gravity.START);
        text.setTextSize(20);

        // Title styling runs only when the application context and its display metrics are
        // available; otherwise the title keeps its default padding, typeface and colour.
        Context c = RSApp.getAppContext();
        if(c!=null)
        {
            Resources resources = c.getResources();
            if(resources != null && resources.getDisplayMetrics() !=null){
                // Converts 24dp to pixels, rounded to the nearest pixel: at density 2.0, 24 * 2 +
                // 0.5 = 48.5, which the cast turns into 48. The bottom padding stays 0.
                int padding = (int) (24 * resources.getDisplayMetrics().density + 0.5f);
                text.setPadding(padding,padding,padding,0);
                try {
                    Typeface tf = Typeface.DEFAULT_BOLD;
                    if (tf != null)
                        text.setTypeface(tf);
                } catch (Exception e) {
                    e.printStackTrace();
                }
                text.setTextColor(resources.getColor((R.color.amd_white)));
            }
        }
        text.setText(R.string.unable_to_connect_);
        builder.setCustomTitle(text);

        String body;

        // Checks run in priority order: an unauthenticated error wins over any server response, a
        // bad code or an expired invite comes next, and only then does the server name choose
        // between the not-supported text, the generic text with the name, or the text without a
        // name.
        if(mInfo != null){
            if(mInfo.getError() == GRPCConnectionService.RADEONMOBILE_ERRORS.RADEONMOBILE_ERRORS_SERVICE_UNAUTHENTICATED){
                body = getString(R.string.authentication_failed);
            }

            //get server response
            else if(mInfo.getServerResponse() == Radeonmobileapi.OpenConnectionResponse.ServerResponseType.REFUSED_BAD_CODE)
                body = getString(R.string.bad_link_game_code);
            else if(mInfo.getServerResponse() == Radeonmobileapi.OpenConnectionResponse.ServerResponseType.REFUSED_INVITE_CODE_EXPIRY)
                body = getString(R.string.code_expiry);

            // Empty servers just use other generic strings.
            else if (mInfo.Server != null && !mInfo.Server.isEmpty()) {
                // Connection to server has an error that should be displayed
                if (mInfo.getError() == GRPCConnectionService.RADEONMOBILE_ERRORS.RADEONMOBILE_ERRORS_SERVER_NOT_SUPPORTED)
                    body = getString(R.string.server_not_supported_description, mInfo.Server);
                else
                    body = getString(R.string.connecting_problem_description, mInfo.Server);
            }else{
                // Reached when the error info has no server name, whether it is null or empty.
                body = getString(R.string.connecting_problem_description_no_server);
            }
        }else{
            // if not given an error, just use empty server string.
            body = getString(R.string.connecting_problem_description_no_server);
        }

        builder.setMessage(body)
                .setPositiveButton(R.string.retry, new DialogInterface.OnClickListener() {
                    public void onClick(DialogInterface dialog, int id) {
                        UnableToConnectDialog.this.dismiss();
                        // Copies both shared values into locals and clears the fields before
                        // acting, so the retry uses this attempt's details and later dialogs start
                        // empty.
                        ConnectViewModel vm = mViewModel;
                        mViewModel = null;
                        ConnectionErrorInfo i = mInfo;
                        mInfo = null;

                        // Without error info or a view model there is nothing to retry, so the
                        // dialog only closes.
                        if(i == null || vm == null)
                        {
                            UnableToConnectDialog.this.dismiss();
                            return;
                        }

                        // A manual attempt is repeated with the exact connection that was tried;
                        // any other attempt goes through the view model's generic retry.
                        if(i.getIsManual()) {
                            vm.connect(i.getTriedConnection());
                        }else {
                            vm.tryAgain();
                        }

                    }
                })
                .setNegativeButton(R.string.cancel, new DialogInterface.OnClickListener() {
                    public void onClick(DialogInterface dialog, int id) {
                        // Cancel drops the shared state without retrying.
                        UnableToConnectDialog.this.dismiss();
                        mInfo = null;
                        mViewModel = null;

                    }
                });

        final AlertDialog alert = builder.create();

        // The buttons are styled when the dialog is shown, after the AlertDialog has built them;
        // both get a fixed height of 70dp converted to pixels and keep the original case of their
        // text.
        alert.setOnShowListener(new DialogInterface.OnShowListener() {
            @Override
            public void onShow(DialogInterface dialog) {

                Button button = (alert).getButton(DialogInterface.BUTTON_POSITIVE);
                button.setTextColor(getResources().getColor(R.color.red));
                button.setAllCaps(false);
                button.setHeight((int) Utilities.convertDpToPixel(70));

                Button button2 = (alert).getButton(DialogInterface.BUTTON_NEGATIVE);
                button2.setTextColor(getResources().getColor(R.color.amd_btnText_grey));
                button2.setAllCaps(false);
                button2.setHeight((int)Utilities.convertDpToPixel(70));
            }
        });
        // Create the AlertDialog object and return it
        return alert;

    }

    /**
     * Must be called before Retry is tapped, or Retry only closes the dialog.
     */
    public void setViewModel(ConnectViewModel vm) {
        mViewModel = vm;
    }
    /**
     * Must be called before the dialog is created to affect the message; with no info the message
     * has no server name.
     */
    public void setInfo(ConnectionErrorInfo i) {
        mInfo = i;
    }
}
