/*
 * Wraps an HttpResult for callers and substitutes an empty result for null, so getBody then
 * returns null instead of failing.
 */
package app.http;

import android.os.Bundle;

public final class HttpResponse
{
	private HttpResult	result;
	
	public HttpResponse(final HttpResult iresult, final Bundle imap, final Bundle imapCookie)
	{
		new Bundle();
		new Bundle();
		if (iresult == null)
		{
			result = new HttpResult();
		}
		else
		{
			result = iresult;
		}
		
		Throwable exception = result.exception;
		
		if (exception != null)
		{
			new RequestException(exception);
		}
	}

	public final String getBody()
	{
		return result.responseStr;
	}
}
