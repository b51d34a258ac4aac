/*
 * Receives a request's start, each body chunk, and the final result.
 */
package app.http;

public interface HttpCallback
{
	public void onStart();
	
	public void onData(final byte[] data, final int offset, final int count, final int contentLength);
	
	public void onFinish(final HttpResult result);
}
