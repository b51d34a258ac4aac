/*
 * Connects GalleryShare's view fields to a view tree and wires its two click handlers, and unbind
 * undoes both. The constructor looks up each view by id and assigns it into the fragment's
 * package-visible fields; prlFooter and llSharedMediaLink also get listeners that call onPost and
 * onSharedMediaLinkClick. Those two views are kept in this object so unbind can still detach their
 * listeners after clearing the fragment's fields.
 */
package com.telnotix.link.fragments;

import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.ProgressBar;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import com.telnotix.link.helpers.Utils;

import com.telnotix.link.R;

public class GalleryShare_ViewBinding implements Unbinder {
  private GalleryShare target;

  private View prlFooterView;

  private View sharedMediaLinkView;

  public GalleryShare_ViewBinding(final GalleryShare target, View source) {
    this.target = target;

    View view;
    target.image = Utils.findRequiredViewAsType(source, R.id.image, "field 'image'", ImageView.class);
    target.etTitle = Utils.findRequiredViewAsType(source, R.id.etTitle, "field 'etTitle'", EditText.class);
    target.etDescription = Utils.findRequiredViewAsType(source, R.id.etDescription, "field 'etDescription'", EditText.class);
    // The label names both the field and the click method tied to this view.
    view = Utils.findRequiredView(source, R.id.prlFooter, "field 'prlFooter' and method 'onPost'");
    target.prlFooter = view;
    prlFooterView = view;
    // ButterKnife's DebouncingOnClickListener forwards to doClick but drops clicks that arrive
    // before the previous one has been handled, so a quick double tap does not call onPost twice.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onPost();
      }
    });
    target.progressBar = Utils.findRequiredViewAsType(source, R.id.progressBar, "field 'progressBar'", ProgressBar.class);
    target.footerIcon = Utils.findRequiredViewAsType(source, R.id.footerIcon, "field 'footerIcon'", ImageView.class);
    view = Utils.findRequiredView(source, R.id.llSharedMediaLink, "field 'llSharedMediaLink' and method 'onSharedMediaLinkClick'");
    target.llSharedMediaLink = Utils.castView(view, R.id.llSharedMediaLink, "field 'llSharedMediaLink'", ViewGroup.class);
    sharedMediaLinkView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onSharedMediaLinkClick();
      }
    });
    target.tvShareLink = Utils.findRequiredViewAsType(source, R.id.tvShareLink, "field 'tvShareLink'", TextView.class);
    target.rlShareOverlay = Utils.findRequiredView(source, R.id.rlShareOverlay, "field 'rlShareOverlay'");
    target.strip = Utils.findRequiredView(source, R.id.strip, "field 'strip'");
  }

  @Override
  public void unbind() {
    GalleryShare target = this.target;
    // target is nulled on the first call, so a second unbind throws.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.image = null;
    target.etTitle = null;
    target.etDescription = null;
    target.prlFooter = null;
    target.progressBar = null;
    target.footerIcon = null;
    target.llSharedMediaLink = null;
    target.tvShareLink = null;
    target.rlShareOverlay = null;
    target.strip = null;

    // The stored view references are used here because the fragment's own fields were already
    // nulled above.
    prlFooterView.setOnClickListener(null);
    prlFooterView = null;
    sharedMediaLinkView.setOnClickListener(null);
    sharedMediaLinkView = null;
  }
}
