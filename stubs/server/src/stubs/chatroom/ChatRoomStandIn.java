// Stand-in for the live chat-room server (push gateway) the chat library in message.* and app.push talks to; loopback only.
package stubs.chatroom;

import java.io.ByteArrayOutputStream;
import java.io.Closeable;
import java.io.DataInputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.InetAddress;
import java.net.ServerSocket;
import java.net.Socket;
import java.util.HashMap;
import java.util.Map;
import java.util.Set;
import java.util.concurrent.BlockingQueue;
import java.util.concurrent.ConcurrentHashMap;
import java.util.concurrent.LinkedBlockingQueue;
import java.util.concurrent.atomic.AtomicLong;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

import app.proto.ProtoWriter;
import message.ResponseHeader;
import protocol.MessageFactory;
import protocol.ProtocolType;

/**
 * Stands in for the live chat-room server (the push gateway the chat library connects to). It
 * listens on 127.0.0.1, reads the packets the library writes (varint length, header field set,
 * body field set), answers join (type 9 proto 2) with the room and the number of clients in it and
 * heartbeats (9/1) with its interval, pushes that number (msg_type 11) to the room's clients when
 * one joins or leaves, and pushes chat messages on request. Frames it sends: 4-byte little-endian
 * length, then a packet. Each request it reads is queued in {@link #received} as "type/proto json".
 */
public final class ChatRoomStandIn implements Closeable {
    /** The heartbeat interval the rooms ask of their clients. */
    private static final int HEARTBEAT_SECONDS = 30;
    private static final Pattern ROOM_ID = Pattern.compile("\"room_id\":\"([^\"]*)\"");
    public final BlockingQueue<String> received = new LinkedBlockingQueue<>();
    private final ServerSocket server = new ServerSocket(0, 5, InetAddress.getByName("127.0.0.1"));
    private final AtomicLong tids = new AtomicLong(1);
    /** The clients that joined each room, by room id. */
    private final Map<String, Set<OutputStream>> rooms = new ConcurrentHashMap<>();

    public ChatRoomStandIn() throws IOException {
        Thread t = new Thread(this::serve, "ChatRoomStandIn");
        t.setDaemon(true);
        t.start();
    }

    public int port() {
        return server.getLocalPort();
    }

    /** Pushes one chat message (the JSON the room sends, e.g. {"msg_type":1,"content":..}) to the clients in rooms. */
    public void post(String json) throws IOException {
        for (Set<OutputStream> room : rooms.values()) for (OutputStream o : room) push(o, json);
    }

    private void serve() {
        while (!server.isClosed()) {
            try {
                Socket s = server.accept();
                Thread t = new Thread(() -> serve(s), "ChatRoomStandIn-client");
                t.setDaemon(true);
                t.start();
            } catch (IOException e) {
                // closed
            }
        }
    }

    /** One client: its requests until it disconnects; then it leaves the rooms it joined. */
    private void serve(Socket s) {
        OutputStream out = null;
        try (s) {
            out = s.getOutputStream();
            DataInputStream in = new DataInputStream(s.getInputStream());
            while (true) {
                handle(out, ProtocolType.wrap(readPacket(in)));
            }
        } catch (IOException e) {
            for (Map.Entry<String, Set<OutputStream>> room : rooms.entrySet()) {
                if (room.getValue().remove(out)) pushOnlines(room.getKey());
            }
        }
    }

    private static byte[] readPacket(InputStream in) throws IOException {
        int size = 0;
        for (int shift = 0; ; shift += 7) {
            int b = in.read();
            if (b < 0) throw new IOException("closed");
            size |= (b & 0x7F) << shift;
            if ((b & 0x80) == 0) break;
        }
        byte[] packet = new byte[size];
        new DataInputStream(in).readFully(packet);
        return packet;
    }

    private void handle(OutputStream out, ProtocolType packet) throws IOException {
        ResponseHeader header = MessageFactory.readHeader(packet);
        HashMap<Integer, Object> body = MessageFactory.readBody(packet, header);
        String json = body.get(0) == null ? "" : new String((byte[]) body.get(0), "UTF-8");
        received.add(header.getType() + "/" + header.getProto() + " " + json);
        HashMap<Integer, Object> answer = new HashMap<>();
        answer.put(0, 0L);
        answer.put(1, "ok");
        String room = null;
        if (header.getType() == 9 && header.getProto() == 2) {
            Matcher id = ROOM_ID.matcher(json);
            room = id.find() ? id.group(1) : "";
            rooms.computeIfAbsent(room, r -> ConcurrentHashMap.newKeySet()).add(out);
            answer.put(2, "{\"room_info\":" + roomInfo(room) + ",\"role\":0}");
        } else if (header.getType() == 9 && header.getProto() == 1) {
            answer.put(2, "{\"interval\":\"" + HEARTBEAT_SECONDS + "\"}");
        } else {
            return;
        }
        send(out, header.getType(), header.getProto(), header.getTid(), header.getRequestId(), answer);
        if (room != null) pushOnlines(room);
    }

    private String roomInfo(String room) {
        return "{\"room_id\":\"" + room + "\",\"counters\":{\"onlines\":" + rooms.get(room).size() + "},"
                + "\"setting\":{\"heartbeat_interval\":" + HEARTBEAT_SECONDS + "}}";
    }

    /** Tells the room's clients how many are in it. */
    private void pushOnlines(String room) {
        for (OutputStream o : rooms.get(room)) {
            try {
                push(o, "{\"msg_type\":11,\"room_info\":" + roomInfo(room) + "}");
            } catch (IOException e) {
                // that client is gone; its own thread takes it out
            }
        }
    }

    private void push(OutputStream o, String json) throws IOException {
        HashMap<Integer, Object> body = new HashMap<>();
        body.put(2, json);
        send(o, 9, 3, 0, "", body);
    }

    private synchronized void send(OutputStream o, int type, int proto, long requestTid, String requestId, HashMap<Integer, Object> body) throws IOException {
        ByteArrayOutputStream packet = new ByteArrayOutputStream();
        ProtoWriter w = ProtoWriter.newInstance(packet);
        HashMap<Integer, Object> header = new HashMap<>();
        header.put(0, tids.getAndIncrement());
        header.put(5, (long) type);
        header.put(6, (long) proto);
        if (requestTid > 0) header.put(18, requestTid);
        header.put(21, requestId);
        writeFields(w, packet, header);
        writeFields(w, packet, body);
        byte[] data = packet.toByteArray();
        o.write(new byte[]{(byte) data.length, (byte) (data.length >> 8), (byte) (data.length >> 16), (byte) (data.length >> 24)});
        o.write(data);
        o.flush();
    }

    private static void writeFields(ProtoWriter w, ByteArrayOutputStream packet, HashMap<Integer, Object> fields) throws IOException {
        ByteArrayOutputStream buf = new ByteArrayOutputStream();
        ProtoWriter f = ProtoWriter.newInstance(buf);
        for (java.util.Map.Entry<Integer, Object> e : fields.entrySet()) {
            if (e.getValue() instanceof Long) f.writeInt64(e.getKey(), (Long) e.getValue());
            else f.writeString(e.getKey(), e.getValue().toString());
        }
        w.writeRawVarint32(buf.size());
        buf.writeTo(packet);
    }

    @Override
    public void close() throws IOException {
        server.close();
    }
}
