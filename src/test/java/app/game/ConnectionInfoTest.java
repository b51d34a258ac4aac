/*
 * Checks how ConnectionInfo decides whether two PC entries are the same connection, and how it
 * formats a driver version string. All entries come from one helper and differ only in hostname,
 * address and remote flag.
 */
package app.game;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class ConnectionInfoTest {
    /**
     * The other constructor values are fixed, so only hostname, address and the remote flag vary
     * between compared entries.
     */
    private static ConnectionInfo pc(String hostname, String ip, boolean remote) {
        ConnectionInfo info = new ConnectionInfo("PC", hostname, "key", "1234");
        info.setIpAddress(ip);
        info.setRemote(remote);
        return info;
    }

    @Test
    public void aLocalPcIsKnownByHostnameARemoteOneByAddress() {
        assertTrue(ConnectionInfo.isSameConnection(pc("Desk", "10.0.0.2", false), pc("desk", "10.0.0.9", false)));
        assertFalse(ConnectionInfo.isSameConnection(pc("desk", "10.0.0.2", true), pc("desk", "10.0.0.9", true)));
        assertTrue(ConnectionInfo.isSameConnection(pc("desk", "10.0.0.2", true), pc("other", "10.0.0.2", true)));
    }

    @Test
    public void driverVersionShowsMinorPartsOnlyWhenSet() {
        ConnectionInfo info = pc("desk", "10.0.0.2", false);
        info.setDriverVersion("23101102");
        assertEquals("23.10.11.2", info.getFormattedDriverVersion());
        info.setDriverVersion("23100000");
        assertEquals("23.10", info.getFormattedDriverVersion());
        info.setDriverVersion("2310ab00");
        assertEquals("22.40", info.getFormattedDriverVersion());
    }
}
