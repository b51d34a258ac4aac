/*
 * Describes one on-screen control in a layout: its id, edge offsets and size as strings, a scale,
 * visibility and an int mapping. It extends the data binding BaseObservable, so views bound to the
 * visible property refresh when setVisible runs, while the other setters send no notification.
 * copy and clone both build a new element through the full constructor. getIcon chooses an add or
 * a remove drawable from the id and the visibility.
 */
package com.telnotix.link.model.game;

import androidx.databinding.BaseObservable;
import androidx.databinding.Bindable;

import com.telnotix.link.R;
import com.telnotix.link.other.Utilities;

public class GameControllerElement extends BaseObservable {

    /**
     * Int mapping carried with the element and kept by copy and clone; nothing in this class
     * interprets it.
     */
    private int mMapping;
    public int getMapping() { return mMapping; }
    public void setMapping(int mapping) { mMapping = mapping; }
    
    /**
     * Builds an independent element; every field is a String, which is immutable, or a primitive,
     * so copying the values is enough.
     */
    public GameControllerElement copy()
    {
        return new GameControllerElement(mId, mLeft, mTop, mRight, mBottom, mWidth, mHeight, mVisible, mScale, mMapping);
    }

    private String mId;
    public String getId(){ return mId; }

    /**
     * Edge offsets are kept as strings. Their setters store null as empty, so values set through
     * them read back as "" rather than null.
     */
    private String mLeft;
    public String getLeft(){ return mLeft; }
    public void setLeft(String value){
        if(value == null) {
            mLeft = "";
        } else {
            mLeft = value;
        }
    }

    private String mTop;
    public String getTop(){ return mTop; }
    public void setTop(String value){
        if(value == null) {
            mTop = "";
        } else {
            mTop = value;
        }
    }

    private String mRight;
    public String getRight(){ return mRight; }
    public void setRight(String value){
        if(value == null) {
            mRight = "";
        } else {
            mRight = value;
        }
    }

    private String mBottom;
    public String getBottom(){ return mBottom; }
    public void setBottom(String value){
        if(value == null) {
            mBottom = "";
        } else {
            mBottom = value;
        }
    }

    /**
     * Unlike the edge setters, the width and height setters store null as given.
     */
    private String mWidth;
    public String getWidth(){ return mWidth; }
    public void setWidth(String value){
        mWidth = value;
    }

    private String mHeight;
    public String getHeight(){ return mHeight; }
    public void setHeight(String value){
        mHeight = value;
    }

    private float mScale;
    public float getScale(){ return mScale; }
    public void setScale(float value){
        mScale = value;
    }

    /**
     * Only this property is bindable, so bound views refresh on setVisible but not on other
     * changes.
     */
    private boolean mVisible;
    @Bindable
    public boolean getVisible(){ return mVisible; }
    public void setVisible(boolean value){
        mVisible = value;
        // generated binding id of the "visible" property
        notifyPropertyChanged(19);
    }


    /**
     * Creates a visible element at scale 1, with every position and size string empty and mapping
     * 0.
     */
    public GameControllerElement(String id) {

        mId = id;
        mLeft = "";
        mTop = "";
        mWidth = "";
        mHeight = "";
        mRight = "";
        mBottom = "";
        mVisible = true;
        mScale = 1f;
        mMapping = 0;

    }

    /**
     * Edges go through their setters, so null becomes empty, while width and height keep null.
     * Visibility is set on the field directly, so no change notification fires during
     * construction.
     */
    public GameControllerElement(String id, String left, String top, String right, String bottom, String width, String height, boolean visible, float scale, int mapping) {

        mId = id;
        setLeft(left);
        setTop(top);
        setRight(right);
        setBottom(bottom);
        setWidth(width);
        setHeight(height);
        mVisible = visible;
        mScale = scale;
        mMapping = mapping;

    }

    /**
     * Overrides Object.clone without calling super.clone and gives the same result as copy,
     * reading through the getters.
     */
    @Override
    public GameControllerElement clone(){

        return new GameControllerElement(getId(), getLeft(), getTop(), getRight(), getBottom(), getWidth(), getHeight(), getVisible(), getScale(), getMapping());

    }

    /**
     * Returns 10 dp converted to pixels by Utilities.convertDpToPixel, computed again on each
     * call.
     */
    public static float getNoMovePixels() {
        return Utilities.convertDpToPixel(10f);
    }

    /**
     * The id must not be null and is matched without regard to case, so "jleft" and "JLEFT" both
     * give the left stick icon. A visible element gets the add drawable and a hidden one gets the
     * remove drawable; unknown ids give 0.
     */
    public int getIcon() {

        if (mVisible) {
            switch (mId.toUpperCase()) {
                case "A":
                    return R.drawable.ic_controller_btn_a_add;
                case "B":
                    return R.drawable.ic_controller_btn_b_add;
                case "X":
                    return R.drawable.ic_controller_btn_x_add;
                case "Y":
                    return R.drawable.ic_controller_btn_y_add;

                case "JLEFT":
                    return R.drawable.ic_controller_btn_ls_add;
                case "DPAD":
                    return R.drawable.ic_controller_btn_dpad_add;
                case "JRIGHT":
                    return R.drawable.ic_controller_btn_rs_add;

                case "LB":
                    return R.drawable.ic_controller_btn_lb_add;
                case "LT":
                    return R.drawable.ic_controller_btn_lt_add;
                case "RB":
                    return R.drawable.ic_controller_btn_rb_add;
                case "RT":
                    return R.drawable.ic_controller_btn_rt_add;

                case "JBUTTONLEFT":
                    return R.drawable.ic_controller_btn_l_add;
                case "JBUTTONRIGHT":
                    return R.drawable.ic_controller_btn_r_add;

                case "MENU":
                    return R.drawable.ic_controller_btn_menu_add;
                case "START":
                    return R.drawable.ic_controller_btn_start_add;

            }
        } else {
            switch (mId.toUpperCase()) {
                case "A":
                    return R.drawable.ic_controller_btn_a_remove;
                case "B":
                    return R.drawable.ic_controller_btn_b_remove;
                case "X":
                    return R.drawable.ic_controller_btn_x_remove;
                case "Y":
                    return R.drawable.ic_controller_btn_y_remove;

                case "JLEFT":
                    return R.drawable.ic_controller_btn_ls_remove;
                case "DPAD":
                    return R.drawable.ic_controller_btn_dpad_remove;
                case "JRIGHT":
                    return R.drawable.ic_controller_btn_rs_remove;

                case "LB":
                    return R.drawable.ic_controller_btn_lb_remove;
                case "LT":
                    return R.drawable.ic_controller_btn_lt_remove;
                case "RB":
                    return R.drawable.ic_controller_btn_rb_remove;
                case "RT":
                    return R.drawable.ic_controller_btn_rt_remove;

                case "JBUTTONLEFT":
                    return R.drawable.ic_controller_btn_l_remove;
                case "JBUTTONRIGHT":
                    return R.drawable.ic_controller_btn_r_remove;

                case "MENU":
                    return R.drawable.ic_controller_btn_menu_remove;
                case "START":
                    return R.drawable.ic_controller_btn_start_remove;

            }
        }


        return 0;

    }

}
