/*
 * Feeds a RecyclerView with news rows from several social sources. Each row shows the publisher,
 * title, description, publish time, a large image, a profile image and a source icon. The adapter
 * does not own the item list: it reads it on every bind, and setItems swaps it without any notify
 * call. Binding also acts as a paging trigger. When a bound item reports it is the last one from
 * its source, a copy goes to ItemListener.onLastItem and the original's last-item data is cleared.
 * Clicks are passed back to the owning NewsFeedFragment by position.
 */
package com.telnotix.link.adapters;

import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.text.Html;
import android.text.Spanned;
import android.text.TextUtils;
import android.util.Log;
import android.util.TypedValue;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.telnotix.link.R;
import com.telnotix.link.data.FBNewsItem;
import com.telnotix.link.data.InstaNewsItem;
import com.telnotix.link.data.NewsItem;
import com.telnotix.link.data.TWITCHNewsItem;
import com.telnotix.link.data.TWNewsItem;
import com.telnotix.link.data.YTNewsItem;
import com.telnotix.link.fragments.NewsFeedFragment;
import com.telnotix.link.helpers.Utils;

import java.util.List;

public class NewsAdapter extends RecyclerView.Adapter {

    /**
     * Taken from the fragment when the adapter is built. It is used for resources, formatting and
     * image calls, so the fragment must already be attached at that point.
     */
    private Context context;

    private List<NewsItem> items;
    private final int feedType;
    private final NewsFeedFragment fragment;
    private final ItemListener listener;


    public NewsAdapter(NewsFeedFragment fragment, List<NewsItem> items, int feedType, ItemListener listener) {
        this.context = fragment.getContext();

        this.fragment = fragment;
        this.items = items;
        this.feedType = feedType;
        this.listener = listener;
    }


    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {

        View itemView = ViewGroup.inflate(parent.getContext(), R.layout.layout_news_item, null);

        // Row height in dp, 96 normally and 126 when the owner reports a large screen.
        // applyDimension converts it to pixels for the current density, for example 96 dp at
        // density 2.0 gives 192 px.
        float height = 96;

        if (fragment.getOwner().isLargeScreen()) {
            height = 126;
        }

        itemView.setLayoutParams(new RecyclerView.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, (int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, height, context.getResources().getDisplayMetrics())));

        return new NewsItemHolder(itemView);
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        NewsItemHolder newsHolder = (NewsItemHolder) holder;

        // The listener captures the position passed to this bind, so a click reports that index to
        // fragment.onItemClick.
        newsHolder.itemView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                fragment.onItemClick(position);
            }
        });

        String userName = items.get(position).getPublisherName();
        if (!TextUtils.isEmpty(userName)) {
            newsHolder.tvUserDisplayName.setText(userName);
            newsHolder.tvUserDisplayName.setVisibility(View.VISIBLE);
        } else {
            newsHolder.tvUserDisplayName.setVisibility(View.GONE);
        }

        // The title and description set each other's line limits. With both present each gets one
        // line. With only a title, the title gets two. With only a description, the description
        // gets two.
        String title = items.get(position).getTitle();
        if (!TextUtils.isEmpty(title)) {

            newsHolder.tvNewsTitle.setText(Utils.markHashtagAndMention(context, title));
            newsHolder.tvNewsTitle.setVisibility(View.VISIBLE);
            newsHolder.tvNewsDescription.setMaxLines(1);
        } else {
            newsHolder.tvNewsTitle.setVisibility(View.GONE);
            newsHolder.tvNewsDescription.setMaxLines(2);
        }

        String description = items.get(position).getDescription();
        if (!TextUtils.isEmpty(description)) {
            // fromHtml followed by String.valueOf turns HTML markup into plain text before
            // hashtags and mentions are marked. Any styling spans from the HTML are dropped at
            // this step.
            Spanned descHtml = Html.fromHtml(description);
            String parsedDesc = String.valueOf(descHtml);

            newsHolder.tvNewsDescription.setText(Utils.markHashtagAndMention(context, parsedDesc));
            newsHolder.tvNewsDescription.setVisibility(View.VISIBLE);
            newsHolder.tvNewsTitle.setMaxLines(1);
        } else {
            newsHolder.tvNewsDescription.setVisibility(View.GONE);
            newsHolder.tvNewsTitle.setMaxLines(2);
        }
        // The publish time is put into a localized format string, so the wording around the time
        // comes from resources, not from the item.
        String caption = String.format(context.getString(R.string.news_published_before_format), items.get(position).getPublishTime());
        newsHolder.tvPublishDate.setText(caption);


        // The large image is only made visible when a URL exists. The chained call passes
        // R.drawable.ghost together with the target view. With no URL the ghost drawable is set
        // directly and visibility is left as it was.
        String url = items.get(position).getLargeImageUrl();
        if (!TextUtils.isEmpty(url)) {
            com.c.b.t.a(context).a(url).a(R.drawable.ghost).a(newsHolder.ivLargeImage);
            newsHolder.ivLargeImage.setVisibility(View.VISIBLE);
        } else {

            newsHolder.ivLargeImage.setImageResource(R.drawable.ghost);
        }

        // The profile image follows the same pattern but passes R.drawable.logo in the chain. A
        // failure while setting the empty-case drawable is caught and printed so that it does not
        // abort the bind.
        String profileIcon = items.get(position).getProfileImageUrl();
        if (!TextUtils.isEmpty(profileIcon)) {
            com.c.b.t.a(context).a(profileIcon).a(R.drawable.logo).a(newsHolder.ivProfileImage);
            newsHolder.ivProfileImage.setVisibility(View.VISIBLE);
        } else {
            try {
                newsHolder.ivProfileImage.setImageResource(R.drawable.ghost);
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
        // The source icon is always a local drawable chosen by item type, so every row gets an
        // icon even when the type is unknown.
        int iconRes = getSourceIconRes(items.get(position));
        com.c.b.t.a(context).a(iconRes).a(R.drawable.logo).a(newsHolder.ivSourceImage);

        // An item flagged as the last from its source asks the listener for more data.
        if (items.get(position).isLastFromSource()) {
            Log.e("FETCH NEW DATA", "last detected ---- " + String.valueOf(items.get(position).getType()) + " -- " + items.get(position).getPublisherName() + " -- " + items.get(position).getPublishTime());

            // The copy is taken before clearLastItemData, so the listener gets the item's state
            // from before the clear. The original in the list is then modified in place.
            NewsItem newItem = copyItem(items.get(position));
            items.get(position).clearLastItemData();
            listener.onLastItem(newItem);
        }

    }

    /**
     * Copies an item by type code using the matching subclass copy constructor: 0 Facebook, 1
     * Twitter, 3 Instagram, 4 YouTube, 5 Twitch. Type 2 and any other code have no branch here and
     * return null.
     */
    private NewsItem copyItem(NewsItem item) {
        NewsItem newItem = null;
        if (item.getType() == 0) {
            newItem = new FBNewsItem((FBNewsItem) item);
        } else if (item.getType() == 1) { // tw

            newItem = new TWNewsItem((TWNewsItem) item);
        } else if (item.getType() == 3) { // insta

            newItem = new InstaNewsItem((InstaNewsItem) item);
        } else if (item.getType() == 4) { // youtube

            newItem = new YTNewsItem((YTNewsItem) item);
        } else if (item.getType() == 5) { // twitch

            newItem = new TWITCHNewsItem((TWITCHNewsItem) item);
        }
        return newItem;
    }

    /**
     * Maps a type code to its icon, with 2 meaning RSS. Any code not listed falls back to the RSS
     * icon, so 7 returns R.drawable.rss.
     */
    private int getSourceIconRes(NewsItem newsItem) {
        if (newsItem.getType() == 0) {
            return R.drawable.fb_art;
        } else if (newsItem.getType() == 1) {
            return R.drawable.twitter;
        } else if (newsItem.getType() == 2) {
            return R.drawable.rss;
        } else if (newsItem.getType() == 3) { // insta
            return R.drawable.insta;
        } else if (newsItem.getType() == 4) { // ytube
            return R.drawable.yt;
        } else if (newsItem.getType() == 5) { // twitch
            return R.drawable.twitch;
        }
        return R.drawable.rss;

    }

    @Override
    public int getItemCount() {
        // A null list counts as an empty feed rather than failing.
        if (items == null) {
            return 0;
        }
        return items.size();
    }

    /**
     * Only the reference is replaced. The caller must notify the adapter for the RecyclerView to
     * redraw.
     */
    public void setItems(List<NewsItem> items) {
        this.items = items;
    }

    /**
     * Fields are filled by ButterKnife.bind in the constructor, so they are ready before the first
     * onBindViewHolder.
     */
    public class NewsItemHolder extends RecyclerView.ViewHolder {

        public NewsItemHolder(View itemView) {
            super(itemView);

            ButterKnife.bind(this, itemView);
        }

        @BindView(R.id.tvUserDisplayName)
        TextView tvUserDisplayName;

        @BindView(R.id.tvNewsTitle)
        TextView tvNewsTitle;

        @BindView(R.id.tvNewsDescription)
        TextView tvNewsDescription;

        @BindView(R.id.tvPublishDate)
        TextView tvPublishDate;

        @BindView(R.id.ivLargeImage)
        ImageView ivLargeImage;

        @BindView(R.id.ivProfileImage)
        ImageView ivProfileImage;

        @BindView(R.id.ivSourceImage)
        ImageView ivSourceImage;

    }

    /**
     * Implemented by the owner to load the next page when a source's last item has been shown. It
     * can receive null for item types copyItem does not handle.
     */
    public interface ItemListener {

        void onLastItem(NewsItem item);
    }
}
