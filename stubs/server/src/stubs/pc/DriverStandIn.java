// Stand-in for the PC-side DriverService: the PC's driver version, an available update (looked for
// only when the request asks for the check, field 1), and an install that makes the latest version
// the current one.
package stubs.pc;

import stubs.pc.Wire.Fields;
import stubs.pc.Wire.Msg;

final class DriverStandIn extends PcStandIn.Service {
    static final String LATEST = "23.11.1";
    String current = "23.10.1";
    boolean lastInstallOk = true;

    DriverStandIn(PcStandIn pc) { super(pc); }

    @Override
    String grpcClass() { return "app.model.DriverGrpc"; }

    synchronized Msg getDriverInfo(Fields req) {
        boolean update = req.b(1) && !current.equals(LATEST);
        return new Msg().put(1, update).put(2, true).put(3, false).put(4, true).put(5, current).put(6, 1)
                .put(7, update ? LATEST : "").put(8, 1).put(11, lastInstallOk);
    }

    /** Installs the latest driver; with it already installed only a forced install (field 3) succeeds. */
    synchronized Msg setUpdateDriver(Fields req) {
        lastInstallOk = !current.equals(LATEST) || req.b(3);
        current = LATEST;
        return new Msg().put(1, lastInstallOk);
    }
}
