/*
 * Callbacks for a touch that ends and for a long press.
 */
package com.telnotix.link.data;

public interface OnUserTouchListener {
    void onTouchUp();
    void onLongTouch();
}
