/*
 * Holds the ClockProof singleton, built when this class first loads.
 */
package app.live;

final class ClockProofHolder {
    static ClockProof instance = new ClockProof((byte) 0);
}
