/*
 * Holds six feature-support flags in one shared instance, Service.Current; all are false until
 * set. Other code reads the flags to decide what to offer; MetricsTabsData.init reads the wattman
 * and blockchain flags to enable those tabs. clear resets every flag to false, so the flags must
 * be set again before tabs are rebuilt, or the dependent tabs stay off.
 */
package com.telnotix.link.data;

public class Service
{
    /**
     * The instance other classes read. It is public and not final, so readers get whichever
     * instance is assigned when they read it.
     */
    public static Service Current = new Service();

    private boolean mWattmanSupported = false;
    private boolean mBlockChainSupported = false;
    private boolean mVoiceSupported = false;
    private boolean mGamingSupported = false;
    private boolean mDriverUpdateSupported = false;
    private boolean mReliveSupported = false;

    public Service(){
    }

    public boolean getGamingSupported() {
        return mGamingSupported;
    }

    public boolean getWattmanSupported() {
        return mWattmanSupported;
    }

    public void setWattmanSupported(boolean wattmanSupported)
    {
        mWattmanSupported = wattmanSupported;
    }

    public boolean getBlockChainSupported() {
        return mBlockChainSupported;
    }

    public void setBlockChainSupported(boolean blockChainSupported)
    {
        mBlockChainSupported = blockChainSupported;
    }

    public boolean getVoiceSupported() {
        return mVoiceSupported;
    }

    public void setVoiceSupported(boolean mVoiceSupported) {
        this.mVoiceSupported = mVoiceSupported;
    }

    public void setGamingSupported(boolean mGamingSupported) {
        this.mGamingSupported = mGamingSupported;
    }

    public boolean getDriverUpdateSupported() {
        return mDriverUpdateSupported;
    }

    public void setDriverUpdateSupported(boolean driverUpdateSupported) {
        this.mDriverUpdateSupported = driverUpdateSupported;
    }

    public boolean isReliveSupported(){ return mReliveSupported;}

    public void setReliveSupported(boolean mReliveSupported) {
        this.mReliveSupported = mReliveSupported;
    }

    /**
     * Returns every flag to the freshly constructed state without replacing the shared instance.
     */
    public void clear()
    {
        mWattmanSupported = false;
        mBlockChainSupported = false;
        mVoiceSupported = false;
        mGamingSupported = false;
        mDriverUpdateSupported = false;
        mReliveSupported = false;
    }


}
