/*
 * Holds the type of a sub-page, which can be changed after construction.
 */
package com.telnotix.link.model;

public class SubPage
{
    public enum SubPages
    {
        NONE,
        GAMING,
        MEDIA,
        FPS
    }

    private SubPages mPageType;

    public SubPages getPageType() {
        return mPageType;
    }
    public void setPageType(SubPages value) { mPageType = value; }

    public SubPage(SubPages pageType) {
        mPageType = pageType;
    }
}
