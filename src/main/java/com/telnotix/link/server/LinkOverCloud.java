/*
 * Resolves saved servers and invite codes into connection details by querying HTTP services,
 * XOR-decoding their replies and probing servers over UDP. Status lookups go through
 * FindActiveServers_blocking, which awaits an AsyncTask with get, or
 * FindActiveServers_non_blocking, which uses Volley callbacks. Both feed each reply to
 * ParseServerInfo, which decodes address fields with the host's stored access token and then calls
 * VerifyServerIsOn to pick a port pair. Invite codes go through FindActiveServerViaCodeTask into
 * ParseInviteDataInfo, which uses the invite id as the XOR key. Every parser mutates and returns
 * the ConnectionInfo it was given, so failures leave the caller's object partly or wholly
 * unchanged.
 */
package com.telnotix.link.server;

import android.os.AsyncTask;
import android.util.Log;

import com.telnotix.link.RSApp;
import com.telnotix.link.model.ConnectionInfo;
import com.telnotix.link.other.Crypto;
import com.telnotix.link.other.Utils;
import com.telnotix.link.other.UtilsPersistentData;
import com.android.volley.Request;
import com.android.volley.RequestQueue;
import com.android.volley.Response;
import com.android.volley.VolleyError;
import com.android.volley.toolbox.StringRequest;
import com.android.volley.toolbox.Volley;

import java.io.BufferedInputStream;
import java.io.IOException;
import java.io.InputStream;
import java.net.DatagramPacket;
import java.net.DatagramSocket;
import java.net.HttpURLConnection;
import java.net.InetAddress;
import java.net.SocketException;
import java.net.SocketTimeoutException;
import java.net.URL;
import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.ExecutionException;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * Single-instance enum with no fields, so all state travels in the ConnectionInfo objects passed
 * through its methods.
 */
public enum LinkOverCloud {
    INSTANCE;

    /**
     * Sends one encrypted client-info datagram to the given address and port, and reports true if
     * any reply arrives before a 500 ms receive timeout. Unresolvable hosts, non-numeric ports and
     * send errors are caught and yield false. Once the receive loop is reached, the call takes at
     * least 500 ms.
     */
    private boolean VerifyServerIsOn(String external_IP, String external_Port) {
        int remote_port;
        InetAddress IPAddress;
        DatagramSocket clientSocket = null;
        byte[] sendData = Crypto.GetClientInfoEncrypted();
        boolean SERVER_IS_ON = false;
        try {
            clientSocket = new DatagramSocket();
            try {
                boolean receiving = true;
                clientSocket.setSoTimeout(500);
                IPAddress = InetAddress.getByName(external_IP);

                remote_port = Integer.valueOf(external_Port);
                DatagramPacket sendPacket = new DatagramPacket(sendData, sendData.length, IPAddress, remote_port);
                clientSocket.send(sendPacket);


                clientSocket.setSoTimeout(500);
                // Keeps reading while replies arrive within 500 ms of each other; only a timeout
                // ends the loop, so a server that keeps answering holds the call open.
                while (receiving) {
                    byte[] receiveData = new byte[1024];
                    DatagramPacket receivePacket = new DatagramPacket(receiveData, receiveData.length);
                    try {

                        clientSocket.receive(receivePacket);

                        byte[] data = new byte[receivePacket.getLength()];
                        System.arraycopy(receivePacket.getData(), receivePacket.getOffset(), data, 0, receivePacket.getLength());
                        // The reply's content is never checked; any datagram at all counts as the
                        // server being on.
                        SERVER_IS_ON = true;
                    } catch (SocketTimeoutException e) {
                        receiving = false;
                    }
                }
            } catch (Exception e) {

                e.printStackTrace();
            }
            // Reached even after failures because the inner catch takes every Exception, so a
            // created socket is always closed.
            clientSocket.close();

        } catch (SocketException e) {
            e.printStackTrace();
        }

        return SERVER_IS_ON;
    }

    /**
     * Reads the input as hex pairs and XORs each byte with the token character at the same pair
     * index, so the token needs at least one character per pair or charAt throws. The parity test
     * copes with a split that starts with an empty item. For example, "4a0b" split into four items
     * gives "4a" at i=1 and "0b" at i=3, while a five-item split with a leading empty item reads
     * items 1-2 and then 3-4.
     */
    private String DecodeCloudData(String CloudData, String theToken) {
        String decodedStr = "";

        String[] fstrArray = CloudData.split("");
        for (int i = 1; i < fstrArray.length; i += 2) {

            String chr = "";
            if (0 == (fstrArray.length % 2)) {
                chr = fstrArray[i - 1] + fstrArray[i];
            } else {
                chr = fstrArray[i] + fstrArray[i + 1];
            }
            int j = 0;
            try {
                j = Integer.parseInt(chr, 16);
            } catch (NumberFormatException nfe) {

            }
            // A pair that is not hex leaves j at 0, so the token character itself is emitted.
            // Otherwise, for example, pair "4a" (74) XOR token character '!' (33) gives 'k' (107).
            char c = (char) (j ^ theToken.charAt(i / 2));
            decodedStr += c;
        }
        return decodedStr;
    }

    /**
     * Expects the raw reply to have at least four '!'-separated fields, the first holding encoded
     * data. A missing host token or too few fields returns the input untouched.
     */
    private ConnectionInfo ParseServerInfo(ConnectionInfo originalInfo, String CloudData) {
        String theDecodedToken = UtilsPersistentData.GetHostAccessToken(originalInfo.getName());
        if (null == theDecodedToken || theDecodedToken.isEmpty()) {
            return originalInfo;
        }
        String[] vec = CloudData.split("!");
        if (4 > vec.length) {
            return originalInfo;
        }
        // Only vec[0] is decoded; the other raw fields are read as plain text in the fallback
        // below.
        String data = DecodeCloudData(vec[0], theDecodedToken);
        // The decoded text must split into at least three '!' items of the form KEY:value. Unknown
        // keys are ignored, and a repeated key overwrites the earlier value.
        String[] data_vec = data.split("!");
        if (3 > data_vec.length) {
            return originalInfo;
        }

        for (String item : data_vec) {
            String[] item_vec = item.split(":");
            if (item.startsWith("IP:")) {
                originalInfo.setExternalIP(item_vec[1]);
            } else if (item.startsWith("PORTA:")) {
                // keepNumeric drops stray non-digits, so "5123x" is stored as "5123".
                originalInfo.setExternalPortA(keepNumeric(item_vec[1]));
            } else if (item.startsWith("PORTB:")) {
                originalInfo.setExternalPortB(keepNumeric(item_vec[1]));
            }
        }
        // The UDP probes override the ports just parsed. A reply on 58888 fixes the pair
        // 58888/41110; otherwise a reply on 57777 fixes 57777/62268. Both probes use
        // getExternalIP, so without an IP item they probe whatever address the info already held.
        if (true == VerifyServerIsOn(originalInfo.getExternalIP(), "58888")) {
            originalInfo.setExternalPortA("58888");
            originalInfo.setExternalPortB("41110");
            originalInfo.setServerStatus(true);
        } else if (true == VerifyServerIsOn(originalInfo.getExternalIP(), "57777")) {
            originalInfo.setExternalPortA("57777");
            originalInfo.setExternalPortB("62268");
            originalInfo.setServerStatus(true);
        } else {
            // Only when neither probe answers does the plain SERVER_IS field decide the status.
            // Any value other than ON (case-insensitive) means off, and without that field the
            // status keeps its previous value.
            for (String item : vec) {
                String[] item_vec = item.split(":");
                if (item.startsWith("SERVER_IS:")) {
                    if (item_vec[1].equalsIgnoreCase("ON")) {
                        originalInfo.setServerStatus(true);
                    } else {
                        originalInfo.setServerStatus(false);
                    }
                }
            }
        }
        return originalInfo;
    }

    /**
     * Keeps, in order, only characters for which Character.isDigit holds; an input with no digits
     * gives an empty string.
     */
    private static String keepNumeric(String input){
        return input.chars()
                .filter(Character::isDigit)
                .collect(StringBuilder::new,
                        StringBuilder::appendCodePoint,
                        StringBuilder::append)
                .toString();
    }

    /**
     * Same hex-pair XOR as DecodeCloudData, except the key index wraps with modulo, so a short key
     * repeats. With a three-character key, pairs 0, 1, 2, 3 use key characters 0, 1, 2, 0. An
     * empty key makes the modulo throw.
     */
    private String DecodeInviteData(String CloudData, String theToken) {
        String decodedStr = "";

        String[] fstrArray = CloudData.split("");
        for (int i = 1; i < fstrArray.length; i += 2) {

            String chr = "";
            if (0 == (fstrArray.length % 2)) {
                chr = fstrArray[i - 1] + fstrArray[i];
            } else {
                chr = fstrArray[i] + fstrArray[i + 1];
            }
            int j = 0;
            try {
                j = Integer.parseInt(chr, 16);
            } catch (NumberFormatException nfe) {

            }
            char c = (char) (j ^ theToken.charAt((i / 2) % theToken.length()));
            decodedStr += c;
        }
        return decodedStr;
    }

    /**
     * Reads invite_data, expire_time and invite_id in that order, and a missing key returns at
     * once. If only invite_id is missing, the expiry has already been stored.
     */
    private ConnectionInfo ParseInviteDataInfo(ConnectionInfo originalInfo, String CloudData) {
        String theInviteData;
        try {
            JSONObject jObjInstallers = new JSONObject(CloudData);
            theInviteData = jObjInstallers.getString("invite_data");
            originalInfo.setInviteExpiryTime(jObjInstallers.getLong("expire_time"));
            originalInfo.setInviteCode(jObjInstallers.getString("invite_id"));

        } catch (JSONException ex) {
            return originalInfo;
        }

        // The invite id just read from the reply, which overwrote the code the caller supplied, is
        // the XOR key here.
        String data = DecodeInviteData(theInviteData, originalInfo.getInviteCode());
        String[] data_vec = data.split("!");

        // With fewer than three decoded items, IP, port and name stay unset while the expiry and
        // code are already stored.
        if (3 > data_vec.length) {
            return originalInfo;
        }

        for (String item : data_vec) {
            String[] item_vec = item.split(":");
            if (item.startsWith("server_ip:")) {
                originalInfo.setIP(item_vec[1]);
            } else if (item.startsWith("server_port:")) {
                // The single port value fills both the direct port and external port A.
                originalInfo.setPort(keepNumeric(item_vec[1]));
                originalInfo.setExternalPortA(keepNumeric(item_vec[1]));
            } else if (item.startsWith("server_name:")) {
                originalInfo.setName(item_vec[1]);
            }
        }
        return originalInfo;
    }

    /**
     * Reads the server fields from plain JSON keys rather than an encoded blob. All five keys are
     * read before any setter runs, so one missing key leaves the input wholly unchanged.
     */
    private ConnectionInfo ParseInviteServerInfo(ConnectionInfo originalInfo, String CloudData) {
        String server_name;
        String invite_id;
        long expire_time;
        String server_port;
        String server_ip;
        try {
            JSONObject jObjInstallers = new JSONObject(CloudData);
            server_name = jObjInstallers.getString("server_name");
            invite_id = jObjInstallers.getString("invite_id");
            expire_time = jObjInstallers.getLong("expire_time");
            server_port = jObjInstallers.getString("server_port");
            server_ip = jObjInstallers.getString("server_ip");

        } catch (JSONException ex) {
            return originalInfo;
        }
        originalInfo.setName(server_name);
        originalInfo.setInviteExpiryTime(expire_time);
        originalInfo.setInviteCode(invite_id);
        originalInfo.setIP(server_ip);
        originalInfo.setPort(server_port);
        originalInfo.setExternalPortA(server_port);

        return originalInfo;
    }

    // ================================================================
    // input = the invite code; on failure the server info holding only that code is returned
    // ================================================================
    public ConnectionInfo FindActiveServerViaCode_blocking(String input_InviteCode) {
        // Runs FindActiveServerViaCodeTask and waits on get, so the calling thread blocks for the
        // whole HTTP round trip.
        ConnectionInfo inputServer = new ConnectionInfo();
        inputServer.setInviteCode(input_InviteCode);

        // Returned as is when the task throws or the wait is interrupted, holding only the invite
        // code.
        ConnectionInfo foundServer = inputServer;

        try {
            foundServer = new FindActiveServerViaCodeTask().execute(inputServer).get();
        } catch (Exception ex) {
            ex.printStackTrace();
        }
        return foundServer;
    }

    /**
     * Returns the list at once. Servers with an empty ID are in it immediately, while every other
     * entry is appended later by a Volley callback, in reply order. A successful reply is appended
     * only after ParseServerInfo, including its UDP probes, has finished.
     */
    public List<ConnectionInfo> FindActiveServers_non_blocking(List<ConnectionInfo> input_server_list) {

        String aID = Utils.GetAndroidID();
        RequestQueue queue = Volley.newRequestQueue(RSApp.getInstance());
        final List<ConnectionInfo> allServers = new ArrayList<>();
        for (final ConnectionInfo a_server_info : input_server_list) {
            if (a_server_info.getID().isEmpty() == true) {
                allServers.add(a_server_info);
                continue;
            }
            try {
                String request_url = "https://server-status.example/getServerStatus/api300/c?";
                String param1 = "param1=" + a_server_info.getID();
                String param2 = "param2=" + aID;
                request_url += param1 + "&" + param2;

                StringRequest stringRequest = new StringRequest(Request.Method.GET, request_url,
                        new Response.Listener<String>() {
                            @Override
                            public void onResponse(String response) {
                                Log.i("ServerListFinder", "response: " + response);
                                String tmp_str = response;
                                // Every double quote is removed, so a body sent as a quoted string
                                // parses the same as a bare one.
                                tmp_str = tmp_str.replace("\"", "");
                                ConnectionInfo server_info = ParseServerInfo(a_server_info, tmp_str);
                                allServers.add(server_info);
                            }
                        }, new Response.ErrorListener() {
                    @Override
                    public void onErrorResponse(VolleyError error) {
                        Log.i("ServerListFinder", "onErrorResponse: " + error.toString());
                        // A failed request still appends the entry, unchanged.
                        allServers.add(a_server_info);
                    }
                });
                queue.add(stringRequest);
            } catch (Exception ex) {
                ex.printStackTrace();
            }
        }
        return allServers;
    }

    /**
     * Runs ServerListFinder and waits for it. If the task fails or the wait is interrupted, the
     * result is an empty list rather than the input.
     */
    public List<ConnectionInfo> FindActiveServers_blocking(List<ConnectionInfo> input_server_list) {

        List<ConnectionInfo> allServers = new ArrayList<>();

        ServerListFinder task = new ServerListFinder();
        try {
            allServers = task.execute(input_server_list).get();

        } catch (InterruptedException e) {
            e.printStackTrace();
        } catch (ExecutionException e) {
            e.printStackTrace();
        } catch (Exception ex) {
            ex.printStackTrace();
        }
        return allServers;
    }

    /**
     * Queries each server in turn with HttpURLConnection, so the output keeps input order. Each
     * input entry appears exactly once, either parsed or unchanged.
     */
    class ServerListFinder extends AsyncTask<List<ConnectionInfo>, Void, ArrayList<ConnectionInfo>> {


        @Override
        protected ArrayList<ConnectionInfo> doInBackground(List<ConnectionInfo>... params) {
            String androidID = Utils.GetAndroidID();
            ArrayList<ConnectionInfo> tAllServers = new ArrayList<>();
            for (final ConnectionInfo a_server_info : params[0]) {
                if (a_server_info.getID().isEmpty() == true) {
                    tAllServers.add(a_server_info);
                    continue;
                }
                try {
                    String request_url = "https://server-status.example/getServerStatus/api300/c?";
                    String param1 = "param1=" + a_server_info.getID();
                    String param2 = "param2=" + androidID;
                    request_url += param1 + "&" + param2;
                    HttpURLConnection urlConnection = (HttpURLConnection) new URL(request_url).openConnection();
                    try {
                        InputStream in = new BufferedInputStream(urlConnection.getInputStream());
                        byte[] contents = new byte[1024];
                        int bytesRead = 0;
                        String strFileContents = "";
                        // The body is read in 1 KB chunks, and each chunk is turned into a String
                        // on its own with the default charset.
                        while ((bytesRead = in.read(contents)) != -1) {
                            strFileContents += new String(contents, 0, bytesRead);
                        }

                        Log.i("ServerListFinder", "request_url: " + strFileContents);
                        strFileContents = strFileContents.replace("\"", "");
                        // Each server costs one HTTP request plus up to two UDP probes inside
                        // ParseServerInfo, so total time grows with the list.
                        ConnectionInfo server_info = ParseServerInfo(a_server_info, strFileContents);
                        tAllServers.add(server_info);

                    } finally {
                        urlConnection.disconnect();
                    }
                } catch (Exception ex) {
                    // Any failure, including an error status that makes getInputStream throw,
                    // keeps the entry unchanged.
                    tAllServers.add(a_server_info);
                    ex.printStackTrace();
                }
            }
            return tAllServers;
        }

        @Override
        protected void onProgressUpdate(Void... values) {
        }

        @Override
        protected void onPostExecute(ArrayList<ConnectionInfo> result) {
        }
    }

    /**
     * Fetches the invite list endpoint and only writes the body to the log; it returns no result
     * and changes no state.
     */
    private class PrintAWSInviteItems extends AsyncTask<Void, Void, Void> {

        @Override
        protected Void doInBackground(Void... arg0) {

            try {
                String request_url = "https://invite-codes.example/InviteCode/api400/a";
                HttpURLConnection urlConnection = (HttpURLConnection) new URL(request_url).openConnection();

                urlConnection.setRequestMethod("GET");
                urlConnection.connect();

                try {
                    InputStream in = new BufferedInputStream(urlConnection.getInputStream());
                    byte[] contents = new byte[1024];
                    int bytesRead = 0;
                    String strFileContents = "";
                    while ((bytesRead = in.read(contents)) != -1) {
                        strFileContents += new String(contents, 0, bytesRead);
                    }

                    Log.i("PrintAWSInviteItems", "request_url: " + strFileContents);

                } finally {
                    urlConnection.disconnect();
                }

            } catch (IOException e) {
                e.printStackTrace();
                return null;

            }

            return null;

        }


        @Override
        protected void onPostExecute(Void params) {
        }

        @Override
        protected void onProgressUpdate(Void... values) {
        }
    }

    // ================================================================
    // input = server_info without all params except the InviteCode
    // work is running in background thread
    // ================================================================
    private class FindActiveServerViaCodeTask extends AsyncTask<ConnectionInfo, Void, ConnectionInfo> {

        @Override
        protected ConnectionInfo doInBackground(ConnectionInfo... Params) {
            // Starts from the input, so a failed request returns it unchanged.
            ConnectionInfo foundServer = Params[0];

            try {
                String request_url = "https://invite-codes.example/InviteCode/api400/c?";
                String param1 = "param1=" + Params[0].getInviteCode();
                request_url += param1;

                HttpURLConnection urlConnection = (HttpURLConnection) new URL(request_url).openConnection();

                urlConnection.setRequestMethod("GET");
                urlConnection.connect();

                try {
                    InputStream in = new BufferedInputStream(urlConnection.getInputStream());
                    byte[] contents = new byte[1024];
                    int bytesRead = 0;
                    String strFileContents = "";
                    while ((bytesRead = in.read(contents)) != -1) {
                        strFileContents += new String(contents, 0, bytesRead);
                    }

                    Log.i("ServerListFinder", "request_url: " + strFileContents);
                    // Strips quotes before ParseInviteDataInfo, as the server-status path does.
                    strFileContents = strFileContents.replace("\"", "");
                    foundServer = ParseInviteDataInfo(Params[0], strFileContents);
                } finally {
                    urlConnection.disconnect();
                }
            } catch (IOException ex) {
                ex.printStackTrace();
            }

            return foundServer;
        }

        @Override
        protected void onPostExecute(ConnectionInfo result) {
        }

        @Override
        protected void onProgressUpdate(Void... values) {
        }
    }
}
