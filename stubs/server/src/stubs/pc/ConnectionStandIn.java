// Stand-in for the PC-side ConnectionService: PIN/token/invite-code log-in, services list,
// heartbeat, connection updates, the lobby of connected clients and the invite code.
package stubs.pc;

import io.grpc.stub.StreamObserver;

import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;

import stubs.pc.Wire.Fields;
import stubs.pc.Wire.Msg;

final class ConnectionStandIn extends PcStandIn.Service {
    static final int AUTHENTICATED = 1, RECONNECTED = 2, WINDOWS_10 = 2;
    static final int INVITE_CODE_INVALID = 104, INVITE_CODE_EXPIRED = 105, INVALID_PIN = 106, UNAUTHENTICATED = 111;
    static final int SERVER_DISCONNECT = 1, REVOKE_RESPONSE = 7, LOBBY_CREATED = 1, LOBBY_DESTROYED = 4;
    static final int DELETE_CLIENT = 1, DESTROY_LOBBY = 4;
    /** ServiceType numbers: Athena, ReLive, performance monitor, WattMan, voice, remote gaming, driver update, marketing. */
    static final int[] SERVICES = {3, 4, 5, 6, 8, 9, 10, 11};

    /** Connected clients by token: [nickname, device name, guest, mouse on, keyboard on]. */
    final Map<String, Object[]> clients = new ConcurrentHashMap<>();
    volatile String inviteCode;
    /** Another phone holds the PC: a PIN log-in then waits for it to give the PC up (take-over). */
    volatile boolean held;
    private final Map<String, StreamObserver<Msg>> updatesOf = new ConcurrentHashMap<>();
    volatile long inviteExpiry;
    volatile int lobbyStatus = LOBBY_CREATED;
    /** The stream settings last sent (a StreamConfig message, as bytes); at first AVC, 1920x1080, 30 fps, 20 Mbps. */
    volatile byte[] streamQuality = new Msg().put(1, 1).put(2, 1920).put(3, 1080).put(4, 30).put(5, 20).toByteArray();
    private final PcStandIn.Subscribers updates = new PcStandIn.Subscribers();
    private final PcStandIn.Subscribers lobby = new PcStandIn.Subscribers();
    private final PcStandIn.Subscribers invites = new PcStandIn.Subscribers();

    ConnectionStandIn(PcStandIn pc) {
        super(pc);
        newInviteCode();
    }

    @Override
    String grpcClass() { return "app.model.ConnectionServiceGrpc"; }

    Msg openConnection(Fields req) {
        String token = req.s(7), code = req.s(12);
        boolean guest = false;
        int result = AUTHENTICATED;
        if (req.has(8)) {
            if (req.i(8) != Integer.parseInt(pc.pin)) throw PcStandIn.error(INVALID_PIN);
            token = pc.newToken();
        } else if (!token.isEmpty()) {
            if (!pc.tokens.containsKey(token)) throw PcStandIn.error(UNAUTHENTICATED);
            result = RECONNECTED;
        } else if (!code.isEmpty()) {
            if (!code.equals(inviteCode)) throw PcStandIn.error(INVITE_CODE_INVALID);
            if (System.currentTimeMillis() / 1000 > inviteExpiry) throw PcStandIn.error(INVITE_CODE_EXPIRED);
            token = pc.newToken();
            guest = true;
        } else {
            throw PcStandIn.error(UNAUTHENTICATED);
        }
        pc.tokens.put(token, req.s(1));
        clients.put(token, new Object[] {req.s(14), req.s(2), guest, true, true});
        pushLobby();
        return new Msg().put(1, result).put(2, token).put(3, PcStandIn.DRIVER_VERSION).put(4, PcStandIn.API_VERSION)
                .put(6, true).put(7, true).put(8, true).put(10, PcStandIn.NAME).put(12, inviteCode).put(13, inviteExpiry)
                .put(14, WINDOWS_10).put(15, guest).put(16, held && !guest).put(17, "23.10.1");
    }

    Msg closeConnection(Fields req) {
        clients.remove(PcStandIn.caller());
        pushLobby();
        StreamObserver<Msg> out = updatesOf.remove(PcStandIn.caller());
        if (out != null) synchronized (updates) { out.onNext(new Msg().put(1, SERVER_DISCONNECT)); }
        return new Msg().put(1, 0);
    }

    void getConnectionUpdate(Fields req, StreamObserver<Msg> out) {
        updatesOf.put(PcStandIn.caller(), out);
        updates.add(out, null);
    }

    /** The phone that holds the PC answers the take-over request. */
    void primaryAnswers(boolean agreed) {
        held = !agreed;
        updates.push(new Msg().put(1, REVOKE_RESPONSE).put(3, agreed));
    }

    Msg replyConnectionUpdate(Fields req) {
        updates.push(new Msg().put(1, REVOKE_RESPONSE).put(3, req.b(2)));
        return new Msg().put(1, 0);
    }

    StreamObserver<Fields> heartBeat(StreamObserver<Msg> out) {
        return new StreamObserver<Fields>() {
            @Override public void onNext(Fields beat) { out.onNext(new Msg()); }
            @Override public void onError(Throwable t) {}
            @Override public void onCompleted() { out.onCompleted(); }
        };
    }

    Msg getAvailableServices(Fields req) {
        Msg m = new Msg();
        java.util.List<Integer> ids = new java.util.ArrayList<>();
        for (int s : SERVICES) ids.add(s);
        return m.put(1, ids);
    }

    Msg refreshInviteInfo(Fields req) {
        newInviteCode();
        invites.push(invite());
        return new Msg().put(1, inviteCode).put(2, inviteExpiry);
    }

    void subscribeInviteInfo(Fields req, StreamObserver<Msg> out) { invites.add(out, invite()); }

    void subscribeLobbyStatus(Fields req, StreamObserver<Msg> out) { lobby.add(out, session()); }

    Msg controlLobbyClients(Fields req) {
        switch (req.i(1)) {
            case DELETE_CLIENT:
                if (clients.remove(req.s(2)) == null) return new Msg().put(1, 1);
                break;
            case DESTROY_LOBBY:
                lobbyStatus = LOBBY_DESTROYED;
                break;
            default:
                lobbyStatus = LOBBY_CREATED;
        }
        pushLobby();
        return new Msg().put(1, 0);
    }

    /** Six digits, no leading zero: the app reads the lookup reply with its quotes stripped, so "012345" would be an octal number. */
    private void newInviteCode() {
        inviteCode = Integer.toString(100_000 + pc.random.nextInt(900_000));
        inviteExpiry = System.currentTimeMillis() / 1000 + 3600;
    }

    private Msg invite() { return new Msg().put(1, inviteCode).put(2, inviteExpiry).put(3, inviteExpiry); }

    private Msg session() {
        java.util.List<Msg> list = new java.util.ArrayList<>();
        for (Map.Entry<String, Object[]> c : clients.entrySet()) {
            Object[] v = c.getValue();
            list.add(new Msg().put(1, c.getKey()).put(3, v[1]).put(4, v[0]).put(7, !(Boolean) v[2]).put(10, 1).put(11, "127.0.0.1")
                    .put(12, v[3]).put(13, v[4]));
        }
        return new Msg().put(1, inviteCode).put(2, inviteExpiry).put(3, lobbyStatus).put(5, streamQuality).put(6, list);
    }

    void pushLobby() { lobby.push(session()); }
}
