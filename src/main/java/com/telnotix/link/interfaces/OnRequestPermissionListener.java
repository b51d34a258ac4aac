/*
 * Callback pair reporting whether a requested permission was granted or denied.
 */
package com.telnotix.link.interfaces;

public interface OnRequestPermissionListener {
    public void granted();
    public void denied();
}
