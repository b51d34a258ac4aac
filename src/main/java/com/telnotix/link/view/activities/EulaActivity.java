/*
 * Shows the end-user licence agreement text, with LinkMovementMethod making links inside the text
 * respond to taps.
 */
package com.telnotix.link.view.activities;

import android.os.Bundle;
import android.text.method.LinkMovementMethod;
import android.widget.TextView;

import com.telnotix.link.R;

import base.BaseActivity;

public class EulaActivity extends BaseActivity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_eula);

        TextView eulaText = findViewById(R.id.tvEula);

        // Without a movement method, link spans in a TextView are drawn but do not react to taps.
        eulaText.setMovementMethod(LinkMovementMethod.getInstance());
    }
}
