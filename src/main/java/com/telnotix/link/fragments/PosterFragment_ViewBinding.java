/*
 * Binds PosterFragment's only view field, the poster image, by id when the view is created, and
 * nulls it on unbind. unbind may be called once; a second call throws because target is already
 * null.
 */
package com.telnotix.link.fragments;

import android.view.View;
import android.widget.ImageView;

import butterknife.Unbinder;
import com.telnotix.link.helpers.Utils;

import com.telnotix.link.R;

public class PosterFragment_ViewBinding implements Unbinder {
    private PosterFragment target;

    public PosterFragment_ViewBinding(PosterFragment target, View source) {
        this.target = target;

        target.posterImage = Utils.findRequiredViewAsType(source, R.id.posterImage, "field 'posterImage'", ImageView.class);
    }

    @Override
    public void unbind() {
        PosterFragment target = this.target;
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        target.posterImage = null;
    }
}
