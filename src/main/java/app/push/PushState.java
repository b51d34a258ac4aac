/*
 * Single-method contract that each push connection state implements, returning a status code.
 */
package app.push;

/** One state of the push connection; execute returns 8 connected, 5 connect failed, 11 no address, 12 IO error. */
public interface PushState {
    int execute();
}
