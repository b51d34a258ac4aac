/*
 * Holds what HttpClient.execute records about one exchange. Times are System.currentTimeMillis
 * values: responseTime minus requestTime covers connecting and reading the headers, and finishTime
 * minus requestTime covers the whole exchange. finishTime stays 0 when execute fails.
 */
package app.http;

import java.util.List;
import java.util.Map;

public final class HttpResult
{	
	public String					requestUrl;
	public String					requestMethod;
	public long						requestPostContentLength;
	public long						requestTotalLength;
	public Map<String, List<String>>	requestHeader;
	public int						responseStatusCode;
	public Map<String, List<String>>	responseHeader;
	public String					responseStr;
	public byte[]					responseByteArray;
	/**
	 * Starts as the Content-Length header value (-1 if unknown) and becomes the count of bytes
	 * read once the body is consumed.
	 */
	public long						responseContentLength;
	public long						requestTime;
	public long						responseTime;
	public long						finishTime;
	/**
	 * Null on success; otherwise the Exception or OutOfMemoryError that ended the exchange.
	 */
	public Throwable				exception;

	@Override
	public final String toString()
	{
		return "HttpResult [requestUrl=" + requestUrl + ", requestMethod="
				+ requestMethod + ", requestPostContentLength="
				+ requestPostContentLength + ", requestTotalLength="
				+ requestTotalLength + ", requestHeader=" + requestHeader
				+ ", responseStatusCode=" + responseStatusCode
				+ ", responseHeader="
				+ (responseHeader == null ? "null" : responseHeader)
				+ ", responseStr=" + responseStr + ", responseByteArray="
				+ responseByteArray + ", responseContentLength="
				+ responseContentLength + ", requestTime=" + requestTime
				+ ", responseTime=" + responseTime + ", finishTime="
				+ finishTime + ", exception=" + exception + "]";
	}
}
