/*
 * Shows the invite code generated for a connection and invite kind taken from the intent, along
 * with a 60-step countdown bar and either a result panel or an error message. onCreate binds the
 * views, reads the extras and observes three view-model values: the code text, a disconnect flag
 * that closes the screen, and timer seconds that drive the bar. It then starts the code generator
 * and asks the view model to generate a code, passing true as the second argument only for
 * FULL_ACCESS. The progress, scroll and message containers take turns on screen: startGeneration
 * shows progress, and showResult swaps in the result or the message. onPause stops the view model.
 */
package com.telnotix.link.view.activities;

import android.content.Context;
import android.content.Intent;
import android.net.wifi.WifiManager;
import android.os.Bundle;
import android.view.View;
import android.widget.EditText;
import android.widget.ScrollView;
import android.widget.TextView;

import androidx.appcompat.widget.Toolbar;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.lifecycle.Observer;
import androidx.lifecycle.ViewModelProvider;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.telnotix.link.R;
import com.telnotix.link.RSApp;
import com.telnotix.link.view.views.performance.HorizontalProgressBar;

import model.ConnectionInfo;

import utils.InviteCodeGenerator;
import utils.ToolbarHelper;

import viewmodel.GenerateCodeViewModel;

public class GenerateCodeActivity extends BaseActivity {

    @BindView(R.id.toolbar)
    Toolbar toolbar;

    @BindView(R.id.etGeneratedCode)
    EditText etGeneratedCode;

    @BindView(R.id.tvGenerateCodeDescription1)
    TextView tvGenerateCodeDescription1;

    @BindView(R.id.tvGenerateCodeDescription2)
    TextView tvGenerateCodeDescription2;

    @BindView(R.id.tvGeneratedCodeTitle)
    TextView tvGeneratedCodeTitle;

    @BindView(R.id.pbGenerateCodeProgressBar)
    HorizontalProgressBar pbGenerateCodeProgressBar;

    @BindView(R.id.clProgressContainer) ConstraintLayout clProgressContainer;
    @BindView(R.id.svScrollContainer) ScrollView svScrollContainer;
    @BindView(R.id.clMessageContainer) ConstraintLayout clMessageContainer;
    @BindView(R.id.tvMessage) TextView tvMessage;

    GenerateCodeViewModel viewModel;
    ConnectionInfo connectionInfo;
    /**
     * Read from the "InvitationType" extra. If it is neither known kind, showInviteDescription
     * leaves the title and description texts unset.
     */
    CreateInviteActivity.InviteType inviteType;
    String connectionName;

    /**
     * Hides the result and message panels so only the progress container shows until a generator
     * callback arrives.
     */
    private void startGeneration() {
        clProgressContainer.setVisibility(View.VISIBLE);
        clMessageContainer.setVisibility(View.GONE);
        svScrollContainer.setVisibility(View.GONE);

        try {
            InviteCodeGenerator.generate(new InviteCodeGenerator.GenerateCallback() {
                @Override
                public void onSuccess(String code) {
                    // Posting to a view runs showResult on the UI thread, whatever thread the
                    // generator calls back on.
                    svScrollContainer.post(() -> { showSuccess(); } );
                }

                @Override
                public void onCancelled() {
                }

                @Override
                public void onFailure() {
                    svScrollContainer.post(() -> { showFailure(); } );
                }

                private void showSuccess() {
                    showResult(true);
                }

                private void showFailure() {
                    showResult(false);
                }
            });
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * The bar's maximum is set to 60 in onCreate, so progress counts down. For example, a timer
     * value of 15 gives progress 45, and a value of 60 gives 0.
     */
    private void updateProgress(Integer utcTimestampInSeconds) {
        pbGenerateCodeProgressBar.setProgress(60 - utcTimestampInSeconds);
    }

    private void showResult(boolean stateOk) {
        clProgressContainer.setVisibility(View.GONE);

        // A successful result alone is not enough: with Wi-Fi off, the message panel is shown even
        // after onSuccess.
        if ((stateOk) && isWifiEnabled()) {
            svScrollContainer.setVisibility(View.VISIBLE);
            clMessageContainer.setVisibility(View.GONE);
            showInviteDescription();
        } else {
            // Wi-Fi off produces the no-Wi-Fi text. Wi-Fi on after a failure produces the
            // no-internet text.
            if (!isWifiEnabled()) {
                tvMessage.setText(R.string.no_wifi_connection);
            } else {
                tvMessage.setText(R.string.no_internet);
            }
            clMessageContainer.setVisibility(View.VISIBLE);
            svScrollContainer.setVisibility(View.GONE);
        }
    }

    private void showInviteDescription() {
        if (inviteType == CreateInviteActivity.InviteType.MULTI_PLAY) {
            tvGeneratedCodeTitle.setText(R.string.multi_play_invite);
            // The format placeholder is filled with connectionName, which onCreate upper-cases.
            String description = String.format(getString(R.string.generate_code_desc1_multi_play), connectionName);
            tvGenerateCodeDescription1.setText(description);
            tvGenerateCodeDescription2.setText(R.string.generate_code_desc2_multi_play);
        } else if (inviteType == CreateInviteActivity.InviteType.FULL_ACCESS) {
            tvGeneratedCodeTitle.setText(R.string.full_access_invite);
            String description = String.format(getString(R.string.generate_code_desc1_full_access), connectionName);
            tvGenerateCodeDescription1.setText(description);
            // The full-access branch uses the shared second-description resource, while multi-play
            // has its own.
            tvGenerateCodeDescription2.setText(R.string.generate_code_desc2);
        }
    }

    public boolean isWifiEnabled() {
        WifiManager wifi_manager = (WifiManager) RSApp.c().getApplicationContext()
                .getSystemService(Context.WIFI_SERVICE);

        // A null WifiManager is treated as Wi-Fi being off.
        return wifi_manager != null ? wifi_manager.isWifiEnabled() : false;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_generate_code);
        ButterKnife.bind(this);

        setSupportActionBar(toolbar);

        viewModel = new ViewModelProvider(this).get(GenerateCodeViewModel.class);

        // Matches the 60 subtracted in updateProgress, so a full bar corresponds to a timer value
        // of 0.
        pbGenerateCodeProgressBar.setMax(60);

        Intent intent = getIntent();
        connectionInfo = (ConnectionInfo) intent.getSerializableExtra("ConnectionInfo");
        // The ConnectionInfo extra must be present, since getName is called on it immediately.
        connectionName = connectionInfo.getName().toUpperCase();
        inviteType = (CreateInviteActivity.InviteType) intent.getSerializableExtra("InvitationType");

        viewModel.getInviteCode().observe(this, new Observer<String>() {
            @Override
            public void onChanged(String invitationCode) {
                etGeneratedCode.setText(invitationCode);
            }
        });

        viewModel.getDisconnected().observe(this, new Observer<Boolean>() {
            @Override
            public void onChanged(Boolean isDisconnect) {
                // Unboxes the Boolean. When it is true, the disconnect message is shown and the
                // screen closes.
                if (isDisconnect) {
                    InviteCodeGenerator.showMessage(RSApp.c().getString(R.string.disc_from_server));
                    finish();
                }
            }
        });

        // Puts the progress panel up before the timer observer is attached and before generateCode
        // is requested.
        startGeneration();
        viewModel.getTimerSeconds().observe(this, utcTimestampInSeconds -> { updateProgress(utcTimestampInSeconds); });
        // Seeds the bar immediately from the timer's current value, using the same 60-minus
        // formula, and unboxes that value.
        pbGenerateCodeProgressBar.setProgress(60 - viewModel.getTimerSeconds().getValue());
        // Passes true only for FULL_ACCESS. MULTI_PLAY, NONE and a missing type all pass false.
        viewModel.generateCode(connectionInfo, inviteType == CreateInviteActivity.InviteType.FULL_ACCESS ? true : false);
        // Screen name is chosen the same way, so any type other than FULL_ACCESS gets the
        // multi-play name.
        super.setScreenName(inviteType == CreateInviteActivity.InviteType.FULL_ACCESS ? "GenerateFullAccessCode" : "GenerateMultiPlayCode");
    }

    @Override
    public void onPause() {
        super.onPause();
        // Stops the view model every time the activity pauses. Generation is requested only in
        // onCreate, so this class does not restart it on resume.
        viewModel.stop();
    }

    @Override
    protected void onPostCreate(Bundle savedInstanceState) {
        super.onPostCreate(savedInstanceState);

        toolbar.setTitle(getString(R.string.create_invate_link_game));
        toolbar.setNavigationIcon(R.drawable.ic_left_arrow_white);
        toolbar.setNavigationOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });

        ToolbarHelper.styleToolbar(toolbar);
    }
}
