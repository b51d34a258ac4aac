/*
 * Fills ImagePreviewActivity's root layout, image view, menu container, video player and both
 * bottom menus from the source view by id. unbind nulls all six again. Other views the activity
 * uses, such as its title text, are looked up in onCreate and are not touched here. The target
 * reference is cleared before the fields, so each binding instance can unbind only once.
 */
package com.telnotix.link.activities;

import android.support.constraint.ConstraintLayout;
import android.view.View;
import android.widget.ImageView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.telnotix.link.R;
import com.telnotix.link.views.video.RemoteVideoPlayer;
import com.telnotix.link.views.video.menu.GalleryPreviewMainMenu;
import com.telnotix.link.views.video.menu.GalleryPreviewSaveMenu;
import com.telnotix.link.views.video.menu.MediaPreviewMenus;

public class ImagePreviewActivity_ViewBinding implements Unbinder {
    private ImagePreviewActivity target;

    public ImagePreviewActivity_ViewBinding(ImagePreviewActivity target, View source) {
        this.target = target;

        target.clImagePreviewParent = Utils.b(source, R.id.clImagePreviewParent, "field 'clImagePreviewParent'", ConstraintLayout.class);
        target.ivImage = Utils.b(source, R.id.ivImage, "field 'ivImage'", ImageView.class);
        target.menuContainer = Utils.b(source, R.id.previewMenusContainer, "field 'menuContainer'", MediaPreviewMenus.class);
        target.remoteVideoPlayer = Utils.b(source, R.id.video, "field 'remoteVideoPlayer'", RemoteVideoPlayer.class);
        target.bottomMenu = Utils.b(source, R.id.previewBottomMenu, "field 'bottomMenu'", GalleryPreviewMainMenu.class);
        target.timeBottomMenu = Utils.b(source, R.id.timeBottomMenu, "field 'timeBottomMenu'", GalleryPreviewSaveMenu.class);
    }

    @Override
    public void unbind() {
        ImagePreviewActivity target = this.target;
        // Calling unbind a second time throws IllegalStateException instead of clearing fields on
        // an activity that was already released.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        target.clImagePreviewParent = null;
        target.ivImage = null;
        target.menuContainer = null;
        target.remoteVideoPlayer = null;
        target.bottomMenu = null;
        target.timeBottomMenu = null;
    }
}
