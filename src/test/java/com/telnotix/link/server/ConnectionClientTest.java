package com.telnotix.link.server;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;

import app.game.SettingsStore;
import app.game.VisibilityFlags;
import app.util.ConnectionStore;
import app.util.ReviewStatus;
import com.telnotix.link.server.GrpcConnectionService.ConnectionError;
import com.telnotix.link.server.ServerStatusManager.ConnectionStatus;
import java.util.concurrent.TimeUnit;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import stubs.pc.PcStandIn;
import stubs.pc.PcStandInRule;

/** Connecting: PIN log-in, services list, the connection streams, a refused PIN and a dropped server. */
@RunWith(RobolectricTestRunner.class)
public class ConnectionClientTest extends StandInSession {
    @Test
    public void pinConnectsAndStoresTheToken() throws Exception {
        assertEquals(ConnectionStatus.CONNECTION_STATUS_CONNECTED, connect(PcStandInRule.PIN));
        assertNotNull(ConnectionStore.getAccessToken(PcStandIn.NAME));
        assertTrue(VisibilityFlags.instance.isPowerVisible());
        assertTrue(GrpcConnectionService.getInstance().isConnected());
    }

    @Test
    public void subscribedUsageMessagesGoToAthena() throws Exception {
        SettingsStore.getInstance().setAthenaSubscribeStatus(ReviewStatus.SUBSCRIBED);
        try {
            assertEquals(ConnectionStatus.CONNECTION_STATUS_CONNECTED, connect(PcStandInRule.PIN));
            assertNotNull(AthenaService.getInstance().sendGenericString("Settings#Test"));
        } finally {
            SettingsStore.getInstance().setAthenaSubscribeStatus(ReviewStatus.NOT_REVIEWED);
        }
    }

    @Test
    public void refusedPinIsReported() throws Exception {
        assertEquals(ConnectionStatus.CONNECTION_STATUS_NOT_CONNECTED, connect("9999"));
        assertEquals(ConnectionError.RADEONMOBILE_ERRORS_SERVER_INVALID_PIN, ServerStatusManager.getInstance().getLastError());
    }

    @Test
    public void droppedServerEndsTheSession() throws Exception {
        assertEquals(ConnectionStatus.CONNECTION_STATUS_CONNECTED, connect(PcStandInRule.PIN));
        standIn.pc().close();
        assertEquals(ConnectionStatus.CONNECTION_STATUS_NOT_CONNECTED, statuses.poll(30, TimeUnit.SECONDS));
        await(() -> ServerStatusManager.getInstance().getDevice() == null);
        assertFalse(ServerStatusManager.getInstance().isConnected());
    }
}
