/*
 * Lists the two supported request methods with their wire names.
 */
package app.http;

public enum HttpMethod
{
	GET("GET"), POST(
	"POST");

	private String	value;

	HttpMethod(final String ivalue)
	{
		value = ivalue;
	}

	public final String getValue()
	{
		return value;
	}
}
