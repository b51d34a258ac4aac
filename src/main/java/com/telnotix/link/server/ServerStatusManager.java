/*
 * Owns the single connection to a server over a gRPC channel built with OkHttp and a TLS trust
 * manager that checks against a bundled certificate. connectDevice releases the previous session,
 * builds the channel, hands it to the shared GrpcConnectionService and registers itself as its
 * listener. The outcome arrives later in onChangedConnectionStatus, which copies the service's
 * status, error, device and refusal reason. On connect it creates the feature services that
 * VisibilityFlags enables; on disconnect it releases everything. Status changes are passed to
 * registered ServerStatusListeners, newest first. Messages for AthenaService are wrapped in a
 * timestamp-keyed body and queued while no connection is up.
 */
package com.telnotix.link.server;

import app.game.ConnectionInfo;
import app.game.SettingsStore;
import app.game.VisibilityFlags;
import app.model.ApiVersion;
import app.model.ConnectionResponse;
import app.model.ConnectionResponse.AuthResult;
import app.model.ConnectionUpdate;
import app.util.AppInfo;
import app.util.DebugLog;
import app.util.ReviewStatus;

import android.content.res.Resources;
import android.os.Build;

import com.telnotix.link.R;
import com.telnotix.link.RSApp;
import com.google.common.collect.Lists;

import io.grpc.ManagedChannel;
import io.grpc.Metadata;
import io.grpc.okhttp.OkHttpChannelBuilder;

import java.io.IOException;
import java.io.InputStream;
import java.net.IDN;
import java.security.InvalidKeyException;
import java.security.NoSuchAlgorithmException;
import java.security.NoSuchProviderException;
import java.security.SignatureException;
import java.security.cert.CertificateException;
import java.security.cert.CertificateExpiredException;
import java.security.cert.CertificateFactory;
import java.security.cert.CertificateNotYetValidException;
import java.security.cert.X509Certificate;
import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

import javax.net.ssl.SSLContext;
import javax.net.ssl.SSLSocketFactory;
import javax.net.ssl.TrustManager;
import javax.net.ssl.X509TrustManager;

import static com.telnotix.link.server.GrpcConnectionService.ConnectionError.*;

public class ServerStatusManager implements GrpcConnectionService.StatusListener
{
	public enum ConnectionStatus
	{
		CONNECTION_STATUS_NONE,
		CONNECTION_STATUS_CONNECTED,
		CONNECTION_STATUS_NOT_CONNECTED,
		CONNECTION_STATUS_INVITE_CODE
	}

	public interface ServerStatusListener
	{
		void onChangedServerStatus( ConnectionStatus status );
	}

	// Singleton
	private static ServerStatusManager instance = null;

	private List<ServerStatusListener> statusListeners = new ArrayList<>();
	/**
	 * Starts at NONE, and reset returns it to NONE. release sets NOT_CONNECTED instead, so NONE
	 * means nothing has been attempted since the last reset.
	 */
	private ConnectionStatus connectionStatus = ConnectionStatus.CONNECTION_STATUS_NONE;
	/**
	 * Set from the service's refused reason on every status change. It returns to TYPE_UNSPECIFIED
	 * whenever the session is released or fails to open.
	 */
	private ConnectionResponse.AuthResult deviceType = ConnectionResponse.AuthResult.TYPE_UNSPECIFIED;
	private ConnectionInfo device;
	private GrpcConnectionService.ConnectionError lastError= RADEONMOBILE_ERRORS_NONE;
	/**
	 * Written during the TLS handshake and read in onChangedConnectionStatus. Neither reset nor
	 * release clears it; only the next certificate check does.
	 */
	private GrpcConnectionService.ConnectionError pendingError = RADEONMOBILE_ERRORS_NONE; // set by the certificate checks

	private GrpcConnectionService connectionService = null;
	private ManagedChannel channel;
	private ReLiveService reLiveService = null;
	private RemoteStreamService remoteStreamService = null;
	private DriverService driverService = null;
	private AthenaService athenaService = null;
	private PerformanceMonitorService performanceMonitorService = null;
	private WattManService wattManService = null;
	private VoiceCommandService voiceCommandService = null;
	private MarketingService marketingService = null;

	/**
	 * reset calls release, which finds every field null here, so construction only sets the status
	 * and type fields and leaves the status at NONE.
	 */
	private ServerStatusManager()
	{
		reset();
	}

	public ServerStatusManager( String clientId, String clientSecret )
	{
		this();
		// Replaces the shared instance, so getInstance returns this object afterwards.
		instance = this;
	}

	private void notifyStatusListeners( ConnectionStatus status )
	{
		// Iterates over a copy so a listener can add or remove listeners from inside its callback
		// without a ConcurrentModificationException. Because the try wraps the whole loop, an
		// exception from one listener skips all listeners after it.
		ArrayList<ServerStatusListener> listeners = new ArrayList<>( this.statusListeners );

		try
		{
			for( ServerStatusListener listener : Lists.reverse( listeners ) )
			{
				listener.onChangedServerStatus( status );
			}
		}
		catch( Exception ex )
		{
			ex.printStackTrace();
		}
	}

	public static int getApiVersion()
	{
		ApiVersion[] versions  = ApiVersion.values();
		// Returns the number of the second-to-last ApiVersion constant; with constants A, B, C
		// this is B's number. Needs at least two constants, or the index is out of range.
		return versions[versions.length - 2].getNumber();
	}

	private void sendConnectMessage()
	{
		//Get the max API value
		ApiVersion[] versions  = ApiVersion.values();

		// LinkedHashMap keeps insertion order, so the pairs appear in the message in the order
		// they are put.
		Map<String, String> connectInfo = new LinkedHashMap<>();

		connectInfo.put("Connect", AppInfo.getAndroidId());
		// Same second-to-last constant as getApiVersion, but sent by its name rather than its
		// number.
		connectInfo.put("AMDAPILinkVersion", versions[versions.length - 2].toString());
		connectInfo.put("AMDLinkVersion", "5.5.231018");
		connectInfo.put("DeviceOS", "Android" + Build.VERSION.SDK_INT);
		connectInfo.put("DeviceType", Integer.toString(5));
		// connectionService is non-null here, because sendConnectMessage is only called from the
		// CONNECTED branch of the service callback.
		connectInfo.put("ServerAPI", Integer.toString(connectionService.getProtocolVersion()));
		connectInfo.put("ReliveSupported", Boolean.toString(VisibilityFlags.instance.isPowerVisible()));
		connectInfo.put("AdminUser", Boolean.toString(connectionService.isEnabledOnServer()));
		connectInfo.put("Device", Build.FINGERPRINT);
		String inserter = "";
		for (Map.Entry<String, String> entry : connectInfo.entrySet()) {
			// Each pair becomes "key":"value", followed by a comma, including the last pair. For
			// example, two entries give "Connect":"x","DeviceType":"5", and this text is then
			// wrapped by sendMessage.
			inserter += "\"" + entry.getKey() + "\":\"" + entry.getValue() + "\",";
		}

		// sendMessage drops the text when athenaService is null.
		sendMessage(inserter);
	}

	private void sendDisconnectMessage()
	{
		// Builds one quoted token, "Disconnect:<id>", rather than a key/value pair.
		String params = "";
		params += "\"";
		params += "Disconnect:" + AppInfo.getAndroidId();
		params += "\"";

		sendMessage(params);
	}


	/**
	 * Reads the token from the shared GrpcConnectionService when called, so metadata built earlier
	 * keeps the old token. The ASCII marshaller requires the token to be ASCII.
	 */
	public static Metadata createAuthMetadata()
	{
		Metadata metadata = new Metadata();
		Metadata.Key<String> tokenKey = Metadata.Key.of("accesstoken", Metadata.ASCII_STRING_MARSHALLER);
		metadata.put(tokenKey, GrpcConnectionService.getInstance().getToken());
		return metadata;
	}

	private InputStream openCertificateStream() throws IOException
	{
		DebugLog.INSTANCE.debug("RadeonMobile", "getInputStream");

		Resources res = RSApp.getAppContext().getResources();
		// Opens the bundled raw certificate resource; createTrustManagers reads the certificate
		// from this stream.
		InputStream input = res.openRawResource(R.raw.amdlink );

		return input;
	}

	public static ServerStatusManager getInstance()
	{
		// Created lazily through the private constructor, which runs reset.
		if (instance == null)
		{
			instance = new  ServerStatusManager();
			DebugLog.INSTANCE.debug("RadeonMobile", "new RadeonMobile!");
		}

		return instance;
	}

	private SSLSocketFactory createSslSocketFactory( InputStream certInput ) throws Exception
	{
		SSLSocketFactory sslSocketFactory;
		// With no stream, the platform default factory is used. Otherwise a TLS context is built
		// whose only trust manager checks against the bundled certificate.
		if(certInput == null)
		{
			sslSocketFactory = (SSLSocketFactory) SSLSocketFactory.getDefault();
		}
		else
		{
			SSLContext sslContext = SSLContext.getInstance("TLS");
			TrustManager[] trustManagers = createTrustManagers(certInput);
			// Null key managers mean no client certificate is presented; a null SecureRandom
			// selects the default source.
			sslContext.init(null, trustManagers, null);

			sslSocketFactory = sslContext.getSocketFactory();
		}
		return sslSocketFactory;
	}


	private TrustManager[] createTrustManagers(InputStream certInput) throws Exception
	{
		DebugLog.INSTANCE.debug("RadeonMobile", "getTrustManagers");


		// Load custom CA certificate
		CertificateFactory cf = CertificateFactory.getInstance("X.509");
		// Only the first certificate in the stream is read and used as the CA.
		final X509Certificate caCertificate = (X509Certificate)cf.generateCertificate(certInput);

		TrustManager[] trustManagers = new TrustManager[]
				{
						new X509TrustManager()
						{
							@Override
							public void checkClientTrusted(X509Certificate[] chain, String authType) throws CertificateException
							{
								// Accepts any client chain and records no error.
								pendingError = RADEONMOBILE_ERRORS_NONE;
							}

							// Every certificate of the chain must be valid and signed by the bundled CA
							@Override
							public void checkServerTrusted(X509Certificate[] chain, String authType) throws CertificateException
							{
								// Clears the error first so a failure from an earlier handshake
								// does not carry over. The loop stops at the first failing
								// certificate: it stores the matching ConnectionError and rethrows
								// as CertificateException, which aborts the handshake. An empty
								// chain passes without any check.
								pendingError = RADEONMOBILE_ERRORS_NONE;
								for (int i = 0; i < chain.length; i++)
								{
									try
									{
										// Validity is checked before the signature, so a
										// certificate that is both expired and wrongly signed is
										// reported as expired. Each certificate must verify
										// directly against the CA key; for a chain [leaf, CA], the
										// leaf must be signed by the CA key and the CA must verify
										// with its own key.
										chain[i].checkValidity(); 
										chain[i].verify(caCertificate.getPublicKey());
									}
									catch (NoSuchAlgorithmException|InvalidKeyException|NoSuchProviderException e)
									{
										DebugLog.INSTANCE.debug("RadeonMobile", "checkServerTrusted: NoSuchAlgorithmException | InvalidKeyException | NoSuchProviderException");
										pendingError = RADEONMOBILE_ERRORS_SERVER_SSL_INVALID;
										throw new CertificateException(e.getMessage());
									}
									catch (SignatureException e)
									{
										DebugLog.INSTANCE.debug("RadeonMobile", "checkServerTrusted: SignatureException");
										pendingError = RADEONMOBILE_ERRORS_SERVER_SSL_SIGNATURE;
										throw new CertificateException(e.getMessage());
									}
									catch (CertificateNotYetValidException e)
									{
										DebugLog.INSTANCE.debug("RadeonMobile", "checkServerTrusted: CertificateNotYetValidException");
										pendingError = RADEONMOBILE_ERRORS_SERVER_SSL_TIME_NOT_MATCH;
										throw new CertificateException(e.getMessage());
									}
									catch (CertificateExpiredException e)
									{
										DebugLog.INSTANCE.debug("RadeonMobile", "checkServerTrusted: CertificateExpiredException");
										pendingError = RADEONMOBILE_ERRORS_SERVER_SSL_EXPIRED;
										throw new CertificateException(e.getMessage());
									}
									catch (Exception e)
									{
										DebugLog.INSTANCE.debug("RadeonMobile", "checkServerTrusted: Exception");
										e.printStackTrace();
										lastError = RADEONMOBILE_ERRORS_SERVER_CERTIFICATE_EXCEPTION;
										throw new CertificateException(e.getMessage());
									}
								}
							}

							@Override
							public X509Certificate[] getAcceptedIssuers()
							{
								return null;
							}
						}
				};

		return trustManagers;
	}

	private static void initializeSslContext()
	{
		DebugLog.INSTANCE.debug("RadeonMobile", "initializeSSLContext");

		try
		{
			SSLContext.getInstance("TLSv1.2");
		}
		catch (NoSuchAlgorithmException e)
		{
			e.printStackTrace();
		}
	}

	public void addStatusListener( ServerStatusListener listener )
	{
		// Duplicates are ignored, so a listener added twice is notified once.
		if( !statusListeners.contains( listener ) )
			statusListeners.add( listener );
	}


	public void connectDevice(
			ConnectionInfo deviceInfo, String inviteCode, boolean tryNewConfig, String hostToConnect ) {
		DebugLog.INSTANCE.debug("RadeonMobile", "ConnectDevice");
		DebugLog.INSTANCE.debug("RadeonMobile",  "Name:  " + deviceInfo.getDisplayName());
		DebugLog.INSTANCE.debug("RadeonMobile",  "IP:    " + deviceInfo.getHostname());
		DebugLog.INSTANCE.debug("RadeonMobile",  "port:  " + deviceInfo.getPort());
		DebugLog.INSTANCE.debug("RadeonMobile",  "IP_E:  " + deviceInfo.getIpAddress());
		DebugLog.INSTANCE.debug("RadeonMobile",  "port A:" + deviceInfo.getProductName());
		DebugLog.INSTANCE.debug("RadeonMobile",  "port B:" + deviceInfo.getVendorName());

		String hostName, hostIP4, port;
		hostName = deviceInfo.getDisplayName();
		// tryNewConfig picks the other pair of fields. With false, the host comes from getHostname
		// and the port from getConnectionKey; with true, from getIpAddress and getProductName. The
		// chosen host is then written back into the device's IP address field.
		hostIP4 = !tryNewConfig ?  deviceInfo.getHostname() : deviceInfo.getIpAddress();
		port = !tryNewConfig ?  deviceInfo.getConnectionKey() : deviceInfo.getProductName();
		deviceInfo.setIpAddress(hostIP4);

		// Runs first so the old services, channel and listener registration are torn down before a
		// new channel is made. It also sets the status to NOT_CONNECTED and clears device.
		release();

		try
		{
			initializeSslContext();

			DebugLog.INSTANCE.debug("RadeonMobile", "ConnectDevice: hostName = " + hostName + ", hostIP4 = "+hostIP4 + ", port = "+port);

			OkHttpChannelBuilder channelBuilder = (OkHttpChannelBuilder) ((OkHttpChannelBuilder) OkHttpChannelBuilder
					.forAddress( hostIP4, Integer.parseInt( port ) ) ).overrideAuthority( IDN.toASCII( deviceInfo.getDisplayName() ) )
					.usePlaintext();
			try
			{
				channelBuilder.sslSocketFactory(createSslSocketFactory(openCertificateStream()));

			}
			catch( Exception e )
			{
				// Wrapping in RuntimeException sends certificate loading failures to the outer
				// catch, which reports NOT_CONNECTED with the generic exception error.
				throw new RuntimeException(e);
			}

			channel = channelBuilder.build();

			// The result of openConnection is not returned; it arrives later through
			// onChangedConnectionStatus on this registered listener.
			connectionService = GrpcConnectionService.getInstance();
			connectionService.addStatusListener(this);
			connectionService.setChannel(channel);

			DebugLog.INSTANCE.debug("RadeonMobile", "ConnectDevice : OpenConnectionService");
			connectionService.openConnection( deviceInfo, inviteCode, tryNewConfig, hostToConnect );
			DebugLog.INSTANCE.debug("RadeonMobile", "ConnectDevice : wait for OpenConnection callback" );
		}
		catch (Exception ex )
		{
			DebugLog.INSTANCE.debug("RadeonMobile", "ConnectDevice:Exception: " +  ex.getMessage());
			ex.printStackTrace();
			// Listeners are notified here directly, because for a channel that failed to build, no
			// service callback will ever report the failure.
			deviceType = AuthResult.TYPE_UNSPECIFIED;
			connectionStatus = ConnectionStatus.CONNECTION_STATUS_NOT_CONNECTED;
			lastError = RADEONMOBILE_ERRORS_EXCEPTION;
			notifyStatusListeners(connectionStatus);
		}
	}


	/**
	 * Returns false only when connected but without a service; every other path returns true. In
	 * the invite-code state the close runs asynchronously, its outcome is ignored, and device is
	 * replaced at once. States other than the two handled leave everything untouched.
	 */
	public boolean disconnectDevice()
	{
		DebugLog.INSTANCE.debug("RadeonMobile", "DisconnectDevice");

		if (ConnectionStatus.CONNECTION_STATUS_INVITE_CODE == connectionStatus)
		{

			connectionService.closeConnectionAsync(new GrpcConnectionService.CloseCallback()
			{
				@Override
				public void onFailure()
				{
					// Still stay in disconnected state.
				}

				@Override
				public void onSuccess()
				{
					//Still stay in disconnected state.
				}
			});

			device = new ConnectionInfo();

		}
		else if(ConnectionStatus.CONNECTION_STATUS_CONNECTED == connectionStatus)
		{
			if(connectionService == null)
			{
				return false;
			}

			// The disconnect message goes through athenaService before the connection is closed. A
			// failure is only printed, so the close still happens.
			if (SettingsStore.getInstance().getAthenaSubscribeStatus() == ReviewStatus.SUBSCRIBED)
			{
				try
				{
					sendDisconnectMessage();
				}
				catch (Exception e)
				{
					e.printStackTrace();
				}
			}

			if( connectionService != null )
				connectionService.closeConnection();

			device = new ConnectionInfo();
		}


		return true;
	}

	/**
	 * callback.onFailure is called only when closing a connected session fails. An invite-code
	 * close reports success either way, a missing service succeeds at once, and any other state
	 * succeeds immediately. Unlike disconnectDevice, device is replaced only inside the close
	 * callbacks.
	 */
	public void disconnectDeviceAsync(final GrpcConnectionService.CloseCallback callback)
	{
		DebugLog.INSTANCE.debug("RadeonMobile", "DisconnectDevice");

		if (ConnectionStatus.CONNECTION_STATUS_INVITE_CODE == connectionStatus)
		{
			connectionService.closeConnectionAsync(new GrpcConnectionService.CloseCallback()
			{
				@Override
				public void onFailure()
				{
					device = new ConnectionInfo();
					callback.onSuccess();
				}

				@Override
				public void onSuccess()
				{
					device = new ConnectionInfo();
					callback.onSuccess();
				}
			});
		}
		else if(ConnectionStatus.CONNECTION_STATUS_CONNECTED == connectionStatus)
		{
			if(connectionService == null)
			{
				callback.onSuccess();
				return;
			}

			if (SettingsStore.getInstance().getAthenaSubscribeStatus() == ReviewStatus.SUBSCRIBED)
			{
				try
				{
					sendDisconnectMessage();
				}
				catch (Exception e)
				{
					e.printStackTrace();
				}
			}

			if( connectionService != null )
				connectionService.closeConnectionAsync( new GrpcConnectionService.CloseCallback()
				{
					@Override
					public void onSuccess()
					{
						DebugLog.INSTANCE.debug("RadeonMobile", "DisconnectDeviceAsync.CloseConnectionAsync.success");
						device = new ConnectionInfo();
						callback.onSuccess();
					}

					@Override
					public void onFailure()
					{
						DebugLog.INSTANCE.debug("RadeonMobile", "DisconnectDeviceAsync.CloseConnectionAsync.error");
						device = new ConnectionInfo();
						callback.onFailure();
					}
				} );
			else
				callback.onSuccess();
		}
		else
		{
			callback.onSuccess();
		}
	}

	/**
	 * The connection service goes first, with this listener removed before destroy, so later
	 * status changes from that service no longer reach this object. The feature services follow,
	 * and the channel they were initialised with is shut down last. Each field is nulled after
	 * closing, so a second call skips it. Listeners are kept, and the status ends as
	 * NOT_CONNECTED.
	 */
	public boolean release()
	{
		DebugLog.INSTANCE.debug("RadeonMobile", "Release : " );

		if( connectionService != null )
		{
			connectionService.removeStatusListener(this);
			connectionService.destroy();
			connectionService = null;
		}

		if( reLiveService != null )
		{
			reLiveService.close();
			reLiveService = null;
		}
		if( wattManService != null )
		{
			wattManService.reset();
			wattManService = null;
		}
		if( remoteStreamService != null )
		{
			remoteStreamService.shutdown();
			remoteStreamService = null;
		}
		if( driverService != null )
		{
			driverService.reset();
			driverService = null;
		}
		if (athenaService != null)
		{
			athenaService.reset();
			athenaService = null;
		}
		if( performanceMonitorService != null )
		{
			performanceMonitorService.reset();
			performanceMonitorService = null;
		}
		if( voiceCommandService != null)
		{
			voiceCommandService.shutdown();
			voiceCommandService = null;
		}
		if( marketingService != null)
		{
			marketingService.reset();
			marketingService = null;
		}
		if( channel != null )
		{
			channel.shutdownNow();
			channel = null;
		}

		device = null;

		connectionStatus = ConnectionStatus.CONNECTION_STATUS_NOT_CONNECTED;
		deviceType       = AuthResult.TYPE_UNSPECIFIED;

		return true;
	}

	public void removeStatusListener( ServerStatusListener listener )
	{
		if( statusListeners.contains( listener ) )
			statusListeners.remove( listener );
	}

	public void sendOptions( ConnectionUpdate.DisconnectionReason options, boolean showPIN )
	{
		// Forwarded only while connected; in any other state the request is dropped.
		if( ConnectionStatus.CONNECTION_STATUS_CONNECTED == connectionStatus )
			connectionService.sendRevokeResponse( options, showPIN );
	}

	public void reset()
	{
		// Also returns status to NONE and clears lastError, which release alone does not do.
		// pendingError and the listeners are kept.
		release();
		deviceType = AuthResult.TYPE_UNSPECIFIED;
		connectionStatus = ConnectionStatus.CONNECTION_STATUS_NONE;
		lastError = RADEONMOBILE_ERRORS_NONE;
	}

	public void sendMessage(String params)
	{
		// Wraps params in an object keyed by the current millisecond time. For example, params
		// "a":"b", at time 1700 gives {"1700":{"a":"b",}}. Nothing is sent while athenaService is
		// null.
		String body = "";
		long timestampMS = System.currentTimeMillis();
		String timestamp =  Long.toString(timestampMS);
		body += "{";
		body += "\"" + timestamp + "\":";
		body += "{";

		body += params;

		body += "}";
		body += "}";

		if(athenaService != null)
		{
			athenaService.sendGenericString(body);
		}
	}

	/**
	 * Static, so queued messages survive release and replacement of the instance. The list also
	 * serves as the lock for sending and queueing.
	 */
	private static List<String> pendingMessages = new ArrayList<String>();
	public void sendOrQueueMessage( String message )
	{
		// When not subscribed, the message is neither sent nor queued.
		if (SettingsStore.getInstance().getAthenaSubscribeStatus() == ReviewStatus.SUBSCRIBED)
		{
			DebugLog.INSTANCE.debug( "RadeonMobile", message );

			synchronized( pendingMessages )
			{
				// Queued messages are flushed before the new one, under the lock, so messages go
				// out in arrival order. The check uses the service's own status rather than this
				// manager's copy.
				if( connectionService != null &&
						athenaService != null &&
						connectionService.getConnectionStatus() == ConnectionStatus.CONNECTION_STATUS_CONNECTED )
				{
					for( String pendingMessage : pendingMessages )
						athenaService.sendGenericStringAsync( pendingMessage );
					pendingMessages.clear();
					athenaService.sendGenericStringAsync( message );
				}
				else
				{
					pendingMessages.add( message );
				}
			}
		}
	}

	@Override
	public void onChangedConnectionStatus()
	{
		// All state is copied from the service before acting, so the getters reflect this
		// callback. connectionService is non-null here because release removes this listener
		// before nulling the field.
		lastError			= connectionService.getLastError();
		connectionStatus	= connectionService.getConnectionStatus();
		device				= connectionService.getDeviceInfo();
		deviceType			= connectionService.getRefusedReason();

		DebugLog.INSTANCE.debug("RadeonMobile", "onChangedConnectionStatus: m_ConnectStatus=" + connectionStatus.name());

		switch( connectionStatus )
		{
			case CONNECTION_STATUS_CONNECTED:
			{
				connectionService.subscribeAll();

				if (VisibilityFlags.instance.isPowerVisible())
				{
					reLiveService = ReLiveService.getInstance();
					reLiveService.init(channel);
				}
				if (VisibilityFlags.instance.isMemoryVisible())
				{
					remoteStreamService = RemoteStreamService.getInstance();
					remoteStreamService.initChannel( channel );
				}
				if (VisibilityFlags.instance.isTempVisible())
				{
					driverService = DriverService.getInstance();
					driverService.init(channel);
				}

				// The same subscription check guards sendConnectMessage below, so athenaService
				// exists when the connect message is sent through it.
				if (SettingsStore.getInstance().getAthenaSubscribeStatus() == ReviewStatus.SUBSCRIBED)
				{
					athenaService = AthenaService.getInstance();
					athenaService.init(channel);
				}

				performanceMonitorService = PerformanceMonitorService.getInstance();
				performanceMonitorService.init( channel );

				if (VisibilityFlags.instance.isPowerVisible())
				{
					// Relies on reLiveService having been created by the identical visibility
					// check above.
					reLiveService.subscribeAll();
				}

				if (VisibilityFlags.instance.isMemoryVisible() )
				{
					remoteStreamService.refreshRemoteData();
				}

				if (VisibilityFlags.instance.isGraphEnabled() )
				{
					wattManService = WattManService.getInstance();
					wattManService.setChannel(channel);
				}

				if (VisibilityFlags.instance.isGpuVisible())
				{
					voiceCommandService = VoiceCommandService.getInstance();
					voiceCommandService.initChannel(channel);
				}

				if (VisibilityFlags.instance.isControlVisible() )
				{
					marketingService = MarketingService.getInstance();
					marketingService.init(channel);
				}

				if (SettingsStore.getInstance().getAthenaSubscribeStatus() == ReviewStatus.SUBSCRIBED)
				{
					sendConnectMessage();
				}


				// A non-none error while connected is only logged; listeners are still told
				// CONNECTED.
				if( RADEONMOBILE_ERRORS_NONE != lastError )
				{
					DebugLog.INSTANCE.debug("RadeonMobile", "_CONNECTED: unexpected error" );

				}

				notifyStatusListeners( connectionStatus );
				break;
			}
			case CONNECTION_STATUS_NONE:
			{
				DebugLog.INSTANCE.debug("RadeonMobile", "_NONE: unexpected error" );
				notifyStatusListeners( connectionStatus );
				break;
			}
			case CONNECTION_STATUS_NOT_CONNECTED:
			{
				// An error recorded by the certificate checks takes precedence
				if( RADEONMOBILE_ERRORS_NONE != pendingError )
				{
					// pendingError is not cleared here, so it stays until the next certificate
					// check resets it.
					lastError = pendingError;
				}

				// Branches on the enum ordinal, so reordering ConnectionError constants changes
				// which branch runs. Ordinals not listed, such as 3, 4 or anything above 16, reach
				// default and are only logged.
				switch( lastError.ordinal() )
				{
					case 1:
					case 2:
					case 5:
					case 6:
					case 8:
					case 9:
					case 10:
					case 11:
					case 12:
					case 13:
					case 14:
					case 15:
					case 16:
					{
						DebugLog.INSTANCE.debug("RadeonMobile", "_NOT_CONNECTED: With Error: - " + lastError);
						break;
					}
					case 7:
					{
						DebugLog.INSTANCE.debug("RadeonMobile", "_NOT_CONNECTED: With Error: - " + lastError);
						// Only this ordinal shuts the channel down here. It then falls into the
						// clean-close case and logs that line too; the release below finds the
						// channel null and skips it.
						if (channel != null)
						{
							DebugLog.INSTANCE.debug("RadeonMobile", "onChangedConnectionStatus : m_Channel.shutdownNow" );
							channel.shutdownNow();
							this.channel = null;
						}
						// falls through
					}
					case 0:
					{
						DebugLog.INSTANCE.debug("RadeonMobile", "_NOT_CONNECTED: Clean Close: - " + lastError);
						break;
					}
					default:
					{
						DebugLog.INSTANCE.debug("RadeonMobile", "_NOT_CONNECTED: unexpected error - " + lastError);
						break;
					}
				}

				// Listeners hear NOT_CONNECTED before the list is cleared, so each one must
				// register again for the next connection. release then tears down the services and
				// the channel.
				notifyStatusListeners( connectionStatus );
				statusListeners.clear();
				release();
				break;
			}
			case CONNECTION_STATUS_INVITE_CODE:
			{
				DebugLog.INSTANCE.debug("RadeonMobile", "INVITE CONNECTION with generated code" );
				// Only the connection service subscribes in this state; no feature services are
				// created. athenaService stays null, so sendMessage drops text and
				// sendOrQueueMessage queues it.
				connectionService.subscribeAll();
				notifyStatusListeners( connectionStatus );
				break;
			}
		}
	}

	public ConnectionInfo getDevice()
	{
		// Null after release; an empty ConnectionInfo after a disconnect.
		return device;
	}

	public ConnectionInfo getConnectionInfo()
	{
		return getDevice();
	}

	public boolean isConnected()
	{
		// Only CONNECTED counts; the invite-code state returns false.
		return ConnectionStatus.CONNECTION_STATUS_CONNECTED == connectionStatus;
	}

	@Override
	public void onChangedServiceList()
	{
		DebugLog.INSTANCE.debug("RadeonMobile", "onChangedServiceList" );
	}

	public GrpcConnectionService.ConnectionError getLastError()
	{
		return lastError;
	}

	public ConnectionResponse.AuthResult getDeviceType()
	{
		return deviceType;
	}

}
