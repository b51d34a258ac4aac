/*
 * Shows a single get-started button that records setup as done in SettingsStore and then asks the
 * activity-scoped SplashViewModel to advance the splash flow.
 */
package com.telnotix.link.view.fragments.splash;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;

import androidx.fragment.app.Fragment;
import androidx.lifecycle.ViewModelProvider;

import com.telnotix.link.R;

import app.game.SettingsStore;

import app.viewmodel.SplashViewModel;

public class SetUpDeviceFragment extends Fragment {

    /**
     * Runs before the click listener is attached in onCreateView, which uses getStartedButton
     * without a null check.
     */
    private void bindViews(View view){
        getStartedButton = view.findViewById(R.id.btnGetStarted);
    }

    SplashViewModel viewModel;
    Button getStartedButton;

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container,
                             Bundle savedInstanceState) {
        // Inflate the layout for this fragment
        View view = inflater.inflate(R.layout.fragment_set_up_device, container, false);

        bindViews(view);

        viewModel = new ViewModelProvider(getActivity()).get(SplashViewModel.class);
        getStartedButton.setOnClickListener( new  View.OnClickListener(){
            @Override
            public void onClick(View view){
                // The setup flag is saved before updateScreen, so the screen change runs only
                // after setup is recorded.
                SettingsStore.getInstance().setSetupDone(true);
                viewModel.updateScreen();
            }
        });

        return view;
    }
}
