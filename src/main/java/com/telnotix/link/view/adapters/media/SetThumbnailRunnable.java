package com.telnotix.link.view.adapters.media;

/**
 * Runs on the UI thread to copy the item's loaded thumbnail into the holder's image view.
 */
class SetThumbnailRunnable implements Runnable {
    final ThumbnailCallback thumbnailCallback;

    SetThumbnailRunnable(ThumbnailCallback thumbnailCallback) {
        this.thumbnailCallback = thumbnailCallback;
    }

    @Override
    public void run() {
        // The holder may have been recycled for another item by now; the thumbnail is then skipped
        // so it is not painted onto a different row.
        if (thumbnailCallback.viewHolder.boundItem == thumbnailCallback.item)
            thumbnailCallback.viewHolder.ivMedia.setImageBitmap(thumbnailCallback.item.getThumbnail());
    }
}
