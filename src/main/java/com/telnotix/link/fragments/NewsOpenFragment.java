/*
 * Shows one news item on its own page. The item is fetched from NewsHelper by the index passed in
 * through newInstance, its text fields are filled, and a media area is filled based on the item's
 * numeric type: an image, a VideoView, a WebView player or a YouTube player fragment. Media
 * loading is queued on the container, so it runs after onCreateView returns; any exception it
 * throws is only printed. YouTube playback is deferred: playYoutubeVideo stores videoId, and
 * initYouTubePlayer attaches a player only when this fragment's index equals
 * NewsOpenSliderFragment.currentPosition. The parent slider calls releaseYouTubePlayer and
 * initYouTubePlayer as pages change, and onResume and sharing report the item to GRPCHelper with
 * its source network.
 */
package com.telnotix.link.fragments;

import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.text.Html;
import android.text.TextUtils;
import android.text.method.LinkMovementMethod;
import android.text.util.Linkify;
import android.util.Base64;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.WebChromeClient;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.MediaController;
import android.widget.TextView;
import android.widget.Toast;
import android.widget.VideoView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.telnotix.link.R;
import com.telnotix.link.RSApp;
import com.telnotix.link.data.FBFeedItem;
import com.telnotix.link.data.InstaFeedItem;
import com.telnotix.link.data.NewsItem;
import com.telnotix.link.data.TweetItem;
import com.telnotix.link.data.twitch.videolist.Video;
import com.telnotix.link.data.youtube.videolist.Item;
import com.telnotix.link.helpers.GRPCHelper;
import com.telnotix.link.helpers.NewsHelper;
import com.telnotix.link.helpers.Utils;
import com.google.android.youtube.player.YouTubeInitializationResult;
import com.google.android.youtube.player.YouTubePlayer;
import com.google.android.youtube.player.YouTubePlayerSupportFragment;
import metrics.Metrics;

public class NewsOpenFragment extends BaseFragment {
    public static final String className = NewsOpenFragment.class.getName();

    /**
     * Player child fragment. It is non-null from when initYouTubePlayer creates it until
     * releaseYouTubePlayer clears it, and initYouTubePlayer uses it as a guard against creating a
     * second player.
     */
    YouTubePlayerSupportFragment youTubeFragment;
    @BindView(R.id.media_container)
    FrameLayout media_container;


    @Override
    public String getFragmentName() {
        return className;
    }

    /**
     * The index is stored under NEWS_ID and passed to NewsHelper.getNewsById in onCreateView. It
     * is therefore a position in NewsHelper's list, which is what the slider's adapter passes in.
     */
    public static NewsOpenFragment newInstance(int newsId) {
        NewsOpenFragment fragment = new NewsOpenFragment();
        Bundle args = new Bundle();
        args.putInt("NEWS_ID", newsId);
        fragment.setArguments(args);
        return fragment;
    }

    @BindView(R.id.tvTitle)
    TextView tvTitle;

    @BindView(R.id.tvContent)
    TextView tvContent;

    @BindView(R.id.tvUserDisplayName)
    TextView tvUserDisplayName;

    @BindView(R.id.tvPublishDate)
    TextView tvPublishDate;

    @BindView(R.id.ivProfileImage)
    ImageView ivProfileImage;

    @BindView(R.id.videoLayout)
    ViewGroup videoLayout;

    @BindView(R.id.strip)
    View strip;

    /**
     * Set only in onCreateView when arguments exist. shareNews, loadNewsContent and onResume all
     * read it directly, so they rely on arguments having been supplied.
     */
    private NewsItem newsItem;

    /**
     * Decoded from a Base64 literal once per instance and passed to the YouTube player's
     * initialize call.
     */
    final String apiKey = new String(Base64.decode("QUn9FNJ2S1YpoyCUYBdZMR4TMBtHJjL5HVW3A4dAnGfHdWc7VUHU", Base64.DEFAULT));
    /**
     * Stays -1 when no arguments were read; initYouTubePlayer then skips the comparison with the
     * slider's currentPosition.
     */
    public int newsId = -1;
    /**
     * Empty until playYoutubeVideo sets it, and initYouTubePlayer does nothing while it is empty.
     */
    String videoId = "";

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_news_open, container, false);
        ButterKnife.bind(this, view);

        // Without arguments, no item is loaded and the views keep their layout defaults.
        Bundle data = getArguments();
        if (data != null) {
            newsId = data.getInt("NEWS_ID");
            newsItem = NewsHelper.INSTANCE.getNewsById(newsId);
            loadNewsContent();
        }

        // This in-page share button is wired only on large layouts; on other layouts the slider
        // puts a share icon in the action bar instead.
        if(getMainActivity().isLargeLayout()) {
            view.findViewById(R.id.rlShare).setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    shareNews();
                }
            });
            
        }

        return view;

    }

    /**
     * Builds a plain-text ACTION_SEND intent. The subject is the title when it is non-null. The
     * text is the description, a newline and the share link, or just the link when there is no
     * description; for example, description "Hi" and link L give "Hi\nL". The share is reported to
     * GRPCHelper before the chooser opens.
     */
    private void shareNews() {
        Intent shareIntent = new Intent(Intent.ACTION_SEND);
        shareIntent.setType("text/plain");


        if(newsItem.getTitle() != null)
        {
            shareIntent.putExtra(Intent.EXTRA_SUBJECT, newsItem.getTitle());

        }

        if(newsItem.getDescription() != null)
        {
            shareIntent.putExtra(Intent.EXTRA_TEXT, newsItem.getDescription() + "\n" + newsItem.getShareLink());
        } else {
            shareIntent.putExtra(Intent.EXTRA_TEXT, newsItem.getShareLink());
        }

        GRPCHelper.INSTANCE.athenaNewsItemShared(newsItem.getShareLink(), newsItem.getTitle(), getSourceType(newsItem));
        getActivity().startActivity(Intent.createChooser(shareIntent, ""));
    }


    private void loadNewsContent(){
        com.c.b.t.a(getContext())
                .a(newsItem.getProfileImageUrl())
                .a(ivProfileImage);


        tvPublishDate.setText(newsItem.getPublishTime());
        tvUserDisplayName.setText(newsItem.getPublisherName());


        // A null or empty title hides both the title and the divider strip. An empty description
        // hides the strip again below, so the strip stays visible only when both are present.
        if(!TextUtils.isEmpty(newsItem.getTitle()))
        {
            tvTitle.setText(Utils.markHashtagAndMention(getContext(),newsItem.getTitle()));
            Linkify.addLinks(tvTitle, Linkify.WEB_URLS);
        }
        else{
            tvTitle.setVisibility(View.GONE);
            strip.setVisibility(View.GONE);
        }


        if(!TextUtils.isEmpty(newsItem.getDescription()))
        {
            // The movement method makes spans in tvContent clickable. The description is parsed as
            // HTML and then flattened with String.valueOf, which drops the markup spans before
            // hashtags and mentions are marked and web URLs are linkified.
            tvContent.setMovementMethod(LinkMovementMethod.getInstance());

            tvContent.setText(Utils.markHashtagAndMention(getContext(), String.valueOf(Html.fromHtml(newsItem.getDescription()))));
            Linkify.addLinks(tvContent, Linkify.WEB_URLS);

        }else{
            tvContent.setVisibility(View.GONE);
            strip.setVisibility(View.GONE);
        }



        // Runs later on the UI thread through the container's queue. A failure while loading media
        // is printed and leaves whatever views were already added.
        media_container.post(new Runnable() {
            @Override
            public void run() {
                try {
                    loadMedia();
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }
        });

    }



    // News types: 0 Facebook, 1 Twitter, 2 RSS, 3 Instagram, 4 YouTube, 5 Twitch
    private void loadMedia(){
        // Type 2 (RSS) hides the container; any value not listed leaves the container as it is,
        // with nothing added.
        if(newsItem.getType() == 0)
            loadFacebookMedia();
        else if(newsItem.getType() == 1)
            loadTwitterMedia();
        else if(newsItem.getType() == 3)
            loadInstagramMedia();
        else if(newsItem.getType() == 4)
            loadYoutubeVideo();
        else if(newsItem.getType() == 5)
            loadTwitchVideo();
        else if(newsItem.getType() == 2)
            media_container.setVisibility(View.GONE);
    }


    private void loadTwitchVideo(){
        // The source item is cast to the Twitch Video type, so a type-5 item must carry one. Its
        // id is appended to the player URL, which is shown in a WebView.
        loadWebView( "https://player.twitch.tv/?video=" + ((Video)newsItem.getSourceDataItem()).getId());
    }


    private void loadYoutubeVideo(){
        // The source item is cast to the YouTube Item type, and the video id is taken from its id
        // object; the player starts only through initYouTubePlayer.
        playYoutubeVideo((((Item) newsItem.getSourceDataItem()).getId().getVideoId()));
    }

    private void loadInstagramMedia()
    {
        InstaFeedItem instaItem = (InstaFeedItem)this.newsItem.getSourceDataItem();
        // The type string is matched with contains, checked in the order video, image, carousel. A
        // video uses the alternate media URL when it is non-empty and otherwise the
        // standard-resolution video URL; a carousel shows only the standard-resolution image.
        if(instaItem.getType().contains("video")) {
            loadVideo( TextUtils.isEmpty(instaItem.getAlt_media_url()) ? instaItem.getVideos().getStandard_resolution().getUrl() : instaItem.getAlt_media_url());

        }
        else if(instaItem.getType().contains("image")) {
            loadImage(instaItem.getImages().getStandardResolution().getUrl());

        }
        else if(instaItem.getType().contains("carousel")){
            loadImage(instaItem.getImages().getStandardResolution().getUrl());
        }
        else {
            hideMedia();
        }
    }

    private void loadTwitterMedia()
    {
        // The source item is cast to the Twitter SDK tweet type, and TweetItem reduces it to one
        // media type string. video and animated_gif both play the video URL in a VideoView. The
        // youtube case passes that same URL string to playYoutubeVideo, which stores it as
        // videoId.
        com.twitter.sdk.android.core.a.p tweet = (com.twitter.sdk.android.core.a.p) this.newsItem.getSourceDataItem();
        String mediaType = TweetItem.getMediaType(tweet);
        switch(mediaType)
        {
            case "photo":
                loadImage(TweetItem.getLargeImageUrl(tweet));
                break;
            case "video":
                loadVideo(TweetItem.getVideoUrl(tweet));
                break;
            case "animated_gif":
                loadVideo(TweetItem.getVideoUrl(tweet));
                break;
            case "youtube":
                playYoutubeVideo(TweetItem.getVideoUrl(tweet));
                break;
            case "nothing":
                hideMedia();
                break;
            default:
                // Any unrecognised media type is handled the same way as "nothing".
                hideMedia();

        }
    }
    private void loadWebView( String url ){
        // The WebView fills the container and has JavaScript enabled. A plain WebViewClient keeps
        // link navigation inside this view rather than handing it to another app.
        WebView webView = new WebView(getContext());
        webView.setLayoutParams(new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT));
        media_container.addView(webView);
        webView.setWebChromeClient(new WebChromeClient());
        webView.setWebViewClient(new WebViewClient());
        webView.getSettings().setJavaScriptEnabled(true);
        webView.loadUrl(url);
    }
    private void loadFacebookMedia()
    {
        FBFeedItem fbItem = (FBFeedItem) this.newsItem.getSourceDataItem();
        String mediaType = fbItem.getType();
        // Photo posts use the NewsItem's large image URL rather than a URL on the Facebook item. A
        // video with a null source hides the media; a source containing "youtube" has its id
        // extracted for the YouTube player; any other source plays in a VideoView. Every other
        // post type shows full_picture when it is present and hides the media otherwise.
        if(mediaType.compareTo("photo")==0)
            loadImage(this.newsItem.getLargeImageUrl());
        else if(mediaType.compareTo("video")==0) {
            if(fbItem.getSource() == null)
                hideMedia();
            else if(fbItem.getSource().contains("youtube")){
                playYoutubeVideo(Utils.extractYTvideoIDFromUrl(fbItem.getSource()));
            } else
                loadVideo( fbItem.getSource());
        }
        else {
            if(fbItem.getFull_picture() != null)
                loadImage(fbItem.getFull_picture());
            else
                hideMedia();
        }
    }

    private void loadVideo(String url) {
        // The VideoView is centred and fills the container, with a MediaController anchored to it
        // for playback controls. The URI is only set, and start is never called here, so playback
        // waits for the user.
        VideoView videoView = new VideoView(getContext());

        FrameLayout.LayoutParams flp = new FrameLayout.LayoutParams(FrameLayout.LayoutParams.MATCH_PARENT, FrameLayout.LayoutParams.MATCH_PARENT);
        flp.gravity = Gravity.CENTER_VERTICAL | Gravity.CENTER_HORIZONTAL;
        videoView.setLayoutParams(flp);
        media_container.addView(videoView);

        final MediaController mediaController = new MediaController(getContext());
        mediaController.setAnchorView(videoView);
        mediaController.setMediaPlayer(videoView);

        videoView.setMediaController(mediaController);
        Uri uri = Uri.parse(url);
        videoView.setVideoURI(uri);
    }

    /**
     * Passes youTubeFragment through the chained calls on the child fragment manager, then clears
     * the field so a later initYouTubePlayer can create a new player.
     */
    public void releaseYouTubePlayer() {
        if (youTubeFragment != null) {
            // When the fragment is not added, it returns here and youTubeFragment stays set.
            if(!isAdded())
                return;

            getChildFragmentManager().a().a(youTubeFragment).c();
            youTubeFragment = null;
        }
    }

    public void initYouTubePlayer() {
        // Only the page the slider reports as current may start a player. For example, with pages
        // 3 and 4 both created and currentPosition 4, page 3 returns here and only page 4
        // continues; a fragment with newsId -1 skips this check.
        if(newsId > -1) {
            if(newsId !=NewsOpenSliderFragment.currentPosition)
                return;
        }

        if(!videoId.isEmpty()) {
            // A second call on the same page returns here instead of adding another player
            // fragment.
            if (youTubeFragment != null) {
                return;
            }

            // The new player fragment is placed into media_container through the child fragment
            // manager and then initialized with apiKey.
            youTubeFragment = YouTubePlayerSupportFragment.newInstance();
            getChildFragmentManager().a().a(R.id.media_container, youTubeFragment).c();

            youTubeFragment.initialize(apiKey, new YouTubePlayer.OnInitializedListener() {
                @Override
                public void onInitializationSuccess(YouTubePlayer.Provider provider, final YouTubePlayer youTubePlayer, boolean b) {
                    // The video is cued, not played, and fullscreen changes are forwarded to the
                    // main activity.
                    youTubePlayer.cueVideo(videoId);

                    youTubePlayer.setFullscreen(false);

                    youTubePlayer.setOnFullscreenListener(new YouTubePlayer.OnFullscreenListener() {
                        @Override
                        public void onFullscreen(boolean b) {
                            getMainActivity().onYouTubeFullscreen(youTubePlayer, b);
                        }
                    });

                }

                @Override
                public void onInitializationFailure(YouTubePlayer.Provider provider, YouTubeInitializationResult youTubeInitializationResult) {
                    // After a failure youTubeFragment stays set, so later calls return early until
                    // releaseYouTubePlayer clears it.
                    Toast.makeText(getContext(), R.string.yt_failure, Toast.LENGTH_LONG).show();
                }
            });
        }
    }



    private void playYoutubeVideo(String videoId)
    {
        // If this page is not current, only the id is kept; the slider's page change callback
        // calls initYouTubePlayer again once this page is selected.
        this.videoId = videoId;
        initYouTubePlayer();
    }

    private void hideMedia()
    {
        media_container.setVisibility(View.GONE);
    }

    private void loadImage(String url)
    {
        // Built with the application context. FIT_CENTER scales the whole image into the container
        // while keeping its aspect ratio.
        ImageView imageView = new ImageView(RSApp.getAppContext());
        imageView.setScaleType(ImageView.ScaleType.FIT_CENTER);
        imageView.setLayoutParams(new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT));
        media_container.addView(imageView);
        com.c.b.t.a(getContext())
                .a(url)
                .a(imageView);
    }

    @Override
    public void onResume() {
        super.onResume();
        // Reports a view on every resume, not only the first.
        GRPCHelper.INSTANCE.athenaNewsItemViewed(newsItem.getShareLink(), newsItem.getTitle(), getSourceType(newsItem));
    }

    /**
     * Maps the numeric news type to the metrics enum. Type 3 (Instagram) is reported as OTHER, and
     * values outside 0 to 5 as UNRECOGNIZED.
     */
    private Metrics.SocialNetwork getSourceType(NewsItem newsItem){
        if(newsItem.getType() == 0)
            return Metrics.SocialNetwork.FACEBOOK;

        if(newsItem.getType() == 1)
            return Metrics.SocialNetwork.TWITTER;

        if(newsItem.getType() == 2)
            return Metrics.SocialNetwork.RSS;

        if(newsItem.getType() == 3)
            return Metrics.SocialNetwork.OTHER;

        if(newsItem.getType() == 4)
            return Metrics.SocialNetwork.YOUTUBE;

        if(newsItem.getType() == 5)
            return Metrics.SocialNetwork.TWITCH;

        return Metrics.SocialNetwork.UNRECOGNIZED;

    }
}
