/*
 * Callback pair through which a popup reports cancel or confirm.
 */
package com.telnotix.link.interfaces;

public interface OnPopupListener {

     public void onCancel();
     public void onConfirm();
}
