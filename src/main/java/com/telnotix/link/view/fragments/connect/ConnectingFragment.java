/*
 * Inflates the connecting page and fills its text with the display name of the connection
 * ConnectionManager is currently trying.
 */
package com.telnotix.link.view.fragments.connect;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.fragment.app.Fragment;

import com.telnotix.link.R;
import com.telnotix.link.helpers.ConnectionManager;

/** Connecting page of ConnectActivity's flipper: names the PC being connected. */
public class ConnectingFragment extends Fragment {

    TextView tvConnectingServerName;

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_connecting, container, false);
        tvConnectingServerName = view.findViewById(R.id.tvConnectingServerName);
        // A connection attempt must already be under way when this view is created; the name is
        // read once here and is not updated afterwards.
        tvConnectingServerName.setText(ConnectionManager.getInstance().getTryingConnection().getDisplayName());
        return view;
    }
}
