/*
 * Replaces emoji ranges in a chat message with inline images and delivers the result as a
 * SpannableString through a listener. build parses the range list and queues a Volley download for
 * each image that is not yet in app storage. Each download callback saves its bitmap under the
 * shared emoji path. A pending-download counter, shared by the callbacks, lets only the one that
 * finishes last build the spans from the stored files. When nothing needs downloading, the
 * listener runs before build returns.
 */
package com.telnotix.link.helpers;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.drawable.BitmapDrawable;
import android.text.Spannable;
import android.text.SpannableString;
import android.text.style.ImageSpan;
import android.util.Log;
import android.widget.ImageView;

import com.telnotix.link.utils.DensityUtils;
import com.android.volley.RequestQueue;
import com.android.volley.Response;
import com.android.volley.VolleyError;
import com.android.volley.toolbox.ImageRequest;
import com.android.volley.toolbox.Volley;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.Comparator;

public class TwitchEmojiHelper {

    private float height = 0.0f;
    private Context context;
    /**
     * Counts pending downloads: it goes up for each queued request and down in both the success
     * and error callbacks. It belongs to the instance and build never resets it.
     */
    private int emojiCount = 0;
    private static RequestQueue sharedImageRequestQueue;

    /**
     * Created once from the application context so the static queue does not hold an activity;
     * synchronized so two first calls cannot each create one.
     */
    private static synchronized RequestQueue getImageRequestQueue(Context context) {
        if (sharedImageRequestQueue == null) {
            sharedImageRequestQueue = Volley.newRequestQueue(context.getApplicationContext());
        }
        return sharedImageRequestQueue;
    }


    class EMOJI {
        public String id;
        public int beginIndex;
        public int endIndex;
    }


    public interface BuildFinishListener {
        void onFinished(SpannableString string, boolean succeeded);
    }

    /**
     * emosString holds id:begin,end entries joined by "/" plus one trailing character, which is
     * cut off, so "25:0,4/" yields id 25 over characters 0 to 4. Returns false when the string is
     * empty or on any exception. The listener always receives succeeded true.
     */
    public boolean build(Context context, final float height, final String message, String emosString, final BuildFinishListener buildFinishListener) {
        try {
            if (emosString.length() <= 0) {
                return false;
            }
            emosString = emosString.substring(0, emosString.length() - 1);
            final ArrayList<EMOJI> arrEmojis = new ArrayList<>();
            if (!splitEmoji(emosString, arrEmojis)) {
                return false;
            }
            // Set before the loop because the storage check reads this.context.
            this.context = context;
            this.height = height;

            boolean builded = true;

            // One queue is shared by all calls; each emoji missing from storage adds one
            // request to it.
            RequestQueue imageRequestQueue = getImageRequestQueue(this.context);
            for (final EMOJI emoji : arrEmojis) {

                if (isEmojiImageExisted(emoji.id)) {
                    //already have
                    continue;
                }

                String imageUrl = "http://static-cdn.jtvnw.net/emoticons/v1/" + emoji.id + "/1.0";

                emojiCount++;
                // Any missing image leaves the listener call to the last callback instead of the
                // code after the loop.
                builded = false;

                // Max width and height of 0 keep the bitmap at full size; RGB_565 decodes it
                // without alpha.
                ImageRequest imageRequest = new ImageRequest(imageUrl, new Response.Listener<Bitmap>() {
                    @Override
                    public void onResponse(Bitmap bitmap) {
                        emojiCount--;
                        //****save downloaded twitch emoji resource****//
                        int bitmapHeight = bitmap.getHeight();
                        int bitmapWidth = bitmap.getWidth();
                        String relativePath = getEmojiRelativePath();
                        String fileName = getEmojiFileName(emoji.id);
                        // Saved before the counter check so the final build can load this image
                        // too.
                        DensityUtils.saveBitmap(TwitchEmojiHelper.this.context, bitmap, relativePath, fileName);

                        if (emojiCount > 0) {
                            return;
                        }
                        SpannableString content = buildEmojisString(message, arrEmojis);
                        buildFinishListener.onFinished(content, true);
                    }
                }, 0, 0, ImageView.ScaleType.CENTER, Bitmap.Config.RGB_565,
                        new Response.ErrorListener() {
                            @Override
                            public void onErrorResponse(VolleyError error) {
                                // A failed last request still finishes the count; this emoji
                                // stays as plain text without its image.
                                emojiCount--;
                                Log.d("TwitchEmojiHelper", "TwitchEmojiHelper build ImageRequest error:" + error.toString());
                                if (emojiCount > 0) {
                                    return;
                                }
                                SpannableString content = buildEmojisString(message, arrEmojis);
                                buildFinishListener.onFinished(content, true);
                            }
                        });
                imageRequestQueue.add(imageRequest);
            }
            // If nothing was queued, every image is already stored, so the result is delivered
            // synchronously here.
            if (!builded) {
                return true;
            } else {
                SpannableString content = buildEmojisString(message, arrEmojis);
                buildFinishListener.onFinished(content, true);
                return true;
            }
        } catch (Exception ex) {
            return false;
        }
    }

    private Boolean isEmojiImageExisted(String emojiID) {
        String relativePath = getEmojiRelativePath();
        String fileName = getEmojiFileName(emojiID);
        Boolean isEmojiImageExisted = DensityUtils.isFileExisted(this.context, relativePath, fileName);
        return isEmojiImageExisted;
    }

    private String getEmojiFileName(String emojiID) {
        String fileName = emojiID + ".png";
        return fileName;
    }

    private String getEmojiAbsolutePath(String emojiID) {
        String absolutePath = this.context.getFilesDir().getAbsolutePath() + getEmojiRelativePath() + "/" + getEmojiFileName(emojiID);
        return absolutePath;
    }

    /**
     * Sorts by descending beginIndex: begins 3 and 10 sort as 10, 3.
     */
    class SortByIndex implements Comparator<EMOJI> {
        @Override
        public int compare(EMOJI o1, EMOJI o2) {
            return (o2.beginIndex - o1.beginIndex);
        }
    }

    /**
     * Reads only the first two comma values of each range. A missing part or a non-numeric index
     * throws, and build catches it.
     */
    private boolean splitEmoji(String emostring, ArrayList<EMOJI> arrEmojis) {
        String[] arrStrEmoji = emostring.split("/");
        for (String strEmoji : arrStrEmoji) {
            String[] arrEmo = strEmoji.split(":");
            String[] arrIndex = arrEmo[1].split(",");
            EMOJI emoji = new EMOJI();
            emoji.id = arrEmo[0];
            emoji.beginIndex = Integer.parseInt(arrIndex[0]);
            emoji.endIndex = Integer.parseInt(arrIndex[1]);
            arrEmojis.add(emoji);
        }
        return true;
    }

    private SpannableString buildEmojisString(String message, ArrayList<EMOJI> arrEmojis) {
        SpannableString content = new SpannableString(message);
        EMOJI[] arrSortEmojis = arrEmojis.toArray(new EMOJI[arrEmojis.size()]);
        Arrays.sort(arrSortEmojis, new SortByIndex());
        // An emoji whose image cannot be loaded stays as plain text.
        for (EMOJI emoji : arrSortEmojis) {
            ImageSpan emojiImage = buildImageSpan(emoji.id);
            // endIndex is inclusive, so the span ends at endIndex + 1; range 0,4 covers five
            // characters.
            if(emojiImage != null && emoji.endIndex < 199)
            content.setSpan(emojiImage, emoji.beginIndex, emoji.endIndex + 1, Spannable.SPAN_INCLUSIVE_EXCLUSIVE);
        }
        return content;

    }

    /**
     * Scales the stored image to the target height, keeping its aspect ratio, then doubles both
     * sizes for the bounds. Height 20 and a bitmap 28 wide and 56 high give width 20 * 28 / 56 =
     * 10 and bounds of 20 by 40. Returns null for a missing or undecodable file or a zero height,
     * which also avoids dividing by zero.
     */
    private ImageSpan buildImageSpan(String emo) {
        BitmapDrawable bitmapDrawable = (BitmapDrawable) BitmapDrawable.createFromPath(getEmojiAbsolutePath(emo));
        if (bitmapDrawable == null) {
            return null;
        }
        if (bitmapDrawable.getBitmap() == null) {
            return null;
        }
        int bitmapHeight = bitmapDrawable.getBitmap().getHeight();
        int bitmapWidth = bitmapDrawable.getBitmap().getWidth();
        if (bitmapHeight == 0) {
            return null;
        }
        int bitmapRealHeight = (int) this.height;
        int bitmapRealWidth = (int) (this.height * ((float) bitmapWidth / bitmapHeight));
        bitmapDrawable.setBounds(0, 0, bitmapRealWidth * 2, bitmapRealHeight * 2);
        ImageSpan imageSpan = new ImageSpan(bitmapDrawable);
        return imageSpan;
    }

    /**
     * Used for saving, the existence check and the absolute path alike, so all three agree on
     * where images live.
     */
    private String getEmojiRelativePath() {
        String relativePath = "/amdlink/twitch/emoicons";
        return relativePath;
    }
}
