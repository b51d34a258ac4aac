/*
 * Lets the user choose one of two invite kinds for a connection passed in the launching intent,
 * then asks a view model to create that invite. The two ActionButtonView toggles behave as a radio
 * pair: each click listener turns its own toggle on and the other off, then refreshes the
 * description and enables the create button. Toggle states are written to the saved-state bundle
 * and restored in onCreate. Before calling the view model, the create click checks the
 * connection's name against the repository's current list.
 */
package com.telnotix.link.view.activities;

import android.os.Bundle;
import android.view.View;
import android.widget.Button;
import android.widget.TextView;

import androidx.appcompat.widget.Toolbar;
import androidx.lifecycle.ViewModelProvider;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.telnotix.link.R;
import com.telnotix.link.view.views.ActionButtonView;

import java.util.List;

import model.ConnectionInfo;

import utils.Logger;
import utils.ToolbarHelper;

import repository.ConnectionRepository;

import viewmodel.CreateInviteViewModel;

public class CreateInviteActivity extends BaseActivity {

    /**
     * Invite kind chosen on this screen. GenerateCodeActivity reads it back from its
     * "InvitationType" extra, and NONE means neither toggle is on.
     */
    public enum InviteType {
        MULTI_PLAY,
        FULL_ACCESS,
        NONE
    }

    @BindView(R.id.toolbar)
    Toolbar toolbar;

    @BindView(R.id.btnCreateInvite)
    Button btnCreateInvite;

    @BindView(R.id.abMultiPlayBtn)
    ActionButtonView abMultiPlayBtn;

    @BindView(R.id.abFullAccessBtn)
    ActionButtonView abFullAccessBtn;

    @BindView(R.id.tvInviteDescription)
    TextView tvInviteDescription;

    private CreateInviteViewModel viewModel;
    private ConnectionInfo connectionInfo;

    /**
     * Only this class can assign it, and only onCreate does, so getInstance returns the most
     * recently created activity, or null before the first onCreate.
     */
    private static CreateInviteActivity instance;
    public static CreateInviteActivity getInstance() {
        return instance;
    }

    /**
     * Multi-play is tested first, so if both toggles were on, MULTI_PLAY would win. The click
     * listeners keep at most one of them on.
     */
    private InviteType getSelectedInviteType() {
        if (abMultiPlayBtn.getBtnState()) {
            return InviteType.MULTI_PLAY;
        } else if (abFullAccessBtn.getBtnState()) {
            return InviteType.FULL_ACCESS;
        }

        return InviteType.NONE;
    }

    /**
     * INVISIBLE rather than GONE keeps the text's layout space when nothing is selected, so the
     * screen does not shift.
     */
    private void updateDescription() {
        tvInviteDescription.setVisibility(View.VISIBLE);

        if (abMultiPlayBtn.getBtnState()) {
            tvInviteDescription.setText(getResources().getString(R.string.invite_multi_play_description));
        } else if (abFullAccessBtn.getBtnState()) {
            tvInviteDescription.setText(getResources().getString(R.string.invite_full_access_description));
        }  else {
            tvInviteDescription.setVisibility(View.INVISIBLE);
        }
    }

    /**
     * Called after every toggle click and after a state restore, and no code in this class
     * disables the button again.
     */
    private void enableCreateButton() {
        btnCreateInvite.setEnabled(true);
        btnCreateInvite.setBackgroundResource(R.drawable.view_rounded_red_background);
        btnCreateInvite.setTextColor(getResources().getColor(R.color.amd_white));
    }

    @OnClick(R.id.btnCreateInvite)
    public void onClickCreateInvite() {
        // Dereferences connectionInfo, so the intent extra read in onCreate must be present before
        // the first click.
        Logger.INSTANCE.d("CreateInviteActivity", "btnCreateInvite.onClick.Connection = " + connectionInfo.getName());

        // Only create the invite if the selected connection is still among the available ones
        List<ConnectionInfo> connectionList = ConnectionRepository.getInstance().getConnections();
        boolean connectionActive = false;

        for (ConnectionInfo connection : connectionList) {
            Logger.INSTANCE.d("CreateInviteActivity", "btnCreateInvite.onClick.AvailableConnection = " + connection.getName());
            // Names are compared ignoring case, so a listed "Home" matches a selected "HOME". The
            // loop stops at the first match.
            if (connection.getName().equalsIgnoreCase(connectionInfo.getName())) {
                connectionActive = true;
                break;
            }
        }

        // Needs both a matching connection and a selected toggle; if either is missing, the click
        // does nothing.
        if (connectionActive && (abMultiPlayBtn.getBtnState() || abFullAccessBtn.getBtnState())) {
            viewModel.createInvite(connectionInfo, getSelectedInviteType());
        }
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.setScreenName("GenerateCodePage");

        super.onCreate(savedInstanceState);
        instance = this;
        setContentView(R.layout.activity_create_invite);
        // Binding has to happen before the toolbar and toggles are touched below, because those
        // fields stay null until then.
        ButterKnife.bind(this);

        setSupportActionBar(toolbar);
        // Reads the keys written in onSaveInstanceState, and a missing key defaults to false. The
        // description and button are refreshed so the restored selection is visible again.
        if (savedInstanceState != null) {
            abMultiPlayBtn.setBtnState(savedInstanceState.getBoolean("bsmp", false));
            abFullAccessBtn.setBtnState(savedInstanceState.getBoolean("bsfa", false));
            updateDescription();
            enableCreateButton();
        }

        // ViewModelProvider scoped to this activity returns the same view model instance across
        // configuration changes.
        viewModel = new ViewModelProvider(this).get(CreateInviteViewModel.class);
        connectionInfo = (ConnectionInfo) getIntent().getSerializableExtra("ConnectionInfo");

        abMultiPlayBtn.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                abMultiPlayBtn.setBtnState(true);
                abFullAccessBtn.setBtnState(false);

                updateDescription();
                enableCreateButton();
            }
        });

        abFullAccessBtn.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                abMultiPlayBtn.setBtnState(false);
                abFullAccessBtn.setBtnState(true);

                updateDescription();
                enableCreateButton();
            }
        });
    }

    @Override
    protected void onPostCreate(Bundle savedInstanceState) {
        super.onPostCreate(savedInstanceState);

        // Runs after onCreate has set the toolbar as the support action bar. The back arrow just
        // finishes this activity.
        toolbar.setTitle(R.string.create_invate_link_game);
        toolbar.setNavigationIcon(R.drawable.ic_left_arrow_white);
        toolbar.setNavigationOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });

        ToolbarHelper.styleToolbar(toolbar);
    }

    @Override
    protected void onSaveInstanceState(Bundle outState) {
        super.onSaveInstanceState(outState);
        // These key names must match the ones read back in onCreate.
        outState.putBoolean("bsmp", abMultiPlayBtn.getBtnState());
        outState.putBoolean("bsfa", abFullAccessBtn.getBtnState());
    }
}
