/*
 * Keeps one process-wide client connection to a remote server over gRPC and passes its state on to
 * registered listeners. ConnectDevice tears down any earlier session, builds an OkHttp channel
 * whose TLS socket factory offers h2 through ALPN and whose trust is built from a certificate
 * bundled as a raw resource, then hands the channel to GRPCConnectionService and returns without
 * waiting for the result. That service reports back through onChangedConnectionStatus, which
 * copies its status, error, connection info and server response into this object, brings up the
 * feature services on the same channel once connected, and notifies listeners. A certificate
 * failure caught during the handshake is kept in m_SSLError and replaces the reported error when
 * the connection ends. Release shuts down every service and the channel, and Reset also clears the
 * last error.
 */
package com.telnotix.link.server;

import RadeonMobileAPI.Radeonmobileapi;

import android.net.SSLCertificateSocketFactory;
import android.os.Build;

import com.telnotix.link.R;
import com.telnotix.link.RSApp;
import com.telnotix.link.model.ConnectionInfo;
import com.telnotix.link.model.Service;
import com.telnotix.link.other.RadeonLog;
import com.telnotix.link.other.Utils;
import com.google.common.collect.Lists;

import io.grpc.ManagedChannel;
import io.grpc.ManagedChannelBuilder;
import io.grpc.Metadata;
import io.grpc.okhttp.OkHttpChannelBuilder;

import java.io.IOException;
import java.io.InputStream;
import java.security.InvalidKeyException;
import java.security.KeyStore;
import java.security.NoSuchAlgorithmException;
import java.security.NoSuchProviderException;
import java.security.SignatureException;
import java.security.cert.CertificateException;
import java.security.cert.CertificateExpiredException;
import java.security.cert.CertificateFactory;
import java.security.cert.CertificateNotYetValidException;
import java.security.cert.X509Certificate;
import java.util.ArrayList;
import java.util.List;

import javax.net.ssl.SSLContext;
import javax.net.ssl.TrustManager;
import javax.net.ssl.TrustManagerFactory;
import javax.net.ssl.X509TrustManager;

public class RadeonMobile implements GRPCConnectionService.OnConnectionService {
    private static final String s_TAG = "** RadeonMobile";
    /**
     * Created on first use by getInstance; every caller then shares this one instance and so
     * shares its channel, services and listeners.
     */
    private static RadeonMobile m_instance = null;

    /**
     * Callbacks get only the new status; they read error text, connection info or server response
     * back through the getters on this object.
     */
    public interface OnRadeonMobile
    {
        public void onChangedServerStatus(RADEONMOBILE_CONNECTION_STATUS connectionStatus);
    }

    /**
     * Mirrors the status reported by GRPCConnectionService in onChangedConnectionStatus. Reset
     * sets it to NONE and Release sets it to NOT_CONNECTED, so a fresh instance reports NONE and a
     * torn-down session reports NOT_CONNECTED.
     */
    private RADEONMOBILE_CONNECTION_STATUS m_ConnectStatus;
    /**
     * Release leaves this value in place, so the reason for the last disconnect can still be read
     * after the session has been torn down.
     */
    private GRPCConnectionService.RADEONMOBILE_ERRORS m_lastError;
    /**
     * Written by the custom trust manager on the TLS handshake thread and read in
     * onChangedConnectionStatus, where any value other than NONE overrides m_lastError for a
     * NOT_CONNECTED status.
     */
    private GRPCConnectionService.RADEONMOBILE_ERRORS m_SSLError;
    private Radeonmobileapi.OpenConnectionResponse.ServerResponseType m_ServerResponse;
    private ConnectionInfo m_CurrentConnectionInfo;
    /**
     * A single channel is shared by the connection service and every feature service; it is
     * created in ConnectDevice and shut down in Release.
     */
    private ManagedChannel m_Channel;

    /**
     * Kept free of duplicates by AddListener. It is emptied after a NOT_CONNECTED notification, so
     * listeners must register again for each new connection.
     */
    private List<OnRadeonMobile> m_ListenerList;

    public enum RADEONMOBILE_CONNECTION_STATUS
    {
        CONNECTION_STATUS_NONE,
        CONNECTION_STATUS_CONNECTED,
        CONNECTION_STATUS_NOT_CONNECTED,
        CONNECTION_STATUS_INVITE_CODE
    }

    public static RadeonMobile getInstance()
    {
        if (m_instance == null)
        {
            m_instance = new RadeonMobile();
            RadeonLog.INSTANCE.d(s_TAG, "new RadeonMobile!");
        }
        return m_instance;
    }

    /**
     * Builds a new Metadata on each call, so the access token is the one GRPCConnectionService
     * holds at that moment, sent under the ASCII header key "accesstoken".
     */
    public static Metadata formHeader()
    {
        Metadata metadata = new Metadata();
        metadata.put(Metadata.Key.of("accesstoken", Metadata.ASCII_STRING_MARSHALLER),
                GRPCConnectionService.getInstance().GetCurrentToken());
        return metadata;
    }

    public static int GetRadeonMobileAPI()
    {
        // Takes the second-to-last enum constant, skipping the last one. For example, with values
        // [V1, V2, V3, X] it returns the number of V3. For a proto3-generated enum the last
        // constant is UNRECOGNIZED, whose getNumber throws.
        Radeonmobileapi.RadeonMobileAPI_Version[] values = Radeonmobileapi.RadeonMobileAPI_Version.values();
        return values[values.length - 2].getNumber();
    }

    public void AddListener(OnRadeonMobile object)
    {
        // Because of the contains check, registering the same listener twice still results in a
        // single callback.
        if (!m_ListenerList.contains(object))
        {
            m_ListenerList.add(object);
        }
    }

    public void RemoveListener(OnRadeonMobile object)
    {
        if (m_ListenerList.contains(object))
        {
            m_ListenerList.remove(object);
        }
    }

    public void Reset()
    {
        // Release marks the status NOT_CONNECTED, and the assignments below then restore the
        // fresh-instance state of NONE with no error.
        Release();
        m_ServerResponse = Radeonmobileapi.OpenConnectionResponse.ServerResponseType.TYPE_UNSPECIFIED;
        m_ConnectStatus = RADEONMOBILE_CONNECTION_STATUS.CONNECTION_STATUS_NONE;
        m_lastError = GRPCConnectionService.RADEONMOBILE_ERRORS.RADEONMOBILE_ERRORS_NONE;
    }

    public boolean Release()
    {
        RadeonLog.INSTANCE.d(s_TAG, "Release : ");

        // This object is detached as a listener before the connection service is destroyed. Each
        // service reference is then set to null, so a second Release skips it.
        if (null != m_ConnectionService)
        {
            m_ConnectionService.RemoveListener(this);
            m_ConnectionService.Destroy();
            m_ConnectionService = null;
        }

        if (null != m_ReLiveServiceService)
        {
            m_ReLiveServiceService.Destroy();
            m_ReLiveServiceService = null;
        }

        if (null != m_WattManService)
        {
            m_WattManService.Destroy();
            m_WattManService = null;
        }

        if (null != m_RemoteGamingService)
        {
            m_RemoteGamingService.Destroy();
            m_RemoteGamingService = null;
        }

        if (null != m_DriverService)
        {
            m_DriverService.Destroy();
            m_DriverService = null;
        }

        if (null != m_AthenaService)
        {
            m_AthenaService.Destroy();
            m_AthenaService = null;
        }

        if (null != m_PerformanceMonitorService)
        {
            m_PerformanceMonitorService.Destroy();
            m_PerformanceMonitorService = null;
        }

        if (null != m_VoiceCommand)
        {
            m_VoiceCommand.Destroy();
            m_VoiceCommand = null;
        }

        if (null != m_Marketing)
        {
            m_Marketing.Destroy();
            m_Marketing = null;
        }

        // shutdownNow cancels calls still in flight on the channel rather than letting them
        // finish.
        if (null != m_Channel)
        {
            m_Channel.shutdownNow();
            m_Channel = null;
        }

        // Only the session fields are cleared here; m_lastError and m_SSLError keep their values.
        m_CurrentConnectionInfo = null;
        m_ConnectStatus = RADEONMOBILE_CONNECTION_STATUS.CONNECTION_STATUS_NOT_CONNECTED;
        m_ServerResponse = Radeonmobileapi.OpenConnectionResponse.ServerResponseType.TYPE_UNSPECIFIED;

        return true;
    }

    public RADEONMOBILE_CONNECTION_STATUS getConnectionStatus()
    {
        return m_ConnectStatus;
    }

    public GRPCConnectionService.RADEONMOBILE_ERRORS getLastError()
    {
        return m_lastError;
    }

    public ConnectionInfo GetCurrentConnectionInfo()
    {
        return m_CurrentConnectionInfo;
    }

    public Radeonmobileapi.OpenConnectionResponse.ServerResponseType getServerResponse()
    {
        return m_ServerResponse;
    }

    public boolean IsConnected()
    {
        // A session in the INVITE_CODE state counts as not connected here.
        return (RADEONMOBILE_CONNECTION_STATUS.CONNECTION_STATUS_CONNECTED == m_ConnectStatus);
    }

    public String getLastErrorString()
    {
        String sStatus = "";
        // Errors that a user can act on are mapped to localized strings from the app resources,
        // while internal ones get fixed English text. Any value not listed, such as
        // RADEONMOBILE_ERRORS_HEARTBEAT_ERROR, falls to the default and returns "UNKNOWN".
        switch (m_lastError)
        {
            case RADEONMOBILE_ERRORS_NONE:
                sStatus = "NO ERROR !!?";
                break;
            case RADEONMOBILE_ERRORS_UNKNOWN:
                sStatus = "UNKNOWN ERROR";
                break;
            case RADEONMOBILE_ERRORS_EXCEPTION:
                sStatus = "EXCEPTION";
                break;
            case RADEONMOBILE_ERRORS_DEADLINE_EXCEEDED:
                sStatus = RSApp.getAppContext().getString(R.string.connection_timed_out);
                break;
            case RADEONMOBILE_ERRORS_SERVER_NOT_SUPPORTED:
                sStatus = RSApp.getAppContext().getString(R.string.server_not_supported);
                break;
            case RADEONMOBILE_ERRORS_SERVICE_UNAVAILABLE:
                sStatus = RSApp.getAppContext().getString(R.string.service_unavailable);
                break;
            case RADEONMOBILE_ERRORS_SERVICE_CANCELLED:
                sStatus = RSApp.getAppContext().getString(R.string.connection_closed);
                break;
            case RADEONMOBILE_ERRORS_DISCONNECTED_FROM_SERVER:
                sStatus = RSApp.getAppContext().getString(R.string.disc_from_server);
                break;
            case RADEONMOBILE_ERRORS_CLIENT_PREEMPTION:
                sStatus = RSApp.getAppContext().getString(R.string.client_preemption);
                break;
            case RADEONMOBILE_ERRORS_REVOKE_CURRENT_CLIENT:
                sStatus = RSApp.getAppContext().getString(R.string.revoke_current_client);
                break;
            case RADEONMOBILE_ERRORS_SERVICE_UNAUTHENTICATED:
                sStatus = RSApp.getAppContext().getString(R.string.authentication_error);
                break;
            case RADEONMOBILE_ERRORS_SERVER_SSL_INVALID:
                sStatus = RSApp.getAppContext().getString(R.string.server_or_client_invalid_certificate);
                break;
            case RADEONMOBILE_ERRORS_SERVER_SSL_SIGNATURE:
                sStatus = RSApp.getAppContext().getString(R.string.server_or_client_has_invalid_signature);
                break;
            case RADEONMOBILE_ERRORS_SERVER_SSL_TIME_NOT_MATCH:
                sStatus = RSApp.getAppContext().getString(R.string.server_and_client_utc_time_do_not_match);
                break;
            case RADEONMOBILE_ERRORS_SERVER_SSL_EXPIRED:
                sStatus = RSApp.getAppContext().getString(R.string.server_or_client_ssl_certificate_expired);
                break;
            case RADEONMOBILE_ERRORS_SERVER_CERTIFICATE_EXCEPTION:
                sStatus = "Unknown Certificate Exception";
                break;
            default:
                sStatus = "UNKNOWN";
                break;
        }

        return sStatus;
    }

    public void ConnectDevice(final ConnectionInfo deviceinfo, final String pin, boolean bUseExternal)
    {
        RadeonLog.INSTANCE.d(s_TAG, "ConnectDevice");

        // These calls run before the try block, so a null deviceinfo throws a NullPointerException
        // back to the caller instead of being reported to listeners.
        RadeonLog.INSTANCE.d(s_TAG, "Name:  "+deviceinfo.getName());
        RadeonLog.INSTANCE.d(s_TAG, "IP:    "+deviceinfo.getIP());
        RadeonLog.INSTANCE.d(s_TAG, "port:  "+deviceinfo.getPort());
        RadeonLog.INSTANCE.d(s_TAG, "IP_E:  "+deviceinfo.getExternalIP());
        RadeonLog.INSTANCE.d(s_TAG, "port A:"+deviceinfo.getExternalPortA());
        RadeonLog.INSTANCE.d(s_TAG, "port B:"+deviceinfo.getExternalPortB());

        String name = deviceinfo.getName();
        // With bUseExternal the external IP is paired with external port A. Port B is only logged
        // here.
        String ip = bUseExternal ? deviceinfo.getExternalIP() : deviceinfo.getIP();
        String port = bUseExternal ? deviceinfo.getExternalPortA() : deviceinfo.getPort();

        // Any earlier channel and services are torn down first, so each connection attempt starts
        // from a clean session.
        Release();

        try {
            initializeSSLContext();

            ManagedChannelBuilder<?> channelBuilder;

            RadeonLog.INSTANCE.d(s_TAG, "ConnectDevice : OkHttpChannelBuilder");
            // Integer.parseInt throws for a port that is not numeric, such as an empty string. The
            // catch below then reports the EXCEPTION error and a NOT_CONNECTED status.
            // overrideAuthority makes the device name, not the IP, the authority sent on the
            // connection.
            channelBuilder = OkHttpChannelBuilder.forAddress(ip, Integer.parseInt(port))
                    .overrideAuthority(name)
                    .usePlaintext_2();

            // The socket factory receives the bundled certificate stream and ALPN mode, so TLS
            // with h2 negotiation is applied to the channel here.
            m_Channel = ((OkHttpChannelBuilder)channelBuilder).sslSocketFactory(getSslCertificateSocketFactory(getInputStream(), "alpn")).build();

            m_ConnectionService = GRPCConnectionService.getInstance();
            m_ConnectionService.AddListener(this);
            m_ConnectionService.Init(m_Channel);
            RadeonLog.INSTANCE.d(s_TAG, "ConnectDevice : OpenConnectionService");
            // The result of this call arrives later through onChangedConnectionStatus, so status
            // and error are not yet updated when ConnectDevice returns.
            m_ConnectionService.OpenConnection(deviceinfo, pin, bUseExternal);
            RadeonLog.INSTANCE.d(s_TAG, "ConnectDevice : wait for OpenConnection callback");

        } catch (Exception e) {
            RadeonLog.INSTANCE.d(s_TAG, "ConnectDevice:Exception: " + e.getMessage());
            e.printStackTrace();
            // Failures during setup are reported through the same listener path as a refused
            // connection, with RADEONMOBILE_ERRORS_EXCEPTION as the last error.
            m_ServerResponse = Radeonmobileapi.OpenConnectionResponse.ServerResponseType.TYPE_UNSPECIFIED;
            m_ConnectStatus = RADEONMOBILE_CONNECTION_STATUS.CONNECTION_STATUS_NOT_CONNECTED;
            m_lastError = GRPCConnectionService.RADEONMOBILE_ERRORS.RADEONMOBILE_ERRORS_EXCEPTION;

            notifyListenerOfConnectionStatus(m_ConnectStatus);
        }
    }
    public boolean DisconnectDevice()
    {
        RadeonLog.INSTANCE.d(s_TAG, "DisconnectDevice");

        // In the invite state the connection is closed asynchronously. When connected, a
        // disconnect event is sent first and then the connection is closed. In any other state
        // nothing is done and the method returns true.
        if (RADEONMOBILE_CONNECTION_STATUS.CONNECTION_STATUS_INVITE_CODE == m_ConnectStatus)
        {
            m_ConnectionService.CloseConnectionAsync();
            m_CurrentConnectionInfo = new ConnectionInfo();
        }
        else if(RADEONMOBILE_CONNECTION_STATUS.CONNECTION_STATUS_CONNECTED == m_ConnectStatus)
        {
            if (null != m_ConnectionService)
            {
                try {
                    // Sending the disconnect event is best effort. A failure, for example when the
                    // send service was never created, is caught so that the connection is still
                    // closed.
                    SendAthenaOnDisconnect();
                } catch (Exception e) {
                    e.printStackTrace();
                }

                m_ConnectionService.CloseConnection();
                m_CurrentConnectionInfo = new ConnectionInfo();
            }
            else
            {
                // The method returns false only when the status says connected but no connection
                // service is held.
                return false;
            }
        }

        return true;
    }

    public boolean RefreshInviteInfo()
    {
        // Invite info can only be refreshed while an invite code is active. In every other state
        // the method returns false without contacting the service.
        if (RADEONMOBILE_CONNECTION_STATUS.CONNECTION_STATUS_INVITE_CODE == m_ConnectStatus)
        {
            return m_ConnectionService.RefreshInviteInfo();
        }

        return false;
    }

    public void SendAthenaData(String data_for_athena)
    {
        String json;
        // Wraps the caller's fragment in an object keyed by the current epoch milliseconds. For
        // example, data X sent at time 1000 becomes {"1000":{X}}. The fragment is inserted as is,
        // so the caller must supply the quoting.
        json = "{\""+Long.toString(System.currentTimeMillis())+"\":";
        json += "{";
        json += data_for_athena;
        json += "}";
        json += "}";
        // m_AthenaService is only set once a CONNECTED status has been handled, so calling this in
        // any other state fails with a NullPointerException.
        m_AthenaService.SendGenericString(json);
    }

    private RadeonMobile() {
        m_CurrentConnectionInfo = null;
        m_ConnectStatus = RADEONMOBILE_CONNECTION_STATUS.CONNECTION_STATUS_NONE;
        m_lastError = GRPCConnectionService.RADEONMOBILE_ERRORS.RADEONMOBILE_ERRORS_NONE;
        m_SSLError = GRPCConnectionService.RADEONMOBILE_ERRORS.RADEONMOBILE_ERRORS_NONE;
        m_ServerResponse = Radeonmobileapi.OpenConnectionResponse.ServerResponseType.TYPE_UNSPECIFIED;
        m_ConnectionService =null;
        m_ReLiveServiceService =null;
        m_RemoteGamingService =null;
        m_DriverService = null;
        m_AthenaService = null;
        m_PerformanceMonitorService = null;
        m_WattManService = null;
        m_VoiceCommand = null;
        m_Marketing = null;
        m_ListenerList = new ArrayList<>();
        // Reset, through Release, finds every service reference null and the channel null, so here
        // it only sets the initial status, error and server response.
        Reset();
    }

    private GRPCConnectionService m_ConnectionService = null;

    private GRPCReLiveService m_ReLiveServiceService = null;

    private GRPCRemoteGamingService m_RemoteGamingService = null;

    private GRPCDriverService m_DriverService = null;

    private GRPCAthenaService m_AthenaService = null;

    private GRPCPerformanceMonitorService m_PerformanceMonitorService =null;

    private GRPCWattManService m_WattManService =null;

    private GRPCVoiceCommand m_VoiceCommand =null;

    private GRPCMarketingService m_Marketing =null;

    private static void initializeSSLContext()
    {
        RadeonLog.INSTANCE.d(s_TAG, "initializeSSLContext");
        try {
            SSLContext.getInstance("TLSv1.2");
        } catch (NoSuchAlgorithmException e) {
            e.printStackTrace();
        }
    }

    private SSLCertificateSocketFactory getSslCertificateSocketFactory(InputStream testCa,
                                                                       String androidSocketFatoryTls)
            throws Exception
    {
        RadeonLog.INSTANCE.d(s_TAG, "getSslCertificateSocketFactory");
        // The argument to getDefault is the handshake timeout in milliseconds, here 5 * 1000 =
        // 5000.
        SSLCertificateSocketFactory socketFactory = (SSLCertificateSocketFactory) SSLCertificateSocketFactory.getDefault(5 * 1000);
        // "h2" is the protocol ID for HTTP/2 that the socket offers during TLS negotiation.
        byte[][] protocols = {("h2").getBytes()};

        // The protocol setters are looked up by reflection and called by name. The mode must be
        // "alpn" or "npn", and any other value throws a RuntimeException before any trust is set
        // up.
        if (androidSocketFatoryTls.equals("alpn")) {
            socketFactory.getClass().getDeclaredMethod("setAlpnProtocols", byte[][].class).invoke(socketFactory, new Object[]{protocols});
        } else if (androidSocketFatoryTls.equals("npn")) {
            socketFactory.getClass().getDeclaredMethod("setNpnProtocols", byte[][].class).invoke(socketFactory, new Object[]{protocols});
        } else {
            throw new RuntimeException("Unknown protocol: " + androidSocketFatoryTls);
        }

        // With a null stream the factory keeps the platform's default trust managers.
        if (testCa != null) {
            TrustManager[] trustManagers;
            // Older OS versions get a standard trust manager backed by a key store that holds only
            // the bundled certificate. Newer versions get the custom check built by
            // getTrustManagers.
            if (Utils.legacyOS()) {
                trustManagers = getTrustManagersLegacyOS(testCa);
            } else {
                trustManagers = getTrustManagers(testCa);
            }
            socketFactory.setTrustManagers(trustManagers);
        }
        return socketFactory;
    }

    private TrustManager[] getTrustManagersLegacyOS(InputStream testCa) throws Exception {
        RadeonLog.INSTANCE.d(s_TAG, "getTrustManagersLegacyOS");

        KeyStore keyStore = KeyStore.getInstance(KeyStore.getDefaultType());
        // Loading with null creates an empty key store, so the bundled certificate is the only
        // entry it holds.
        keyStore.load(null);
        CertificateFactory caLegacyOs = CertificateFactory.getInstance("X.509");

        X509Certificate ca = (X509Certificate) caLegacyOs.generateCertificate(testCa);
        // The subject name in RFC 2253 form is used as the alias for the key store entry.
        String alias = ca.getSubjectX500Principal().getName("RFC2253");
        keyStore.setCertificateEntry(alias, ca);

        TrustManagerFactory tmf = TrustManagerFactory.getInstance(TrustManagerFactory.getDefaultAlgorithm());
        // The factory's default trust manager validates a server chain against the key store built
        // above, which holds only the bundled certificate.
        tmf.init(keyStore);
        return tmf.getTrustManagers();
    }

    private TrustManager[] getTrustManagers(InputStream testCa) throws Exception {
        RadeonLog.INSTANCE.d(s_TAG, "getTrustManagers");
        X509Certificate ca;
        CertificateFactory caNewOs = CertificateFactory.getInstance("X.509");
        // Only the first certificate in the stream is read. Its public key is what each server
        // certificate is verified against below.
        ca = (X509Certificate) caNewOs.generateCertificate(testCa);

        TrustManager[] trustManagers;
        // The certificate is copied to a final local so that the anonymous trust manager can
        // capture it.
        final X509Certificate cert = ca;

        trustManagers =
                new TrustManager[] {
                        new X509TrustManager() {

                            @Override
                            public X509Certificate[] getAcceptedIssuers() {
                                return null;
                            }

                            @Override
                            public void checkClientTrusted(X509Certificate[] certs, String authType)
                                    throws CertificateException {
                                m_SSLError = GRPCConnectionService.RADEONMOBILE_ERRORS.RADEONMOBILE_ERRORS_NONE;
                            }

                            // Every certificate in the chain must be valid and signed by the bundled certificate's key
                            @Override
                            public void checkServerTrusted(X509Certificate[] certs, String authType)
                                    throws CertificateException {
                                // The error is cleared at the start of every check, so only the
                                // outcome of the most recent handshake is recorded.
                                m_SSLError = GRPCConnectionService.RADEONMOBILE_ERRORS.RADEONMOBILE_ERRORS_NONE;

                                try {
                                    for (int i = 0; i < certs.length; i++)
                                    {
                                        // checkValidity runs before verify, so an expired or
                                        // not-yet-valid certificate is reported as a time error
                                        // even when its signature would also fail.
                                        certs[i].checkValidity();
                                        certs[i].verify(cert.getPublicKey());
                                    }
                                } catch (NoSuchAlgorithmException | InvalidKeyException | NoSuchProviderException  e) {
                                    RadeonLog.INSTANCE.d(s_TAG, "checkServerTrusted: NoSuchAlgorithmException | InvalidKeyException | NoSuchProviderException");
                                    m_SSLError = GRPCConnectionService.RADEONMOBILE_ERRORS.RADEONMOBILE_ERRORS_SERVER_SSL_INVALID;
                                    throw new CertificateException(e.getMessage());
                                }  catch (SignatureException e) {
                                    RadeonLog.INSTANCE.d(s_TAG, "checkServerTrusted: SignatureException");
                                    m_SSLError = GRPCConnectionService.RADEONMOBILE_ERRORS.RADEONMOBILE_ERRORS_SERVER_SSL_SIGNATURE;
                                    throw new CertificateException(e.getMessage());
                                } catch (CertificateNotYetValidException e) {
                                    RadeonLog.INSTANCE.d(s_TAG, "checkServerTrusted: CertificateNotYetValidException");
                                    m_SSLError = GRPCConnectionService.RADEONMOBILE_ERRORS.RADEONMOBILE_ERRORS_SERVER_SSL_TIME_NOT_MATCH;
                                    throw new CertificateException(e.getMessage());
                                } catch (CertificateExpiredException e) {
                                    RadeonLog.INSTANCE.d(s_TAG, "checkServerTrusted: CertificateExpiredException");
                                    m_SSLError = GRPCConnectionService.RADEONMOBILE_ERRORS.RADEONMOBILE_ERRORS_SERVER_SSL_EXPIRED;
                                    throw new CertificateException(e.getMessage());
                                }
                                catch (Exception e) {
                                    RadeonLog.INSTANCE.d(s_TAG, "checkServerTrusted: Exception");
                                    e.printStackTrace();
                                    m_lastError = GRPCConnectionService.RADEONMOBILE_ERRORS.RADEONMOBILE_ERRORS_SERVER_CERTIFICATE_EXCEPTION;
                                    throw new CertificateException(e.getMessage());
                                }
                            }
                        }
                };
        return trustManagers;
    }

    private InputStream getInputStream() throws IOException {
        RadeonLog.INSTANCE.d(s_TAG, "getInputStream");
        // Opens a new stream on the bundled raw resource R.raw.amdlink each time it is called.
        return RSApp.getAppContext().getResources().openRawResource(R.raw.amdlink);
    }

    private void notifyListenerOfConnectionStatus(RADEONMOBILE_CONNECTION_STATUS connectionInfo )
    {
        // The list is copied first, so a listener that adds or removes listeners during its
        // callback does not change the loop. The loop then visits listeners in reverse order, most
        // recently added first.
        List<OnRadeonMobile> listenerList = new ArrayList<>(m_ListenerList);
        // The single try surrounds the whole loop, so an exception from one listener stops the
        // loop and the listeners after it in that order are not called.
        try {
            for (OnRadeonMobile radeonMobile : Lists.reverse(listenerList))
            {
                radeonMobile.onChangedServerStatus(connectionInfo);
            }
        }
        catch (Exception e)
        {
            e.printStackTrace();
        }
    }

    // ConnectionServiceListener
    @Override
    public void onChangedConnectionStatus() {

        RadeonLog.INSTANCE.d(s_TAG, "onChangedConnectionStatus");
        // All four values are taken from the connection service before the switch, so listeners
        // see a status, error, connection info and server response that belong together.
        m_lastError = m_ConnectionService.getLastError();
        m_ConnectStatus = m_ConnectionService.getConnectionStatus();
        m_CurrentConnectionInfo = m_ConnectionService.GetCurrentConnectionInfo();
        m_ServerResponse = m_ConnectionService.getServerReponse();

        switch (m_ConnectStatus)
        {
            case CONNECTION_STATUS_NONE:
                RadeonLog.INSTANCE.d(s_TAG, "_NONE: unexpected error");
                notifyListenerOfConnectionStatus(m_ConnectStatus);
                break;
            case CONNECTION_STATUS_INVITE_CODE:
                RadeonLog.INSTANCE.d(s_TAG, "INVITE CONNECTION with generated code");
                // In the invite state the subscriptions, including the invite info subscription,
                // are started so that the invite code can be refreshed or used.
                m_ConnectionService.StartSubscriptions();
                m_ConnectionService.StartSubscribeToInviteInfo();
                notifyListenerOfConnectionStatus(m_ConnectStatus);
                break;
            case CONNECTION_STATUS_NOT_CONNECTED:
                // A handshake failure usually reaches the connection service as a generic
                // transport error. A recorded certificate error replaces that error, so
                // getLastErrorString shows the certificate cause.
                if (GRPCConnectionService.RADEONMOBILE_ERRORS.RADEONMOBILE_ERRORS_NONE != m_SSLError)
                {
                    m_lastError = m_SSLError;
                }

                switch (m_lastError)
                {
                    case RADEONMOBILE_ERRORS_SERVICE_UNAUTHENTICATED:
                        RadeonLog.INSTANCE.d(s_TAG, "_NOT_CONNECTED: With Error: - "+m_lastError);

                        // For an authentication failure the channel is shut down before listeners
                        // are notified, and then the case falls into the plain logging of the
                        // clean close below.
                        if (null != m_Channel) {
                            RadeonLog.INSTANCE.d(s_TAG, "onChangedConnectionStatus : m_Channel.shutdownNow");
                            m_Channel.shutdownNow();
                            m_Channel = null;
                        }
                        // falls through

                    case RADEONMOBILE_ERRORS_NONE:
                        RadeonLog.INSTANCE.d(s_TAG, "_NOT_CONNECTED: Clean Close: - "+ m_lastError);
                        break;
                    case RADEONMOBILE_ERRORS_UNKNOWN:
                    case RADEONMOBILE_ERRORS_EXCEPTION:
                    case RADEONMOBILE_ERRORS_SERVICE_UNAVAILABLE:
                    case RADEONMOBILE_ERRORS_SERVICE_CANCELLED:
                    case RADEONMOBILE_ERRORS_DISCONNECTED_FROM_SERVER:
                    case RADEONMOBILE_ERRORS_CLIENT_PREEMPTION:
                    case RADEONMOBILE_ERRORS_REVOKE_CURRENT_CLIENT:
                    case RADEONMOBILE_ERRORS_SERVER_SSL_INVALID:
                    case RADEONMOBILE_ERRORS_SERVER_SSL_SIGNATURE:
                    case RADEONMOBILE_ERRORS_SERVER_SSL_TIME_NOT_MATCH:
                    case RADEONMOBILE_ERRORS_SERVER_SSL_EXPIRED:
                    case RADEONMOBILE_ERRORS_SERVER_CERTIFICATE_EXCEPTION:
                    case RADEONMOBILE_ERRORS_HEARTBEAT_ERROR:
                        RadeonLog.INSTANCE.d(s_TAG, "_NOT_CONNECTED: With Error: - "+ m_lastError);
                        break;
                    default:
                        RadeonLog.INSTANCE.d(s_TAG, "_NOT_CONNECTED: unexpected error - "+m_lastError);
                }

                // Listeners are notified first, and only then cleared and the session released.
                // During their callbacks the getters still return this attempt's connection info
                // and server response.
                notifyListenerOfConnectionStatus(m_ConnectStatus);
                m_ListenerList.clear();

                // Release sets the status to NOT_CONNECTED and sets the connection info to null,
                // but keeps m_lastError for later reads.
                Release();
                break;
            case CONNECTION_STATUS_CONNECTED:
                m_ConnectionService.StartSubscriptions();

                // Optional services are created only when the capability flags in Service.Current
                // allow them. The send and performance monitor services are always created. All of
                // them use the same channel as the connection service.
                if(Service.Current.isReliveSupported())
                {
                    m_ReLiveServiceService = GRPCReLiveService.getInstance();
                    m_ReLiveServiceService.Init(m_Channel);
                }

                if(Service.Current.getGamingSupported())
                {
                    m_RemoteGamingService = GRPCRemoteGamingService.getInstance();
                    m_RemoteGamingService.Init(m_Channel);
                }

                if(Service.Current.getDriverUpdateSupported())
                {
                    m_DriverService = GRPCDriverService.getInstance();
                    m_DriverService.Init(m_Channel);
                }

                m_AthenaService = GRPCAthenaService.getInstance();
                m_AthenaService.Init(m_Channel);

                m_PerformanceMonitorService = GRPCPerformanceMonitorService.getInstance();
                m_PerformanceMonitorService.Init(m_Channel);

                // Subscriptions for ReLive and remote gaming are started only after the send and
                // performance monitor services exist, and they use the same capability flags that
                // decided whether those services were created.
                if (Service.Current.isReliveSupported()) {
                    m_ReLiveServiceService.StartSubscriptions();
                }

                if(Service.Current.getGamingSupported()) {
                    m_RemoteGamingService.StartSubscriptions();
                }
                // WattMan
                if(Service.Current.getWattmanSupported()) {
                    m_WattManService = GRPCWattManService.getInstance();
                    m_WattManService.Init(m_Channel);
                }

                // Voice commands
                if(Service.Current.getVoiceSupported()) {
                    m_VoiceCommand = GRPCVoiceCommand.getInstance();
                    m_VoiceCommand.Init(m_Channel);
                }

                // Marketing service
                if(Service.Current.getMarketingSupported()) {
                    m_Marketing = GRPCMarketingService.getInstance();
                    m_Marketing.Init(m_Channel);
                }


                // This must run after m_AthenaService is initialized above, because it sends
                // through that service, and it runs before listeners are told that the connection
                // is up.
                SendAthenaOnConnect();

                if (GRPCConnectionService.RADEONMOBILE_ERRORS.RADEONMOBILE_ERRORS_NONE != m_lastError)
                {
                    // Unexpected error !!!
                    RadeonLog.INSTANCE.d(s_TAG, "_CONNECTED: unexpected error");
                }

                // The connected status is passed on even when an error was also reported; that
                // case is only logged.
                notifyListenerOfConnectionStatus(m_ConnectStatus);
                break;
            default:
                break;
        }
    }

    @Override
    public void onChangedServiceList() {
        RadeonLog.INSTANCE.d(s_TAG, "onChangedServiceList");
    }

    private void SendAthenaOnConnect()
    {
        Radeonmobileapi.RadeonMobileAPI_Version[] values = Radeonmobileapi.RadeonMobileAPI_Version.values();
        // The array holds key and value pairs side by side: even indexes are keys and the
        // following odd index is the value. DeviceOS is "Android" plus the SDK level, so level 30
        // gives "Android30".
        String strings[] = {
                "Connect",              Utils.GetAndroidID(),
                "AMDAPILinkVersion",    values[values.length - 2].toString(),
                "AMDLinkVersion",       "4.0.210922",
                "DeviceOS",             "Android"+ Integer.toString(Build.VERSION.SDK_INT),
                "DeviceType",           Integer.toString(5),
                "ServerAPI",            Integer.toString(m_ConnectionService.getServerAPIVersion()),
                "ReliveSupported",      Boolean.toString(Service.Current.isReliveSupported()),
                "AdminUser",            Boolean.toString(m_ConnectionService.getIsAdminUser()),
                "Device",               Build.FINGERPRINT
        };

        String json = "";
        // Each pair becomes a quoted key, a colon, a quoted value and a comma. For example,
        // DeviceType and 5 give "DeviceType":"5",. The result is then wrapped by SendAthenaData.
        for (int i = 0; i < strings.length; i+=2)
        {
            json += "\"";
            json += strings[i];
            json += "\":\"";
            json += strings[i + 1];
            json += "\",";
        }

        SendAthenaData(json);
    }

    private void SendAthenaOnDisconnect()
    {
        String json = "";
        json += "\"";
        // The event is a single quoted string made of "Disconnect:" and the Android ID, and the
        // closing quote is added in the call below.
        json += "Disconnect:"+Utils.GetAndroidID();

        SendAthenaData(json+"\"");
    }

}
