/*
 * Common view of one feed entry from any source, so lists can render and page mixed sources alike.
 * getType tells the source apart, and getSourceDataItem returns the wrapped raw item for copying.
 */
package com.telnotix.link.data;

import java.io.Serializable;
import java.util.Date;

public interface NewsItem extends Serializable {

    String getTitle();
    String getPublisherName();
    String getPublisherUserName();
    String getPublishTime();

    String getDescription();
    String getLargeImageUrl();
    String getProfileImageUrl();

    String getShareLink();
    Date getPublicationDate();

    void setNextPageData(Object... args);
    boolean isLastFromSource();

    void clearLastItemData();

    int getType();

    Object getSourceDataItem();
}
