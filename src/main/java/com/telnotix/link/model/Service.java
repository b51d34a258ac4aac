/*
 * Records which optional features are supported, as seven flags that all start false. The static
 * Current instance is the one shared across the app.
 */
package com.telnotix.link.model;

public class Service
{
    /**
     * A single instance shared by every caller; code that swaps it affects every reader.
     */
    public static Service Current = new Service();

    private boolean mWattmanSupported = false;
    private boolean mBlockChainSupported = false;
    private boolean mVoiceSupported = false;
    private boolean mGamingSupported = false;
    private boolean mDriverUpdateSupported = false;
    private boolean mReliveSupported = false;
    private boolean mMarketingSupported = false;

    public boolean getGamingSupported() { return mGamingSupported; }
    public void setGamingSupported(boolean value){
        mGamingSupported = value;
    }

    public boolean getWattmanSupported() { return mWattmanSupported; }
    public void setWattmanSupported(boolean value){
        mWattmanSupported = value;
    }

    public boolean getBlockChainSupported() { return mBlockChainSupported; }
    /**
     * The parameter name differs from the field, but it sets the blockchain flag.
     */
    public void setBlockChainSupported(boolean walletSupported){
        mBlockChainSupported = walletSupported;
    }

    public boolean getVoiceSupported() { return mVoiceSupported; }
    public void setVoiceSupported(boolean voiceSupported){
        mVoiceSupported = voiceSupported;
    }

    public boolean getDriverUpdateSupported() { return mDriverUpdateSupported; }
    public void setDriverUpdateSupported(boolean driverUpdateSupported){
        mDriverUpdateSupported = driverUpdateSupported;
    }

    public boolean isReliveSupported() { return mReliveSupported; }
    public void setReliveSupported(boolean value){
        mReliveSupported = value;
    }

    public boolean getMarketingSupported() { return mMarketingSupported; }
    public void setMarketingSupported(boolean value){
        mMarketingSupported = value;
    }

    /**
     * Sets all seven flags back to false in one step.
     */
    public void clear() {
        mWattmanSupported = false;
        mBlockChainSupported = false;
        mVoiceSupported = false;
        mGamingSupported = false;
        mDriverUpdateSupported = false;
        mReliveSupported = false;
        mMarketingSupported = false;
    }
}
