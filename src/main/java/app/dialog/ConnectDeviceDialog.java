/*
 * Bottom sheet for the connection ConnectionManager is currently trying. It shows that
 * connection's name and offers a LAN connection, an internet connection when the connection is
 * usable, or an about page. startConnection ignores further taps while its connecting flag is set,
 * and a Handler clears the flag one second later. Every dismissal clears the refresh-pending state
 * on the ConnectViewModel, which comes either from the constructor or from the running
 * ConnectActivity. The content width follows the screen orientation.
 */
package app.dialog;

import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.res.Configuration;
import android.os.Bundle;
import android.os.Handler;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.FrameLayout;
import android.widget.ImageButton;
import android.widget.TextView;

import androidx.constraintlayout.widget.ConstraintLayout;

import com.telnotix.link.R;
import com.telnotix.link.helpers.ConnectionManager;
import com.telnotix.link.view.activities.AboutDeviceActivity;
import com.telnotix.link.view.activities.ConnectActivity;
import com.google.android.material.bottomsheet.BottomSheetBehavior;
import com.google.android.material.bottomsheet.BottomSheetDialogFragment;

import app.game.ConnectionInfo;
import app.util.UiUtils;
import app.viewmodel.ConnectViewModel;

public class ConnectDeviceDialog extends BottomSheetDialogFragment {

    /**
     * Set when a connection starts and cleared one second later by resetConnecting.
     */
    private boolean connecting;

    ConstraintLayout lanLayout;
    ConstraintLayout internetLayout;
    ConstraintLayout contentLayout;
    TextView deviceNameView;
    Button aboutButton;
    ImageButton closeButton;
    String deviceName;
    TextView lanLabel;
    Context context;
    /**
     * Can stay null when the no-argument constructor runs without a ConnectActivity instance;
     * onDismiss checks for this.
     */
    ConnectViewModel connectionListener;


    /**
     * Dismisses the fragment once the sheet reaches the hidden state; sliding is ignored.
     */
    private BottomSheetBehavior.BottomSheetCallback sheetCallback = new BottomSheetBehavior.BottomSheetCallback() {

        @Override
        public void onStateChanged(View bottomSheet, int newState) {
            if(newState == BottomSheetBehavior.STATE_HIDDEN){
                dismiss();
            }
        }

        @Override
        public void onSlide(View bottomSheet, float slideOffset) {}
    };


    /**
     * The framework uses the no-argument constructor to recreate a fragment, so the view model is
     * looked up from ConnectActivity when one exists.
     */
    public ConnectDeviceDialog() {
        if(ConnectActivity.getInstance()!=null)
            connectionListener = ConnectActivity.getInstance().getViewModel();
    }

    /**
     * A view model passed here is not carried over when the framework recreates the fragment
     * through the no-argument constructor.
     */
    public ConnectDeviceDialog(ConnectViewModel vm) {
        connectionListener = vm;
    }

    @Override
    public void onCreate(Bundle savedInstanceState)
    {
        super.onCreate(savedInstanceState);
    }

    private void resetConnecting(){
        connecting = false;
    }

    /**
     * When interent is true, the connection goes through connectGlobally with the host activity;
     * otherwise connect is called with a null second argument.
     */
    private void startConnection(boolean interent){
        // Drops repeat taps. A tap at 0 ms starts a connection, a tap at 500 ms returns here, and
        // a tap at 1200 ms starts a new one.
        if(connecting)
            return;
        connecting = true;
        // The trying connection is read at tap time, not when the sheet was created.
        ConnectionInfo connection = ConnectionManager.getInstance().getTryingConnection();
        if(interent){
            ConnectionManager.getInstance().connectGlobally(connection,getActivity());
        }else{
            ConnectionManager.getInstance().connect(connection, null);
        }
        final ConnectDeviceDialog dialog = this;
        // The no-argument Handler binds to the calling thread's looper, which is the UI thread for
        // these click paths.
        Handler handler = new Handler();
        handler.postDelayed(() -> {
            dialog.resetConnecting();
        },1000);

    }

    /**
     * Portrait fills the parent's width. Landscape uses a fixed 380 dp converted to pixels, and
     * newly created params wrap their height.
     */
    private void updateLayoutWidth(){
        int orientation = getResources().getConfiguration().orientation;
        FrameLayout.LayoutParams layoutParams;
        if(contentLayout.getLayoutParams() !=null){
            // The cast requires the content layout's parent to supply FrameLayout params; only the
            // width is changed, so the existing height is kept.
            layoutParams = (FrameLayout.LayoutParams) contentLayout.getLayoutParams();
            if(orientation== Configuration.ORIENTATION_PORTRAIT){
                layoutParams.width = ViewGroup.LayoutParams.MATCH_PARENT;
            }else{
                layoutParams.width = (int)UiUtils.dpToPx(380);
            }

        }else{
            if(orientation== Configuration.ORIENTATION_PORTRAIT){
                layoutParams = new FrameLayout.LayoutParams(new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT,ViewGroup.LayoutParams.WRAP_CONTENT));
            } else {
                int size = (int)UiUtils.dpToPx(380);
                layoutParams = new FrameLayout.LayoutParams(new ViewGroup.LayoutParams(size,ViewGroup.LayoutParams.WRAP_CONTENT));
            }
        }

        contentLayout.setLayoutParams(layoutParams);
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.connect_device_bottom_dialog, container, false);
        context = view.getContext();
        contentLayout = view.findViewById(R.id.clDialogContent);
        lanLayout = view.findViewById(R.id.btnConnectOverLan);
        internetLayout = view.findViewById(R.id.btnConnectOverInternet);
        aboutButton = view.findViewById(R.id.btnAboutDevice);
        deviceNameView = view.findViewById(R.id.tvDeviceName);
        closeButton = view.findViewById(R.id.btnClose);

        // The name is read once, and both the header and the about-page extra use this copy.
        deviceName = ConnectionManager.getInstance().getTryingConnection().getDisplayName();

        lanLabel = lanLayout.findViewById(R.id.tvLan);
        // Must run after contentLayout is found, because it reads and replaces that view's layout
        // params.
        updateLayoutWidth();

        closeButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                dismiss();
            }
        });

        lanLayout.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                startConnection(false);
                // The connection starts before the sheet closes.
                dismiss();
            }
        });

        // Only a usable connection shows the internet option; the LAN label then changes so the
        // two choices can be told apart.
        if(ConnectionManager.getInstance().getTryingConnection().isUsable()){
            internetLayout.setVisibility(View.VISIBLE);
            internetLayout.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    startConnection(true);
                    dismiss();
                }
            });
            lanLabel.setText(R.string.connect_locally_lan_type);
        }else{
            lanLabel.setText(R.string.connect);
            internetLayout.setVisibility(View.GONE);
        }

        aboutButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                Intent intent = new Intent(getActivity(), AboutDeviceActivity.class);
                // The about page receives the name under the key aboutDeviceName.
                intent.putExtra("aboutDeviceName", deviceName);
                getActivity().startActivity(intent);
                ConnectDeviceDialog.this.dismiss();
            }
        });

        deviceNameView.setText(deviceName);

        return view;
    }

    @Override
    public void onDismiss(DialogInterface dialog) {
        super.onDismiss(dialog);
        // Runs on every dismissal, whether it came from a button, a connection start or the about
        // page.
        if(connectionListener !=null)
            connectionListener.setRefreshPending(false);


    }


}
