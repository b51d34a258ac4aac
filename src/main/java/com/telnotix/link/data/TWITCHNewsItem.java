/*
 * Adapts one video from the Twitch video list to NewsItem. The game name serves as publisher name,
 * the channel logo as profile image and the large preview as the image. Paging state is a user id
 * and an integer offset, set together by setNextPageData. A non-null user id marks the item as the
 * last loaded from its source, and the copy constructor carries both over. The publish time is the
 * gap between now and the parsed publication date.
 */
package com.telnotix.link.data;

import com.telnotix.link.helpers.Utils;

import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.Date;

public class TWITCHNewsItem implements NewsItem {

    /**
     * The trailing Z is a numeric zone-offset pattern, so getPublicationDate rewrites a literal Z
     * suffix to +0000 before parsing.
     */
    SimpleDateFormat sdf = new SimpleDateFormat("yyyy-MM-dd'T'HH:mm:ssZ");
    private com.telnotix.link.data.twitch.videolist.Video item;
    private int offset;
    private String userId;

    public TWITCHNewsItem(TWITCHNewsItem item)
    {
        this.item = (com.telnotix.link.data.twitch.videolist.Video) item.getSourceDataItem();
        this.offset = item.getOffset();
        this.userId = item.getUserId();
    }
    public TWITCHNewsItem(com.telnotix.link.data.twitch.videolist.Video item)
    {
        this.item = item;
    }

    @Override
    public String getTitle() {
        return item.getTitle();
    }

    @Override
    public String getPublisherName()
    {
        return item.getGame();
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
        return item.getDescription();
    }

    @Override
    public String getLargeImageUrl()
    {
        return item.getPreview().getLarge();
    }

    @Override
    public String getProfileImageUrl()
    {
        return item.getChannel().getLogo();
    }

    @Override
    public String getPublisherUserName()
    {
        return null;
    }

    @Override
    public String getShareLink()
    {
        return item.getUrl();
    }

    /**
     * An unparseable timestamp falls back to the current time, giving a zero-length publish time.
     */
    @Override
    public Date getPublicationDate()
    {
        try
        {
            String createdDate = item.getPublishedAt();
            // replace changes every Z in the string; the date and time parts of the expected
            // format hold only digits, dashes, colons and a T, so only the suffix is affected.
            createdDate = createdDate.replace("Z", "+0000");


            return sdf.parse(createdDate);

        } catch (ParseException e) {
            e.printStackTrace();
            return new Date();
        }
    }

    /**
     * The second argument must be an Integer; a null there throws NullPointerException on
     * unboxing, and a different type fails the cast.
     */
    @Override
    public void setNextPageData(Object... args) {

        userId = (String) args[0];
        offset = (Integer) args[1];
    }

    @Override
    public boolean isLastFromSource() {
        return userId != null;
    }

    /**
     * Resets both paging fields, so isLastFromSource turns false and the offset starts again at 0.
     */
    @Override
    public void clearLastItemData() {

        userId = null;
        offset = 0;
    }

    @Override
    public int getType() {
        return 5;
    }

    @Override
    public Object getSourceDataItem() {
        return item;
    }

    public String getUserId() {
        return userId;
    }

    public int getOffset() {
        return offset;
    }
}
