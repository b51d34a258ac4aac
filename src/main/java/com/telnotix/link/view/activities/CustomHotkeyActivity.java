/*
 * Lets the user create a new custom hotkey or edit an existing one. A custom hotkey is a name plus
 * a list of hotkey items picked in a bottom sheet. MappingProfileViewModel holds the item list and
 * a dirty flag, and observers on both feed onHotkeysChanged. That method rewrites the select
 * button's label and the hasHotkeys flag, then enables submit only while the trimmed name is
 * non-empty and at least one item is chosen. An "Action" intent extra switches the screen to edit
 * mode: the view model snapshots that action, and submit renames it instead of saving a new one.
 * The activity also closes itself when the server connection drops.
 */
package com.telnotix.link.view.activities;

import android.content.Context;
import android.content.res.Configuration;
import android.os.Bundle;
import android.text.Editable;
import android.text.TextWatcher;
import android.util.DisplayMetrics;
import android.view.Display;
import android.view.View;
import android.view.WindowManager;
import android.view.inputmethod.InputMethodManager;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;

import androidx.appcompat.app.AppCompatActivity;
import androidx.appcompat.widget.Toolbar;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.fragment.app.FragmentManager;
import androidx.lifecycle.Observer;
import androidx.lifecycle.ViewModelProvider;

import com.telnotix.link.R;
import com.telnotix.link.RSApp;
import com.telnotix.link.helpers.QuestionDialog;
import com.telnotix.link.server.ServerStatusManager;

import app.dialog.HotkeyBottomSheet;

import app.game.ShortcutAction;
import app.game.ShortcutType;
import app.game.HotkeyItem;

import java.util.List;

import app.util.UiUtils;

import app.viewmodel.MappingProfileViewModel;

import base.BaseActivity;

public class CustomHotkeyActivity extends BaseActivity implements ServerStatusManager.ServerStatusListener {
    /**
     * Set in onCreate and returned by getInstance; the toolbar's back handler passes it to
     * showExitDialog as the activity context.
     */
    private static CustomHotkeyActivity  instance;

    Toolbar                 toolbar;
    EditText                nameInput;
    ImageView               clearButton;
    Button                  selectHotkeysButton;
    Button                  submitButton;
    ConstraintLayout        contentContainer;
    ConstraintLayout        titleContainer;

    MappingProfileViewModel viewModel;
    HotkeyBottomSheet       hotkeyDialog;

    /**
     * Null means create mode, non-null means edit mode; it is read once from the "Action" intent
     * extra and decides titles, button text and what submit does.
     */
    private ShortcutAction action;
    /**
     * Written only by updateHotkeyButton, true just when the latest item list is non-empty;
     * isInputValid combines it with the name check.
     */
    private boolean hasHotkeys;
    /**
     * Mirrors the view model's dirty state; with an empty list it switches the select button text
     * from the normal prompt to the "selecting" text.
     */
    private boolean selecting;

    private ServerStatusManager statusManager;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_create_custom_hotkey);

        initViews();
        setSupportActionBar(toolbar);

        instance = this;

        setupClearButton(nameInput, clearButton);

        statusManager = ServerStatusManager.getInstance();
        // Registering here lets a lost connection close this screen through onChangedServerStatus;
        // removal happens in onPause or onDestroy.
        statusManager.addStatusListener(this);

        // The default display is kept so the dirty-state observer can measure the current screen
        // height each time it fires.
        final WindowManager wm = (WindowManager) getSystemService(Context.WINDOW_SERVICE);
        final Display display = wm.getDefaultDisplay();
        final DisplayMetrics outMetrics = new DisplayMetrics ();

        viewModel = (new ViewModelProvider(this)).get(MappingProfileViewModel.class);
        // Every new item list goes through onHotkeysLoaded to onHotkeysChanged, so the button
        // label and submit state follow the view model.
        viewModel.getProfileItems().observe(this, (l) -> onHotkeysLoaded(l));
        viewModel.getDirtyState().observe(this, new Observer<Boolean>() {
            @Override
            public void onChanged(Boolean aBoolean) {
                int orientation = getResources().getConfiguration().orientation;

                // Stored before refreshing the button, so an empty list picks the "selecting" text
                // at once.
                selecting = aBoolean;

                // Re-runs the refresh with the current list so the new selecting value shows up
                // without waiting for a list change.
                if (viewModel.getProfileItems().getValue() != null) onHotkeysChanged(viewModel.getProfileItems().getValue());

                if(orientation == Configuration.ORIENTATION_PORTRAIT) {
                    titleContainer.setVisibility(View.VISIBLE);
                } else {
                    display.getMetrics(outMetrics);
                    int height = outMetrics.heightPixels;
                    // Pixel height is compared with 600 dp converted to pixels. For example, if
                    // 600 dp is 1200 px and the landscape height is 1080 px, the title hides while
                    // the dirty flag is true and reappears when it turns false.
                    if(aBoolean && height < UiUtils.dpToPx(600.0F)){
                        titleContainer.setVisibility(View.GONE);
                    }else{
                        titleContainer.setVisibility(View.VISIBLE);
                    }
                }
            }
        });

        // getSerializableExtra gives null when the extra is absent, which leaves the screen in
        // create mode.
        action = (ShortcutAction) getIntent().getSerializableExtra("Action");
        if(action != null) {
            // The snapshot is taken only in edit mode, before bindAction reads the view model's
            // items.
            viewModel.snapshotProfile(action);
        }
        bindAction(action);

        setListeners();
    }

    private void initViews() {
        toolbar = findViewById(R.id.toolbar);

        nameInput = findViewById(R.id.etCustomHotkeyName);
        clearButton = findViewById(R.id.ivDeleteInput);
        selectHotkeysButton = findViewById(R.id.btnSelectHotKeys);
        submitButton = findViewById(R.id.btnSubmitCustomHotkey);
        contentContainer = findViewById(R.id.clContentContainer);
        titleContainer = findViewById(R.id.clTitleContainer);
    }

    /**
     * Does nothing in create mode or while the view model has no list. If the view model already
     * holds items, they are kept and only the UI is refreshed. Otherwise the list is seeded from
     * the action's own sub-actions, which then reach the screen through the items observer.
     */
    private void bindAction(ShortcutAction action) {
        if(action == null || viewModel.getProfileItems().getValue() == null) return;

        if (viewModel.getProfileItems().getValue().size() > 0) {
            nameInput.setText(action.getTitle());
            onHotkeysChanged(viewModel.getProfileItems().getValue());
        } else {
            nameInput.setText(action.getTitle());
            viewModel.setProfileItems(action.getSubActions());
        }
    }

    /**
     * Joins item titles with " + ". For example, items Ctrl, Shift and S give "Ctrl + Shift + S";
     * an empty list gives an empty builder.
     */
    private StringBuilder buildHotkeyLabel(List<HotkeyItem> items) {
        StringBuilder label = new StringBuilder();
        for (HotkeyItem item : items) {
            if (label.length() != 0) {
                label.append(" + ");
            }
            label.append(item.getHotkeyTitle());
        }
        return label;
    }

    /**
     * Hides the soft keyboard tied to the name field's window; it is skipped when the field is not
     * bound yet.
     */
    private void hideKeyboard() {
        if(nameInput != null) {
            InputMethodManager imm = (InputMethodManager) getSystemService(INPUT_METHOD_SERVICE);
            imm.hideSoftInputFromWindow(nameInput.getWindowToken(), 0);
        }
    }

    /**
     * The icon is hidden whenever the text is blank or only spaces. Clearing also re-checks the
     * submit button.
     */
    private void setupClearButton(EditText editText, ImageView icon) {
        // Watch for text changes
        editText.addTextChangedListener(new TextWatcher() {
            public void afterTextChanged(Editable s) {}

            public void beforeTextChanged(CharSequence s, int start, int count, int after) {}

            public void onTextChanged(CharSequence s, int start, int before, int count) {
                // Reads the field itself rather than s, and trims it, so a name of only spaces
                // hides the icon.
                if (editText.getText().toString().trim().isEmpty()) {
                    icon.setVisibility(View.INVISIBLE);
                } else {
                    icon.setVisibility(View.VISIBLE);
                }
            }
        });

        // Set click listener to clear text
        icon.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                editText.getText().clear();
                updateSaveButton();
            }
        });
    }

    /**
     * Has three outcomes. A null or empty list gives a dimmed prompt, or the "selecting" text when
     * the dirty flag is set. A non-empty list gives the joined label in white. hasHotkeys is true
     * only in the non-empty case.
     */
    private void updateHotkeyButton(List<HotkeyItem> items) {
        if(items != null) {
            if (items.size() > 0) {
                StringBuilder hotkeyText = buildHotkeyLabel(items);
                selectHotkeysButton.setText(hotkeyText);
                selectHotkeysButton.setTextColor(getResources().getColor(R.color.amd_white));
                hasHotkeys = true;
            } else {
                if (selecting) {
                    selectHotkeysButton.setTextColor(getResources().getColor(R.color.white_opacity50));
                    selectHotkeysButton.setText(R.string.selecting);
                    hasHotkeys = false;
                } else {
                    selectHotkeysButton.setTextColor(getResources().getColor(R.color.white_opacity50));
                    selectHotkeysButton.setText(R.string.select_hotkeys);
                    hasHotkeys = false;
                }
            }
        } else {
            selectHotkeysButton.setTextColor(getResources().getColor(R.color.white_opacity50));
            selectHotkeysButton.setText(R.string.select_hotkeys);
            hasHotkeys = false;
        }
    }

    /**
     * Order matters: updateHotkeyButton must set hasHotkeys before updateSaveButton reads it
     * through isInputValid.
     */
    private void onHotkeysChanged(List<HotkeyItem> items) {
        updateHotkeyButton(items);
        updateSaveButton();
    }

    /**
     * The label depends on the mode; the enabled state comes from isInputValid, so this must run
     * after any change to the name or to hasHotkeys.
     */
    private void updateSaveButton() {
        if(action != null) {
            if(viewModel.isNameChanged(nameInput.getText().toString().trim())) {
                submitButton.setText(R.string.save_changes);
            } else {
                submitButton.setText(R.string.save_changes);
            }
        } else submitButton.setText(R.string.add_custom_hotkey);

        submitButton.setEnabled(isInputValid());
    }

    private void setListeners() {
        nameInput.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {

            }

            @Override
            public void afterTextChanged(Editable s) {
                // Re-checks the button on every change, including when the name is emptied.
                updateSaveButton();
            }
        });

        selectHotkeysButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The keyboard is hidden first so it does not cover the bottom sheet.
                hideKeyboard();

                showHotkeySelector();
            }
        });

        submitButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Trimmed the same way isInputValid trims, so the saved name matches what was
                // validated.
                String name = nameInput.getText().toString().trim();
                if(action!=null) {
                    // Edit mode renames the existing action.
                    viewModel.renameProfile(action, name);
                } else {
                    // Create mode checks validity again and hands a fresh CUSTOM_HOTKEY action
                    // plus the name to the view model.
                    if(isInputValid() && viewModel.getProfileItems() != null) {
                        viewModel.saveProfile(new ShortcutAction(ShortcutType.CUSTOM_HOTKEY), name);
                    }
                }
                // The screen closes after either branch, whether or not the create branch saved
                // anything.
                finish();
            }
        });
    }

    private void showHotkeySelector() {
        // A new sheet is built on each click and shown under the tag "CustomHotkey".
        hotkeyDialog = new HotkeyBottomSheet();
        hotkeyDialog.show(getSupportFragmentManager(), "CustomHotkey");
    }


    /**
     * The context is cast to AppCompatActivity, so callers must pass an activity. Confirm closes
     * this screen; cancel and dismiss leave it open.
     */
    public void showExitDialog(Context context) {
        FragmentManager fm = ((AppCompatActivity)context).getSupportFragmentManager();
        QuestionDialog exitDialog = QuestionDialog.newInstance(RSApp.getInstance().getString(R.string.question_exit_without_saving), RSApp.getInstance().getString(R.string.your_hotkey_will_not_be_saved), RSApp.getInstance().getString(R.string.cancel), RSApp.getInstance().getString(R.string.exit));
        exitDialog.setListener(new QuestionDialog.QuestionDialogListener() {
            @Override
            public void onCancel() {
            }

            @Override
            public void onConfirm() {
                finish();
            }

            @Override
            public void onDismiss() {

            }
        });
        exitDialog.show(fm, "exitHotkeyDialog");
    }

    @Override
    public void onChangedServerStatus(ServerStatusManager.ConnectionStatus status) {
        // Only the not-connected status closes the screen; every other status is ignored.
        switch (status) {
            case CONNECTION_STATUS_NOT_CONNECTED:
                finish();
                break;
            default:
                break;
        }
    }

    /**
     * The listener is taken off when finishing, or at destroy otherwise. onResume adds it back only
     * while the manager reference is still set.
     */
    @Override
    protected void onPause() {
        super.onPause();
        // isFinishing separates a real exit from moving to the background. Nulling the reference
        // makes onResume skip re-adding and onDestroy skip a second removal.
        if(isFinishing()) {
            statusManager.removeStatusListener(this);
            statusManager = null;
        }
    }

    @Override
    protected void onPostCreate(Bundle savedInstanceState) {
        super.onPostCreate(savedInstanceState);

        // The title is chosen here because action has been read by the end of onCreate.
        if (action != null) {
            toolbar.setTitle(R.string.edit_custom_hotkey);
        } else {
            toolbar.setTitle(R.string.create_custom_hotkey);
        }
        toolbar.setNavigationIcon(R.drawable.ic_left_arrow_white);
        // Back arrow rules: invalid input closes at once; valid input in edit mode with an
        // unchanged name also closes; any other valid state, such as a new hotkey or a renamed
        // one, asks first.
        toolbar.setNavigationOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if(isInputValid()) {
                    if(action!=null && !viewModel.isNameChanged(nameInput.getText().toString().trim())) {
                        finish();
                    } else {
                        showExitDialog(instance);
                    }
                } else finish();
            }
        });

        UiUtils.marqueeToolbarTitle(toolbar);
    }

    @Override
    protected void onResume() {
        super.onResume();

        // Re-adds the listener on return; the reference is null only after a finishing pause.
        if(statusManager != null) statusManager.addStatusListener(this);
    }

    public static CustomHotkeyActivity getInstance() {
        return instance;
    }

    private void onHotkeysLoaded(List<HotkeyItem> hotkeys) {
        onHotkeysChanged(hotkeys);
    }

    /**
     * Requires both a trimmed non-empty name and at least one item. For example, "  " with items
     * gives false, and "Copy" with no items gives false.
     */
    private boolean isInputValid() {
        return !nameInput.getText().toString().trim().isEmpty() && hasHotkeys;
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // Covers destroys with no finishing pause before them; the null check skips the removal
        // when onPause already did it.
        if(statusManager != null) statusManager.removeStatusListener(this);
    }
}
