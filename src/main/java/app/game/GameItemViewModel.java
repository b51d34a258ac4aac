/*
 * Presents one GalleryItem to data binding: path, file name, creation date, duration, kind and a
 * separately assigned thumbnail. getDate parses the item's creation string with a fresh
 * English-locale formatter and keeps a fixed default date when the string is empty or unparsable.
 */
package app.game;

import android.graphics.Bitmap;
import android.util.Log;

import androidx.databinding.BaseObservable;

import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.Locale;

import app.model.GalleryItem;
import app.util.DebugLog;

public class GameItemViewModel extends BaseObservable {
    private GalleryItem item;
    private Bitmap thumbnail;

    public GameItemViewModel(GalleryItem item) {
        this.item = item;
    }

    public Date getDate() {
        Date date = new Date(100,1,1);
        if (!item.getDatetimeCreated().isEmpty()) {
            try {
                date = createDateFormat().parse(item.getDatetimeCreated());
            } catch (Exception ex) {
                ex.printStackTrace();
                DebugLog.INSTANCE.error("Game", Log.getStackTraceString(ex));
            }
        }

        return date;
    }

    public String getPath() {
        return item == null ? "" : item.getFilepath();
    }

    public String getFileName() {
        if (item == null) return "";

        String result = item.getFilepath();
        // Keeps the text after the last slash, so media/clips/run.mp4 becomes run.mp4; a path with
        // no slash is returned whole.
        if (result.contains("/")) result = result.substring(result.lastIndexOf("/") + 1);

        return result;
    }

    public static SimpleDateFormat createDateFormat() {
        // A new formatter per call, so callers never share SimpleDateFormat parse state.
        return new SimpleDateFormat("E MMM dd HH:mm:ss yyyy", Locale.ENGLISH);
    }

    /**
     * Leaves item null; only getPath and getFileName check for that, and the other item-backed
     * getters need an item set.
     */
    public GameItemViewModel() {
    }

    public int getDurationSeconds() {
        return item.getDurationSeconds();
    }

    public Bitmap getThumbnail() {
        return thumbnail;
    }

    public boolean isImage() {
        // Unspecified and unrecognized item types count as images along with IMAGE and GIF.
        return item.getItemType() == GalleryItem.GalleryItemType.IMAGE ||
                item.getItemType() == GalleryItem.GalleryItemType.GIF ||
                item.getItemType() == GalleryItem.GalleryItemType.GALLERYITEMTYPE_UNSPECIFIED ||
                item.getItemType() == GalleryItem.GalleryItemType.UNRECOGNIZED;
    }

    public boolean isGif() {
        return item.getItemType() == GalleryItem.GalleryItemType.GIF;
    }

    public void setThumbnail(Bitmap thumbnail) {
        this.thumbnail = thumbnail;
    }
}
