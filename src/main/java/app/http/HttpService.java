/*
 * Runs one request through a fresh HttpClient, renames the status line entry in the response
 * headers, and wraps the result in an HttpResponse.
 */
package app.http;

import android.os.Bundle;

import java.util.HashMap;
import java.util.List;
import java.util.Map;

public final class HttpService
{
	
	/**
	 * Copies the headers into a HashMap, moves the null-keyed status line to "statusline", and
	 * returns a case-insensitive HeaderMap. For example, {null: [HTTP/1.1 200 OK]} becomes
	 * {statusline: [HTTP/1.1 200 OK]}. Null input returns null.
	 */
	private static Map<String, List<String>> normalizeHeaders(final Map<String, List<String>> reply) 
	{
		if (reply != null)
		{
			final HeaderMap newReply = new HeaderMap();
			 
			Map<String, List<String>> linkedHashMap = new HashMap<String, List<String>>();
			linkedHashMap.putAll(reply);
			
			// We remove the status line and add as instructed.
			try 
			{
				List<String> statusLine = linkedHashMap.remove(null);
				
				if (statusLine != null)
				{
					linkedHashMap.put("statusline", statusLine);
				}
				
				// We add all the rest.
				newReply.putAll(linkedHashMap);
			}
			catch (Exception ex)
			{
				ex.printStackTrace();
			}
			
			return newReply;
		}
		else
		{
			return reply;
		}

		
	}
	
	public final HttpResponse request(	final HttpRequest httpreq,
										final HttpCallback httpcallback)
	{
		// execute blocks the calling thread until the exchange ends.
		HttpClient httpClient = new HttpClient();
		HttpResult result = null;
		
		Map<String, String> requestHeader = new HashMap<String, String>();
		
		{
			requestHeader.put("Accept-Encoding", "gzip,deflate");
		}
		
		// The caller's callback is passed on so it receives the request's events.
		result = httpClient.execute(httpreq, httpcallback);
		result.responseHeader = normalizeHeaders(result.responseHeader);

		Bundle responseHeader = new Bundle();
		Bundle responseCookie = new Bundle();

		HttpResponse httpResponse = new HttpResponse(result, responseHeader, responseCookie);
			
		
		return httpResponse;
	}
	
	static
	{
		new HttpService();
	}
}
