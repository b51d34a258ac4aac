/*
 * First-run host: the SplashViewModel's screen LiveData picks which page fills the container, each
 * emission replacing the last, and continueToMain leaves for the connection chooser. A static
 * field exposes the live instance through getInstance.
 */
package com.telnotix.link.view.activities;

import android.os.Bundle;

import androidx.fragment.app.Fragment;
import androidx.lifecycle.ViewModelProvider;

import com.telnotix.link.R;
import com.telnotix.link.view.fragments.splash.AthenaDialogFragment;
import com.telnotix.link.view.fragments.splash.EulaDialogFragment;
import com.telnotix.link.view.fragments.splash.SetUpDeviceFragment;
import com.telnotix.link.view.fragments.splash.WelcomeFragment;

import app.viewmodel.SplashViewModel;

import base.BaseActivity;

/**
 * Launcher: shows the first-run pages that SplashViewModel's screen names, then hands on to
 * ChooseConnectionActivity.
 */
public class SplashActivity extends BaseActivity {

    public enum SplashScreen { WELCOME_FRAGMENT, EULA_FRAGMENT, ATHENA_FRAGMENT, SET_UP_DEVICE }

    private static SplashActivity instance;

    public static SplashActivity getInstance() {
        return instance;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        // Set before super.onCreate so the lifecycle log reads SplashPage.
        setPageName("SplashPage");
        super.onCreate(savedInstanceState);
        instance = this;
        setContentView(R.layout.activity_splash);
        SplashViewModel viewModel = new ViewModelProvider(this).get(SplashViewModel.class);
        viewModel.getScreen().observe(this, this::showScreen);
    }

    private void showScreen(SplashScreen screen) {
        Fragment page;
        switch (screen) {
            case EULA_FRAGMENT: page = new EulaDialogFragment(); break;
            case ATHENA_FRAGMENT: page = new AthenaDialogFragment(); break;
            case SET_UP_DEVICE: page = new SetUpDeviceFragment(); break;
            // WELCOME_FRAGMENT, and any value without its own case, shows WelcomeFragment.
            default: page = new WelcomeFragment();
        }
        getSupportFragmentManager().beginTransaction().replace(R.id.flSplashContainer, page).commit();
    }

    public void continueToMain() {
        ChooseConnectionActivity.show(this);
        // Finishing after starting the chooser keeps the splash out of the back stack.
        finish();
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Cleared only if it still holds this instance, so a newer splash created before this one
        // is destroyed keeps its reference.
        if (instance == this) instance = null;
    }
}
