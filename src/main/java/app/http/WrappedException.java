/*
 * Checked exception that carries another throwable as its cause, with its message taken from that
 * cause.
 */
package app.http;

public class WrappedException extends Exception
{
	public WrappedException(final Throwable cause)
	{
		super(cause);
	}
}
