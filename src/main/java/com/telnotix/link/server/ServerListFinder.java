/*
 * Resolves server connection details over HTTP in two ways: it refreshes the status of a list of
 * known servers, or it looks up one server from an invite code. Each public blocking method starts
 * an AsyncTask and waits on get(), so the caller's thread is held until the network work ends.
 * Each task reads the whole response body into a string, strips double quotes and passes the text
 * to a parser. The parser decodes a hex/XOR payload and copies "name:value" attributes into a
 * ConnectionInfo. Parsers mutate and return the object they are given, so a parse that stops early
 * leaves its partial results on that object.
 */
package com.telnotix.link.server;

import android.os.AsyncTask;
import android.util.Log;

import app.game.ConnectionInfo;
import app.util.AppInfo;
import app.util.ConnectionStore;
import app.util.Endpoints;

import java.io.BufferedInputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.UnsupportedEncodingException;
import java.net.HttpURLConnection;
import java.net.URL;
import java.net.URLDecoder;
import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.ExecutionException;

import org.json.JSONException;
import org.json.JSONObject;

public enum ServerListFinder {
    /**
     * Single enum constant; the tasks are inner classes, so they call the parsing methods of this
     * one instance.
     */
    INSTANCE;

    /**
     * Looks up one server from the invite code carried in the unique id of its first parameter;
     * its result is read through get() in FindActiveServerViaCode_blocking rather than in
     * onPostExecute.
     */
    private class InviteInfoTask extends AsyncTask<ConnectionInfo, Void, ConnectionInfo> {
        protected void onProgressUpdate(Void... progress) {
        }

        protected void onPostExecute(ConnectionInfo info) {
        }

        protected ConnectionInfo doInBackground(ConnectionInfo... params) {
            // Returned as it is when the request throws IOException, so the caller then gets a
            // blank object without the invite code it sent.
            ConnectionInfo connectionInfo = new ConnectionInfo();
            String intUrl = Endpoints.url("https://invite-api.example/InviteCode/api400/cd?param1=" + params[0].getUniqueId());
            try {
                URL urlValue = new URL(intUrl);
                HttpURLConnection urlConnection = (HttpURLConnection) urlValue.openConnection();
                urlConnection.setRequestMethod("GET");
                urlConnection.connect();
                try {
                    InputStream in = new BufferedInputStream(urlConnection.getInputStream());
                    byte[] contents = new byte[1024];
                    String data = "";
                    while (true) {
                        int bytesRead = in.read(contents);
                        if (bytesRead == -1) {
                            break;
                        }
                        // Each chunk is turned into text on its own and appended; the loop ends
                        // when read returns -1 at end of stream.
                        data = data + new String(contents, 0, bytesRead);
                    }
                    Log.i("ServerListFinder", "request_url: " + data);
                    data = data.replace("\"", "");
                    connectionInfo = ParseInviteDataInfo(params[0], data);
                } finally {
                    // disconnect runs in finally, so the connection is released even when reading
                    // or parsing throws.
                    urlConnection.disconnect();
                }
            } catch (IOException e) {
                e.printStackTrace();
            }
            return connectionInfo;
        }
    }

    /**
     * Refreshes every server in the first parameter list; the result has exactly one entry per
     * input, in input order, either the same object updated by ParseServerInfo or the original.
     */
    class ServerStatusTask extends AsyncTask<List<ConnectionInfo>, Void, ArrayList<ConnectionInfo>> {
        protected void onProgressUpdate(Void... progress) {
        }

        protected void onPostExecute(ArrayList<ConnectionInfo> connectionInfos) {
        }

        protected ArrayList<ConnectionInfo> doInBackground(List<ConnectionInfo>... params) {
            String androidId = AppInfo.getAndroidId();
            ArrayList<ConnectionInfo> connInfoList = new ArrayList<>();
            for (ConnectionInfo connection : params[0]) {
                // Entries without a MAC address cannot be queried, so they are passed through
                // unchanged.
                if (connection.getMacAddress().isEmpty()) {
                    connInfoList.add(connection);
                } else {
                    String value1 = "param1=" + connection.getMacAddress();
                    String value2 = "param2=" + androidId;
                    // The query carries the server's MAC address and this device's Android id.
                    String intUrl = Endpoints.url("https://status-api.example/getServerStatus/api300/c?" + value1 + "&" + value2);
                    try {
                        URL urlValue = new URL(intUrl);
                        HttpURLConnection urlConnection = (HttpURLConnection) urlValue.openConnection();
                        try {
                            InputStream in = new BufferedInputStream(urlConnection.getInputStream());
                            byte[] contents = new byte[1024];
                            String data = "";
                            while (true) {
                                int bytesRead = in.read(contents);
                                if (bytesRead == -1) {
                                    break;
                                }
                                data = data + new String(contents, 0, bytesRead);
                            }
                            Log.i("ServerListFinder", "request_url: " + data);
                            data = data.replace("\"", "");
                            ConnectionInfo result = ParseServerInfo(connection, data);
                            connInfoList.add(result);
                        } finally {
                            urlConnection.disconnect();
                        }
                    } catch (Exception e) {
                        connInfoList.add(connection);
                        e.printStackTrace();
                    }
                }
            }
            return connInfoList;
        }
    }

    /**
     * Blocks until the status task ends; on interruption or task failure the empty list created
     * here is returned, so the result is never null.
     */
    public List<ConnectionInfo> FindActiveServers_blocking(List<ConnectionInfo> servers) {
        List<ConnectionInfo> connectionInfos = new ArrayList<>();
        ServerStatusTask task = new ServerStatusTask();
        try {
            connectionInfos = task.execute(servers).get();
        } catch (InterruptedException e) {
            e.printStackTrace();
        } catch (ExecutionException e) {
            e.printStackTrace();
        } catch (Exception e) {
            e.printStackTrace();
        }
        return connectionInfos;
    }

    /**
     * Seeds a ConnectionInfo with the code as unique id; if the task throws, for example a
     * NumberFormatException from a non-numeric apiversion arriving wrapped in ExecutionException,
     * that seeded object is returned.
     */
    public ConnectionInfo FindActiveServerViaCode_blocking(String code) {
        ConnectionInfo serverInfo = new ConnectionInfo();
        serverInfo.setUniqueId(code);
        try {
            serverInfo = new InviteInfoTask().execute(serverInfo).get();
        } catch (Exception e) {
            e.printStackTrace();
        }
        return serverInfo;
    }

    private ConnectionInfo ParseServerInfo(ConnectionInfo connectionInfo, String data) {
        // The stored access token for the server's display name serves as the XOR key; without
        // one, the server is returned untouched.
        String encrKey = ConnectionStore.getAccessToken(connectionInfo.getDisplayName());
        if (encrKey == null || encrKey.isEmpty()) return connectionInfo;
        // The response needs at least four "!"-separated fields, but only the first is decoded;
        // for example, "A!B!C!D" decodes "A" alone.
        String[] attrs = data.split("!");
        if (4 > attrs.length) return connectionInfo;
        String decrData = DecodeCloudData(attrs[0], encrKey);
        attrs = decrData.split("!");
        // The decoded text must itself hold at least three "!"-separated attributes before any
        // field is applied.
        if (3 > attrs.length) return connectionInfo;

        for (String attr : attrs) {
            // val[1] is only the text between the first and second colon, so "IP:a:b" yields "a".
            // An attribute with nothing after its colon makes val[1] throw, and that reaches the
            // catch in ServerStatusTask.
            String[] val = attr.split(":");
            // Both keys set the same IP field, so when both appear the later attribute wins; keys
            // not listed here are ignored.
            if (attr.startsWith("PublicIP:") || attr.startsWith("IP:")) {
                connectionInfo.setIpAddress(val[1]);
            } else if (attr.startsWith("PORTA:")) {
                // Port values keep digits only, so "80x" becomes "80", and they are stored in the
                // product and vendor name fields.
                connectionInfo.setProductName(keepNumeric(val[1]));
            } else if (attr.startsWith("PORTB:")) {
                connectionInfo.setVendorName(keepNumeric(val[1]));
            } else if (attr.startsWith("SERVER_IS:")) {
                // Any value other than OFF, in any letter case, marks the server reachable.
                connectionInfo.setReachable(val[1].equalsIgnoreCase("OFF") ? false : true);
            } else if (attr.startsWith("STAMP:")) {
                connectionInfo.setServerId(val[1]);
            }
        }
        return connectionInfo;
    }

    private ConnectionInfo ParseInviteDataInfo(ConnectionInfo connectionInfo, String data) {
        String decrData = "";
        String inviteData = "";
        try {
            // The three JSON reads run in order. A missing invite_id returns the object with
            // expire_time already set, while a missing invite_data returns it untouched.
            JSONObject obj = new JSONObject(data);
            inviteData = obj.getString("invite_data");
            connectionInfo.setUpdatedTimestamp(obj.getLong("expire_time"));
            connectionInfo.setUniqueId(obj.getString("invite_id"));
        } catch (JSONException e) {
            return connectionInfo;
        }
        // The key is the invite_id from the response, which has just replaced the code the caller
        // supplied.
        decrData = DecodeInviteData(inviteData, connectionInfo.getUniqueId());

        try {
            decrData = URLDecoder.decode(decrData, "UTF-8");
        } catch (UnsupportedEncodingException e) {
            e.printStackTrace();
            // A failed URL decode leaves an empty string, whose split gives one element, so the
            // length check below returns early.
            decrData = "";
        } catch (Exception e) {
            e.printStackTrace();
            decrData = "";
        }

        String[] attrs = decrData.split("!");
        if (3 > attrs.length) return connectionInfo;
        for (String attr : attrs) {
            String[] val = attr.split(":");
            if (attr.startsWith("server_ip:")) {
                connectionInfo.setHostname(val[1]);
            } else if (attr.startsWith("server_port:")) {
                // The digit-only port is written both as connection key and as product name.
                connectionInfo.setConnectionKey(keepNumeric(val[1]));
                connectionInfo.setProductName(keepNumeric(val[1]));
            } else if (attr.startsWith("server_name:")) {
                connectionInfo.setDisplayName(val[1]);
            } else if (attr.startsWith("driverversion")) {
                connectionInfo.setDriverVersion(val[1]);
            } else if (attr.startsWith("apiversion")) {
                connectionInfo.setLatency(Integer.valueOf(val[1]));
            }
        }
        return connectionInfo;
    }

    private ConnectionInfo ParseInviteServerInfo(ConnectionInfo connectionInfo, String data) {
        try {
            // All five keys are read before anything is set, so a missing or mistyped key leaves
            // the object exactly as it came in.
            JSONObject obj = new JSONObject(data);
            String serverName = obj.getString("server_name");
            String inviteId = obj.getString("invite_id");
            long expireTime = obj.getLong("expire_time");
            String serverPort = obj.getString("server_port");
            String serverIp = obj.getString("server_ip");
            connectionInfo.setDisplayName(serverName);
            connectionInfo.setUpdatedTimestamp(expireTime);
            connectionInfo.setUniqueId(inviteId);
            connectionInfo.setHostname(serverIp);
            connectionInfo.setConnectionKey(serverPort);
            connectionInfo.setProductName(serverPort);
            return connectionInfo;
        } catch (JSONException e) {
            return connectionInfo;
        }
    }

    // Reads the input as hex byte pairs and XORs each with the key character at the same position
    private String DecodeCloudData(String inviteData, String key) {
        // For an even-length split array of eight elements, i runs 1, 3, 5, 7, pairing elements
        // 0-1, 2-3, 4-5, 6-7 with key characters 0 to 3. The key needs one character per output
        // character, or charAt throws.
        String decrData = "";
        String[] split = inviteData.split("");
        int i = 1;
        while (i < split.length) {
            int hex;
            String piece;
            if (split.length % 2 == 0) {
                piece = split[i - 1] + split[i];
            } else {
                piece = split[i] + split[i + 1];
            }
            try {
                hex = Integer.parseInt(piece, 16);
            } catch (NumberFormatException e) {
                // An unparseable pair counts as 0, so the output character is then the key
                // character itself.
                hex = 0;
            }
            decrData = decrData + "" + ((char) (hex ^ key.charAt(i / 2)));
            i += 2;
        }
        return decrData;
    }

    // Same hex/XOR decoding, with the key repeated over the whole input
    private String DecodeInviteData(String inviteData, String uniqueId) {
        // The modulo wraps the key index, so a three-character id keys the outputs with characters
        // 0, 1, 2, 0, 1 and so on, for any input length.
        String decrData = "";
        String[] split = inviteData.split("");
        int i = 1;
        while (i < split.length) {
            int hex;
            String piece;
            if (split.length % 2 == 0) {
                piece = split[i - 1] + split[i];
            } else {
                piece = split[i] + split[i + 1];
            }
            try {
                hex = Integer.parseInt(piece, 16);
            } catch (NumberFormatException e) {
                hex = 0;
            }
            decrData = decrData + "" + ((char) (hex ^ uniqueId.charAt((i / 2) % uniqueId.length())));
            i += 2;
        }
        return decrData;
    }

    /**
     * Keeps the characters for which Character.isDigit is true, so "a1b2" gives "12"; input
     * without digits gives an empty string.
     */
    private static String keepNumeric(String input) {
        return input.chars()
                .filter(Character::isDigit)
                .collect(StringBuilder::new, StringBuilder::appendCodePoint, StringBuilder::append)
                .toString();
    }
}
