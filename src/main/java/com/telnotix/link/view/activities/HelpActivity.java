/*
 * Shows the activity_help layout and closes when the close icon is tapped; it sets no page name,
 * so its logs use the class name.
 */
package com.telnotix.link.view.activities;

import android.os.Bundle;
import android.widget.ImageView;

import com.telnotix.link.R;

import base.BaseActivity;

/** Static help on connecting to a PC; the close icon leaves it. */
public class HelpActivity extends BaseActivity {

    ImageView ivClose;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_help);
        ivClose = findViewById(R.id.ivClose);
        ivClose.setOnClickListener(v -> finish());
    }
}
