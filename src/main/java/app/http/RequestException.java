/*
 * Marks a failure recorded during a request by wrapping its cause.
 */
package app.http;

public final class RequestException extends WrappedException
{
	public RequestException(final Throwable cause)
	{
		super(cause);
	}
}
