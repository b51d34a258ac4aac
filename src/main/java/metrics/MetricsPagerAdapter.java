/*
 * Supplies the pages of a metrics pager: three pages (metrics, tuning, FPS) when graphs are
 * enabled in VisibilityFlags, two (metrics, FPS) otherwise. getCount and getItem read that flag
 * separately, so both must see the same value for page positions to match fragments.
 */
package metrics;

import androidx.annotation.NonNull;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentPagerAdapter;

import app.tuning.FpsFragment;
import app.tuning.MetricsFragment;
import app.tuning.TuningFragment;

import app.game.VisibilityFlags;

public class MetricsPagerAdapter extends FragmentPagerAdapter {
    @NonNull
    @Override
    public Fragment getItem(int position) {
        Fragment frag = null;
        // The tuning page sits between metrics and FPS only when graphs are enabled; otherwise FPS
        // moves to position 1.
        if (VisibilityFlags.instance.isGraphEnabled()) {
             switch (position) {
                 case 0:
                     frag = new MetricsFragment();
                     break;
                 case 1:
                     frag = new TuningFragment();
                     break;
                 case 2:
                     frag = new FpsFragment();
                     break;
             }
        } else {
            switch (position) {
                case 0:
                    frag = new MetricsFragment();
                    break;
                case 1:
                    frag = new FpsFragment();
                    break;
            }
        }
        return frag;
    }

    @Override
    public int getCount() {
        if (VisibilityFlags.instance.isGraphEnabled()) {
            return 3;
        } else {
            return 2;
        }
    }

    public MetricsPagerAdapter(@NonNull FragmentManager fm) {
        // With this behavior only the visible page's fragment is resumed; the others stay started.
        super(fm, BEHAVIOR_RESUME_ONLY_CURRENT_FRAGMENT);
    }
}
