package com.telnotix.link.view.activities;

import android.os.Bundle;
import android.os.Handler;
import android.view.MotionEvent;
import android.view.View;

import androidx.appcompat.app.ActionBar;
import androidx.appcompat.app.AppCompatActivity;

/**
 * A full-screen activity that shows and hides the system UI (i.e.
 * status bar and navigation/system bar) with user interaction.
 */
public class FullscreenActivity extends AppCompatActivity {

    /**
     * Passed unchanged to setSystemUiVisibility; it is a bitwise OR of View.SYSTEM_UI_FLAG_*
     * values, and changing it changes which bars are hidden.
     */
    public static int FULLSCREEN_FLAG = 5895;
    /**
     * Delay between hiding/showing the action bar and changing the status
     * and navigation bar.
     */
    protected static final int UI_ANIMATION_DELAY = 300;
    /**
     * Every delayed hide and show step is posted on this one handler, so removeCallbacks can
     * cancel whichever step is still pending.
     */
    protected final Handler mHideHandler = new Handler();
    protected final Runnable mHidePart2Runnable = new Runnable() {
        @Override
        public void run() {
            // Delayed removal of status and navigation bar
            if (mContentView != null)
                mContentView.setSystemUiVisibility(FULLSCREEN_FLAG);
        }
    };
    protected final Runnable mShowPart2Runnable = new Runnable() {
        @Override
        public void run() {
            // Delayed display of UI elements
            ActionBar actionBar = getSupportActionBar();
            if(actionBar != null)
                actionBar.show();
        }
    };
    protected View mContentView;
    /**
     * Wrapping hide() in a single Runnable instance lets delayedHide cancel a pending hide before
     * posting a new one.
     */
    protected final Runnable mHideRunnable = new Runnable() {
        @Override
        public void run() {
            hide();
        }
    };
    /**
     * Touch listener to use for in-layout UI controls to delay hiding the
     * system UI.
     */
    protected final View.OnTouchListener mDelayHideTouchListener = new View.OnTouchListener() {
        @Override
        public boolean onTouch(View view, MotionEvent motionEvent) {
            if (AUTO_HIDE) {
                delayedHide(AUTO_HIDE_DELAY_MILLIS);
            }
            // Returning false leaves the touch unconsumed, so the control still gets its normal
            // click handling.
            return false;
        }
    };
    protected boolean mVisible;
    /**
     * If set, touches on in-layout UI controls delay hiding the system UI.
     */
    protected static final boolean AUTO_HIDE = true;
    /**
     * If {@link #AUTO_HIDE} is set, the number of milliseconds to wait after
     * user interaction before hiding the system UI.
     */
    protected static final int AUTO_HIDE_DELAY_MILLIS = 3000;

    /**
     * The first hide runs 100 ms after creation, so a subclass must set mContentView before then
     * or the bars stay visible.
     */
    @Override
    protected void onPostCreate(Bundle savedInstanceState) {
        super.onPostCreate(savedInstanceState);

        // Trigger the initial hide() shortly after the activity has been
        // created.
        delayedHide(100);
    }

    public void toggle() {
        if (mVisible) {
            hide();
        } else {
            show();
        }
    }

    public void hide() {
        // Hide UI first
        ActionBar actionBar = getSupportActionBar();
        if (actionBar != null) {
            actionBar.hide();
        }
        mVisible = false;


        // Schedule a runnable to remove the status and navigation bar after a delay
        mHideHandler.removeCallbacks(mShowPart2Runnable);
        // Removing the pending show step first keeps a queued actionBar.show() from undoing this
        // hide.
        mHideHandler.postDelayed(mHidePart2Runnable, UI_ANIMATION_DELAY);
    }

    /**
     * Unlike the hide step, this reads mContentView without a null check, so calling it before the
     * view is set throws.
     */
    protected void show() {
        // Show the system bars
        mContentView.setSystemUiVisibility(View.SYSTEM_UI_FLAG_LAYOUT_HIDE_NAVIGATION | View.SYSTEM_UI_FLAG_LAYOUT_FULLSCREEN);
        mVisible = true;
        // Schedule a runnable to display UI elements after a delay
        mHideHandler.removeCallbacks(mHidePart2Runnable);
        mHideHandler.postDelayed(mShowPart2Runnable, UI_ANIMATION_DELAY);
    }

    /**
     * Schedules a call to hide() in delay milliseconds, canceling any
     * previously scheduled calls.
     */
    protected void delayedHide(int delayMillis) {
        mHideHandler.removeCallbacks(mHideRunnable);
        mHideHandler.postDelayed(mHideRunnable, delayMillis);
    }
}
