// Stand-in for the PC-side MarketingService: the banners the PC offers and their details.
package stubs.pc;

import java.util.ArrayList;
import java.util.List;

import stubs.pc.Wire.Fields;
import stubs.pc.Wire.Msg;

final class MarketingStandIn extends PcStandIn.Service {
    static final String[][] BANNERS = {{"driver-23-11", "New driver 23.11.1", "https://banners.standin/driver"},
            {"link-tips", "Stream your games to the phone", "https://banners.standin/tips"}};

    MarketingStandIn(PcStandIn pc) { super(pc); }

    @Override
    String grpcClass() { return "app.model.MarketingServiceGrpc"; }

    Msg getAvailableBanners(Fields req) {
        List<Msg> list = new ArrayList<>();
        for (String[] b : BANNERS) list.add(banner(b));
        return new Msg().put(1, list);
    }

    Msg getBannerInfo(Fields req) {
        for (String[] b : BANNERS) if (b[0].equals(req.s(1))) return new Msg().put(1, banner(b));
        return new Msg();
    }

    private static Msg banner(String[] b) {
        return new Msg().put(1, b[0]).put(2, b[1]).put(3, b[2]).put(4, ReLiveStandIn.png(b[0].hashCode(), 64, 32));
    }
}
