/*
 * Adapts one Twitter SDK item of type p to NewsItem. The publisher name, profile image and user
 * name come from members of its D field; the description, timestamp and id come from the item
 * itself. Paging state is a since id, a long, and a next-page id, set together by setNextPageData.
 * A non-null page id marks the item as the last from its source, and the copy constructor carries
 * both over. The title is always empty.
 */
package com.telnotix.link.data;

import com.telnotix.link.helpers.Utils;
import com.twitter.sdk.android.core.a.p;

import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.Locale;

public class TWNewsItem implements NewsItem
{

    /**
     * The English locale lets day and month names parse whatever the device language is.
     */
    SimpleDateFormat sdf = new SimpleDateFormat("EEE MMM dd HH:mm:ss Z yyyy", Locale.ENGLISH);
    p item;
    private long sinceTweetId;
    private String tweetPageId;

    public TWNewsItem(TWNewsItem item)
    {
        this.item = (p) item.getSourceDataItem();
        this.sinceTweetId = item.getSinceTwitId();
        this.tweetPageId = item.getNextPageId();
    }
    public TWNewsItem(p item) {
        this.item = item;
    }

    @Override
    public String getTitle() {
        return "";
    }

    @Override
    public String getPublisherName()
    {
        return item.D.c;
    }

    

    @Override
    public String getPublishTime()
    {
        Date pubDate = getPublicationDate();
        long difference   = System.currentTimeMillis() - pubDate.getTime();

        return Utils.formatDurationToString(difference);
    }

    @Override
    public String getDescription()
    {
        return item.A;
    }

    /**
     * A null or empty media list gives null.
     */
    @Override
    public String getLargeImageUrl()
    {
        return (item.d.b == null || item.d.b.isEmpty()) ? null : item.d.b.get(0).b;
    }

    @Override
    public String getProfileImageUrl()
    {
        return item.D.d;
    }

    @Override
    public String getPublisherUserName()
    {
        return item.D.f;
    }

    /**
     * Builds the share link from a fixed Twitter prefix, item.D.b, a status segment and item.j.
     */
    @Override
    public String getShareLink()
    {
        return "https://twitter.com/" + item.D.b + "/status/" + item.j;
    }

    /**
     * An unparseable timestamp falls back to the current time, so the publish time reads as zero.
     */
    @Override
    public Date getPublicationDate()
    {
        try
        {
            String createdDate = item.b;

            return sdf.parse(createdDate);

        } catch (ParseException e) {
            e.printStackTrace();
            return new Date();
        }
    }

    /**
     * The first argument must be a boxed Long: an Integer fails the cast and a null fails on
     * unboxing. The second must be a String or null.
     */
    @Override
    public void setNextPageData(Object... args) {

        sinceTweetId = (Long) args[0];
        tweetPageId = (String) args[1];
    }

    @Override
    public boolean isLastFromSource() {
        return tweetPageId != null;
    }

    @Override
    public void clearLastItemData() {

        sinceTweetId = 0;
        tweetPageId = null;
    }

    @Override
    public int getType() {
        return 1;
    }

    @Override
    public Object getSourceDataItem() {
        return item;
    }

    public String getNextPageId() {
        return tweetPageId;
    }

    /**
     * Boxes the stored primitive, so the result is never null; after clearLastItemData it is 0.
     */
    public Long getSinceTwitId() {
        return sinceTweetId;
    }
}
