/*
 * Single callback fired when a tuning control is clicked.
 */
package com.telnotix.link.interfaces;

public interface TuningControlListener {
    public void clicked();

}
