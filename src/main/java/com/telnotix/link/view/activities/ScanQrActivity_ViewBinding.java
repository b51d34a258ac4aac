/*
 * Binds ScanQrActivity's toolbar and the frame layout that holds the barcode view from the source
 * view, and nulls both in unbind.
 */
package com.telnotix.link.view.activities;

import android.view.View;
import android.widget.FrameLayout;

import androidx.appcompat.widget.Toolbar;

import butterknife.Unbinder;

import com.telnotix.link.R;

import viewutil.ViewFinder;

public class ScanQrActivity_ViewBinding implements Unbinder {
  private ScanQrActivity target;

  public ScanQrActivity_ViewBinding(ScanQrActivity target, View source) {
    this.target = target;

    target.toolbar = ViewFinder.findRequiredViewAsType(source, R.id.toolbar, "field 'toolbar'", Toolbar.class);
    target.barcodeContainer = ViewFinder.findRequiredViewAsType(source, R.id.barcode, "field 'barcodeContainer'", FrameLayout.class);
  }

  @Override
  public void unbind() {
    ScanQrActivity target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    // Dropping the stored target first means that a repeated unbind is caught by the check above
    // and throws.
    this.target = null;

    target.toolbar = null;
    target.barcodeContainer = null;
  }
}
