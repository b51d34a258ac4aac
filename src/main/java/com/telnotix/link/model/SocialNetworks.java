/*
 * Pairs a social network name with an image resource integer; both are fixed at construction.
 */
package com.telnotix.link.model;

public class SocialNetworks
{
    private String mNetworkName;
    private int mImageResource;

    public SocialNetworks(String networkName, int imageResource){
        mNetworkName  = networkName;

        mImageResource = imageResource;
    }

    /**
     * This getter keeps the "m" prefix in its name.
     */
    public String getmNetworkName(){
        return mNetworkName;
    }

    public int getImageResource()
    {
        return mImageResource;
    }
}
