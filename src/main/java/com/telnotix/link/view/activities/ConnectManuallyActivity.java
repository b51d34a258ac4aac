/*
 * Collects a host address, plus an optional display name, port and PIN, and hands them to the
 * shared ConnectionManager as a manual connection attempt. A boolean LiveData from
 * StatusViewModel, the advanced flag, controls both whether the extra host fields are visible and
 * which fields the validity check requires. Its observer reapplies visibility and the button's
 * enabled state whenever it changes. Text watchers on every input re-run updateConnectButton, and
 * both the Connect button and the PIN keyboard's Done action lead to attemptConnect. A static
 * instance reference, set in onCreate and cleared in onDestroy, lets other code finish this screen
 * through closeInstance.
 */
package com.telnotix.link.view.activities;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.text.Editable;
import android.text.TextWatcher;
import android.view.KeyEvent;
import android.view.Menu;
import android.view.MenuInflater;
import android.view.MenuItem;
import android.view.View;
import android.view.inputmethod.EditorInfo;
import android.view.inputmethod.InputMethodManager;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.TextView;
import android.widget.Toast;

import androidx.appcompat.widget.Toolbar;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.core.content.ContextCompat;
import androidx.lifecycle.Observer;
import androidx.lifecycle.ViewModelProvider;

import base.BaseActivity;
import app.callback.ResultListener;
import app.game.ConnectOutcome;
import app.game.ConnectionInfo;
import repository.HostRepository;
import app.util.DebugLog;
import app.util.UiUtils;
import app.viewmodel.StatusViewModel;

import com.telnotix.link.R;
import com.telnotix.link.helpers.ConnectionManager;
import com.telnotix.link.helpers.NumericKeyBoardTransformationMethod;

public class ConnectManuallyActivity extends BaseActivity {
    ImageView deleteAddressIcon;

    EditText pinInput;
    ImageView deleteHostNameIcon;
    ImageView deletePortIcon;
    ImageView deletePinIcon;

    Button connectButton;
    ConstraintLayout hostContainer;
    ImageButton seeMoreLessButton;
    ConstraintLayout moreLessContainer;
    TextView toolbarTitle;
    Toolbar toolbar;
    EditText addressInput;
    EditText hostNameInput;
    EditText portInput;

    StatusViewModel viewModel;

    /**
     * The most recently created screen, kept so closeInstance can finish it from outside; it is
     * null before onCreate and after closeInstance or onDestroy.
     */
    private static ConnectManuallyActivity instance;

    /**
     * Must run after setContentView, because every lookup searches the inflated layout. Tapping
     * the more/less container flips the advanced flag through onMoreLessClicked.
     */
    private void initViews() {
        toolbar = findViewById(R.id.toolbar);
        toolbarTitle = toolbar.findViewById(R.id.toolbar_title);

        addressInput = findViewById(R.id.etIpAddress);
        portInput = findViewById(R.id.etPort);
        pinInput = findViewById(R.id.etPin);

        hostNameInput = findViewById(R.id.etHostName);
        deleteAddressIcon = findViewById(R.id.ivDeleteAddressInput);
        deleteHostNameIcon = findViewById(R.id.ivDeleteHostnameInput);
        deletePortIcon = findViewById(R.id.ivDeletePortInput);
        deletePinIcon = findViewById(R.id.ivDeletePinInput);
        connectButton = findViewById(R.id.btnConnectManually);
        hostContainer = findViewById(R.id.clHost);
        seeMoreLessButton = findViewById(R.id.ibSeeLessMore);
        moreLessContainer = findViewById(R.id.clMoreLess);
        moreLessContainer.setOnClickListener(view -> onMoreLessClicked(view));
    }

    /**
     * Builds a ConnectionInfo from the fields and starts ConnectionManager.connect. In the
     * callback, ENTER_PIN and PERFORM_CONNECT keep the screen open. ERROR either reveals the
     * advanced fields or closes the screen, and every other outcome finishes the activity.
     */
    private void attemptConnect() {
        if (!isInputValid()) {
            return;
        }

        if (addressInput.getText().length() == 0) {
            Toast.makeText(this, getResources().getString(R.string.must_enter_ip_address), Toast.LENGTH_LONG).show();
        } else {
            ConnectionInfo currentConnectionInfo = new ConnectionInfo();
            currentConnectionInfo.setHostname(addressInput.getText().toString());
            if (!viewModel.getAdvancedShown().getValue()) {
                // Default port while the advanced fields are hidden
                currentConnectionInfo.setConnectionKey("58888");
            } else {
                // With the advanced fields shown, the typed port text is passed unchanged as the
                // connection key.
                currentConnectionInfo.setConnectionKey(portInput.getText().toString());
            }
            currentConnectionInfo.setPinCode(pinInput.getText().toString());
            currentConnectionInfo.setDisplayName(hostNameInput.getText().toString());
            currentConnectionInfo.setManualConnection(true);
            // Verified is the inverse of the advanced flag: a basic attempt is marked verified and
            // an advanced one is not.
            currentConnectionInfo.setVerified(!viewModel.getAdvancedShown().getValue());
            // The attempt is stored before connect so the callback can read it back through
            // getTryingConnection; the context is pointed at this screen for the same call.
            ConnectionManager.getInstance().setTryingConnection(currentConnectionInfo);
            ConnectionManager.getInstance().setContext(this);
            ConnectionManager.getInstance().connect(currentConnectionInfo, new ResultListener() {
                @Override
                public void onResult(ConnectOutcome result) {
                    if (result == ConnectOutcome.ENTER_PIN || result == ConnectOutcome.PERFORM_CONNECT) {
                        //Nothing to do
                    } else if (result == ConnectOutcome.ERROR) {
                        if (ConnectionManager.getInstance().getTryingConnection().isManualConnection() && !ConnectionManager.getInstance().getTryingConnection().getHostname().isEmpty() && ConnectionManager.getInstance().getTryingConnection().getDisplayName().isEmpty() && !ConnectionManager.getInstance().getTryingConnection().isRemote()) {
                            viewModel.getAdvancedShown().postValue(true);
                        } else {
                            finish();
                        }
                    } else {
                        finish();
                    }
                }
            });
            // The keyboard is hidden as soon as the attempt starts, without waiting for the
            // result.
            hideKeyboard();
        }
    }

    /**
     * GONE removes the host section from layout rather than only hiding it. The chevron points
     * down while the section is shown and right while it is hidden.
     */
    private void setHostSectionVisible(boolean visible) {
        if (visible) {
            hostContainer.setVisibility(View.VISIBLE);
            seeMoreLessButton.setImageDrawable(getResources().getDrawable(R.drawable.icon_16_down_chevron));
        } else {
            hostContainer.setVisibility(View.GONE);
            seeMoreLessButton.setImageDrawable(getResources().getDrawable(R.drawable.icon_16_right_chevron));
        }
    }

    /**
     * Does nothing when no screen is registered. It clears the reference, so a second call is a
     * no-op.
     */
    public static void closeInstance() {
        if (instance != null) {
            instance.finish();
            instance = null;
        }
    }

    /**
     * Uses the address field's window token; the null check covers calls made before initViews has
     * run.
     */
    private void hideKeyboard() {
        if (addressInput != null) {
            InputMethodManager imm = (InputMethodManager) getSystemService(Activity.INPUT_METHOD_SERVICE);
            imm.hideSoftInputFromWindow(addressInput.getWindowToken(), 0);
        }
    }

    private boolean isInputValid() {
        return viewModel.getAdvancedShown().getValue() ? !addressInput.getText().toString().isEmpty() && !hostNameInput.getText().toString().isEmpty() && !portInput.getText().toString().isEmpty() && !pinInput.getText().toString().isEmpty()
                : !addressInput.getText().toString().isEmpty();
    }

    /**
     * The clear icon is shown only while the trimmed text is non-empty; INVISIBLE keeps its layout
     * space. Tapping it empties the field, which fires this watcher again and hides the icon, and
     * also fires any other watchers on the same field.
     */
    private void bindClearButton(EditText input, ImageView clearIcon) {
        input.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
                if (input.getText().toString().trim().isEmpty()) {
                    clearIcon.setVisibility(View.INVISIBLE);
                } else {
                    clearIcon.setVisibility(View.VISIBLE);
                }
            }

            @Override
            public void afterTextChanged(Editable s) {

            }
        });
        clearIcon.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                input.getText().clear();
            }
        });
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        setScreenName("ConnectManual");
        super.onCreate(savedInstanceState);
        DebugLog.INSTANCE.debug("InitialActivities","ConnecManually.create");
        instance = this;
        setContentView(R.layout.activity_connect_manually);
        initViews();
        // Get a new or existing ViewModel from the ViewModelProvider.
        viewModel = new ViewModelProvider(this).get(StatusViewModel.class);
        // LiveData delivers the current value once the activity becomes active and again on every
        // change, so section visibility and button state always follow the flag.
        viewModel.getAdvancedShown().observe(this, new Observer<Boolean>() {
            @Override
            public void onChanged(Boolean enabled) {
                setHostSectionVisible(enabled);
                updateConnectButton();
            }
        });
        setSupportActionBar(toolbar);
        getSupportActionBar().setDisplayShowTitleEnabled(false);

        bindClearButton(addressInput, deleteAddressIcon);
        bindClearButton(hostNameInput, deleteHostNameIcon);
        bindClearButton(portInput, deletePortIcon);
        bindClearButton(pinInput, deletePinIcon);

        portInput.setTransformationMethod(new NumericKeyBoardTransformationMethod());
        pinInput.setTransformationMethod(new NumericKeyBoardTransformationMethod());
        // Done on the PIN keyboard starts a connection. Returning true consumes every editor
        // action, not only Done.
        pinInput.setOnEditorActionListener(new TextView.OnEditorActionListener() {
            @Override
            public boolean onEditorAction(TextView textView, int actionId, KeyEvent keyEvent) {
                if (actionId == EditorInfo.IME_ACTION_DONE) {
                    attemptConnect();
                }
                return true;
            }
        });

        // When the address field loses focus and holds more than five characters, the connection
        // history is searched for a case-insensitive hostname match. Each match overwrites name
        // and port, so the last matching entry wins. Example: typing "HOST-A" fills in the display
        // name and key of a history entry saved as "host-a".
        addressInput.setOnFocusChangeListener(new View.OnFocusChangeListener() {
            @Override
            public void onFocusChange(View view, boolean hasFocus) {
                if (!hasFocus) {
                    if (addressInput.getText().length() > 5) {
                        for (ConnectionInfo info : HostRepository.getInstance().getConnectionHistory()) {
                            if (info.getHostname().equalsIgnoreCase(addressInput.getText().toString())) {
                                hostNameInput.setText(info.getDisplayName());
                                portInput.setText(info.getConnectionKey());
                            }
                        }
                    }
                }
            }
        });

        final ConnectManuallyActivity self = this;
        // Button colouring follows only whether the address is empty, while the enabled state
        // comes from updateConnectButton. With advanced shown, the button can therefore look
        // active while still disabled.
        addressInput.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
                if (addressInput.getText().length() != 0) {
                    connectButton.setBackground(ContextCompat.getDrawable(self, R.drawable.selector_button_rounded_red_background));
                    connectButton.setTextColor(getResources().getColor(R.color.amd_white));

                } else {
                    connectButton.setBackground(ContextCompat.getDrawable(self, R.drawable.view_rounded_background_40));
                    connectButton.setTextColor(getResources().getColor(R.color.amd_C0));
                }
                updateConnectButton();
            }

            @Override
            public void afterTextChanged(Editable s) {

            }
        });

        // The name, port and PIN watchers only re-evaluate the enabled state; they do not change
        // the button colours.
        hostNameInput.addTextChangedListener(new TextWatcher() {
            @Override
            public void afterTextChanged(Editable s) {

            }

            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
                updateConnectButton();
            }
        });

        portInput.addTextChangedListener(new TextWatcher() {
            @Override
            public void afterTextChanged(Editable s) {

            }

            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
                updateConnectButton();
            }
        });

        pinInput.addTextChangedListener(new TextWatcher() {
            @Override
            public void afterTextChanged(Editable s) {

            }

            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
                updateConnectButton();
            }
        });

        connectButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                attemptConnect();
            }
        });

        // Applies the current flag and enabled state right away, before any text edit or flag
        // change.
        restoreMoreLessState();
        updateConnectButton();
    }

    @Override
    public boolean onCreateOptionsMenu(Menu menu) {
        super.onCreateOptionsMenu(menu);
        MenuInflater inflater = getMenuInflater();
        inflater.inflate(R.menu.help_menu, menu);
        return true;
    }

    @Override
    public void onDestroy() {
        // Clears the static reference first, so closeInstance no longer targets this screen.
        ConnectManuallyActivity.instance = null;
        super.onDestroy();
        DebugLog.INSTANCE.debug("ConnectManuallyActivity", "onDestroy");
        DebugLog.INSTANCE.debug("InitialActivities","ConnecManually.onDestroy");
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        // The help item opens HelpFindPinActivity; the result is still delegated to the
        // superclass.
        if (item.getItemId() == R.id.help) {
            Intent openHelp = new Intent(this, HelpFindPinActivity.class);
            startActivity(openHelp);
        }
        return super.onOptionsItemSelected(item);
    }

    @Override
    protected void onPostCreate(Bundle savedInstanceState) {
        super.onPostCreate(savedInstanceState);
        toolbarTitle.setText(R.string.connect_manually);
        toolbar.setNavigationIcon(R.drawable.ic_left_arrow_white);
        toolbar.setNavigationOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });
        UiUtils.marqueeToolbarTitle(toolbar);
    }

    private void updateConnectButton() {
        connectButton.setEnabled(isInputValid());
    }

    private void restoreMoreLessState() {
        setHostSectionVisible(viewModel.getAdvancedShown().getValue());
    }

    void onMoreLessClicked(View v) {
        toggleMoreLess();
    }

    /**
     * Uses setValue rather than postValue, so it must be called on the main thread. The observer
     * then updates section visibility and the button.
     */
    public void toggleMoreLess() {
        viewModel.getAdvancedShown().setValue(!viewModel.getAdvancedShown().getValue());
    }
}
