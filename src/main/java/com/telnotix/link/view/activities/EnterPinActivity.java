/*
 * Asks for the PIN of the PC held in the static pinConnection, which must be set before this
 * screen starts because onCreate uses it without a null check. The connect menu item stores the
 * typed PIN on that connection, closes the screen and starts connecting through ConnectionManager.
 * Leaving any other way cancels ConnectingActivity's active attempt in onDestroy.
 */
package com.telnotix.link.view.activities;

import android.os.Bundle;
import android.view.Menu;
import android.view.MenuInflater;
import android.view.MenuItem;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import androidx.appcompat.widget.Toolbar;

import com.telnotix.link.R;
import com.telnotix.link.helpers.ConnectionManager;

import app.game.ConnectionInfo;

import app.util.AppInfo;
import app.util.DebugLog;
import app.util.UiUtils;

import base.BaseActivity;

public class EnterPinActivity extends BaseActivity{

  TextView  descriptionView;
  Toolbar   toolbar;
  EditText  pinInput;
  TextView  titleView;
  /**
   * Set only when connect is pressed with a non-empty PIN; onDestroy reads it to decide whether to
   * cancel.
   */
  private boolean pinSubmitted;

  /**
   * Static and shared with whichever screen starts this one; it carries the target's display name
   * in and the PIN back out.
   */
  public static ConnectionInfo pinConnection;

  private void initViews(){
    toolbar = findViewById(R.id.toolbar);
    descriptionView = findViewById(R.id.tvConnectingDescription);
    pinInput = findViewById(R.id.etPin);
    titleView = findViewById(R.id.tvConnectingTitle);
  }

  @Override
  protected void onCreate(Bundle savedInstanceState) {
    setScreenName("ConnectPin");
    DebugLog.INSTANCE.debug("InitialActivities", "EnterPin.create");
    super.onCreate(savedInstanceState);
    setContentView(R.layout.activity_enter_pin);
    initViews();

    // The PC's name fills the title and description. Null becomes an empty string.
    String name = pinConnection.getDisplayName();
    if (name == null) {
      name = "";
    }

    String formattedDescription = String.format(getString(R.string.check_pin), name);

    titleView.setText(getString(R.string.connecting_to_name, name));
    descriptionView.setText(formattedDescription);

    setSupportActionBar(toolbar);
  }

  @Override
  public boolean onCreateOptionsMenu(Menu menu) {
    super.onCreateOptionsMenu(menu);
    MenuInflater inflater = getMenuInflater();
    inflater.inflate(R.menu.connect_manually_menu, menu);
    return true;
  }

  @Override
  public void onDestroy() {
    // Back or the toolbar arrow leave pinSubmitted false, so the pending connection attempt is
    // cancelled.
    if(!pinSubmitted) {
      ConnectingActivity.cancelIfActive();
    }
    super.onDestroy();
    DebugLog.INSTANCE.debug("InitialActivities", "EnterPin.distroy");
  }

  @Override
  public boolean onOptionsItemSelected(MenuItem item) {
    switch (item.getItemId()) {
      case R.id.connect:

        String pin = pinInput.getText().toString();

        // The PIN is not trimmed, so only a truly empty field shows the toast and keeps the screen
        // open.
        if(!pin.isEmpty()) {
          pinConnection.setPinCode(pin);
          // Set before finish so onDestroy will not cancel the attempt that starts on the next
          // line.
          pinSubmitted = true;
          finish();
          ConnectionManager.getInstance().performConnect(pinConnection, false, null);
        } else AppInfo.showToast(getString(R.string.pin_required));

        break;
    }
    // Every item, including connect, still goes on to the default handling.
    return super.onOptionsItemSelected(item);
  }

  @Override
  protected void onPostCreate(Bundle savedInstanceState) {
    super.onPostCreate(savedInstanceState);
    toolbar.setTitle(R.string.enter_pin);
    toolbar.setNavigationIcon(R.drawable.ic_left_arrow_white);
    toolbar.setNavigationOnClickListener(new View.OnClickListener() {
      @Override
      public void onClick(View v) {
        finish();
      }
    });
    UiUtils.marqueeToolbarTitle(toolbar);
  }
}
