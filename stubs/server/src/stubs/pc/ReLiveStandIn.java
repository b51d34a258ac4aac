// Stand-in for the PC-side ReLiveService: recording/streaming state changed by commands (record,
// instant replay, GIF, screenshot, stream, scenes, hotkeys), the gallery folder (list, images,
// delete, upload, download in chunks), sharing, social log-in and live-stream chats.
package stubs.pc;

import io.grpc.stub.StreamObserver;

import java.awt.Color;
import java.awt.image.BufferedImage;
import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.nio.file.Files;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.List;
import java.util.Locale;
import java.util.Map;
import java.util.Set;
import java.util.concurrent.ConcurrentHashMap;
import java.util.concurrent.TimeUnit;

import javax.imageio.ImageIO;

import stubs.pc.Wire.Fields;
import stubs.pc.Wire.Msg;

final class ReLiveStandIn extends PcStandIn.Service {
    static final int IMAGE = 1, VIDEO_RECORD = 2, VIDEO_INSTANT_REPLAY = 3, GIF = 5;
    static final int LIST_CHANGED = 1, JOB_RUNNING = 3, JOB_COMPLETED = 4, JOB_ERROR = 6, LOGIN_SUCCESS = 1;
    static final int UPLOAD_BEGIN = 0, UPLOAD_ONGOING = 1, UPLOAD_END = 4, UPLOAD_SUCCESS = 1, CHUNK = 256 * 1024;
    volatile int[] offered = {1, 2, 3};
    static final List<String> SCENES = List.of("Game", "Desktop", "Camera");

    // recording state
    boolean reliveEnabled = true, recording, streaming, instantReplay, instantGif, desktopRecording, inGameReplay,
            camera, microphone, pushToTalk, chatting;
    long recordStart, streamStart;
    int streamTarget = 1, instantReplayDuration = 30, gifDuration = 5, gifQuality = 1, inGameReplayDuration = 15, display = 1;
    String scene = SCENES.get(0);
    volatile List<Long> lastHotkeys = new ArrayList<>();
    final Set<Integer> loggedIn = ConcurrentHashMap.newKeySet();
    final List<Msg> chats = new ArrayList<>();
    /** The last ShareGalleryItem request (file path 1, share info 2). */
    volatile Fields lastShare;
    /** Gallery paths being "transcoded" for download, with the time the transcode began. */
    final Map<String, Long> transcodes = new ConcurrentHashMap<>();
    final Set<String> cancelledUploads = ConcurrentHashMap.newKeySet();
    private final PcStandIn.Subscribers states = new PcStandIn.Subscribers();
    private final PcStandIn.Subscribers galleryEvents = new PcStandIn.Subscribers();
    private final PcStandIn.Subscribers chatStreams = new PcStandIn.Subscribers();

    ReLiveStandIn(PcStandIn pc) {
        super(pc);
        pc.timer.scheduleAtFixedRate(this::tick, 1, 1, TimeUnit.SECONDS);
    }

    @Override
    String grpcClass() { return "app.model.ReLiveServiceGrpc"; }

    Msg whatIsSupported(Fields req) {
        return new Msg().put(1, true).put(2, true).put(3, true).put(4, true).put(5, true).put(6, true).put(7, true).put(8, false);
    }

    void getReLiveState(Fields req, StreamObserver<Msg> out) { states.add(out, state()); }

    synchronized Msg reLiveCommand(Fields req) {
        String file = "";
        int error = 0;
        switch (req.i(2)) {
            case 1: recording = true; recordStart = now(); break;
            case 2: if (recording) file = newMedia("Recording", ".mp4"); recording = false; break;
            case 3: case 4: case 29:
                streaming = req.i(2) == 3 || (req.i(2) == 29 && !streaming);
                streamStart = now();
                break;
            case 5: file = newMedia("Screenshot", ".png"); break;
            case 6: case 7: instantReplay = req.i(2) == 6; break;
            case 8: if (instantReplay) file = newMedia("InstantReplay", ".mp4"); else error = 1; break;
            case 9: case 10: reliveEnabled = req.i(2) == 9; break;
            case 11: streamTarget = req.i(3); break;
            case 12: instantReplayDuration = req.i(4); break;
            case 13: case 14: instantGif = req.i(2) == 13; break;
            case 15: if (instantGif) file = newMedia("InstantGif", ".gif"); else error = 1; break;
            case 16: gifDuration = req.i(4); break;
            case 17: gifQuality = req.i(5); break;
            case 18: case 19: desktopRecording = req.i(2) == 18; break;
            case 20: case 21: inGameReplay = req.i(2) == 20; break;
            case 22: if (inGameReplay) file = newMedia("InGameReplay", ".mp4"); else error = 1; break;
            case 23: case 24: camera = req.i(2) == 23; break;
            case 25: case 26: microphone = req.i(2) == 25; break;
            case 27: case 28: pushToTalk = req.i(2) == 27; break;
            case 30: display = display % 2 + 1; break;
            case 31: if (SCENES.contains(req.s(6))) scene = req.s(6); else error = 1; break;
            case 32:
                List<Long> keys = new ArrayList<>();
                for (Fields key : req.ms(7)) keys.add(key.l(1));
                lastHotkeys = keys;
                break;
            case 33: inGameReplayDuration = req.i(4); break;
            default: error = 1;
        }
        states.push(state());
        return new Msg().put(1, error).put(2, file);
    }

    Msg listGalleryItems(Fields req) {
        List<Msg> items = new ArrayList<>();
        SimpleDateFormat date = new SimpleDateFormat("E MMM dd HH:mm:ss yyyy", Locale.ENGLISH);
        for (File f : pc.files(pc.gallery)) {
            int type = type(f.getName());
            items.add(new Msg().put(1, type).put(2, f.getName()).put(3, date.format(new Date(f.lastModified())))
                    .put(4, type == IMAGE ? 0 : 10).put(5, true).put(9, 1920).put(10, 1080));
        }
        return new Msg().put(1, 0).put(2, items);
    }

    Msg deleteGalleryItems(Fields req) {
        List<Boolean> done = new ArrayList<>();
        for (String path : req.ss(1)) done.add(file(path).delete());
        galleryChanged("");
        return new Msg().put(1, done.contains(false) ? 1 : 0).put(2, done);
    }

    Msg getGalleryImage(Fields req) {
        File f = file(req.s(1));
        if (!f.isFile()) return new Msg().put(1, 1);
        return new Msg().put(1, 0).put(2, type(f.getName()) == IMAGE ? PcStandIn.read(f) : png(f.getName().hashCode(), 160, 90));
    }

    void shareGalleryItem(Fields req, StreamObserver<Msg> out) {
        lastShare = req;
        int network = req.m(2).i(1);
        if (!file(req.s(1)).isFile() || !loggedIn.contains(network)) {
            out.onNext(new Msg().put(1, 1).put(2, now()).put(3, JOB_ERROR));
        } else {
            out.onNext(new Msg().put(1, 0).put(2, now()).put(3, JOB_RUNNING).put(5, 50));
            out.onNext(new Msg().put(1, 0).put(2, now()).put(3, JOB_COMPLETED).put(5, 100)
                    .put(6, "https://share.standin/" + network + "/" + file(req.s(1)).getName()));
        }
        out.onCompleted();
    }

    Msg logInSocialNetwork(Fields req) {
        loggedIn.add(req.i(2));
        states.push(state());
        return new Msg().put(1, 0).put(2, req.s(3)).put(3, LOGIN_SUCCESS);
    }

    void getGalleryUpdatedEvent(Fields req, StreamObserver<Msg> out) { galleryEvents.add(out, null); }

    synchronized Msg startChat(Fields req) { chatting = true; return new Msg().put(1, 0); }

    synchronized Msg stopChat(Fields req) { chatting = false; return new Msg().put(1, 0); }

    synchronized void getChats(Fields req, StreamObserver<Msg> out) { chatStreams.add(out, new Msg().put(1, new ArrayList<>(chats))); }

    Msg getWeiboLive(Fields req) {
        return loggedIn.isEmpty() ? new Msg() : new Msg().put(1, "weibo-" + PcStandIn.NAME).put(2, "1").put(3, "room-1");
    }

    synchronized Msg vttGalleryItem(Fields req) {
        File f = file(req.s(1));
        if (!f.isFile()) return new Msg().put(1, 1);
        transcodes.put(f.getName(), now());
        return new Msg().put(1, 0).put(2, f.getName()).put(3, (int) f.length()).put(4, UPLOAD_ONGOING);
    }

    Msg vttProgress(Fields req) {
        Long start = transcodes.get(req.s(1));
        int progress = start == null ? 0 : (int) Math.min(100, (now() - start) * 50 / 1000 + 1);
        return new Msg().put(1, req.s(1)).put(2, progress);
    }

    /** Download of a gallery file to the phone: BEGIN gives the size, each ONGOING the chunk from the offset the phone holds. */
    Msg uploadVttFile(Fields req) {
        File f = file(req.s(1));
        if (!f.isFile()) return new Msg().put(1, req.i(2)).put(2, UPLOAD_END).put(5, req.s(1));
        byte[] data = PcStandIn.read(f);
        long offset = Math.max(0, req.l(4));
        if (req.i(3) == UPLOAD_BEGIN) return new Msg().put(1, req.i(2)).put(2, UPLOAD_BEGIN).put(3, data.length).put(5, f.getName());
        if (offset >= data.length) return new Msg().put(1, req.i(2)).put(2, UPLOAD_END).put(3, data.length).put(5, f.getName());
        byte[] chunk = java.util.Arrays.copyOfRange(data, (int) offset, (int) Math.min(data.length, offset + CHUNK));
        return new Msg().put(1, req.i(2)).put(2, UPLOAD_ONGOING).put(3, chunk.length).put(4, List.of(chunk)).put(5, f.getName());
    }

    /** Upload from the phone into the gallery folder: first the file name, then chunks of its data. */
    StreamObserver<Fields> uploadMediaFiles(StreamObserver<Msg> out) {
        return new StreamObserver<Fields>() {
            String name;
            boolean replace;
            final ByteArrayOutputStream data = new ByteArrayOutputStream();

            @Override public void onNext(Fields req) {
                if (req.has(1)) {
                    name = file(req.m(1).s(1)).getName();
                    replace = req.m(1).b(2);
                    cancelledUploads.remove(name);
                } else {
                    data.writeBytes(req.m(2).bytes(1));
                }
            }

            @Override public void onError(Throwable t) {}

            @Override public void onCompleted() {
                File f = file(name == null ? "upload" : name);
                if (name != null && !cancelledUploads.remove(name)) {
                    for (int i = 1; f.exists() && !replace; i++) f = file(i + "_" + name);
                    try (FileOutputStream o = new FileOutputStream(f)) {
                        data.writeTo(o);
                    } catch (IOException e) {
                        out.onError(e);
                        return;
                    }
                    galleryChanged(f.getName());
                }
                out.onNext(new Msg().put(1, f.getName()).put(2, UPLOAD_SUCCESS));
                out.onCompleted();
            }
        };
    }

    Msg cancelUploadMedia(Fields req) {
        cancelledUploads.add(file(req.s(1)).getName());
        return new Msg().put(1, "cancelled");
    }

    synchronized Msg getSceneInfo(Fields req) { return new Msg().put(1, scenes()).put(2, 0); }

    private Msg scenes() { return new Msg().put(1, scene).put(2, SCENES); }

    synchronized Msg state() {
        List<Msg> networks = new ArrayList<>();
        for (int n : offered) {
            networks.add(new Msg().put(1, n).put(2, loggedIn.contains(n)).put(3, loggedIn.contains(n) ? "standin-user" : "")
                    .put(4, true).put(5, true).put(6, true));
        }
        int streamSeconds = streaming ? (int) ((now() - streamStart) / 1000) : 0;
        return new Msg().put(1, 0).put(2, now()).put(3, true).put(4, reliveEnabled).put(5, recording).put(6, streaming)
                .put(7, instantReplay).put(8, streaming ? 6000 : 0).put(9, streamSeconds / 10).put(10, streamSeconds / 30)
                .put(11, desktopRecording).put(12, streamTarget).put(13, instantReplayDuration).put(14, networks)
                .put(15, streamSeconds).put(16, recording ? (int) ((now() - recordStart) / 1000) : 0).put(17, instantGif)
                .put(18, gifDuration).put(19, gifQuality).put(20, inGameReplay).put(21, camera).put(22, microphone)
                .put(23, pushToTalk).put(24, "Display " + display).put(25, scenes()).put(26, inGameReplayDuration);
    }

    /** Once a second: durations move while recording or streaming, and viewers chat while the chat is on. */
    private synchronized void tick() {
        if (!recording && !streaming) return;
        if (streaming && chatting && (now() - streamStart) / 1000 % 5 == 4) {
            Msg chat = new Msg().put(1, "viewer" + chats.size()).put(2, "Nice play #" + (chats.size() + 1)).put(3, "#FF8800");
            chats.add(chat);
            chatStreams.push(new Msg().put(1, List.of(chat)));
        }
        states.push(state());
    }

    private String newMedia(String kind, String ext) {
        File f = file(kind + "_" + new SimpleDateFormat("yyyyMMdd_HHmmss_SSS").format(new Date()) + ext);
        try {
            Files.write(f.toPath(), ext.equals(".png") ? png(f.getName().hashCode(), 320, 180) : ("stand-in " + kind).getBytes());
        } catch (IOException e) {
            return "";
        }
        pc.afterReply(() -> galleryChanged(f.getName()));
        return f.getName();
    }

    private void galleryChanged(String path) {
        galleryEvents.push(new Msg().put(1, 0).put(2, now()).put(3, LIST_CHANGED).put(4, path));
    }

    File file(String path) { return pc.gallery.resolve(new File(path.replace('\\', '/')).getName()).toFile(); }

    static int type(String name) {
        String n = name.toLowerCase(Locale.ROOT);
        if (n.endsWith(".gif")) return GIF;
        if (n.endsWith(".png") || n.endsWith(".jpg") || n.endsWith(".jpeg")) return IMAGE;
        return n.startsWith("instantreplay") ? VIDEO_INSTANT_REPLAY : VIDEO_RECORD;
    }

    /** A plain one-colour PNG. */
    static byte[] png(int seed, int w, int h) {
        BufferedImage img = new BufferedImage(w, h, BufferedImage.TYPE_INT_RGB);
        java.awt.Graphics2D g = img.createGraphics();
        g.setColor(new Color(Color.HSBtoRGB((seed & 0xff) / 255f, 0.5f, 0.8f)));
        g.fillRect(0, 0, w, h);
        g.dispose();
        ByteArrayOutputStream out = new ByteArrayOutputStream();
        try {
            ImageIO.write(img, "png", out);
        } catch (IOException e) {
            throw new java.io.UncheckedIOException(e);
        }
        return out.toByteArray();
    }

    static long now() { return System.currentTimeMillis(); }
}
