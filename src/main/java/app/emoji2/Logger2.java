/*
 * Restores a saved cursor or selection on a Spannable. Both offsets non-negative set a range, one
 * non-negative sets a cursor, and both negative leave the selection untouched.
 */
package app.emoji2;

import android.text.Selection;
import android.text.Spannable;

/** Puts back the selection that EmojiCompat.process may have moved. */
final class Logger2 {
    private Logger2() {
    }

    static void log(Spannable spannable, int start, int end) {
        if (start >= 0 && end >= 0) {
            Selection.setSelection(spannable, start, end);
        } else if (start >= 0) {
            Selection.setSelection(spannable, start);
        } else if (end >= 0) {
            Selection.setSelection(spannable, end);
        }
    }
}
