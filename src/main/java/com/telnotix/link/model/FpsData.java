/*
 * Before real readings arrive, the average, minimum and maximum hold -1 and the current FPS shows
 * "-".
 */
package com.telnotix.link.model;

public class FpsData {
    public String CurrentFPS;
    public float AvgFPS;
    public float MinFPS;
    public float MaxFPS;

    public FpsData() {
        AvgFPS = -1f;
        MinFPS = -1f;
        MaxFPS = -1f;
        CurrentFPS = "-";
    }
}
