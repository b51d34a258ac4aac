// Stand-in for the PC-side PerformanceMonitorService: the PC's system info and metrics, whose
// values move over time, streamed at the sampling interval the app asks for.
package stubs.pc;

import io.grpc.stub.ServerCallStreamObserver;
import io.grpc.stub.StreamObserver;

import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.ScheduledFuture;
import java.util.concurrent.TimeUnit;

import stubs.pc.Wire.Fields;
import stubs.pc.Wire.Msg;

final class PerformanceStandIn extends PcStandIn.Service {
    static final int BDF = 768;
    /** MetricType number, minimum, maximum, period in seconds. */
    static final int[][] METRICS = {{1, 0, 100, 20}, {2, 0, 100, 60}, {3, 500, 2500, 15}, {4, 100, 1000, 30}, {5, 0, 100, 10},
            {6, 0, 100, 40}, {7, 0, 3000, 25}, {8, 30, 90, 50}, {9, 30, 144, 12}, {12, 10, 250, 18}};

    volatile int interval = 1000;
    /** The sampling interval of the last query, as the app sent it. */
    volatile int samplingInterval;
    volatile List<Long> requested = List.of();

    PerformanceStandIn(PcStandIn pc) { super(pc); }

    @Override
    String grpcClass() { return "app.model.PerformanceGrpc"; }

    Msg getAvailableMetrics(Fields req) {
        Msg gpu = new Msg().put(1, BDF).put(2, "GPU-0").put(3, "Stand-in Graphics").put(4, "Stand-in Graphics").put(7, "73BF")
                .put(8, "C1").put(11, true);
        Msg system = new Msg().put(1, "Stand-in CPU 8-Core").put(2, 32f).put(3, List.of(gpu)).put(4, "Windows 10").put(5, true).put(6, true);
        List<Msg> metrics = new ArrayList<>();
        for (int[] m : METRICS) metrics.add(metric(m, false));
        return new Msg().put(1, system).put(2, metrics).put(3, 0);
    }

    void getMetrics(Fields req, StreamObserver<Msg> out) {
        query(req);
        ScheduledFuture<?>[] task = new ScheduledFuture<?>[1];
        Runnable send = new Runnable() {
            @Override public void run() {
                if (((ServerCallStreamObserver<Msg>) out).isCancelled()) return;
                List<Msg> captured = new ArrayList<>();
                for (int[] m : METRICS) if (requested.isEmpty() || requested.contains((long) m[0])) captured.add(metric(m, true));
                synchronized (out) {
                    out.onNext(new Msg().put(1, 0).put(2, System.currentTimeMillis()).put(3, captured));
                }
                task[0] = pc.timer.schedule(this, interval, TimeUnit.MILLISECONDS);
            }
        };
        ((ServerCallStreamObserver<Msg>) out).setOnCancelHandler(() -> { if (task[0] != null) task[0].cancel(false); });
        task[0] = pc.timer.schedule(send, 0, TimeUnit.MILLISECONDS);
    }

    Msg updateMetricsQuery(Fields req) {
        query(req);
        return new Msg().put(1, 0);
    }

    private void query(Fields req) {
        samplingInterval = req.i(2);
        if (req.i(2) > 0) interval = Math.max(100, req.i(2));
        List<Long> ids = new ArrayList<>();
        for (Fields m : req.ms(4)) ids.add(m.l(1));
        requested = ids;
    }

    /** Current value of a metric: a slow wave between its bounds. */
    float value(int type) {
        for (int[] m : METRICS) {
            if (m[0] == type) {
                double t = (System.currentTimeMillis() - pc.startMillis) / 1000.0;
                return (float) (m[1] + (m[2] - m[1]) * (0.5 + 0.4 * Math.sin(2 * Math.PI * t / m[3])));
            }
        }
        return 0;
    }

    private Msg metric(int[] m, boolean withValue) {
        Msg metric = new Msg().put(1, m[0]).put(2, BDF).put(3, "GPU-0").put(6, (float) m[2]).put(8, (float) m[1]);
        return withValue ? metric.put(4, value(m[0])) : metric;
    }
}
