/*
 * Holds the optimize run's elapsed value as an integer, starting at 0.
 */
package com.telnotix.link.model;

public class OptimizeValues
{
    private int mElapsed;

    public int getElapsed() {
        return mElapsed;
    }

    public void setElapsed(int value) { mElapsed = value; }
}
