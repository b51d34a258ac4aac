/*
 * Full-screen editor for an on-screen game controller layout. start() stores a result listener
 * statically and launches the screen with template and controller ids. onCreate loads the profile
 * into GameControllerView through ProfileViewModel, then wires a sliding top menu, an opacity
 * popup and a settings popup with a make-default checkbox. Gestures on the controller hide the
 * menu until they end. Back with unsaved edits offers save or discard; saving writes elements,
 * title, opacity and the default flag through ControllerConfig.saveController, closes the screen
 * and calls the listener. The screen also closes when the server connection drops.
 */
package com.telnotix.link.view.activities;

import android.animation.Animator;
import android.animation.AnimatorListenerAdapter;
import android.animation.ObjectAnimator;
import android.content.Context;
import android.content.Intent;
import android.graphics.Color;
import android.graphics.Rect;
import android.graphics.drawable.ColorDrawable;
import android.os.Build;
import android.os.Bundle;
import android.util.Log;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.view.animation.AccelerateDecelerateInterpolator;
import android.widget.CheckBox;
import android.widget.ImageView;
import android.widget.PopupWindow;
import android.widget.SeekBar;
import android.widget.TextView;

import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.core.view.MotionEventCompat;
import androidx.lifecycle.Observer;
import androidx.lifecycle.ViewModelProvider;

import com.telnotix.link.R;
import com.telnotix.link.RSApp;
import com.telnotix.link.server.ServerStatusManager;
import com.telnotix.link.view.views.game.GameControllerMenu;
import com.telnotix.link.view.views.game.GameControllerView;

import app.dialog.MappingsExitSheet;
import app.dialog.RenameDialog;

import app.controller.ControllerConfig;

import app.callback.StateListener;

import app.viewmodel.ProfileViewModel;

import app.util.AppInfo;

import base.BaseActivity;

public class GameControllerActivity extends BaseActivity implements ServerStatusManager.ServerStatusListener {

    /**
     * Static so the listener given to start() reaches the new activity instance; it stays set
     * until the next start() call and is read only by saveAndExit.
     */
    private static StateListener    resultListener;
    /**
     * Set in onCreate and cleared only when a destroy is part of finishing.
     */
    private static GameControllerActivity instance;
    /**
     * Record where the last press on the background landed, captured on ACTION_DOWN.
     */
    float   touchDownX;
    float   touchDownY;

    ConstraintLayout        mainFrame;
    GameControllerView      controllerView;
    GameControllerMenu      controllerMenu;
    ImageView               optionsButton;
    ImageView               editNameButton;
    ImageView               opacityButton;
    SeekBar                 opacitySeekBar;
    TextView                opacityValueText;
    CheckBox                makeDefaultCheck;
    LayoutInflater          layoutInflater;
    ProfileViewModel        viewModel;
    View                    settingsMenuView;
    View                    opacityMenuView;

    private ServerStatusManager serverManager;

    private void initViews() {
        mainFrame = findViewById(R.id.clMainFrame);
        controllerView = findViewById(R.id.gcv);
        controllerMenu = findViewById(R.id.gcm);

        opacityButton = controllerMenu.findViewById(R.id.ivOpacity);
        optionsButton = controllerMenu.findViewById(R.id.ivControllerOptions);
        editNameButton = controllerMenu.findViewById(R.id.ivEditControllName);
    }

    /**
     * Clears any element selection first, then opens a focusable popup at the top-end corner. Its
     * y offset is the menu's bottom edge on screen, so the popup sits just below the menu.
     */
    private PopupWindow showPopupWindow(View content) {
        controllerView.clearSelection();
        PopupWindow popupWindow = new PopupWindow(content, ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT, true);
        popupWindow.showAtLocation(controllerMenu, Gravity.TOP | Gravity.END, 0, getViewBottomOnScreen(controllerMenu.getView()));
        return popupWindow;
    }

    private void toggleMenu(boolean visible) {
        if (visible) showMenu(controllerMenu);
        else hideMenu(controllerMenu);
    }

    /**
     * The seek bar holds opacity minus 25. For example, opacity 60 sets progress 35, and the range
     * 0 to 75 covers opacity 25 to 100.
     */
    private void syncOpacity() {
        updateOpacityLabel();
        opacitySeekBar.setProgress(controllerView.getOpacity() - 25);
    }

    /**
     * Slides the menu up by its own height and only then sets it GONE. Setting it GONE earlier
     * would cut the slide short.
     */
    private void hideMenu(final View menu) {
        float translationY = menu.getHeight();

        ObjectAnimator animator = ObjectAnimator.ofFloat(menu, View.TRANSLATION_Y, 0, -translationY);
        animator.setDuration(getResources().getInteger(R.integer.longAnimTime));
        animator.setInterpolator(new AccelerateDecelerateInterpolator());
        animator.start();

        animator.addListener(new AnimatorListenerAdapter() {
            @Override
            public void onAnimationEnd(Animator animation) {
                super.onAnimationEnd(animation);
                menu.setVisibility(View.GONE);
            }
        });
    }

    /**
     * Opens RenameDialog on the current profile with setRenameExisting(false). Its onError
     * callback copies the returned title into the menu; both onError and onBegin mark the layout
     * as modified so back will prompt.
     */
    private void showEditSettingsDialog() {
        RenameDialog dialog = new RenameDialog(this);
        dialog.setRenameExisting(false);

        ControllerConfig profile = viewModel.getProfileLiveData().getValue();
        dialog.setProfile(profile);

        dialog.setListener(new StateListener() {
            @Override
            public void onError(ControllerConfig profile) {
                controllerMenu.setControllerName(profile.getTitle());
                controllerView.setModified(true);
            }

            @Override
            public void onBegin(ControllerConfig profile) {
                controllerView.setModified(true);
            }

            @Override
            public void onEnd(ControllerConfig profile) {

            }

            @Override
            public void onComplete(boolean success) {

            }
        });
        dialog.getWindow().setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
        dialog.show();
    }

    /**
     * A new profile always counts as unsaved, even when nothing was touched.
     */
    private boolean hasUnsavedChanges() {
        return (controllerView.getModified() || viewModel.isNewProfile());
    }

    /**
     * Any exception from the save is logged and leaves the screen open with no callback. On
     * success the screen finishes and the listener gets onComplete with the new-profile flag.
     */
    private void saveAndExit() {
        boolean success = false;
        try {
            ControllerConfig.saveController(controllerView.getElements() , viewModel.getProfileId(), viewModel.getProfileLiveData().getValue().getTitle(), controllerView.getOpacity(), makeDefaultCheck.isChecked());
            success = true;
        } catch (Exception e) {
            Log.e("GAMECONTROLLERACTIVITY", "saveAndExit1", e);
            e.printStackTrace();
        }

        // Read after the save so the listener learns whether this save created the profile.
        boolean isNewProfile = viewModel.isNewProfile();
        if(success) {
            finish();
            if(resultListener != null) {
                try {
                    resultListener.onComplete(isNewProfile);
                } catch (Exception e) {
                    Log.e("GAMECONTROLLERACTIVITY", "saveAndExit2", e);
                    resultListener.onComplete(isNewProfile);
                }
            }
        }
    }

    /**
     * Made visible before animating, then slid from one height above into place.
     */
    private void showMenu(View menu) {
        float translationY = menu.getHeight();

        menu.setVisibility(View.VISIBLE);
        ObjectAnimator animator = ObjectAnimator.ofFloat(menu, View.TRANSLATION_Y, -translationY, 0);
        animator.setDuration(getResources().getInteger(R.integer.longAnimTime));
        animator.setInterpolator(new AccelerateDecelerateInterpolator());
        animator.start();
    }

    /**
     * Uses MainActivity's current activity both to build the intent and to launch it. The profile
     * name travels as "templateId" and the controller id as "controllerId".
     */
    public static void start(String profileName, String controllerId, StateListener listener) {
        resultListener = listener;
        Intent intent = new Intent(MainActivity.getCurrentActivity(), GameControllerActivity.class);
        intent.putExtra("templateId", profileName);
        intent.putExtra("controllerId", controllerId);
        MainActivity.getCurrentActivity().startActivity(intent);
    }

    /**
     * Returns true when it consumed the press by showing the exit sheet, which also slides the
     * menu away. It returns false when nothing is unsaved.
     */
    private boolean handleBackPress() {
        if(hasUnsavedChanges()) {
            MappingsExitSheet exitSheet = new MappingsExitSheet();
            exitSheet.setListener(new MappingsExitSheet.MappingsExitListener() {
                @Override
                public void onSaveAndExit() {
                    saveAndExit();
                }

                @Override
                public void onExitWithoutSave() {
                    finish();
                }
            });
            exitSheet.show(getSupportFragmentManager(), "game_controller");
            toggleMenu(false);
            return true;
        }
        return false;
    }

    /**
     * Returns the screen y of the view's bottom edge: its top from getLocationOnScreen plus its
     * height. For example, a top of 48 and a height of 120 give 168. A null view or a
     * NullPointerException gives 0.
     */
    public int getViewBottomOnScreen(View view) {
        int[] location = new int[2];
        if(view == null) return 0;
        try {
            view.getLocationOnScreen(location);
        } catch (NullPointerException e) {
            return 0;
        }
        Rect rect = new Rect();
        rect.left = location[0];
        rect.top = location[1];
        rect.right = rect.left + view.getWidth();
        rect.bottom = rect.top + view.getHeight();
        return rect.bottom;
    }

    @Override
    public void onBackPressed() {
        // Default back handling runs only when nothing is unsaved.
        if(!handleBackPress()) super.onBackPressed();
    }

    @Override
    public void onChangedServerStatus(ServerStatusManager.ConnectionStatus status) {
        // Only the not-connected status closes the editor; other statuses are ignored.
        switch (status) {
            case CONNECTION_STATUS_NOT_CONNECTED:
                finish();
                break;
            default:
                break;
        }
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        instance = this;

        serverManager = ServerStatusManager.getInstance();
        serverManager.addStatusListener(this);

        AppInfo.showCenterToast(RSApp.getInstance().getString(R.string.swipe_down), R.layout.custom_center_toast_grey_transparent);

        viewModel = new ViewModelProvider(this).get(ProfileViewModel.class);
        layoutInflater = (LayoutInflater) getSystemService(Context.LAYOUT_INFLATER_SERVICE);
        // Both popup contents are inflated before setContentView, while controllerMenu is still
        // unset. They stay outside the layout and appear only through showPopupWindow.
        opacityMenuView = layoutInflater.inflate(R.layout.opacity_menu_layout, controllerMenu, false);
        settingsMenuView = layoutInflater.inflate(R.layout.game_controller_settings_layout, controllerMenu, false);

        setContentView(R.layout.activity_game_controller);
        initViews();

        opacitySeekBar = opacityMenuView.findViewById(R.id.seekBarTransparency);
        // A maximum of 75 plus the fixed offset of 25 keeps opacity between 25 and 100.
        opacitySeekBar.setMax(75);

        opacityValueText = opacityMenuView.findViewById(R.id.tvOpacitySize);

        makeDefaultCheck = settingsMenuView.findViewById(R.id.cbMakeDefault);

        // Keeps the display awake while editing. From API 24 it also asks for sustained
        // performance mode.
        getWindow().addFlags(WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON);

        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.N) {
            getWindow().setSustainedPerformanceMode(true);
        }

        // Name and id come from the launch extras; loadProfile below uses both.
        viewModel.setProfileName(getIntent().getStringExtra("templateId"));
        viewModel.getProfileLiveData().observe(this, new Observer<ControllerConfig>() {
            @Override
            public void onChanged(ControllerConfig controllerProfile) {
                controllerView.setMappingProfile(controllerProfile.getProfile());
                makeDefaultCheck.setChecked(controllerProfile.getPrimary());
                controllerView.setOpacity(controllerProfile.getSensitivity());
                // setProgress fires the seek bar listener, which marks the layout modified. The
                // flag is saved and restored so that loading a profile does not count as an edit.
                boolean modified = controllerView.getModified();
                syncOpacity();
                controllerView.setModified(modified);
            }
        });

        makeDefaultCheck.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                controllerView.setModified(true);
            }
        });

        viewModel.setProfileId(getIntent().getStringExtra("controllerId"));

        controllerMenu.setViewModel(viewModel);

        // A gesture on the controller hides the menu, and its end brings the menu back.
        controllerView.setActionListener(new GameControllerView.ControllerActionListener() {
            @Override
            public void onGestureStart() {
                toggleMenu(false);
            }

            @Override
            public void onGestureEnd() {
                toggleMenu(true);
            }
        });

        opacitySeekBar.setOnSeekBarChangeListener(new SeekBar.OnSeekBarChangeListener() {
            @Override
            public void onProgressChanged(SeekBar seekBar, int progress, boolean fromUser) {
                // Progress 0 gives opacity 25 and progress 75 gives 100. Every change, even a
                // programmatic one, marks the layout modified.
                controllerView.setOpacity(progress + 25);
                controllerView.setModified(true);
                updateOpacityLabel();
            }

            @Override
            public void onStartTrackingTouch(SeekBar seekBar) {
            }

            @Override
            public void onStopTrackingTouch(SeekBar seekBar) {

            }
        });

        // Loads the layout and then clears the modified flag, so loading alone never triggers the
        // exit prompt.
        controllerView.loadProfile(viewModel.getProfileName(), viewModel.getProfileId());

        controllerView.setModified(false);
        controllerMenu.setControllerElements(controllerView.getElementsRaw());

        controllerMenu.setListener(new GameControllerMenu.ControllerMenuListener() {
            @Override
            public void onBack() {
                onBackPressed();
            }

            @Override
            public void onOptions() {
                showPopupWindow(GameControllerActivity.this.settingsMenuView);
            }

            @Override
            public void onEditName() {
                showEditSettingsDialog();
            }

            @Override
            public void onOpacity() {
                showPopupWindow(GameControllerActivity.this.opacityMenuView);
            }
        });

        // Expects the profile LiveData to hold a value by this point, since it reads the title
        // from it directly.
        refreshMenuProfile();
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // Removal runs on every destroy; after a finishing pause the reference is already null, so
        // this step is skipped.
        if(serverManager != null) serverManager.removeStatusListener(this);

        if(isFinishing()) {
            instance = null;
        }
    }

    @Override
    protected void onPause() {
        super.onPause();
        // Same pattern as onDestroy: when finishing, the listener is removed early and the
        // reference is nulled so later callbacks skip it.
        if(isFinishing()) {
            serverManager.removeStatusListener(this);
            serverManager = null;
        }
    }

    @Override
    protected void onResume() {
        super.onResume();

        if(serverManager != null) serverManager.addStatusListener(this);
    }

    @Override
    public boolean onTouchEvent(MotionEvent ev) {
        // A press on the background clears the selection and stores its position. Down and up
        // events are consumed, and everything else goes to the default handling.
        int action = MotionEventCompat.getActionMasked(ev);

        switch (action) {
            case (MotionEvent.ACTION_DOWN) :
                touchDownX = ev.getX();
                touchDownY = ev.getY();

                controllerView.clearSelection();

                return true;

            case (MotionEvent.ACTION_UP) :
                return true;

            default :
                return super.onTouchEvent(ev);
        }
    }

    private void refreshMenuProfile() {
      controllerMenu.setControllerName(viewModel.getProfileLiveData().getValue().getTitle());
    }

    private void updateOpacityLabel() {
        // Shows the plain integer opacity; for example, 60 is shown as "60".
        opacityValueText.setText(String.format("%d", controllerView.getOpacity()));
    }
}
