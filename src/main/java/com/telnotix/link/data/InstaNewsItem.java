/*
 * Adapts one InstaFeedItem to NewsItem. The publisher name and profile picture come from the
 * item's user, and the large image from its standard-resolution images. Paging state is a
 * since-post id and a page id, set together by setNextPageData. A non-null since-post id marks the
 * item as the last loaded from its source, and the copy constructor carries both ids over. The
 * title and publisher user name are always empty strings.
 */
package com.telnotix.link.data;

import com.telnotix.link.helpers.Utils;

import java.util.Date;

public class InstaNewsItem implements NewsItem{

    private InstaFeedItem item;

    private String pageId;
    private String sincePostId;

    public InstaNewsItem(InstaFeedItem item) {
        super();
        this.item = item;
    }

    public InstaNewsItem(InstaNewsItem item)
    {
        super();
        this.item = (InstaFeedItem) item.getSourceDataItem();
        this.pageId = item.getPageId();
        this.sincePostId = item.getSincePostId();

    }

    @Override
    public String getTitle() {
        return "";
    }

    @Override
    public String getPublisherName() {
        return item.getUser().getFullName();
    }

    @Override
    public String getPublishTime() {
        Date pubDate = getPublicationDate();
        long difference   = System.currentTimeMillis() - pubDate.getTime();

        return Utils.formatDurationToString(difference);
    }

    /**
     * A missing caption gives an empty string, so callers never receive null for the description.
     */
    @Override
    public String getDescription() {
        return (item.getCaption() != null) ? item.getCaption().getText() : "";
    }

    @Override
    public String getLargeImageUrl() {
        return item.getImages().getStandardResolution().getUrl();
    }

    @Override
    public String getProfileImageUrl() {
        return item.getUser().getProfilePicture();
    }

    @Override
    public String getPublisherUserName() {
        return "";
    }

    @Override
    public String getShareLink() {
        return item.getLink();
    }

    /**
     * The created time is a string of seconds since the epoch; multiplying by 1000 gives the
     * milliseconds Date expects, e.g. 1500 becomes 1500000 ms. A non-numeric value throws
     * NumberFormatException.
     */
    @Override
    public Date getPublicationDate()
    {
        return new Date(Long.parseLong(item.getCreatedTime()) * 1000);
    }

    /**
     * Expects two Strings in order: the since-post id, then the page id. Fewer than two arguments
     * throws ArrayIndexOutOfBoundsException.
     */
    @Override
    public void setNextPageData(Object... args) {

        sincePostId = (String) args[0];
        pageId = (String) args[1];

    }

    @Override
    public boolean isLastFromSource() {
        return sincePostId != null;
    }

    /**
     * Both ids are reset together, so isLastFromSource turns false.
     */
    @Override
    public void clearLastItemData() {

        sincePostId = null;
        pageId = null;
    }

    @Override
    public int getType() {
        return 3;
    }

    @Override
    public Object getSourceDataItem() {
        return item;
    }

    public String getPageId() {
        return pageId;
    }

    public String getSincePostId() {
        return sincePostId;
    }
}
