/*
 * Finds servers on the local network by sending a UDP broadcast on each local broadcast address
 * and collecting the replies. FindActiveServers runs the work as an AsyncTask and waits for its
 * result, so the caller is blocked until every address has been tried. The task first gathers
 * broadcast addresses, either the single endpoint override or the Wi-Fi subnet address plus those
 * of every active non-loopback interface. It then sends one datagram to each address and reads
 * replies until a 250 ms silence. Each accepted reply becomes a ConnectionInfo tagged as a
 * discovery connection, and only the first reply for each hostname is kept.
 */
package com.telnotix.link.server;

import app.game.ConnectionInfo;
import app.model.ConnectionConstants;
import app.util.Endpoints;

import android.content.Context;
import android.net.DhcpInfo;
import android.net.wifi.WifiManager;
import android.os.AsyncTask;

import com.telnotix.link.RSApp;

import java.io.IOException;
import java.net.DatagramPacket;
import java.net.DatagramSocket;
import java.net.InetAddress;
import java.net.InterfaceAddress;
import java.net.NetworkInterface;
import java.net.SocketException;
import java.net.SocketTimeoutException;
import java.util.ArrayList;
import java.util.Enumeration;
import java.util.concurrent.ExecutionException;

public enum ServerDiscovery {
    INSTANCE;

    /**
     * Blocks the caller until discovery finishes. An interruption or a failure inside the task is
     * printed, and an empty list is returned.
     */
    public ArrayList<ConnectionInfo> FindActiveServers()
    {
        ArrayList<ConnectionInfo> servers = new ArrayList<>();
        AsyncTask task = new DiscoveryTask();

        try {
            // The port passed here becomes params[0] in doInBackground and is the destination port
            // of every broadcast.
            servers = (ArrayList<ConnectionInfo>) task.execute(new Integer[]{58888}).get();
        } catch (ExecutionException e) {
            e.printStackTrace();
        } catch (InterruptedException e) {
            e.printStackTrace();
        }

        return servers;
    }

    class DiscoveryTask extends AsyncTask<Integer, Void, ArrayList<ConnectionInfo>>
    {
        private ArrayList<InetAddress> getLocalBroadcastAddresses(){
            final ArrayList<InetAddress> interfaces = new ArrayList<>();

            try {
                // With an endpoint override in place, only that one resolved address is probed,
                // and the Wi-Fi and interface lookups are skipped.
                if (Endpoints.override() != null) {
                    interfaces.add(InetAddress.getByName(Endpoints.address("255.255.255.255")));
                    return interfaces;
                }
                WifiManager wifi = (WifiManager) RSApp.getInstance().getApplicationContext().getSystemService(Context.WIFI_SERVICE);
                DhcpInfo dhcp = wifi.getDhcpInfo();
                // directed broadcast address of the Wi-Fi subnet, stored little-endian
                int broadcast = (dhcp.ipAddress & dhcp.netmask) | ~dhcp.netmask;
                byte[] quads = new byte[4];
                for (int k = 0; k < 4; k++)
                    quads[k] = (byte) ((broadcast >> k * 8) & 0xFF);

                interfaces.add(InetAddress.getByAddress(quads));

                // Adds the broadcast address of every other active non-loopback interface,
                // skipping duplicates of ones already listed. An IOException stops the scan and
                // returns whatever was collected so far.
                Enumeration<NetworkInterface> en = NetworkInterface.getNetworkInterfaces();
                while (en.hasMoreElements()) {
                    NetworkInterface networkInterface = en.nextElement();

                    if (!networkInterface.isLoopback() && networkInterface.isUp()) {
                        for (InterfaceAddress interfaceAddress
                                : networkInterface.getInterfaceAddresses()) {
                            InetAddress broadcastAddress = interfaceAddress.getBroadcast();
                            if (broadcastAddress != null && !interfaces.contains(broadcastAddress)) {
                                interfaces.add(broadcastAddress);
                            }
                        }
                    }
                }
            } catch (IOException e) {
                e.printStackTrace();
            }

            return interfaces;
        }

        /**
         * Any exception while sending or receiving abandons the remaining addresses, but the
         * servers already found are still returned.
         */
        protected ArrayList<ConnectionInfo> doInBackground(Integer... params) {
            ArrayList<ConnectionInfo> servers = new ArrayList<>();
            int port = params[0];
            byte[] sendData = "".getBytes();

            ArrayList<InetAddress> interfaces = getLocalBroadcastAddresses();

            DatagramSocket clientSocket;
            try {
                // If the socket cannot be created or configured, the method returns an empty list
                // without probing.
                clientSocket = new DatagramSocket();
                clientSocket.setBroadcast(true);
                clientSocket.setReuseAddress(true);
            } catch (SocketException e) {
                e.printStackTrace();
                return servers;
            }

            try {
                for (InetAddress addr : interfaces) {
                    boolean tryAgain = true;
                    // Each receive waits at most 250 ms; the first timeout ends the read loop for
                    // this address and moves on to the next one.
                    clientSocket.setSoTimeout(250);

                    DatagramPacket sendPacket = new DatagramPacket(sendData, sendData.length, addr, port);

                    clientSocket.send(sendPacket);

                    // keep reading replies until the socket times out
                    do {
                        // A new buffer for each reply, so bytes from an earlier datagram cannot be
                        // left in it.
                        byte[] receiveData = new byte[32];
                        DatagramPacket receivePacket = new DatagramPacket(receiveData, receiveData.length);

                        try {
                            clientSocket.receive(receivePacket);

                            StringBuilder sb = new StringBuilder().append("response from: ")
                                    .append(receivePacket.getAddress());

                            sb = new StringBuilder().append("response Buffer: ").append(receiveData);

                            // Replies of any length other than 24 bytes are ignored; continue goes
                            // to the loop test, where tryAgain is still true, so reading goes on.
                            if (24 != receivePacket.getLength()) {
                                continue;
                            } else {
                                // The buffer holds 32 bytes, so a 24-byte reply is followed by
                                // zero bytes, which trim removes along with any surrounding
                                // whitespace.
                                String responseMessage = new String(receivePacket.getData()).trim();

                                sb = new StringBuilder().append("response message: ").append(responseMessage);

                                ConnectionInfo conInfo = new ConnectionInfo(responseMessage,
                                        receivePacket.getAddress().getHostAddress(),
                                        Integer.toString(receivePacket.getPort()), "");

                                boolean isHostAdded = false;
                                // Servers are compared by hostname, so a second reply for the same
                                // hostname, even from another address or port, is dropped.
                                for (ConnectionInfo server : servers) {
                                    if (server.getHostname().equals(conInfo.getHostname()))
                                        isHostAdded = true;
                                }

                                if (!isHostAdded) {
                                    conInfo.setConnectionOrigin(ConnectionConstants.ConnectionType.DISCOVERY_CONNETION);
                                    servers.add(conInfo);
                                }
                            }
                        } catch (SocketTimeoutException e) {
                            tryAgain = false;
                        }
                    } while (tryAgain);

                }
            } catch (Exception e)
            {
                e.printStackTrace();
            }

            // Closed only after every address has been tried or the loop has failed.
            clientSocket.close();

            return servers;
        }

        /**
         * Nothing is done here; FindActiveServers receives the list through get().
         */
        protected void onPostExecute(ArrayList<ConnectionInfo> servers){}

        @Override
        protected void onProgressUpdate(Void... values) {}
    }
}
