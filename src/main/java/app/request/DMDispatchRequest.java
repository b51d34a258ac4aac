/*
 * Contract for requests that serialize themselves to a JSON string.
 */
package app.request;

/** A request sent over the post connection as JSON. */
public interface DMDispatchRequest {
    String toJsonString();
}
