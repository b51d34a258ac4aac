/*
 * Static helpers that read a Tweet's first media entry and first URL entry to decide what kind of
 * media to show and which image or video address to load. getMediaType and getVideoUrl both start
 * from getUrls. getVideoUrl also calls getMediaType to decide whether the media entry's video data
 * replaces an embed address built from a "youtu.be" link. Each helper returns a fallback
 * ("nothing", an empty string or an empty list) when a nested field it checks is null or empty.
 */
package com.telnotix.link.data;

import com.twitter.sdk.android.core.models.Tweet;
import com.twitter.sdk.android.core.models.UrlEntity;
import com.twitter.sdk.android.core.models.VideoInfo;

import java.util.ArrayList;
import java.util.List;

public class TweetItem {

    /**
     * The type starts as field d of the first element of t.e.b. A first URL entry whose f contains
     * "youtu.be" overrides it with "youtube". With neither, "nothing" is returned.
     */
    public static String getMediaType(Tweet t) {
        String mediaType = "nothing";

        if (t.e != null) {
            if (t.e.b != null) {
                if (t.e.b.size() > 0) {
                    mediaType = t.e.b.get(0).d;
                }
            }
        }

        List<UrlEntity> urls = getUrls(t);
        if (urls.size() > 0) {
            if (urls.get(0).f.contains("youtu.be")) {
                mediaType = "youtube";
            }
        }

        return mediaType;
    }

    public static String getVideoUrl(Tweet t) {
        String url = "";

        List<UrlEntity> urls = getUrls(t);
        if (urls.size() > 0) {
            // The check uses field g here, while getMediaType checks f. Only the last
            // "/"-separated segment is kept, so a g ending in "/abc" gives the embed prefix
            // followed by "abc".
            if (urls.get(0).g.contains("youtu.be")) {
                String editedUrl = urls.get(0).g;
                String[] urlParts = editedUrl.split("/");
                editedUrl = "https://www.youtube.com/embed/" + urlParts[urlParts.length - 1];
                url = editedUrl;
            }
        }

        // For "video" or "animated_gif" media this overwrites any embed address with field b of
        // the first VideoInfo list element. An empty VideoInfo list leaves the earlier value in
        // place.
        if (getMediaType(t).equalsIgnoreCase("video") || getMediaType(t).equalsIgnoreCase("animated_gif")) {
            if (t.e != null) {
                if (t.e.b != null) {
                    if (t.e.b.size() > 0) {
                        VideoInfo videoInfo = t.e.b.get(0).e;
                        if (videoInfo.b != null) {
                            if (videoInfo.b.size() > 0) {
                                url = videoInfo.b.get(0).b;
                            }
                        }
                    }
                }
            }
        }

        return url;
    }

    /**
     * Returns field b of the first element of t.e.b, or an empty string when any level is null or
     * empty.
     */
    public static String getLargeImageUrl(Tweet t) {
        String url = "";
        if (t.e != null) {
            if (t.e.b != null) {
                if (t.e.b.size() > 0) {
                    url = t.e.b.get(0).b;
                }
            }
        }
        return url;
    }

    /**
     * Returns t.d.a itself rather than a copy, so callers see and change the tweet's own list. A
     * fresh empty list is returned only when t.d is null.
     */
    public static List<UrlEntity> getUrls(Tweet t) {
        List<UrlEntity> links = new ArrayList<UrlEntity>();
        if (t.d != null) {
            links = t.d.a;
        }
        return links;
    }

}
