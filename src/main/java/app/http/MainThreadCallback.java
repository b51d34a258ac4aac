/*
 * Moves callback events to the main thread by posting one runnable per event to a single shared
 * main-looper Handler, which keeps their posting order.
 */
package app.http;

import android.os.Handler;
import android.os.Looper;

final class MainThreadCallback implements HttpCallback
{
	private static final Handler mainHandler = new Handler(Looper.getMainLooper());
	
	/**
	 * Each runnable reads this when it runs, so setting it to null silences events still queued.
	 */
	HttpCallback callback;
	
	public MainThreadCallback(final HttpCallback icallback)
	{
		callback = icallback;
	}
	
	@Override
	public final void onStart()
	{		
		mainHandler.post(new StartRunnable(this));
	}

	@Override
	public final void onData(	final byte[] data,
			final int offset,
			final int count,
			final int contentLength)
	{
		mainHandler.post(new ChunkRunnable(this, data, offset, count, contentLength));
	}

	@Override
	public final void onFinish(final HttpResult result )
	{
		mainHandler.post(new FinishRunnable(this, result));
	}
	
}
