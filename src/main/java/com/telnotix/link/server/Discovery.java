/*
 * Finds servers on the local network by UDP broadcast. FindActiveServers runs DiscoveryPingServers
 * and blocks until it returns. The task collects broadcast addresses from the Wi-Fi DHCP data and
 * from each up, non-loopback interface, then sends an empty datagram to each address. It keeps
 * reading replies until 250 ms pass with none. Each reply of exactly 24 bytes becomes a
 * ConnectionInfo named by the reply text, with at most one entry per source IP.
 */
package com.telnotix.link.server;

import android.content.Context;
import android.net.DhcpInfo;
import android.net.wifi.WifiManager;
import android.os.AsyncTask;
import android.util.Log;

import com.telnotix.link.RSApp;
import com.telnotix.link.model.ConnectionInfo;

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
import java.util.List;
import java.util.concurrent.ExecutionException;

public enum Discovery {
    INSTANCE;
    public ArrayList<ConnectionInfo> FindActiveServers() {
        ArrayList<ConnectionInfo> hostList = new ArrayList<ConnectionInfo>();

        // Destination port for the broadcast. The port stored for a found server is the source
        // port of its reply, not this value.
        int hostPort = 58888;

        DiscoveryPingServers pingTask = new DiscoveryPingServers();
        Object data = null;
        try {
            // get() blocks the calling thread until the whole scan ends, which takes at least 250
            // ms per broadcast address.
            data = pingTask.execute(hostPort).get();
            hostList = (ArrayList<ConnectionInfo>) data;

        } catch (ExecutionException e) {
            e.printStackTrace();
        } catch (InterruptedException e) {
            e.printStackTrace();
        }
        // Still the empty list created above when the task failed or was interrupted.
        return hostList;
    }

    class DiscoveryPingServers extends AsyncTask<Integer, Void, ArrayList<ConnectionInfo>> {
        @Override
        protected void onPostExecute(ArrayList<ConnectionInfo> server) {
        }

        @Override
        protected void onProgressUpdate(Void... values) {
        }

        private ArrayList<InetAddress> getBroadcastAddresses() {
            ArrayList<InetAddress> broadcastAddresses = new ArrayList<InetAddress>();
            try {
                WifiManager myWifiManager = (WifiManager)RSApp.getInstance().getApplicationContext().getSystemService(Context.WIFI_SERVICE);
                DhcpInfo myDhcpInfo = myWifiManager.getDhcpInfo();
                int netmask = myDhcpInfo.netmask;
                int broadcast = (myDhcpInfo.ipAddress & netmask) | ~netmask;
                byte[] quads = new byte[4];
                // Writes the lowest byte of the int as the first octet, matching how the DHCP int
                // packs the address.
                for (int k = 0; k < 4; k++) {
                    quads[k] = (byte) ((broadcast >> k * 8) & 0xFF);
                }
                broadcastAddresses.add(InetAddress.getByAddress(quads));

                // Adds the broadcast address of each other active non-loopback interface and skips
                // any already listed, so the Wi-Fi address is not pinged twice.
                Enumeration interfaces = NetworkInterface.getNetworkInterfaces();
                while (interfaces.hasMoreElements()) {
                    NetworkInterface networkInterface = (NetworkInterface) interfaces.nextElement();

                    if (networkInterface.isLoopback()) {
                        continue;
                    }

                    if (!networkInterface.isUp()) {
                        continue;
                    }

                    List<InterfaceAddress> addresses = networkInterface.getInterfaceAddresses();
                    for (InterfaceAddress interfaceAddress : addresses) {

                        InetAddress broadcastAdress = interfaceAddress.getBroadcast();

                        if (broadcastAdress == null) {
                            continue;
                        }
                        // use broadcastaddress since it != null
                        if (!broadcastAddresses.contains(broadcastAdress)) {
                            broadcastAddresses.add(broadcastAdress);
                        }
                    }
                }
            } catch (IOException e1) {
                // An IO failure ends collection early, but addresses gathered before it are still
                // returned.
                e1.printStackTrace();
            }
            return broadcastAddresses;
        }

        @Override
        protected ArrayList<ConnectionInfo> doInBackground(Integer... params) {
            ArrayList<ConnectionInfo> hostList = new ArrayList<ConnectionInfo>();
            int port = params[0];

            String data = "";
            // The ping payload is empty; only the reply is inspected.
            byte[] sendData = data.getBytes();
            boolean bIgnoreInstance;

            ArrayList<InetAddress> broadcastAddresses = getBroadcastAddresses();

            try {

                DatagramSocket udpSocket = new DatagramSocket();
                udpSocket.setBroadcast(true);
                udpSocket.setReuseAddress(true);

                try {
                    for (InetAddress broadcastAddress : broadcastAddresses) {

                        // Each receive waits at most 250 ms, and each reply restarts the wait.
                        // Listening on one address therefore ends only after 250 quiet ms.
                        udpSocket.setSoTimeout(250);
                        DatagramPacket sendPacket = new DatagramPacket(sendData, sendData.length, broadcastAddress, port);
                        udpSocket.send(sendPacket);

                        boolean bListenForPongMessage = true;
                        while (bListenForPongMessage) {
                            // A fresh zeroed 32-byte buffer for each packet; longer replies are
                            // cut to 32 bytes.
                            byte[] receiveData = new byte[32];
                            DatagramPacket receivePacket = new DatagramPacket(receiveData, receiveData.length);
                            try {
                                udpSocket.receive(receivePacket);

                                Log.d("***DiscoveryPing", "response from: " + receivePacket.getAddress());
                                Log.d("***DiscoveryPing", "response Buffer: " + receiveData);
                                // check the message has the expected length
                                int pong_length = 24;
                                if (pong_length != receivePacket.getLength()) {
                                    // continue keeps listening on the same address instead of
                                    // moving to the next one.
                                    continue;
                                }

                                // Decodes the whole 32-byte buffer. trim strips the zero bytes
                                // after the 24 received, which leaves the reply's name text.
                                String message = new String(receivePacket.getData()).trim();
                                Log.d("***DiscoveryPing", "response message: " + message);
                                Log.d("***DiscoveryPing", message);
                                ConnectionInfo found_host = new ConnectionInfo(message, receivePacket.getAddress().getHostAddress(), Integer.toString(receivePacket.getPort()), "");

                                // Store unique server info
                                bIgnoreInstance = false;
                                for (ConnectionInfo info : hostList) {

                                    // A later reply from an IP already listed is dropped, even
                                    // when it came through another broadcast address, so the first
                                    // reply wins.
                                    if ( info.getIP().equals(found_host.getIP()) ) {
                                        bIgnoreInstance = true;
                                        break;
                                    }
                                }
                                if (!bIgnoreInstance) {
                                    hostList.add(found_host);
                                    Log.d("***DiscoveryPing", "Added to list:");
                                }
                            } catch (SocketTimeoutException e) {
                                bListenForPongMessage = false;
                            }
                        }
                    }
                } catch (Exception e) {
                    // A send or receive error abandons the remaining broadcast addresses but keeps
                    // the servers already found.
                    e.printStackTrace();
                }


                udpSocket.close();
            } catch (SocketException e1) {
                e1.printStackTrace();
            }

            return hostList;
        }

    }
}
