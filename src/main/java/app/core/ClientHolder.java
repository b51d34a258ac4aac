/*
 * Holds the single DimClient, built when this class first loads.
 */
package app.core;

final class ClientHolder {
    static DimClient instance = new DimClient((byte) 0);
}
