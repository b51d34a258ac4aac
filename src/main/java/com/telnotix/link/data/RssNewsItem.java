/*
 * Adapts one RSS entry of type j to NewsItem. The feed title given at construction serves as both
 * publisher name and publisher user name, and every other field is read from the wrapped entry. It
 * keeps no paging state: setNextPageData and clearLastItemData do nothing, and isLastFromSource is
 * always false. There is no profile image.
 */
package com.telnotix.link.data;

import com.telnotix.link.helpers.Utils;

import java.util.Date;

import org.a.a.c_2;
import org.a.a.j;

public class RssNewsItem implements NewsItem {

    private final j item;
    private final String title;

    public RssNewsItem(j item, String title) {
        super();

        this.item = item;
        this.title = title;
    }

    @Override
    public String getTitle() {
        return item.a();
    }

    @Override
    public String getPublisherName() {
        return title;
    }


    @Override
    public String getPublishTime() {
        // Uses the entry's date directly, unlike other sources, which parse a string and fall back
        // to now.
        Date pubDate = item.d();
        long difference   = System.currentTimeMillis() - pubDate.getTime();

        return Utils.formatDurationToString(difference);
    }

    @Override
    public String getDescription() {
        return item.b();
    }

    /**
     * Takes the first element of e(), cast to c_2, and returns an empty string when that list is
     * null or empty.
     */
    @Override
    public String getLargeImageUrl() {
        return (item.e() != null && item.e().size() > 0) ? ((c_2) item.e().get(0)).a().toString() : "";
    }

    @Override
    public String getProfileImageUrl() {
        return null;
    }

    @Override
    public String getPublisherUserName() {
        return title;
    }

    @Override
    public String getShareLink() {
        return item.c().toString();
    }

    @Override
    public Date getPublicationDate() {
        return item.d();
    }

    @Override
    public void setNextPageData(Object... args) {

    }

    @Override
    public boolean isLastFromSource() {
        return false;
    }

    @Override
    public void clearLastItemData() {

    }

    /**
     * Fixed source code 2, telling RSS entries apart from other sources.
     */
    @Override
    public int getType() {
        return 2;
    }

    @Override
    public Object getSourceDataItem() {
        return item;
    }
}
