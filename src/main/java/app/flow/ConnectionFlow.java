/*
 * RecyclerView adapter that shows one row per ConnectionInfo with its display name and hostname. A
 * tap on a row calls connect on the shared view model, passing the host and this list's Config.
 * setHosts keeps the given list reference itself and treats null as an empty list.
 */
package app.flow;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.telnotix.link.R;

import java.util.ArrayList;
import java.util.List;

import app.game.ConnectionInfo;
import app.viewmodel.ConnectViewModel;

/** List of PCs (found on the LAN or recently used); a tap hands the PC to the view model. */
public class ConnectionFlow extends RecyclerView.Adapter<ConnectionFlow.HostHolder> {

    /**
     * Passed with every connect call, so the view model can tell which list the tapped host came
     * from.
     */
    public enum Config { DISCOVERED, SAVED }

    private List<ConnectionInfo> hosts;
    private final ConnectViewModel viewModel;
    private final Config config;

    public ConnectionFlow(List<ConnectionInfo> hosts, ConnectViewModel viewModel, Config config) {
        this.viewModel = viewModel;
        this.config = config;
        setHosts(hosts);
    }

    public void setHosts(List<ConnectionInfo> hosts) {
        // Null becomes an empty list, so getItemCount and onBindViewHolder never dereference a
        // null list.
        this.hosts = hosts == null ? new ArrayList<>() : hosts;
    }

    @Override
    public HostHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        // attachToRoot is false because RecyclerView attaches the row view itself.
        return new HostHolder(LayoutInflater.from(parent.getContext()).inflate(R.layout.item_connection_host, parent, false));
    }

    @Override
    public void onBindViewHolder(HostHolder holder, int position) {
        ConnectionInfo host = hosts.get(position);
        holder.name.setText(host.getDisplayName());
        holder.address.setText(host.getHostname());
        // The lambda captures this position's host, and each bind replaces the click listener, so
        // a recycled holder never connects to its previous host.
        holder.itemView.setOnClickListener(v -> viewModel.connect(host, config));
    }

    @Override
    public int getItemCount() {
        return hosts.size();
    }

    static class HostHolder extends RecyclerView.ViewHolder {
        final TextView name, address;

        HostHolder(View view) {
            super(view);
            name = view.findViewById(R.id.tvHostName);
            address = view.findViewById(R.id.tvHostAddress);
        }
    }
}
