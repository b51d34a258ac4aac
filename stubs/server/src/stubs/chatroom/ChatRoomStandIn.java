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
import java.util.concurrent.BlockingQueue;
import java.util.concurrent.LinkedBlockingQueue;
import java.util.concurrent.atomic.AtomicLong;

import app.proto.ProtoWriter;
import message.ResponseHeader;
import protocol.MessageFactory;
import protocol.ProtocolType;

/**
 * Stands in for the live chat-room server (the push gateway the chat library connects to). It
 * listens on 127.0.0.1, reads the packets the library writes (varint length, header field set,
 * body field set), answers join (type 9 proto 2) with a room and heartbeats (9/1) with an interval,
 * and pushes chat messages on request. Frames it sends: 4-byte little-endian length, then a packet.
 * Each request it reads is queued in {@link #received} as "type/proto json".
 */
public final class ChatRoomStandIn implements Closeable {
    public final BlockingQueue<String> received = new LinkedBlockingQueue<>();
    private final ServerSocket server = new ServerSocket(0, 5, InetAddress.getByName("127.0.0.1"));
    private final AtomicLong tids = new AtomicLong(1);
    private volatile OutputStream out;

    public ChatRoomStandIn() throws IOException {
        Thread t = new Thread(this::serve, "ChatRoomStandIn");
        t.setDaemon(true);
        t.start();
    }

    public int port() {
        return server.getLocalPort();
    }

    /** Pushes one chat message (the JSON the room sends, e.g. {"msg_type":1,"content":..}). */
    public void post(String json) throws IOException {
        HashMap<Integer, Object> body = new HashMap<>();
        body.put(2, json);
        send(9, 3, 0, "", body);
    }

    private void serve() {
        while (!server.isClosed()) {
            try (Socket s = server.accept()) {
                out = s.getOutputStream();
                DataInputStream in = new DataInputStream(s.getInputStream());
                while (true) {
                    handle(ProtocolType.wrap(readPacket(in)));
                }
            } catch (IOException e) {
                out = null;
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

    private void handle(ProtocolType packet) throws IOException {
        ResponseHeader header = MessageFactory.readHeader(packet);
        HashMap<Integer, Object> body = MessageFactory.readBody(packet, header);
        String json = body.get(0) == null ? "" : new String((byte[]) body.get(0), "UTF-8");
        received.add(header.getType() + "/" + header.getProto() + " " + json);
        HashMap<Integer, Object> answer = new HashMap<>();
        answer.put(0, 0L);
        answer.put(1, "ok");
        if (header.getType() == 9 && header.getProto() == 2) {
            answer.put(2, "{\"room_info\":{\"counters\":{\"onlines\":3},\"setting\":{\"heartbeat_interval\":30}},\"role\":0}");
        } else if (header.getType() == 9 && header.getProto() == 1) {
            answer.put(2, "{\"interval\":\"30\"}");
        } else {
            return;
        }
        send(header.getType(), header.getProto(), header.getTid(), header.getRequestId(), answer);
    }

    private synchronized void send(int type, int proto, long requestTid, String requestId, HashMap<Integer, Object> body) throws IOException {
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
        OutputStream o = out;
        if (o == null) throw new IOException("no client connected");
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
