/*
 * Wraps another TransformationMethod and, once EmojiCompat has loaded, passes the wrapped result
 * through emoji processing. Focus changes go straight to the wrapped method.
 */
package app.emoji2;

import android.graphics.Rect;
import android.text.method.TransformationMethod;
import android.view.View;

import androidx.annotation.Nullable;
import androidx.emoji2.text.EmojiCompat;

class EmojiTransformationMethod implements TransformationMethod {
    private final TransformationMethod wrapped;

    EmojiTransformationMethod(@Nullable TransformationMethod wrapped) {
        this.wrapped = wrapped;
    }

    @Override
    public CharSequence getTransformation(CharSequence source, View view) {
        // In a layout editor preview the source comes back untouched, and the wrapped method is
        // not applied either.
        if (view.isInEditMode()) {
            return source;
        } else {
            if (this.wrapped != null) {
                source = this.wrapped.getTransformation(source, view);
            }

            // The wrapped transformation runs first, so emoji spans are added to its output. A
            // null result, or any load state other than succeeded, returns the text as is.
            return source != null && EmojiCompat.get().getLoadState() == EmojiCompat.LOAD_STATE_SUCCEEDED ? EmojiCompat.get().process(source) : source;
        }
    }

    @Override
    public void onFocusChanged(View view, CharSequence sourceText, boolean focused, int direction, Rect previouslyFocusedRect) {
        if (this.wrapped != null) {
            this.wrapped.onFocusChanged(view, sourceText, focused, direction, previouslyFocusedRect);
        }

    }

    @Nullable
    public TransformationMethod getWrapped() {
        return this.wrapped;
    }
}
