/*
 * Runs the connect screen: a horizontal list of discovered hosts, a horizontal list of saved
 * recent hosts, a loader that trades places with a reload button, and a manual-connect button, all
 * fed by adapters and LiveData from an activity-scoped ConnectViewModel. onCreateView binds views,
 * gets the view model, registers observers and an AuthHandler, and subscribes the fragment to
 * ConnectionManager; onDestroyView unsubscribes it. While the fragment is resumed, refreshDevices
 * re-posts itself every 30 seconds, and onPause cancels the pending post. Auto reconnect to the
 * last connection is tried at most once per process, guarded by a static flag.
 */
package com.telnotix.link.view.fragments.connect;

import app.callback.AuthHandler;
import app.callback.FlowController;
import app.dialog.ConnectDeviceDialog;
import app.flow.ConnectionFlow;
import app.game.ConnectionInfo;
import app.game.ConnectionStatus;
import app.game.SettingsStore;
import app.model.ConnectionConstants;
import app.util.ConnectionStore;
import app.viewmodel.ConnectViewModel;

import android.os.Bundle;
import android.os.Handler;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.ProgressBar;
import android.widget.TextView;

import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.fragment.app.Fragment;
import androidx.lifecycle.Observer;
import androidx.lifecycle.ViewModelProvider;
import androidx.recyclerview.widget.DividerItemDecoration;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.telnotix.link.R;
import com.telnotix.link.helpers.ConnectionManager;

import java.util.List;

public class ConnectFragment extends Fragment implements FlowController {

    /**
     * Static, so it is shared by every instance of this fragment for the life of the process; once
     * onResume sets it, later fragments skip the auto-reconnect block entirely.
     */
    public static boolean autoConnectDone = false;
    ConnectViewModel viewModel;
    RecyclerView discoveredList;
    RecyclerView recentList;
    TextView recentLabel;
    ImageView noDeviceImage;
    ConstraintLayout errorContainer;
    ConstraintLayout noServerInfoContainer;
    ProgressBar pcLoader;
    ImageView reloadButton;

    /**
     * The no-argument Handler binds to the looper of the thread that builds the fragment, so
     * refreshRunnable runs on that thread.
     */
    private Handler handler = new Handler();
    private Runnable refreshRunnable = new Runnable() {
        @Override
        public void run() {
            refreshDevices();
        }
    };

    /**
     * Reloads saved hosts, then rescans, then schedules itself again, so one call starts a polling
     * chain that lasts until onPause removes the pending post; if viewModel is still null the
     * loads are skipped but the chain is still scheduled.
     */
    private void refreshDevices(){
        if (viewModel!=null){
            viewModel.reloadSavedHosts();
            viewModel.loadHosts();
        }
        // 30000 ms gives one refresh every 30 seconds while resumed.
        handler.postDelayed(refreshRunnable, 30000);
    }


    /**
     * Reached only through the AuthHandler set in onCreateView; the host and config passed to that
     * handler are not forwarded, and the dialog gets the same activity-scoped view model.
     */
    private void showConnectDialog(){
        ConnectDeviceDialog dialog = new ConnectDeviceDialog(viewModel);
        dialog.show(getChildFragmentManager(), "ConnectDeviceBotoomDialog");
        viewModel.setRefreshPending(true);
    }

    /**
     * Loader and reload button are toggled as a pair, so at most one of them is visible after
     * either call.
     */
    private void showReloadButton(){
        reloadButton.setVisibility(View.VISIBLE);
        pcLoader.setVisibility(View.GONE);
    }

    private void showLoader(){
        pcLoader.setVisibility(View.VISIBLE);
        reloadButton.setVisibility(View.GONE);
    }

    /**
     * Must run before setupLists and observeLists, which use these fields without null checks.
     */
    private void bindViews(View view){
        discoveredList = view.findViewById(R.id.rvDiscoveredList);
        recentList = view.findViewById(R.id.rvRecentList);
        recentLabel = view.findViewById(R.id.tvRecent);
        noDeviceImage = view.findViewById(R.id.ivNoDeviceFound);
        errorContainer = view.findViewById(R.id.clErrorContainer);
        noServerInfoContainer = view.findViewById(R.id.clNoServerInfoContainer);
        pcLoader = view.findViewById(R.id.pbPcLoader);
        reloadButton = view.findViewById(R.id.btnReloadAvailable);
        reloadButton.setOnClickListener(view1 ->onReloadClicked(view1));
        View button = view.findViewById(R.id.btnConnectManually);
        button.setOnClickListener(view1 -> onConnectManuallyClicked(view1));
    }

    /**
     * The divider takes its orientation from the layout manager, so with HORIZONTAL the 8dp
     * drawable is drawn between items side by side; the adapters are owned by the view model, so a
     * recreated view reuses them.
     */
    private void setupLists(View view){
        //setup adapters
        final LinearLayoutManager discoveredLayoutManager = new LinearLayoutManager(view.getContext(), LinearLayoutManager.HORIZONTAL, false);
        DividerItemDecoration decoration = new DividerItemDecoration(getContext(), discoveredLayoutManager.getOrientation());
        decoration.setDrawable(getContext().getDrawable(R.drawable.divider_width_8dp));
        discoveredList.addItemDecoration(decoration);
        discoveredList.setLayoutManager(discoveredLayoutManager);
        discoveredList.setAdapter(viewModel.getDiscoveredAdapter());

        final LinearLayoutManager recentLayoutManager = new LinearLayoutManager(view.getContext(), LinearLayoutManager.HORIZONTAL, false);
        DividerItemDecoration recentDecoration = new DividerItemDecoration(getContext(), recentLayoutManager.getOrientation());
        recentDecoration.setDrawable(getContext().getDrawable(R.drawable.divider_width_8dp));
        recentList.addItemDecoration(recentDecoration);
        recentList.setLayoutManager(recentLayoutManager);
        recentList.setAdapter(viewModel.getSavedAdapter());

    }

    /**
     * Observers are bound to the view lifecycle, so they stop when the view is destroyed; an empty
     * discovered list shows both error containers, and an empty saved list hides the recent label
     * and shows the placeholder image.
     */
    private void observeLists(){
        viewModel.getDiscoveredHosts().observe(getViewLifecycleOwner(), new Observer<List<ConnectionInfo>>() {
            @Override
            public void onChanged(List<ConnectionInfo> hosts) {
                if(hosts.size() > 0){
                    errorContainer.setVisibility(View.GONE);
                    noServerInfoContainer.setVisibility(View.GONE);
                }
                else{
                    errorContainer.setVisibility(View.VISIBLE);
                    noServerInfoContainer.setVisibility(View.VISIBLE);
                }
            }
        });
        viewModel.getSavedHosts().observe(getViewLifecycleOwner(), new Observer<List<ConnectionInfo>>() {
            @Override
            public void onChanged(List<ConnectionInfo> hosts) {
                if(hosts.size() == 0){
                    //no recent devices, so hide the recent header and show the image
                    recentLabel.setVisibility(View.GONE);
                    noDeviceImage.setVisibility(View.VISIBLE);
                }
                else{
                    recentLabel.setVisibility(View.VISIBLE);
                    noDeviceImage.setVisibility(View.GONE);
                }
            }
        });
    }


    void onReloadClicked(View view){
        reloadDevices();
    }

    void onConnectManuallyClicked(View view){
        connectManually();
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container,
                             Bundle savedInstanceState) {
        // Inflate the layout for this fragment
        View view = inflater.inflate(R.layout.fragment_connect, container, false);

        bindViews(view);

        // Scoped to the activity, so other fragments of the same activity share this instance and
        // its state survives recreation of this view.
        viewModel = new ViewModelProvider(getActivity()).get(ConnectViewModel.class);
        //show loader while hosts are loading
        if (viewModel.getLoading().getValue()){
            showLoader();
        }
        else{
            showReloadButton();
        }
        viewModel.getLoading().observe(getViewLifecycleOwner(), new Observer<Boolean>() {
            @Override
            public void onChanged(Boolean loading) {
                if (loading){
                    showLoader();
                }
                else{
                    showReloadButton();
                }
            }
        });
        viewModel.setConnectionHandler(new AuthHandler() {
            @Override
            public void handle(ConnectionInfo host, ConnectionFlow.Config config) {
                showConnectDialog();
            }
        });
        // Any new discovered list, empty or not, ends the loading display by showing the reload
        // button.
        viewModel.getDiscoveredHosts().observe(getViewLifecycleOwner(), new Observer<List<ConnectionInfo>>() {
            @Override
            public void onChanged(List<ConnectionInfo> connectionInfos) {
                pcLoader.setVisibility(View.GONE);
                reloadButton.setVisibility(View.VISIBLE);
            }
        });

        setupLists(view);
        observeLists();

        // Whatever the loading value was, the view leaves onCreateView with the loader hidden and
        // the reload button shown; the loading observer reapplies the real state when it delivers
        // once the view is started.
        pcLoader.setVisibility(View.GONE);
        // Registration happens once per created view and is undone in onDestroyView, so the
        // manager holds this fragment only while its view exists.
        ConnectionManager.getInstance().AddConnectionListener(this);
        pcLoader.setVisibility(View.GONE);
        reloadButton.setVisibility(View.VISIBLE);
        return view;
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        ConnectionManager.getInstance().RemoveListener(this);
    }

    @Override
    public void onPause() {
        super.onPause();
        handler.removeCallbacks(refreshRunnable);
    }

    @Override
    public void onResume() {
        super.onResume();
        // Polling restarts on every resume, before the activity check below.
        refreshDevices();

        if (getActivity() == null){
            return;
        }

        // The flag is set before the settings are checked, so exactly one attempt is made even
        // when auto reconnect is off or no last connection is stored.
        if (!autoConnectDone) {
            autoConnectDone = true;
            if (SettingsStore.getInstance().isAutoReconnect() && SettingsStore.getInstance().isEulaShown()) {
                String lastConnectionKey = SettingsStore.getInstance().getLastConnection();
                if (!lastConnectionKey.isEmpty()) {
                    // The stored key is looked up by name in ConnectionStore to get the full
                    // connection entry.
                    ConnectionInfo lastConnection = ConnectionStore.findConnectionByName(lastConnectionKey);
                    //set flags for auto reconnect
                    ConnectionConstants.ConnectionType connectionType = lastConnection.getConnectionOrigin();
                    // The origin is tagged as an auto-reconnect only for the duration of the
                    // connect call and then restored, so the stored entry keeps its original type.
                    lastConnection.setConnectionOrigin(ConnectionConstants.ConnectionType.RECENT_AUTO_CONNECTION);
                    ConnectionManager.getInstance().connect(lastConnection, null);
                    lastConnection.setConnectionOrigin(connectionType);
                }
            }
        }
    }

    /**
     * A blank ConnectionInfo flagged as manual is handed to the manager, with null as the second
     * argument, as in the auto-reconnect path.
     */
    public void connectManually() {
        ConnectionInfo connectionInfo = new ConnectionInfo();
        connectionInfo.setManualConnection(true);
        ConnectionManager.getInstance().connect(connectionInfo, null);
    }

    /**
     * No-op; this screen reacts only through the view model's LiveData.
     */
    @Override
    public void proceed(ConnectionInfo conn) {
    }

    /**
     * No-op, like the other FlowController callbacks here.
     */
    @Override
    public void handleResult(ConnectionStatus status) {
    }

    @Override
    public void updateState(boolean hasConnection, boolean hasInternet, boolean canStackCard) {

    }

    /**
     * Only rescans; unlike refreshDevices it neither reloads saved hosts nor schedules another
     * refresh.
     */
    public void reloadDevices() {
        viewModel.loadHosts();
    }
}
