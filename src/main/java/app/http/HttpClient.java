/*
 * Performs one blocking HTTP or HTTPS exchange with HttpURLConnection and records its times,
 * headers, status and body in an HttpResult. For https it installs a cached socket factory, then
 * reads the status and headers, optionally unwraps gzip, and streams the body into memory for
 * textual types and to the callback. Callback events are posted to the main looper through
 * MainThreadCallback, while the network work stays on the calling thread. Failures are stored in
 * the result rather than thrown, and a finally block disconnects before onFinish is posted.
 */
package app.http;

import android.content.Context;
import android.content.res.AssetManager;

import java.io.BufferedInputStream;
import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.net.HttpURLConnection;
import java.net.URL;
import java.security.KeyStore;
import java.security.NoSuchAlgorithmException;
import java.security.cert.Certificate;
import java.security.cert.CertificateException;
import java.security.cert.CertificateFactory;
import java.util.Arrays;
import java.util.List;
import java.util.Map;
import java.util.Set;
import java.util.zip.GZIPInputStream;

import javax.net.ssl.HttpsURLConnection;
import javax.net.ssl.SSLContext;
import javax.net.ssl.SSLSocketFactory;

import app.core.DimClient;

public final class HttpClient
{
	private int			requestCount;
	private int			failureCount;
	/**
	 * Shared by all instances and built on the first https request. Later requests reuse it, even
	 * when building fell back to a default factory.
	 */
	private static SSLSocketFactory	sslSocketFactory;

	public HttpClient()
	{
		requestCount = 0;
		failureCount = 0;
	}

	public final HttpResult execute(	final HttpRequest req,
			final HttpCallback callback)
	{
		HttpCallback internalCallback = null;
		HttpResult result = null;
		Throwable error = null;
		InputStream inputStream = null;
		HttpURLConnection mConnection = null;
		boolean storeInMemory = false;

		try
		{
			result = new HttpResult();
			
			boolean followRedirects = req.followRedirects;
			String url = req.url;
			HttpMethod method = req.method;

			if (callback != null)
			{
				// Wrapping means every callback event below is posted to the main thread rather
				// than run here.
				internalCallback = new MainThreadCallback(callback);
			}

			try
			{
				result.requestTime = System.currentTimeMillis();
				result.requestMethod = method.getValue();
				result.requestUrl = url;

				URL mURL = new URL(url);
				
				if (internalCallback != null)
				{
					internalCallback.onStart();
				}

				String methodName = method.getValue();

				mConnection = (HttpURLConnection) mURL.openConnection();
				
				if ("https".equalsIgnoreCase(mURL.getProtocol()))
				{
					SSLSocketFactory sslf = getSslSocketFactory(DimClient.getInstance().getContext());
					((HttpsURLConnection) mConnection).setSSLSocketFactory(sslf);
				}

				mConnection.setRequestMethod(methodName);
				mConnection.setDoInput(true);
				mConnection.setConnectTimeout(30000);
				mConnection.setReadTimeout(60000);
				mConnection.setInstanceFollowRedirects(followRedirects);

				result.requestHeader = new HeaderMap(mConnection.getRequestProperties());

				if (HttpMethod.POST.equals(method))
				{
				}

				result.requestTotalLength = measureRequestLength(mURL, method, null,
						result.requestPostContentLength);

				// Reading the status code sends the request; the header map then holds the status
				// line under a null key.
				result.responseStatusCode = mConnection.getResponseCode();
				result.responseTime = System.currentTimeMillis();
				Map<String, List<String>> headers = mConnection.getHeaderFields();
				result.responseHeader = new HeaderMap(headers);
				// -1 when the header is absent or not a valid int; this header value is passed
				// unchanged to every onData call.
				int contentLength = mConnection.getContentLength();
				measureResponseHeaderLength(result.responseHeader);
				result.responseContentLength = contentLength;

				// For error statuses HttpURLConnection throws here, so status and headers are kept
				// while the exception goes to result.exception and no body is read.
				inputStream = mConnection.getInputStream();

				List<String> encode = result.responseHeader.get("Content-Encoding");
				if (encode != null && encode.size() > 0)
				{
					String contentEncoding = encode.get(0);
					// Only the first Content-Encoding value is checked, and any value containing
					// "gzip" turns on decompression, so the byte counts below are decompressed
					// bytes.
					if (contentEncoding != null && contentEncoding.toLowerCase().indexOf("gzip") >= 0)
					{
						inputStream = new GZIPInputStream(inputStream);
					}
				}

				if (inputStream == null)
				{
					result.finishTime = System.currentTimeMillis();
					return result;
				}
				/* 设置接收数据的类型 */
				List<String> contentType = result.responseHeader.get("Content-Type");
				String encoding = "UTF-8";
				if (contentType != null && contentType.size() > 0)
				{
					try
					{
						String type = contentType.get(0);
						type = type.toLowerCase();

						// For example, "text/html; charset=iso-8859-1" gives the encoding
						// "iso-8859-1", taken from just after the 8 characters of "charset=" to
						// the end. Without a charset, UTF-8 is kept.
						int pos = type.indexOf("charset=");
						if (pos != -1)
						{
							encoding = type.substring(pos + 8, type.length()).trim();
						}

						// The body is buffered as a string only for a declared charset or a type
						// mentioning text, json or xml; other types are only streamed to the
						// callback.
						if (type.contains("charset=") || type.contains("text") || type.contains("json")
								|| type.contains("xml"))
						{
							storeInMemory = true;
						}
					}
					catch (Exception e)
					{
						e.printStackTrace();
					}
				}

				// With neither an in-memory body nor a callback, the stream is never read and
				// responseContentLength keeps the header value.
				if (storeInMemory || internalCallback != null)
				{
					// Each onData call gets its own copy of the bytes read, since the posted
					// callback may run after the next read refills the buffer.
					byte[] buffer = new byte[16384];
					int count = 0;
					int allCount = 0;
					ByteArrayOutputStream bos = new ByteArrayOutputStream();

					while ((count = inputStream.read(buffer)) != -1)
					{
						if (storeInMemory)
						{
							bos.write(buffer, 0, count);
						}

						if (internalCallback != null)
						{
							internalCallback.onData(Arrays.copyOf(buffer, count), 0, count, contentLength);
						}

						allCount += count;
					}
					// Replaces the header value with the bytes actually read, which differ from it
					// after gzip decoding.
					result.responseContentLength = allCount;
					if (storeInMemory)
					{
						result.responseStr = new String(bos.toByteArray(), encoding);
					}
					bos.close();
				}

				result.finishTime = System.currentTimeMillis();

			}
			catch (Exception e)
			{
				error = e;
			}
			catch (OutOfMemoryError r)
			{
				// Running out of memory while buffering a large body is recorded like an
				// exception; other Errors still propagate after the finally block runs.
				error = r;
			}
			result.exception = error;

		}
		finally
		{
			if (mConnection != null)
			{
				mConnection.disconnect();
			}

			// Posted after disconnect on every path, including the early return and failures, so a
			// given callback gets onFinish once per execute.
			if (internalCallback != null)
			{
				internalCallback.onFinish(result);
			}

		}
		return result;
	}

	/**
	 * Estimates the request size as the length of a request line plus one "key: value" line per
	 * header, plus bodyLength. For example, "GET /a HTTP/1.1" with its newline counts 16. On a
	 * failure the stack trace is printed and whatever was counted is returned.
	 */
	private static long measureRequestLength(	final URL url,
			final HttpMethod method,
			final Map<String, String> headers,
			final long bodyLength)
	{
		long headerLength = 0;
		try
		{
			if (url != null)
			{
				final StringBuilder statusline = new StringBuilder();
				statusline.append(method.getValue()).append(" ");
				String p = url.getPath();
				statusline.append(p == null ? "" : p);
				p = url.getQuery();
				statusline.append(p == null ? "" : p);
				statusline.append(" ").append("HTTP/1.1").append("\n");
				headerLength += statusline.length();
			}

			if (headers != null)
			{
				final Set<Map.Entry<String, String>> entries = headers.entrySet();
				final StringBuilder requestHeaderText = new StringBuilder();
				if (entries != null)
				{
					for (final Map.Entry<String, String> entry : entries)
					{

						final String key = entry.getKey() == null ? "" : entry.getKey();
						final String value = entry.getValue() == null ? "" : entry.getValue();
						requestHeaderText.append(key);
						requestHeaderText.append(": ");
						requestHeaderText.append(value);
						requestHeaderText.append("\n");
					}
					headerLength += requestHeaderText.length();
				}
			}
		}
		catch (Exception e)
		{
			e.printStackTrace();
		}

		return headerLength + bodyLength;

	}

	/**
	 * Sums one "key: value" line per header, using only each header's first value; a null key
	 * counts as empty. For example, Content-Length: 12 with its newline counts 19 characters.
	 */
	private static long measureResponseHeaderLength(final Map<String, List<String>> headers)
	{
		long headerLength = 0;

		try
		{

			if (headers != null)
			{
				final Set<Map.Entry<String, List<String>>> entries = headers.entrySet();
				final StringBuilder responseHeaderText = new StringBuilder();
				if (entries != null)
				{
					for (final Map.Entry<String, List<String>> entry : entries)
					{
						final String key = entry.getKey() == null ? "" : entry.getKey();
						final List<String> listValue = entry.getValue();
						String value = "";
						if (listValue != null && listValue.size() > 0)
						{
							value = listValue.get(0) == null ? "" : listValue.get(0);
						}
						responseHeaderText.append(key);
						responseHeaderText.append(": ");
						responseHeaderText.append(value);
						responseHeaderText.append("\n");
					}
					headerLength = responseHeaderText.length();
				}
			}
		}
		catch (Exception e)
		{
			e.printStackTrace();
		}

		return headerLength;
	}

	/**
	 * Parses one X.509 certificate from the named asset and closes the stream even when parsing
	 * fails.
	 */
	private static Certificate loadCertificate(Context ctx, String assetName) throws IOException, CertificateException
	{
		// Load CAs from an InputStream
		CertificateFactory cf = CertificateFactory.getInstance("X.509");
		AssetManager am = ctx.getAssets();
		InputStream caInput = new BufferedInputStream(am.open(assetName));
		Certificate ca;
		try
		{
			ca = cf.generateCertificate(caInput);

		}
		finally
		{
			caInput.close();
		}
		return ca;
	}

	private static SSLSocketFactory getSslSocketFactory(Context ctx)
	{

		if (sslSocketFactory == null)
		{
			try
			{
				// Create a KeyStore containing our trusted CAs
				String keyStoreType = KeyStore.getDefaultType();
				KeyStore keyStore = KeyStore.getInstance(keyStoreType);
				// Loading with null creates an empty key store, to which the two asset
				// certificates are added under distinct aliases.
				keyStore.load(null, null);
				
				Certificate ca;
				
				{
					ca = loadCertificate(ctx, "weibocn.cer");
					keyStore.setCertificateEntry("cnca", ca);	
				}
				
				
				{	
					ca = loadCertificate(ctx, "weibocom.cer");
					keyStore.setCertificateEntry("comca", ca);
				}
				

				sslSocketFactory = new PinnedSSLSocketFactory(keyStore);
			}
			catch (Exception e)
			{
				// Any failure, such as a missing asset, falls back to the platform's default SSL
				// context, and failing that to the default socket factory; the fallback is cached
				// too.
				e.printStackTrace();
				try
				{
					sslSocketFactory = SSLContext.getDefault().getSocketFactory();
				}
				catch (NoSuchAlgorithmException e1)
				{
					e1.printStackTrace();
					sslSocketFactory = (SSLSocketFactory) SSLSocketFactory.getDefault();
				}
			}
		}

		return sslSocketFactory;
	}
}
