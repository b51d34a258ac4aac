/*
 * Holds the input and display choices for a stream, where the on-screen, external, trackpad and
 * keyboard input modes form a mutually exclusive set.
 */
package com.telnotix.link.model.game;

// options for the game stream
public class GameStreamOptions {

    private boolean mIsOnScreen;
    private boolean mIsExternal;
    private boolean mIsTrackpad;
    private boolean mIsKeyboard;
    private boolean mProfilesVisible;
    private boolean mShowKeyboard;
    private boolean mZoomToWindow;

    public boolean getIsOnScreen()
    {
        return mIsOnScreen;
    }
    public boolean getIsExternal()
    {
        return mIsExternal;
    }
    public boolean getIsTrackpad() {
        return mIsTrackpad;
    }
    public boolean getIsKeyboard() {
        return mIsKeyboard;
    }

    /**
     * Turning a mode on clears the other three, but turning it off clears only itself, so all four
     * can be off at once, as after setIsOnScreen(true) then setIsOnScreen(false).
     */
    public void setIsOnScreen(boolean isOnScreen)
    {
        mIsOnScreen = isOnScreen;

        if (isOnScreen)
        {
            mIsExternal = false;
            mIsTrackpad = false;
            mIsKeyboard = false;
        }
    }

    /**
     * Follows the same rule: true clears on-screen, trackpad and keyboard.
     */
    public void setIsExternal(boolean isExternal)
    {
        mIsExternal = isExternal;
        if (isExternal)
        {
            mIsOnScreen = false;
            mIsTrackpad = false;
            mIsKeyboard = false;
        }
    }

    public void setIsTrackpad(boolean isTrackpad) {
        mIsTrackpad = isTrackpad;

        if (isTrackpad)
        {
            mIsExternal = false;
            mIsOnScreen = false;
            mIsKeyboard = false;
        }
    }

    public void setIsKeyboard(boolean isKeyboard) {
        mIsKeyboard = isKeyboard;

        if (isKeyboard)
        {
            mIsExternal = false;
            mIsOnScreen = false;
            mIsTrackpad = false;
        }
    }

    /**
     * Profile visibility and keyboard display are independent of the input mode; the mode setters
     * never touch them.
     */
    public boolean getIsProfilesVisible() {
        return mProfilesVisible;
    }

    public void setIsProfilesVisible(boolean isProfilesVisible) {
        mProfilesVisible = isProfilesVisible;
    }

    public boolean getShowKeyboard() {
        return mShowKeyboard;
    }

    public void setShowKeyboard(boolean showKeyboard) {
        mShowKeyboard = showKeyboard;
    }
}
