/*
 * Static help screen explaining where to find the connection PIN; it has one close icon that
 * finishes the activity and returns to the previous screen.
 */
package com.telnotix.link.view.activities;

import android.os.Bundle;
import android.view.View;
import android.widget.ImageView;

import com.telnotix.link.R;

import base.BaseActivity;

public class HelpFindPinActivity extends BaseActivity {

    ImageView closeButton;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_help_find_pin);

        initViews();

        // Closing only finishes this screen; no result is sent back.
        closeButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });
    }

    private void initViews() {
        closeButton = findViewById(R.id.ivClose);
    }
}
