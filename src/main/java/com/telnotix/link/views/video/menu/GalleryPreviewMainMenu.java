/*
 * Preview menu panel that supplies its own layout by overriding initLayout, inflating
 * gallery_preview_main_menu into itself and then running the ButterKnife binding on it.
 */
package com.telnotix.link.views.video.menu;

import android.content.Context;
import android.util.AttributeSet;

import butterknife.ButterKnife;

import com.telnotix.link.R;
import com.telnotix.link.views.game.PreviewMenuBase;

public class GalleryPreviewMainMenu extends PreviewMenuBase {

    public GalleryPreviewMainMenu(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    @Override
    protected void initLayout(Context context, AttributeSet attrs) {
        // Passing this as root attaches the inflated layout as children of this view.
        inflatedView = inflate(context, R.layout.gallery_preview_main_menu, this);

        ButterKnife.bind(this);

    }

}
