/*
 * Signals the request start to the owner's callback when run, unless that callback is null by
 * then.
 */
package app.http;

final class StartRunnable implements Runnable
{
	private MainThreadCallback owner;
	
	StartRunnable(final MainThreadCallback iowner)
	{
		owner = iowner;
	}
	
	@Override
	public final void run()
	{
		HttpCallback internalCallback = owner.callback;
		if (internalCallback != null)
		{
			internalCallback.onStart();
		}
	}
}
