/*
 * Connects MediaPlayerFragment's webView field to the WebView found by id in the inflated layout;
 * unbind clears it and nulls the target, so a second unbind throws IllegalStateException.
 */
package com.telnotix.link.fragments;

import android.view.View;
import android.webkit.WebView;

import butterknife.Unbinder;
import com.telnotix.link.helpers.Utils;

import com.telnotix.link.R;

public class MediaPlayerFragment_ViewBinding implements Unbinder {
  private MediaPlayerFragment target;

  public MediaPlayerFragment_ViewBinding(MediaPlayerFragment target, View source) {
    this.target = target;

    target.webView = Utils.findRequiredViewAsType(source, R.id.webView, "field 'webView'", WebView.class);
  }

  @Override
  public void unbind() {
    MediaPlayerFragment target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.webView = null;
  }
}
