/*
 * Binds a Page to an id and a position, and maps each page to its fragment and its tag.
 * createFragment builds a new fragment on every call, and getTag returns a fixed tag string per
 * page.
 */
package app.game;

import androidx.fragment.app.Fragment;

import app.ui.fragments.GamingFragment;
import app.ui.fragments.HomeFragment;
import app.ui.fragments.PerformanceFragment;
import app.ui.fragments.SettingsFragment;
import app.ui.fragments.StreamingFragment;

public class PageEntry {
    public Page page;
    public int id;
    public int position;

    public PageEntry(Page page, int id, int position) {
        this.page = page;
        this.id = id;
        this.position = position;
    }

    public Fragment createFragment() {
        // A null page throws NullPointerException at the switch.
        switch (page) {
            case HOME:
                return new HomeFragment();
            case GAMING:
                return new GamingFragment();
            case STREAMING:
                return new StreamingFragment();
            case PERFORMANCE:
                return new PerformanceFragment();
            case SETTINGS:
                return new SettingsFragment();
            default:
                return null;
        }
    }

    public static String getTag(Page page) {
        switch (page) {
            case GAMING:
                return "GamingPage";
            case STREAMING:
                return "RecordStreamPage";
            case PERFORMANCE:
                return "PerformancePage";
            case SETTINGS:
                return "SettingsPage";

        }
        // HOME reaches this default along with any page the switch does not list; a null page
        // throws NullPointerException at the switch.
        return "HomePage";
    }

    public int getId() {
        return id;
    }

    public int getPosition() {
        return position;
    }

    public enum Page {HOME, GAMING, STREAMING, PERFORMANCE, SETTINGS}
}
