/*
 * Pairs a HotkeyKey with a selection flag that starts false; the title is read from the wrapped
 * key on each call.
 */
package app.game;

import app.util.HotkeyKey;

import java.io.Serializable;

public class HotkeyItem implements Serializable {
    private HotkeyKey hotkey;
    private boolean selected = false;

    public HotkeyItem(HotkeyKey key) {
        this.hotkey = key;
    }

    public HotkeyKey getHotkey() {
        return hotkey;
    }

    public String getHotkeyTitle() {
        return hotkey.getHotkeyTitle();
    }

    public boolean isSelected() {
        return selected;
    }

    public void setSelected(boolean selected) {
        this.selected = selected;
    }
}
