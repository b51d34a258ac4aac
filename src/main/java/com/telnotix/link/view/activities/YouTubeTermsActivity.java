/*
 * Shows the YouTube terms text with its links clickable and closes when the close icon is tapped.
 */
package com.telnotix.link.view.activities;

import android.os.Bundle;
import android.text.method.LinkMovementMethod;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.telnotix.link.R;

import base.BaseActivity;

public class YouTubeTermsActivity extends BaseActivity {

    ImageView closeButton;
    TextView termsText;

    private void initViews() {
        closeButton = findViewById(R.id.ivClose);
        termsText = findViewById(R.id.tvYouTubeTermsText);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_youtube_terms);

        initViews();

        closeButton.setOnClickListener(this::onCloseClicked);
        // LinkMovementMethod makes link spans inside the terms text respond to taps; without it
        // they would show but not open.
        termsText.setMovementMethod(LinkMovementMethod.getInstance());
    }

    private void onCloseClicked(View view) {
        finish();
    }
}
