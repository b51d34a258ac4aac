/*
 * Enumerates keyboard keys offered as hotkeys, each with a display title, an integer key value and
 * optional drawable ids for selected and unselected states. Most keys carry only a title and
 * value, so their icon fields stay 0; the four arrow keys supply both icons through the
 * four-argument constructor. Callers read these through the getters, or mKeyValue directly.
 */
package app.util;

import com.telnotix.link.R;

public enum HotkeyKey {
    CTRL("Ctrl", 57373),
    SHIFT("Shift", 42),
    WIN("Win", 57435),
    ALT("Alt", 56),

    ONE("1", 2),
    TWO("2", 3),
    THREE("3", 4),
    FOUR("4", 5),
    FIVE("5", 6),
    SIX("6", 7),
    SEVEN("7", 8),
    EIGHT("8", 9),
    NINE("9", 10),
    ZERO("0", 11),

    A("A", 30),
    B("B", 48),
    C("C", 46),
    D("D", 32),
    E("E", 18),
    F("F", 33),
    G("G", 34),
    H("H", 35),
    I("I", 23),
    J("J", 36),
    K("K", 37),
    L("L", 38),
    M("M", 50),
    N("N", 49),
    O("O", 24),
    P("P", 25),
    Q("Q", 16),
    R_("R", 19),
    S("S", 31),
    T("T", 20),
    U("U", 22),
    V("V", 47),
    W("W", 17),
    X("X", 45),
    Y("Y", 21),
    Z("Z", 44),

    BACKTICK("'", 41),
    MINUS("-", 12),
    EQUAL("=", 13),
    LEFT_SQUARE_BRACKET("[", 26),
    RIGHT_SQUARE_BRACKET("]", 27),
    BACKSLASH("\\", 43),
    SEMICOLON(";", 39),
    APOSTROPHE("'", 40),
    COMMA(",", 51),
    DOT(".", 52),
    ESC("ESC", 1),

    PRT_SC("PrtSc", 57399),
    SCRLK("ScrLk", 70),
    PAUSE("Pause", 14753093),
    ASTERISK("*", 9),
    /**
     * Key values are not unique: PLUS shares 13 with EQUAL, so a lookup by value can match more
     * than one constant.
     */
    PLUS("+", 13),

    INS("Ins", 57426),
    HOME("Home", 57415),
    ARROW_UP("Up", R.drawable.ic_arrow_up_hotkey_white, R.drawable.ic_arrow_up_hotkey_grey, 57416),
    END("End", 57423),
    PGUP("PgUp", 57417),
    DEL("Del", 57427),

    ARROW_LEFT("Left", R.drawable.ic_arrow_left_hotkey_white, R.drawable.ic_arrow_left_hotkey_80, 57419),
    ARROW_DOWN("Down", R.drawable.ic_arrow_down_hotkey_white, R.drawable.ic_arrow_down_hotkey_grey, 57424),
    ARROW_RIGHT("Right", R.drawable.ic_arrow_right_hotkey_white, R.drawable.ic_arrow_right_hotkey_80, 57421),
    PGDN("PgDn", 57425),

    F1("F1", 59),
    F2("F2", 60),
    F3("F3", 61),
    F4("F4", 62),
    F5("F5", 63),
    F6("F6", 64),
    F7("F7", 65),
    F8("F8", 66),
    F9("F9", 67),
    F10("F10", 68),
    F11("F11", 57431),
    F12("F12", 57432),

    TAB("Tab", 15),
    CAPS_LOCK("Caps Lock", 58),
    BACK_SPACE("BackSpace", 14),
    ENTER("Enter", 28),
    NUM_LOCK("Num Lock", 69),
    SPACE("Space", 57);

    private int mSelectedIcon;
    private int mUnSelectedIcon;

    private final String mHotkeyTitle;
    public int mKeyValue;

    HotkeyKey(String hotkeyTitle, int selectedIcon, int unselectedIcon, int keyValue){
        mHotkeyTitle = hotkeyTitle;
        mSelectedIcon = selectedIcon;
        mUnSelectedIcon = unselectedIcon;
        mKeyValue = keyValue;
    }

    /**
     * Sets only the selected icon; the unselected icon is stored as 0, meaning none.
     */
    HotkeyKey(String hotkeyTitle, int selectedIcon, int keyValue){
        mHotkeyTitle = hotkeyTitle;
        mSelectedIcon = selectedIcon;
        mUnSelectedIcon = 0; // no icon
        mKeyValue = keyValue;
    }

    /**
     * Both icon ids keep Java's default of 0, which getSelectedIcon and getUnSelectedIcon then
     * return.
     */
    HotkeyKey(String hotkeyTitle, int keyValue){
        mHotkeyTitle = hotkeyTitle;
        mKeyValue = keyValue;
    }

    public String getHotkeyTitle(){
        return mHotkeyTitle;
    }
    public int getKeyValue() { return mKeyValue;}

    public int getSelectedIcon() { return mSelectedIcon;}
    public int getUnSelectedIcon() { return mUnSelectedIcon;}

}
