/*
 * Describes a poster image given either as a drawable resource id or as an image link, plus a
 * target Link. Whichever form is not used keeps its default of 0 or an empty string. A decoded
 * Bitmap can be attached later with setImage and stays null until then.
 */
package com.telnotix.link.data;

import android.graphics.Bitmap;

public class PosterImage {

    private int mImageId = 0;
    private String mImageLink = "";
    private Bitmap mImage;
    public String Link;

    public PosterImage(int imageId, String link)
    {
        mImageId = imageId;
        Link = link;
    }

    public PosterImage(String imageLink, String link){

        mImageLink = imageLink;
        Link = link;
    }

    public String getImageLink(){
        return mImageLink;
    }

    public int getImageResourceId() {
        return mImageId;
    }

    public void setImage(Bitmap image) {
        this.mImage = image;
    }

    public Bitmap getImage() {
        return mImage;
    }
}
