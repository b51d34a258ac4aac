/*
 * Lets the user enter a server by hand inside WelcomeActivity and connect to it. onCreateView
 * binds the four fields, casts the host activity to WelcomeActivity, sets the footer to a red
 * connect button and prefills name and port from optional HOST and PORT arguments. connect
 * validates that every field is non-empty, then calls GRPCHelper.init; its listener shows an error
 * or already-exists toast, or on success disables skip, turns the footer green and restarts the
 * main activity after 2000 ms.
 */
package com.telnotix.link.fragments;

import android.app.Activity;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.Toast;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.telnotix.link.R;
import com.telnotix.link.activities.MainActivity;
import com.telnotix.link.activities.WelcomeActivity;
import com.telnotix.link.helpers.GRPCHelper;
import com.telnotix.link.helpers.Utils;

public class ManualInput extends BaseFragment {

    public static String MANUAL_INPUT_NAME = ManualInput.class.getName();
    @BindView(R.id.etServerIp) EditText etServerIp;
    @BindView(R.id.etServerName) EditText etServerName;
    @BindView(R.id.etServerPort) EditText etServerPort;
    @BindView(R.id.etServerPin) EditText etServerPin;
    /**
     * Set in onCreateView by casting the host activity; connect and showMessage use it, so they
     * must run after onCreateView and only under WelcomeActivity.
     */
    private WelcomeActivity welcomeActivity;

    private String host;
    private String port;

    @Override
    public String getFragmentTag() {
        return MANUAL_INPUT_NAME;
    }


    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_welcome_manual_input, container, false);
        ButterKnife.bind(this, view);
        welcomeActivity = (WelcomeActivity)getActivity();
        welcomeActivity.setFooterIcon(R.drawable.continue_arrow);
        welcomeActivity.setFooterText(getString(R.string.connect));
        welcomeActivity.setFooterBackground(R.drawable.red_button);

        Bundle args = getArguments();
        // HOST is written into the server name field, not the IP field; without arguments all
        // fields start empty.
        if(args != null){
            host = args.getString("HOST");
            port = args.getString("PORT");
            etServerName.setText(host);
            etServerPort.setText(port);
        }
        return view;

    }

    /**
     * Creates an instance with no arguments, so onCreateView prefills nothing.
     */
    public static BaseFragment newInstance() {
        return new ManualInput();
    }

    public void connect() {
        // Nothing is sent while any field is empty; validateInputs has already shown the message.
        boolean inputsValid = validateInputs();
        if(!inputsValid){
            return;
        }
        // Arguments go in the order name, IP, pin, port, unlike the order of the fields.
        GRPCHelper.INSTANCE.init(etServerName.getText().toString(), etServerIp.getText().toString(), etServerPin.getText().toString(), etServerPort.getText().toString(), new GRPCHelper.InitListener() {
            @Override
            public void onError(final Throwable throwable) {
                welcomeActivity.runOnUiThread(new Runnable() {
                    @Override
                    public void run() {
                        // getContext is null once the fragment is detached, and the toast is then
                        // skipped.
                        if(getContext() != null) {
                            Toast.makeText(getContext(), throwable.getLocalizedMessage(), Toast.LENGTH_LONG).show();
                        }
                    }
                });
            }

            @Override
            public void alreadyConnected() {

                // Prefers the main activity and falls back to welcomeActivity; with neither, no
                // message is shown.
                Activity target = getMainActivity();
                if (target == null)
                    target = welcomeActivity;
                if (target == null)
                    return;
                final Activity container = target;
                target.runOnUiThread(new Runnable() {
                    @Override
                    public void run() {
                        Utils.showToast(container.getString(R.string.already_exists));
                    }
                });
            }

            @Override
            public void onInit() {
                // Skip is disabled at once, the restart is posted on the fragment's view to run
                // after 2000 ms, and the footer changes to the connected state on the UI thread
                // meanwhile.
                welcomeActivity.disableSkip();
                getView().postDelayed(new Runnable() {

                    @Override
                    public void run() {
                        MainActivity.restartActivity(welcomeActivity);
                    }
                }, 2000);
                welcomeActivity.runOnUiThread(new Runnable() {
                    @Override
                    public void run() {
                        welcomeActivity.setFooterIcon(R.drawable.yes);
                        welcomeActivity.setFooterText(getString(R.string.pc_connected));
                        welcomeActivity.setFooterBackground(R.color.green);
                    }
                });
            }

        });
    }

    /**
     * Fields are checked in the order IP, name, port, pin, and only the first empty one is
     * reported; with IP and port both empty, only the IP message appears. TextUtils.isEmpty checks
     * length, so spaces count as input.
     */
    private boolean validateInputs(){
        if(TextUtils.isEmpty(etServerIp.getText().toString())){
            showMessage(getString(R.string.validation_msg_ip_adr));
            return false;
        }
        else if(TextUtils.isEmpty(etServerName.getText().toString())){
            showMessage(getString(R.string.validation_msg_server_name));
            return false;
        }
        else if(TextUtils.isEmpty(etServerPort.getText().toString())){
            showMessage(getString(R.string.validation_msg_server_port));
            return false;
        }
        else if(TextUtils.isEmpty(etServerPin.getText().toString())){
            showMessage(getString(R.string.validation_msg_server_pin));
            return false;
        }
        return true;
    }

    /**
     * Posts the toast to the UI thread of welcomeActivity so it can be called from any thread.
     */
    private void showMessage(final String message){
        welcomeActivity.runOnUiThread(new Runnable() {
            @Override
            public void run() {
                Toast.makeText(getContext(), message, Toast.LENGTH_LONG).show();
            }
        });
    }

    /**
     * Stores host and port under HOST and PORT for onCreateView to prefill.
     */
    public static BaseFragment newInstance(String host, String port) {
        ManualInput fragment = new ManualInput();
        Bundle bundle = new Bundle();
        bundle.putString("HOST",host);
        bundle.putString("PORT",port);
        fragment.setArguments(bundle);
        return fragment;
    }

}
