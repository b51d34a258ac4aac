/*
 * Uses a bare FrameLayout with a fixed id as its view and places the settings screen into it
 * through the parent fragment manager. That happens only on first creation: the null
 * savedInstanceState check keeps a restored screen from being replaced after a configuration
 * change.
 */
package app.ui.fragments;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;

import androidx.fragment.app.Fragment;

import com.telnotix.link.R;

/**
 * The Settings tab: holds fragment_settings_container, where app.settings.SettingsFragment and the
 * screens it opens page through the activity's fragment manager, as in SettingsActivity.
 */
public class SettingsFragment extends Fragment {

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        FrameLayout view = new FrameLayout(getContext());
        // The fixed id is what the replace transaction targets.
        view.setId(R.id.fragment_settings_container);
        return view;
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        if (savedInstanceState == null)
            getParentFragmentManager().beginTransaction().replace(R.id.fragment_settings_container, new app.settings.SettingsFragment()).commit();
    }
}
