/*
 * One request: URL, method defaulting to GET, redirects followed by default.
 */
package app.http;

public final class HttpRequest
{
	public String		url;
	public HttpMethod	method		= HttpMethod.GET;
	public boolean followRedirects = true;
	
	public HttpRequest(final String url)
	{
		this.url = url;
	}
}
