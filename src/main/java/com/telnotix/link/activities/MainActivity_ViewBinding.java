/*
 * Fills MainActivity's menu, selector, option and frame fields from the source view by id, and
 * nulls all eight again in unbind. Six are looked up with findRequiredView, which fails when the
 * id is absent from the layout, and are stored as plain views. The gallery options and voice frame
 * go through a typed call that names GalleryOptions and FrameLayout.
 */
package com.telnotix.link.activities;

import android.view.View;
import android.widget.FrameLayout;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.telnotix.link.R;
import com.telnotix.link.views.GalleryOptions;

public class MainActivity_ViewBinding implements Unbinder {
    private MainActivity target;

    public MainActivity_ViewBinding(MainActivity target, View source) {
        this.target = target;

        // findRequiredView results are assigned without a cast, so these six target fields must
        // accept a plain View.
        target.gamingMenu = Utils.findRequiredView(source, R.id.gamingMenu, "field 'gamingMenu'");
        target.newsFeedOptions = Utils.findRequiredView(source, R.id.newsFeedOptions, "field 'newsFeedOptions'");
        target.selectMetric = Utils.findRequiredView(source, R.id.selectMetric, "field 'selectMetric'");
        target.metricOptions = Utils.findRequiredView(source, R.id.metricOptions, "field 'metricOptions'");
        target.socialSelector = Utils.findRequiredView(source, R.id.socialSelector, "field 'socialSelector'");
        target.galleryOptions = Utils.b(source, R.id.galleryOptions, "field 'galleryOptions'", GalleryOptions.class);
        target.activityActivation = Utils.findRequiredView(source, R.id.activity_activation, "field 'activityActivation'");
        target.voiceFrame = Utils.b(source, R.id.voiceFrame, "field 'voiceFrame'", FrameLayout.class);
    }

    @Override
    public void unbind() {
        MainActivity target = this.target;
        // The target is cleared first, so a repeated unbind throws here.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        target.gamingMenu = null;
        target.newsFeedOptions = null;
        target.selectMetric = null;
        target.metricOptions = null;
        target.socialSelector = null;
        target.galleryOptions = null;
        target.activityActivation = null;
        target.voiceFrame = null;
    }
}
