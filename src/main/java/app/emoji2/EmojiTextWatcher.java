/*
 * Runs emoji replacement on text typed into an EditText while the watcher is enabled. A text
 * change that does not shrink the text has its changed range processed once EmojiCompat has
 * loaded. While loading is still pending, a weakly held init callback is registered, and it later
 * reprocesses the whole editable. Toggling the enabled flag unregisters that callback, and turning
 * it on reprocesses the text at once.
 */
package app.emoji2;

import android.text.Editable;
import android.text.Selection;
import android.text.Spannable;
import android.text.TextWatcher;
import android.widget.EditText;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.emoji2.text.EmojiCompat;

import java.lang.ref.Reference;
import java.lang.ref.WeakReference;

final class EmojiTextWatcher implements TextWatcher {
    @NonNull
    private final EditText editText;
    private final boolean ignoreEmojiSupport;
    private boolean enabled;

    @Nullable
    private EmojiCompat.InitCallback initCallback;

    /**
     * No setter exists here, so every range is processed with no emoji limit and with the default
     * replace strategy.
     */
    private int maxEmojiCount = Integer.MAX_VALUE;
    @EmojiCompat.ReplaceStrategy
    private int replaceStrategy = EmojiCompat.REPLACE_STRATEGY_DEFAULT;

    EmojiTextWatcher(@NonNull EditText editText, boolean ignoreEmojiSupport) {
        this.editText = editText;
        this.ignoreEmojiSupport = ignoreEmojiSupport;
        this.enabled = true;
    }

    /**
     * Created lazily and then kept, so each registration and unregistration uses the same callback
     * instance.
     */
    @NonNull
    private EmojiCompat.InitCallback getInitCallback() {
        if (this.initCallback == null) {
            this.initCallback = new EmojiTextWatcher.WeakInitCallback(this.editText);
        }

        return this.initCallback;
    }

    /**
     * Reprocesses the whole editable only when loading succeeded and the view is non-null and
     * attached. The selection is read before processing and passed with the text to Logger2.log.
     */
    static void updateEmojis(EditText editText, int state) {
        if (state == EmojiCompat.LOAD_STATE_SUCCEEDED && editText != null && editText.isAttachedToWindow()) {
            Editable text = editText.getEditableText();
            int selectionStart = Selection.getSelectionStart(text);
            int selectionEnd = Selection.getSelectionEnd(text);
            EmojiCompat.get().process(text);
            Logger2.log(text, selectionStart, selectionEnd);
        }
    }

    /**
     * Any real toggle unregisters the pending callback. The field keeps the instance, so a later
     * onTextChanged registers that same callback again.
     */
    public void setEnabled(boolean enabled) {
        if (this.enabled != enabled) {
            if (this.initCallback != null) {
                EmojiCompat.get().unregisterInitCallback(this.initCallback);
            }

            this.enabled = enabled;
            if (enabled) {
                updateEmojis(this.editText, EmojiCompat.get().getLoadState());
            }

        }
    }

    @Override
    public void onTextChanged(CharSequence text, int start, int before, int newCount) {
        if (!this.editText.isInEditMode()) {
            // Only insertions and replacements that keep or grow the text are processed. For
            // example, before 2 with newCount 5 qualifies, while a pure deletion (newCount 0) does
            // not.
            if (!this.shouldSkipEmojis() && before <= newCount && text instanceof Spannable) {
                int state = EmojiCompat.get().getLoadState();
                // Load states 0 (loading) and 3 (default) register the callback to run when
                // loading ends. State 1 (succeeded) processes start to start + newCount. State 2
                // (failed) does nothing.
                switch(state) {
                    case 0:
                    case 3:
                        EmojiCompat.get().registerInitCallback(this.getInitCallback());
                        break;
                    case 1:
                        Spannable spannable = (Spannable)text;
                        EmojiCompat.get().process(spannable, start, start + newCount, this.maxEmojiCount, this.replaceStrategy);
                    case 2:
                }

            }
        }
    }

    /**
     * Skips when disabled, or when EmojiCompat is not configured and ignoreEmojiSupport is off.
     */
    private boolean shouldSkipEmojis() {
        return !this.enabled || !this.ignoreEmojiSupport && !EmojiCompat.isConfigured();
    }

    @Override
    public void beforeTextChanged(CharSequence s, int start, int count, int after) {
    }

    @Override
    public void afterTextChanged(Editable s) {
    }

    public boolean isEnabled() {
        return this.enabled;
    }

    /**
     * Holds the EditText weakly so the callback stored by EmojiCompat does not keep the view
     * alive. If the view has been collected, get returns null and updateEmojis does nothing.
     */
    private static class WeakInitCallback extends EmojiCompat.InitCallback {
        @NonNull
        private final Reference<EditText> editTextRef;

        WeakInitCallback(@NonNull EditText editText) {
            this.editTextRef = new WeakReference<>(editText);
        }

        @Override
        public void onInitialized() {
            super.onInitialized();
            EmojiTextWatcher.updateEmojis((EditText)this.editTextRef.get(), EmojiCompat.LOAD_STATE_SUCCEEDED);
        }
    }
}
