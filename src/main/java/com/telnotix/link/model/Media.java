/*
 * Wraps a gallery item for data binding and derives a title, a creation date and type checks from
 * it. The thumbnail bitmap is set separately by the caller.
 */
package com.telnotix.link.model;

import RadeonMobileAPI.Radeonmobileapi;

import android.graphics.Bitmap;

import androidx.databinding.BaseObservable;
import androidx.databinding.Bindable;

import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.Locale;

public class Media extends BaseObservable
{
    /**
     * Uses the same pattern as Game.dateFormat: weekday, month name, day, 24-hour time and year.
     */
    public static SimpleDateFormat dateFormat = new SimpleDateFormat("E MMM dd HH:mm:ss yyyy", Locale.ENGLISH);
    public Media(Radeonmobileapi.GalleryItem value) {
        mItem = value;
    }

    public Media() { };

    private Bitmap mImage;
    private Radeonmobileapi.GalleryItem mItem;

    @Bindable
    public String getTitle()
    {
        if (mItem == null) { return ""; }
        String filePath = mItem.getFilepath();
        // Returns the text after the last forward slash, so "a/b/clip.mp4" gives "clip.mp4". A
        // path without a slash is returned unchanged.
        if (filePath.contains("/")) { return filePath.substring(filePath.lastIndexOf("/") + 1); }
        return filePath;
    }

    /**
     * Unlike getTitle, this needs mItem to be non-null. An empty or unparseable string returns the
     * fixed fallback date.
     */
    public Date getDateCreated() {
        Date date = new Date(100,1,1);
        if (!mItem.getDatetimeCreated().isEmpty())
        {
            try {
                date = dateFormat.parse(mItem.getDatetimeCreated());
            } catch (Exception e){
                e.printStackTrace();
            }
        }
        return date;
    }

    public String getFilePath()
    {
        if (mItem == null) { return ""; }
        return mItem.getFilepath();
    }

    public void setImage(Bitmap value) { mImage = value; }

    @Bindable
    public Bitmap getImage() { return mImage; }

    /**
     * Unspecified and unrecognized item types are counted as images too; any other item type is
     * not.
     */
    public boolean isImage()
    {
        return
            mItem.getItemType() == Radeonmobileapi.GalleryItem.GalleryItemType.IMAGE ||
            mItem.getItemType() == Radeonmobileapi.GalleryItem.GalleryItemType.GIF ||
            mItem.getItemType() == Radeonmobileapi.GalleryItem.GalleryItemType.GALLERYITEMTYPE_UNSPECIFIED ||
            mItem.getItemType() == Radeonmobileapi.GalleryItem.GalleryItemType.UNRECOGNIZED;
    }

    public boolean isGif() { return mItem.getItemType() == Radeonmobileapi.GalleryItem.GalleryItemType.GIF; }
    public int getDurationSeconds() { return mItem.getDurationSeconds(); }
}
