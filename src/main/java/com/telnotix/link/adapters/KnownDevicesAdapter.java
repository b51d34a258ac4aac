/*
 * Lists the known devices from KnownDevicesHelper and connects to one through GRPCHelper when it
 * is tapped, or on its own through reconnectLast. Each device is a Map.Entry whose key is the
 * displayed name and whose value is a comma-separated string; connect passes its second and third
 * parts to GRPCHelper.init. The WelcomeActivity singleton supplies the last connection name and a
 * reconnecting flag, which is shared with the click handler and onBindViewHolder to block taps and
 * show a row's spinner. Connection results go back through KnownDevicesListener.
 */
package com.telnotix.link.adapters;

import android.os.Handler;
import android.support.constraint.ConstraintLayout;
import android.support.v7.app.AppCompatActivity;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ProgressBar;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.telnotix.link.R;
import com.telnotix.link.activities.WelcomeActivity;
import com.telnotix.link.helpers.GRPCHelper;
import com.telnotix.link.helpers.KnownDevicesHelper;
import com.telnotix.link.helpers.Utils;

import java.util.Map;

public class KnownDevicesAdapter extends RecyclerView.Adapter {
    private AppCompatActivity activity;
    /**
     * A snapshot of the helper's devices taken at construction and in reloadDevices; every element
     * is cast to Map.Entry<String, String>.
     */
    Object[] devices;
    private KnownDevicesListener listener;

    public KnownDevicesAdapter(AppCompatActivity activity, KnownDevicesListener listener) {
        this.activity = activity;
        devices = KnownDevicesHelper.getInstance().getDevices();
        this.listener = listener;
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {

        // Inflated with no parent, so the layout is not attached to the RecyclerView here.
        View view = ViewGroup.inflate(parent.getContext(), R.layout.holder_pc, null);

        final HolderView holder2 = new HolderView(view);
        holder2.rlHolder.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View v) {
                // ignore taps while a reconnection is in progress
                if(WelcomeActivity.getInstance() == null)
                    return;

                if(WelcomeActivity.getInstance().isReconnecting())
                    return;

                if(!(activity != null))
                    return;

                if(activity instanceof WelcomeActivity)
                    ((WelcomeActivity) activity).setLoadingVisibility(View.VISIBLE);

                // The current server connection is closed first; only its callback starts the new
                // connection, using the name and the comma-separated tag stored on the row.
                GRPCHelper.INSTANCE.closeServerConnection(new Runnable() {
                    @Override
                    public void run() {
                        connect(String.valueOf(holder2.tvPcName.getText()), ((String) holder2.tvPcName.getTag()).split(","));
                    }
                });

            }
        });

        return holder2;
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        HolderView holder2 = (HolderView) holder;

        if(devices == null)
            return;

        // getItemCount asks the helper for its count, while this array is only a snapshot, so
        // positions past its end are skipped instead of failing.
        if(position >= devices.length)
            return;

        Map.Entry<String, String> entry = (Map.Entry<String, String>) devices[position];
        holder2.tvPcName.setText(entry.getKey());
        // The raw connection string is kept as the view tag so that the click handler can read it
        // back from the holder.
        holder2.tvPcName.setTag(entry.getValue());
        String lastConnection = WelcomeActivity.getLastConnection();
        if (!lastConnection.isEmpty()) {
            // The name match ignores case. Only the row for the last connection gets a spinner
            // state, shown while a reconnection is running.
            if (entry.getKey().equalsIgnoreCase(lastConnection) && WelcomeActivity.getInstance() != null) {
                 //reconnecting to last connection
                holder2.setLoading(WelcomeActivity.getInstance().isReconnecting());
            }
        }

    }

    /**
     * Takes a new snapshot from the helper and redraws every row.
     */
    public void reloadDevices() {
        devices = KnownDevicesHelper.getInstance().getDevices();
        notifyDataSetChanged();
    }

    public void reconnectLast() {
        if (this.devices == null) {
            return;
        }
        String lastConnection = WelcomeActivity.getLastConnection();
        // Stops if the app is already connected, no last connection is recorded, or there are no
        // devices.
        if (GRPCHelper.INSTANCE.isConnected() || lastConnection.isEmpty() || devices.length <= 0) {
            return;
        }

        int index = findLastDeviceIndex();
        if (index == -1) {
            return;
        }

        // The reconnecting flag is set before the row is redrawn, so onBindViewHolder shows that
        // row's spinner.
        WelcomeActivity.getInstance().setReconnecting(true);
        notifyItemChanged(index);

        Map.Entry<String, String> entry = (Map.Entry<String, String>) this.devices[index];
        connect(entry.getKey(), entry.getValue().split(","));

        // check connection status after 5s and remove loading state if no connection is established
        new Handler().postDelayed(new Runnable() {
            @Override
            public void run() {
                WelcomeActivity.getInstance().setReconnecting(false);

                // only refresh the item when the reconnection failed
                if (!GRPCHelper.INSTANCE.isConnected()) {
                    // On success the row is not redrawn here.
                    notifyItemChanged(index);
                }
            }
        }, 5000);
    }

    /**
     * Returns the first device whose name equals the last connection, ignoring case, or -1;
     * devices must be non-null.
     */
    public int findLastDeviceIndex() {
        for (int i = 0; i < this.devices.length; i++) {
            Map.Entry<String, String> entry = (Map.Entry<String, String>) this.devices[i];
            if (entry.getKey().equalsIgnoreCase(WelcomeActivity.getLastConnection())) {
                return i;
            }
        }
        return -1;
    }

    private void connect(String name, String[] data) {
        // data needs at least three comma-separated parts; for example "x,host,port" passes "host"
        // and "port", and fewer parts throw ArrayIndexOutOfBoundsException.
        GRPCHelper.INSTANCE.init(name,  data[1], null, data[2], new GRPCHelper.InitListener() {
            @Override
            public void alreadyConnected() {
                if(!(activity != null))
                    return;

                // The toast is posted to the UI thread because this callback is not assumed to
                // arrive on it.
                activity.runOnUiThread(new Runnable() {
                    @Override
                    public void run() {
                        Utils.showToast(activity.getString(R.string.already_exists));
                    }
                });
            }

            @Override
            public void onInit() {
                if(!(activity != null))
                    return;

                listener.onConnected();
            }

            @Override
            public void onError(Throwable e) {
                // Failure is reported to the listener before the activity check, so it is reported
                // even when no activity is set.
                listener.onConnectFailed();

                if(!(activity != null))
                    return;

                Utils.showToast(activity.getString(R.string.connection_failed_try_again));
            }
        });
    }

    @Override
    public int getItemCount() {
        return KnownDevicesHelper.getInstance().getDeviceCount();
    }

    public class HolderView extends RecyclerView.ViewHolder {
        @BindView(R.id.tvPcName)
        TextView tvPcName;

        @BindView(R.id.rlHolder)
        ConstraintLayout rlHolder;

        @BindView(R.id.pbLoader)
        ProgressBar pbLoader;

        public HolderView(View itemView) {
            super(itemView);
            ButterKnife.bind(this, itemView);
        }

        /**
         * GONE rather than INVISIBLE, so the spinner takes no space when it is hidden.
         */
        public void setLoading(boolean isLoading) {
            if (isLoading) {
                pbLoader.setVisibility(View.VISIBLE);
            } else {
                pbLoader.setVisibility(View.GONE);
            }
        }
    }

    /**
     * onConnected fires only when an activity is set; onConnectFailed fires on every init error.
     */
    public interface KnownDevicesListener {
        void onConnected();
        void onConnectFailed();
    }
}
