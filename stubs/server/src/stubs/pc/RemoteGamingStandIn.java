// Stand-in for the PC-side RemoteGamingService: the PC's programs and icons from its programs
// folder (one image file a program, named after it), the streaming session, what is playing,
// stream settings, mouse/keyboard and the session chat.
package stubs.pc;

import io.grpc.stub.StreamObserver;

import java.io.File;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.List;
import java.util.Locale;

import stubs.pc.Wire.Fields;
import stubs.pc.Wire.Msg;

final class RemoteGamingStandIn extends PcStandIn.Service {
    static final int PROGRAM_GAME = 0, PROGRAM_APPLICATION = 1, REMOTE_GAMING = 1;

    String sessionProgram;
    /** The program that the last session naming one launched; it runs on after its session ends. */
    String runningProgram;
    int sessionType;
    String streamingPass;
    long nextMessageId = 1;
    private final PcStandIn.Subscribers states = new PcStandIn.Subscribers();
    private final PcStandIn.Subscribers nowPlaying = new PcStandIn.Subscribers();
    private final PcStandIn.Subscribers chat = new PcStandIn.Subscribers();

    RemoteGamingStandIn(PcStandIn pc) { super(pc); }

    @Override
    String grpcClass() { return "app.model.RemoteGamingServiceGrpc"; }

    void getRemoteProgramList(Fields req, StreamObserver<Msg> out) {
        List<Msg> list = new ArrayList<>();
        for (File f : pc.files(pc.programs)) list.add(program(f));
        out.onNext(new Msg().put(1, 0).put(2, list));
        out.onCompleted();
    }

    Msg getRemoteGameIcon(Fields req) {
        File f = find(req.s(1));
        return f == null ? new Msg().put(1, 1) : new Msg().put(1, 0).put(2, PcStandIn.read(f));
    }

    synchronized Msg createRemoteStreamingSession(Fields req) {
        if (!req.s(2).isEmpty() && find(req.s(2)) == null) return new Msg().put(1, 1);
        // a remote-gaming session with no program streams the one that is running (the desktop when none is)
        sessionProgram = req.s(2).isEmpty() && req.i(1) == REMOTE_GAMING ? runningProgram : req.s(2);
        if (!req.s(2).isEmpty()) runningProgram = req.s(2);
        sessionType = req.i(1);
        streamingPass = pc.newToken().substring(0, 16);
        pc.afterReply(this::push);
        return new Msg().put(1, 0).put(2, streamingPass);
    }

    synchronized Msg endRemoteStreamingSession(Fields req) {
        int error = streamingPass == null ? 1 : 0;
        sessionProgram = null;
        streamingPass = null;
        if (error == 0) push();
        return new Msg().put(1, error);
    }

    synchronized void getRemoteStreamingState(Fields req, StreamObserver<Msg> out) { states.add(out, streamingState()); }

    synchronized void getNowPlayingProgram(Fields req, StreamObserver<Msg> out) { nowPlaying.add(out, playing()); }

    synchronized Msg sendChatMessage(Fields req) {
        Object[] me = pc.connection.clients.get(PcStandIn.caller());
        chat.push(new Msg().put(1, List.of(new Msg().put(1, nextMessageId++).put(2, req.s(1)).put(3, System.currentTimeMillis())
                .put(4, req.i(2)).put(5, me == null ? req.s(3) : me[0]).put(6, PcStandIn.caller()))));
        return new Msg().put(1, 0);
    }

    void subscribeChatInfo(Fields req, StreamObserver<Msg> out) { chat.add(out, null); }

    Msg updateStreamInfo(Fields req) {
        // the lobby is pushed when the quality changes (the app answers each push with its own)
        if (java.util.Arrays.equals(pc.connection.streamQuality, req.bytes(2))) return new Msg().put(1, 0);
        pc.connection.streamQuality = req.bytes(2);
        pc.connection.pushLobby();
        return new Msg().put(1, 0);
    }

    Msg setMouseAndKeyboard(Fields req) {
        Object[] client = pc.connection.clients.get(req.s(1));
        if (client == null) return new Msg().put(1, 1);
        client[3] = req.b(2);
        client[4] = req.b(3);
        pc.connection.pushLobby();
        return new Msg().put(1, 0);
    }

    private Msg streamingState() {
        return new Msg().put(1, true).put(2, true).put(3, true).put(4, true).put(5, streamingPass != null).put(6, 0).put(7, 1)
                .put(8, sessionProgram == null ? "" : title(sessionProgram)).put(9, 1).put(10, sessionType).put(11, false);
    }

    private Msg playing() {
        File f = runningProgram == null ? null : find(runningProgram);
        if (f == null) return new Msg().put(1, 0).put(2, false);
        Fields p = Fields.parse(program(f).toByteArray());
        Msg running = new Msg().put(1, p.s(1)).put(2, p.s(2)).put(3, p.s(3)).put(4, PcStandIn.read(f)).put(5, p.i(4));
        return new Msg().put(1, 0).put(2, true).put(3, running);
    }

    private void push() {
        states.push(streamingState());
        nowPlaying.push(playing());
    }

    private Msg program(File f) {
        String name = title(f.getName());
        return new Msg().put(1, f.getName()).put(2, name)
                .put(3, new SimpleDateFormat("E MMM dd HH:mm:ss yyyy", Locale.ENGLISH).format(new Date(f.lastModified())))
                .put(4, name.toLowerCase(Locale.ROOT).contains("app") ? PROGRAM_APPLICATION : PROGRAM_GAME);
    }

    private File find(String guid) {
        for (File f : pc.files(pc.programs)) if (f.getName().equals(guid)) return f;
        return null;
    }

    private static String title(String file) {
        int dot = file.lastIndexOf('.');
        return (dot > 0 ? file.substring(0, dot) : file).replace('_', ' ');
    }
}
