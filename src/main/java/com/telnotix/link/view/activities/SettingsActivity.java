/*
 * Screen hosting the settings fragment under a toolbar; start and open both launch it from
 * whatever MainActivity reports as current, and goBack acts like the back button.
 */
package com.telnotix.link.view.activities;

import android.content.Intent;
import android.os.Bundle;

import androidx.appcompat.widget.Toolbar;
import androidx.fragment.app.Fragment;

import com.telnotix.link.R;

import base.BaseActivity;

/** Full settings (app.settings.SettingsFragment) opened over the stream or the lobby; the fragment pages inside fragment_settings_container. */
public class SettingsActivity extends BaseActivity {

    public static void start() {
        // getCurrentActivity is called twice, once as the starting activity and once as the
        // Intent's context.
        MainActivity.getCurrentActivity().startActivity(new Intent(MainActivity.getCurrentActivity(), SettingsActivity.class));
    }

    public static void open() {
        start();
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        // Set before super.onCreate so the lifecycle log reads SettingsPage.
        setPageName("SettingsPage");
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_settings);
        setToolbar(findViewById(R.id.toolbar));
        // On recreation the fragment manager restores the fragment itself; adding again would
        // stack a second copy.
        if (savedInstanceState == null) {
            // by name, through the fragment factory
            Fragment settings = getSupportFragmentManager().getFragmentFactory().instantiate(getClassLoader(), "app.settings.SettingsFragment");
            getSupportFragmentManager().beginTransaction().replace(R.id.fragment_settings_container, settings).commit();
        }
    }

    public void goBack() {
        onBackPressed();
    }
}
