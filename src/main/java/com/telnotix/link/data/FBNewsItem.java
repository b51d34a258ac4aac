/*
 * Adapts one FBFeedItem to NewsItem so feed screens can show it like entries from other sources.
 * The page name and thumbnail are not in the item; they must be set through setName and
 * setThumbnail. The copy constructor carries them over, along with the source item and next-page
 * URL. The publish time is the gap from now to the parsed creation timestamp, formatted by
 * Utils.formatDurationToString. A non-null next-page URL marks this item as the last one loaded
 * from its source, and clearLastItemData drops that marker.
 */
package com.telnotix.link.data;

import com.telnotix.link.helpers.Utils;

import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.Date;

public class FBNewsItem implements NewsItem
{

    /**
     * Expects a numeric zone offset such as +0000 after the seconds. One formatter per item, since
     * SimpleDateFormat keeps mutable parse state.
     */
    SimpleDateFormat sdf = new SimpleDateFormat("yyyy-MM-dd'T'HH:mm:ssZ");
    private FBFeedItem item;
    private String nextPageUrl;
    String pageName;
    String pageThumbnail;

    public FBNewsItem(FBFeedItem item) {
        super();
        this.item = item;
    }

    public FBNewsItem(FBNewsItem item)
    {
        super();
        this.item = (FBFeedItem) item.getSourceDataItem();
        this.pageName = item.getPublisherName();
        this.pageThumbnail = item.getProfileImageUrl();
        this.nextPageUrl = item.getNextURL();
    }

    @Override
    public String getTitle() {
        return item.getName();
    }

    @Override
    public String getPublisherName() {
        return pageName;
    }



    @Override
    public String getPublishTime() {
        Date pubDate = getPublicationDate();
        long difference   = System.currentTimeMillis() - pubDate.getTime();

        return Utils.formatDurationToString(difference);
    }

    @Override
    public String getDescription() {
        return item.getMessage();
    }

    @Override
    public String getLargeImageUrl() {
        return item.getPicture();
    }

    @Override
    public String getProfileImageUrl()
    {
        return pageThumbnail;
    }

    @Override
    public String getPublisherUserName() {
        return null;
    }

    @Override
    public String getShareLink() {
        return item.getLink();
    }

    @Override
    public Date getPublicationDate()
    {
        // A timestamp that fails to parse falls back to the current time, so getPublishTime then
        // reports a zero-length duration.
        try {
            String createdDate = item.getCreated_time();
            return sdf.parse(createdDate);

        } catch (ParseException e) {
            e.printStackTrace();
            return new Date();
        }
    }

    /**
     * Only the first argument is read; it must be a String or null, otherwise the cast throws
     * ClassCastException, and an empty call throws ArrayIndexOutOfBoundsException.
     */
    @Override
    public void setNextPageData(Object... args) {

        nextPageUrl = (String) args[0];
    }

    @Override
    public boolean isLastFromSource() {
        return nextPageUrl != null;
    }

    @Override
    public void clearLastItemData() {
        this.nextPageUrl = null;
    }

    /**
     * Fixed source code 0; the other news item types shown return 1, 2, 3 and 5.
     */
    @Override
    public int getType() {
        return 0;
    }

    @Override
    public Object getSourceDataItem() {
        return item;
    }

    public String getId() {
        return item.getId();
    }

    public void setName(String pageName) {
        this.pageName = pageName;
    }

    public void setThumbnail(String pageThumbnail) {
        this.pageThumbnail = pageThumbnail;
    }

    public String getNextURL() 
    {
        return nextPageUrl;
    }
}
