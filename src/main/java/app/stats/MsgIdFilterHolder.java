/*
 * Holds the MsgIdFilter singleton, built when this holder class is first initialized.
 */
package app.stats;

class MsgIdFilterHolder {
    static MsgIdFilter instance = new MsgIdFilter((byte) 0);
}
