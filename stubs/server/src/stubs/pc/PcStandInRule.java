// Starts the stand-in for the PC-side server in-process for a test: free ports on 127.0.0.1,
// PIN 1234, gallery and programs copied from stubs/server/pc into a fresh temporary folder.
package stubs.pc;

import java.io.IOException;
import java.nio.file.Files;
import java.nio.file.Path;
import java.util.stream.Stream;

import org.junit.rules.ExternalResource;

public class PcStandInRule extends ExternalResource {
    public static final String PIN = "1234";
    private PcStandIn pc;
    private Path dir;

    @Override
    protected void before() throws Throwable {
        dir = Files.createTempDirectory("pc-standin");
        copy(PcStandIn.HOME.resolve("pc"), dir);
        pc = new PcStandIn(PIN, PcStandIn.freePort(), PcStandIn.freePort(), dir.resolve("gallery"), dir.resolve("programs")).start();
    }

    @Override
    protected void after() {
        pc.close();
        try (Stream<Path> files = Files.walk(dir)) {
            files.sorted((a, b) -> b.compareTo(a)).forEach(p -> p.toFile().delete());
        } catch (IOException ignored) {
        }
    }

    public PcStandIn pc() { return pc; }

    /** gRPC (TLS) and UDP discovery port. */
    public int port() { return pc.port; }

    /** The program that the streaming session streams (empty or null: the desktop). */
    public String sessionProgram() { synchronized (pc.remoteGaming) { return pc.remoteGaming.sessionProgram; } }

    /** The sampling interval of the app's last metrics query. */
    public int samplingInterval() { return pc.performance.samplingInterval; }

    /** ReLive: whether the PC is recording now. */
    public boolean recording() { return pc.relive.recording; }

    /** Voice commands: the PC's volume level (0..100). */
    public int volume() { synchronized (pc.voice) { return pc.voice.volume; } }

    /** ReLive: the social networks (SocialNetwork numbers) the PC reports it can stream to; default 1, 2, 3. */
    public void supportedNetworks(int... numbers) { pc.relive.offered = numbers; }

    /** ReLive: the key values of the last SHORTCUT_KEYS command. */
    public java.util.List<Long> lastHotkeys() { return pc.relive.lastHotkeys; }

    /** ReLive: the title of the last ShareGalleryItem (ShareInfo field 3), or null before any share. */
    public String lastShareTitle() { return pc.relive.lastShare == null ? null : pc.relive.lastShare.m(2).s(3); }

    /** HTTPS port: the value for the app's link.host setting is "127.0.0.1:" + httpsPort(). */
    public int httpsPort() { return pc.httpsPort; }

    /** The latest app version the release info names (default: the app's own). */
    public void latestAppVersion(String version) { pc.web.latestVersion = version; }

    /** The PC's current 6-digit invite code. */
    public String inviteCode() { return pc.connection.inviteCode; }

    /** From now on another phone holds the PC, so a PIN log-in has to take it over. */
    public void holdByAnotherPhone() { pc.connection.held = true; }

    /** The phone holding the PC agrees (or not) to give it up. */
    public void primaryAnswers(boolean agreed) { pc.connection.primaryAnswers(agreed); }

    /** WattMan: whether the tuning agreement was accepted. */
    public boolean tuningAgreed() { synchronized (pc.wattman) { return pc.wattman.agreed; } }

    /** WattMan: an applied ("committed") or pending value, e.g. "status/8" or "profile/<bdf>"; -1 when unset. */
    public int tuningValue(String key, boolean applied) {
        synchronized (pc.wattman) { return (applied ? pc.wattman.committed : pc.wattman.pending).getOrDefault(key, -1); }
    }

    public Path gallery() { return pc.gallery; }

    public Path programs() { return pc.programs; }

    /** Usage-data strings the app sent (AthenaService SendGenericString), oldest first. */
    public java.util.List<String> usageData() { return pc.athena.received; }

    /** The PC's current driver version (changed by a successful install). */
    public String driverVersion() { return pc.driver.current; }

    private static void copy(Path from, Path to) throws IOException {
        try (Stream<Path> files = Files.walk(from)) {
            for (Path p : (Iterable<Path>) files::iterator) {
                Path target = to.resolve(from.relativize(p).toString());
                if (Files.isDirectory(p)) Files.createDirectories(target);
                else Files.copy(p, target);
            }
        }
    }
}
