/*
 * Holds a media filter: a type, which is null until set, and a text value, which starts empty.
 */
package com.telnotix.link.model;

import com.telnotix.link.viewmodel.MediaViewModel;

public class MediaFilter
{
    private MediaViewModel.MediaFilterTypes mFilterType;
    private String mFilterText = "";

    public MediaViewModel.MediaFilterTypes getFilterType() {
        return mFilterType;
    }

    public String getFilterText(){
        return mFilterText;
    }

    public void setFilterType(MediaViewModel.MediaFilterTypes value){
        mFilterType = value;
    }

    public void setFilterText(String value) { mFilterText = value; }
}
