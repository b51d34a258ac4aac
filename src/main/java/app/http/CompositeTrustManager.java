/*
 * Combines the platform's default X.509 trust managers with ones built from the given key stores.
 * The constructor builds one factory for the default trust store and one per key store, and keeps
 * every X509TrustManager they yield. It throws RuntimeException if any factory fails or none
 * yields a manager. A server chain passes when any kept manager accepts it, and the accepted
 * issuers are the union of all managers' lists.
 */
package app.http;

import java.security.KeyStore;
import java.security.cert.CertificateException;
import java.security.cert.X509Certificate;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import javax.net.ssl.TrustManager;
import javax.net.ssl.TrustManagerFactory;
import javax.net.ssl.X509TrustManager;

public final class CompositeTrustManager implements X509TrustManager
{
	private ArrayList<X509TrustManager>	trustManagers	= new ArrayList<X509TrustManager>();

	protected CompositeTrustManager(KeyStore... keyStores)
	{
		final List<TrustManagerFactory> factories = new ArrayList<TrustManagerFactory>();
		try
		{

			final TrustManagerFactory original = TrustManagerFactory
					.getInstance(TrustManagerFactory.getDefaultAlgorithm());

			// A null key store makes the factory use the platform's default trust store, so that
			// manager is kept, and tried, first.
			original.init((KeyStore) null);
			factories.add(original);

			for (KeyStore keyStore : keyStores)
			{
				final TrustManagerFactory factory = TrustManagerFactory
						.getInstance(TrustManagerFactory.getDefaultAlgorithm());

				factory.init(keyStore);
				factories.add(factory);
			}
		}
		catch (Exception e)
		{
			throw new RuntimeException(e);
		}

		for (TrustManagerFactory tmf : factories)
			for (TrustManager tm : tmf.getTrustManagers())
			{
				if (tm instanceof X509TrustManager)
				{
					trustManagers.add((X509TrustManager) tm);
				}
			}

		if (trustManagers.size() == 0)
		{
			throw new RuntimeException("Couldn't find any X509TrustManagers");
		}
	}

	@Override
	public final void checkClientTrusted(	X509Certificate[] chain,
			String authType) throws CertificateException
	{
		// Client checks use only the first trust manager
		trustManagers.get(0).checkClientTrusted(chain, authType);
	}

	@Override
	public final void checkServerTrusted(	X509Certificate[] chain,
			String authType) throws CertificateException
	{
		// Managers are tried in insertion order and the first acceptance returns. Only when all
		// reject is a new CertificateException thrown, without message or cause.
		for (X509TrustManager tm : trustManagers)
		{
			try
			{
				tm.checkServerTrusted(chain, authType);
				return;
			}
			catch (CertificateException e)
			{
				// ignore
			}
		}
		throw new CertificateException();
	}

	@Override
	public final X509Certificate[] getAcceptedIssuers()
	{
		ArrayList<X509Certificate> signers = new ArrayList<X509Certificate>();
		for (X509TrustManager tm : trustManagers)
		{
			// The same issuer can appear more than once when several managers trust it.
			signers.addAll(Arrays.asList(tm.getAcceptedIssuers()));
		}
		X509Certificate[] ret = new X509Certificate[signers.size()];
		ret = signers.toArray(ret);
		return ret;
	}
}
