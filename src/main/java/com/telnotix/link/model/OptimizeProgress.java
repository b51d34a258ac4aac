/*
 * Holds a whole number of seconds for optimize progress, fixed at construction.
 */
package com.telnotix.link.model;

public class OptimizeProgress
{
    private int mSeconds;

    public OptimizeProgress(int seconds) {
        mSeconds = seconds;
    }

    public int getSeconds() {
        return mSeconds;
    }
}
