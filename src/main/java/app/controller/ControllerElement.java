/*
 * Holds the placement of one on-screen control: a key naming the control, the four sides and the
 * size kept as strings, a visibility flag, a scale and an order. Extending BaseObservable lets a
 * data-binding layout observe it. setVisible raises a change so the bound icon from getIconResId
 * switches between its add and remove drawables. Instances come from the XML templates and are
 * cloned before a controller configuration receives them.
 */
package app.controller;

import androidx.databinding.BaseObservable;

import com.telnotix.link.R;

import app.util.UiUtils;

public class ControllerElement extends BaseObservable {
    /**
     * Matched ignoring case by getIconResId.
     */
    private String key;
    /**
     * The side values go through setters that turn null into "", so after construction they are
     * never null.
     */
    private String left;
    private String top;
    /**
     * Width and height are stored as passed, so an attribute missing from the XML leaves them
     * null.
     */
    private String width;
    private String height;
    private String right;
    private String bottom;
    private boolean visible;
    private float scale;
    private int order;

    public ControllerElement(String key){
        this.key = key;
        left = "";
        top = "";
        width = "";
        height = "";
        right = "";
        bottom = "";
        visible = true;
        scale = 1f;
        order = 0;
    }

    /**
     * Routes the four sides through the setters so that null XML attributes become "".
     */
    public ControllerElement(String key, String left, String top, String right, String bottom, String width, String height, boolean visible, float scale, int order){
        this.key = key;

        setLeft(left);
        setTop(top);
        setRight(right);
        setBottom(bottom);
        setWidth(width);
        setHeight(height);

        this.visible = visible;
        this.scale = scale;
        this.order = order;
    }

    /**
     * Returns 10 dp passed through UiUtils.dpToPx.
     */
    public static float getDefaultMargin() {
        return UiUtils.dpToPx(10f);
    }

    /**
     * Builds a new instance instead of calling super.clone, so no Cloneable marker is needed. The
     * result equals copy(), and both pass through the constructor's null handling.
     */
    @Override
    public ControllerElement clone() {
        return new ControllerElement(getKey(), getLeft(), getTop(), getRight(), getBottom(), getWidth(), getHeight(), isVisible(), getScale(), getOrder());
    }

    /**
     * Reads the fields directly; ControllerConfig.copy uses this one,
     * ControllerTemplate.getElements uses clone.
     */
    public ControllerElement copy() {
        return new ControllerElement(this.key, this.left, this.top, this.right, this.bottom, this.width, this.height, this.visible, this.scale, this.order);
    }

    public String getBottom() {
        return bottom;
    }

    public String getHeight() {
        return height;
    }

    public String getKey() {
        return key;
    }

    public String getLeft() {
        return left;
    }

    public int getOrder() {
        return order;
    }

    public String getRight() {
        return right;
    }

    public float getScale() {
        return scale;
    }

    public String getTop() {
        return top;
    }

    public boolean isVisible() {
        return visible;
    }

    public String getWidth() {
        return width;
    }

    /**
     * Null becomes "", which keeps the side values non-null for the layout code that reads them.
     */
    public void setBottom(String bottom) {
        if(bottom == null)
            this.bottom = "";
        else
            this.bottom = bottom;
    }

    /**
     * Unlike the side setters, null is kept as is.
     */
    public void setHeight(String height) {
        this.height = height;
    }

    public void setLeft(String left) {
        if(left == null)
            this.left = "";
        else
            this.left = left;
    }

    public void setRight(String right) {
        if(right == null)
            this.right = "";
        else
            this.right = right;
    }

    public void setTop(String top) {
        if(top == null)
            this.top = "";
        else
            this.top = top;
    }

    /**
     * This is the only setter that raises a change notification; changes made through the others
     * are not pushed to bound views.
     */
    public void setVisible(boolean visible) {
        this.visible = visible;
        // refresh the bound icon, which depends on visibility
        notifyPropertyChanged(19);
    }

    public void setWidth(String width) {
        this.width = width;
    }

    /**
     * Upper-cases the key, so "a" and "A" pick the same drawable. Visible elements get the _add
     * set and hidden ones the _remove set, and a key outside the list returns 0.
     */
    public int getIconResId() {
        if(visible) {
            switch (key.toUpperCase()){
                case "A": return R.drawable.ic_controller_btn_a_add;
                case "B": return R.drawable.ic_controller_btn_b_add;
                case "X": return R.drawable.ic_controller_btn_x_add;
                case "Y": return R.drawable.ic_controller_btn_y_add;
                case "DPAD": return R.drawable.ic_controller_btn_dpad_add;
                case "JBUTTONRIGHT": return R.drawable.ic_controller_btn_r_add;
                case "JRIGHT": return R.drawable.ic_controller_btn_rs_add;
                case "JBUTTONLEFT": return R.drawable.ic_controller_btn_l_add;
                case "JLEFT": return R.drawable.ic_controller_btn_ls_add;
                case "MENU": return R.drawable.ic_controller_btn_menu_add;
                case "START": return R.drawable.ic_controller_btn_start_add;
                case "LB": return R.drawable.ic_controller_btn_lb_add;
                case "RB": return R.drawable.ic_controller_btn_rb_add;
                case "LT": return R.drawable.ic_controller_btn_lt_add;
                case "RT": return R.drawable.ic_controller_btn_rt_add;
                default: return 0;
            }
        } else {
            switch (key.toUpperCase()){
                case "A": return R.drawable.ic_controller_btn_a_remove;
                case "B": return R.drawable.ic_controller_btn_b_remove;
                case "X": return R.drawable.ic_controller_btn_x_remove;
                case "Y": return R.drawable.ic_controller_btn_y_remove;
                case "DPAD": return R.drawable.ic_controller_btn_dpad_remove;
                case "JBUTTONRIGHT": return R.drawable.ic_controller_btn_r_remove;
                case "JRIGHT": return R.drawable.ic_controller_btn_rs_remove;
                case "JBUTTONLEFT": return R.drawable.ic_controller_btn_l_remove;
                case "JLEFT": return R.drawable.ic_controller_btn_ls_remove;
                case "MENU": return R.drawable.ic_controller_btn_menu_remove;
                case "START": return R.drawable.ic_controller_btn_start_remove;
                case "LB": return R.drawable.ic_controller_btn_lb_remove;
                case "RB": return R.drawable.ic_controller_btn_rb_remove;
                case "LT": return R.drawable.ic_controller_btn_lt_remove;
                case "RT": return R.drawable.ic_controller_btn_rt_remove;
                default: return 0;
            }
        }
    }
}
