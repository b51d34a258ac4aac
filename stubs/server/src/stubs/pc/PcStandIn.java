// Stand-in for the PC-side server the app connects to: the gRPC services of app.model's *Grpc
// classes over TLS (its own certificate, trusted by the app through res/raw/amdlink), the HTTPS
// invite-code, server-status and release-info services, and the LAN discovery reply (UDP), all on
// 127.0.0.1. State lives in memory; the gallery and the program list come from folders.
// Start: stubs/server/start.sh [pin=1234] [port=58888] [httpsPort=58443] [gallery=DIR] [programs=DIR]
package stubs.pc;

import io.grpc.Context;
import io.grpc.Contexts;
import io.grpc.Metadata;
import io.grpc.MethodDescriptor;
import io.grpc.Server;
import io.grpc.ServerCall;
import io.grpc.ServerCallHandler;
import io.grpc.ServerInterceptor;
import io.grpc.ServerInterceptors;
import io.grpc.ServerServiceDefinition;
import io.grpc.Status;
import io.grpc.StatusRuntimeException;
import io.grpc.TlsServerCredentials;
import io.grpc.okhttp.OkHttpServerBuilder;
import io.grpc.stub.ServerCallStreamObserver;
import io.grpc.stub.ServerCalls;
import io.grpc.stub.StreamObserver;

import java.io.File;
import java.io.FileInputStream;
import java.io.InputStream;
import java.lang.reflect.InvocationTargetException;
import java.lang.reflect.Method;
import java.lang.reflect.Modifier;
import java.net.InetSocketAddress;
import java.net.ServerSocket;
import java.nio.file.Files;
import java.nio.file.Path;
import java.nio.file.Paths;
import java.security.KeyStore;
import java.security.SecureRandom;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.TreeMap;
import java.util.concurrent.ConcurrentHashMap;
import java.util.concurrent.CopyOnWriteArrayList;
import java.util.concurrent.Executors;
import java.util.concurrent.ScheduledExecutorService;
import java.util.concurrent.TimeUnit;

import javax.net.ssl.KeyManagerFactory;
import javax.net.ssl.SSLContext;
import javax.net.ssl.TrustManagerFactory;

import stubs.pc.Wire.Fields;
import stubs.pc.Wire.Msg;

public final class PcStandIn implements AutoCloseable {
    public static final Path HOME = Paths.get(System.getProperty("standin.home", "stubs/server"));
    public static final String NAME = "standin-pc";
    static final Context.Key<String> CALLER = Context.key("caller");
    static final Metadata.Key<String> TOKEN = Metadata.Key.of("accesstoken", Metadata.ASCII_STRING_MARSHALLER);
    static final int API_VERSION = 137;
    static final String DRIVER_VERSION = "2310";
    /** A PC answers a call first and tells of what it did a moment later. */
    private static final long PUSH_AFTER_REPLY_MILLIS = 500;
    private static final char[] PASSWORD = "standin".toCharArray();

    final String pin;
    final int port;
    final int httpsPort;
    final Path gallery;
    final Path programs;
    final ScheduledExecutorService timer = Executors.newScheduledThreadPool(2, r -> {
        Thread t = new Thread(r, "pc-standin");
        t.setDaemon(true);
        return t;
    });
    final long startMillis = System.currentTimeMillis();
    final SecureRandom random = new SecureRandom();
    /** Access tokens handed out by OpenConnection, with the client id (field 1 of the request) they went to. */
    final Map<String, String> tokens = new ConcurrentHashMap<>();
    final ConnectionStandIn connection = new ConnectionStandIn(this);
    final ReLiveStandIn relive = new ReLiveStandIn(this);
    final PerformanceStandIn performance = new PerformanceStandIn(this);
    final DriverStandIn driver = new DriverStandIn(this);
    final AthenaStandIn athena = new AthenaStandIn(this);
    final WattManStandIn wattman = new WattManStandIn(this);
    final VoiceCommandStandIn voice = new VoiceCommandStandIn(this);
    final RemoteGamingStandIn remoteGaming = new RemoteGamingStandIn(this);
    private final List<Service> services = List.of(connection, relive, remoteGaming, performance,
            wattman, driver, athena, new MarketingStandIn(this),
            voice);
    private Server server;
    WebStandIn web;

    public PcStandIn(String pin, int port, int httpsPort, Path gallery, Path programs) {
        this.pin = pin;
        this.port = port;
        this.httpsPort = httpsPort;
        this.gallery = gallery;
        this.programs = programs;
    }

    public static void main(String[] args) throws Exception {
        Map<String, String> options = new HashMap<>();
        for (String arg : args) options.put(arg.substring(0, arg.indexOf('=')), arg.substring(arg.indexOf('=') + 1));
        PcStandIn pc = new PcStandIn(options.getOrDefault("pin", "1234"), Integer.parseInt(options.getOrDefault("port", "58888")),
                Integer.parseInt(options.getOrDefault("httpsPort", "58443")), Paths.get(options.getOrDefault("gallery", HOME + "/pc/gallery")),
                Paths.get(options.getOrDefault("programs", HOME + "/pc/programs"))).start();
        System.out.println("PC stand-in " + NAME + " on 127.0.0.1: gRPC+UDP " + pc.port + ", HTTPS " + pc.httpsPort + ", PIN " + pc.pin);
        pc.server.awaitTermination();
    }

    public static int freePort() throws Exception {
        try (ServerSocket s = new ServerSocket(0, 1, java.net.InetAddress.getLoopbackAddress())) {
            return s.getLocalPort();
        }
    }

    public PcStandIn start() throws Exception {
        KeyStore keys = KeyStore.getInstance("PKCS12");
        try (InputStream in = new FileInputStream(HOME.resolve("tls/standin.p12").toFile())) {
            keys.load(in, PASSWORD);
        }
        KeyManagerFactory kmf = KeyManagerFactory.getInstance(KeyManagerFactory.getDefaultAlgorithm());
        kmf.init(keys, PASSWORD);
        OkHttpServerBuilder builder = OkHttpServerBuilder.forPort(new InetSocketAddress("127.0.0.1", port),
                TlsServerCredentials.newBuilder().keyManager(kmf.getKeyManagers()).build());
        for (Service s : services) {
            try {
                builder.addService(ServerInterceptors.intercept(bind(s), auth));
            } catch (ClassNotFoundException e) {
                System.err.println("PC stand-in: " + s.grpcClass() + " is not in the build, its service is left out");
            }
        }
        server = builder.build().start();
        SSLContext ssl = SSLContext.getInstance("TLS");
        ssl.init(kmf.getKeyManagers(), null, null);
        web = new WebStandIn(this, ssl).start();
        return this;
    }

    @Override
    public void close() {
        if (web != null) web.close();
        web = null;
        if (server != null) server.shutdownNow();
        timer.shutdownNow();
    }

    /** An SSL context that trusts the stand-in's certificate (for HTTPS clients in tests). */
    public static SSLContext clientSslContext() throws Exception {
        KeyStore trust = KeyStore.getInstance(KeyStore.getDefaultType());
        trust.load(null, null);
        try (InputStream in = new FileInputStream(HOME.resolve("tls/standin.crt").toFile())) {
            trust.setCertificateEntry("standin", java.security.cert.CertificateFactory.getInstance("X.509").generateCertificate(in));
        }
        TrustManagerFactory tmf = TrustManagerFactory.getInstance(TrustManagerFactory.getDefaultAlgorithm());
        tmf.init(trust);
        SSLContext ssl = SSLContext.getInstance("TLS");
        ssl.init(null, tmf.getTrustManagers(), null);
        return ssl;
    }

    /** Runs a push a moment after the call being answered, so its reply goes first. */
    void afterReply(Runnable push) { timer.schedule(push, PUSH_AFTER_REPLY_MILLIS, TimeUnit.MILLISECONDS); }

    String newToken() {
        StringBuilder sb = new StringBuilder();
        for (int i = 0; i < 64; i++) sb.append(Integer.toHexString(random.nextInt(16)));
        return sb.toString();
    }

    List<File> files(Path dir) {
        File[] list = dir.toFile().listFiles(File::isFile);
        List<File> out = new ArrayList<>(list == null ? List.of() : List.of(list));
        out.sort((x, y) -> x.getName().compareTo(y.getName()));
        return out;
    }

    static byte[] read(File f) {
        try {
            return Files.readAllBytes(f.toPath());
        } catch (Exception e) {
            return new byte[0];
        }
    }

    /** Every call but OpenConnection must carry an access token OpenConnection handed out. */
    private final ServerInterceptor auth = new ServerInterceptor() {
        @Override
        public <Q, R> ServerCall.Listener<Q> interceptCall(ServerCall<Q, R> call, Metadata headers, ServerCallHandler<Q, R> next) {
            String token = headers.get(TOKEN);
            if (!"OpenConnection".equals(call.getMethodDescriptor().getBareMethodName()) && (token == null || !tokens.containsKey(token))) {
                call.close(Status.UNAUTHENTICATED.withDescription("no valid access token"), new Metadata());
                return new ServerCall.Listener<Q>() {};
            }
            return Contexts.interceptCall(Context.current().withValue(CALLER, token), call, headers, next);
        }
    };

    /** The access token of the call being served. */
    static String caller() { return orElse(CALLER.get(), ""); }

    /** A service of the stand-in: its handlers are methods named after the RPCs of one app.model *Grpc class. */
    abstract static class Service {
        final PcStandIn pc;

        Service(PcStandIn pc) { this.pc = pc; }

        abstract String grpcClass();
    }

    /** Observers of one server stream; a push goes to those still open. */
    static final class Subscribers {
        private final List<StreamObserver<Msg>> list = new CopyOnWriteArrayList<>();

        synchronized void add(StreamObserver<Msg> out, Msg first) {
            list.add(out);
            ((ServerCallStreamObserver<Msg>) out).setOnCancelHandler(() -> list.remove(out));
            if (first != null) out.onNext(first);
        }

        synchronized void push(Msg m) {
            for (StreamObserver<Msg> out : list) {
                try {
                    out.onNext(m);
                } catch (RuntimeException e) {
                    list.remove(out);
                }
            }
        }
    }

    /** Binds each method descriptor of the service's app.model *Grpc class to the handler of the same name. */
    @SuppressWarnings("unchecked")
    private static ServerServiceDefinition bind(Service svc) throws Exception {
        Map<String, MethodDescriptor<?, ?>> descriptors = new TreeMap<>();
        for (Method m : Class.forName(svc.grpcClass()).getMethods()) {
            if (Modifier.isStatic(m.getModifiers()) && m.getParameterCount() == 0 && m.getReturnType() == MethodDescriptor.class) {
                MethodDescriptor<?, ?> d = (MethodDescriptor<?, ?>) m.invoke(null);
                descriptors.putIfAbsent(d.getFullMethodName(), d);
            }
        }
        ServerServiceDefinition.Builder def = ServerServiceDefinition.builder(
                MethodDescriptor.extractFullServiceName(descriptors.keySet().iterator().next()));
        for (MethodDescriptor<?, ?> d : descriptors.values()) {
            MethodDescriptor<Fields, Msg> raw = d.toBuilder(Wire.REQUEST, Wire.REPLY).build();
            String name = Character.toLowerCase(raw.getBareMethodName().charAt(0)) + raw.getBareMethodName().substring(1);
            Method h = null;
            for (Method m : svc.getClass().getDeclaredMethods()) if (m.getName().equals(name)) h = m;
            final Method handler = h;
            switch (raw.getType()) {
                case UNARY:
                    def.addMethod(raw, ServerCalls.asyncUnaryCall((req, out) -> {
                        try {
                            out.onNext(handler == null ? new Msg() : (Msg) invoke(handler, svc, req));
                            out.onCompleted();
                        } catch (StatusRuntimeException e) {
                            out.onError(e);
                        }
                    }));
                    break;
                case SERVER_STREAMING:
                    def.addMethod(raw, ServerCalls.asyncServerStreamingCall((req, out) -> {
                        if (handler == null) out.onCompleted();
                        else invoke(handler, svc, req, out);
                    }));
                    break;
                case CLIENT_STREAMING:
                    def.addMethod(raw, ServerCalls.asyncClientStreamingCall(out -> (StreamObserver<Fields>) invoke(handler, svc, out)));
                    break;
                default:
                    def.addMethod(raw, ServerCalls.asyncBidiStreamingCall(out -> (StreamObserver<Fields>) invoke(handler, svc, out)));
            }
        }
        return def.build();
    }

    private static Object invoke(Method m, Object target, Object... args) {
        try {
            m.setAccessible(true);
            return m.invoke(target, args);
        } catch (InvocationTargetException e) {
            if (e.getCause() instanceof RuntimeException) throw (RuntimeException) e.getCause();
            throw new IllegalStateException(e.getCause());
        } catch (IllegalAccessException e) {
            throw new IllegalStateException(e);
        }
    }

    static StatusRuntimeException error(int code) {
        return Status.UNKNOWN.withDescription(Integer.toString(code)).asRuntimeException();
    }

    static <T> T orElse(T value, T other) { return value != null ? value : other; }
}
