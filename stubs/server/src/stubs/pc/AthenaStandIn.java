// Stand-in for the PC-side AthenaService (usage data): keeps the strings the app sends.
package stubs.pc;

import java.util.List;
import java.util.concurrent.CopyOnWriteArrayList;

import stubs.pc.Wire.Fields;
import stubs.pc.Wire.Msg;

final class AthenaStandIn extends PcStandIn.Service {
    final List<String> received = new CopyOnWriteArrayList<>();

    AthenaStandIn(PcStandIn pc) { super(pc); }

    @Override
    String grpcClass() { return "app.model.AthenaGrpc"; }

    Msg sendGenericString(Fields req) {
        received.add(req.s(2));
        return new Msg();
    }
}
