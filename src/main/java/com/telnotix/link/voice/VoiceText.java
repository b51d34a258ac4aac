/*
 * Holds two growable lists, the actions and the items those actions act on, plus a flag that marks
 * the action as optional. The getters return the live lists, so callers fill them directly, and
 * the flag can only be switched on, never back off.
 */
package com.telnotix.link.voice;

import java.util.ArrayList;

/**
 * this is VoiceText can create two string array
 * 一个是动作
 * 一个是执行动作的参数
 */
public class VoiceText {
    private ArrayList<String> actions = new ArrayList<String>();
    private ArrayList<String> items = new ArrayList<String>();
    private boolean actionOptional = false;

    public VoiceText() {
    }

    public ArrayList<String> getActions() {
        return actions;
    }

    public ArrayList<String> getItems() {
        return items;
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

    public void setActionOptional() {
        this.actionOptional = true;
    }
}
