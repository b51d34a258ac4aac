/*
 * Holds one social streaming choice: its title, icon integer and network value, all fixed at
 * construction.
 */
package com.telnotix.link.model;

import RadeonMobileAPI.Radeonmobileapi;

public class SocialStreamingItem
{
    private String mSocialTitle;
    private int mSocialIcon;
    private Radeonmobileapi.SocialNetwork mNetwork;

    /**
     * The first argument becomes the title and the second becomes the icon, whatever their
     * parameter names say.
     */
    public SocialStreamingItem(String countryName, int flagImage, Radeonmobileapi.SocialNetwork network){
        mSocialTitle = countryName;
        mSocialIcon = flagImage;
        mNetwork = network;
    }

    public String getSocialTitle(){
        return mSocialTitle;
    }
    public int getSocialIcon(){
        return mSocialIcon;
    }

    public Radeonmobileapi.SocialNetwork getNetwork() {
        return mNetwork;
    }
}
