/*
 * Holds the media sort order. At most one of name, date and duration is set to something other
 * than NONE, and it converts to and from text of the form "key|direction".
 */
package com.telnotix.link.model;

public class MediaSort
{
    private SortTypes mName = SortTypes.NONE;
    private SortTypes mDate = SortTypes.NONE;
    private SortTypes mDuration = SortTypes.NONE;

    /**
     * Defaults to sorting by name, descending.
     */
    public MediaSort() {
        mName = SortTypes.DESC;
    }

    public void setName(SortTypes value) {
        mName = value;
        // A non-NONE value clears the other two keys. Setting NONE changes only this key.
        if (value != SortTypes.NONE) { mDate = SortTypes.NONE; mDuration = SortTypes.NONE; }
    }

    public void setDate(SortTypes value){
        mDate = value;
        if (value != SortTypes.NONE) { mName = SortTypes.NONE; mDuration = SortTypes.NONE; }
    }

    public void setDuration(SortTypes value)
    {
        mDuration = value;
        if (value != SortTypes.NONE) { mDate = SortTypes.NONE; mName = SortTypes.NONE; }
    }

    public SortTypes getName() { return mName; }
    public SortTypes getDate() { return mDate; }
    public SortTypes getDuration() { return mDuration; }

    /**
     * Splits on a literal bar; input without exactly two parts is ignored. For example, "date|ASC"
     * sets date to ascending and clears the others. An unknown direction such as "name|x" passes
     * NONE, which clears only that key. An unknown key changes nothing.
     */
    public void create(String value)
    {
        String[] strings = value.split("\\|");
        if (strings.length == 2)
        {
            SortTypes sortType = SortTypes.NONE;
            if (strings[1].equalsIgnoreCase("asc")) { sortType = SortTypes.ASC; }
            else if (strings[1].equalsIgnoreCase("desc")) { sortType = SortTypes.DESC; }

            if (strings[0].equalsIgnoreCase("name")) { setName(sortType); }
            else if (strings[0].equalsIgnoreCase("date")) { setDate(sortType); }
            else if (strings[0].equalsIgnoreCase("duration")) { setDuration(sortType); }
        }
    }

    /**
     * Checks keys in the order name, date, duration. The result feeds back into create, and it is
     * "" when every key is NONE.
     */
    public String getText() {
        if (mName == SortTypes.ASC) { return "name|asc"; }
        if (mName == SortTypes.DESC) { return "name|desc"; }
        if (mDate == SortTypes.ASC) { return "date|asc"; }
        if (mDate == SortTypes.DESC) { return "date|desc"; }
        if (mDuration == SortTypes.ASC) { return "duration|asc"; }
        if (mDuration == SortTypes.DESC) { return "duration|desc"; }
        return "";
    }

}
