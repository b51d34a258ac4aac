/*
 * Reads and changes the PC's media gallery through the ReLiveService singleton. fetchClips and
 * loadClips ask asynchronously and hand the items back, wrapped as GameItemViewModel, through a
 * ClipListCallback. getLatestClip asks with a blocking call and picks one item with latest.
 * Deleting and loading an image pass the gallery path straight on to the service with the caller's
 * callback.
 */
package repository;

import com.telnotix.link.server.ReLiveService;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

import app.game.GameItemViewModel;
import app.model.GalleryItem;

/** The PC's gallery of recordings, screenshots and GIFs, through ReLiveService. */
public class ClipRepository {
    /** How many clips the Home page lists as recent media. */
    public static final int MAX_RECENT_ITEMS = 3;

    public interface ClipListCallback {
        void onClipsLoaded(List<GameItemViewModel> clips);

        /**
         * Failure falls through to onError, which does nothing by default, so an implementer may
         * override either one.
         */
        default void onClipsFailed() {
            onError();
        }

        default void onError() {
        }
    }

    /** Asks for every gallery item (an empty path list means all). */
    public void fetchClips(final ClipListCallback callback) {
        ReLiveService.getInstance().listGalleryItemsAsync(new ArrayList<String>(), new ReLiveService.GalleryListCallback() {
            @Override
            public void onItems(List<GalleryItem> items) {
                callback.onClipsLoaded(wrap(items));
            }

            @Override
            public void onFailure() {
                callback.onClipsFailed();
            }
        });
    }

    /**
     * Makes the same request as fetchClips.
     */
    public void loadClips(ClipListCallback callback) {
        fetchClips(callback);
    }

    /** The newest clip, or null when there is none or the PC can't be asked. Blocks for the reply. */
    public GameItemViewModel getLatestClip() {
        try {
            // An empty gallery gives an empty list, for which latest returns null.
            return latest(wrap(ReLiveService.getInstance().listGalleryItems(new ArrayList<String>()).getGalleryItemList()));
        } catch (Exception e) {
            return null;
        }
    }

    /** Newest by creation time; of clips made at the same time, the first by file name. */
    static GameItemViewModel latest(List<GameItemViewModel> clips) {
        GameItemViewModel best = null;
        for (GameItemViewModel clip : clips) {
            if (best == null) {
                best = clip;
                continue;
            }
            // Example: two clips with equal dates named b.mp4 and A.mp4; A.mp4 wins because the
            // name comparison ignores case. && binds tighter than ||, so names matter only on
            // equal dates.
            int byDate = clip.getDate().compareTo(best.getDate());
            if (byDate > 0 || byDate == 0 && clip.getFileName().compareToIgnoreCase(best.getFileName()) < 0) best = clip;
        }
        return best;
    }

    public void deleteFile(String path, ReLiveService.CompletionCallback callback) {
        // The service takes a list of paths, so the single path is wrapped in one.
        ReLiveService.getInstance().deleteGalleryItems(Collections.singletonList(path), callback);
    }

    public void fetchLink(String path, boolean fullSize, ReLiveService.BitmapCallback callback) {
        ReLiveService.getInstance().getGalleryImage(path, fullSize, callback);
    }

    /**
     * Builds a new list in the service's order, one view model per item.
     */
    private static List<GameItemViewModel> wrap(List<GalleryItem> items) {
        List<GameItemViewModel> clips = new ArrayList<>();
        for (GalleryItem item : items) clips.add(new GameItemViewModel(item));
        return clips;
    }
}
