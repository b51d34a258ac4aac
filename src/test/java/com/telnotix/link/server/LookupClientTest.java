package com.telnotix.link.server;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import app.game.ConnectionInfo;
import app.util.Endpoints;
import com.telnotix.link.server.ServerStatusManager.ConnectionStatus;
import java.util.List;
import java.util.concurrent.CopyOnWriteArrayList;
import java.util.concurrent.TimeUnit;
import javax.net.ssl.HttpsURLConnection;
import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import stubs.pc.PcStandIn;
import stubs.pc.PcStandInRule;

/** Finding the PC: invite-code lookup over HTTPS (link.host points the URL at the stand-in), a guest log-in with the code, and the LAN verify reply. */
@RunWith(RobolectricTestRunner.class)
public class LookupClientTest extends StandInSession {
    @After
    public void clearAddress() {
        System.clearProperty(Endpoints.PROPERTY);
    }

    @Test
    public void inviteCodeFindsThePcAndLogsInAsGuest() throws Exception {
        assertEquals(ConnectionStatus.CONNECTION_STATUS_CONNECTED, connect(PcStandInRule.PIN));
        GrpcConnectionService connection = GrpcConnectionService.getInstance();
        List<String> codes = new CopyOnWriteArrayList<>();
        connection.addInviteListener((subscribe, code, expiry) -> codes.add(code));
        connection.refreshInviteInfo(true);
        await(() -> codes.contains(connection.getDeviceInfo().getUniqueId()));
        String code = connection.getDeviceInfo().getUniqueId();

        System.setProperty(Endpoints.PROPERTY, "127.0.0.1:" + standIn.httpsPort());
        HttpsURLConnection.setDefaultSSLSocketFactory(PcStandIn.clientSslContext().getSocketFactory());
        ConnectionInfo pc = ServerListFinder.INSTANCE.FindActiveServerViaCode_blocking(code);
        assertEquals(PcStandIn.NAME, pc.getDisplayName());
        assertEquals(Integer.toString(standIn.port()), pc.getConnectionKey());

        ServerStatusManager.getInstance().reset();
        ServerStatusManager.getInstance().addStatusListener(statuses::add);
        pc.setPort(2);
        ServerStatusManager.getInstance().connectDevice(pc, null, true, "guest");
        assertEquals(ConnectionStatus.CONNECTION_STATUS_CONNECTED, statuses.poll(20, TimeUnit.SECONDS));
        assertTrue(GrpcConnectionService.getInstance().isRemoteConnection());
    }

    @Test
    public void lanVerifyReplyNamesThePc() {
        ConnectionInfo found = null;
        // the app waits 500 ms for the reply; a busy test machine may miss the first one
        for (int i = 0; i < 3 && (found == null || found.hasNoDisplayName()); i++) {
            found = ServerDiscovery2.INSTANCE.VerifyThisServer(new ConnectionInfo("", "127.0.0.1", Integer.toString(standIn.port()), ""), false);
        }
        assertEquals(PcStandIn.NAME, found.getDisplayName());
    }
}
