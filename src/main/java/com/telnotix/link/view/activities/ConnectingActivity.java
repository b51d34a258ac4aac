/*
 * Shows a waiting screen while a server connection attempt runs, then either closes on success or
 * flips to a failure page with Retry, Enter host or Cancel. The static start method launches the
 * screen at most once and holds the caller's callback. The callback is told to go on 700 ms after
 * onCreate, or told it was canceled. Results reach the screen through handleConnectResult,
 * handleResult (as a listener of the connection manager) and onChangedServerStatus. The static
 * instance and launching flags are set and cleared across onCreate and onDestroy so that other
 * code can find or cancel the live screen.
 */
package com.telnotix.link.view.activities;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.TextView;
import android.widget.ViewFlipper;

import androidx.lifecycle.ViewModelProvider;

import com.telnotix.link.R;
import com.telnotix.link.helpers.ConnectionManager;
import com.telnotix.link.server.GrpcConnectionService;
import com.telnotix.link.server.ServerStatusManager;

import base.BaseActivity;
import app.callback.FlowController;
import app.callback.ProceedCallback;
import app.game.ConnectionInfo;
import app.game.ConnectionStatus;
import app.game.HostValidation;
import app.game.RequiredAction;
import app.util.DebugLog;
import app.viewmodel.AppViewModel;

public class ConnectingActivity extends BaseActivity
										implements ServerStatusManager.ServerStatusListener, FlowController {
	/**
	 * Set in onCreate and cleared in onDestroy, so getInstance and cancelIfActive return null
	 * whenever no screen is alive.
	 */
	private static ConnectingActivity instance = null;
	/**
	 * True from startActivity until onCreate runs, which covers the gap where instance is still
	 * null, so a second start in that window does not launch a second screen.
	 */
	private static boolean launching = false;

	/**
	 * Caller passed to start; it gets canceled from cancelConnecting or canProceed from the
	 * delayed task in onCreate.
	 */
	private static ProceedCallback pendingCallback = null;
	AppViewModel viewModel;

	/**
	 * Stops repeated Retry taps from starting more than one connect within one second;
	 * resetConnectStarted clears it.
	 */
	private boolean connectStarted = false;

	ViewFlipper flipper;
	TextView titleView;
	TextView failedView;
	ImageView failIconView;
	Button retryButton;
	Button enterHostButton;
	Button cancelButton;
	Button cancelFailedButton;

	private void bindViews() {
		titleView = findViewById(R.id.tvConnectingTitle);
		flipper = findViewById(R.id.connecting_flipper);
		failedView = findViewById(R.id.tvFailed);
		failIconView = findViewById(R.id.ivFailIcon);
		retryButton  = findViewById(R.id.btnRetry);
		enterHostButton = findViewById(R.id.btnEnterHost);
		cancelButton = findViewById(R.id.btnCancel);
		cancelFailedButton = findViewById(R.id.btnCancelFailed);

		cancelButton.setOnClickListener(this::onCancelClicked);
		cancelFailedButton.setOnClickListener(this::onCancelFailedClicked);
		enterHostButton.setOnClickListener(this::onEnterHostClicked);
		retryButton.setOnClickListener(this::onRetryClicked);
	}

	/**
	 * Does nothing when no screen is alive.
	 */
	public static void cancelIfActive() {
		ConnectingActivity current = getInstance();
		if(current != null) {
			current.cancelConnecting();
		}
	}

	public static void start(Context context, ProceedCallback callback) {
		// A flag left by an earlier canceled attempt is cleared here so this new attempt goes ahead.
		if(ConnectionManager.getInstance().getIsCanceled()) ConnectionManager.getInstance().setIsCanceled(false);
		ConnectingActivity current = ConnectingActivity.getInstance();
		// With two start calls in a row, the first sets launching and opens the screen; the second
		// sees launching and calls canProceed at once instead of waiting.
		if (current == null && !launching) {
			ConnectionManager.getInstance().setIsCanceled(false);
			launching = true;
			pendingCallback = callback;

			context.startActivity(new Intent(context, ConnectingActivity.class));
		} else {
			callback.canProceed();
		}
	}

	/**
	 * On success the screen waits 500 ms before closing itself and the manual connect screen; on
	 * failure it shows the error the connection manager holds.
	 */
	public void handleConnectResult(boolean success) {
		if (success) {
			flipper.postDelayed(new Runnable() {
				@Override
				public void run() {
					finish();
					ConnectManuallyActivity.closeInstance();
				}
			}, 500);
		} else {
			handleResult(ConnectionManager.getInstance().getErrorInfo());
		}
	}
	@Override
	public void handleResult(ConnectionStatus errorInfo) {
		if(errorInfo != null) {
			DebugLog.INSTANCE.debug("**ConnectingActivity", "errorInfo: " + ConnectionManager.getInstance().getErrorInfoMessage());
		} else {
			DebugLog.INSTANCE.debug("**ConnectingActivity", "errorInfo: null");
		}
		if(errorInfo != null) {
			// When the manager will make another try, the waiting page stays up and no failure
			// page is shown.
			if (ConnectionManager.getInstance().getAnotherTry()) {
				return;
			}

			// Posted to the flipper so the view changes run on the main thread, whatever thread
			// reported the result.
			flipper.post(new Runnable() {
				@Override
				public void run() {
					// Shows the upgrade icon for an unsupported server or a driver-update action;
					// any other error gets the cancel icon.
					if (errorInfo.getErrorCode() == GrpcConnectionService.ConnectionError.RADEONMOBILE_ERRORS_SERVER_NOT_SUPPORTED ||
							errorInfo.getRequiredAction() == RequiredAction.UPDATEDRIVER)
						failIconView.setImageResource(R.drawable.ic_upgrade_white);
					else
						failIconView.setImageResource(R.drawable.ic_cancel_white);

					// A manual connection with an invalid hostname swaps Retry for Enter host,
					// since retrying the same name cannot help.
					if (ConnectionManager.getInstance().getTryingConnection().isManualConnection() && errorInfo.getHostValidation() == HostValidation.INVALID_HOSTNAME) {
						retryButton.setVisibility(View.GONE);
						enterHostButton.setVisibility(View.VISIBLE);
					} else if (ConnectionManager.getInstance().getTryingConnection().isManualConnection() && !ConnectionManager.getInstance().getTryingConnection().getHostname().isEmpty() && ConnectionManager.getInstance().getTryingConnection().getDisplayName().isEmpty() && errorInfo.getErrorCode() != GrpcConnectionService.ConnectionError.RADEONMOBILE_ERRORS_SERVER_INVALID_PIN) {
						retryButton.setVisibility(View.GONE);
						enterHostButton.setVisibility(View.VISIBLE);
					} else {
						retryButton.setVisibility(View.VISIBLE);
						enterHostButton.setVisibility(View.GONE);
					}

					// Child 1 is the failure page; retryConnection goes back to child 0, the
					// waiting page.
					flipper.setDisplayedChild(1);
					failedView.setText(ConnectionManager.getInstance().getErrorInfoMessage());
				}
			});
		}
	}

	public void cancelConnecting() {

		// The canceled flag is only set when a caller is waiting, so the delayed proceed is
		// skipped just in that case.
		if (pendingCallback != null) {
			ConnectionManager.getInstance().setIsCanceled(true);
			pendingCallback.canceled();
		}
		// Runs whether or not a caller was waiting.
		finish();
	}

	public void closeWithManualEntry() {
		ConnectManuallyActivity.closeInstance();
		finish();
	}

	public void retryConnection() {
		ConnectionInfo lastConnectionInfo = ConnectionManager.getInstance().getTryingConnection();

		// Auto-detected connections, and those on port 2, are sent to the code-entry screen
		// instead of being retried here.
		if (lastConnectionInfo.isAutoDetected() || lastConnectionInfo.getPort() == 2) {
			startActivity(new Intent(this, ConnectViaCodeActivity.class));
			finish();
			return;
		}
		// Registers for status changes so that a NOT_CONNECTED report during this retry shows the
		// failure page again.
		ServerStatusManager.getInstance().addStatusListener(this);

		flipper.setDisplayedChild(0);

		if (!connectStarted) {
			connectStarted = true;
			// After an invalid PIN, the stored PIN is cleared before the attempt is made again.
			if(ConnectionManager.getInstance().getErrorInfo().getErrorCode() == GrpcConnectionService.ConnectionError.RADEONMOBILE_ERRORS_SERVER_INVALID_PIN)
				ConnectionManager.getInstance().getTryingConnection().setPinCode("");
			ConnectionManager.getInstance().connect(ConnectionManager.getInstance().getTryingConnection(), null);
			Handler handler = new Handler();
			// Clears connectStarted after one second so a later tap can retry.
			handler.postDelayed(() -> resetConnectStarted(), 1000);
		}
	}

@Override
public void onChangedServerStatus(ServerStatusManager.ConnectionStatus status) {
	switch (status) {
		// Only NOT_CONNECTED is handled; other statuses leave the screen as it is.
		case CONNECTION_STATUS_NOT_CONNECTED:
			handleResult(ConnectionManager.getInstance().getErrorInfo());
	}
}

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);

		DebugLog.INSTANCE.debug("InitialActivities", "Connecting.create");
		// From here on, start sees a live screen and calls canProceed directly instead of
		// launching.
		instance = this;
		launching = false;

		ConnectionManager.getInstance().AddConnectionListener(this);
		DebugLog.INSTANCE.debug("**ConnectingActivity", "onCreate");
		setContentView(R.layout.activity_connecting);
		bindViews();
		ServerStatusManager.getInstance().addStatusListener(this);

		viewModel = new ViewModelProvider(this).get(AppViewModel.class);

		titleView.setText(R.string.checking_device_status);

		// If the server is already connected the screen closes, but the rest of onCreate still
		// runs.
		if(ServerStatusManager.getInstance().isConnected()) {
			finish();
		}
		// An error left from an earlier attempt shows the failure page as soon as the screen
		// opens.
		if(ConnectionManager.getInstance().getErrorInfo() != null) {
			handleResult(ConnectionManager.getInstance().getErrorInfo());
		}

		// Gives the screen 700 ms to appear before the waiting caller goes on, unless the attempt
		// was canceled first or the screen is being recreated.
		flipper.postDelayed(new Runnable() {
			@Override
			public void run() {
				if (savedInstanceState == null && !ConnectionManager.getInstance().getIsCanceled()) {
					pendingCallback.canProceed();
				}
			}
		}, 700);
	}

	@Override
	public void onDestroy() {
		super.onDestroy();
		DebugLog.INSTANCE.debug("InitialActivities", "Connecting.distroy");
		DebugLog.INSTANCE.debug("**ConnectingActivity", "onDestroy");
		// Both listeners are dropped so neither manager calls back into a destroyed screen.
		ConnectionManager.getInstance().RemoveListener(this);
		ServerStatusManager.getInstance().removeStatusListener(this);
		instance = null;
		launching = false;
	}

	public static ConnectingActivity getInstance() {
		return instance;
	}

	void onCancelClicked(View view) {
		cancelConnecting();
	}

	void onCancelFailedClicked(View view) {
		closeWithManualEntry();
	}

	void onEnterHostClicked(View view) {
		finishScreen();
	}

	void onRetryClicked(View view) {
		retryConnection();
	}

	private void resetConnectStarted(){
		connectStarted = false;
	}

	/**
	 * Sets the title on the UI thread, naming the target when it has a display name and using the
	 * plain connecting text otherwise.
	 */
	@Override
	public void proceed(ConnectionInfo connection) {
		runOnUiThread(new Runnable() {
			@Override
			public void run() {
				if (connection.getDisplayName().isEmpty()) {
					titleView.setText(getString(R.string.connecting));
				} else {
					titleView.setText(getString(R.string.connecting_to_name, connection.getDisplayName()));
				}
			}
		});


	}

	@Override
	public void updateState(boolean canSso, boolean isOpen, boolean b) {

	}

	/**
	 * Used by Enter host; it closes only this screen, whereas the Cancel button on the failure
	 * page also closes the manual connect screen.
	 */
	public void finishScreen() {
		finish();
	}
}
