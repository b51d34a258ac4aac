/*
 * Configures EmojiCompat to load emoji metadata from a font bundled in assets, on a thread of its
 * own. When EmojiCompat asks the loader to load, it starts a new thread running FontLoadTask. That
 * task builds a MetadataRepo from NotoColorEmojiCompat.ttf and reports it through onLoaded, or
 * passes any Throwable to onFailed.
 */
package app.emoji;

import android.content.Context;

import androidx.core.util.Preconditions;
import androidx.emoji2.text.EmojiCompat;
import androidx.emoji2.text.MetadataRepo;

public class EmojiInitializer extends EmojiCompat.Config {

    public EmojiInitializer(Context context) {
        super(new ThreadedLoader(context));
    }

    private static class ThreadedLoader implements EmojiCompat.MetadataRepoLoader {

        private final Context context;

        ThreadedLoader(Context context) {
            // Keeps the application context, so the loader does not keep an Activity passed in
            // alive.
            this.context = context.getApplicationContext();
        }

        @Override
        public void load(final EmojiCompat.MetadataRepoLoaderCallback loaderCallback) {
            Preconditions.checkNotNull(loaderCallback, "loaderCallback cannot be null");

            FontLoadTask task = new FontLoadTask(context, loaderCallback);

            final Thread thread = new Thread(task);
            thread.setDaemon(false);
            thread.start();
        }
    }

    private static class FontLoadTask implements Runnable {

        private final Context context;
        private final EmojiCompat.MetadataRepoLoaderCallback callback;

        FontLoadTask(Context context, EmojiCompat.MetadataRepoLoaderCallback callback) {
            this.context = context;
            this.callback = callback;
        }

        @Override
        public void run() {
            try {
                final MetadataRepo emojiCompat = MetadataRepo.create(
                        context.getAssets(), "NotoColorEmojiCompat.ttf");

                callback.onLoaded(emojiCompat);
            } catch (Throwable t) {
                callback.onFailed(t);
            }
        }
    }
}
