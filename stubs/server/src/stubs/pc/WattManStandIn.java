// Stand-in for the PC-side WattManService (GPU tuning): feature toggles and performance
// profiles that set calls change as pending changes, Apply keeps and Discard drops; tuning
// readings streamed at the listening interval.
package stubs.pc;

import io.grpc.stub.ServerCallStreamObserver;
import io.grpc.stub.StreamObserver;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.concurrent.ScheduledFuture;
import java.util.concurrent.TimeUnit;

import stubs.pc.Wire.Fields;
import stubs.pc.Wire.Msg;

final class WattManStandIn extends PcStandIn.Service {
    static final int BDF = PerformanceStandIn.BDF, OD8 = 4;
    static final String[] PROFILES = {"Default", "Quiet", "Balanced", "Rage"};
    static final List<Integer> TUNING_CONTROLS = List.of(8, 9, 10, 11, 13);

    boolean agreed;
    int interval = 1000;
    List<Long> listening = List.of();
    /** Committed and pending values: "status/<option>" -> 0/1, "profile/<bdf>" -> profile index. */
    Map<String, Integer> committed = new HashMap<>(), pending = new HashMap<>();

    WattManStandIn(PcStandIn pc) { super(pc); }

    @Override
    String grpcClass() { return "app.model.WattManServiceGrpc"; }

    Msg whatIsSupported(Fields req) { return new Msg().put(1, true).put(2, true).put(3, true).put(4, true).put(5, true); }

    synchronized Msg isAgreed(Fields req) { return new Msg().put(1, agreed); }

    synchronized Msg agree(Fields req) { agreed = true; return new Msg().put(1, true); }

    Msg getEULA(Fields req) { return new Msg().put(1, "Stand-in tuning agreement: changes apply to the stand-in PC only."); }

    Msg getWattManSupportMetrics(Fields req) {
        List<Msg> metrics = new ArrayList<>();
        for (int type = 1; type <= 6; type++) metrics.add(new Msg().put(1, BDF).put(2, true).put(3, type).put(4, "GPU-0").put(5, OD8));
        return new Msg().put(1, metrics);
    }

    Msg getVegaBDFs(Fields req) { return new Msg(); }

    Msg getPresetSupportedBDFs(Fields req) { return new Msg().put(1, List.of(BDF)); }

    synchronized Msg getStatusByType(Fields req) {
        return new Msg().put(1, pending.getOrDefault("status/" + req.i(2), 0) == 1).put(2, req.i(1) == BDF);
    }

    /** A tuning control (manual 8, automatic 9-11 and 13) switched on ends the one before it, as the PC holds one at a time. */
    synchronized Msg toggleStatusByType(Fields req) {
        if (req.i(1) == BDF) {
            int on = 1 - pending.getOrDefault("status/" + req.i(2), 0);
            pending.put("status/" + req.i(2), on);
            if (on == 1 && TUNING_CONTROLS.contains(req.i(2)))
                for (int control : TUNING_CONTROLS) if (control != req.i(2)) pending.remove("status/" + control);
        }
        return getStatusByType(req);
    }

    void startListeningWattManMetric(Fields req, StreamObserver<Msg> out) {
        ScheduledFuture<?>[] task = new ScheduledFuture<?>[1];
        Runnable send = new Runnable() {
            @Override public void run() {
                if (((ServerCallStreamObserver<Msg>) out).isCancelled()) return;
                synchronized (out) {
                    out.onNext(readings());
                }
                task[0] = pc.timer.schedule(this, interval, TimeUnit.MILLISECONDS);
            }
        };
        ((ServerCallStreamObserver<Msg>) out).setOnCancelHandler(() -> { if (task[0] != null) task[0].cancel(false); });
        task[0] = pc.timer.schedule(send, 0, TimeUnit.MILLISECONDS);
    }

    Msg updateListeningWattManMetric(Fields req) { return new Msg().put(1, req.i(1) == BDF ? 0 : 1); }

    synchronized Msg setListeningInterval(Fields req) {
        interval = Math.max(100, req.i(1));
        return new Msg().put(1, true);
    }

    synchronized Msg setListeningMetrics(Fields req) {
        listening = req.ls(1);
        return new Msg().put(1, true);
    }

    Msg getPerformanceProfiles(Fields req) { return new Msg().put(1, profiles()); }

    Msg getPerformanceProfilesByBdf(Fields req) { return req.i(1) == BDF ? new Msg().put(1, profiles()) : new Msg(); }

    synchronized Msg getPerformanceProfile(Fields req) { return new Msg().put(1, profile(pending.getOrDefault("profile/" + req.i(1), 0))); }

    synchronized Msg setPerformanceProfile(Fields req) {
        int type = req.m(2).i(2);
        if (req.i(1) != BDF || type < 0 || type >= PROFILES.length) return new Msg().put(1, false);
        pending.put("profile/" + req.i(1), type);
        return new Msg().put(1, true);
    }

    Msg setRSXTuning(Fields req) { return new Msg().put(1, true); }

    void startListeningAOUStatus(Fields req, StreamObserver<Msg> out) { out.onNext(new Msg().put(1, 0)); }

    synchronized Msg apply(Fields req) {
        committed = new HashMap<>(pending);
        return new Msg().put(1, 0);
    }

    synchronized Msg discard(Fields req) {
        pending = new HashMap<>(committed);
        return new Msg().put(1, 0);
    }

    synchronized Msg hasChange(Fields req) { return new Msg().put(1, !pending.equals(committed)); }

    /** Readings: clock, memory clock, fan, temperature follow the monitor; a manual tuning adds 5%. */
    private synchronized Msg readings() {
        float boost = pending.getOrDefault("status/8", 0) == 1 ? 1.05f : 1f;
        int[][] map = {{1, 3}, {2, 4}, {3, 7}, {4, 8}};
        List<Msg> list = new ArrayList<>();
        for (int[] m : map) {
            if (listening.isEmpty() || listening.contains((long) m[0])) list.add(new Msg().put(1, m[0]).put(2, (int) (pc.performance.value(m[1]) * boost)));
        }
        return new Msg().put(1, 0).put(2, list);
    }

    private static List<Msg> profiles() {
        List<Msg> list = new ArrayList<>();
        for (int i = 0; i < PROFILES.length; i++) list.add(profile(i));
        return list;
    }

    private static Msg profile(int i) { return new Msg().put(1, PROFILES[i]).put(2, i); }
}
