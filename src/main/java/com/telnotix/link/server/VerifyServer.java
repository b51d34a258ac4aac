/*
 * Asks one server directly over UDP to identify itself and turns its reply into a new
 * ConnectionInfo. VerifyThisServer builds the encrypted client-info payload, hands it to an
 * AuthenticateServer task and blocks on get until the task returns. The task sends the payload
 * once to the server's IP and port, reads replies until 500 ms pass with none, and parses them
 * with Crypto.ParseDiscoveryReply.
 */
package com.telnotix.link.server;

import android.os.AsyncTask;

import com.telnotix.link.model.ConnectionInfo;
import com.telnotix.link.other.Crypto;

import java.net.DatagramPacket;
import java.net.DatagramSocket;
import java.net.InetAddress;
import java.net.SocketException;
import java.net.SocketTimeoutException;
import java.util.ArrayList;
import java.util.List;

/**
 * Single-instance enum with no shared state between calls.
 */
public enum VerifyServer {
    INSTANCE;

    /**
     * Blocks the caller until the task finishes. On an exception the new ConnectionInfo created
     * below is returned, and when the server does not answer the task itself returns an unfilled
     * one.
     */
    public ConnectionInfo VerifyThisServer(ConnectionInfo server_info) {
        List<ConnectionInfo> allServers = new ArrayList<>();
        byte[] sendData = Crypto.GetClientInfoEncrypted();

        ConnectionInfo verified_server = new ConnectionInfo();
        try {
            AuthenticateServer task = new AuthenticateServer(sendData);
            verified_server = task.execute(server_info).get();
            if (verified_server.isEmpty()) {
            }
        } catch (Exception ex) {
            ex.printStackTrace();
        }

        return verified_server;
    }

    /**
     * Keeps the payload passed to the constructor, so the task sends exactly the bytes the caller
     * prepared.
     */
    class AuthenticateServer extends AsyncTask<ConnectionInfo, Void, ConnectionInfo> {
        private byte[] sendData = null;

        AuthenticateServer(byte[] sendBuffer) {
            sendData = sendBuffer;
        }

        @Override
        protected void onProgressUpdate(Void... values) {
        }

        @Override
        protected void onPostExecute(ConnectionInfo result) {
        }

        @Override
        protected ConnectionInfo doInBackground(ConnectionInfo... Params) {

            ConnectionInfo input_server = Params[0];
            // Stays an unfilled object unless at least one reply is parsed.
            ConnectionInfo output_server = new ConnectionInfo();

            int port;
            InetAddress IPAddress;
            DatagramSocket clientSocket;
            try {
                clientSocket = new DatagramSocket();
                try {
                    // With attempts set to 1 the loop sends a single datagram; a larger value
                    // resends the same payload with no wait in between.
                    int attempts = 1;
                    boolean receiving = true;
                    clientSocket.setSoTimeout(500);
                    IPAddress = InetAddress.getByName(input_server.getIP());
                    while (attempts > 0) {
                        // A non-numeric port throws here and is caught below, leaving
                        // output_server unfilled.
                        port = Integer.valueOf(input_server.getPort());
                        DatagramPacket sendPacket = new DatagramPacket(sendData, sendData.length, IPAddress, port);
                        clientSocket.send(sendPacket);
                        --attempts;
                    }

                    clientSocket.setSoTimeout(500);
                    // Each reply replaces output_server, so only the last reply received before a
                    // 500 ms gap counts.
                    while (receiving) {
                        byte[] receiveData = new byte[1024];
                        DatagramPacket receivePacket = new DatagramPacket(receiveData, receiveData.length);
                        try {

                            clientSocket.receive(receivePacket);

                            byte[] data = new byte[receivePacket.getLength()];
                            System.arraycopy(receivePacket.getData(), receivePacket.getOffset(), data, 0, receivePacket.getLength());

                            // convert / parse the byte response packet
                            output_server = Crypto.ParseDiscoveryReply(data);
                            output_server.setIP(input_server.getIP());
                            // The port is set to 58888 whatever port the request went to, while
                            // the IP is copied from the input.
                            output_server.setPort("58888");
                        } catch (SocketTimeoutException e) {
                            receiving = false;
                        }
                    }
                } catch (Exception e) {

                    e.printStackTrace();
                } finally {
                    // Closes the socket whether or not sending or reading failed.
                    clientSocket.close();
                }
            } catch (SocketException e) {
                e.printStackTrace();
            }

            return output_server;
        }
    }
}
