/*
 * Holds one snapshot of streaming session statistics: connection status, the remote desktop's id,
 * size and position, frame counts and timings. setStats replaces all values in one call and the
 * getters read them back. No value is derived or checked here.
 */
package com.telnotix.link.game;

public class RemoteStats {
    /**
     * Possible status values; setStats stores any int it is given without checking it against
     * these.
     */
    public final static int STATUS_DISCONNECTED = 0;
    public final static int STATUS_CONNECTING = 1;
    public final static int STATUS_CONNECTED = 2;
    public final static int STATUA_TIMEOUT = 3;

    private int status;
    private int desktopId;
    private int desktopWidth;
    private int desktopHeight;
    private int desktopX;
    private int desktopY;
    private long numFramesReceived;
    private long numFramesDroppedByNetwork;
    private long numFramesDroppedByDecoder;
    /**
     * Timing values are stored in whatever units setStats receives, with no conversion.
     */
    private long displayLatency;
    private long encodeTime;
    private long networkTime;
    private int avgNetworkBandwidth;

    /**
     * Parameter names differ from the fields: x and y become desktopX and desktopY, numReceived,
     * lostNetwork and lostDecoder become the three frame counters, and bandwidth becomes
     * avgNetworkBandwidth.
     */
    public void setStats(int status, int desktopId, int desktopWidth, int desktopHeight, int x, int y, long numReceived, long lostNetwork, long lostDecoder, long displayLatency, long encodeTime, long networkTime, int bandwidth) {
        this.status = status;
        this.desktopId = desktopId;
        this.desktopWidth = desktopWidth;
        this.desktopHeight = desktopHeight;
        this.desktopX = x;
        this.desktopY = y;
        this.numFramesReceived = numReceived;

        this.numFramesDroppedByNetwork = lostNetwork;
        this.numFramesDroppedByDecoder = lostDecoder;
        this.displayLatency = displayLatency;
        this.encodeTime = encodeTime;
        this.networkTime = networkTime;
        this.avgNetworkBandwidth = bandwidth;
    }

    public int getAvgNetworkBandwidth() {
        return avgNetworkBandwidth;
    }

    public int getDesktopHeight() {
        return desktopHeight;
    }

    public int getDesktopId() {
        return desktopId;
    }

    public int getDesktopWidth() {
        return desktopWidth;
    }

    public int getDesktopX() {
        return desktopX;
    }

    public int getDesktopY() {
        return desktopY;
    }

    public long getDisplayLatency() {
        return displayLatency;
    }

    public long getEncodeTime() {
        return encodeTime;
    }

    public long getNetworkTime() {
        return networkTime;
    }

    public long getNumFramesDroppedByDecoder() {
        return numFramesDroppedByDecoder;
    }

    public long getNumFramesDroppedByNetwork() {
        return numFramesDroppedByNetwork;
    }

    public long getNumFramesReceived() {
        return numFramesReceived;
    }

    public int getStatus() {
        return status;
    }
}
