/*
 * Mutable holder for the action words and item words of a voice phrase, plus a flag marking the
 * action as optional. The getters return the live lists, so callers fill them in place.
 */
package com.telnotix.link.data;

import java.util.ArrayList;

public class VoiceText {
    private ArrayList<String> actions = new ArrayList<String>();
    private ArrayList<String> items = new ArrayList<String>();
    private boolean actionOptional = false;


    public ArrayList<String> getActions() {
        return  actions;
    }

    public ArrayList<String> getItems() {
        return  items;
    }

    public boolean isActionEmpty() {
        return actions.isEmpty();
    }

    public boolean isItemEmpty() {
        return items.isEmpty();
    }

    public boolean isActionOptional() {
        return actionOptional;
    }

    /**
     * One-way switch: nothing in this class resets the flag to false.
     */
    public void setActionOptional() { actionOptional = true; }

}
