/*
 * Hands the final HttpResult to the owner's callback when run, and skips it if that callback has
 * been cleared.
 */
package app.http;

final class FinishRunnable implements Runnable
{
	private HttpResult result;	
	private MainThreadCallback owner;
	
	FinishRunnable(final MainThreadCallback iowner, final HttpResult iresult)
	{
		owner = iowner;
		result = iresult;
	}
	
	@Override
	public final void run()
	{		
		HttpCallback internalCallback = owner.callback;
		if (internalCallback != null)
		{
			internalCallback.onFinish(result);		
		}
	}

}
