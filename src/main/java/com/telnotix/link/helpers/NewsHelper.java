/*
 * Loads a remote list of topics and their source URLs, fetches posts for the selected ones from
 * Facebook, Twitter, YouTube, Twitch or RSS, and merges everything into one list sorted newest
 * first. fetchNews downloads the config through fetchNewsConfig, which hands it to setConfig to
 * fill topicToUrl; it then passes each selected URL to fetch, which starts a source-specific
 * request chain. Each chain ends by building NewsItem objects and calling a shared OnNewsFetched
 * that appends them through addData. The last item of every batch is stamped with paging data
 * through setNextPageData, and fetchNext later uses that item's type to request the following
 * page. The Volley queue and the preferences are only created inside fetchNews, so the paging and
 * per-source methods that use them expect a successful fetchNews first.
 */
package com.telnotix.link.helpers;

import android.content.Context;
import android.content.SharedPreferences;
import android.net.Uri;
import android.util.Log;

import com.telnotix.link.R;
import com.telnotix.link.data.FBFeedItem;
import com.telnotix.link.data.FBFeedResponse;
import com.telnotix.link.data.FBMetaResponse;
import com.telnotix.link.data.FBNewsItem;
import com.telnotix.link.data.InstaFeedItem;
import com.telnotix.link.data.InstaFeedResponse;
import com.telnotix.link.data.InstaNewsItem;
import com.telnotix.link.data.NewsConfig;
import com.telnotix.link.data.NewsItem;
import com.telnotix.link.data.RssNewsItem;
import com.telnotix.link.data.TWITCHNewsItem;
import com.telnotix.link.data.TWNewsItem;
import com.telnotix.link.data.YTNewsItem;
import com.telnotix.link.data.twitch.TWITCHChannelData;
import com.telnotix.link.data.twitch.videolist.TWITCHChannelVideoList;
import com.telnotix.link.data.twitch.videolist.Video;
import com.telnotix.link.data.youtube.YTChannelData;
import com.telnotix.link.data.youtube.videolist.Item;
import com.telnotix.link.data.youtube.videolist.YTChannelVideoList;
import com.android.volley.AuthFailureError;
import com.android.volley.Request;
import com.android.volley.RequestQueue;
import com.android.volley.Response;
import com.android.volley.VolleyError;
import com.android.volley.toolbox.StringRequest;
import com.android.volley.toolbox.Volley;
import com.google.common.collect.ArrayListMultimap;
import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;
import com.twitter.sdk.android.core.Callback;
import com.twitter.sdk.android.core.Result;
import com.twitter.sdk.android.core.TwitterException;
import com.twitter.sdk.android.core.models.Tweet;
import com.twitter.sdk.android.tweetui.TimelineResult;
import com.twitter.sdk.android.tweetui.UserTimeline;

import java.lang.reflect.Type;
import java.util.ArrayList;
import java.util.Collection;
import java.util.Collections;
import java.util.Comparator;
import java.util.HashMap;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.concurrent.LinkedBlockingQueue;
import java.util.concurrent.ThreadPoolExecutor;
import java.util.concurrent.TimeUnit;

import org.a.a.h;
import org.a.a.j;
import org.a.a.m;

/**
 * Declared as an enum with a single constant, so the JVM creates exactly one shared instance that
 * holds the cached news and the fetch machinery.
 */
public enum NewsHelper {

    /**
     * The only instance; fetchNewsConfig also reaches setConfig through it rather than through
     * this.
     */
    INSTANCE;

    /**
     * %1$s is the page id and %2$s the access token; the doubled %%7B, %%7D and %%2C come out as
     * %7B, %7D and %2C, the percent-encoded brace and comma, so the fields parameter nests url
     * inside picture.
     */
    final String m_fb_meta_req_format = "https://graph.facebook.com/v2.9/%1$s?fields=picture%%7Burl%%7D%%2Cname&access_token=%2$s";
    /**
     * Asks for up to 20 posts per page; the paging next URL in the response is what fetchNextFB
     * later requests directly.
     */
    final String m_fb_feed_req_format = "https://graph.facebook.com/v2.9/%1$s/feed?fields=link%%2Ccreated_time%%2Ccaption%%2Cfull_picture%%2Cname%%2Cmessage%%2Cparent_id%%2Csource%%2Ctype&limit=20&access_token=%2$s";
    /**
     * Decoded from Base64 (flag 0, the default alphabet) once, when the instance is built, and
     * sent as access_token in both Facebook URL formats.
     */
    final String m_fb_req_app_access_token = new String(android.util.Base64.decode("MTg9UcI6CVB6DZD4KKO3TcQ3C8YFZ4yAE0thjDxUMURjEsEJtZs6QYmwBcPwDO==", 0));

    /**
     * Instagram first page by user name; the next format below adds max_id taken from the last
     * post of the previous page.
     */
    final String m_insta_feed_req_format = "https://www.instagram.com/%1$s/media/";
    final String m_insta_next_feed_req_format = "https://www.instagram.com/%1$s/media/?max_id=%2$s";

    /**
     * Decoded once from Base64 and appended as the key parameter to each of the YouTube request
     * formats.
     */
    final String m_yt_key = new String(android.util.Base64.decode("QUl6YVN5Q3NndkFIWXdXQU5YVEhTTlM4VUM3X2pKcGtTcVo4LWNN", 0));
    /**
     * Resolves a username to a channel; the channel id from that answer fills %1$s of the two
     * video search formats below.
     */
    final String m_yt_channel_req_format = "https://www.googleapis.com/youtube/v3/channels?part=snippet&forUsername=%1$s&key=%2$s";
    /**
     * First page of the channel's 20 newest results; the next-page format also passes the
     * pageToken returned by the previous search.
     */
    final String m_yt_channel_videos_req_format = "https://www.googleapis.com/youtube/v3/search?order=date&part=snippet&channelId=%1$s&maxResults=20&key=%2$s";
    final String m_yt_next_page_channel_videos_req_format = "https://www.googleapis.com/youtube/v3/search?order=date&part=snippet&channelId=%1$s&maxResults=20&pageToken=%2$s&key=%3$s";

    /**
     * Looks up a user by login name; the id from that answer becomes the channel in the videos
     * format below.
     */
    final String m_twitch_channel_req_format = "https://api.twitch.tv/kraken/users?login=%1$s";
    /**
     * %2$d needs an int offset, and the page size here is 20, which is why callers advance the
     * stored offset by 20.
     */
    final String m_twitch_channel_videos_req_format = "https://api.twitch.tv/kraken/channels/%1$s/videos?offset=%2$d&limit=20";
    /**
     * Decoded once from Base64 and sent as the Client-ID header on every Twitch request.
     */
    final String m_twitch_client_id = new String(android.util.Base64.decode("bW90Z3dpMXVxM2FxMnBkZ3J3YmtnNnk5MHRtdzR2", 0));

    /**
     * Maps each topic to all of its URLs, keeping duplicates; fetchNews iterates it, and its
     * fetchFinished callback also uses it as the lock for the shared task counter.
     */
    final ArrayListMultimap<String, String> topicToUrl = ArrayListMultimap.create();
    /**
     * The single merged list handed to listeners and index-accessed by getNewsById; addData locks
     * on it while appending and re-sorting.
     */
    ArrayList<NewsItem> news = new ArrayList<>();
    /**
     * Two core threads with an unbounded queue: a ThreadPoolExecutor only adds threads beyond the
     * core size when its queue refuses a task, so at most two tasks run at once and the rest wait.
     */
    ThreadPoolExecutor executor = new ThreadPoolExecutor(2, 10, 5, TimeUnit.SECONDS, new LinkedBlockingQueue<Runnable>());
    /**
     * Created lazily by fetchNews; the paging and per-source Volley methods add to it without a
     * null check.
     */
    RequestQueue queue = null;
    /**
     * Null until the first config download finishes, then set to OK, NO_NEWS or NO_INTERNET by
     * fetchNews.
     */
    private FeedsStatus mStatus;

    /**
     * Opened lazily in fetchNews from the NEWS_OPTIONS file and read by socialSelected and
     * topicSelected.
     */
    private SharedPreferences preferences;
    /**
     * Topic names in config order; setConfig appends once per config entry, so a topic repeated in
     * the config shows up twice here.
     */
    private ArrayList<String> mTopics = new ArrayList<>();
    /**
     * Insertion order is kept for display; its keys are the same strings socialSelected uses as
     * preference keys.
     */
    LinkedHashMap<String, String> categoryMap = new LinkedHashMap<>();
    HashMap<String, String> languageMap = new HashMap<>();

    public FeedsStatus getStatus() {
        return mStatus;
    }

    /**
     * Clears both collections before refilling, so each config fully replaces the previous one.
     * Example: entries (Games, [u1, u2]) and (Games, [u3]) give mTopics [Games, Games] and
     * topicToUrl Games to [u1, u2, u3].
     */
    public void setConfig(List<NewsConfig> newsConfig) {
        mTopics.clear();
        topicToUrl.clear();
        for (NewsConfig config : newsConfig) {
            String topic = config.getTopic();
            mTopics.add(topic);
            for (String url : config.getUrls()) {
                topicToUrl.put(topic, url);
            }
        }
    }

    /**
     * Returns the live list rather than a copy, so a caller that changes it changes the helper's
     * state.
     */
    public ArrayList<String> getTopicList() {
        return mTopics;
    }

    public LinkedHashMap<String, String> getCategoryList() {
        return categoryMap;
    }

    public HashMap<String, String> getLanguageList() {
        return languageMap;
    }

    /**
     * FeedsStatus records the outcome of the latest fetchNews call, exposed through getStatus.
     */
    public enum FeedsStatus {
        OK,
        NO_INTERNET,
        NO_NEWS
    }

    /**
     * shutdownNow interrupts running tasks and drops queued ones, and the always-true filter
     * cancels every pending Volley request. A fresh executor is built afterwards because a
     * shut-down ThreadPoolExecutor rejects every new task.
     */
    public synchronized void cancelAllTasks() {
        executor.shutdownNow();
        if (queue != null) {
            queue.cancelAll(new RequestQueue.RequestFilter() {
                @Override
                public boolean apply(Request<?> request) {
                    return true;
                }
            });
        }
        executor = new ThreadPoolExecutor(2, 10, 5, TimeUnit.SECONDS, new LinkedBlockingQueue<Runnable>());
    }

    /**
     * position must be within 0 to size minus 1 of the sorted list, otherwise ArrayList throws
     * IndexOutOfBoundsException.
     */
    public NewsItem getNewsById(int position) {
        return news.get(position);
    }

    public int getAllNewsCount() {
        return news.size();
    }

    public ArrayList<NewsItem> getNews() {
        return news;
    }

    /**
     * Runs once, when INSTANCE is created, filling the fixed filter and language tables before any
     * fetch.
     */
    private NewsHelper() {
        // Filters
        categoryMap.put("twitch", "Twitch");
        categoryMap.put("feed", "RSS");
        categoryMap.put("youtube", "YouTube");
        categoryMap.put("twitter", "Twitter");
        categoryMap.put("facebook", "Facebook");
        categoryMap.put("instagram", "Instagram");

        //Language
        languageMap.put("ENGLISH","English");
        languageMap.put("CHINESE","Traditional");
        languageMap.put("CANTONESE","Cantonese");
    }

    /**
     * Builds its own RequestQueue for each call, separate from the queue field, downloads a JSON
     * array of NewsConfig, installs it with setConfig and only then runs success; any Volley error
     * runs error instead.
     */
    private void fetchNewsConfig(Context context, final Runnable success, final Runnable error) {
        String url = "https://config.example/news.json";
        RequestQueue queue = Volley.newRequestQueue(context);
        StringRequest stringRequest = new StringRequest(Request.Method.GET, url, new Response.Listener<String>() {
            @Override
            public void onResponse(String response) {
                Gson gson = new Gson();
                // The anonymous TypeToken subclass keeps the List<NewsConfig> type at runtime so
                // Gson can build a typed list despite erasure.
                Type listType = new TypeToken<List<NewsConfig>>() {
                }.getType();
                List<NewsConfig> newsConfigList = gson.fromJson(response, listType);
                NewsHelper.INSTANCE.setConfig(newsConfigList);

                success.run();
            }
        }, new Response.ErrorListener() {
            @Override
            public void onErrorResponse(VolleyError error2) {
                // Substitutes a fixed text when the Volley error carries no message.
                Log.e(TAG, error2.getMessage() == null ? "no error message" : error2.getMessage());
                error.run();
            }
        });
        queue.add(stringRequest);
    }


    /**
     * Number of source fetches started in the current fetchNews round whose callbacks have not yet
     * arrived.
     */
    int taskNum = 0;
    /**
     * Serves the cached list unless it is empty or force is set; otherwise runs failed, then loads
     * the config and starts one fetch per selected URL, calling listener once all of them have
     * reported back.
     */
    public void fetchNews(final Context context, boolean force, final Runnable initOptions, final Runnable failed, final OnNewsFetched listener) {

        // Example: a previous round left 40 items and force is false, so listener gets those 40 at
        // once and nothing is requested.
        if (news.size() > 0 && !force) {
            listener.onNewsFetched(news);
            return;
        }
        // Runs before the config request is sent, whatever its result turns out to be.
        failed.run();
        // Fetch from remote json file
        fetchNewsConfig(context, new Runnable() {
            @Override
            public void run() {
                // initOptions runs only after setConfig has installed the new topics and URLs.
                initOptions.run();
                mStatus = FeedsStatus.OK;
                if (preferences == null) {
                    preferences = context.getSharedPreferences("NEWS_OPTIONS", 0);
                }
                if (queue == null) {
                    queue = Volley.newRequestQueue(context);
                }
                // Counter and list are reset only once the config has arrived; on a config error
                // the old list stays in place.
                taskNum = 0;
                news.clear();
                // Every per-source chain reports through this wrapper, with null on failure; null
                // still counts down, so a failed source cannot hold back delivery. Example: three
                // URLs dispatched set taskNum to 3, and listener fires only on the third callback,
                // when it reaches 0.
                final OnNewsFetched fetchFinished = new OnNewsFetched() {
                    @Override
                    public void onNewsFetched(List<NewsItem> items) {
                        synchronized (topicToUrl) {
                            if (items != null) {
                                addData(items);
                            }
                            taskNum--;
                            if (taskNum == 0) {
                                listener.onNewsFetched(news);
                            }
                        }
                    }
                };

                // Topics whose preference switch is off are skipped along with all of their URLs.
                for (Map.Entry<String, Collection<String>> entry : topicToUrl.asMap().entrySet()) {
                    if (!topicSelected(entry)) {
                        continue;
                    }
                    for (final String url : entry.getValue()) {
                        // A URL is fetched only if its category is enabled and it contains none of
                        // the three excluded host fragments and not "instagram", so Instagram URLs
                        // are never fetched from this loop.
                        if (socialSelected(url) &&
                                !url.contains("workstation.vendor.example") &&
                                !url.contains("compute.vendor.example") &&
                                !url.contains("games.vendor.example") &&
                                !url.contains("instagram")) {
                            fetch(context, url, fetchFinished);
                            // Counted once per dispatch; fetchFinished counts it back down as each
                            // source reports.
                            taskNum++;
                        }
                    }
                }
                // No URL was dispatched, so no callback will ever arrive; deliver the (just
                // cleared) list right away.
                if (taskNum == 0) {
                    listener.onNewsFetched(news);
                }

                // news was cleared above, so in this synchronous check it is empty unless a
                // callback has already added items.
                if (news.size() == 0 || taskNum == 0) {
                    mStatus = FeedsStatus.NO_NEWS;
                }
            }
        }, new Runnable() {
            @Override
            public void run() {
                // Config download failed: listener gets whatever news held from an earlier round,
                // possibly empty.
                listener.onNewsFetched(news);
                mStatus = FeedsStatus.NO_INTERNET;
                Utils.showToast(context.getString(R.string.internet_connection_error));
            }
        });
    }

    /**
     * The first matching substring decides the source, so a URL containing both "facebook" and
     * "feed" is treated as Facebook; a URL matching none starts no request and so never calls
     * back.
     */
    private void fetch(final Context context, final String url, final OnNewsFetched fetchFinished) {
        if (url.contains("facebook")) {
            fetchFBPageMetadata(context, url, fetchFinished);
        } else if (url.contains("twitter")) {
            fetchTWDataFromUrl(context, url, fetchFinished);
        } else if (url.contains("youtube")) {
            fetchYTDataFromUrl(context, url, fetchFinished);
        } else if (url.contains("twitch")) {
            fetchTWITCHDataFromUrl(context, url, 0, fetchFinished);
        } else if (url.contains("feed")) {
            fetchRSSDataFromUrl(url, fetchFinished);
        }
    }

    /**
     * With the master "categories" switch off every URL passes; otherwise the URL's category name
     * is the preference key, defaulting to true when unset. A URL matching no category looks up
     * the empty key.
     */
    private boolean socialSelected(String url) {
        if (!preferences.getBoolean("categories", true)) {
            return true;
        }
        String category = "";
        if (url.contains("facebook")) {
            category = "facebook";
        } else if (url.contains("twitter")) {
            category = "twitter";
        } else if (url.contains("youtube")) {
            category = "youtube";
        } else if (url.contains("twitch")) {
            category = "twitch";
        } else if (url.contains("feed")) {
            category = "feed";
        }
        return preferences.getBoolean(category, true);
    }

    /**
     * Same pattern as socialSelected: the master "filter" switch off lets every topic through,
     * otherwise the topic name itself is the preference key, defaulting to true.
     */
    private boolean topicSelected(Map.Entry<String, Collection<String>> entry) {
        if (!preferences.getBoolean("filter", true)) {
            return true;
        }
        return preferences.getBoolean(entry.getKey(), true);

    }

    /**
     * Loads the page after lastItem, which must be the stamped last item of a batch. Type codes
     * are 0 Facebook, 1 Twitter, 3 Instagram, 4 YouTube and 5 Twitch; any other code starts
     * nothing and never calls back. The listener receives the whole merged list, not only the new
     * page.
     */
    public void fetchNext(final Context context, final NewsItem lastItem, final OnNewsFetched onNewsFetched) {
        executor.execute(new Runnable() {
            @Override
            public void run() {
                Log.e("FETCH NEW DATA", String.valueOf(lastItem.getType()) + " -- " + lastItem.getPublisherName() + " -- " +lastItem.getPublishTime() );
                OnNewsFetched onNewsDataFetched = new OnNewsFetched() {
                    @Override
                    public void onNewsFetched(List<NewsItem> items) {
                        if (items != null) {
                            addData(items);
                        }
                        onNewsFetched.onNewsFetched(news);
                    }
                };
                // Each branch casts lastItem to the matching NewsItem subclass, so a type code
                // that disagrees with the real class throws ClassCastException on the executor
                // thread.
                if (lastItem.getType() == 0) {
                    fetchNextFB(lastItem, onNewsDataFetched);
                } else if (lastItem.getType() == 1) {
                    fetchNextTW(lastItem, onNewsDataFetched);
                } else if (lastItem.getType() == 3) {
                    fetchNextINSTA(context, lastItem, onNewsDataFetched);
                } else if (lastItem.getType() == 4) {
                    fetchNextYT(context, lastItem, onNewsDataFetched);
                } else if (lastItem.getType() == 5) {
                    fetchNextTWITCH(context, lastItem, onNewsDataFetched);
                }
            }
        });
    }

    /**
     * Re-requests the channel's videos at the offset stored on lastItem and stamps the new last
     * item with the same user id and the offset plus 20. Example: stored offset 20 requests
     * offset=20 and stamps 40.
     */
    private void fetchNextTWITCH(Context context, NewsItem lastItem, final OnNewsFetched onNewsFetched) {
        TWITCHNewsItem twitchNewsItem = (TWITCHNewsItem) lastItem;
        final String userId = twitchNewsItem.getUserId();
        final int offset = twitchNewsItem.getOffset();
        String url = String.format(m_twitch_channel_videos_req_format, userId, offset);
        StringRequest stringRequest = new StringRequest(Request.Method.GET, url, new Response.Listener<String>() {
            @Override
            public void onResponse(String response) {
                TWITCHChannelVideoList videoList = new Gson().fromJson(response, TWITCHChannelVideoList.class);
                ArrayList<NewsItem> list = new ArrayList<>();
                for (Video video : videoList.getVideos()) {
                    list.add(new TWITCHNewsItem(video));
                }
                // An empty page stamps nothing, so no item carries paging data for this channel
                // any more.
                if (list.size() != 0) {
                    list.get(list.size() - 1).setNextPageData(userId, offset + 20);
                }
                OnNewsFetched callback = onNewsFetched;
                if (callback != null) {
                    callback.onNewsFetched(list);
                }
            }
        }, new Response.ErrorListener() {
            @Override
            public void onErrorResponse(VolleyError error) {
                Log.e(TAG, error.getMessage() == null ? "no error message" : error.getMessage());
                onNewsFetched.onNewsFetched(null);
            }
        }) {
            // Twitch expects the client id as a header, and the Accept value requests the v5 JSON
            // form of the response.
            @Override
            public Map<String, String> getHeaders() throws AuthFailureError {
                Map<String, String> params = new HashMap<>();
                params.put("Client-ID", NewsHelper.this.m_twitch_client_id);
                params.put("Accept", "application/vnd.twitchtv.v5+json");
                return params;
            }
        };
        queue.add(stringRequest);
    }

    /**
     * Uses the channel id and next-page token stored on the previous batch's last item to build
     * the YouTube search request.
     */
    private void fetchNextYT(Context context, final NewsItem lastItem, final OnNewsFetched onNewsFetched) {
        final String pageId = ((YTNewsItem) lastItem).getPageId();
        String url = String.format(m_yt_next_page_channel_videos_req_format, pageId, ((YTNewsItem) lastItem).getNextPageToken(), m_yt_key);
        StringRequest stringRequest = new StringRequest(Request.Method.GET, url, new Response.Listener<String>() {
            @Override
            public void onResponse(String response) {
                handleYTResponse(response, lastItem, pageId, onNewsFetched);
            }
        }, new Response.ErrorListener() {
            @Override
            public void onErrorResponse(VolleyError error) {
                Log.e(TAG, error.getMessage() == null ? "no error message" : error.getMessage());
                onNewsFetched.onNewsFetched(null);
            }
        });
        queue.add(stringRequest);
    }

    /**
     * Shared parser for YouTube follow-up pages: the items reuse the profile image of lastItem,
     * since this response carries no channel data.
     */
    private void handleYTResponse(String response, NewsItem lastItem, String pageId, OnNewsFetched onNewsFetched) {
        YTChannelVideoList videoList = new Gson().fromJson(response, YTChannelVideoList.class);
        ArrayList<NewsItem> list = new ArrayList<>();
        for (Item item : videoList.getItems()) {
            // Any result whose kind is not exactly "youtube#playlist" is kept; playlists are
            // skipped.
            if (item.getId().getKind().compareTo("youtube#playlist") != 0) {
                list.add(new YTNewsItem(item, lastItem.getProfileImageUrl()));
            }
        }
        // Stamps the channel id first and then the token for the next page, which fetchNextYT
        // reads back.
        if (list.size() != 0) {
            list.get(list.size() - 1).setNextPageData(pageId, videoList.getNextPageToken());
        }
        if (onNewsFetched != null) {
            onNewsFetched.onNewsFetched(list);
        }
    }

    /**
     * Requests the posts older than the stored post id through the max_id parameter for the stored
     * user page.
     */
    private void fetchNextINSTA(Context context, NewsItem lastItem, final OnNewsFetched onNewsFetched) {
        final String pageId = ((InstaNewsItem) lastItem).getPageId();
        String url = String.format(m_insta_next_feed_req_format, pageId, ((InstaNewsItem) lastItem).getSincePostId());
        StringRequest stringRequest = new StringRequest(Request.Method.GET, url, new Response.Listener<String>() {
            @Override
            public void onResponse(String response) {
                handleINSTAResponse(response, pageId, onNewsFetched);
            }
        }, new Response.ErrorListener() {
            @Override
            public void onErrorResponse(VolleyError error) {
                Log.e(TAG, error.getMessage() == null ? "no error message" : error.getMessage());
                onNewsFetched.onNewsFetched(null);
            }
        });
        queue.add(stringRequest);
    }

    /**
     * Used for both first and follow-up Instagram pages. The last item stores the id of the last
     * raw post first and the page id second, the reverse of the YouTube order, and fetchNextINSTA
     * reads them back.
     */
    private void handleINSTAResponse(String response, String pageId, OnNewsFetched onNewsFetched) {
        InstaFeedResponse instaFeedResponse = new Gson().fromJson(response, InstaFeedResponse.class);
        ArrayList<NewsItem> list = new ArrayList<>();
        ArrayList<InstaFeedItem> data = instaFeedResponse.getData();
        for (InstaFeedItem instaFeedItem : data) {
            list.add(new InstaNewsItem(instaFeedItem));
        }
        if (list.size() != 0) {
            list.get(list.size() - 1).setNextPageData(data.get(data.size() - 1).getId(), pageId);
        }
        if (onNewsFetched != null) {
            onNewsFetched.onNewsFetched(list);
        }
    }

    /**
     * Builds a timeline for the stored screen name and passes the stored tweet id to its b method;
     * the logged id helps trace paging.
     */
    private void fetchNextTW(NewsItem lastItem, final OnNewsFetched onNewsFetched) {
        final String pageId = ((TWNewsItem) lastItem).getNextPageId();
        final Long sinceId = ((TWNewsItem) lastItem).getSinceTwitId();
        new UserTimeline.Builder()
                .screenName(pageId)
                .build().b((Long) sinceId, new Callback<TimelineResult<Tweet>>() {
            @Override
            public void success(Result<TimelineResult<Tweet>> result) {
                Log.e("FETCH NEW DATA", "sinceId - " + String.valueOf(sinceId));
                handleTWResponse(result, pageId, onNewsFetched);
            }

            @Override
            public void failure(TwitterException exception) {
                onNewsFetched.onNewsFetched(null);
            }
        });
    }

    /**
     * The last item stores the id of the last tweet and the screen name, which fetchNextTW reads
     * as its next starting point.
     */
    private void handleTWResponse(Result<TimelineResult<Tweet>> result, String pageId, OnNewsFetched onNewsFetched) {
        ArrayList<NewsItem> list = new ArrayList<>();
        List<Tweet> tweets = result.data.items;
        for (Tweet tweet : tweets) {
            list.add(new TWNewsItem(tweet));
        }
        if (list.size() != 0) {
            list.get(list.size() - 1).setNextPageData(tweets.get(tweets.size() - 1).getId(), pageId);
        }
        if (onNewsFetched != null) {
            onNewsFetched.onNewsFetched(list);
        }
    }

    /**
     * Requests the paging next URL stored on lastItem as-is, and reuses its publisher name and
     * image for the new page.
     */
    private void fetchNextFB(final NewsItem lastItem, final OnNewsFetched onNewsFetched) {
        String url = ((FBNewsItem) lastItem).getNextURL();
        StringRequest stringRequest = new StringRequest(Request.Method.GET, url, new Response.Listener<String>() {
            @Override
            public void onResponse(String response) {
                handleFBResponse(response, lastItem.getPublisherName(), lastItem.getProfileImageUrl(), onNewsFetched);
            }
        }, new Response.ErrorListener() {
            @Override
            public void onErrorResponse(VolleyError error) {
                Log.e(TAG, error.getMessage() == null ? "no error message" : error.getMessage());
                onNewsFetched.onNewsFetched(null);
            }
        });

        queue.add(stringRequest);
    }

    /**
     * A response without a data array still delivers an empty list, so fetchFinished counts the
     * source as done. The name and thumbnail come from the page metadata because feed entries lack
     * them.
     */
    private void handleFBResponse(String response, String publisherName, String profileImageUrl, OnNewsFetched onNewsFetched) {
        FBFeedResponse feedResponse = new Gson().fromJson(response, FBFeedResponse.class);
        ArrayList<NewsItem> list = new ArrayList<>();
        ArrayList<FBFeedItem> data = feedResponse.getData();
        if (data != null) {
            for (FBFeedItem fbFeedItem : data) {
                FBNewsItem newsItem = new FBNewsItem(fbFeedItem);
                list.add(newsItem);
                newsItem.setName(publisherName);
                newsItem.setThumbnail(profileImageUrl);
            }
            if (list.size() != 0) {
                // Only the last item keeps the next-page URL, which is how fetchNext finds where
                // to continue.
                list.get(list.size() - 1).setNextPageData(feedResponse.getPaging().getNext());
            }
        }
        if (onNewsFetched != null) {
            onNewsFetched.onNewsFetched(list);
        }
    }

    /**
     * First of two Twitch requests: the last path segment of the configured URL is the login.
     * Example: a URL ending in /somechannel queries login=somechannel, then the videos list is
     * loaded from the given offset.
     */
    private void fetchTWITCHDataFromUrl(final Context context, final String twitchUrl, final int offset, final OnNewsFetched onNewsFetched) {
        String uname = Uri.parse(twitchUrl).getLastPathSegment();
        String url = String.format(m_twitch_channel_req_format, uname);
        StringRequest stringRequest = new StringRequest(Request.Method.GET, url, new Response.Listener<String>() {
            @Override
            public void onResponse(String response) {
                TWITCHChannelData twitchChannelData = new Gson().fromJson(response, TWITCHChannelData.class);
                fetchTWITCHChannelVideosList(context, twitchChannelData, offset, onNewsFetched);
            }
        }, new Response.ErrorListener() {
            @Override
            public void onErrorResponse(VolleyError error) {
                Log.e(TAG, error.getMessage() == null ? "no error message" : error.getMessage());
                onNewsFetched.onNewsFetched(null);
            }
        }) {
            @Override
            public Map<String, String> getHeaders() throws AuthFailureError {
                Map<String, String> params = new HashMap<>();
                params.put("Client-ID", NewsHelper.this.m_twitch_client_id);
                params.put("Accept", "application/vnd.twitchtv.v5+json");
                return params;
            }
        };
        queue.add(stringRequest);
    }

    private static final String TAG = "NewsHelper";

    /**
     * Uses the first user of the lookup; an empty users array makes get(0) throw before any
     * request is sent.
     */
    private void fetchTWITCHChannelVideosList(Context context, final TWITCHChannelData twitchChannelData, final int offset, final OnNewsFetched onNewsFetched) {
        String channelId = twitchChannelData.getUsers().get(0).getId();
        String url = String.format(m_twitch_channel_videos_req_format, channelId, offset);
        StringRequest stringRequest = new StringRequest(Request.Method.GET, url, new Response.Listener<String>() {
            @Override
            public void onResponse(String response) {
                TWITCHChannelVideoList videoList = new Gson().fromJson(response, TWITCHChannelVideoList.class);
                ArrayList<NewsItem> list = new ArrayList<>();
                for (Video video : videoList.getVideos()) {
                    list.add(new TWITCHNewsItem(video));
                }
                // Stamps the user id and offset plus 20 so fetchNextTWITCH requests the following
                // 20 videos.
                if (list.size() != 0) {
                    list.get(list.size() - 1).setNextPageData(twitchChannelData.getUsers().get(0).getId(), offset + 20);
                }
                OnNewsFetched callback = onNewsFetched;
                if (callback != null) {
                    callback.onNewsFetched(list);
                }
            }
        }, new Response.ErrorListener() {
            @Override
            public void onErrorResponse(VolleyError error) {
                Log.e(TAG, error.getMessage() == null ? "no error message" : error.getMessage());
                onNewsFetched.onNewsFetched(null);
            }
        }) {
            @Override
            public Map<String, String> getHeaders() throws AuthFailureError {
                Map<String, String> params = new HashMap<>();
                params.put("Client-ID", NewsHelper.this.m_twitch_client_id);
                params.put("Accept", "application/vnd.twitchtv.v5+json");
                return params;
            }
        };
        queue.add(stringRequest);
    }

    /**
     * First of two YouTube requests: the last path segment of the configured URL is looked up as a
     * username to find the channel id.
     */
    private void fetchYTDataFromUrl(final Context context, String youtubeUrl, final OnNewsFetched onNewsFetched) {
        String name = Uri.parse(youtubeUrl).getLastPathSegment();
        String url = String.format(m_yt_channel_req_format, name, m_yt_key);
        StringRequest stringRequest = new StringRequest(Request.Method.GET, url, new Response.Listener<String>() {
            @Override
            public void onResponse(String response) {
                YTChannelData ytChannelData = new Gson().fromJson(response, YTChannelData.class);
                fetchYTChannelVideosList(context, ytChannelData, onNewsFetched);
            }
        }, new Response.ErrorListener() {
            @Override
            public void onErrorResponse(VolleyError error) {
                Log.e(TAG, error.getMessage() == null ? "no error message" : error.getMessage());
                onNewsFetched.onNewsFetched(null);
            }
        });
        queue.add(stringRequest);
    }

    /**
     * Retrieves the backlog of YouTube videos
     */
    private void fetchYTChannelVideosList(Context context, final YTChannelData ytChannelData, final OnNewsFetched onNewsFetched) {
        // Takes the first channel of the lookup; an empty items list makes get(0) throw before the
        // search request is built.
        String channelId = ytChannelData.getItems().get(0).getId();
        String url = String.format(m_yt_channel_videos_req_format, channelId, m_yt_key);
        StringRequest stringRequest = new StringRequest(Request.Method.GET, url, new Response.Listener<String>() {
            @Override
            public void onResponse(String response) {
                YTChannelVideoList videoList = new Gson().fromJson(response, YTChannelVideoList.class);
                ArrayList<NewsItem> list = new ArrayList<>();
                for (Item item : videoList.getItems()) {
                    if (item.getId().getKind().compareTo("youtube#playlist") != 0) { // skip "playlist" types
                        // Every video item gets the channel's high-resolution thumbnail as its
                        // profile image, so follow-up pages can copy it from lastItem.
                        list.add(new YTNewsItem(item, ytChannelData.getItems().get(0).getSnippet().getThumbnails().getHigh().getUrl()));
                    }
                }
                if (list.size() != 0) {
                    list.get(list.size() - 1).setNextPageData(ytChannelData.getItems().get(0).getId(), videoList.getNextPageToken());
                }
                OnNewsFetched callback = onNewsFetched;
                if (callback != null) {
                    callback.onNewsFetched(list);
                }
            }
        }, new Response.ErrorListener() {
            @Override
            public void onErrorResponse(VolleyError error) {
                Log.e(TAG, error.getMessage() == null ? "no error message" : error.getMessage());
                onNewsFetched.onNewsFetched(null);
            }
        });
        queue.add(stringRequest);
    }

    /**
     * Loads the first Instagram page for the user named by the last path segment and parses it
     * with the same handler as follow-up pages.
     */
    private void fetchInstagramDataFromUrl(Context context, String url, final OnNewsFetched onNewsFetched) {
        final String pageId = Uri.parse(url).getLastPathSegment();
        String formattedUrl = String.format(m_insta_feed_req_format, pageId);
        StringRequest stringRequest = new StringRequest(Request.Method.GET, formattedUrl, new Response.Listener<String>() {
            @Override
            public void onResponse(String response) {
                handleINSTAResponse(response, pageId, onNewsFetched);
            }
        }, new Response.ErrorListener() {
            @Override
            public void onErrorResponse(VolleyError error) {
                Log.e(TAG, error.getMessage() == null ? "no error message" : error.getMessage());
                onNewsFetched.onNewsFetched(null);
            }
        });
        queue.add(stringRequest);
    }

    /**
     * Retrieves from Twitter the first page in the backlog of history of new
     */
    private void fetchTWDataFromUrl(final Context context, final String twitterUrl, final OnNewsFetched onNewsFetched) {
        executor.execute(new Runnable() {
            @Override
            public void run() {
                final String pageId = Uri.parse(twitterUrl).getLastPathSegment();
                new UserTimeline.Builder()
                        .screenName(pageId)
                        .build().a(null, new Callback<TimelineResult<Tweet>>() {
                    @Override
                    public void success(Result<TimelineResult<Tweet>> result) {
                        handleTWResponse(result, pageId, onNewsFetched);
                    }

                    @Override
                    public void failure(TwitterException exception) {
                        onNewsFetched.onNewsFetched(null);
                    }
                });
            }
        });
    }

    /**
     * Per-source callbacks get the new items, or null when a request fails; callers of fetchNews
     * and fetchNext get the whole merged news list instead.
     */
    public interface OnNewsFetched {
        void onNewsFetched(List<NewsItem> rssItems);
    }

    /**
     * Compares rhs to lhs, so later dates sort first; if getting or comparing a date throws, for
     * example on a null date, the pair counts as equal.
     */
    private Comparator<? super NewsItem> comparator = new Comparator<NewsItem>() {
        @Override
        public int compare(NewsItem lhs, NewsItem rhs) {
            try {
                return rhs.getPublicationDate().compareTo(lhs.getPublicationDate());
            } catch (Exception e) {
                return 0;
            }
        }
    };

    /**
     * Appends and re-sorts the whole list under the news lock, so concurrent callbacks cannot
     * interleave; if the sort throws, the new items stay appended in whatever order the list has.
     */
    private void addData(List<NewsItem> items) {
        synchronized (news) {
            news.addAll(items);
            try {
                Collections.sort(news, comparator);
            } catch (Exception e) {
            }
        }
    }

    /**
     * First of two Facebook requests: fetches the page's name and picture URL, then the feed. If
     * Gson returns null for the body, the feed is not requested.
     */
    private void fetchFBPageMetadata(final Context context, final String facebookUrl, final OnNewsFetched onNewsFetched) {
        final String pageId = Uri.parse(facebookUrl).getLastPathSegment();
        String url = String.format(m_fb_meta_req_format, pageId, m_fb_req_app_access_token);
        StringRequest stringRequest = new StringRequest(Request.Method.GET, url, new Response.Listener<String>() {
            @Override
            public void onResponse(String response) {
                FBMetaResponse feedResponse = new Gson().fromJson(response, FBMetaResponse.class);
                if (feedResponse != null) {
                    fetchFBDataFromUrl(context, feedResponse, facebookUrl, onNewsFetched);
                }
            }
        }, new Response.ErrorListener() {
            @Override
            public void onErrorResponse(VolleyError error) {
                Log.e(TAG, error.getMessage() == null ? "no error message" : error.getMessage());
                onNewsFetched.onNewsFetched(null);
            }
        });
        queue.add(stringRequest);
    }

    /**
     * Second Facebook request: fetches the feed for the page and labels each post with the
     * metadata from the first request.
     */
    private void fetchFBDataFromUrl(Context context, final FBMetaResponse recentFBMetaResponse, String facebookUrl, final OnNewsFetched onNewsFetched) {
        String pageId = Uri.parse(facebookUrl).getLastPathSegment();
        String url = String.format(m_fb_feed_req_format, pageId, m_fb_req_app_access_token);

        StringRequest stringRequest = new StringRequest(Request.Method.GET, url, new Response.Listener<String>() {
            @Override
            public void onResponse(String response) {
                handleFBResponse(response, recentFBMetaResponse.getName(), recentFBMetaResponse.getPictureUrl(), onNewsFetched);
            }
        }, new Response.ErrorListener() {
            @Override
            public void onErrorResponse(VolleyError error) {
                Log.e(TAG, error.getMessage() == null ? "no error message" : error.getMessage());
                onNewsFetched.onNewsFetched(null);
            }
        });
        queue.add(stringRequest);
    }

    /**
     * Runs on the executor; the calls on h, m and j run there too. An Exception or
     * IncompatibleClassChangeError is printed, and the list still delivered holds only the items
     * added before it, possibly none.
     */
    private void fetchRSSDataFromUrl(final String rssUrl, final OnNewsFetched onNewsFetched) {
        executor.execute(new Runnable() {
            @Override
            public void run() {
                ArrayList<NewsItem> list = new ArrayList<>();
                try {
                    h feed = new m().a(rssUrl);
                    Log.i(TAG, "Processing feed: " + feed.a());
                    for (j item : feed.e()) {
                        list.add(new RssNewsItem(item, feed.a()));
                    }

                } catch (IncompatibleClassChangeError err) {
                    err.printStackTrace();
                } catch (Exception e) {
                    e.printStackTrace();
                }
                if (onNewsFetched != null) {
                    onNewsFetched.onNewsFetched(list);
                }
            }
        });
    }
}
