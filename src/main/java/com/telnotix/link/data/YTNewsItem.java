/*
 * Adapts one YouTube video list Item to the NewsItem interface, reading title, channel,
 * description, thumbnail and share link from its snippet and id. Publication time is parsed from
 * the snippet timestamp and turned into an elapsed-time string. Paging state (pageId and
 * nextPageToken) marks the item that ends a batch from its source. setNextPageData stores it,
 * isLastFromSource reports it and clearLastItemData removes it.
 */
package com.telnotix.link.data;

import com.telnotix.link.data.youtube.videolist.Item;
import com.telnotix.link.helpers.Utils;

import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.Date;

public class YTNewsItem  implements NewsItem {

    private Item item;
    private String profileImageUrl;
    private String pageId = null;
    private String nextPageToken = null;

    /**
     * Each instance has its own formatter, so instances share no SimpleDateFormat state. The
     * trailing Z pattern expects a numeric offset such as +0000.
     */
    SimpleDateFormat sdf = new SimpleDateFormat("yyyy-MM-dd'T'HH:mm:ss.SSSZ");

    /**
     * Copies the paging fields and shares the same Item and avatar URL references.
     */
    public YTNewsItem(YTNewsItem newsItem) {
        item = (Item)newsItem.getSourceDataItem();
        this.profileImageUrl = newsItem.getProfileImageUrl();
        this.pageId = newsItem.getPageId();
        this.nextPageToken = newsItem.getNextPageToken();
    }

    public YTNewsItem(Item obj, String avatarUrl) {
        item = obj;
        this.profileImageUrl = avatarUrl;
    }

    @Override
    public String getTitle() {
        return item.getSnippet().getTitle();
    }

    @Override
    public String getPublisherName() {
        return item.getSnippet().getChannelTitle();
    }

    @Override
    public String getPublishTime() {
        // Elapsed milliseconds from publication to now; when parsing fails the publication date is
        // the current time, giving roughly zero.
        return Utils.formatDurationToString(System.currentTimeMillis() - getPublicationDate().getTime());
    }

    @Override
    public String getDescription() {
        return item.getSnippet().getDescription();
    }

    @Override
    public String getLargeImageUrl() {
        return item.getSnippet().getThumbnails().getHigh().getUrl();
    }

    @Override
    public String getProfileImageUrl() {
        return profileImageUrl;
    }

    @Override
    public String getShareLink() {
        return "https://www.youtube.com/watch?v="+item.getId().getVideoId();
    }

    @Override
    public Date getPublicationDate() {
        try {
            // Turning "Z" into "+0000" lets the Z pattern parse the offset. A timestamp without
            // the three-digit fraction fails to parse and falls through to the current time.
            String publishedAt = item.getSnippet().getPublishedAt().replace("Z","+0000");
            return sdf.parse(publishedAt);
        } catch (ParseException e) {
            e.printStackTrace();
        }
        return new Date();
    }

    @Override
    public int getType() {
        return 4;
    }

    @Override
    public void setNextPageData(Object... values) {
        pageId = (String)values[0];
        nextPageToken = (String)values[1];
    }

    @Override
    public boolean isLastFromSource() {
        // Only pageId is checked, so a stored token with a null page id still counts as not last.
        return (pageId!=null);
    }

    @Override
    public void clearLastItemData() {
        pageId = null;
        nextPageToken = null;
    }

    @Override
    public Object getSourceDataItem() {
        return item;
    }

    public String getPageId(){
        return pageId;
    }

    public String getNextPageToken(){
        return nextPageToken;
    }

    @Override
    public String getPublisherUserName() {
        return null;
    }

}
