/*
 * Holds one snapshot of streaming latencies, the client video frame rate and a bandwidth estimate.
 * setStats overwrites all eight values in one call, and the getters read them back. An instance is
 * passed to StreamingSDK.getNetworkStatus.
 */
package com.telnotix.link.streaming;

public class NetworkStats {

    private float mFullLatency;
    private float mServerLatency;
    private float mEncoderLatency;
    private float mClientLatency;
    private float mNetworkLatency;
    private float mDecoderLatency;
    private float mBandwidthEstimate;
    private float mVideoFPSClient;

    /**
     * The argument order differs from the field order: videoFPSClient comes before
     * bandwidthEstimate. Callers must pass the seventh and eighth values in that order, or the two
     * readings end up swapped.
     */
    public void setStats( float fullLatency, float serverLatency, float encoderLatency,
                          float clientLatency, float networkLatency, float decoderLatency,
                          float videoFPSClient, float bandwidthEstimate)
    {
        mFullLatency = fullLatency;
        mServerLatency = serverLatency;
        mEncoderLatency = encoderLatency;
        mClientLatency = clientLatency;
        mNetworkLatency = networkLatency;
        mDecoderLatency = decoderLatency;
        mBandwidthEstimate = bandwidthEstimate;
        mVideoFPSClient = videoFPSClient;
    }

    public float getFullLatency() {
        return mFullLatency;
    }

    public float getServerLatency() {
        return mServerLatency;
    }

    public float getEncoderLatency() {
        return mEncoderLatency;
    }

    public float getClientLatency() {
        return mClientLatency;
    }

    public float getNetworkLatency() {
        return mNetworkLatency;
    }

    public float getDecoderLatency() {
        return mDecoderLatency;
    }

    public float getBandwidthEstimate() {
        return mBandwidthEstimate;
    }

    public float getVideoFPSClient() {
        return mVideoFPSClient;
    }
}
