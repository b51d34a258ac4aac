/*
 * Settings screen with checkbox options, two ways to add a device, and a list of saved devices
 * read from the DEVICES shared preferences. Each saved device becomes a swipeable row whose
 * checkbox connects to or disconnects from it through GRPCHelper. Swiping a row schedules its
 * removal after 2000 ms, which the row's undo button can cancel. loadDevices rebuilds the list on
 * every setupActionBar, after a connect, after a disconnect and after a removal. connectedBox and
 * connectedRow point at the row of the connected device.
 */
package com.telnotix.link.fragments;

import android.content.Intent;
import android.content.SharedPreferences;
import android.net.Uri;
import android.os.Bundle;
import android.support.v4.content.ContextCompat;
import android.text.TextUtils;
import android.util.TypedValue;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.CheckBox;
import android.widget.CompoundButton;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.telnotix.link.R;
import com.telnotix.link.RSApp;
import com.telnotix.link.activities.WelcomeActivity;
import com.telnotix.link.data.Service;
import com.telnotix.link.helpers.FragmentBootstrapHelper;
import com.telnotix.link.helpers.GRPCHelper;
import com.telnotix.link.helpers.Utils;

import java.util.Arrays;
import java.util.Comparator;
import java.util.Map;

import ru.rambler.libs.swipe_layout.SwipeLayout;

public class SettingsFragment extends BaseFragment implements GRPCHelper.ConnectionStatusListener {


    public static final String TAG = SettingsFragment.class.getName();

    @Override
    public String getFragmentName() {
        return TAG;
    }


    @BindView
    LinearLayout llAboutAMDLinkContainer;

    @BindView
    CheckBox cbKeepScreenOn;

    @BindView
    ViewGroup llDevicesContainer;

    @BindView
    CheckBox cbAdvancedWattman;

    @BindView
    CheckBox cbReconnect;

    @BindView
    ViewGroup rlKeepScreenOn;

    @BindView
    ViewGroup rlAdvancedWattman;

    @BindView
    ViewGroup rlReconnect;

    @BindView
    ViewGroup rlAmdUserExpProg;

    @BindView
    ViewGroup rlAddDevice;

    @BindView
    ViewGroup rlLearnMorePanel;

    @BindView
    ViewGroup addDevicePanel;

    /**
     * The checkbox and clickable row of the connected device, or null when there is none. They are
     * set when a row is built already checked or when a connect succeeds, and cleared when a box
     * is unchecked.
     */
    private CheckBox connectedBox;
    private View connectedRow;
    /**
     * The last row swiped for removal, so that onPause can cancel a removal still pending on it.
     */
    View undoRow;

    /**
     * Keys are the device names shown in the rows. Values are comma-separated strings: fields 1
     * and 2 go to GRPCHelper.init, and the last field is a number used for sort order.
     */
    SharedPreferences devicesPrefs;

    @Override
    public void setupActionBar() {
        super.setupActionBar();

        // Runs on every setupActionBar, which onResume calls, so the list is rebuilt each time the
        // fragment resumes.
        loadDevices();

        showVersion();

        // The experience-program rows show only when connection info exists and reports the
        // program enabled. With no connection info, both stay hidden.
        if (GRPCHelper.INSTANCE.getConnectionInfo()!=null && true == GRPCHelper.INSTANCE.getConnectionInfo().isUserExpProgramEnabled()) {
            rlAmdUserExpProg.setVisibility(View.VISIBLE);
            rlLearnMorePanel.setVisibility(View.VISIBLE);
        }
        else {
            rlAmdUserExpProg.setVisibility(View.GONE);
            rlLearnMorePanel.setVisibility(View.GONE);
        }

        FragmentBootstrapHelper.Instance.getActionBarView().showBackButton(false);

        // Phone layouts hide the shared action bar entirely. Tablet layouts keep it, with the
        // settings title and no menu or action button.
        if (!getMainActivity().isTabletLayout()) {
            FragmentBootstrapHelper.Instance.getActionBarView().setVisibility(View.GONE);
        } else {
            FragmentBootstrapHelper.Instance.getActionBarView().setText(R.string.settings);
            FragmentBootstrapHelper.Instance.getActionBarView().showMenuButton(false);
            FragmentBootstrapHelper.Instance.getActionBarView().showActionButton(false);
        }
        getMainActivity().refreshNavigation();
        getMainActivity().setNavigationVisible(true);

        updateWattmanOption();
    }

    public View onCreateView(LayoutInflater inflater, ViewGroup rootView, Bundle savedInstanceState) {
        View v = inflater.inflate(R.layout.fragment_settings, rootView, false);
        ButterKnife.bind(this, v);
        // Checkboxes start from the stored settings. devicesPrefs must be assigned here, before
        // onResume calls setupActionBar and so loadDevices.
        cbKeepScreenOn.setChecked(getMainActivity().isKeepScreenOn());
        cbReconnect.setChecked(WelcomeActivity.isReconnectEnabled());
        // Mode 0 is Context.MODE_PRIVATE.
        devicesPrefs = RSApp.getInstance().getSharedPreferences("DEVICES", 0);
        return v;
    }

    @OnClick
    public void onScanQR() {
        // Both add-device entries open WelcomeActivity with NO_WELCOME set. The QR entry passes
        // TYPE 0 and the manual entry TYPE 1.
        Intent i = new Intent(getActivity(), WelcomeActivity.class);
        i.putExtra("NO_WELCOME", true);
        i.putExtra("TYPE", 0);
        startActivity(i);
    }

    @OnClick
    public void onManualInput() {
        Intent i = new Intent(getActivity(), WelcomeActivity.class);
        i.putExtra("NO_WELCOME", true);
        i.putExtra("TYPE", 1);
        startActivity(i);
    }

    @OnClick
    public void keepScreenOn() {
        // A row tap flips the box and then saves the new value. The checkbox's own handler below
        // only saves, since a CheckBox has already toggled itself by the time its click is
        // handled.
        cbKeepScreenOn.setChecked(!cbKeepScreenOn.isChecked());
        getMainActivity().setKeepScreenOn(cbKeepScreenOn.isChecked());
    }

    @OnClick
    public void keepScreenOnChk() {
        getMainActivity().setKeepScreenOn(cbKeepScreenOn.isChecked());
    }

    @OnClick
    public void advancedWattman() {
        cbAdvancedWattman.setChecked(!cbAdvancedWattman.isChecked());
        getMainActivity().setAdvancedWattman(cbAdvancedWattman.isChecked());
    }

    @OnClick
    public void reconnect() {
        cbReconnect.setChecked(!cbReconnect.isChecked());
        getMainActivity().setReconnectEnabled(cbReconnect.isChecked());
    }


    @OnClick
    public void advancedWattmanChk() {
        getMainActivity().setAdvancedWattman(cbAdvancedWattman.isChecked());
    }

    @OnClick
    public void reconnectChk() {
        getMainActivity().setReconnectEnabled(cbReconnect.isChecked());
    }

    @OnClick
    public void learnMore() {
        Intent i = new Intent(Intent.ACTION_VIEW, Uri.parse("http://www.vendor.example/user-experience-program-privacy"));
        startActivity(i);
    }


    @Override
    public void onResume() {
        super.onResume();
        // Refreshes the device list, version line and option visibility on each resume, then
        // starts listening for disconnects.
        setupActionBar();
        GRPCHelper.INSTANCE.addConncetionStatusListener(this);
        getMainActivity().setProgressVisibility(View.GONE);
    }

    @Override
    public void onPause() {
        super.onPause();
        GRPCHelper.INSTANCE.removeConncetionStatusListener(this);

        // Cancels a removal still waiting out its delay, so the device stays saved if the screen
        // is left within 2000 ms of a swipe.
        if (undoRow != null) {
            undoRow.removeCallbacks(pendingRemoval);
        }
    }

    @Override
    public void onDisconnect() {
        // Clicking the connected row toggles its box off. That runs the unchecked branch of the
        // row's listener, which clears connectedBox and connectedRow. The list is then rebuilt.
        if (connectedBox !=null && connectedRow != null){
            connectedBox.post(new Runnable() {
                @Override
                public void run() {
                    // Checked again inside the post, because the fields may have been cleared
                    // between posting and running.
                    if (connectedRow != null)
                        connectedRow.callOnClick();
                }
            });
        }

        llDevicesContainer.post(new Runnable() {
            @Override
            public void run() {
                loadDevices();
            }
        });
    }


    final void loadDevices() {
        // Old rows are removed first, so repeated calls do not duplicate devices.
        llDevicesContainer.removeAllViews();
        Object[] devices = devicesPrefs.getAll().entrySet().toArray();
        // Descending by the number after the last comma of each stored value
        Arrays.sort(devices, new Comparator<Object>() {
            @Override
            public int compare(Object o1, Object o2) {
                String[] tokens1 = ((String) ((Map.Entry) o1).getValue()).split(",");
                String[] tokens2 = ((String) ((Map.Entry) o2).getValue()).split(",");
                // For example, values "a,b,c,100" and "x,y,z,250" give 100 and 250, and
                // Long.compare(250, 100) > 0 puts the 250 entry first. A last field that is not a
                // number throws NumberFormatException.
                Long ts1 = Long.parseLong(tokens1[tokens1.length - 1]);
                Long ts2 = Long.parseLong(tokens2[tokens2.length - 1]);
                return Long.compare(ts2, ts1);
            }
        });
        for (Object o : devices) {
            // Rows are added in sorted order, so the largest trailing number sits at the top.
            addDeviceRow((Map.Entry<String, ?>) o);
        }
    }

    private void updateWattmanOption() {
        cbAdvancedWattman.setChecked(getMainActivity().isAdvancedWattman());
        // Sends the current setting as the text "AdvancedWattman:true" or "AdvancedWattman:false",
        // with an empty first argument.
        GRPCHelper.INSTANCE.SetGenericAthenaInfoAsString("", "AdvancedWattman:" + Boolean.toString(getMainActivity().isAdvancedWattman()));
        // The option's row shows only when the current service reports support.
        if (Service.Current.getWattmanSupported()) {
            rlAdvancedWattman.setVisibility(View.VISIBLE);
        } else {
            rlAdvancedWattman.setVisibility(View.GONE);
        }
    }

    private void showVersion() {
        // Removes the previous version line, so repeated setupActionBar calls leave just one.
        llAboutAMDLinkContainer.removeAllViews();

        TextView tv = new TextView(getContext());
        tv.setText(getString(R.string.installed_version) + ": 2.0.190227");
        tv.setTextColor(ContextCompat.getColor(getContext(), R.color.app_white));

        llAboutAMDLinkContainer.addView(tv);
    }

    /**
     * A Runnable that carries the key of the device it will delete, so one instance can be pointed
     * at whichever row was swiped.
     */
    abstract class PendingDeviceRemoval implements Runnable {

        String deviceKey;

        public void setDeviceKey(String mac) {
            this.deviceKey = mac;
        }
    }

    // Forgets the swiped-away device once the undo delay has passed
    PendingDeviceRemoval pendingRemoval = new PendingDeviceRemoval() {
        @Override
        public void run() {
            devicesPrefs.edit().remove(deviceKey).apply();
            // Removing the connected device also closes its connection before the list is rebuilt.
            if (deviceKey.compareTo(GRPCHelper.INSTANCE.getConnectedDevice()) == 0){
                GRPCHelper.INSTANCE.closeServerConnection(null);
            }
            loadDevices();
        }
    };

    private void addDeviceRow(final Map.Entry<String, ?> entry) {
        if (getContext() == null)
            return;

        // A row height of 46 dp converted to pixels, for example 92 px at a display density of
        // 2.0.
        int height = (int) (TypedValue.applyDimension(
                TypedValue.COMPLEX_UNIT_DIP, 46, getResources().getDisplayMetrics()));

        final SwipeLayout swipeLayout = (SwipeLayout)View.inflate(getContext(), R.layout.device_item, null);
        swipeLayout.setLayoutParams(new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, height));

        swipeLayout.setOnSwipeListener(new SwipeLayout.OnSwipeListener() {
            @Override
            public void b(SwipeLayout layout, boolean right) {
                // Stores this row's key in the shared runnable and tags the row with it, so
                // closeOtherSwipes can cancel it. The device is deleted after 2000 ms unless
                // cancelled.
                pendingRemoval.setDeviceKey((String)entry.getKey());
                swipeLayout.setTag(pendingRemoval);
                swipeLayout.postDelayed(pendingRemoval, 2000);
                SettingsFragment.this.undoRow = swipeLayout;
            }

            @Override
            public void a(SwipeLayout layout, boolean right) {
                // Cancels any removal pending on this row, then cancels the pending removals of
                // every other tagged row.
                swipeLayout.removeCallbacks(pendingRemoval);
                swipeLayout.setTag(null);
                closeOtherSwipes(swipeLayout);
            }

            @Override
            public void c(SwipeLayout layout, boolean top) {

            }

            @Override
            public void d(SwipeLayout layout, boolean top) {

            }
        });

        final View hostItem = swipeLayout.findViewById(R.id.hostItem);
        swipeLayout.findViewById(R.id.rlUndo).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // Undo clears the tag and cancels the pending removal on this row, so the device
                // stays saved.
                swipeLayout.a();
                swipeLayout.setTag(null);
                swipeLayout.removeCallbacks(pendingRemoval);
            }
        });

        final TextView nameView = (TextView) hostItem.findViewById(R.id.tvName);
        nameView.setText(entry.getKey());
        // The stored value rides on the name view's tag, so connectDevice can split it later.
        nameView.setTag(entry.getValue());

        llDevicesContainer.addView(swipeLayout);

        final CheckBox box = (CheckBox) hostItem.findViewById(R.id.cbChecked);
        // A row starts checked when its key equals GRPCHelper's connected device name.
        boolean checked = entry.getKey().compareTo(GRPCHelper.INSTANCE.getConnectedDevice()) == 0;
        // Set before the listener below is attached, so building a row never triggers a connect or
        // disconnect.
        box.setChecked(checked);
        setRowAlpha(checked, nameView);
        // Unchecking closes any open connection and forgets the connected row. Checking shows
        // progress, closes the current connection, and then connects this device in the close
        // callback.
        box.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(CompoundButton compoundButton, boolean b) {
                if (!b) {
                    if (!TextUtils.isEmpty(GRPCHelper.INSTANCE.getConnectedDevice())) {
                        GRPCHelper.INSTANCE.closeServerConnection(null);
                    }
                    setRowAlpha(false, nameView);
                    connectedBox = null;
                    connectedRow = null;
                    return;
                }
                getMainActivity().setProgressVisibility(View.VISIBLE);
                GRPCHelper.INSTANCE.closeServerConnection(new Runnable() {
                    @Override
                    public void run() {
                        connectDevice(nameView, box, hostItem);
                    }
                });
            }
        });
        // Tapping anywhere on the row toggles the box, which drives the listener above.
        hostItem.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                box.setChecked(!box.isChecked());
            }
        });

        // Remembered so that onDisconnect can uncheck this row.
        if (checked){
            connectedBox = box;
            connectedRow = hostItem;
        }
    }

    private void connectDevice(final TextView nameView,
                               final CheckBox box,
                               final View row) {
        // For example, a stored value "n,h,p,100" passes h and p to init, and the row's visible
        // name goes in first. Fewer than three fields throws ArrayIndexOutOfBoundsException.
        String[] tokens = ((String) nameView.getTag()).split(",");
        GRPCHelper.INSTANCE.init(String.valueOf(nameView.getText()),
                tokens[1],
                null,
                tokens[2],
                new GRPCHelper.InitListener() {
                    @Override
                    public void alreadyConnected() {
                        if (getMainActivity() == null)
                            return;
                        getMainActivity().runOnUiThread(new Runnable() {
                            @Override
                            public void run() {
                                Utils.showToast(getMainActivity().getString(R.string.already_exists));
                            }
                        });
                    }

                    @Override
                    public void onInit() {
                        getMainActivity().setProgressVisibility(View.GONE);

                        setRowAlpha(true, nameView);
                        connectedBox = box;
                        connectedRow = row;
                        // Posted so the list is rebuilt on the UI thread after this callback
                        // returns.
                        llDevicesContainer.post(new Runnable() {
                            @Override
                            public void run() {
                                loadDevices();
                            }
                        });
                        showToast(getString(R.string.pc_connected));

                        updateWattmanOption();
                    }

                    @Override
                    public void onError(Throwable ex) {
                        getMainActivity().setProgressVisibility(View.GONE);
                        // On failure the box is unchecked on the UI thread. That runs the
                        // unchecked branch of its listener, resetting alpha and the connected-row
                        // fields.
                        box.post(new Runnable() {
                            @Override
                            public void run() {
                                box.setChecked(false);
                            }
                        });
                    }
                });

    }

    /**
     * Acts only on rows tagged with a pending removal: their callback is cancelled and the tag
     * cleared before a() is called on them.
     */
    private void closeOtherSwipes(SwipeLayout notThisLayout) {
        for (int i = 0; i<llDevicesContainer.getChildCount(); i++){
            View view = llDevicesContainer.getChildAt(i);
            if (view instanceof SwipeLayout && view != notThisLayout){
                if (view.getTag() != null) {
                    view.removeCallbacks((Runnable) view.getTag());
                    view.setTag(null);
                    ((SwipeLayout)view).a();
                }
            }
        }
    }

    private void showToast(final String msg) {
        getMainActivity().runOnUiThread(new Runnable() {
            public void run() {
                // Uses the application instance as context, with getMainActivity needed only to
                // reach the UI thread.
                Toast.makeText(RSApp.getInstance(), msg, Toast.LENGTH_LONG).show();
            }
        });
    }

    private void setRowAlpha(final boolean val, final View view) {
        // Connected rows are drawn fully opaque and the others at half opacity.
        view.setAlpha(val?1:0.5f);
    }

}
