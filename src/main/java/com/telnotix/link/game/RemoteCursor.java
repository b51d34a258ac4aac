/*
 * Carries the remote cursor's image and placement. MouseInput passes one to
 * StreamingSDK.getCursorInfo and then reads its bound width and height to scale mouse steps.
 */
package com.telnotix.link.game;

public class RemoteCursor {

    public int BmpArraySize;
    private int bitmapVersion;
    private int bitmapWidth;
    private int bitmapHeight;
    private int visible;
    private int x;
    private int y;
    private double boundX;
    private double boundY;
    private double boundWidth;
    private double boundHeight;
    private boolean monochrome;
    private int hotspotX;
    private int hotspotY;

    private byte[] bitmap;

    /**
     * Sets every field except the bitmap, which only setBitmap changes. BmpArraySize is stored as
     * given and is not checked against the bitmap.
     */
    public void setBitmapInfo(int x, int y, int bitmapWidth, int bitmapHeight, int bitmapVersion, int visible, int _bmpArraySize, double boundX, double boundY, double boundWidth, double boundHeight, boolean monochrome, int hotspotX, int hotspotY) {

        this.x = x;
        this.y = y;
        this.bitmapWidth = bitmapWidth;
        this.bitmapHeight = bitmapHeight;
        this.bitmapVersion = bitmapVersion;
        this.visible = visible;
        this.BmpArraySize = _bmpArraySize;
        this.boundX = boundX;
        this.boundY = boundY;
        this.boundWidth = boundWidth;
        this.boundHeight = boundHeight;
        this.monochrome = monochrome;
        this.hotspotX = hotspotX;
        this.hotspotY = hotspotY;
    }

    /**
     * Returns the stored array itself rather than a copy, or null before any setBitmap call.
     */
    public byte[] getBitmap() { return bitmap; }
    public int getBitmapHeight() { return bitmapHeight; }
    public int getBitmapVersion() { return bitmapVersion; }
    public int getBitmapWidth() { return bitmapWidth; }
    public double getBoundHeight() { return boundHeight; }
    public double getBoundWidth() { return boundWidth; }
    public double getBoundX() { return boundX; }
    public double getBoundY() { return boundY; }
    public int getHotspotX() { return  hotspotX; }
    public int getHotspotY() { return hotspotY; }
    public boolean getMonochrome() { return monochrome; }
    public int getVisible() { return visible; }
    public int getX() { return x; }
    public int getY() { return y; }

    /**
     * Keeps a clone, so later changes to the caller's array do not reach the cursor. A null
     * argument is ignored and the previous bitmap stays.
     */
    public void setBitmap(byte[] data) {
        if (data != null) {
            bitmap = data.clone();
        }
    }
}
