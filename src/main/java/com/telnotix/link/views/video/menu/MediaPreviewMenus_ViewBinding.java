/*
 * Fills and clears the ten view fields of a MediaPreviewMenus. The constructor assigns each field
 * from Utils.b, passing the source view, the id, a field label and the expected class, and unbind
 * sets all of them back to null.
 */
package com.telnotix.link.views.video.menu;

import android.support.constraint.ConstraintLayout;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.telnotix.link.R;

public class MediaPreviewMenus_ViewBinding implements Unbinder {
  /**
   * Non-null only between construction and the first unbind; unbind uses it to tell whether the
   * bindings were already cleared.
   */
  private MediaPreviewMenus target;

  public MediaPreviewMenus_ViewBinding(MediaPreviewMenus target, View source) {
    this.target = target;

    target.ivOptionsMedia = Utils.b(source, R.id.ivOptionsMedia, "field 'ivOptionsMedia'", ImageView.class);
    target.bottomMenu = Utils.b(source, R.id.previewBottomMenu, "field 'bottomMenu'", GalleryPreviewMainMenu.class);
    target.timeBottomMenu = Utils.b(source, R.id.timeBottomMenu, "field 'timeBottomMenu'", GalleryPreviewSaveMenu.class);
    target.ivDownloadMedia = Utils.b(source, R.id.ivDownloadMedia, "field 'ivDownloadMedia'", ImageView.class);
    target.downlaodMedia = Utils.b(source, R.id.downlaodMedia, "field 'downlaodMedia'", ConstraintLayout.class);
    target.saveVideoClip = Utils.b(source, R.id.saveVideoClip, "field 'saveVideoClip'", ConstraintLayout.class);
    target.tv10sec = Utils.b(source, R.id.tv10sec, "field 'tv10sec'", TextView.class);
    target.tv15sec = Utils.b(source, R.id.tv15sec, "field 'tv15sec'", TextView.class);
    target.tv20sec = Utils.b(source, R.id.tv20sec, "field 'tv20sec'", TextView.class);
    target.ivBack = Utils.b(source, R.id.ivBack, "field 'ivBack'", ImageView.class);
  }

  @Override
  public void unbind() {
    MediaPreviewMenus target = this.target;
    // A second unbind throws IllegalStateException instead of clearing twice.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    // Dropping the reference before nulling the fields means the binding no longer holds the
    // target once unbind returns.
    this.target = null;

    target.ivOptionsMedia = null;
    target.bottomMenu = null;
    target.timeBottomMenu = null;
    target.ivDownloadMedia = null;
    target.downlaodMedia = null;
    target.saveVideoClip = null;
    target.tv10sec = null;
    target.tv15sec = null;
    target.tv20sec = null;
    target.ivBack = null;
  }
}
