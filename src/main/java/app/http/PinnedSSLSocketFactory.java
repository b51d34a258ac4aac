/*
 * Creates TLS sockets from an SSLContext whose only trust manager is a CompositeTrustManager over
 * the platform trust store and the given key store. Every factory method fetches the context's
 * socket factory and delegates to it unchanged, so cipher suites and socket behaviour are those of
 * the context.
 */
package app.http;

import java.io.IOException;
import java.net.InetAddress;
import java.net.Socket;
import java.security.KeyManagementException;
import java.security.KeyStore;
import java.security.NoSuchAlgorithmException;

import javax.net.ssl.SSLContext;
import javax.net.ssl.SSLSocketFactory;
import javax.net.ssl.TrustManager;

public final class PinnedSSLSocketFactory	extends SSLSocketFactory
{
	/**
	 * getInstance can throw NoSuchAlgorithmException, which is why the constructor declares it.
	 */
	private SSLContext			sslContext		= SSLContext.getInstance("TLS");

	public PinnedSSLSocketFactory(KeyStore keyStore) throws KeyManagementException,
			NoSuchAlgorithmException
	{
		// Null key managers mean no client certificate is offered, and the null random source
		// leaves the context on its default.
		this.sslContext.init(null, new TrustManager[] { new CompositeTrustManager(keyStore) },
				null);
	}

	@Override
	public final Socket createSocket() throws IOException
	{
		return this.sslContext.getSocketFactory().createSocket();
	}

	@Override
	public final Socket createSocket(String host, int port) throws IOException
	{
		return this.sslContext.getSocketFactory().createSocket(host, port);
	}

	@Override
	public final Socket createSocket(	String host,
			int port,
			InetAddress localHost,
			int localPort) throws IOException
	{
		return this.sslContext.getSocketFactory().createSocket(host, port, localHost, localPort);
	}

	@Override
	public final String[] getDefaultCipherSuites()
	{
		return this.sslContext.getSocketFactory().getDefaultCipherSuites();
	}

	@Override
	public final String[] getSupportedCipherSuites()
	{
		return this.sslContext.getSocketFactory().getSupportedCipherSuites();
	}

	@Override
	public final Socket createSocket(Socket socket, String host, int port, boolean autoClose)
			throws IOException
	{
		// Layers TLS over an already connected socket; autoClose decides whether closing the TLS
		// socket also closes the underlying one.
		return this.sslContext.getSocketFactory().createSocket(socket, host, port, autoClose);
	}

	@Override
	public final Socket createSocket(InetAddress host, int port) throws IOException
	{
		return this.sslContext.getSocketFactory().createSocket(host, port);
	}

	@Override
	public final Socket createSocket(	InetAddress address,
			int port,
			InetAddress localAddress,
			int localPort) throws IOException
	{
		return this.sslContext.getSocketFactory().createSocket(address, port, localAddress,
				localPort);
	}
}
