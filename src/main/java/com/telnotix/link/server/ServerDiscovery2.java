/*
 * Checks one known server by sending it the encrypted client info over UDP and parsing its reply.
 * VerifyThisServer runs a VerifyServerTask and blocks on get() until the task's receive loop ends.
 * It then copies the request's connection data into whatever result came back. On any failure the
 * result is an empty ConnectionInfo that carries only that copied data.
 */
package com.telnotix.link.server;

import app.game.ConnectionInfo;
import app.util.CryptoHelper;

import android.os.AsyncTask;

import java.net.DatagramPacket;
import java.net.DatagramSocket;
import java.net.InetAddress;
import java.net.SocketException;
import java.net.SocketTimeoutException;
import java.util.ArrayList;
import java.util.List;

public enum ServerDiscovery2
{
    INSTANCE;

    /**
     * Blocks the calling thread through get() for at least one 500 ms receive timeout. Any
     * exception from the task is printed, and fullDevice stays the empty object created above.
     */
    public ConnectionInfo VerifyThisServer(ConnectionInfo tmpDevice, boolean extraProcess)
    {
        List<ConnectionInfo> devices = new ArrayList<>();

        byte[] clientInfo     = CryptoHelper.GetClientInfoEncrypted(extraProcess);
        ConnectionInfo fullDevice = new ConnectionInfo();
        try
        {
            VerifyServerTask verifyServerTask = new VerifyServerTask(clientInfo);
            fullDevice = verifyServerTask.execute(tmpDevice).get();
            fullDevice.hasNoDisplayName();
        }
        catch (Exception ex)
        {
            ex.printStackTrace();
        }
        // Runs on both the success and the failure path, so the returned object always gets the
        // request's connection data applied.
        fullDevice.copyConnectionFrom(tmpDevice);
        return fullDevice;
    }

    class VerifyServerTask extends AsyncTask<ConnectionInfo, Void, ConnectionInfo>
    {
        private byte[] clientInfo;
        VerifyServerTask(byte[] info)
        {
            clientInfo = info;
        }

        @Override
        protected void onProgressUpdate(Void... progress)
        {
        }

        @Override
        protected void onPostExecute(ConnectionInfo result)
        {
        }

        /**
         * params[0] supplies both the host and the destination port. The port is parsed from
         * getConnectionKey, so a non-numeric key throws NumberFormatException, which the outer
         * catch handles by returning the empty result.
         */
        @Override
        protected ConnectionInfo doInBackground(ConnectionInfo... params)
        {
            DatagramSocket clientSocket = null;
            ConnectionInfo result = new ConnectionInfo();
            try
            {
                clientSocket = new DatagramSocket();
            }
            catch (SocketException e)
            {
                e.printStackTrace();
                // If no socket can be created, nothing is sent and the empty result is returned.
                return result;
            }
            try
            {
                clientSocket.setSoTimeout(500);
                InetAddress IPAddress = InetAddress.getByName(params[0].getHostname());
                Integer port = Integer.valueOf(params[0].getConnectionKey() );

                DatagramPacket sendPacket = new DatagramPacket(clientInfo, clientInfo.length, IPAddress, port);
                clientSocket.send(sendPacket);
                clientSocket.setSoTimeout(500);
                // The loop ends only on a receive timeout. Each reply replaces result, so when
                // several replies arrive the last one wins. The timeout applies to each receive
                // call, so a server that keeps answering within 500 ms keeps the loop running.
                boolean noDup = true;
                while (noDup)
                {
                    byte[] receiveData = new byte[1024];
                    DatagramPacket receivePacket = new DatagramPacket(receiveData, receiveData.length);

                    try
                    {
                        clientSocket.receive(receivePacket);
                        // Copies exactly the received bytes, because the 1024-byte buffer may be
                        // only partly filled.
                        byte[] data = new byte[receivePacket.getLength()];
                        System.arraycopy(receivePacket.getData(), receivePacket.getOffset(), data, 0, receivePacket.getLength());
                        result = CryptoHelper.ParseDiscoveryReply(data);
                        result.setHostname(params[0].getHostname()); // Copy the host name of the request
						// The port is set to a fixed value whatever the reply contained.
						result.setConnectionKey(Integer.toString(58888));
                    }
                    catch (SocketTimeoutException e)
                    {
                        noDup = false;
                    }
                }
            }
            catch (Exception e)
            {
                e.printStackTrace();
            }
            // Also reached after an exception in the block above, so the socket is closed on every
            // path once it exists.
            clientSocket.close();
            return result;
        }
    }
}
