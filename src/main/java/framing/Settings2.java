/*
 * Stores setting values in a public array that is indexed by setting id.
 */
package framing;

/** HTTP/2 settings (RFC 7540 section 6.5.2): values by setting id. */
public final class Settings2 {
    public final int[] values = new int[10];
}
