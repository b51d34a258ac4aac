/*
 * Runs the lobby screen shown while a device is connected to a host lobby, mirroring two view
 * models into its views. LobbyViewModel supplies the player count, lobby name, error flag, chat
 * items, session status and spectator flag. StreamingViewModel2 supplies the controller settings
 * shown in the two bottom sheets. The activity registers with ServerStatusManager in onCreate and
 * with RemoteStreamService in onResume, and removes both in onDestroy. When the lobby reports no
 * errors and the remote gaming server is running, streaming starts on its own. The screen finishes
 * when the lobby is destroyed, the connection drops or the user confirms a disconnect.
 */
package com.telnotix.link.view.activities;

import android.content.Intent;
import android.os.Bundle;
import android.util.DisplayMetrics;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.TextView;

import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.fragment.app.FragmentManager;
import androidx.lifecycle.Observer;
import androidx.lifecycle.ViewModelProvider;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import adapter.ControllerListAdapter;
import base.BaseActivity;
import app.controller.ControllerConfig;
import app.controller.InputSource;
import decoration.SpacingItemDecoration;
import app.game.SelectedItem;
import app.model.CreateRemoteStreamingSessionRequest;
import app.model.HostSession;
import app.model.MessageType;
import app.model.StreamingCapabilities;
import app.util.AppInfo;
import app.util.DebugLog;
import app.util.UiUtils;
import app.viewmodel.LobbyViewModel;
import app.viewmodel.StreamingViewModel2;

import com.telnotix.link.R;
import com.telnotix.link.RSApp;
import com.telnotix.link.game.GameStreamSettings;
import com.telnotix.link.helpers.QuestionDialog;
import com.telnotix.link.server.GrpcConnectionService;
import com.telnotix.link.server.RemoteStreamService;
import com.telnotix.link.server.ServerStatusManager;
import com.telnotix.link.view.views.game.GameStreamingControllerOptions;
import com.telnotix.link.view.views.multiConnection.LobbyOptions;
import com.telnotix.link.view.views.multiConnection.LobbyTopMenu;
import com.google.android.material.bottomsheet.BottomSheetBehavior;

import java.util.List;

public class LobbyActivity extends BaseActivity implements
        ServerStatusManager.ServerStatusListener,
        RemoteStreamService.LifecycleListener {

    /**
     * Log tag passed to every DebugLog call in this class.
     */
    private static String tag = "LobbyActivity";

    LobbyTopMenu lobbyTopMenu;
    GameStreamingControllerOptions controllerOptions;
    LobbyOptions lobbyOptions;
    TextView usersNoText;
    RecyclerView errorList;

    /**
     * lobbyInfo and errorInfo are alternatives: updateInfoPanel makes one VISIBLE and the other
     * GONE.
     */
    ConstraintLayout lobbyContainer, lobbyInfo, errorInfo;
    TextView lobbyInfoTitle, errorInfoTitle, errorDescription, errorSolution;

    /**
     * Two chat slots, the older message above the newer one. The SelectedItem fields hold whatever
     * updateMessages last placed in each slot.
     */
    ConstraintLayout beforeLastMessageContainer;
    FrameLayout beforeLastMessageFrame;
    TextView beforeLastUserName, beforeLastMsgContent;
    ConstraintLayout lastMessageContainer;
    TextView lastUserName, lastMsgContent;
    SelectedItem lastMessage, beforeLastMessage;

    // Controllers bottom sheet
    BottomSheetBehavior controllerSheet;

    // Lobby Options settings bottom sheet
    private BottomSheetBehavior lobbyOptionsSheet;

    /**
     * Rebuilt by setUsersCount each time the panel refreshes.
     */
    String noUsersText;

    private StreamingViewModel2 optionsViewModel;
    private LobbyViewModel lobbyViewModel;

    /**
     * Cached result of isRemoteGamingActive, written only by autoStartStreaming.
     */
    private boolean remoteStreamingActive = false;
    /**
     * Set in onCreate and cleared in onDestroy, so getInstance returns null whenever no lobby
     * screen exists.
     */
    private static LobbyActivity instance;

    /**
     * Hides the controller sheet first so that only one sheet is open at a time. Opening the
     * options sheet also calls refreshState, so it shows current values rather than those from its
     * last display.
     */
    private void toggleLobbyOptionsSheet() {
        controllerSheet.setState(BottomSheetBehavior.STATE_HIDDEN);

        if (lobbyOptionsSheet.getState() == BottomSheetBehavior.STATE_HIDDEN) {
            lobbyOptionsSheet.setState(BottomSheetBehavior.STATE_COLLAPSED);
            lobbyOptions.refreshState();
        } else {
            lobbyOptionsSheet.setState(BottomSheetBehavior.STATE_HIDDEN);
        }
    }

    /**
     * The spectator icon takes the opposite of the current spectator flag. Nothing changes before
     * the view model exists.
     */
    private void updateSpectatorState(boolean adminStreaming) {
        if (lobbyViewModel != null) {
            lobbyTopMenu.setSpectatorVisible(adminStreaming);
            lobbyTopMenu.setSpectatorIcon(!lobbyViewModel.getSpectatorLive().getValue());
        }
    }

    /**
     * The toast appears only while the view model reports a spectator switch in progress, so
     * re-reading the flag on resume does not show it again.
     */
    private void displaySpectatorModeToast() {
        if (lobbyViewModel != null && lobbyViewModel.isSwitchingSpectator()) {
            DebugLog.INSTANCE.debug(tag, "displaySpectatorModeChangeToast.Toast.Spectator");

            if (lobbyViewModel.getSpectatorLive().getValue()) {
                AppInfo.showCenterToast(RSApp.getInstance().getString(R.string.now_spectator_mode),
                        R.layout.custom_center_toast_grey_transparent);
            } else {
                AppInfo.showCenterToast(RSApp.getInstance().getString(R.string.now_player_mode),
                        R.layout.custom_center_toast_grey_transparent);
            }
        }
    }

    /**
     * Keeps the text of getExtra before its first underscore. For example, "abc_42" gives "abc";
     * text without an underscore comes back whole. isSelfUser compares this result with the device
     * ID.
     */
    private String getShortUserName(SelectedItem message) {
        String shortName = message.getExtra();
        if (message.getExtra().contains("_")) {
            shortName = message.getExtra().substring(0, message.getExtra().indexOf("_"));
        }
        return shortName;
    }

    /**
     * Only STATUS_LOBBY_DESTROYED closes the screen; every other status is ignored here.
     */
    private void handleLobbyStatus(HostSession.SessionStatus lobbyStatus) {
        if (lobbyStatus == HostSession.SessionStatus.STATUS_LOBBY_DESTROYED) {
            finish();
        }
    }

    /**
     * Spectator changes touch the UI only for remote connections. The refresh is posted to the UI
     * thread with runOnUiThread.
     */
    private void refreshOnUiThread() {
        if (GrpcConnectionService.getInstance().isRemoteConnection()){
            runOnUiThread(() -> refreshSpectatorUi());
        }
    }

    /**
     * Hides the menu when it is visible and shows it otherwise. Both sheets close in either case,
     * so a tap on the background also dismisses them.
     */
    private void toggleTopMenu() {
        if (lobbyTopMenu.getVisibility() != View.VISIBLE) {
            setTopMenuVisible(true);
        } else if (lobbyTopMenu.getVisibility() == View.VISIBLE) {
            setTopMenuVisible(false);
        }
        closeSheets();
    }

    private void closeSheets() {
        lobbyOptionsSheet.setState(BottomSheetBehavior.STATE_HIDDEN);
        controllerSheet.setState(BottomSheetBehavior.STATE_HIDDEN);
    }

    /**
     * Needs optionsViewModel and the bound sheet views, so it must run after both are set in
     * onCreate.
     */
    private void initSheets() {
        initControllerBindings();
        initLobbyOptions();
    }

    /**
     * For each LiveData, the method adds an observer and also pushes the current value at once, so
     * the sheet is filled before the first change arrives. onCreate later adds a second observer
     * to several of these LiveData objects, and both observers then fire.
     */
    private void initControllerBindings() {
        controllerSheet = BottomSheetBehavior.from(controllerOptions);
        controllerSheet.setState(BottomSheetBehavior.STATE_HIDDEN);
        controllerOptions.setViewModel(optionsViewModel);
        optionsViewModel.getGameControllers().observe(this, this::onOnScreenAdapterChanged);
        controllerOptions.setOnScreenAdapter(optionsViewModel.getGameControllers().getValue());
        optionsViewModel.getMappingControllers().observe(this, this::onPhysicalAdapterChanged);
        controllerOptions.setPhysicalAdapter(optionsViewModel.getMappingControllers().getValue());
        optionsViewModel.getControllerType().observe(this, this::onControllerTypeChanged);
        controllerOptions.setControllerType(optionsViewModel.getControllerType().getValue());
        optionsViewModel.getJoystickSensitivity().observe(this, this::onOpacityUpdated);
        controllerOptions.setOpacity(optionsViewModel.getJoystickSensitivity().getValue());
        optionsViewModel.getMouseSensitivity().observe(this, this::onMouseSensitivityChanged);
        controllerOptions.setMouseSensitivity(optionsViewModel.getMouseSensitivity().getValue());
        optionsViewModel.getSelectedController().observe(this, this::onCurrentControllerChanged);
        controllerOptions.setCurrentController(optionsViewModel.getSelectedController().getValue());
    }

    /**
     * The options sheet starts hidden; toggleLobbyOptionsSheet is the only place it is collapsed
     * open.
     */
    private void initLobbyOptions() {
        lobbyOptionsSheet = BottomSheetBehavior.from(lobbyOptions);
        lobbyOptions.setViewModel(optionsViewModel);
        lobbyOptionsSheet.setState(BottomSheetBehavior.STATE_HIDDEN);
    }

    /**
     * Returns true only when the streaming server is running and the session type is
     * REMOTE_GAMING; a running server of any other type gives false.
     */
    private boolean isRemoteGamingActive() {
        StreamingCapabilities state = RemoteStreamService.getInstance().getStreamingState();

        return state.isStreamingServerRunning() &&
                state.getStreamingType() == CreateRemoteStreamingSessionRequest.StreamingType.REMOTE_GAMING;
    }

    /**
     * Passes true, so this path always shows the spectator button.
     */
    private void refreshSpectatorUi() {
        updateSpectatorState(true);
        displaySpectatorModeToast();
    }

    /**
     * Besides updating the sheet, the new value is saved into the stored config of the current
     * controller through applyOpacityToControllers.
     */
    private void onOpacityChanged(Integer opacity) {
        controllerOptions.setOpacity(opacity);
        applyOpacityToControllers(opacity);
    }

    /**
     * Fills one chat slot. Chat items show the sender name in the sender's chat colour and indent
     * the text past that name. Info items hide the name and use light blue. Any other message type
     * leaves the slot unchanged. Messages whose sender matches this device get a 48dp left margin;
     * all others get a 48dp right margin, which offsets the two sides visually.
     */
    private void updateMessageView(
            SelectedItem message, TextView name, TextView content, ViewGroup messageContainer) {

        MessageType type = message.getItem().getMsgType();

        if (type == MessageType.MESSAGE_TYPE_CHAT) {
            name.setVisibility(View.VISIBLE);
            name.setText(message.getDetail() + ":");

            name.setTextColor(RemoteStreamService.getInstance().getChatColor(message.getExtra()));
            name.setSelected(true);

            DisplayMetrics metrics = name.getContext().getResources().getDisplayMetrics();
            // Measuring against the screen size gives the width the name text needs, which sets
            // the indent for the message body.
            name.measure(metrics.widthPixels, metrics.heightPixels);
            int userNameWidth = name.getMeasuredWidth();
            // the message text is indented past the user name
            int userLeftEnd = userNameWidth + 20;

            content.setTextColor(getResources().getColor(R.color.amd_white));
            // The leading space keeps the body from touching the colon when the indent matches the
            // name width exactly.
            String indentedContent = " " + message.getLabel();
            content.setText(UiUtils.createIndentedText(indentedContent, userLeftEnd, 0));
            // The container type tells the two slots apart: updateMessages passes the FrameLayout
            // beforeLastMessageFrame for the older slot and the ConstraintLayout
            // lastMessageContainer for the newer one. Margins are always applied to
            // beforeLastMessageContainer or lastMessageContainer, not to the view passed in.
            if (messageContainer instanceof  FrameLayout) {
                ConstraintLayout.LayoutParams beforeLastMsgContainerParams =
                        (ConstraintLayout.LayoutParams) beforeLastMessageContainer.getLayoutParams();
                if (isSelfUser(getShortUserName(message))) {
                    // The older slot also gets an 8dp bottom margin to separate it from the newest
                    // message below.
                    beforeLastMsgContainerParams.setMargins(
                            (int) UiUtils.dpToPx(48.0F), 0, 0, (int) UiUtils.dpToPx(8.0F));
                } else {
                    beforeLastMsgContainerParams.setMargins(
                            0, 0,  (int) UiUtils.dpToPx(48.0F), (int) UiUtils.dpToPx(8.0F));
                }
                beforeLastMessageContainer.setLayoutParams(beforeLastMsgContainerParams);
            } else {
                ConstraintLayout.LayoutParams lastMsgContainerParams =
                        (ConstraintLayout.LayoutParams) lastMessageContainer.getLayoutParams();
                if (isSelfUser(getShortUserName(message))) {
                    lastMsgContainerParams.setMargins(
                            (int) UiUtils.dpToPx(48.0F), 0, 0, 0);
                } else {
                    lastMsgContainerParams.setMargins(
                            0, 0,  (int) UiUtils.dpToPx(48.0F), 0);
                }
                lastMessageContainer.setLayoutParams(lastMsgContainerParams);
            }
        } else if (type == MessageType.MESSAGE_TYPE_INFO) {
            name.setVisibility(View.GONE);
            content.setTextColor(getResources().getColor(R.color.light_blue));
            content.setText(message.getLabel());
            // Info items drop the side margins but keep the same 8dp gap under the older slot.
            if (messageContainer instanceof FrameLayout) {
                ConstraintLayout.LayoutParams beforeLastMsgContainerParams =
                        (ConstraintLayout.LayoutParams) beforeLastMessageContainer.getLayoutParams();
                beforeLastMsgContainerParams.setMargins(0, 0, 0, (int) UiUtils.dpToPx(8.0F));
                beforeLastMessageContainer.setLayoutParams(beforeLastMsgContainerParams);
            } else {
                ConstraintLayout.LayoutParams lastMsgContainerParams =
                        (ConstraintLayout.LayoutParams) lastMessageContainer.getLayoutParams();
                lastMsgContainerParams.setMargins(0, 0, 0, 0);
                lastMessageContainer.setLayoutParams(lastMsgContainerParams);
            }
        }
    }

    /**
     * Shows the last two items of the list, the newest in the lower slot. For example, with 5
     * items, index 3 goes to the older slot and index 4 to the newer one. With one item the older
     * slot is hidden; with none both slots are hidden.
     */
    private void updateMessages() {
        List<SelectedItem> items = lobbyViewModel.getAvailableLobbies();
        if (items.size() >= 2) {
            lastMessageContainer.setVisibility(View.VISIBLE);
            beforeLastMessageContainer.setVisibility(View.VISIBLE);

            lastMessage = items.get(items.size() - 1);
            beforeLastMessage = items.get(items.size() - 2);

            updateMessageView(beforeLastMessage, beforeLastUserName, beforeLastMsgContent, beforeLastMessageFrame);
            updateMessageView(lastMessage, lastUserName, lastMsgContent, lastMessageContainer);
        } else if (items.size() == 1) {
            lastMessageContainer.setVisibility(View.VISIBLE);
            beforeLastMessageContainer.setVisibility(View.GONE);

            lastMessage = items.get(items.size() - 1);

            updateMessageView(lastMessage, lastUserName, lastMsgContent, lastMessageContainer);
        } else {
            lastMessageContainer.setVisibility(View.GONE);
            beforeLastMessageContainer.setVisibility(View.GONE);
        }
    }

    /**
     * The count is formatted into the noUsersInLobby string resource.
     */
    private void setUsersCount(int usersCount) {
        noUsersText = getResources().getString(R.string.noUsersInLobby, usersCount);
        usersNoText.setText(noUsersText);
    }

    /**
     * Refreshes the panel and tries an automatic start only when there are no errors. On the
     * isNotPrimary side, the start button is also shown only when there are no errors.
     */
    private void onStreamingStateChanged(Boolean hasErrors) {
        updateInfoPanel();

        if (!hasErrors) {
            autoStartStreaming();
        }

        if (GrpcConnectionService.getInstance().isNotPrimary()) {
            lobbyTopMenu.showStartStreaming(!hasErrors);
        }
    }

    private void setTopMenuVisible(boolean visible) {
        if (visible) {
            lobbyTopMenu.setVisibility(View.VISIBLE);
        } else {
            lobbyTopMenu.setVisibility(View.GONE);
        }
    }

    /**
     * If the stream settings allow it, StreamingActivity starts. Otherwise only a stream-info
     * update is requested, with false.
     */
    private void startStreaming() {

        DebugLog.INSTANCE.debug(tag, "startStreaming");

        GameStreamSettings streamSettings = GameStreamSettings.getInstance(this);
        if (streamSettings.canStream()) {
            StreamingActivity.start(null, false);
        } else {
            DebugLog.INSTANCE.debug(tag, "startStreaming.updateStreamInfo");
            RemoteStreamService.getInstance().updateStreamInfo(false);
        }
    }

    /**
     * Must run after setContentView, because every lookup reads the activity_lobby layout.
     */
    private void bindViews() {
        lobbyTopMenu = findViewById(R.id.lobbyTopMenu);
        controllerOptions = findViewById(R.id.gscoControllerOptions);
        lobbyOptions = findViewById(R.id.loLobbyOptions);
        usersNoText = findViewById(R.id.tvLobbyInfoUsersNo);
        errorList = findViewById(R.id.rvLobbyErrorList);
        lobbyContainer = findViewById(R.id.clLobbyContainer);
        lobbyInfo = findViewById(R.id.clLobbyInfo);
        errorInfo = findViewById(R.id.clLobbyErrorInfo);
        lobbyInfoTitle = findViewById(R.id.tvLobbyInfoTitle);
        errorInfoTitle = findViewById(R.id.tvErrorInfoTitle);
        errorDescription = findViewById(R.id.tvErrorDescription);
        errorSolution = findViewById(R.id.tvErrorSolution);
        beforeLastMessageContainer = findViewById(R.id.clBeforeLastMessageContainer);
        beforeLastMessageFrame = findViewById(R.id.flBeforeLastMessageContainer);
        beforeLastUserName = findViewById(R.id.tvBeforeLastUserName);
        beforeLastMsgContent = findViewById(R.id.tvBeforeLastMsgContent);
        lastMessageContainer = findViewById(R.id.clLastMessageContainer);
        lastUserName = findViewById(R.id.tvLastUserName);
        lastMsgContent = findViewById(R.id.tvLastMsgContent);
    }

    /**
     * Physical controllers and the case with no selected controller are skipped. The value is set
     * on the selected config, then copied to the stored entry with the same ID, compared
     * case-insensitively. The whole list is then saved. If no stored ID matches, the list is saved
     * unchanged.
     */
    private void applyOpacityToControllers(int sensitivity) {

        ControllerConfig controller = getCurrentController();
        if (controller == null || controller.getPhysical()) {
            return;
        }
        controller.setSensitivity(sensitivity);
        List<ControllerConfig> list = ControllerConfig.loadAll();
        for (ControllerConfig item : list) {
            if (item.getId().equalsIgnoreCase(controller.getId())) {
                item.setSensitivity(controller.getSensitivity());
                break;
            }
        }
        ControllerConfig.persist(list);
    }

    /**
     * Runs from onStart2, onResume and every error-flag change. The StreamingActivity.getInstance
     * check keeps these repeated calls from launching a second streaming screen. A null state
     * leaves remoteStreamingActive unchanged.
     */
    private void autoStartStreaming() {
        StreamingCapabilities state = RemoteStreamService.getInstance().getStreamingState();
        if (state != null) {
            remoteStreamingActive = isRemoteGamingActive();
            if (remoteStreamingActive && StreamingActivity.getInstance() == null) {
                startStreaming();
            }
        }
    }

    /**
     * Closes the options sheet first so only the controller sheet can be open, then toggles it
     * between hidden and collapsed.
     */
    private void toggleControllerSheet() {
        lobbyOptionsSheet.setState(BottomSheetBehavior.STATE_HIDDEN);

        if (controllerSheet.getState() == BottomSheetBehavior.STATE_HIDDEN) {
            controllerSheet.setState(BottomSheetBehavior.STATE_COLLAPSED);
        } else {
            controllerSheet.setState(BottomSheetBehavior.STATE_HIDDEN);
        }
    }

    /**
     * The error flag chooses between the panels. With errors, isNotPrimary picks the text set:
     * lobbyViewModel.hasErrors() selects the "can't stream" variant, and the other side puts the
     * lobby name into its title. Without errors, the title is hidden while remote gaming is
     * active, and the player count is refreshed.
     */
    private void updateInfoPanel() {
        if (lobbyViewModel != null && lobbyViewModel.getHasLobbyErrorsLive() != null) {
            boolean hasErrors = lobbyViewModel.getHasLobbyErrorsLive().getValue();

            DebugLog.INSTANCE.debug(tag, String.format("displayInfo.hasErrors=%b", hasErrors));

            if (hasErrors) {
                errorInfo.setVisibility(View.VISIBLE);
                lobbyInfo.setVisibility(View.GONE);

                if (GrpcConnectionService.getInstance().isNotPrimary()) {
                    if (lobbyViewModel.hasErrors()) {
                        errorInfoTitle.setText(getString(R.string.lobby_error_title_primary_cant_stream));
                        errorDescription.setText(getString(R.string.lobby_error_description_primary_cant_stream));
                        errorSolution.setText(getString(R.string.lobby_error_solution_primary_cant_stream));
                    } else {
                        errorInfoTitle.setText(getString(R.string.lobby_error_title_primary));
                        errorDescription.setText(getString(R.string.lobby_error_description_primary));
                        errorSolution.setText(getString(R.string.lobby_error_solution_primary));
                    }
                } else {
                    errorInfoTitle.setText(String.format(getString(R.string.lobby_error_title_secondary), lobbyViewModel.getNameLive().getValue()));
                    errorDescription.setText(getString(R.string.lobby_error_description_secondary));
                    errorSolution.setText(getString(R.string.lobby_error_solution_secondary));
                }
            } else {
                lobbyInfo.setVisibility(View.VISIBLE);
                errorInfo.setVisibility(View.GONE);

                if (!isRemoteGamingActive()) {
                    if (GrpcConnectionService.getInstance().isNotPrimary()){
                        lobbyInfoTitle.setText( getString(R.string.lobby_title_primary));
                    }else{
                        lobbyInfoTitle.setText(String.format(getString(R.string.lobby_title_secondary), lobbyViewModel.getNameLive().getValue()));
                    }
                    lobbyInfoTitle.setVisibility(View.VISIBLE);
                } else {
                    lobbyInfoTitle.setVisibility(View.GONE);
                }

                setUsersCount(lobbyViewModel.getPlayerCountLive().getValue());
            }
        }
    }

    /**
     * RemoteStreamService.LifecycleListener callback. It builds a status message from
     * isRemoteGamingActive and then tries an automatic start.
     */
    @Override
    public void onStart2() {
        Boolean serverRunning = isRemoteGamingActive();
        String message = "onChangedRemoteStreamingState.IsStreamingServerRunning = ";
        message += String.valueOf(serverRunning);
        autoStartStreaming();
    }

    @Override
    public void onStop2() {

    }

    /**
     * The order of steps matters. setContentView comes before bindViews, both view models exist
     * before initSheets, and the lobby status is checked once before the initial panel refresh.
     */
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.setPageName("LobbyPage");
        super.onCreate(savedInstanceState);

        DebugLog.INSTANCE.debug(tag, "OnCreate");

        instance = this;

        setContentView(R.layout.activity_lobby);

        bindViews();

        // ViewModelProvider scoped to this activity keeps both view models across configuration
        // changes.
        lobbyViewModel = new ViewModelProvider(this).get(LobbyViewModel.class);
        ServerStatusManager.getInstance().addStatusListener(this);

        optionsViewModel = new ViewModelProvider(this).get(StreamingViewModel2.class);

        optionsViewModel.getHostDisabled().observe(this, this::onDisplayOffChanged);
        lobbyViewModel.getPlayerCountLive().observe(this, this::onInfoChanged);
        lobbyViewModel.getNameLive().observe(this, this::onTitleChanged);
        lobbyViewModel.getHasLobbyErrorsLive().observe(this, this::onErrorsChanged);
        lobbyViewModel.getLobbyReadyLive().observe(this, this::onMessagesChanged);
        // Every status change passes through handleLobbyStatus, so a destroyed lobby closes the
        // screen even while it is shown.
        lobbyViewModel.getStatusLive().observe(this, new Observer<HostSession.SessionStatus>() {
            @Override
            public void onChanged(HostSession.SessionStatus lobbyStatus) {
                handleLobbyStatus(lobbyStatus);
            }
        });
        lobbyViewModel.getSpectatorLive().observe(this, this::onSpectatorChanged);

        lobbyOptions.setDisplayOff(optionsViewModel.getHostDisabled().getValue());

        // A tap anywhere on the lobby background shows or hides the top menu.
        lobbyContainer.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                toggleTopMenu();
            }
        });

        // The error list runs vertically and gets its adapter from the view model.
        LinearLayoutManager layoutManager = new LinearLayoutManager(this, RecyclerView.VERTICAL, false);
        // add spacing between items
        errorList.addItemDecoration(new SpacingItemDecoration(8));
        errorList.setLayoutManager(layoutManager);
        errorList.setAdapter(lobbyViewModel.getErrorAdapter());

        initSheets();

        lobbyTopMenu.setListener(new LobbyTopMenu.LobbyTopMenuListener() {
            @Override
            public void onBack() {
                // Remote connections ask for confirmation through the disconnect dialog; local
                // ones go straight back.
                if (GrpcConnectionService.getInstance().isRemoteConnection()){
                    showDisconnectDialog();
                } else {
                    onBackPressed();
                }
            }

            @Override
            public void onChat() {
                Intent chatIntent = new Intent(LobbyActivity.this, ChatActivity.class);
                startActivity(chatIntent);
            }

            @Override
            public void onOptions() {
                toggleLobbyOptionsSheet();
                setTopMenuVisible(false);
            }

            @Override
            public void onUsers() {
                Intent usersIntent = new Intent(LobbyActivity.this, UsersMultiPlayActivity.class);
                startActivity(usersIntent);
            }

            @Override
            public void onController() {
                toggleControllerSheet();
                setTopMenuVisible(false);
            }

            @Override
            public void onStartStreaming() {
                startStreaming();
            }

            @Override
            public void onSpectator() {
                lobbyViewModel.toggleSpectatorMode();
            }
        });

        controllerOptions.setHasKeystrokes(false);

        // The lobby may already be destroyed when the screen is created. In that case the screen
        // finishes immediately instead of waiting for a change.
        if (lobbyViewModel.getStatusLive().getValue() != null) {
            handleLobbyStatus(lobbyViewModel.getStatusLive().getValue());
        }

        // These observers are registered a second time on LiveData already observed in
        // initControllerBindings. For joystick sensitivity, this second observer also saves the
        // value through onOpacityChanged.
        optionsViewModel.getControllerType().observe(this, this::onControllerTypeUpdated);
        controllerOptions.setControllerType(optionsViewModel.getControllerType().getValue());

        optionsViewModel.getJoystickSensitivity().observe(this, this::onOpacityChanged);
        if (optionsViewModel.getJoystickSensitivity().getValue() != null) {
            controllerOptions.setOpacity(optionsViewModel.getJoystickSensitivity().getValue());
        }

        optionsViewModel.getMouseSensitivity().observe(this, this::onMouseSensitivityUpdated);
        if (optionsViewModel.getMouseSensitivity().getValue() != null) {
            controllerOptions.setMouseSensitivity(optionsViewModel.getMouseSensitivity().getValue());
        }

        optionsViewModel.getSelectedController().observe(this, this::onCurrentControllerUpdated);
        controllerOptions.setCurrentController(optionsViewModel.getSelectedController().getValue());

        // The spectator button is shown only for remote connections.
        updateSpectatorState(GrpcConnectionService.getInstance().isRemoteConnection());
        controllerOptions.setHasKeyboard(false);

        // Options observe the view model only on local connections.
        if (!GrpcConnectionService.getInstance().isRemoteConnection()) {
            lobbyOptions.observeViewModel(this);
        }

        if (GrpcConnectionService.getInstance().isRemoteConnection()){
            lobbyTopMenu.setStartStreamingVisible(false);
        }

        // Applies the current error flag once, which also covers the first automatic start.
        onStreamingStateChanged(lobbyViewModel.getHasLobbyErrorsLive().getValue());

        // The visible flag lives in the view model, so the swipe hint is shown once per view model
        // rather than on every recreation. It is posted 1000 ms later, after the layout is on
        // screen.
        if (!lobbyViewModel.isVisible()) {
            DebugLog.INSTANCE.debug(tag, "OnCreate.Toast.SwipeDown");
            lobbyTopMenu.postDelayed(() -> showSwipeDownToast(), 1000);
            lobbyViewModel.setVisible(true);
        }
    }

    /**
     * Removes both listeners and the view model listeners, then requests a stream-info update. If
     * no MainActivity remains and the device is still connected, it disconnects, because no other
     * screen holds the session. The instance is cleared before super.onDestroy.
     */
    @Override public void onDestroy() {
        RemoteStreamService.getInstance().removeLifecycleListener(this);
        lobbyViewModel.unregisterListener();
        lobbyViewModel.removeListener();

        DebugLog.INSTANCE.debug(tag, "onDestroy.updateStreamInfo");
        RemoteStreamService.getInstance().updateStreamInfo(false);
        ServerStatusManager.getInstance().removeStatusListener(this);

        if (MainActivity.getInstance() == null &&
                ServerStatusManager.getInstance().isConnected()) {
            ServerStatusManager.getInstance().disconnectDevice();
        }

        instance = null;

        super.onDestroy();
    }

    /**
     * All work except the spectator refresh happens only while connected. It re-registers the view
     * model listener, reapplies the error flag, rechecks lobby status through
     * GrpcConnectionService, pushes the controller type again, adds the lifecycle listener,
     * updates stream info and tries an automatic start.
     */
    @Override public void onResume() {
        super.onResume();

        lobbyViewModel.refreshSpectatorMode();

        if (ServerStatusManager.getInstance().isConnected()) {
            if (lobbyViewModel != null) {
                lobbyViewModel.registerListener();
                if (lobbyViewModel.getHasLobbyErrorsLive() != null) {
                    onStreamingStateChanged(
                            lobbyViewModel.getHasLobbyErrorsLive().getValue());
                }
            }

            if (GrpcConnectionService.getInstance().getLobbyInfo() != null) {
                handleLobbyStatus(GrpcConnectionService.getInstance().getLobbyInfo().getLobbyStatus());
            }

            if (controllerOptions != null && optionsViewModel != null) {
                controllerOptions.setControllerType(optionsViewModel.getControllerType().getValue());
            }

            RemoteStreamService.getInstance().addLifecycleListener(this);

            DebugLog.INSTANCE.debug(tag, "onResume.updateStreamInfo");
            RemoteStreamService.getInstance().updateStreamInfo(false);

            autoStartStreaming();
        }
    }

    /**
     * The dialog names the connected host. Only confirmation acts: it finishes the screen, and
     * onDestroy then disconnects if no MainActivity exists. Dismiss and cancel do nothing.
     */
    public void showDisconnectDialog() {
        FragmentManager fragmentManager = getSupportFragmentManager();

        String streamingPCName = ServerStatusManager.getInstance().getDevice().getHostname();

        QuestionDialog disconnectDialog = QuestionDialog.newInstance(
                RSApp.getInstance().getString(R.string.disconnect_),
                String.format(RSApp.getInstance().getString(R.string.disconnect_from_current_server),
                        streamingPCName),
                RSApp.getInstance().getString(R.string.cancel),
                RSApp.getInstance().getString(R.string.disconnect));
        disconnectDialog.setListener(new QuestionDialog.QuestionDialogListener() {
            @Override
            public void onDismiss() {

            }

            @Override
            public void onCancel() {

            }

            @Override
            public void onConfirm() {
                finish();
            }
        });
        disconnectDialog.show(fragmentManager, "exitLobbyDialog");
    }

    //region Getters

    private ControllerConfig getCurrentController() {
        // May be null before any controller is selected; applyOpacityToControllers checks for
        // that.
        return optionsViewModel.getSelectedController().getValue();
    }

    public static LobbyActivity getInstance() {
        return instance;
    }

    /**
     * Exact, case-sensitive comparison with the Android ID.
     */
    private boolean isSelfUser(String anotherUser) {
        return anotherUser.equals(AppInfo.getAndroidId());
    }

    //endregion

    //region Observers

    private void onOnScreenAdapterChanged(ControllerListAdapter adapter) {
        controllerOptions.setOnScreenAdapter(adapter);
    }

    private void onPhysicalAdapterChanged(ControllerListAdapter adapter) {
        controllerOptions.setPhysicalAdapter(adapter);
    }

    private void onControllerTypeChanged(InputSource controllerType) {
        controllerOptions.setControllerType(controllerType);
    }

    private void onOpacityUpdated(Integer value) {
        controllerOptions.setOpacity(value);
    }

    private void onMouseSensitivityChanged(Integer value) {
        controllerOptions.setMouseSensitivity(value);
    }

    private void onCurrentControllerChanged(ControllerConfig value) {
        controllerOptions.setCurrentController(value);

    }

    private void onDisplayOffChanged(Boolean hostDisabled) {
        lobbyOptions.setDisplayOff(hostDisabled);
    }

    /**
     * The count argument is not used, because updateInfoPanel reads every value from the view
     * model itself.
     */
    private void onInfoChanged(Integer playerCount) {
        updateInfoPanel();
    }

    private void showSwipeDownToast() {
        AppInfo.showCenterToast(getString(R.string.swipe_down_lobby),
                R.layout.custom_center_toast_black_transparent);
    }

    /**
     * The title argument is ignored for the same reason; the panel reads the name from the view
     * model.
     */
    private void onTitleChanged(String title) {
        updateInfoPanel();
    }

    private void onErrorsChanged(Boolean hasErrors) {
        onStreamingStateChanged(hasErrors);
    }

    /**
     * The ready flag only triggers updateMessages; its value is not used.
     */
    private void onMessagesChanged(Boolean lobbyReady) {
        updateMessages();
    }

    /**
     * Reacts only for remote connections, through refreshOnUiThread.
     */
    private void onSpectatorChanged(Boolean spectator) {
        refreshOnUiThread();
    }

    private void onControllerTypeUpdated(InputSource value) {
        controllerOptions.setControllerType(value);
    }

    private void onMouseSensitivityUpdated(Integer value) {
        controllerOptions.setMouseSensitivity(value);
    }

    private void onCurrentControllerUpdated(ControllerConfig value) {
        controllerOptions.setCurrentController(value);
    }
    //endregion

    @Override
    public void onChangedServerStatus(ServerStatusManager.ConnectionStatus status) {
        // Only a lost connection acts, by closing the screen; other statuses fall through the
        // switch untouched.
        switch (status) {
            case CONNECTION_STATUS_NOT_CONNECTED:
                finish();
                break;
        }
    }
}
