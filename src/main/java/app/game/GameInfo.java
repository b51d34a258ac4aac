/*
 * Describes one game entry by title, path, date string, hidden flag and an optional thumbnail.
 * getReleaseDate parses the string with the shared English-locale format and keeps a fixed default
 * date when the string is empty or fails to parse, logging the failure.
 */
package app.game;

import android.graphics.Bitmap;
import android.util.Log;

import com.google.protobuf.ByteString;

import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.Locale;

import app.util.DebugLog;

public class GameInfo {
    /**
     * One formatter instance is shared by every GameInfo and by any caller of this public field.
     */
    public static SimpleDateFormat dateFormat = new SimpleDateFormat("E MMM dd HH:mm:ss yyyy", Locale.ENGLISH);
    private String title;
    private String path;
    Bitmap thumbnail = null;
    private String dateString;
    private boolean hidden;

    public GameInfo(String title, String path, String dateString, boolean hidden) {
        this.title = title;
        this.path = path;
        this.dateString = dateString;
        this.hidden = hidden;
    }

    public Date getReleaseDate() {
        Date releaseDate = new Date(100,1,1);
        if (!dateString.isEmpty()) {
            try {
                releaseDate = dateFormat.parse(dateString);
            } catch (Exception ex) {
                ex.printStackTrace();
                DebugLog.INSTANCE.error("Game", Log.getStackTraceString(ex));
            }
        }

        return releaseDate;
    }

    public static boolean isOversized(ByteString bytes) {
        if (bytes == null) return false;
        // Strictly greater than 1300: 1300 bytes is not oversized, 1301 is; null counts as not
        // oversized.
        return bytes.size() > 1300;
    }

    public String getPath() {
        return path;
    }

    public String getTitle() {
        return title;
    }

    public Bitmap getThumbnail() {
        return thumbnail;
    }

    public void setThumbnail(Bitmap thumbnail) {
        this.thumbnail = thumbnail;
    }
}
