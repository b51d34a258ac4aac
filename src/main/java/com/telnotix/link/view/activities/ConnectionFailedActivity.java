/*
 * Shows a connection-failed layout with Cancel and Retry buttons whose clicks call the public
 * onCancel and onRetry hooks. Both hooks are empty here, so in this class the clicks have no
 * effect.
 */
package com.telnotix.link.view.activities;

import android.os.Bundle;
import android.view.View;
import android.widget.Button;

import com.telnotix.link.R;

import base.BaseActivity;

public class ConnectionFailedActivity extends BaseActivity {
	private Button cancelButton;
	private Button retryButton;

	private void bindViews() {
		cancelButton = findViewById(R.id.btnCancel);
		retryButton  = findViewById(R.id.btnRetry);
		cancelButton.setOnClickListener(this::onCancelClicked);
		retryButton.setOnClickListener(this::onRetryClicked);
	}

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_connection_failed);
		bindViews();
	}

	void onCancelClicked(View view) {
		onCancel();
	}
	/**
	 * An override can put the cancel behaviour here.
	 */
	public void onCancel() {}

	void onRetryClicked(View view) {
		onRetry();
	}
	public void onRetry() {}
}
