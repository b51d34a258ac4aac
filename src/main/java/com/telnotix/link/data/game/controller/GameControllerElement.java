/*
 * Data for one on-screen game controller control: an id, edge and size values kept as strings,
 * visibility, a scale and an integer mapping. GameControllerTemplate builds these from XML through
 * the full constructor. clone copies an element field by field, so a template's elements can be
 * edited without touching the originals.
 */
package com.telnotix.link.data.game.controller;

import com.telnotix.link.utils.DensityUtils;

public class GameControllerElement
{
    private String mId;
    private String mLeft;
    private String mTop;
    private String mWidth;
    private String mHeight;
    private String mRight;
    private String mBottom;
    private boolean mVisible;

    private float mScale;
    private int mMapping;

    public String getId() {
        return mId;
    }

    public String getLeft() {
        return mLeft;
    }

    /**
     * A null left edge is stored as an empty string. setTop, setRight and setBottom keep the same
     * rule, so the four edge getters never return null.
     */
    public void setLeft(String value) {
        if(value == null)
        {
            value = "";
        }
        mLeft = value;
    }

    public String getTop() {
        return mTop;
    }

    public void setTop(String value) {
        if(value == null)
        {
            value = "";
        }
        mTop = value;
    }

    public String getRight() {
        return mRight;
    }

    public void setRight(String value) {
        if(value == null)
        {
            value = "";
        }
        mRight = value;
    }

    public String getBottom() {
        return mBottom;
    }

    public void setBottom(String value) {
        if(value == null)
        {
            value = "";
        }
        mBottom = value;
    }

    public String getWidth() {
        return mWidth;
    }

    /**
     * Width and height are stored as given with no null check, so these two may hold null.
     */
    public void setWidth(String value) {
        mWidth = value;
    }

    public String getHeight() {
        return mHeight;
    }

    public void setHeight(String value) {
        mHeight = value;
    }

    public float getScale() {
        return mScale;
    }

    public void setScale(float value) {
        mScale = value;
    }

    public boolean getVisible() {
        return mVisible;
    }

    public void setVisible(boolean value) {
        mVisible = value;
    }

    public int getMapping() {
        return mMapping;
    }

    public void setMapping(int value) {
        mMapping = value;
    }

    /**
     * Starts with every edge and size empty, visible, scale 1 and mapping 0.
     */
    public GameControllerElement(String id)
    {
        this.mId = id;
        this.mLeft = "";
        this.mTop = "";
        this.mWidth = "";
        this.mHeight = "";
        this.mRight = "";
        this.mBottom = "";
        this.mVisible = true;
        mScale = 1f;
        mMapping = 0;
    }
    /**
     * Edges go through their setters, so null becomes an empty string; width, height, visibility,
     * scale and mapping are stored unchanged.
     */
    public GameControllerElement(String id, String left, String top, String right, String bottom, String width, String height, boolean visible, float scale, int mapping) {
        this.mId = id;
        setLeft(left);
        setTop(top);
        setRight(right);
        setBottom(bottom);
        setWidth(width);
        setHeight(height);
        this.mVisible = visible;
        this.mScale = scale;
        this.mMapping = mapping;
    }


    /**
     * Builds a new element through the full constructor instead of Object.clone, so no Cloneable
     * support is needed; the string fields can be shared because strings are immutable.
     */
    @Override
    public GameControllerElement clone(){
        return new GameControllerElement(getId(), getLeft(), getTop(), getRight(), getBottom(), getWidth(), getHeight(), getVisible(), getScale(), getMapping());
    }

    /**
     * Returns 10 dp converted to pixels by DensityUtils.dpToPx, so the value depends on screen
     * density and not on any element.
     */
    public  static float getNoMovePixels(){
            return DensityUtils.dpToPx(10F);
    }
}
