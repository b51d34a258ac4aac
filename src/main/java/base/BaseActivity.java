/*
 * Base screen that logs its lifecycle under a page name and offers helpers for the toolbar,
 * immersive full screen and the keep-screen-on setting. Subclasses that want a custom name call
 * setPageName before super.onCreate; the others are logged under their class's simple name.
 */
package base;

import android.os.Bundle;
import android.view.View;
import android.view.WindowManager;

import androidx.appcompat.app.AppCompatActivity;
import androidx.appcompat.widget.Toolbar;

import androidx.preference.PreferenceManager;

import app.util.DebugLog;

/** Base of the app's screens: the page name they report, the toolbar and the window's system UI and keep-screen-on state. */
public class BaseActivity extends AppCompatActivity {
    private static final String TAG = "BaseActivity";
    private String pageName;

    private String getPageName() {
        // With no name set, HelpActivity, for example, is logged as "HelpActivity".
        return pageName != null ? pageName : getClass().getSimpleName();
    }

    /** Set before super.onCreate, so that onCreate logs the page under this name. */
    protected void setPageName(String name) {
        pageName = name;
    }

    protected void setScreenName(String name) {
        setPageName(name);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        DebugLog.INSTANCE.debug(TAG, "onCreate " + getPageName());
    }

    @Override
    protected void onResume() {
        super.onResume();
        DebugLog.INSTANCE.debug(TAG, "onResume " + getPageName());
    }

    protected void setToolbar(Toolbar toolbar) {
        setSupportActionBar(toolbar);
    }

    /** Hides the status and navigation bars until the user swipes them in. */
    protected void hideSystemUi() {
        // The LAYOUT flags lay content out as if the bars were hidden, so it does not jump when
        // they appear; IMMERSIVE_STICKY lets a swipe show the bars only briefly before they hide
        // again.
        getWindow().getDecorView().setSystemUiVisibility(View.SYSTEM_UI_FLAG_LAYOUT_STABLE
                | View.SYSTEM_UI_FLAG_LAYOUT_HIDE_NAVIGATION | View.SYSTEM_UI_FLAG_LAYOUT_FULLSCREEN
                | View.SYSTEM_UI_FLAG_HIDE_NAVIGATION | View.SYSTEM_UI_FLAG_FULLSCREEN
                | View.SYSTEM_UI_FLAG_IMMERSIVE_STICKY);
    }

    protected void updateSystemUi() {
        hideSystemUi();
    }

    protected void applyFullscreen() {
        // The window flag hides the status bar at window level as well, before the system UI flags
        // are applied.
        getWindow().addFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN);
        hideSystemUi();
    }

    /** The work every full-screen player repeats on resume. */
    protected void resumeBase() {
        hideSystemUi();
    }

    /** Keeps the screen on while this screen shows, as the keep_screen_on setting says. */
    public void updateKeepScreenOn() {
        // An absent setting counts as true, so a fresh install keeps the screen on.
        if (PreferenceManager.getDefaultSharedPreferences(this).getBoolean("keep_screen_on", true)) {
            getWindow().addFlags(WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON);
        } else {
            getWindow().clearFlags(WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON);
        }
    }

    protected void applyWindowSettings() {
        updateKeepScreenOn();
    }
}
