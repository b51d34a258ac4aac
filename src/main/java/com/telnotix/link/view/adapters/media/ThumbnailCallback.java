/*
 * Receives MediaViewModel's load notice and posts SetThumbnailRunnable to the active
 * MainActivity's UI thread. If there is no active MainActivity, nothing is painted.
 */
package com.telnotix.link.view.adapters.media;

import com.telnotix.link.view.activities.MainActivity;

import viewmodels.MediaViewModel;

import models.MediaItem;

class ThumbnailCallback implements MediaViewModel.LoadCallback {
    final MediaAdapter.MediaViewHolder viewHolder;
    final MediaItem item;

    ThumbnailCallback(MediaAdapter.MediaViewHolder viewHolder, MediaItem item) {
        this.viewHolder = viewHolder;
        this.item = item;
    }

    @Override
    public void onLoaded() {
        if (MainActivity.getActiveInstance() != null) {
            MainActivity.getActiveInstance().runOnUiThread(new SetThumbnailRunnable(this));
        }
    }
}
