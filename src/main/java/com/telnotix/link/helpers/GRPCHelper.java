/*
 * Keeps one process-wide gRPC session with a remote PC and exposes its services to the app through
 * asynchronous callbacks. A connect call first builds mChannel, either plaintext or TLS using a
 * certificate bundled as a raw resource. connectDevice then sends a pin or a stored token; on
 * success it stores the token, creates every service stub with an accesstoken header, subscribes
 * to connection status, starts a 2.5 s heartbeat and, on newer servers, asks which services exist,
 * and it reports onInit only after the available metrics arrive. The stub fields, connectionResp
 * and mCurrentConnection are the shared session state, and disconnectInternal clears them when the
 * server ends the session, a call fails with a connection-level status, or a disconnect finishes.
 * Metric responses feed a per-metric history and running FPS figures, and most results fan out to
 * listener lists on a small thread pool, while most request methods start a call and return at
 * once.
 */
package com.telnotix.link.helpers;

import proto.AthenaGrpc;
import proto.ConnectionGrpc;
import proto.DriverGrpc;
import proto.MiningGrpc;
import proto.Metrics;
import proto.PerformanceGrpc;
import proto.ReLiveGrpc;
import proto.RemoteGamingGrpc;
import proto.VoiceGrpc;
import proto.WattManGrpc;

import android.content.Context;
import android.content.SharedPreferences;
import android.net.SSLCertificateSocketFactory;
import android.os.Build;
import android.os.Environment;
import android.os.Handler;
import android.os.HandlerThread;
import android.text.TextUtils;
import android.util.Log;

import com.telnotix.link.R;
import com.telnotix.link.RSApp;
import com.telnotix.link.activities.WelcomeActivity;
import com.telnotix.link.data.ConnectionInfo;
import com.telnotix.link.data.Service;
import com.telnotix.link.driver.DriverInfoHelper;
import com.telnotix.link.utils.DensityUtils;
import com.google.protobuf.ByteString;

import io.grpc.CallOptions;
import io.grpc.ClientCall;
import io.grpc.ManagedChannel;
import io.grpc.ManagedChannelBuilder;
import io.grpc.Metadata;
import io.grpc.Status;
import io.grpc.StatusException;
import io.grpc.StatusRuntimeException;
import io.grpc.okhttp.OkHttpChannelBuilder;
import io.grpc.stub.ClientCalls;
import io.grpc.stub.MetadataUtils;
import io.grpc.stub.StreamObserver;

import java.io.File;
import java.io.FileNotFoundException;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.lang.reflect.Method;
import java.security.InvalidKeyException;
import java.security.KeyManagementException;
import java.security.KeyStore;
import java.security.KeyStoreException;
import java.security.NoSuchAlgorithmException;
import java.security.NoSuchProviderException;
import java.security.SignatureException;
import java.security.cert.Certificate;
import java.security.cert.CertificateException;
import java.security.cert.CertificateFactory;
import java.security.cert.X509Certificate;
import java.text.NumberFormat;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.concurrent.CountDownLatch;
import java.util.concurrent.LinkedBlockingQueue;
import java.util.concurrent.ThreadPoolExecutor;
import java.util.concurrent.TimeUnit;

import javax.net.ssl.SSLContext;
import javax.net.ssl.SSLException;
import javax.net.ssl.SSLSocketFactory;
import javax.net.ssl.TrustManager;
import javax.net.ssl.TrustManagerFactory;
import javax.net.ssl.X509TrustManager;

/**
 * An enum with one constant is the JVM-guaranteed single instance, so every screen shares the same
 * channel, stubs, history and listener lists through INSTANCE; all fields below are per-instance
 * state of that constant.
 */
public enum GRPCHelper {
    INSTANCE;

    /**
     * Window length in minutes, because addToHistory compares it against 60*1000 milliseconds per
     * unit; it stays 0 until setHistoryDuration runs, which makes trimming start almost at once.
     */
    private int historyDuration;
    /**
     * Wall-clock millis of the last initHistory; addToHistory only starts dropping old samples
     * once historyDuration minutes have passed since this moment.
     */
    private long historySetTimestamp;
    /**
     * Created without headers in connectDevice for the Connect exchange, then replaced in
     * initServices by a copy carrying the accesstoken header; disconnectInternal leaves it set, so
     * closeServerConnection still finds a stub afterwards.
     */
    private ConnectionGrpc.ConnectionStub connectionServiceStub;
    private PerformanceGrpc.PerformanceStub performanceServiceStub;
    private ReLiveGrpc.ReLiveStub reLiveServiceStub;
    private AthenaGrpc.AthenaStub athenaServiceStub;
    private WattManGrpc.WattManStub m_wattmanServiceStub;
    private DriverGrpc.DriverStub mDriverServiceStub;
    private RemoteGamingGrpc.RemoteGamingStub remoteGamingServiceStub;
    private VoiceGrpc.VoiceStub voiceCommandServiceStub;
    /**
     * Single slot, told once per GetServices response after the Service.Current flags have been
     * set; null is allowed and is checked before use.
     */
    private OnAvailableServiceListener mAvailableServiceListener;
    /**
     * Filled by the GetAvailableMetrics reply inside connectDevice before listener.onInit runs;
     * getGPUInfo, getSystemInfo and subscribeToMetricsData dereference it, so they need a finished
     * connect.
     */
    private Metrics.AvailableMetrics availableMetrics;
    /**
     * Replaced by each init variant; connectDevice and initServices build their stubs from
     * whichever channel is current when they run.
     */
    private ManagedChannel mChannel;
    /**
     * Null means no session: the Athena senders and executeVoiceCommand test it first. It is set
     * in the Connect onNext and cleared by disconnectInternal and by a completed Disconnect call.
     */
    private Metrics.ConnectionResponse connectionResp;
    /**
     * Latest Mining listen call, kept so Mining_StopListening can cancel it; each Mining_Listen
     * overwrites it, so only the newest listen can be cancelled this way.
     */
    ClientCall<Metrics.MiningRequest, Metrics.MiningResponse> call;
    private MiningGrpc.MiningStub m_miningServiceStub;
    private Metrics.MiningRequest m_miningInfoRequest;
    private Metrics.MiningResponse m_miningInfoResponse;
    private Metrics.MiningStatusResponse m_miningstatusResponse;

    private List<Metrics.WattManCurrentValue> mListCurrentMetric;
    private int mResetErrorCode;
    private List<Metrics.SupportMetric> mSupportMetricResult;
    private List<Integer> mVegaBdfs;
    private Metrics.WattManBoolResponse m_WattMan_IsSupported;
    /**
     * With an unbounded LinkedBlockingQueue a ThreadPoolExecutor never grows past its core size,
     * so at most two tasks run at once and the rest wait; two notifier tasks can therefore run
     * side by side, and callbacks for consecutive responses are not guaranteed to arrive in order.
     */
    ThreadPoolExecutor executor = new ThreadPoolExecutor(2, 10, 5, TimeUnit.SECONDS,
            new LinkedBlockingQueue<Runnable>());

    /**
     * Per-metric sample lists keyed by MetricsMapHelper.getName, newest first; updateHistory and
     * initHistory change them only while holding this map's lock, but the getters hand out the
     * live map and lists without copying.
     */
    private HashMap<String, ArrayList<Metrics.GpuMetric>> history = new HashMap<String, ArrayList<Metrics.GpuMetric>>();
    /**
     * Largest sample seen per metric name, by MetricsMapHelper.getValueFloat; only initHistory
     * clears it, so trimming old samples from history never lowers these maxima.
     */
    private HashMap<String, Metrics.GpuMetric> historyMaxVals = new HashMap<String, Metrics.GpuMetric>();
    /**
     * Stays -1 until the first metrics response arrives, then keeps the time of that first record;
     * initHistory does not reset it.
     */
    long histTimestam = -1;
    private int num = 0;
    /**
     * An empty ConnectionInfo means not connected; connect and disconnect replace the object
     * rather than change it, so code that holds a reference keeps seeing the old connection.
     */
    public ConnectionInfo mCurrentConnection = new ConnectionInfo();
    /**
     * Serial id given to each voice command, counting up from 0 and never reset, including across
     * reconnects.
     */
    private int commandSerialId = 0;
    public void setOnAvailableServiceListener(OnAvailableServiceListener service) {
        mAvailableServiceListener = service;
    }

    String s_string_Result;
    /**
     * addConncetionStatusListener drops duplicates, and notifyDisconnectListeners iterates under
     * this list's lock on the executor; add and remove themselves take no lock.
     */
    ArrayList<ConnectionStatusListener> connectionStatusListener = new ArrayList<ConnectionStatusListener>();
    ArrayList<AvailableMetricsResponseListener> availableMetricsResponseListeners = new ArrayList<AvailableMetricsResponseListener>();
    /**
     * avgFPS is an exponential moving average fed by updateFPSdata; minFPS starts at
     * Float.MAX_VALUE so the first accepted sample always replaces it, and clearFPSdata restores
     * all four values.
     */
    float avgFPS = 0;
    float minFPS = Float.MAX_VALUE;
    float maxFPS = 0;
    /**
     * Number of FPS samples accepted since the last clearFPSdata; the first one seeds avgFPS
     * directly instead of blending.
     */
    int cntFPS = 0;
    ArrayList<MetricsResponseListener> metricsResponseListeners = new ArrayList<MetricsResponseListener>();
    ArrayList<UpdateMetricsResponseListener> updateMetricsResponseListeners = new ArrayList<UpdateMetricsResponseListener>();
    ArrayList<ReLiveStateListener> reLiveStateListeners = new ArrayList<ReLiveStateListener>();
    ArrayList<OnGalleryUpdateListener> galleryUpdateListeners = new ArrayList<OnGalleryUpdateListener>();
    ArrayList<OnWattManValueListener> mOnWattManValueListeners = new ArrayList<OnWattManValueListener>();
    ArrayList<OnApplyDiscardListener> onApplyDiscardListeners = new ArrayList<OnApplyDiscardListener>();

    /**
     * Only checks that a TLSv1.2 SSLContext can be obtained: the instance is not kept, and
     * NoSuchAlgorithmException is printed rather than thrown, so the init variants carry on either
     * way.
     */
    public static void initializeSSLContext(Context mContext){
        try {
            SSLContext.getInstance("TLSv1.2");
        } catch (NoSuchAlgorithmException e) {
            e.printStackTrace();
        }
    }

    /**
     * Returns the connection name, or "" when mCurrentConnection is empty; isConnected relies on
     * that empty string.
     */
    public String getConnectedDevice() {
        return mCurrentConnection.isEmpty() ? "" : mCurrentConnection.getName();
    }

    /**
     * Connected means the current connection has a non-empty name; it says nothing about whether
     * the channel is still reachable.
     */
    public boolean isConnected() {
        return !TextUtils.isEmpty(getConnectedDevice());
    }

    /**
     * Sends a key/value pair on the athena stub only while a valid session exists and the server
     * API number is at most 132; higher API numbers drop the call silently. The reply is ignored
     * and errors are only printed.
     */
    public void SetGenericAthenaInfoAsString(String name, String info){
        if (connectionResp == null) return;
        if (!connectionResp.isValid()) return;
        if (132 >= connectionResp.getServerApi()) {
            Metrics.AthenaInfo request = Metrics.AthenaInfo.newBuilder()
                    .setKey(name)
                    .setValue(info)
                    .build();

            athenaServiceStub.send(request, new StreamObserver<Metrics.Empty>() {
                @Override
                public void onNext(Metrics.Empty response) {
                }

                @Override
                public void onError(Throwable t) {
                    t.printStackTrace();
                }

                @Override
                public void onCompleted() {
                }
            });
        }
    }

    /**
     * Reports a viewed news item; an empty or null id sends nothing, and a null title becomes ""
     * because protobuf builder setters reject null.
     */
    public void athenaNewsItemViewed(String id, String title, Metrics.SocialNetwork network) {
        if (connectionResp == null) return;
        if (!connectionResp.isValid()) return;

        if (!TextUtils.isEmpty(id)) {
            if (title == null) title = "";
            Metrics.NewsViewedRequest request = Metrics.NewsViewedRequest.newBuilder()
                    .setId(id)
                    .setSource(title)
                    .setNetwork(network)
                    .build();

            athenaServiceStub.send(request, new StreamObserver<Metrics.Empty>() {
                @Override
                public void onNext(Metrics.Empty response) {
                }

                @Override
                public void onError(Throwable t) {
                    t.printStackTrace();
                }

                @Override
                public void onCompleted() {
                }
            });
        }
    }

    /**
     * Unlike athenaNewsItemViewed, a null id is sent as "" instead of being skipped, and title
     * goes to setSource unchanged, so it must be non-null or the protobuf builder throws.
     */
    public void athenaNewsItemShared(String id, String title, Metrics.SocialNetwork network) {
        if (connectionResp == null) return;
        if (!connectionResp.isValid()) return;

        if (id == null) id = "";
        Metrics.NewsSharedRequest request = Metrics.NewsSharedRequest.newBuilder()
                .setId(id)
                .setSource(title)
                .setNetwork(network)
                .build();

        athenaServiceStub.send(request, new StreamObserver<Metrics.Empty>() {
            @Override
            public void onNext(Metrics.Empty response) {
            }

            @Override
            public void onError(Throwable t) {
                t.printStackTrace();
            }

            @Override
            public void onCompleted() {
            }
        });
    }

    /**
     * value goes straight to the builder, so it must be non-null; the call is fire-and-forget like
     * the other athena senders.
     */
    public void sendGenericString(Metrics.GenericStringRequest.GenericStringType stringType, String value){
        if (connectionResp == null) return;
        if (!connectionResp.isValid()) return;

        Metrics.GenericStringRequest request = Metrics.GenericStringRequest.newBuilder()
                .setType(stringType)
                .setValue(value)
                .build();

        athenaServiceStub.send(request, new StreamObserver<Metrics.Empty>() {
            @Override
            public void onNext(Metrics.Empty response) {
            }

            @Override
            public void onError(Throwable t) {
                t.printStackTrace();
            }

            @Override
            public void onCompleted() {
            }
        });
    }

    /**
     * Sends the same AthenaInfo message as SetGenericAthenaInfoAsString but without the server API
     * limit, so it goes out on any valid session.
     */
    public void notificationViewed(String key, String value){
        if (connectionResp == null) return;
        if (!connectionResp.isValid()) return;

        Metrics.AthenaInfo request = Metrics.AthenaInfo.newBuilder()
                .setKey(key)
                .setValue(value)
                .build();

        athenaServiceStub.send(request, new StreamObserver<Metrics.Empty>() {
            @Override
            public void onNext(Metrics.Empty response) {
            }

            @Override
            public void onError(Throwable t) {
                t.printStackTrace();
            }

            @Override
            public void onCompleted() {
            }
        });
    }

    /**
     * Returns the last Connect reply, or null when there is no session.
     */
    public Metrics.ConnectionResponse getConnectionInfo(){
        return connectionResp;
    }

    /**
     * The timestamp is reset before the lock is taken, and both maps are cleared under the history
     * lock so updateHistory never sees one cleared and the other not.
     */
    public void initHistory() {
        historySetTimestamp = System.currentTimeMillis();
        synchronized (history) {
            history.clear();
            historyMaxVals.clear();
        }
    }

    /**
     * duration is in minutes. 60*1000*duration is int arithmetic, so values up to 35791 fit and
     * larger ones overflow; existing history is discarded so the new window starts empty.
     */
    public void setHistoryDuration(int duration) {
        historyDuration = duration;
        initHistory();
    }

    /**
     * Both getters read availableMetrics without a null check, so they throw NullPointerException
     * until a connect has received the available metrics.
     */
    public List<Metrics.GpuInfo> getGPUInfo(){
        return availableMetrics.getSystemInfo().getGpuInfoList();
    }

    public Metrics.SystemInfo getSystemInfo(){
        return availableMetrics.getSystemInfo();
    }

    public float getFPSavg(){
        return avgFPS;
    }
    /**
     * Returns Float.MAX_VALUE until an FPS sample with a non-negative value arrives, and again
     * after clearFPSdata.
     */
    public float getFPSmin(){
        return minFPS;
    }
    public float getFPSmax(){
        return maxFPS;
    }

    /**
     * onInit reports a finished connect; when the requested target equals the current connection
     * both onInit and alreadyConnected are called, with no network traffic; onError carries any
     * failure from channel building or the Connect call.
     */
    public interface InitListener {
        public void onInit();
        public void onError(Throwable e);
        void alreadyConnected();
    }

    /**
     * Builds a plaintext channel to serverName:port with the default ManagedChannelBuilder on the
     * executor; ip is only stored in the resulting ConnectionInfo. A bad port string throws
     * NumberFormatException inside the try and is reported through onError.
     */
    public void initNoSSL(String serverName, String ip, String pincode, String port, InitListener listener) {
        executor.execute(new Runnable() {
            @Override
            public void run() {
            try {
                mChannel = ManagedChannelBuilder.forAddress(serverName, Integer.parseInt(port)).usePlaintext(true).build();
            } catch (Exception e) {
                e.printStackTrace();
                listener.onError(e);
                return;
            }
            connectDevice(serverName, ip, pincode, port, listener);
            }
        });
    }

    /**
     * Three outcomes: same target reports success at once, an unreachable ip reports onError on
     * the calling thread, and otherwise the TLS channel is built on the executor and connectDevice
     * runs there.
     */
    public void init(String serverName, String ip, String pincode, String port, InitListener listener) {
        if (!mCurrentConnection.isEmpty() && mCurrentConnection.equals(serverName, ip, port)) {
            listener.onInit();
            listener.alreadyConnected();
        }else if(!DensityUtils.isReachable(ip)){
            Log.d("GRPCHelper Init ", "IP NOT Reached - " + ip);
            String message = String.format("%s", RSApp.a().getString(R.string.ip_not_reachable));
            listener.onError(new Throwable(message));
        }else{
            executor.execute(new Runnable() {
                @Override
                public void run() {
                    try {
                        initializeSSLContext(RSApp.a());
                        // The socket goes to ip while overrideAuthority makes serverName the call
                        // authority; the socket factory comes from the bundled raw certificate
                        // with h2 offered over ALPN.
                        mChannel = OkHttpChannelBuilder.forAddress(ip, Integer.parseInt(port))
                                .overrideAuthority(serverName)
                                .usePlaintext(true)
                                .sslSocketFactory(getSslCertificateSocketFactory(getInputStream(), "alpn"))
                                .build();
                    } catch (SSLException e) {
                        e.printStackTrace();
                        listener.onError(e);
                        return;
                    } catch (FileNotFoundException e) {
                        e.printStackTrace();
                        listener.onError(e);
                        return;
                    } catch (Exception e) {
                        e.printStackTrace();
                        listener.onError(e);
                        return;
                    }
                    // Reached only when the channel was built; each catch above returns after
                    // onError, so connectDevice never runs with a half-built channel.
                    connectDevice(serverName, ip, pincode, port, listener);
                }
            });
        }
    }

    /**
     * Same TLS channel as init but resolved from serverName instead of ip, with neither the
     * same-target nor the reachability check here; connectDevice still performs the same-target
     * check.
     */
    public void initSSL_NoIP(String serverName, String ip, String pincode, String port, InitListener listener) {
        executor.execute(new Runnable() {
            @Override
            public void run() {
                try {
                    initializeSSLContext(RSApp.a());
                    mChannel = OkHttpChannelBuilder.forAddress(serverName, Integer.parseInt(port))
                            .usePlaintext(true)
                            .sslSocketFactory(getSslCertificateSocketFactory(getInputStream(), "alpn"))
                            .build();
                } catch (SSLException e) {
                    e.printStackTrace();
                    listener.onError(e);
                    return;
                } catch (FileNotFoundException e) {
                    e.printStackTrace();
                    listener.onError(e);
                    return;
                } catch (Exception e) {
                    e.printStackTrace();
                    listener.onError(e);
                    return;
                }
                connectDevice(serverName, ip, pincode, port, listener);
            }
        });
    }

    /**
     * Builds a socket factory whose trust store holds only the bundled certificate under the alias
     * "ca"; the raw stream is closed in finally even when certificate parsing throws.
     */
    SSLSocketFactory test(String ip) throws CertificateException, IOException, KeyStoreException, NoSuchAlgorithmException, KeyManagementException{
        SSLContext context = null;
        CertificateFactory cf = CertificateFactory.getInstance("X.509");
        InputStream caInput = getInputStream();
        Certificate ca;
        try {
            ca = cf.generateCertificate(caInput);
        } finally {
            caInput.close();
        }
        String keyStoreType = KeyStore.getDefaultType();
        KeyStore keyStore = KeyStore.getInstance(keyStoreType);
        // Loading with null stream and password creates an empty key store, which the next line
        // fills with the one certificate.
        keyStore.load(null, null);
        keyStore.setCertificateEntry("ca", ca);
        String tmfAlgorithm = TrustManagerFactory.getDefaultAlgorithm();
        TrustManagerFactory tmf = TrustManagerFactory.getInstance(tmfAlgorithm);
        tmf.init(keyStore);
        context = SSLContext.getInstance("TLS");
        context.init(null, tmf.getTrustManagers(), null);
        return context.getSocketFactory();
    }

    /**
     * Each call opens a fresh stream on the bundled certificate resource; it is the caller's job
     * to close it.
     */
    private InputStream getInputStream() throws IOException{
        return RSApp.a().getResources().openRawResource(R.raw.amdlink);
    }

    /**
     * Returns an Android SSLCertificateSocketFactory that offers h2 through ALPN or NPN and, when
     * a certificate stream is given, replaces the default trust managers with ones built from that
     * certificate.
     */
    private static SSLCertificateSocketFactory getSslCertificateSocketFactory(InputStream inputStream, String negotiationStrategy) throws Exception {
        // 5000 is the handshake timeout in milliseconds that getDefault takes.
        SSLCertificateSocketFactory sslSocketFactory = (SSLCertificateSocketFactory) SSLCertificateSocketFactory.getDefault(5000);
        // A single protocol entry, "h2" as bytes, wrapped in the byte[][] shape the protocol
        // setters take.
        byte[][] protocols = new byte[][]{"h2".getBytes()};
        if (negotiationStrategy.equals("alpn")) {
            // getDeclaredMethod only finds methods declared on the factory's runtime class itself;
            // if it is missing, NoSuchMethodException propagates as an Exception to the init
            // variant, which reports it through listener.onError.
            Method setAlpnProtocols = sslSocketFactory.getClass().getDeclaredMethod("setAlpnProtocols", byte[][].class);
            // The byte[][] is wrapped in an Object[] because invoke is varargs: passed bare, its
            // single byte[] element would be spread into the argument list instead of arriving as
            // one byte[][].
            setAlpnProtocols.invoke(sslSocketFactory, new Object[]{protocols});
        } else if (negotiationStrategy.equals("npn")) {
            Method method = sslSocketFactory.getClass().getDeclaredMethod("setNpnProtocols", byte[][].class);
            method.invoke(sslSocketFactory, new Object[]{protocols});
        } else {
            // Any strategy other than "alpn" or "npn" is refused; the init variants always pass
            // "alpn".
            throw new RuntimeException("Unknown protocol: " + negotiationStrategy);
        }
        // A null stream keeps the factory's default trust managers; otherwise Utils.legacyOS
        // decides between the key-store-based and the key-pinning variants below.
        if (inputStream != null) {
            sslSocketFactory.setTrustManagers(Utils.legacyOS() ? getTrustManagersLegacyOS(inputStream) : getTrustManagers(inputStream));
        }
        return sslSocketFactory;
    }

    /**
     * Puts the one bundled certificate into an empty key store and returns the platform
     * TrustManagerFactory's managers for it.
     */
    private static TrustManager [] getTrustManagersLegacyOS(InputStream inputStream) throws Exception{
        KeyStore keyStore = KeyStore.getInstance(KeyStore.getDefaultType());
        // The cast selects the load(LoadStoreParameter) overload; with null it just creates an
        // empty store.
        keyStore.load((KeyStore.LoadStoreParameter)null);
        CertificateFactory factory = CertificateFactory.getInstance("X.509");
        X509Certificate cert = (X509Certificate) factory.generateCertificate(inputStream);
        // The entry alias is the certificate's subject name in RFC2253 form; any unique string
        // would serve, since only the store's contents matter.
        String principal = cert.getSubjectX500Principal().getName("RFC2253");
        keyStore.setCertificateEntry(principal, cert);
        String tmfAlgorithm = TrustManagerFactory.getDefaultAlgorithm();
        TrustManagerFactory trustManagerFactory = TrustManagerFactory.getInstance(tmfAlgorithm);
        trustManagerFactory.init(keyStore);
        return trustManagerFactory.getTrustManagers();
    }

    /**
     * Returns one X509TrustManager that accepts a server chain only if every certificate in it is
     * currently valid and verifies against the public key of the bundled certificate.
     */
    private static TrustManager[] getTrustManagers(InputStream inputStream) throws Exception {
        CertificateFactory factory = CertificateFactory.getInstance("X.509");
        X509Certificate cert = (X509Certificate) factory.generateCertificate(inputStream);
        return new TrustManager[]{new X509TrustManager() {
            @Override
            public void checkServerTrusted(X509Certificate[] chain, String authType) throws CertificateException {
                // Every link is checked, not just the leaf: a two-certificate chain passes only if
                // both were signed with the bundled key. Expired or not-yet-valid certificates
                // throw their own CertificateException subclasses straight out, while crypto
                // failures are rethrown as CertificateException carrying only the message.
                for (int i = 0; i < chain.length; i++) {
                    try {
                        chain[i].checkValidity();
                        chain[i].verify(cert.getPublicKey());
                    } catch (NoSuchAlgorithmException | InvalidKeyException | NoSuchProviderException | SignatureException e) {
                        e.printStackTrace();
                        throw new CertificateException(e.getMessage());
                    }
                }
            }

            @Override
            public void checkClientTrusted(X509Certificate[] chain, String authType) throws CertificateException {
                // do nothing
            }

            @Override
            public X509Certificate[] getAcceptedIssuers() {
                return null;
            }
        }};
    }

    /**
     * Runs on whatever thread calls it (the init variants call it from the executor) and returns
     * right after starting the Connect call; success, session setup and the final onInit or
     * onError all happen later on gRPC callbacks.
     */
    public void connectDevice(String serverName, String ip, String pincode, String port, InitListener listener){
        // Repeats the same-target check so initNoSSL and initSSL_NoIP, which skip it, also report
        // alreadyConnected instead of opening a second session.
        if (!mCurrentConnection.isEmpty() && mCurrentConnection.equals(serverName, ip, port)) {
            listener.onInit();
            listener.alreadyConnected();
            return;
        }

        // Built without headers because the token may not exist yet when pairing by pin;
        // initServices later replaces it with a headered copy.
        connectionServiceStub = ConnectionGrpc.newStub(mChannel);

        // The request identifies the device by build product, device and SDK level, and picks
        // tablet or phone from the isLargeLayout resource; the client and protocol versions are
        // fixed values.
        Metrics.ConnectionRequest.Builder builder = Metrics.ConnectionRequest.newBuilder()
                .setProduct(android.os.Build.PRODUCT)
                .setDevice(android.os.Build.DEVICE)
                .setVersion("2.0.190227")
                .setProtocolVersion(1)
                .setDeviceType(RSApp.a().getResources().getBoolean(R.bool.isLargeLayout) ?
                        Metrics.ConnectionRequest.DeviceType.ANDROID_TABLET : Metrics.ConnectionRequest.DeviceType.ANDROID_PHONE)
                .setOsVersion(Integer.toString(android.os.Build.VERSION.SDK_INT ));

        // A null pincode means reconnecting with the token stored by an earlier pairing, and
        // getToken returns null when none exists; a non-null pin must be a decimal integer string,
        // or parseInt throws NumberFormatException out of this method.
        if (pincode == null) {
            builder.setToken(getToken(serverName));
        } else {
            builder.setPin(Integer.parseInt(pincode));
        }

        Metrics.ConnectionRequest serverRequest = builder.build();

        // The ClientCall is built by hand so the Connect call gets a 15-second deadline from now;
        // on expiry onError receives DEADLINE_EXCEEDED, which
        // checkServiceUnavailableOrDeadlineExceeded turns into the timed-out toast.
        ClientCall<Metrics.ConnectionRequest, Metrics.ConnectionResponse> clientCall = mChannel.newCall(ConnectionGrpc.CONNECT_METHOD, CallOptions.DEFAULT.withDeadlineAfter(15, TimeUnit.SECONDS));
        StreamObserver<Metrics.ConnectionResponse> connectionResponse = new StreamObserver<Metrics.ConnectionResponse>() {

            @Override
            public void onNext(Metrics.ConnectionResponse value) {
                Log.d("SERVER_GRPC", "openConnection - " + value.getStatus().name());

                // These two are set first because storeDeviceAuthInfo reads
                // connectionResp.getAccessToken and every athena send below returns early while
                // connectionResp is null.
                connectionResp = value;
                mCurrentConnection = new ConnectionInfo(serverName, ip, port);

                // Only a pin login stores credentials; a token login already has its stored entry.
                if (pincode != null) {
                    storeDeviceAuthInfo(serverName, ip, port);
                }

                // getToken reads back the token just stored at the line above when pairing by pin,
                // so all headers carry the new access token; swapping the two calls would attach
                // the old or a missing token.
                initServices(getToken(serverName));
                // Both calls use connectionServiceStub, which only carries the accesstoken header
                // after initServices, so they must follow it.
                subscribeToConnectionStatusInfo();
                startHearthBeat();

                // These reports go through SetGenericAthenaInfoAsString and are therefore skipped
                // silently when the server API number is above 132.
                INSTANCE.SetGenericAthenaInfoAsString("", "Connect:" + Long.toString(System.currentTimeMillis()));
                final Metrics.ApiVersion[] values = Metrics.ApiVersion.values();
                final int OSVer = android.os.Build.VERSION.SDK_INT;
                final int DevType = (RSApp.a().getResources().getBoolean(R.bool.isLargeLayout) ? 2 : 1);

                INSTANCE.SetGenericAthenaInfoAsString("", "Android:" + Build.FINGERPRINT);
                // Reports the second-to-last ApiVersion constant as the client's API version.
                INSTANCE.SetGenericAthenaInfoAsString("", "AMDAPILinkVersion:" + values[values.length - 2].toString());
                INSTANCE.SetGenericAthenaInfoAsString("", "AMDLinkVersion:2.0.190227");
                INSTANCE.SetGenericAthenaInfoAsString("", "DeviceOS:Android" + Integer.toString(OSVer));
                // 2 stands for tablet and 1 for phone, matching the DeviceType chosen for the
                // request from the same isLargeLayout resource.
                INSTANCE.SetGenericAthenaInfoAsString("", "DeviceType:" + Integer.toString(DevType));
                INSTANCE.SetGenericAthenaInfoAsString("", "ServerAPI:" + Integer.toString(connectionResp.getServerApi()));
                INSTANCE.SetGenericAthenaInfoAsString("", "ReliveSupported:" + Boolean.toString(connectionResp.isReliveSupported()));
                INSTANCE.SetGenericAthenaInfoAsString("", "AdminUser:" + Boolean.toString(connectionResp.isAdminUser()));

                WelcomeActivity.saveLastConnection(mCurrentConnection);
                // A fresh Service drops the flags of any earlier session; every supported feature
                // is then set to true below.
                Service.Current = new Service();

                // Servers below RadeonMobileAPI_VERSION_1_25 only report ReLive support in the
                // Connect reply; newer ones are asked through GetServices, whose list sets one
                // flag per known service type and ignores the rest.
                if (connectionResp.getServerApi() < Metrics.ApiVersion.RadeonMobileAPI_VERSION_1_25.getNumber()) {
                    Service.Current.setReliveSupported(connectionResp.isReliveSupported());
                } else {
                    try {
                        // Returns without waiting, so the flags are filled in on a later gRPC
                        // callback, which may come before or after listener.onInit.
                        getAvailableServices(new OnAvailableServicesListener() {
                            @Override
                            public void onGetAvailableServices(Metrics.AvailableServices resp) {
                                List<Metrics.ServiceType> list = resp.getServicesList();
                                for (Metrics.ServiceType type : list) {
                                    if (type == Metrics.ServiceType.SERVICE_WATTMAN) {
                                        Service.Current.setWattmanSupported(true);
                                    } else if (type == Metrics.ServiceType.SERVICE_MINING) {
                                        Service.Current.setBlockChainSupported(true);
                                    }  else if (type == Metrics.ServiceType.SERVICE_VOICE) {
                                        Service.Current.setVoiceSupported(true);
                                    } else if (type == Metrics.ServiceType.SERVICE_REMOTE_GAMING) {
                                        Service.Current.setGamingSupported(true);
                                    } else if (type == Metrics.ServiceType.SERVICE_RELIVE) {
                                        Service.Current.setReliveSupported(true);
                                    } else if (type == Metrics.ServiceType.SERVICE_DRIVER_UPDATE) {
                                        Service.Current.setDriverUpdateSupported(true);


                                        // Driver information is fetched only when the server lists
                                        // the driver-update service; the toast reports install
                                        // success or failure and is skipped when the current
                                        // version is null or empty.
                                        getDriverInfo(new OnDriverInfoListener() {
                                            @Override
                                            public void onInfoUpdated() {
                                                String driverInfo = DriverInfoHelper.getInstance().getCurrentVersion();
                                                if (driverInfo == null) { driverInfo = ""; };
                                                if (!driverInfo.isEmpty()){
                                                    if (DriverInfoHelper.getInstance().isInstallSuccessful()){
                                                        String text = RSApp.a().getString(R.string.installed_driver_success);
                                                        Utils.showToast(text);
                                                    }
                                                    else {
                                                        String text = RSApp.a().getString(R.string.installed_driver_fail);
                                                        Utils.showToast(text + driverInfo);
                                                    }
                                                }
                                            }
                                        });

                                    }
                                }
                                // The service listener is told once per GetServices reply, after
                                // every flag from that reply has been set.
                                if (mAvailableServiceListener != null) {
                                    mAvailableServiceListener.onListChanged();

                                }
                            }

                            @Override
                            public void onGetAvailableServicesError(Throwable t) { }
                        });
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                }

                // onInit waits for both the available-metrics reply and Utils.getDriverAndAppInfo
                // finishing; if this request fails the caller gets onError even though
                // connectionResp and the heartbeat remain set up.
                getAvailableMetrics(new StreamObserver<Metrics.AvailableMetrics>() {
                    @Override
                    public void onNext(Metrics.AvailableMetrics value) {
                        availableMetrics = value;
                        Utils.getDriverAndAppInfo(new Utils.DriverCheckFinished() {
                            @Override
                            public void onCheckFinished() {
                                listener.onInit();
                            }
                        });
                    }

                    @Override
                    public void onError(Throwable t) {
                        t.printStackTrace();
                        listener.onError(t);
                    }

                    @Override
                    public void onCompleted() {
                    }
                });
            }

            @Override
            public void onError(Throwable t) {
                // The caller is told first; then UNAVAILABLE, DEADLINE_EXCEEDED, CANCELLED or
                // INTERNAL get their own toast and return, and any other error shows its localized
                // message.
                listener.onError(t);

                if (checkServiceUnavailableOrDeadlineExceeded(t)) return;

                t.printStackTrace();
                Log.d("SERVER_GRPC", "connection to device error - " + t.getLocalizedMessage());
                Utils.showToast(t.getLocalizedMessage());
            }

            @Override
            public void onCompleted() {
            }
        };

        ClientCalls.asyncUnaryCall(clientCall, serverRequest, connectionResponse);
    }

    /**
     * handlerThread, handler and hearBeat are created by startHearthBeat and dereferenced by
     * disconnectInternal, so a teardown before any successful connect throws NullPointerException.
     */
    private HandlerThread handlerThread;
    private Handler handler;
    private Runnable hearBeat;

    /**
     * Each call starts a new HandlerThread and a new heartBeat stream, then sends an empty request
     * at once and every 2500 ms after that.
     */
    private void startHearthBeat() {
        handlerThread = new HandlerThread("HearthBeat Thread");
        handlerThread.start();

        // The server's heartbeat replies are ignored; a connection-level status on this stream
        // tears the session down through disconnectInternal.
        StreamObserver<Metrics.HeartBeatRequest> requestObserver = connectionServiceStub.heartBeat(new StreamObserver<Metrics.HeartBeatResponse>() {
            @Override
            public void onNext(Metrics.HeartBeatResponse value) { }

            @Override
            public void onError(Throwable t) {
                Log.d("SERVER_GRPC", t.toString());
                if (checkServiceUnavailableOrDeadlineExceeded(t)) {
                    disconnectInternal(false);
                    return;
                }
                t.printStackTrace();
                Log.d("SERVER_GRPC", "connection update error - " + t.getLocalizedMessage());
                Utils.showToast(t.getLocalizedMessage());
            }

            @Override
            public void onCompleted() {
                Log.d("SERVER_GRPC", "COMPLETED");
            }
        });

        // Every requestObserver.onNext call comes from this one looper thread, which keeps gRPC's
        // rule that a StreamObserver must not be called from several threads at once.
        handler = new Handler(handlerThread.getLooper());
        hearBeat = new Runnable() {
            @Override
            public void run() {
                Metrics.HeartBeatRequest request = Metrics.HeartBeatRequest.newBuilder().build();
                requestObserver.onNext(request);
                // The task reposts itself, so heartbeats continue every 2500 ms until
                // disconnectInternal removes the callback and quits the thread; in the first 10
                // seconds that is five requests, at 0, 2.5, 5, 7.5 and 10 s.
                handler.postDelayed(this, 2500);
            }
        };
        handler.post(hearBeat);
    }

    /**
     * Duplicates are ignored, so registering the same listener twice still yields a single
     * onDisconnect per teardown.
     */
    public void addConncetionStatusListener(ConnectionStatusListener listener) {
        if (!connectionStatusListener.contains(listener)) {
            connectionStatusListener.add(listener);
        }
    }

    public void removeConncetionStatusListener(ConnectionStatusListener listener) {
        connectionStatusListener.remove(listener);
    }

    /**
     * Runs the listeners on the executor so the gRPC or heartbeat thread that triggered the
     * teardown is not held up; the list is iterated under its lock, and a listener that adds or
     * removes itself during onDisconnect makes the ArrayList iterator throw
     * ConcurrentModificationException.
     */
    private void notifyDisconnectListeners() {
        Runnable notifier = new Runnable() {
            @Override
            public void run() {
                synchronized (connectionStatusListener) {
                    for (ConnectionStatusListener connectionStatusListener : connectionStatusListener) {
                        connectionStatusListener.onDisconnect();
                    }
                }
            }
        };
        executor.execute(notifier);
    }

    /**
     * Opens a server stream of connection status events on the headered connection stub; each
     * event is handled on the gRPC callback thread.
     */
    private void subscribeToConnectionStatusInfo() {
        Metrics.ConnectionStatusRequest serverRequest = Metrics.ConnectionStatusRequest.newBuilder().build();
        StreamObserver<Metrics.ConnectionStatus> connectionStatus = new StreamObserver<Metrics.ConnectionStatus>() {
            @Override
            public void onNext(Metrics.ConnectionStatus status) {
                synchronized (connectionResp) {
                    // A server disconnect only tears down locally; no Disconnect request is sent
                    // back.
                    if (status.getStatus() == Metrics.ConnectionStatus.StatusType.SERVER_DISCONNECT) {
                        Log.d("SERVER_GRPC", "disconnected - " + status.getStatus());
                        disconnectInternal(false);
                        Utils.showToast(RSApp.a().getString(R.string.disc_from_server));
                    } else if (status.getStatus() == Metrics.ConnectionStatus.StatusType.CLIENT_PREEMPTION) {
                        Log.d("SERVER_GRPC", "client preemption - " + status.getStatus());
                        closeServerConnection(new Runnable() {
                            @Override
                            public void run() {
                                disconnectInternal(false);
                                Utils.showToast(RSApp.a().getString(R.string.connection_closed));
                            }
                        });
                    } else if(status.getStatus() == Metrics.ConnectionStatus.StatusType.SERVER_REVOKE_CURRENT_CLIENT_RECORD) {
                        Log.d("SERVER_GRPC", "disconnected - " + status.getStatus());
                        // The stored record must be removed before disconnectInternal because the
                        // preferences key is mCurrentConnection's name, which the teardown
                        // replaces with an empty ConnectionInfo.
                        deletePCRecordForConnectedPC();
                        disconnectInternal(false);
                        Utils.showToast(RSApp.a().getString(R.string.disc_from_server));
                    }
                }
                // Status types other than these three are only logged.
                Log.d("SERVER_GRPC", "Connection Status - " + status.getStatus().name());
            }

            @Override
            public void onError(Throwable t) {
                // A connection-level failure of the status stream itself ends the session, after
                // the helper has shown its toast.
                if (checkServiceUnavailableOrDeadlineExceeded(t)) {
                    disconnectInternal(true);
                    return;
                }
                t.printStackTrace();
                Log.d("SERVER_GRPC", "connection update error - " + t.getLocalizedMessage());
                Utils.showToast(t.getLocalizedMessage());
            }

            @Override
            public void onCompleted() {

            }
        };
        connectionServiceStub.subscribeStatus(serverRequest, connectionStatus);

    }

    /**
     * Removes the preferences entry whose key is exactly the current connection name; unlike
     * storeDeviceAuthInfo the match is case-sensitive, so an entry stored as "pc" survives when
     * the name is "PC".
     */
    private void deletePCRecordForConnectedPC() {
        final String PREF_DEVICES = "DEVICES";
        SharedPreferences preferences = RSApp.a().getSharedPreferences(PREF_DEVICES, Context.MODE_PRIVATE);

        preferences.edit().remove(mCurrentConnection.getName()).apply();
    }

    /**
     * Returns true, after showing a toast, for UNAVAILABLE, DEADLINE_EXCEEDED, CANCELLED and
     * INTERNAL from either StatusRuntimeException or StatusException; any other code or throwable
     * returns false with no toast. For example a DEADLINE_EXCEEDED StatusRuntimeException shows
     * the timed-out text and returns true, while a NOT_FOUND one returns false.
     */
    private boolean checkServiceUnavailableOrDeadlineExceeded(Throwable t) {
        if (t instanceof StatusRuntimeException) {
            if (((StatusRuntimeException) t).getStatus().getCode() == Status.UNAVAILABLE.getCode()) {
                Utils.showToast(RSApp.a().getString(R.string.service_unavailable));
                return true;
            } else if (((StatusRuntimeException) t).getStatus().getCode() == Status.DEADLINE_EXCEEDED.getCode()) {
                Utils.showToast(RSApp.a().getString(R.string.connection_timed_out));
                return true;
            } else if (((StatusRuntimeException) t).getStatus().getCode() == Status.CANCELLED.getCode()) {
                Utils.showToast(RSApp.a().getString(R.string.connection_closed));
                return true;
            }else if (((StatusRuntimeException) t).getStatus().getCode() == Status.INTERNAL.getCode()) {
                Utils.showToast(RSApp.a().getString(R.string.service_unavailable));
                return true;
            }
        }
        if (t instanceof StatusException) {
            if (((StatusException) t).getStatus().getCode() == Status.UNAVAILABLE.getCode()) {
                Utils.showToast(RSApp.a().getString(R.string.service_unavailable));
                return true;
            } else if (((StatusException) t).getStatus().getCode() == Status.DEADLINE_EXCEEDED.getCode()) {
                Utils.showToast(RSApp.a().getString(R.string.connection_timed_out));
                return true;
            } else if (((StatusException) t).getStatus().getCode() == Status.CANCELLED.getCode()) {
                Utils.showToast(RSApp.a().getString(R.string.connection_closed));
                return true;
            }else if (((StatusException) t).getStatus().getCode() == Status.INTERNAL.getCode()) {
                Utils.showToast(RSApp.a().getString(R.string.service_unavailable));
                return true;
            }
        }
        return false;
    }

    /**
     * Tears down local session state without contacting the server; it must only run after
     * startHearthBeat, whose fields it dereferences.
     */
    private void disconnectInternal(boolean stopHearthBeatServiceRequest) {
        // The heartbeat stops first, so no further request is posted against a session being
        // cleared; quit ends the looper and removeCallbacks drops any pending post.
        handlerThread.quit();
        handler.removeCallbacks(hearBeat);
        // Every service stub except connectionServiceStub is nulled, so methods that test a stub
        // for null, such as getMetrics and getImage, return quietly after a disconnect.
        connectionResp = null;
        performanceServiceStub = null;
        reLiveServiceStub = null;
        remoteGamingServiceStub = null;
        athenaServiceStub = null;
        m_wattmanServiceStub = null;
        m_miningServiceStub = null;
        mDriverServiceStub = null;
        mCurrentConnection = new ConnectionInfo();
        voiceCommandServiceStub = null;

        // FPS figures and the selected metrics are reset, while metric history stays until the
        // next initHistory.
        clearFPSdata();
        Utils.clearSelectedMetrics();
        notifyDisconnectListeners();
    }

    /**
     * success runs in every outcome: at once when no connection stub exists, and otherwise after
     * the Disconnect call replies or fails.
     */
    public void closeServerConnection(Runnable success) {
        if (connectionServiceStub == null) {
            if (success != null) success.run();
            return;
        }


        // The disconnect note goes out before the request, while connectionResp is still set,
        // since the athena senders return early once it is null.
        INSTANCE.SetGenericAthenaInfoAsString("", "Disconnect:" + Long.toString(System.currentTimeMillis()));

        Metrics.DisconnectRequest request = Metrics.DisconnectRequest.newBuilder().build();
        StreamObserver<Metrics.DisconnectResponse> clientCallResponse = new StreamObserver<Metrics.DisconnectResponse>() {
            @Override
            public void onNext(Metrics.DisconnectResponse value) {
                // Logged at error level for every reply, including an error code of 0.
                Log.e("SERVER_GRPC", "error code" + value.getErrorCode());
                disconnectInternal(false);

                if (success != null) {
                    success.run();
                }
            }

            @Override
            public void onError(Throwable t) {
                // success runs before the error is classified, so callers continue even when the
                // Disconnect call failed; only connection-level statuses also trigger the local
                // teardown.
                if (success != null) {
                    success.run();
                }

                if (checkServiceUnavailableOrDeadlineExceeded(t)) {
                    disconnectInternal(false);
                    return;
                }
                t.printStackTrace();
            }

            @Override
            public void onCompleted() {
                // Completion clears the session again, which covers a stream that completes
                // without a reply reaching onNext.
                connectionResp = null;
                mCurrentConnection = new ConnectionInfo();
            }
        };
        connectionServiceStub.disconnect(request, clientCallResponse);
    }

    /**
     * Creates every service stub from the current mChannel, then replaces each with a copy that
     * sends the accesstoken header; each stub gets its own Metadata built from the same token.
     */
    private void initServices(String token) {
        performanceServiceStub = PerformanceGrpc.newStub(mChannel);
        reLiveServiceStub = ReLiveGrpc.newStub(mChannel);
        athenaServiceStub = AthenaGrpc.newStub(mChannel);
        m_wattmanServiceStub = WattManGrpc.newStub(mChannel);
        m_miningServiceStub = MiningGrpc.newStub(mChannel);
        mDriverServiceStub = DriverGrpc.newStub(mChannel);
        remoteGamingServiceStub = RemoteGamingGrpc.newStub(mChannel);
        voiceCommandServiceStub = VoiceGrpc.newStub(mChannel);

        // attachHeaders returns a new stub and leaves the argument unchanged, so each result is
        // assigned back to its field.
        connectionServiceStub = MetadataUtils.attachHeaders(connectionServiceStub, formHeader(token));
        performanceServiceStub = MetadataUtils.attachHeaders(performanceServiceStub, formHeader(token));
        reLiveServiceStub = MetadataUtils.attachHeaders(reLiveServiceStub, formHeader(token));
        athenaServiceStub = MetadataUtils.attachHeaders(athenaServiceStub, formHeader(token));
        remoteGamingServiceStub = MetadataUtils.attachHeaders(remoteGamingServiceStub, formHeader(token));
        m_wattmanServiceStub = MetadataUtils.attachHeaders(m_wattmanServiceStub, formHeader(token));
        m_miningServiceStub = MetadataUtils.attachHeaders(m_miningServiceStub, formHeader(token));
        mDriverServiceStub = MetadataUtils.attachHeaders(mDriverServiceStub, formHeader(token));
        voiceCommandServiceStub = MetadataUtils.attachHeaders(voiceCommandServiceStub, formHeader(token));
    }

    /**
     * Returns the first comma-separated part of the stored value for the exact key serverName, or
     * null when the key is absent or its value empty; a stored "tok,ip,port,ts" yields "tok".
     */
    private String getToken(String serverName) {
        final String PREF_DEVICES = "DEVICES";
        SharedPreferences preferences = RSApp.a().getSharedPreferences(PREF_DEVICES, Context.MODE_PRIVATE);

        Log.d("GRPC_DEBUG", serverName + " | read accTok");

        String token = preferences.getString(serverName, "");
        if (!TextUtils.isEmpty(token)) {
            return token.split(",")[0];
        }

        return null;
    }

    /**
     * Removes every stored entry whose key equals server ignoring case, then writes the new entry
     * under server as given, so "PC" replaces an old "pc". The iteration runs over a toArray
     * snapshot, so removals cannot disturb it.
     */
    private void storeDeviceAuthInfo(String server, String ip, String port) {
        final String PREF_DEVICES = "DEVICES";
        SharedPreferences preferences = RSApp.a().getSharedPreferences(PREF_DEVICES, Context.MODE_PRIVATE);

        for (Object entryObj : preferences.getAll().entrySet().toArray()) {
            Map.Entry<String, ?> entry = (Map.Entry<String, ?>) entryObj;
            if (entry.getKey().toUpperCase().compareTo(server.toUpperCase()) == 0) {
                preferences.edit().remove(entry.getKey()).apply();
            }
        }

        // Stored as token,ip,port,System.nanoTime(); getToken reads only the first field, and
        // nanoTime has no fixed origin, so the last field only orders entries written in the same
        // process.
        preferences.edit()
                .putString(server, connectionResp.getAccessToken() + "," + ip + "," + port + "," + System.nanoTime())
                .apply();

        Log.d("GRPC_DEBUG", "store accTok");
    }

    /**
     * Puts the token under the ASCII header key "accesstoken"; the header travels with every call
     * made through a stub wrapped with it.
     */
    private Metadata formHeader(String token) {
        Metadata metadataHeader = new Metadata();
        Metadata.Key<String> key = Metadata.Key.of("accesstoken", Metadata.ASCII_STRING_MARSHALLER);
        metadataHeader.put(key, token);
        return metadataHeader;
    }

    /**
     * Does nothing without a performance stub, so after a disconnect the observer is never called.
     */
    public void getAvailableMetrics(StreamObserver<Metrics.AvailableMetrics> clientCallResponse) {
        if (performanceServiceStub == null) return;

        Metrics.AvailableMetricsRequest availableMetricsRequest = Metrics.AvailableMetricsRequest.newBuilder().build();
        performanceServiceStub.getAvailableMetrics(availableMetricsRequest, clientCallResponse);
    }


    /**
     * No duplicate check here, unlike the connection status and ReLive lists; adding a listener
     * twice delivers each response to it twice.
     */
    public void addListener(AvailableMetricsResponseListener listener) {
        availableMetricsResponseListeners.add(listener);
    }

    public Metrics.AvailableMetrics getAvailableMetricsResp() {
        return availableMetrics;
    }


    /**
     * Looks the series up by the same MetricsMapHelper.getName key that addToHistory uses.
     */
    public ArrayList<Metrics.GpuMetric> getHistory(Metrics.GpuMetric type){
        return getHistory(MetricsMapHelper.getName(type));
    }

    /**
     * Returns the live newest-first list for name, or null when no sample of that metric has
     * arrived since the last initHistory.
     */
    public ArrayList<Metrics.GpuMetric> getHistory(String name){
        if (history.containsKey(name)) {
            return history.get(name);
        }
        return null;
    }

    /**
     * The live map is returned; updateHistory changes it under its own lock, so readers that
     * iterate it should hold the same lock.
     */
    public HashMap<String, ArrayList<Metrics.GpuMetric>> getAllHistory(){
        return history;
    }

    /**
     * -1 until the first metrics response, then the millis of that first record.
     */
    public long getHistStartTime(){
        return histTimestam;
    }

    /**
     * Returns the stored maximum sample for the metric, or null when none has been recorded.
     */
    public Metrics.GpuMetric getHistoryMax(Metrics.GpuMetric type){
       return historyMaxVals.get(MetricsMapHelper.getName(type));
    }

    /**
     * Fans the value out to every registered available-metrics listener on the executor, iterating
     * under the list's lock.
     */
    private void notifyListeners(final Metrics.AvailableMetrics value) {
        Runnable notifier = new Runnable() {
            @Override
            public void run() {
                synchronized (availableMetricsResponseListeners) {
                    for (AvailableMetricsResponseListener listener : availableMetricsResponseListeners) {
                        listener.onResponseReady(value);
                    }
                }
            }
        };
        executor.execute(notifier);
    }

    /**
     * Each response, even one with a non-zero error code, is first added to history and then
     * handed to the metrics listeners, so listeners already see the updated history and FPS
     * figures.
     */
    public void getMetrics(int id, List<Metrics.GpuMetric> metricsList) {
        if (performanceServiceStub == null) return;

        Metrics.GetMetricsRequest metricsRequest = Metrics.GetMetricsRequest.newBuilder()
                .setId(id)
                .setMetrics(metricsList)
                .build();
        performanceServiceStub.getMetrics(metricsRequest, new StreamObserver<Metrics.MetricsResponse>() {
            @Override
            public void onNext(Metrics.MetricsResponse value) {

                // A non-zero error code is only logged; its metrics are still recorded.
                if (value.getErrorCode() != 0) {
                    Log.e("GRPC", "getMetrics-" + String.valueOf(value.getErrorCode()));
                }

                updateHistory(value);

                notifyListeners(value);
            }

            @Override
            public void onError(Throwable t) {
                // A connection-level status ends the session; other errors are only printed.
                if (checkServiceUnavailableOrDeadlineExceeded(t)) {
                    disconnectInternal(false);
                    return;
                }
                t.printStackTrace();
            }

            @Override
            public void onCompleted() {
            }
        });
    }

    /**
     * Takes the history lock so the series and maxima update together; the first response ever
     * sets histTimestam.
     */
    private void updateHistory(Metrics.MetricsResponse response) {

        synchronized (history) {
            if (histTimestam == -1) { //It is the first record
                histTimestam = System.currentTimeMillis();
            }
            for (Metrics.GpuMetric metric: response.getMetricsList()){
                addToHistory(metric);
            }
        }
    }

    /**
     * New samples go to index 0, so each list is newest first and trimming removes from the end.
     */
    private void addToHistory(Metrics.GpuMetric metric){
        String name = MetricsMapHelper.getName(metric);
        if (!history.containsKey(name))
            history.put(name, new ArrayList<Metrics.GpuMetric>());

        history.get(name).add(0,metric);

        //Max value
        if (!historyMaxVals.containsKey(name)) {
            historyMaxVals.put(name, metric);
        } else {
            // Strict less-than means a tie keeps the earlier sample as the maximum.
            if (MetricsMapHelper.getValueFloat(historyMaxVals.get(name)) < MetricsMapHelper.getValueFloat(metric)) {
                historyMaxVals.put(name, metric);
            }
        }

        // Once historyDuration minutes have passed since initHistory, each add also drops the
        // oldest sample, so the series length stays fixed from then on: with duration 5 that
        // starts after 300000 ms. With duration 0 it starts almost at once, and a new series of
        // one sample loses that sample immediately.
        if (System.currentTimeMillis() - historySetTimestamp > 60*1000*historyDuration) {
            history.get(name).remove(history.get(name).size() - 1);
        }

        // FPS samples are recognized by metric type number and also feed the running FPS figures.
        if (metric.getType().getNumber() == Metrics.MetricType.FPS.getNumber()) {
            updateFPSdata(metric);
        }
    }

    /**
     * Updates min, max and a moving average; it runs under the history lock because it reads the
     * FPS series size.
     */
    private void updateFPSdata(Metrics.GpuMetric metric){
        // Negative values are skipped entirely: they change neither the extremes nor the average
        // nor cntFPS.
        if (metric.getValue()<0) return;

        if(minFPS > metric.getValue()){
            minFPS = metric.getValue();
        }

        if(maxFPS < metric.getValue()){
            maxFPS = metric.getValue();
        }

        // alpha = 2/(n+1), where n is the FPS series size after this sample was added; it shrinks
        // while the series grows and settles once trimming fixes the size. With n = 9, alpha =
        // 0.2, so an average of 60 and a new value of 50 give 0.2*50 + 0.8*60 = 58.
        float alpha = 2f/(history.get(MetricsMapHelper.getName(metric)).size()+1);

        // The first accepted sample seeds the average outright; later ones blend in with alpha.
        if (cntFPS++ == 0) avgFPS = metric.getValue();
        else {
            avgFPS = metric.getValue() * alpha + (1 - alpha) * avgFPS;
        }
    }

    /**
     * Restores the start values; disconnectInternal calls it so a new session starts fresh
     * figures.
     */
    public void clearFPSdata()
    {
        avgFPS = 0;
        minFPS = Float.MAX_VALUE;
        maxFPS = 0;
        cntFPS = 0;
    }

    /**
     * No duplicate check, and add and remove take no lock while notifyListeners iterates under the
     * list's lock.
     */
    public void addListener(MetricsResponseListener listener) {
        metricsResponseListeners.add(listener);
    }

    public void removeListener(MetricsResponseListener listener) {
        metricsResponseListeners.remove(listener);
    }

    /**
     * Hands each metrics response to all metrics listeners on the executor; see the executor note
     * about ordering.
     */
    private void notifyListeners(final Metrics.MetricsResponse value) {
        Runnable notifier = new Runnable() {
            @Override
            public void run() {
                synchronized (metricsResponseListeners) {
                    for (MetricsResponseListener metricsResponseListener : metricsResponseListeners) {
                        metricsResponseListener.onResponseReady(value);
                    }
                }
            }
        };
        executor.execute(notifier);
    }

    /**
     * Sends the same request type as getMetrics to the updateMetrics call; replies bypass history
     * and go to the update listeners, and errors are only printed, without ending the session.
     */
    public void updateMetrics(int id, List<Metrics.GpuMetric> metricsList) {
        if (performanceServiceStub == null) return;

        Metrics.GetMetricsRequest metricsRequest = Metrics.GetMetricsRequest.newBuilder()
                .setId(id)
                .setMetrics(metricsList)
                .build();
        performanceServiceStub.updateMetrics(metricsRequest, new StreamObserver<Metrics.UpdateMetricsResponse>() {
            @Override
            public void onNext(Metrics.UpdateMetricsResponse value) {
                if (value.getErrorCode() != 0) {
                    Log.e("GRPC", "updateMetrics-" + String.valueOf(value.getErrorCode()));
                }
                notifyListeners(value);
            }

            @Override
            public void onError(Throwable t) {
                t.printStackTrace();
            }

            @Override
            public void onCompleted() {

            }
        });
    }

    interface UpdateMetricsResponseListener {
        void onResponseReady(Metrics.UpdateMetricsResponse value);
    }

    private void notifyListeners(final Metrics.UpdateMetricsResponse value) {
        Runnable notifier = new Runnable() {
            @Override
            public void run() {
                synchronized (updateMetricsResponseListeners) {
                    for (UpdateMetricsResponseListener updateMetricsResponseListener : updateMetricsResponseListeners) {
                        updateMetricsResponseListener.onResponseReady(value);
                    }
                }
            }
        };
        executor.execute(notifier);
    }

    public interface MetricsResponseListener {
        void onResponseReady(Metrics.MetricsResponse value);
    }


    public interface AvailableMetricsResponseListener {
        void onResponseReady(Metrics.AvailableMetrics value);
    }


    //ReLive ---------------------------------------------------------------------------------------
    public void reLiveRecord(boolean status) {
        // Starts recording for true and stops it for false; there is no null check on the ReLive
        // stub, so calling this without a session throws NullPointerException.
        Metrics.ReLiveCommand command = Metrics.ReLiveCommand.newBuilder()
                .setType(status ? Metrics.ReLiveCommand.CommandType.RECORD_START : Metrics.ReLiveCommand.CommandType.RECORD_STOP)
                .build();
        reLiveServiceStub.sendCommand(command, new StreamObserver<Metrics.ReLiveCommandResponse>() {
            @Override
            public void onNext(Metrics.ReLiveCommandResponse value) {
                if (value.getErrorCode() != 0) {
                    Log.e("GRPC", "reLiveRecord-" + String.valueOf(value.getErrorCode()));
                }
            }

            @Override
            public void onError(Throwable t) {
                t.printStackTrace();
            }

            @Override
            public void onCompleted() {
            }
        });
    }

    /**
     * Add and remove lock the same list as the ReLive notifier, and add ignores duplicates.
     */
    public void addReLiveStateListener(ReLiveStateListener listener) {
        synchronized (reLiveStateListeners) {
            if (!reLiveStateListeners.contains(listener)) reLiveStateListeners.add(listener);
        }
    }

    public void removeReLiveStateListener(ReLiveStateListener listener) {
        synchronized (reLiveStateListeners) {
            if (reLiveStateListeners.contains(listener)) reLiveStateListeners.remove(listener);
        }
    }

    private void notifyListeners(final Metrics.ReLiveState value) {
        Runnable notifier = new Runnable() {
            @Override
            public void run() {
                synchronized (reLiveStateListeners) {
                    for (ReLiveStateListener reLiveStateListener : reLiveStateListeners) {
                        reLiveStateListener.onStateChanged(value);
                    }
                }
            }
        };
        executor.execute(notifier);
    }

    /**
     * Each state reply is cached and then fanned out to the ReLive state listeners; a
     * connection-level error ends the session.
     */
    public void getReLiveState() {
        Metrics.ReLiveStateRequest reLiveStateRequest = Metrics.ReLiveStateRequest.newBuilder().build();
        reLiveServiceStub.getState(reLiveStateRequest,
                new StreamObserver<Metrics.ReLiveState>() {
                    @Override
                    public void onNext(Metrics.ReLiveState value) {
                        // Cached before notifying, so a listener that calls getLastReLiveState
                        // sees this same value.
                        reLiveState = value;
                        notifyListeners(value);
                    }

                    @Override
                    public void onError(Throwable t) {
                        if (checkServiceUnavailableOrDeadlineExceeded(t)) {
                            disconnectInternal(false);
                            return;
                        }
                        t.printStackTrace();
                    }

                    @Override
                    public void onCompleted() {

                    }
                });
    }

    /**
     * Null until the first ReLive state reply; disconnectInternal does not clear it.
     */
    private Metrics.ReLiveState reLiveState;


    public Metrics.ReLiveState getLastReLiveState() {
        return reLiveState;
    }

    public interface ReLiveStateListener {
        void onStateChanged(Metrics.ReLiveState value);
    }


    public interface OnStreamListener {
        void onChanged();
        void onError();
    }


    /**
     * listener.onChanged fires for any reply, even one with a non-zero error code, and
     * listener.onError fires on call failure.
     */
    public boolean changeStreamTarget(Metrics.SocialNetwork target, final OnStreamListener listener){
        final CountDownLatch finishLatch = new CountDownLatch(1);

        Metrics.ReLiveCommand command = Metrics.ReLiveCommand.newBuilder()
                .setType(Metrics.ReLiveCommand.CommandType.STREAM_TARGET_CHANGE)
                .setNetwork(target)
                .build();

        StreamObserver<Metrics.ReLiveCommandResponse> clientCallResponse = new StreamObserver<Metrics.ReLiveCommandResponse>() {

            @Override
            public void onNext(Metrics.ReLiveCommandResponse value) {
                if (value.getErrorCode() != 0) {
                    Log.e("GRPC", "changeStreamTarget - " + String.valueOf(value.getErrorCode()));
                }

                listener.onChanged();
            }

            @Override
            public void onError(Throwable t) {
                finishLatch.countDown();
                t.printStackTrace();
                listener.onError();
            }

            @Override
            public void onCompleted() {
                finishLatch.countDown();
            }
        };

        reLiveServiceStub.sendCommand(command, clientCallResponse);

        try {
            // Returns right after starting the call without waiting: the result is true while the
            // latch is still open at that instant, which for an asynchronous stub is the usual
            // case, and false only if onCompleted or onError already ran; the catch only rethrows.
            // Later methods returning finishLatch.getCount() != 0 behave the same way.
            return finishLatch.getCount() != 0;
        } catch (RuntimeException e) {
            throw e;
        }
    }

    /**
     * Starts streaming for true and stops it for false; error codes are only logged.
     */
    public void reLiveStream(boolean status) {

        Metrics.ReLiveCommand command = Metrics.ReLiveCommand.newBuilder()
                .setType(status ? Metrics.ReLiveCommand.CommandType.STREAM_START : Metrics.ReLiveCommand.CommandType.STREAM_STOP)
                .build();

        StreamObserver<Metrics.ReLiveCommandResponse> clientCallResponse = new StreamObserver<Metrics.ReLiveCommandResponse>() {

            @Override
            public void onNext(Metrics.ReLiveCommandResponse value) {
                if (value.getErrorCode() != 0) {
                    Log.e("GRPC", "reLiveStream - " + String.valueOf(value.getErrorCode()));
                }
            }

            @Override
            public void onError(Throwable t) {
                t.printStackTrace();
            }

            @Override
            public void onCompleted() {
            }
        };
        reLiveServiceStub.sendCommand(command, clientCallResponse);
    }

    /**
     * The listener receives every reply, including ones with a non-zero error code, so it must
     * check getErrorCode itself.
     */
    public void screenShot(final OnScreenShotResponse listener) {
        Metrics.ReLiveCommand command = Metrics.ReLiveCommand.newBuilder()
                .setType(Metrics.ReLiveCommand.CommandType.SCREENSHOT)
                .build();

        StreamObserver<Metrics.ReLiveCommandResponse> observer = new StreamObserver<Metrics.ReLiveCommandResponse>() {
            @Override
            public void onNext(Metrics.ReLiveCommandResponse value) {
                if (value.getErrorCode() != 0) {
                    Log.e("GRPC", "screenShot - " + String.valueOf(value.getErrorCode()));
                }
                listener.onResponseReady(value);
            }

            @Override
            public void onError(Throwable t) {
                t.printStackTrace();
                listener.onError(t);
            }

            @Override
            public void onCompleted() {
            }
        };
        reLiveServiceStub.sendCommand(command, observer);
    }

    public interface OnScreenShotResponse {
        void onResponseReady(Metrics.ReLiveCommandResponse value);
        void onError(Throwable t);
    }

    /**
     * Fire-and-forget: a non-zero error code is only logged and the caller is never told the
     * outcome.
     */
    public void instaReplaySave() {

        Metrics.ReLiveCommand command = Metrics.ReLiveCommand.newBuilder()
                .setType(Metrics.ReLiveCommand.CommandType.INSTANT_REPLAY_SAVE)
                .build();

        StreamObserver<Metrics.ReLiveCommandResponse> observer = new StreamObserver<Metrics.ReLiveCommandResponse>() {
            @Override
            public void onNext(Metrics.ReLiveCommandResponse value) {
                if (value.getErrorCode() != 0) {
                    Log.e("GRPC", "reLiveStream - " + String.valueOf(value.getErrorCode()));
                }
            }

            @Override
            public void onError(Throwable t) {
                t.printStackTrace();
            }

            @Override
            public void onCompleted() {
            }
        };
        reLiveServiceStub.sendCommand(command, observer);
    }

    /**
     * duration is passed to the server unchanged; its unit and range are up to the server.
     */
    public void setInstaReplayDuration(int duration) {
        Metrics.ReLiveCommand command = Metrics.ReLiveCommand.newBuilder()
                .setType(Metrics.ReLiveCommand.CommandType.SET_INSTANT_REPLAY_DUR)
                .setDuration(duration)
                .build();
        StreamObserver<Metrics.ReLiveCommandResponse> observer = new StreamObserver<Metrics.ReLiveCommandResponse>() {
            @Override
            public void onNext(Metrics.ReLiveCommandResponse value) {
                if (value.getErrorCode() != 0) {
                    Log.e("GRPC", "setInstaReplayDuration - " + String.valueOf(value.getErrorCode()));
                }
            }

            @Override
            public void onError(Throwable t) {
                t.printStackTrace();
            }

            @Override
            public void onCompleted() {
            }
        };
        reLiveServiceStub.sendCommand(command, observer);
    }

    /**
     * Turns the replay buffer on for true and off for false; as with the other commands there is
     * no stub null check.
     */
    public void instaReplayOnOff(boolean status) {

        Metrics.ReLiveCommand command = Metrics.ReLiveCommand.newBuilder()
                .setType(status ? Metrics.ReLiveCommand.CommandType.INSTANT_REPLAY_ON : Metrics.ReLiveCommand.CommandType.INSTANT_REPLAY_OFF)
                .build();

        StreamObserver<Metrics.ReLiveCommandResponse> observer = new StreamObserver<Metrics.ReLiveCommandResponse>() {
            @Override
            public void onNext(Metrics.ReLiveCommandResponse value) {
                if (value.getErrorCode() != 0) {
                    Log.e("GRPC", "instaReplayOnOff - " + String.valueOf(value.getErrorCode()));
                }
            }

            @Override
            public void onError(Throwable t) {
                t.printStackTrace();
            }

            @Override
            public void onCompleted() {
            }
        };
        reLiveServiceStub.sendCommand(command, observer);

    }

    /**
     * Runs on the executor and returns without calling the listener when no session exists;
     * otherwise every reply reaches listener.onResponse, even one with a non-zero error code.
     */
    public void getImage(final String path, final boolean fullSize, final OnGetImageResponse listener) {
        executor.execute(new Runnable() {
            @Override
            public void run() {
                if (reLiveServiceStub == null) return;

                Metrics.GetImageRequest request = Metrics.GetImageRequest.newBuilder()
                        .setPath(path)
                        .setFullSize(fullSize)
                        .build();
                reLiveServiceStub.getImage(request, new StreamObserver<Metrics.ImageResponse>() {

                    @Override
                    public void onNext(Metrics.ImageResponse value) {
                        if (value.getErrorCode() != 0) {
                            Log.e("GRPC", "getImage - " + String.valueOf(value.getErrorCode()));
                        }
                        listener.onResponse(value);
                    }

                    @Override
                    public void onError(Throwable t) {
                        t.printStackTrace();
                        listener.onError(t);
                    }

                    @Override
                    public void onCompleted() {

                    }
                });
            }
        });
    }

    /**
     * Returns false without calling the listener when no session exists; gallery items then arrive
     * one per onItemFetched call, and completion of the stream itself is not reported to the
     * listener.
     */
    public boolean getGalleryItems(final OnListGalleryResponse listener) {
        if (reLiveServiceStub == null) return false;
        final CountDownLatch finishLatch = new CountDownLatch(1);
        Metrics.GalleryRequest request = Metrics.GalleryRequest.newBuilder()
                .build();
        reLiveServiceStub.getGalleryItems(request, new StreamObserver<Metrics.GalleryItemData>() {

            @Override
            public void onNext(Metrics.GalleryItemData value) {
                listener.onItemFetched(value);
            }

            @Override
            public void onError(Throwable t) {
                t.printStackTrace();
                finishLatch.countDown();
                listener.onError(t);
            }

            @Override
            public void onCompleted() {
                finishLatch.countDown();

            }
        });

        try {
            return finishLatch.getCount() != 0;
        } catch (RuntimeException e) {
            throw e;
        }
    }


    public interface OnListGalleryResponse {
        void onItemFetched(Metrics.GalleryItemData value);
        void onError(Throwable t);
    }

    public interface OnGetImageResponse {
        void onResponse(Metrics.ImageResponse response);
        void onError(Throwable t);
    }

    /**
     * The name is set only when login is non-empty; the caller's observer receives the raw login
     * replies and errors.
     */
    public void logInSocialNetwork(Metrics.SocialNetwork network, String login, StreamObserver<Metrics.LoginResponse> listener){

        if (reLiveServiceStub == null) return;
        Metrics.LoginRequest.Builder builder = Metrics.LoginRequest.newBuilder().setNetwork(network);
        if (!TextUtils.isEmpty(login)) {
            builder.setName(login);
        }
        reLiveServiceStub.logIn(builder.build(), listener);
    }

    /**
     * itemId is sent as the media path; each job reply goes to onResponseReady and a failed call
     * to onShareMediaError.
     */
    public boolean postMediaToSocialNetwork(String itemId, Metrics.PostRequest postRequest, final OnShareMediaResponseListener notifyListener) {

        final CountDownLatch finishLatch = new CountDownLatch(1);

        Metrics.PostMediaRequest request = Metrics.PostMediaRequest.newBuilder()
                .setPath(itemId)
                .setPost(postRequest)
                .build();

        StreamObserver<Metrics.PostJobResponse> observer = new StreamObserver<Metrics.PostJobResponse>() {
            @Override
            public void onNext(Metrics.PostJobResponse response) {
                notifyListener.onResponseReady(response);
            }


            @Override
            public void onError(Throwable t) {
                finishLatch.countDown();
                notifyListener.onShareMediaError(t);
            }

            @Override
            public void onCompleted() {
                finishLatch.countDown();
            }
        };
        reLiveServiceStub.postMedia(request, observer);

        try {
            return finishLatch.getCount() != 0;
        } catch (RuntimeException e) {
            throw e;
        }



    }

    public interface OnShareMediaResponseListener {
        void onResponseReady(Metrics.PostJobResponse response);
        void onShareMediaError(Throwable t);
    }

    /**
     * No duplicate check or lock, unlike the ReLive state listeners.
     */
    public void addGalleryStateListener(OnGalleryUpdateListener listener) {
        galleryUpdateListeners.add(listener);
    }

    public void removeGalleryStateListener(OnGalleryUpdateListener listener) {
        galleryUpdateListeners.remove(listener);

    }

    private void notifyListeners(final Metrics.GalleryUpdate value) {
        Runnable notifier = new Runnable() {
            @Override
            public void run() {
                synchronized (galleryUpdateListeners) {
                    for (OnGalleryUpdateListener updateListener : galleryUpdateListeners) {
                        updateListener.onGalleryUpdate(value);
                    }
                }
            }
        };
        executor.execute(notifier);
    }

    /**
     * Returns false when no session exists; otherwise each server update is fanned out to all
     * gallery listeners on the executor, and stream errors are only printed, without calling the
     * listeners' onError.
     */
    public boolean getGalleryUpdate() {

        final CountDownLatch finishLatch = new CountDownLatch(1);

        if (reLiveServiceStub == null) return false;
        Metrics.GalleryUpdateRequest galleryUpdateRequest = Metrics.GalleryUpdateRequest.newBuilder().build();
        StreamObserver<Metrics.GalleryUpdate> observer = new StreamObserver<Metrics.GalleryUpdate>() {
            @Override
            public void onNext(Metrics.GalleryUpdate update) {
                notifyListeners(update);
            }

            @Override
            public void onError(Throwable t) {
                t.printStackTrace();
                finishLatch.countDown();
            }

            @Override
            public void onCompleted() {
                finishLatch.countDown();
            }
        };

        reLiveServiceStub.getGalleryUpdate(galleryUpdateRequest, observer);

        try {
            return finishLatch.getCount() != 0;
        } catch (RuntimeException e) {
            throw e;
        }
    }

    public interface OnGalleryUpdateListener {
        void onGalleryUpdate(Metrics.GalleryUpdate value);
        void onError(Throwable t);
    }

    // Chat
    public interface OnGetChatsListener {
        void onChatCompleted();
        void onChatReceived(Metrics.ChatMessage chat);
    }

    private OnGetChatsListener mGetChatListener;

    public  void setOnGetChatListener(OnGetChatsListener listener){
        mGetChatListener = listener;
    }
    /**
     * Requires a prior ReLive state reply, since the network comes from getLastReLiveState, and a
     * chat listener set beforehand; both are used without null checks.
     */
    public void GetChats(){
        final Metrics.SocialNetwork network = getLastReLiveState().getNetwork();

        Metrics.GetChatsRequest request = Metrics.GetChatsRequest.newBuilder()
                .setNetwork(network)
                .build();


        StreamObserver<Metrics.ChatMessage> chatMessage = new StreamObserver<Metrics.ChatMessage>(){

            @Override
            public void onNext(Metrics.ChatMessage value) {

                mGetChatListener.onChatReceived(value);
            }

            @Override
            public void onError(Throwable t) {
                t.printStackTrace();

            }

            @Override
            public void onCompleted() {
                mGetChatListener.onChatCompleted();
            }
        };
        reLiveServiceStub.getChats(request, chatMessage);
    }

    // Weibo Live
    public void GetWeiboLive(final OnGetWeiboLiveResponse listener){
        // Runs on the executor and sends an empty request on the ReLive stub without a null check;
        // every reply goes to the listener.
        executor.execute(new Runnable() {
            @Override
            public void run() {

                Metrics.WeiboRequest request = Metrics.WeiboRequest.newBuilder()
                        .build();
                reLiveServiceStub.getWeiboLive(request, new StreamObserver<Metrics.WeiboResponse>() {

                    @Override
                    public void onNext(Metrics.WeiboResponse value) {
                        listener.onResponse(value);
                    }

                    @Override
                    public void onError(Throwable t) {
                        t.printStackTrace();
                        listener.onError(t);
                    }

                    @Override
                    public void onCompleted() {

                    }
                });
            }
        });
    }

    public interface OnGetWeiboLiveResponse {
        void onResponse(Metrics.WeiboResponse response);
        void onError(Throwable t);
    }


    /**
     * WattMan
     */
    public boolean WattMan_IsSupported(final OnWattManResponse listener){

        // Support is reported through onIsSupported for each reply and failure through
        // onWattManResponseError; the boolean result follows the latch rule described at
        // changeStreamTarget.
        final CountDownLatch finishLatch = new CountDownLatch(1);

        StreamObserver<Metrics.WattManIsSupportedResponse> observer = new StreamObserver<Metrics.WattManIsSupportedResponse>() {


            public void onNext(Metrics.WattManIsSupportedResponse response) {

                listener.onIsSupported(response.isSupported());
            }

            @Override
            public void onError(Throwable t) {
                t.printStackTrace();
                finishLatch.countDown();

                listener.onWattManResponseError(t);
            }

            @Override
            public void onCompleted() {
                finishLatch.countDown();
            }
        };

        Metrics.Empty request = Metrics.Empty.newBuilder().build();
        m_wattmanServiceStub.isSupported(request, observer);

        try {
            Metrics.Empty request2 = Metrics.Empty.newBuilder().build();
            return finishLatch.getCount() != 0;
        } catch (RuntimeException e) {
            throw e;
        }
    }

    /**
     * Reports whether the user has agreed, through onIsAgreed; like the other m_wattmanServiceStub
     * callers there is no null check, so it throws without a session.
     */
    public boolean WattMan_IsAgreed(final OnWattManResponse listener) {

        final CountDownLatch finishLatch = new CountDownLatch(1);

        StreamObserver<Metrics.WattManBoolResponse> observer = new StreamObserver<Metrics.WattManBoolResponse>() {


            public void onNext(Metrics.WattManBoolResponse response) {
                listener.onIsAgreed(response.getValue());
            }

            @Override
            public void onError(Throwable t) {
                t.printStackTrace();
                finishLatch.countDown();

                listener.onWattManResponseError(t);
            }

            @Override
            public void onCompleted() {
                finishLatch.countDown();
            }
        };

        Metrics.Empty request = Metrics.Empty.newBuilder().build();
        m_wattmanServiceStub.isAgreed(request, observer);

        try {
            return finishLatch.getCount() != 0;
        } catch (RuntimeException e) {
            throw e;
        }

    }

    /**
     * Sends the agreement; the server's boolean reply goes to onAgreeCompleted.
     */
    public boolean WattMan_Agree(final OnWattManResponse listener) {

        final CountDownLatch finishLatch = new CountDownLatch(1);

        StreamObserver<Metrics.WattManBoolResponse> observer = new StreamObserver<Metrics.WattManBoolResponse>() {


            public void onNext(Metrics.WattManBoolResponse response) {
                listener.onAgreeCompleted(response.getValue());
            }

            @Override
            public void onError(Throwable t) {
                t.printStackTrace();
                finishLatch.countDown();

                listener.onWattManResponseError(t);
            }

            @Override
            public void onCompleted() {
                finishLatch.countDown();
            }
        };

        Metrics.Empty request = Metrics.Empty.newBuilder().build();
        m_wattmanServiceStub.agree(request, observer);

        try {
            return finishLatch.getCount() != 0;
        } catch (RuntimeException e) {
            throw e;
        }

    }

    /**
     * Unlike its neighbours this method blocks the calling thread until the call completes or
     * fails; the EULA text itself reaches the caller through onGetEULA.
     */
    public String WattMan_GetEULA(final OnWattManResponse listener){
        final CountDownLatch finishLatch = new CountDownLatch(1);

        StreamObserver<Metrics.EulaResponse> observer = new StreamObserver<Metrics.EulaResponse>() {

            @Override
            public void onNext(Metrics.EulaResponse response) {
                listener.onGetEULA(response.getText());
            }

            @Override
            public void onError(Throwable t) {
                t.printStackTrace();
                finishLatch.countDown();

                listener.onWattManResponseError(t);
            }

            @Override
            public void onCompleted() {
                finishLatch.countDown();
            }
        };

        Metrics.Empty request = Metrics.Empty.newBuilder().build();
        m_wattmanServiceStub.getEula(request, observer);

        try {
            if (finishLatch.getCount() != 0) {
                // Waits only while the latch is open; an interrupt ends the wait early and is
                // swallowed without restoring the interrupt flag.
                finishLatch.await();
            }
        } catch (RuntimeException e) {
            throw e;
        } catch (InterruptedException e) {
        }

        return s_string_Result;
    }

    /**
     * The supported metric list from each reply goes to onGetSupportMetric; failures go to
     * onError.
     */
    public boolean WattMan_GetSupportMetric(final OnWattManMetric listener) {

        final CountDownLatch finishLatch = new CountDownLatch(1);

        StreamObserver<Metrics.SupportMetricResponse> observer = new StreamObserver<Metrics.SupportMetricResponse>() {


            public void onNext(Metrics.SupportMetricResponse response) {
                listener.onGetSupportMetric(response.getMetricsList());
            }

            @Override
            public void onError(Throwable t) {
                t.printStackTrace();
                finishLatch.countDown();

                listener.onError(t);
            }

            @Override
            public void onCompleted() {
                finishLatch.countDown();
            }
        };

        Metrics.Empty request = Metrics.Empty.newBuilder().build();
        m_wattmanServiceStub.getSupportMetric(request, observer);

        try {
            return finishLatch.getCount() != 0;
        } catch (RuntimeException e) {
            throw e;
        }

    }

    /**
     * The bus/device/function list from each reply goes to onGetVegaBDF unchanged.
     */
    public boolean WattMan_GetVegaBDFs(final OnWattManGetVegaBDFs listener) {

        final CountDownLatch finishLatch = new CountDownLatch(1);

        StreamObserver<Metrics.VegaBdfResponse> observer = new StreamObserver<Metrics.VegaBdfResponse>() {


            public void onNext(Metrics.VegaBdfResponse response) {
                listener.onGetVegaBDF(response.getBdfsList());
            }

            @Override
            public void onError(Throwable t) {
                t.printStackTrace();
                finishLatch.countDown();

                listener.onError(t);
            }

            @Override
            public void onCompleted() {
                finishLatch.countDown();
            }
        };

        Metrics.Empty request = Metrics.Empty.newBuilder().build();
        m_wattmanServiceStub.getVegaBdfs(request, observer);

        try {
            return finishLatch.getCount() != 0;
        } catch (RuntimeException e) {
            throw e;
        }

    }

    /**
     * The requested type is handed back with the reply, so one listener can tell apart answers for
     * several types requested at once.
     */
    public boolean WattMan_GetStatusByType(final OnWattManMetric listener, int id, final Metrics.WattManMetricType type) {

        final CountDownLatch finishLatch = new CountDownLatch(1);

        StreamObserver<Metrics.StatusByTypeResponse> observer = new StreamObserver<Metrics.StatusByTypeResponse>() {


            public void onNext(Metrics.StatusByTypeResponse response) {
                listener.onGetStatusByType(response.getAvailable(), response.getEnabled(), type);
                Log.d("WATTMAN","WattMan_GetStatusByType : " + type.toString() + " = " + response.getAvailable());
                Log.d("WATTMAN","WattMan_GetStatusByType : " + type.toString() + " = " + response.getEnabled());
            }

            @Override
            public void onError(Throwable t) {
                t.printStackTrace();
                finishLatch.countDown();

                listener.onError(t);
            }

            @Override
            public void onCompleted() {
                finishLatch.countDown();
            }
        };

        Metrics.StatusByTypeRequest request = Metrics.StatusByTypeRequest.newBuilder().setId(id).setType(type).build();
        m_wattmanServiceStub.getStatusByType(request, observer);

        try {
            return finishLatch.getCount() != 0;
        } catch (RuntimeException e) {
            throw e;
        }

    }

    /**
     * The reply is delivered on the executor; the global value-set listener is told first with
     * code 0, then this call's listener gets the new available and enabled flags.
     */
    public boolean WattMan_ToggleStatusByType(final OnWattManMetric listener, int id, final Metrics.WattManMetricType type) {
        final CountDownLatch finishLatch = new CountDownLatch(1);

        StreamObserver<Metrics.StatusByTypeResponse> observer = new StreamObserver<Metrics.StatusByTypeResponse>() {


            public void onNext(final Metrics.StatusByTypeResponse response) {
                final boolean enabled = response.getEnabled();
                final boolean available = response.getAvailable();
                Log.d("WATTMAN","WattMan_ToggleStatusByType : " + enabled);
                Runnable notifier = new Runnable() {
                    @Override
                    public void run() {
                        if (setValueGlobalListener !=null) setValueGlobalListener.onCommandExecuted(0);
                        listener.onGetStatusByType(available, enabled, type);
                    }
                };
                executor.execute(notifier);
            }

            @Override
            public void onError(Throwable t) {
                t.printStackTrace();
                finishLatch.countDown();
                listener.onError(t);
            }

            @Override
            public void onCompleted() {
                finishLatch.countDown();
            }
        };

        Metrics.StatusByTypeRequest request = Metrics.StatusByTypeRequest.newBuilder().setId(id).setType(type).build();
        m_wattmanServiceStub.toggleStatusByType(request, observer);

        try {
            return finishLatch.getCount() != 0;
        } catch (RuntimeException e) {
            throw e;
        }
    }

    /**
     * Sends each batch of current values to every registered value listener on the executor, under
     * the list's lock.
     */
    private void notifyListeners(final List<Metrics.WattManCurrentValue> value) {
        Runnable notifier = new Runnable() {
            @Override
            public void run() {
                synchronized (mOnWattManValueListeners) {
                    for (OnWattManValueListener listener : mOnWattManValueListeners) {
                        listener.onListenCurrentMetricValues(value);
                    }
                }
            }
        };
        executor.execute(notifier);
    }

    /**
     * Add and remove lock the same list the notifier iterates, and add ignores duplicates.
     */
    public void addCurrentMetricValuesListener(OnWattManValueListener listener) {
        synchronized (mOnWattManValueListeners) {
            if (!mOnWattManValueListeners.contains(listener)) mOnWattManValueListeners.add(listener);
        }
    }

    public void removeCurrentMetricValuesListener(OnWattManValueListener listener) {
        synchronized (mOnWattManValueListeners) {
            if (mOnWattManValueListeners.contains(listener)) mOnWattManValueListeners.remove(listener);
        }
    }


    /**
     * The listener is registered first and stays registered after the call ends, until
     * removeCurrentMetricValuesListener; every reply is fanned out to all registered value
     * listeners, while a failure is reported only to this call's listener.
     */
    public boolean WattMan_StartListeningWattManMetric(final OnWattManValueListener listener, int id) {
        addCurrentMetricValuesListener(listener);

        final CountDownLatch finishLatch = new CountDownLatch(1);

        StreamObserver<Metrics.ListeningValuesResponse> observer = new StreamObserver<Metrics.ListeningValuesResponse>() {


            public void onNext(Metrics.ListeningValuesResponse response) {
                notifyListeners(response.getValuesList());
            }

            @Override
            public void onError(Throwable t) {
                t.printStackTrace();
                finishLatch.countDown();

                listener.onError(t);
            }

            @Override
            public void onCompleted() {
                finishLatch.countDown();
            }
        };

        Metrics.ListeningRequest request = Metrics.ListeningRequest.newBuilder().setId(id).build();
        m_wattmanServiceStub.startListening(request, observer);

        try {
            return finishLatch.getCount() != 0;
        } catch (RuntimeException e) {
            throw e;
        }
    }

    /**
     * Each reply's error code goes to onSet_Error_code, zero included, so the listener sees
     * success as well as failure.
     */
    public boolean WattMan_UpdateListeningWattManMetric(final OnSharedErrorCodeMessage listener, int id) {

        final CountDownLatch finishLatch = new CountDownLatch(1);

        StreamObserver<Metrics.ErrorCodeResponse> observer = new StreamObserver<Metrics.ErrorCodeResponse>() {


            public void onNext(Metrics.ErrorCodeResponse response) {
                listener.onSet_Error_code(response.getErrorCode());
                if (response.getErrorCode() != 0) Log.d("GRPC", "WattMan_UpdateListeningWattManMetric : " + String.valueOf(response.getErrorCode()));
                else Log.d("WATTMAN", "WattMan_UpdateListeningWattManMetric : " + "success");
            }

            @Override
            public void onError(Throwable t) {
                t.printStackTrace();
                finishLatch.countDown();

                listener.onError(t);
            }

            @Override
            public void onCompleted() {
                finishLatch.countDown();
            }
        };

        Metrics.ListeningRequest request = Metrics.ListeningRequest.newBuilder().setId(id).build();
        m_wattmanServiceStub.updateListening(request, observer);

        try {
            return finishLatch.getCount() != 0;
        } catch (RuntimeException e) {
            throw e;
        }

    }

    /**
     * The metric list is sent as given; the server's boolean result goes to onSetListeningMetrics.
     */
    public boolean WattMan_SetListeningMetrics(final OnWattManValueListener listener, List<Metrics.WattManMetricRequest> metrics) {

        final CountDownLatch finishLatch = new CountDownLatch(1);

        StreamObserver<Metrics.WattManBoolResponse> observer = new StreamObserver<Metrics.WattManBoolResponse>() {


            public void onNext(Metrics.WattManBoolResponse response) {
                Log.d("WATTMAN","WattMan_SetListeningMetrics - " + String.valueOf(response.getValue()));
                listener.onSetListeningMetrics(response.getValue());
            }

            @Override
            public void onError(Throwable t) {
                t.printStackTrace();
                finishLatch.countDown();

                listener.onError(t);
            }

            @Override
            public void onCompleted() {
                finishLatch.countDown();
            }
        };

        Metrics.SetListeningMetricsRequest request = Metrics.SetListeningMetricsRequest.newBuilder()
                .setMetrics(metrics)
                .build();
        m_wattmanServiceStub.setListeningMetrics(request, observer);

        try {
            return finishLatch.getCount() != 0;
        } catch (RuntimeException e) {
            throw e;
        }
    }

    /**
     * interval is passed to the server unchanged; its unit is defined by the server.
     */
    public boolean WattMan_SetListeningInterval(final OnWattManValueListener listener, int interval) {

        final CountDownLatch finishLatch = new CountDownLatch(1);

        StreamObserver<Metrics.WattManBoolResponse> observer = new StreamObserver<Metrics.WattManBoolResponse>() {


            public void onNext(Metrics.WattManBoolResponse response) {
                Log.d("WATTMAN","WattMan_SetListeningInterval - " + String.valueOf(response.getValue()));
                listener.onSetListeningInterval(response.getValue());
            }

            @Override
            public void onError(Throwable t) {
                t.printStackTrace();
                finishLatch.countDown();

                listener.onError(t);
            }

            @Override
            public void onCompleted() {
                finishLatch.countDown();
            }
        };

        Metrics.ListeningIntervalRequest request = Metrics.ListeningIntervalRequest.newBuilder()
                .setInterval(interval)
                .build();
        m_wattmanServiceStub.setListeningInterval(request, observer);

        try {
            return finishLatch.getCount() != 0;
        } catch (RuntimeException e) {
            throw e;
        }
    }

    /**
     * A single slot: adding replaces any earlier listener, and every value-changing WattMan reply
     * that checks it is reported there before the per-call listener.
     */
    public void addValueSetListener(OnWattManCommandExecutedListener listener) { setValueGlobalListener = listener; }
    public void removeValueSetListener() { setValueGlobalListener = null; }
    OnWattManCommandExecutedListener setValueGlobalListener;

    /**
     * On each reply the global value-set listener, if set, is told the error code first and then
     * this call's listener, both on the gRPC callback thread.
     */
    public boolean WattMan_SetValue(final OnWattManCommandExecutedListener listener,
                                    int id,
                                    final Metrics.WattManValueType type,
                                    final int value) {

        final CountDownLatch finishLatch = new CountDownLatch(1);

        Log.d("WATTMAN", "WattMan_SetValue(call) : " + type.toString() + " = " + String.valueOf(value));

        StreamObserver<Metrics.CommandResponse> observer = new StreamObserver<Metrics.CommandResponse>() {

            public void onNext(Metrics.CommandResponse response) {
                if (response.getErrorCode() != 0) Log.e("GRPC", "WattMan_SetValue - " + String.valueOf(response.getErrorCode()));
                else Log.d("WATTMAN", "WattMan_SetValue(response) : success");

                if (setValueGlobalListener != null) setValueGlobalListener.onCommandExecuted(response.getErrorCode());

                listener.onCommandExecuted(response.getErrorCode());
            }

            @Override
            public void onError(Throwable t) {
                t.printStackTrace();
                finishLatch.countDown();
                listener.onError(t);
            }

            @Override
            public void onCompleted() {
                finishLatch.countDown();
            }
        };

        Metrics.SetValueRequest request = Metrics.SetValueRequest.newBuilder()
                .setId(id)
                .setType(type)
                .setValue(value)
                .build();
        m_wattmanServiceStub.setValue(request, observer);

        try {
            return finishLatch.getCount() != 0;
        } catch (RuntimeException e) {
            throw e;
        }
    }

    /**
     * The requested type is passed back with the reply so a shared listener can match answers to
     * requests.
     */
    public boolean WattMan_GetValue(final OnWattManGetValueListener listener,
                                    int id,
                                    final Metrics.WattManValueType type) {

        final CountDownLatch finishLatch = new CountDownLatch(1);

        Log.d("WATTMAN", "WattMan_SetValue(call) : " + type.toString());
        StreamObserver<Metrics.GetValueResponse> observer = new StreamObserver<Metrics.GetValueResponse>() {

            public void onNext(Metrics.GetValueResponse response) {
                Log.d("WATTMAN", "WattMan_GetValue(response) : " + type.toString() + ", " + response.getValue().toString());
                listener.onGetValueCompleted(response, type);
            }

            @Override
            public void onError(Throwable t) {
                t.printStackTrace();
                finishLatch.countDown();
                listener.onError(t);
            }

            @Override
            public void onCompleted() {
                finishLatch.countDown();
            }
        };
        Metrics.GetValueRequest request = Metrics.GetValueRequest.newBuilder()
                .setId(id)
                .setType(type)
                .build();
        m_wattmanServiceStub.getValue(request, observer);

        try {
            return finishLatch.getCount() != 0;
        } catch (RuntimeException e) {
            throw e;
        }
    }

    /**
     * Same reporting order as WattMan_SetValue: global listener first, then the per-call listener,
     * both with the reply's error code.
     */
    public boolean WattMan_SetStateValue(final OnWattManCommandExecutedListener listener,
                                         int id,
                                         final Metrics.WattManValueType type,
                                         final int state,
                                         final int value) {

        final CountDownLatch finishLatch = new CountDownLatch(1);

        Log.d("WATTMAN", "WattMan_SetStateValue(call) : " + type.toString() + ", " + String.valueOf(state) + ", " + String.valueOf(value));
        StreamObserver<Metrics.CommandResponse> observer = new StreamObserver<Metrics.CommandResponse>() {

            public void onNext(Metrics.CommandResponse response) {
                if (response.getErrorCode() != 0) Log.e("GRPC", "WattMan_SetStateValue - " + String.valueOf(response.getErrorCode()));
                else Log.d("WATTMAN", "WattMan_SetStateValue(response) : success");
                if (setValueGlobalListener != null) setValueGlobalListener.onCommandExecuted(response.getErrorCode());
                listener.onCommandExecuted(response.getErrorCode());
            }

            @Override
            public void onError(Throwable t) {
                t.printStackTrace();
                finishLatch.countDown();
                listener.onError(t);
            }

            @Override
            public void onCompleted() {
                finishLatch.countDown();
            }
        };

        Metrics.SetStateValueRequest request = Metrics.SetStateValueRequest.newBuilder()
                .setId(id)
                .setType(type)
                .setValue(value)
                .setState(state)
                .build();
        m_wattmanServiceStub.setStateValue(request, observer);

        try {
            return finishLatch.getCount() != 0;
        } catch (RuntimeException e) {
            throw e;
        }
    }

    /**
     * The whole StatesValueResponse is handed to the listener unchanged.
     */
    public boolean WattMan_GetStatesValue(final OnWattManGetStatesValueListener listener,
                                          int id,
                                          final Metrics.WattManValueType type) {

        final CountDownLatch finishLatch = new CountDownLatch(1);

        StreamObserver<Metrics.StatesValueResponse> observer = new StreamObserver<Metrics.StatesValueResponse>() {

            public void onNext(Metrics.StatesValueResponse response) {
                listener.onGetStatesValueCompleted(response);
            }

            @Override
            public void onError(Throwable t) {
                t.printStackTrace();
                finishLatch.countDown();
                listener.onError(t);
            }

            @Override
            public void onCompleted() {
                finishLatch.countDown();
            }
        };
        Metrics.StatesValueRequest request = Metrics.StatesValueRequest.newBuilder()
                .setId(id)
                .setType(type)
                .build();
        m_wattmanServiceStub.getStatesValue(request, observer);

        try {
            return finishLatch.getCount() != 0;
        } catch (RuntimeException e) {
            throw e;
        }
    }

    /**
     * The full profile list reply goes to the listener unchanged; there are no request parameters.
     */
    public boolean WattMan_GetPerformanceProfiles(final OnGetPerformanceProfilesListener listener){

        final CountDownLatch finishLatch = new CountDownLatch(1);

        StreamObserver<Metrics.PerformanceProfilesResponse> observer = new StreamObserver<Metrics.PerformanceProfilesResponse>() {

            public void onNext(Metrics.PerformanceProfilesResponse response) {
                listener.onGetPerformanceProfilesCompleted(response);
            }

            @Override
            public void onError(Throwable t) {
                t.printStackTrace();
                finishLatch.countDown();
                listener.onError(t);
            }

            @Override
            public void onCompleted() {
                finishLatch.countDown();
            }
        };
        Metrics.Empty request = Metrics.Empty.newBuilder().build();
        m_wattmanServiceStub.getPerformanceProfiles(request, observer);

        try {
            return finishLatch.getCount() != 0;
        } catch (RuntimeException e) {
            throw e;
        }
    }

    /**
     * The reply goes to the listener before the profile name is logged.
     */
    public boolean WattMan_GetPerformanceProfile(final OnGetPerformanceProfileListener listener, int id){

        final CountDownLatch finishLatch = new CountDownLatch(1);

        StreamObserver<Metrics.PerformanceProfileResponse> observer = new StreamObserver<Metrics.PerformanceProfileResponse>() {

            public void onNext(Metrics.PerformanceProfileResponse response) {
                listener.onGetPerformanceProfileCompleted(response);
                Log.d("WATTMAN","WattMan_GetPerformanceProfile : " + response.getProfile().getName());
            }

            @Override
            public void onError(Throwable t) {
                t.printStackTrace();
                finishLatch.countDown();
                listener.onError(t);
            }

            @Override
            public void onCompleted() {
                finishLatch.countDown();
            }
        };

        Metrics.PerformanceProfileRequest request = Metrics.PerformanceProfileRequest.newBuilder()
                .setId(id)
                .build();
        m_wattmanServiceStub.getPerformanceProfile(request, observer);

        try {
            return finishLatch.getCount() != 0;
        } catch (RuntimeException e) {
            throw e;
        }
    }

    /**
     * The global value-set listener is told code 0 after every reply, even when the server's
     * boolean answer is false.
     */
    public boolean WattMan_SetPerformanceProfile(final OnBooleanResponseListener listener,
                                                 int id,
                                                 final Metrics.PerformanceProfile profile) {

        final CountDownLatch finishLatch = new CountDownLatch(1);

        StreamObserver<Metrics.WattManBoolResponse> observer = new StreamObserver<Metrics.WattManBoolResponse>() {

            public void onNext(Metrics.WattManBoolResponse response) {
                listener.onBooleanResponse(response.getValue());

                if (setValueGlobalListener != null) setValueGlobalListener.onCommandExecuted(0);
            }

            @Override
            public void onError(Throwable t) {
                t.printStackTrace();
                finishLatch.countDown();
                listener.onError(t);
            }

            @Override
            public void onCompleted() {
                finishLatch.countDown();
            }
        };

        Metrics.SetPerformanceProfileRequest request = Metrics.SetPerformanceProfileRequest.newBuilder()
                .setId(id)
                .setProfile(profile)
                .build();
        m_wattmanServiceStub.setPerformanceProfile(request, observer);

        try {
            return finishLatch.getCount() != 0;
        } catch (RuntimeException e) {
            throw e;
        }
    }

    /**
     * Requests the stored profile list for id; the reply goes to the listener unchanged.
     */
    public boolean WattMan_GetProfileList(final OnGetProfileListener listener, int id) {

        final CountDownLatch finishLatch = new CountDownLatch(1);

        StreamObserver<Metrics.ProfileListResponse> observer = new StreamObserver<Metrics.ProfileListResponse>() {

            public void onNext(Metrics.ProfileListResponse response) {
                listener.onGetProfileCompleted(response);
            }

            @Override
            public void onError(Throwable t) {
                t.printStackTrace();
                finishLatch.countDown();
                listener.onError(t);
            }

            @Override
            public void onCompleted() {
                finishLatch.countDown();
            }
        };

        Metrics.ProfileListRequest request = Metrics.ProfileListRequest.newBuilder()
                .setId(id)
                .build();
        m_wattmanServiceStub.getProfileList(request, observer);

        try {
            return finishLatch.getCount() != 0;
        } catch (RuntimeException e) {
            throw e;
        }
    }

    /**
     * Loads the profile at index for id; the error code goes to the listener without touching the
     * global value-set listener.
     */
    public boolean WattMan_LoadProfile(final OnWattManCommandExecutedListener listener,
                                                   int id,
                                                   final int index) {

        final CountDownLatch finishLatch = new CountDownLatch(1);

        StreamObserver<Metrics.CommandResponse> observer = new StreamObserver<Metrics.CommandResponse>() {

            public void onNext(Metrics.CommandResponse response) {
                listener.onCommandExecuted(response.getErrorCode());
            }

            @Override
            public void onError(Throwable t) {
                t.printStackTrace();
                finishLatch.countDown();
                listener.onError(t);
            }

            @Override
            public void onCompleted() {
                finishLatch.countDown();
            }
        };

        Metrics.LoadProfileRequest request = Metrics.LoadProfileRequest.newBuilder()
                .setId(id)
                .setIndex(index)
                .build();
        m_wattmanServiceStub.loadProfile(request, observer);

        try {
            return finishLatch.getCount() != 0;
        } catch (RuntimeException e) {
            throw e;
        }
    }

    /**
     * Saves the current settings to the profile slot at index for id; only this call's listener is
     * told.
     */
    public boolean WattMan_SaveProfile(OnWattManCommandExecutedListener listener,
                                                    int id,
                                                    final int index){

        final CountDownLatch finishLatch = new CountDownLatch(1);

        StreamObserver<Metrics.CommandResponse> observer = new StreamObserver<Metrics.CommandResponse>() {

            public void onNext(Metrics.CommandResponse response) {
                listener.onCommandExecuted(response.getErrorCode());
            }

            @Override
            public void onError(Throwable t) {
                t.printStackTrace();
                finishLatch.countDown();
                listener.onError(t);
            }

            @Override
            public void onCompleted() {
                finishLatch.countDown();
            }
        };

        Metrics.SaveProfileRequest request = Metrics.SaveProfileRequest.newBuilder()
                .setId(id)
                .setIndex(index)
                .build();
        m_wattmanServiceStub.saveProfile(request, observer);

        try {
            return finishLatch.getCount() != 0;
        } catch (RuntimeException e) {
            throw e;
        }
    }

    /**
     * The reply is delivered on the executor; apply listeners are notified only when the error
     * code is 0, after this call's listener has run.
     */
    public boolean WattMan_Apply(final OnWattManCommandExecutedListener listener) {

        final CountDownLatch finishLatch = new CountDownLatch(1);

        StreamObserver<Metrics.CommandResponse> observer = new StreamObserver<Metrics.CommandResponse>() {

            @Override
            public void onNext(final Metrics.CommandResponse response) {
                final int errorCode = response.getErrorCode();
                if (errorCode != 0) Log.e("GRPC", "WattMan_Apply - " + String.valueOf(errorCode));
                else Log.d("WATTMAN", "WattMan_Apply - success");

                Runnable notifier = new Runnable() {
                    @Override
                    public void run() {
                        listener.onCommandExecuted(errorCode);
                        if (errorCode == 0) {
                            notifyApplyDiscardListeners(true);
                        }
                    }
                };
                executor.execute(notifier);
            }

            @Override
            public void onError(Throwable t) {
                t.printStackTrace();
                finishLatch.countDown();
                listener.onError(t);
            }

            @Override
            public void onCompleted() {
                finishLatch.countDown();
            }
        };

        Metrics.Empty request = Metrics.Empty.newBuilder().build();
        m_wattmanServiceStub.apply(request, observer);

        try {
            return finishLatch.getCount() != 0;
        } catch (RuntimeException e) {
            throw e;
        }
    }

    /**
     * onApply follows a successful WattMan_Apply and onDiscard a successful WattMan_Discard.
     */
    public interface OnApplyDiscardListener {
        void onApply();
        void onDiscard();
    }

    /**
     * Duplicates are ignored; add and remove take no lock.
     */
    public void addApplyDiscardListener(OnApplyDiscardListener listener) {
        if (!onApplyDiscardListeners.contains(listener)) onApplyDiscardListeners.add(listener);
    }

    public void removeApplyDiscardListener(OnApplyDiscardListener listener) {
        if (onApplyDiscardListeners.contains(listener)) onApplyDiscardListeners.remove(listener);
    }

    /**
     * Runs on the executor and returns early when no apply/discard listener is registered; isApply
     * picks onApply or onDiscard for every listener.
     */
    private void notifyApplyDiscardListeners(final boolean isApply) {
        Runnable notifier = new Runnable() {
            @Override
            public void run() {
                synchronized (metricsResponseListeners) {
                    if (onApplyDiscardListeners == null) return;
                    if (onApplyDiscardListeners.size() == 0) return;
                    for (OnApplyDiscardListener metricsResponseListener : onApplyDiscardListeners) {
                        if (isApply) {
                            metricsResponseListener.onApply();
                        } else {
                            metricsResponseListener.onDiscard();
                        }
                    }
                }
            }
        };
        executor.execute(notifier);
    }

    /**
     * Unlike WattMan_Apply, the listener and the discard notification run directly on the gRPC
     * callback thread; discard listeners are told only for error code 0.
     */
    public boolean WattMan_Discard(final OnWattManCommandExecutedListener listener) {

        final CountDownLatch finishLatch = new CountDownLatch(1);

        StreamObserver<Metrics.CommandResponse> observer = new StreamObserver<Metrics.CommandResponse>() {
            @Override
            public void onNext(Metrics.CommandResponse response) {
                listener.onCommandExecuted(response.getErrorCode());
                if (response.getErrorCode() == 0) {
                    notifyApplyDiscardListeners(false);
                }
            }

            @Override
            public void onError(Throwable t) {
                t.printStackTrace();
                finishLatch.countDown();
                listener.onError(t);
            }

            @Override
            public void onCompleted() {
                finishLatch.countDown();
            }
        };
        Metrics.Empty request = Metrics.Empty.newBuilder().build();
        m_wattmanServiceStub.discard(request, observer);

        try {
            return finishLatch.getCount() != 0;
        } catch (RuntimeException e) {
            throw e;
        }
    }

    /**
     * The server's boolean answer goes to the listener and is also logged.
     */
    public boolean WattMan_HasChange(final OnBooleanResponseListener listener) {

        final CountDownLatch finishLatch = new CountDownLatch(1);

        StreamObserver<Metrics.WattManBoolResponse> observer = new StreamObserver<Metrics.WattManBoolResponse>() {

            public void onNext(Metrics.WattManBoolResponse response) {
                Log.d("WATTMAN","WattMan_HasChange - " + String.valueOf(response.getValue()));
                listener.onBooleanResponse(response.getValue());
            }

            @Override
            public void onError(Throwable t) {
                t.printStackTrace();
                finishLatch.countDown();
                listener.onError(t);
            }

            @Override
            public void onCompleted() {
                finishLatch.countDown();
            }
        };
        Metrics.Empty request = Metrics.Empty.newBuilder().build();
        m_wattmanServiceStub.hasChange(request, observer);

        try {
            return finishLatch.getCount() != 0;
        } catch (RuntimeException e) {
            throw e;
        }
    }

    /**
     * The reset result is passed on as an error code; neither the global value-set listener nor
     * the apply/discard listeners are told.
     */
    public boolean WattMan_Reset(final OnWattManCommandExecutedListener listener) {

        final CountDownLatch finishLatch = new CountDownLatch(1);

        StreamObserver<Metrics.CommandResponse> observer = new StreamObserver<Metrics.CommandResponse>() {

            public void onNext(Metrics.CommandResponse response) {
                listener.onCommandExecuted(response.getErrorCode());
            }

            @Override
            public void onError(Throwable t) {
                t.printStackTrace();
                finishLatch.countDown();
                listener.onError(t);
            }

            @Override
            public void onCompleted() {
                finishLatch.countDown();
            }
        };
        Metrics.Empty request = Metrics.Empty.newBuilder().build();
        m_wattmanServiceStub.reset(request, observer);

        try {
            return finishLatch.getCount() != 0;
        } catch (RuntimeException e) {
            throw e;
        }
    }

    /**
     * The boolean value of each status reply goes to onToggle; there is no null check on the
     * mining stub.
     */
    public boolean Mining_Toggle(final OnMiningResponseListener listener) {

        final CountDownLatch finishLatch = new CountDownLatch(1);

        StreamObserver<Metrics.MiningStatusResponse> observer = new StreamObserver<Metrics.MiningStatusResponse>() {

            @Override
            public void onNext(Metrics.MiningStatusResponse response) {
               listener.onToggle(response.getValue());
            }

            @Override
            public void onError(Throwable t) {
                t.printStackTrace();
                finishLatch.countDown();
               listener.onError(t);
            }

            @Override
            public void onCompleted() {
                finishLatch.countDown();
            }
        };
        Metrics.Empty request = Metrics.Empty.newBuilder().build();
        m_miningServiceStub.toggle(request, observer);

        try {
            return finishLatch.getCount() != 0;
        } catch (RuntimeException e) {
            throw e;
        }
    }

    /**
     * True from initServices until disconnectInternal, whatever services the server listed, since
     * only the stub's presence is tested.
     */
    public boolean getMiningSupported() {
        return m_miningServiceStub != null;
    }

    /**
     * The boolean value of each status reply goes to onGetStatus.
     */
    public boolean Mining_GetStatus(final OnMiningResponseListener listener) {

        final CountDownLatch finishLatch = new CountDownLatch(1);

        StreamObserver<Metrics.MiningStatusResponse> observer = new StreamObserver<Metrics.MiningStatusResponse>() {

            @Override
            public void onNext(Metrics.MiningStatusResponse response) {
                listener.onGetStatus(response.getValue());
            }

            @Override
            public void onError(Throwable t) {
                t.printStackTrace();
                finishLatch.countDown();
               listener.onError(t);
            }

            @Override
            public void onCompleted() {
                finishLatch.countDown();
            }
        };
        Metrics.Empty request = Metrics.Empty.newBuilder().build();
        m_miningServiceStub.getStatus(request, observer);

        try {
            return finishLatch.getCount() != 0;
        } catch (RuntimeException e) {
            throw e;
        }
    }

    /**
     * Must follow Mining_Listen, since call is null before it; cancelling closes the call with
     * CANCELLED status, which the listen observer receives as onError, so the listener's onError
     * also fires.
     */
    public void Mining_StopListening()
    {
        call.cancel("", new Exception());
    }

    /**
     * Opens a server stream of hash rates and keeps its ClientCall in call so Mining_StopListening
     * can end it; each hash rate is delivered to the listener on the executor.
     */
    public boolean Mining_Listen(final OnMiningResponseListener listener, int id) {


        final CountDownLatch finishLatch = new CountDownLatch(1);

        StreamObserver<Metrics.MiningResponse> observer = new StreamObserver<Metrics.MiningResponse>() {


            public void onNext(Metrics.MiningResponse response) {
             final float hashRate = response.getHashRate();
             synchronized (listener) {
                    Runnable notifier = new Runnable() {
                        @Override
                        public void run() {
                            listener.onMiningValue(hashRate);
                        }
                    };
                     executor.execute(notifier);
             }
            }

            @Override
            public void onError(Throwable t) {
                t.printStackTrace();
                finishLatch.countDown();
                if (listener != null) listener.onError(t);
            }

            @Override
            public void onCompleted() {
                finishLatch.countDown();
            }
        };

        Metrics.MiningRequest request = Metrics.MiningRequest.newBuilder()
                .setIndex(id)
                .build();
        // The mining stub's channel already includes the header interceptor added by
        // attachHeaders, so this hand-built call still sends accesstoken; it uses default options
        // and therefore has no deadline.
        call = m_miningServiceStub.getChannel().newCall(
                MiningGrpc.LISTEN_METHOD,
                CallOptions.DEFAULT);
        ClientCalls.asyncServerStreamingCall(call, request, observer);

        try {
            return finishLatch.getCount() != 0;
        } catch (RuntimeException e) {
            throw e;
        }
    }

    // Available services
    public interface OnAvailableServicesListener {
        void onGetAvailableServices(Metrics.AvailableServices resp);
        void onGetAvailableServicesError(Throwable t);
    }

    /**
     * Only connectDevice calls this, on servers at or above the 1.25 API; the listener's error
     * callback runs only when it is non-null, but onNext calls it unconditionally.
     */
    private boolean getAvailableServices(final OnAvailableServicesListener listener) {

        final CountDownLatch finishLatch = new CountDownLatch(1);

        StreamObserver<Metrics.AvailableServices> observer = new StreamObserver<Metrics.AvailableServices>() {

            @Override
            public void onNext(Metrics.AvailableServices response) {
                listener.onGetAvailableServices(response);
            }

            @Override
            public void onError(Throwable t) {
                t.printStackTrace();
                finishLatch.countDown();
                if (listener != null) listener.onGetAvailableServicesError(t);
            }

            @Override
            public void onCompleted() {
                finishLatch.countDown();
            }
        };

        Metrics.Empty request = Metrics.Empty.newBuilder().build();
        connectionServiceStub.getServices(request, observer);

        try {
            return finishLatch.getCount() != 0;
        } catch (RuntimeException e) {
            throw e;
        }
    }

    public interface OnDeleteGalleryItemsListener {
        void onItemsDeleted();
        void onError(int errorCode);
    }

    /**
     * The request carries only the ids of the given items, in list order; a reply with error code
     * 0 calls onItemsDeleted and any other code onError, while a call failure is only printed.
     */
    public boolean deleteGalleryItems(final List<Metrics.GalleryItem> items, final OnDeleteGalleryItemsListener listener) {

        final CountDownLatch finishLatch = new CountDownLatch(1);

        StreamObserver<Metrics.DeleteResponse> observer = new StreamObserver<Metrics.DeleteResponse>() {


            public void onNext(Metrics.DeleteResponse response) {
                if (response.getErrorCode() == 0) {
                    listener.onItemsDeleted();
                }
                else {
                    listener.onError(response.getErrorCode());
                }
            }

            @Override
            public void onError(Throwable t) {
                t.printStackTrace();
                finishLatch.countDown();
            }

            @Override
            public void onCompleted() {
                finishLatch.countDown();
            }
        };

        Metrics.GalleryRequest.Builder builder = Metrics.GalleryRequest.newBuilder();

        for (Metrics.GalleryItem item : items){
            builder.addId(item.getId());
        }

        Metrics.GalleryRequest request = builder.build();

        reLiveServiceStub.deleteGalleryItems(request, observer);

        try {
            return finishLatch.getCount() != 0;
        } catch (RuntimeException e) {
            throw e;
        }
    }


    /**
     * A mutable boolean holder; as an inner class of the enum each instance is tied to INSTANCE.
     */
    public class BooleanWrapper {
        public boolean Value;

        public BooleanWrapper(boolean value) {
            this.Value = value;
        }
    }

    public interface OnWattManResponse {
        void onIsSupported(boolean value);
        void onIsAgreed(boolean value);
        void onAgreeCompleted(boolean value);
        void onGetEULA(String value);
        void onWattManResponseError(Throwable t);
    }

    public interface OnWattManMetric {
        void onGetSupportMetric(List<Metrics.SupportMetric> metrics);
        void onGetStatusByType(boolean available, boolean enabled, Metrics.WattManMetricType type);
        void onError(Throwable t);
    }

    public interface OnWattManValueListener {
        void onListenCurrentMetricValues(List<Metrics.WattManCurrentValue> values);
        void onSetListeningMetrics(boolean success);
        void onSetListeningInterval(boolean success);
        void onError(Throwable t);
    }

    public interface OnWattManCommandExecutedListener {
        void onCommandExecuted(int errorCode);
        void onError(Throwable t);
    }

    public interface OnWattManGetValueListener {
        void onGetValueCompleted(Metrics.GetValueResponse response, Metrics.WattManValueType type);
        void onError(Throwable t);
    }

    public interface OnWattManGetStatesValueListener {
        void onGetStatesValueCompleted(Metrics.StatesValueResponse response);
        void onError(Throwable t);
    }

    public interface OnGetPerformanceProfilesListener {
        void onGetPerformanceProfilesCompleted(Metrics.PerformanceProfilesResponse response);
        void onError(Throwable t);
    }

    public interface OnGetPerformanceProfileListener {
        void onGetPerformanceProfileCompleted(Metrics.PerformanceProfileResponse response);
        void onError(Throwable t);
    }

    public interface OnSharedErrorCodeMessage {
        void onSet_Error_code(int errorCode);
        void onError(Throwable t);
    }

    public interface OnGetProfileListener {
        void onGetProfileCompleted(Metrics.ProfileListResponse response);
        void onError(Throwable t);
    }

    // Mining
    public interface OnMiningResponseListener {
        void onToggle(boolean error_code);
        void onGetStatus(boolean error_code);
        void onMiningValue(float error_code);
        void onError(Throwable t);
    }

    public interface ConnectionStatusListener {
        void onDisconnect();
    }

    public interface OnAvailableServiceListener {
        void onListChanged();
    }

    public interface OnWattManGetVegaBDFs {
        void onGetVegaBDF(List<Integer> bdf);
        void onError(Throwable t);
    }

    public interface OnBooleanResponseListener {
        void onBooleanResponse(boolean value);
        void onError(Throwable t);
    }

    public interface OnVoiceCmdResponse {
        void onResponseReady(Metrics.VoiceCommandResponse value);
        void onError(Throwable t);
    }

    /**
     * Sends only when a session exists and command is non-empty, and returns false when skipped;
     * command must be non-null, and each command sent takes the next serial id.
     */
    public boolean executeVoiceCommand(String command, String text, final OnVoiceCmdResponse listener) {
        boolean ret = false;

        if (connectionResp != null) {
            if (!command.isEmpty()) {
                final CountDownLatch finishLatch = new CountDownLatch(1);

                Metrics.VoiceCommandRequest request = Metrics.VoiceCommandRequest.newBuilder()
                        .setCommand(command)
                        .setText(text)
                        .setSerialId(commandSerialId++)
                        .build();

                StreamObserver<Metrics.VoiceCommandResponse> observer = new StreamObserver<Metrics.VoiceCommandResponse>() {


                    public void onNext(Metrics.VoiceCommandResponse response) {
                        listener.onResponseReady(response);
                    }

                    @Override
                    public void onError(Throwable t) {
                        finishLatch.countDown();
                        listener.onError(t);
                    }

                    @Override
                    public void onCompleted() {
                        finishLatch.countDown();
                    }
                };

                voiceCommandServiceStub.execute(request, observer);

                try {
                    ret = finishLatch.getCount() != 0;
                } catch (RuntimeException e) {
                    throw e;
                }
            }
        }
        return ret;
    }

    /**
     * Subscribes to every metric the server listed as available, copying that list into a new one;
     * it requires availableMetrics from a finished connect.
     */
    public void subscribeToMetricsData(int id) {
        List<Metrics.GpuMetric> metricsList = new ArrayList<Metrics.GpuMetric>();
        int size = availableMetrics.getMetricsList().size();

        for (int i = 0; i < size; i++) {
            metricsList.add(availableMetrics.getMetricsList().get(i));
        }
        getMetrics(id, metricsList);
    }

    public interface OnRemoteGamesListener {
        void onGetList(List<Metrics.RemoteGame> games);
        void onGetIcon(String guid, ByteString icon);
    }

    /**
     * Only replies with error code 0 reach onGetList; other codes and call failures are only
     * logged.
     */
    public boolean getRemoteGamesList(final OnRemoteGamesListener listener) {

        final CountDownLatch finishLatch = new CountDownLatch(1);

        StreamObserver<Metrics.RemoteGamesListResponse> observer = new StreamObserver<Metrics.RemoteGamesListResponse>() {


            public void onNext(Metrics.RemoteGamesListResponse response) {

                if (response.getErrorCode() == 0) {
                    listener.onGetList(response.getGamesList());
                } else {
                    Log.e("GRPC", "getRemoteGamesList-" + String.valueOf(response.getErrorCode()));
                }
            }

            @Override
            public void onError(Throwable t) {
                t.printStackTrace();
                finishLatch.countDown();
            }

            @Override
            public void onCompleted() {
                finishLatch.countDown();
            }
        };

        Metrics.GamesListRequest request = Metrics.GamesListRequest.newBuilder()
                .build();

        remoteGamingServiceStub.getGamesList(request, observer);

        try {
            return finishLatch.getCount() != 0;
        } catch (RuntimeException e) {
            throw e;
        }
    }


    /**
     * The requested GUID is passed back with the icon bytes so one listener can match several icon
     * requests; replies with non-zero codes are only logged.
     */
    public boolean getRemoteGameIcon(final OnRemoteGamesListener listener, final String gameGUID) {

        final CountDownLatch finishLatch = new CountDownLatch(1);

        StreamObserver<Metrics.IconResponse> observer = new StreamObserver<Metrics.IconResponse>() {


            public void onNext(Metrics.IconResponse response) {

                if (response.getErrorCode() == 0) {
                    listener.onGetIcon(gameGUID, response.getIcon());
                } else {
                    Log.e("GRPC", "getRemoteGamesList-" + String.valueOf(response.getErrorCode()));
                }
            }

            @Override
            public void onError(Throwable t) {
                t.printStackTrace();
                finishLatch.countDown();
            }

            @Override
            public void onCompleted() {
                finishLatch.countDown();
            }
        };

        Metrics.IconRequest request = Metrics.IconRequest.newBuilder()
                .setGuid(gameGUID)
                .build();

        remoteGamingServiceStub.getGameIcon(request, observer);


        try {
            return finishLatch.getCount() != 0;
        } catch (RuntimeException e) {
            throw e;
        }
    }



    public interface OnRemoteStreamingListener {
        void onGetState(Metrics.RemoteStreamingState state);
        void onSessionCreated(String sessionId);
        void onSessionEnded();
    }

    /**
     * The observer is built first but the method returns false without calling the listener when
     * no remote gaming stub exists; each state reply goes to onGetState.
     */
    public boolean getRemoteStreamingState(final OnRemoteStreamingListener listener) {
        Log.d("STREAMING", "getRemoteStreamingState");

        final CountDownLatch finishLatch = new CountDownLatch(1);

        StreamObserver<Metrics.RemoteStreamingState> observer = new StreamObserver<Metrics.RemoteStreamingState>() {


            public void onNext(Metrics.RemoteStreamingState response) {
                listener.onGetState(response);
            }

            @Override
            public void onError(Throwable t) {
                t.printStackTrace();
                finishLatch.countDown();
            }

            @Override
            public void onCompleted() {
                finishLatch.countDown();
            }
        };

        Metrics.StreamingStateRequest request = Metrics.StreamingStateRequest.newBuilder().build();


        if (remoteGamingServiceStub == null) return false;

        remoteGamingServiceStub.getStreamingState(request, observer);

        try {
            return finishLatch.getCount() != 0;
        } catch (RuntimeException e) {
            throw e;
        }
    }

    /**
     * The parameters map onto session fields as given: audioCodec to name, codecString to secret
     * and fullScreen to flag; the call has no stub null check.
     */
    public boolean createRemoteStreamingSession(String audioCodec, Metrics.StreamingSession.SessionType sessionType, String codecString, boolean fullScreen) {
        Log.d("STREAMING", "createRemoteStreamingSession");

        final CountDownLatch finishLatch = new CountDownLatch(1);

        StreamObserver<Metrics.SessionResponse> observer = new StreamObserver<Metrics.SessionResponse>() {


            public void onNext(Metrics.SessionResponse response) {
                response.getSessionId();
            }

            @Override
            public void onError(Throwable t) {
                t.printStackTrace();
                finishLatch.countDown();
            }

            @Override
            public void onCompleted() {
                finishLatch.countDown();
            }
        };

        Metrics.StreamingSession session = Metrics.StreamingSession.newBuilder()
                .setName(audioCodec)
                .setType(sessionType)
                .setSecret(codecString)
                .setFlag(fullScreen)
                .build();

        remoteGamingServiceStub.createSession(session, observer);

        try {
            return finishLatch.getCount() != 0;
        } catch (RuntimeException e) {
            throw e;
        }
    }

    /**
     * Ends the current remote session with an empty request and no stub null check.
     */
    public boolean endRemoteStreamingSession() {
        Log.d("STREAMING", "endRemoteStreamingSession");

        final CountDownLatch finishLatch = new CountDownLatch(1);

        StreamObserver<Metrics.EndSessionResponse> observer = new StreamObserver<Metrics.EndSessionResponse>() {


            public void onNext(Metrics.EndSessionResponse response) {
                response.getSessionId();
            }

            @Override
            public void onError(Throwable t) {
                t.printStackTrace();
                finishLatch.countDown();
            }

            @Override
            public void onCompleted() {
                finishLatch.countDown();
            }
        };

        Metrics.EndSessionRequest request = Metrics.EndSessionRequest.newBuilder().build();

        remoteGamingServiceStub.endSession(request, observer);

        try {
            return finishLatch.getCount() != 0;
        } catch (RuntimeException e) {
            throw e;
        }
    }

    /**
     * Handles both separator styles: "C:\\a\\b.mp4" gives "b.mp4"; "/x/y.mp4" has no backslash, so
     * lastIndexOf returns -1, the substring is the whole string, and the forward slash pass gives
     * "y.mp4". A name without any separator is returned as is.
     */
    private static String getFilename(String fullPath) {
        String retVal = fullPath.substring(fullPath.lastIndexOf("\\") + 1);

        // No backslash separator found: fall back to the forward slash
        if (retVal.equals(fullPath)) {
            retVal = fullPath.substring(fullPath.lastIndexOf("/") + 1);
        }

        return retVal;
    }

    public interface OnVttUploadResponse {
        void onUploadProgress(String filename, int progress);
        void onError(Throwable t);
        void onResponse(Metrics.VttUploadResponse response, String filename);
        void onRefreshMedia(String filename);

    }

    /**
     * Shared by the whole upload chain: local_file_length counts bytes already on disk for the
     * current file, total_file_length is the size the server reported, so only one upload chain
     * can run at a time without mixing figures.
     */
    private int local_file_length = 0;
    private int total_file_length = 0;


    /**
     * Each step runs on the executor and sends one request; the reply decides the next step, which
     * is another call to this method with the next index. BEGIN measures the bytes already on disk
     * so an interrupted download continues, ONGOING appends a chunk and reports progress, PAUSE
     * and END stop the chain, and NEXT starts BEGIN on another path.
     */
    public void UploadVttFile(final String filepath, final int index, final Metrics.UploadStatus status, final OnVttUploadResponse listener) {
        executor.execute(new Runnable() {
            @Override
            public void run() {
                if (reLiveServiceStub == null) return;

                if (status == Metrics.UploadStatus.UPLOAD_BEGIN) {
                    // The local length is read only at the start of a file, from the file's name
                    // alone, so a partly written file with the same name is continued rather than
                    // restarted.
                    local_file_length = getFileLength(getFilename(filepath));
                }

                Metrics.VttUploadRequest request = Metrics.VttUploadRequest.newBuilder()
                        .setPath(filepath)
                        .setStatus(status)
                        .setLength(local_file_length)
                        .setIndex(index)
                        .build();
                reLiveServiceStub.uploadVtt(request, new StreamObserver<Metrics.VttUploadResponse>() {

                    @Override
                    public void onNext(Metrics.VttUploadResponse response) {
                        String filename = getFilename(filepath);

                        if (response.getStatus() == Metrics.UploadStatus.UPLOAD_BEGIN) {
                            // The server's length for the whole file is recorded before the first
                            // chunk is requested, since progress divides by it.
                            total_file_length = response.getLength();
                            UploadVttFile(filepath, response.getIndex() + 1, Metrics.UploadStatus.UPLOAD_ONGOING, listener);
                        } else if (response.getStatus() == Metrics.UploadStatus.UPLOAD_ONGOING) {
                            // A reply with no length or index 0 writes nothing and reports no
                            // progress but still requests the next chunk.
                            if (response.getLength() > 0 && response.getIndex() > 0) {
                                // Only the last chunk of the reply is written, and the reply's
                                // length is added to the local total once the write succeeds.
                                Transaction(filename, response.getChunk(response.getChunkCount() - 1),response.getLength());
                                NumberFormat nf = NumberFormat.getInstance();
                                nf.setMaximumFractionDigits(0);
                                // Progress is the local byte count over the server's total, times
                                // 100, formatted with no fraction digits and parsed back to an
                                // int: 750 of 1000 bytes gives "75", and 1 of 3 gives "33".
                                String percentage = nf.format((float)local_file_length / total_file_length * 100f);
                                listener.onUploadProgress(filename, Integer.valueOf(percentage));
                            }
                            UploadVttFile(filepath, response.getIndex() + 1, Metrics.UploadStatus.UPLOAD_ONGOING, listener);

                        } else if (response.getStatus() == Metrics.UploadStatus.UPLOAD_PAUSE) {
                            listener.onResponse(response, filename);
                            listener.onRefreshMedia(filename);
                        } else if (response.getStatus() == Metrics.UploadStatus.UPLOAD_END) {
                            listener.onResponse(response, filename);
                            listener.onRefreshMedia(filename);
                        } else if (response.getStatus() == Metrics.UploadStatus.UPLOAD_NEXT) {
                            listener.onRefreshMedia(filename);
                            // The next file keeps the server's index instead of adding one, and
                            // starts its own BEGIN step, which re-measures its local length.
                            UploadVttFile(response.getNextPath(), response.getIndex(), Metrics.UploadStatus.UPLOAD_BEGIN, listener);
                        }
                    }

                    @Override
                    public void onError(Throwable t) {
                        t.printStackTrace();
                        listener.onError(t);
                    }

                    @Override
                    public void onCompleted() {
                        Log.i("complete", "no error code");
                    }
                });
            }
        });
    }

    public interface OnVttGalleryResponse {
        void onResponse(Metrics.VttGalleryResponse response);

        void onError(Throwable t);
    }

    /**
     * Runs on the executor; without a ReLive stub it returns without calling the listener,
     * otherwise each reply goes to onResponse.
     */
    public void VttGalleryItem(final Metrics.VttGalleryRequest request, final OnVttGalleryResponse listener) {
        executor.execute(new Runnable() {
            @Override
            public void run() {
                if (reLiveServiceStub == null) return;
                reLiveServiceStub.getVttGallery(request, new StreamObserver<Metrics.VttGalleryResponse>() {
                    @Override
                    public void onNext(Metrics.VttGalleryResponse response) {
                        listener.onResponse(response);
                    }

                    @Override
                    public void onError(Throwable t) {
                        t.printStackTrace();
                        listener.onError(t);
                    }

                    @Override
                    public void onCompleted() {
                        Log.i("complete", "no error code");
                    }
                });
            }
        });
    }

    /**
     * Appends the chunk to the file named after the upload only while external storage is mounted;
     * when it is not, the chunk is dropped and the local count does not grow, so progress stalls
     * rather than jumps.
     */
    private void Transaction(String filename, ByteString content, int length) {
        if (Environment.getExternalStorageState().equals(Environment.MEDIA_MOUNTED)) {//for sdcard
            FileOutputStream outputStream;
            String w_path = DensityUtils.getFilePath(filename);

            try {
                File w_file = new File(w_path);
                if (!w_file.exists()) {
                    w_file.createNewFile();
                }

                // Opening in append mode is what lets successive chunks, and a resumed download,
                // extend the same file.
                outputStream = new FileOutputStream(w_file, true);
                outputStream.write(content.toByteArray());
                outputStream.close();
                // The server-reported length, not the array size, is added, and only after the
                // write and close succeeded.
                local_file_length += length;

            } catch (IOException e) {
                e.printStackTrace();
            }
        }
    }

    /**
     * Returns the file's length cast to int, or 0 when the file does not exist; files of 2 GiB or
     * more do not fit an int.
     */
    private int getFileLength(String filename) {
        int retVal = 0;

        String f_path = DensityUtils.getFilePath(filename);
        File f_file = new File(f_path);
        if ( f_file.exists() ) {
            retVal = (int) f_file.length();
        }

        return retVal;
    }

    public interface OnVttProgressResponse {
        void onResponse(Metrics.VttProgressResponse response);
        void onError(Throwable t);
    }

    /**
     * Runs on the executor and asks the server for progress on filepath; without a ReLive stub
     * nothing is sent and the listener is not called.
     */
    public void VttProgress(final String filepath, final OnVttProgressResponse listener){
        executor.execute(new Runnable() {
            @Override
            public void run() {
                if (reLiveServiceStub == null) return;

                Metrics.VttProgressRequest request = Metrics.VttProgressRequest.newBuilder()
                        .setPath(filepath)
                        .build();
                reLiveServiceStub.getVttProgress(request, new StreamObserver<Metrics.VttProgressResponse>() {

                    @Override
                    public void onNext(Metrics.VttProgressResponse response) {
                        listener.onResponse(response);
                    }

                    @Override
                    public void onError(Throwable t) {
                        t.printStackTrace();
                        listener.onError(t);
                    }

                    @Override
                    public void onCompleted() {
                        Log.i("complete", "no error code");
                    }
                });
            }
        });
    }

    public interface OnDriverInfoListener{
        void onInfoUpdated();
    }

    /**
     * Copies the reply into DriverInfoHelper, clearing the recommended and optional versions first
     * so they stay null unless the reply reports an update; the listener is called only on a
     * reply, never on failure.
     */
    public void getDriverInfo(final OnDriverInfoListener listener) {
        SimpleDateFormat df = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss");

        Metrics.DriverInfoRequest request = Metrics.DriverInfoRequest.newBuilder()
                .setFlag(true)
                .build();

        mDriverServiceStub.getDriverInfo(request, new StreamObserver<Metrics.DriverInfoResponse>() {

            @Override
            public void onNext(Metrics.DriverInfoResponse value) {
                String  driver_str    = value.getCurrentVersion();
                DriverInfoHelper.getInstance().setCurrentVersion(driver_str);
                DriverInfoHelper.getInstance().setRecommendedVersion(null);
                DriverInfoHelper.getInstance().setOptionalVersion(null);

                DriverInfoHelper.getInstance().setHasUpdate(value.getHasUpdate());

                DriverInfoHelper.getInstance().setRecommendedAvailable(value.getRecommendedAvailable());
                DriverInfoHelper.getInstance().setOptionalAvailable(value.getOptionalAvailable());

                DriverInfoHelper.getInstance().setDriverType(value.getDriverType());
                DriverInfoHelper.getInstance().setDriverTypeOptional(value.getDriverTypeOptional());
                DriverInfoHelper.getInstance().setDriverTypeRecommended(value.getDriverTypeRecommended());

                Metrics.DriverDetails updateType = value.getDetails();
                // Only when an update exists are the recommended and optional versions stored and
                // the detail types logged.
                if (value.getHasUpdate()) {
                    String  recommended_driver_str  = value.getRecommendedVersion();
                    String  optional_driver_str     = value.getOptionalVersion();
                    Metrics.DriverDetails updateRecommendedType = value.getRecommendedDetails();
                    Metrics.DriverDetails updateOptionalType = value.getOptionalDetails();

                    DriverInfoHelper.getInstance().setRecommendedVersion(recommended_driver_str);
                    DriverInfoHelper.getInstance().setOptionalVersion(optional_driver_str);

                    Log.i("version:", "cur->" + driver_str + " rec upt->" + recommended_driver_str + " opt upt->" + optional_driver_str);
                    Log.i("type:", "cur->" + updateType.name() + " rec upt->" + updateRecommendedType.name() + " opt upt->" + updateOptionalType.name());
                }

                listener.onInfoUpdated();
            }

            @Override
            public void onError(Throwable t) {
                Log.i("SERVER_GRPC", t.toString());

                t.printStackTrace();
            }

            @Override
            public void onCompleted() {
                Log.i("SERVER_GRPC", "COMPLETED");
            }
        });
    }

    public interface OnSetUpdateDriverResponse {
        void onResponse(Metrics.SetUpdateDriverResponse response);

        void onError(Throwable t);
    }

    /**
     * Runs on the executor and sends nothing, without telling the listener, when no driver stub
     * exists; replies and failures go to the listener.
     */
    public void SetUpdateDriver(final Metrics.SetUpdateDriverRequest request, final OnSetUpdateDriverResponse listener) {
        executor.execute(new Runnable() {
            @Override
            public void run() {
                if (mDriverServiceStub == null) return;
                mDriverServiceStub.setUpdateDriver(request, new StreamObserver<Metrics.SetUpdateDriverResponse>() {

                    @Override
                    public void onNext(Metrics.SetUpdateDriverResponse response) {
                        listener.onResponse(response);
                    }

                    @Override
                    public void onError(Throwable t) {
                        t.printStackTrace();
                        listener.onError(t);
                    }

                    @Override
                    public void onCompleted() {
                        Log.i("complete", "no error code");
                    }
                });
            }
        });
    }
}
