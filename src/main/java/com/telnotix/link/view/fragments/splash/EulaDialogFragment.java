/*
 * Shows the licence agreement with two buttons that both clear the view model's eulaRequired flag.
 * Agree stores eulaShown as true and advances the splash flow; disagree stores false and closes
 * the splash activity through its static instance.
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
import com.telnotix.link.view.activities.SplashActivity;

import app.game.SettingsStore;

import app.viewmodel.SplashViewModel;

public class EulaDialogFragment extends Fragment {

    Button agreeButton;
    Button disagreeButton;
    SplashViewModel viewModel;


    private void bindViews(View view){
        disagreeButton = view.findViewById(R.id.btnDisagree);
        agreeButton = view.findViewById(R.id.btnAgree);
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container,
                             Bundle savedInstanceState) {
        // Inflate the layout for this fragment
        View view = inflater.inflate(R.layout.fragment_eula_dialog, container, false);

        bindViews(view);

        // Activity-scoped, so the flag cleared here is the one WelcomeFragment sets when it opens
        // this screen.
        viewModel = new ViewModelProvider(getActivity()).get(SplashViewModel.class);

        agreeButton.setOnClickListener( new  View.OnClickListener(){
            @Override
            public void onClick(View view){
                // Acceptance is saved first, then the requirement is cleared, then the screen
                // update runs.
                SettingsStore.getInstance().setEulaShown(true);
                viewModel.setEulaRequired(false);
                viewModel.updateScreen();
            }
        });

        disagreeButton.setOnClickListener( new  View.OnClickListener(){
            @Override
            public void onClick(View view){
                viewModel.setEulaRequired(false);
                // Storing false means a later launch treats the agreement as not yet accepted.
                SettingsStore.getInstance().setEulaShown(false);
                SplashActivity.getInstance().finish();
            }
        });
        return view;
    }
}
