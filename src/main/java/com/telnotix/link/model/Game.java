/*
 * Holds a game's title, identifier, optional launch time string and thumbnail. A static formatter
 * parses the launch time into a Date.
 */
package com.telnotix.link.model;

import android.graphics.Bitmap;

import com.google.protobuf.ByteString;

import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.Locale;

public class Game
{
    /**
     * The pattern reads a weekday name, a month name, the day, a 24-hour time and a four-digit
     * year, using English names.
     */
    public static SimpleDateFormat dateFormat = new SimpleDateFormat("E MMM dd HH:mm:ss yyyy", Locale.ENGLISH);
    private String mName;
    private String mGameGUID;
    private String mLastLounched;
    Bitmap mThumbnail = null;

    public Game(String title, String id)
    {
        mName = title;
        mGameGUID = id;
    }

    public Game(String title, String id, String lastLounched)
    {
        mName = title;
        mGameGUID = id;
        mLastLounched = lastLounched;
    }

    /**
     * Call this only on games built with the three-argument constructor, because isEmpty needs a
     * non-null string. An empty string, or text that fails to parse, returns the fixed fallback
     * date built below.
     */
    public Date getLastLounched() {
        Date date = new Date(100,1,1);
        if (!mLastLounched.isEmpty())
        try {
            date = dateFormat.parse(mLastLounched);
        } catch (Exception e) {
            e.printStackTrace();
        }
        return date;
    }

    public String getName() {
        return mName;
    }

    public void setName(String value) {
        mName = value;
    }

    public String getGameGUID() {
        return mGameGUID;
    }

    public void setThumbnail(Bitmap bmp) {
        mThumbnail = bmp;
    }

    public Bitmap getThumbnail() {
        return mThumbnail;
    }

    public static boolean isValidImage(ByteString imageData) {
        if (imageData == null) { return false; }
        // A null payload or one of 1300 bytes or fewer is rejected; 1301 bytes passes.
        return (imageData.size() > 1300);
    }

}
