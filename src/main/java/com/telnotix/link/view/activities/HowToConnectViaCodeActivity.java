/*
 * Shows static help in activity_how_to_connect_via_code with its toolbar as the action bar; the
 * back arrow finishes the screen.
 */
package com.telnotix.link.view.activities;

import android.os.Bundle;

import androidx.appcompat.widget.Toolbar;

import com.telnotix.link.R;

import base.BaseActivity;

/** Static help on where to get a Link game invite code. */
public class HowToConnectViaCodeActivity extends BaseActivity {

    Toolbar toolbar;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_how_to_connect_via_code);
        toolbar = findViewById(R.id.toolbar);
        setSupportActionBar(toolbar);
    }

    @Override
    protected void onPostCreate(Bundle savedInstanceState) {
        // onPostCreate runs after onCreate, so the toolbar is already found and installed as the
        // action bar when its title, icon and back handler are set.
        super.onPostCreate(savedInstanceState);
        toolbar.setTitle(R.string.how_to_connect_via_code);
        toolbar.setNavigationIcon(R.drawable.ic_left_arrow_white);
        toolbar.setNavigationOnClickListener(v -> finish());
    }
}
