// Stand-in for the HTTPS services the app names (invite code lookup, server status, release
// info) and for the PC's LAN discovery reply (UDP on the gRPC port number), on 127.0.0.1.
package stubs.pc;

import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpsConfigurator;
import com.sun.net.httpserver.HttpsServer;

import java.io.IOException;
import java.io.OutputStream;
import java.net.DatagramPacket;
import java.net.DatagramSocket;
import java.net.InetSocketAddress;
import java.net.URLEncoder;
import java.nio.ByteBuffer;
import java.nio.ByteOrder;
import java.nio.charset.StandardCharsets;
import java.util.Arrays;
import java.util.HashMap;
import java.util.Map;

import javax.crypto.Cipher;
import javax.crypto.spec.IvParameterSpec;
import javax.crypto.spec.SecretKeySpec;
import javax.net.ssl.SSLContext;

final class WebStandIn {
    /** The app derives its discovery key from a key table that is all zeros in this build, which gives 32 zero bytes. */
    static final byte[] DISCOVERY_KEY = new byte[32];

    /** The latest app version the release info names; a newer one than the app's makes it offer an update. */
    volatile String latestVersion = "5.5.231018";
    private final PcStandIn pc;
    private final HttpsServer https;
    private final DatagramSocket udp;

    WebStandIn(PcStandIn pc, SSLContext ssl) throws IOException {
        this.pc = pc;
        https = HttpsServer.create(new InetSocketAddress("127.0.0.1", pc.httpsPort), 0);
        https.setHttpsConfigurator(new HttpsConfigurator(ssl));
        https.createContext("/InviteCode/api400/cd", ex -> reply(ex, invite(query(ex).getOrDefault("param1", ""))));
        https.createContext("/getServerStatus/api300/c", ex -> reply(ex, status(query(ex).getOrDefault("param2", ""))));
        https.createContext("/getlatestreleaseinfo/api300", ex -> reply(ex, "{\"android\":\"" + latestVersion + "\",\"android_min_version\":\"5.0.0\","
                + "\"android_min_radeon_software_version\":\"" + PcStandIn.DRIVER_VERSION + "\",\"rename_android_min_branch_version\":\"0\"}"));
        udp = new DatagramSocket(new InetSocketAddress("127.0.0.1", pc.port));
    }

    WebStandIn start() {
        https.start();
        Thread t = new Thread(this::discovery, "pc-standin-discovery");
        t.setDaemon(true);
        t.start();
        return this;
    }

    void close() {
        https.stop(0);
        udp.close();
    }

    /** Invite code lookup: the server's address, XOR-coded with the code as the app decodes it. */
    private String invite(String code) {
        if (!code.equals(pc.connection.inviteCode)) return null;
        String data = URLEncoder.encode("server_ip:127.0.0.1!server_port:" + pc.port + "!server_name:" + PcStandIn.NAME
                + "!driverversion:" + PcStandIn.DRIVER_VERSION + "!apiversion:" + PcStandIn.API_VERSION, StandardCharsets.UTF_8);
        return "{\"invite_data\":\"" + xor(data, code, true) + "\",\"expire_time\":" + pc.connection.inviteExpiry
                + ",\"invite_id\":\"" + code + "\"}";
    }

    /** Server status for a client that holds a token: XOR-coded with that token (the data must not be longer than the token). */
    private String status(String clientId) {
        for (Map.Entry<String, String> t : pc.tokens.entrySet()) {
            if (t.getValue().equals(clientId)) {
                String data = "IP:127.0.0.1!PORTA:" + pc.port + "!PORTB:" + pc.port + "!SERVER_IS:ON";
                return xor(data, t.getKey(), false) + "!1!1!1";
            }
        }
        return null;
    }

    private static String xor(String data, String key, boolean repeat) {
        StringBuilder hex = new StringBuilder();
        for (int i = 0; i < data.length(); i++) {
            hex.append(String.format("%02x", data.charAt(i) ^ key.charAt(repeat ? i % key.length() : i)));
        }
        return hex.toString();
    }

    /** An empty datagram gets the PC's name in 24 bytes; a client-info datagram gets the coded discovery reply. */
    private void discovery() {
        byte[] buf = new byte[2048];
        while (!udp.isClosed()) {
            try {
                DatagramPacket in = new DatagramPacket(buf, buf.length);
                udp.receive(in);
                byte[] out = in.getLength() == 0 ? Arrays.copyOf(PcStandIn.NAME.getBytes(StandardCharsets.UTF_8), 24) : verifyReply();
                udp.send(new DatagramPacket(out, out.length, in.getSocketAddress()));
            } catch (Exception e) {
                if (!udp.isClosed()) e.printStackTrace();
            }
        }
    }

    private byte[] verifyReply() throws Exception {
        String json = "{\"whoami\":\"" + PcStandIn.NAME + "\",\"host\":\"" + PcStandIn.NAME + "\",\"pin\":\"\",\"Epoch\":\""
                + System.currentTimeMillis() + "\",\"port\":\"" + pc.port + "\",\"apiversion\":\"" + PcStandIn.API_VERSION
                + "\",\"driverversion\":\"" + PcStandIn.DRIVER_VERSION + "\"}";
        byte[] iv = new byte[16];
        pc.random.nextBytes(iv);
        Cipher c = Cipher.getInstance("AES/CBC/PKCS5Padding");
        c.init(Cipher.ENCRYPT_MODE, new SecretKeySpec(DISCOVERY_KEY, "AES"), new IvParameterSpec(iv));
        byte[] enc = c.doFinal(json.getBytes(StandardCharsets.UTF_8));
        return ByteBuffer.allocate(40 + enc.length).order(ByteOrder.LITTLE_ENDIAN).put(iv).putLong(0).putLong(enc.length)
                .putLong(PcStandIn.API_VERSION).put(enc).array();
    }

    private static Map<String, String> query(HttpExchange ex) {
        Map<String, String> q = new HashMap<>();
        String raw = ex.getRequestURI().getRawQuery();
        if (raw != null) for (String p : raw.split("&")) if (p.contains("=")) q.put(p.substring(0, p.indexOf('=')), p.substring(p.indexOf('=') + 1));
        return q;
    }

    private static void reply(HttpExchange ex, String body) throws IOException {
        byte[] b = (body == null ? "not found" : body).getBytes(StandardCharsets.UTF_8);
        ex.sendResponseHeaders(body == null ? 404 : 200, b.length);
        try (OutputStream o = ex.getResponseBody()) {
            o.write(b);
        }
    }
}
