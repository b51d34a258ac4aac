/*
 * Runs an editor screen for an on-screen game controller layout held in a GameControllerView.
 * onCreate reads the template id, controller id and default flag from the intent built by start,
 * loads the controller name and mapping profile, and wires the top bar buttons. Touches on empty
 * screen space either hide open menus, reveal the top option bar, or after a long press open a
 * popup for adding controller elements. Saving and removal go through the context menu or the
 * back-press dialog, and each result is reported to the static change listener that start stored.
 * It listens for connection loss only while resumed and closes itself when that happens.
 */
package com.telnotix.link.activities;

import android.content.DialogInterface;
import android.content.Intent;
import android.content.pm.ActivityInfo;
import android.os.Build;
import android.os.Bundle;
import android.os.Handler;
import android.support.constraint.ConstraintLayout;
import android.support.v4.view.MotionEventCompat;
import android.support.v7.app.AlertDialog;
import android.support.v7.app.AppCompatActivity;
import android.view.ContextMenu;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.Menu;
import android.view.MenuItem;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewConfiguration;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.widget.ImageView;
import android.widget.PopupWindow;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.telnotix.link.R;
import com.telnotix.link.data.game.controller.GameController;
import com.telnotix.link.game.MappingDefaultProfile;
import com.telnotix.link.game.MappingProfile;
import com.telnotix.link.helpers.GRPCHelper;
import com.telnotix.link.helpers.Utils;
import com.telnotix.link.views.game.GameControllerTransparency;
import com.telnotix.link.views.game.GameControllerView;
import com.telnotix.link.views.game.controller_menu.GameControllerAddActionBtnItemMenu;
import com.telnotix.link.views.game.controller_menu.GameControllerAddJoysticItemMenu;
import com.telnotix.link.views.game.controller_menu.GameControllerAddStartBackItemMenu;
import com.telnotix.link.views.game.controller_menu.GameControllerOptionsOnlongTouch;

/**
 * Implements ConnectionStatusListener so the gRPC helper can close the editor when its connection
 * drops; registration is tied to onResume and onPause.
 */
public class GameControllerActivity extends AppCompatActivity implements GRPCHelper.ConnectionStatusListener {

    /**
     * Whether saving marks this controller as the default; it starts from the intent extra and can
     * only be switched on through the make_default menu item, never back off.
     */
    private boolean makeDefault = false;
    /**
     * These bound views are filled in by ButterKnife.bind in onCreate and cannot be used before it
     * runs.
     */
    @BindView(R.id.gcv)
    GameControllerView gcv;
    @BindView(R.id.clMainFrame)
    ConstraintLayout clMainFrame;
    @BindView(R.id.topOptionSectionCon)
    ConstraintLayout topOptionSectionCon;
    @BindView(R.id.tvControlerNameCon)
    TextView tvControlerNameCon;

    @BindView(R.id.ivBackBtnCon)
    ImageView ivBackBtnCon;
    @BindView(R.id.ivMappings)
    ImageView ivMappings;
    @BindView(R.id.ivTransparencyBtn)
    ImageView ivTransparencyBtn;
    @BindView(R.id.ivOptionsMenuBtnCon)
    ImageView ivOptionsMenuBtnCon;
    @BindView(R.id.gctTransparencyMenu)
    GameControllerTransparency gctTransparencyMenu;

    /**
     * A non-empty value means a new controller is built from a template; null or empty means the
     * existing controller named by controllerId is edited.
     */
    private String templateId;
    private String controllerId;
    /**
     * Latest popup opened by the long-press handler; each sub-menu handler dismisses it before
     * opening its own popup.
     */
    PopupWindow popupWindow;
    View optionsView;
    /**
     * Set once the long-press popup opens so the matching ACTION_UP does not also reveal the top
     * option bar.
     */
    private boolean popupShown;
    float downX, downY;

    /**
     * True when a down touch found no menu open, so the following up touch should show the top
     * option bar unless a long press fired in between.
     */
    private boolean topMenuPending;

    /**
     * Callback from the add-item menus that carries the element name to make visible in the
     * controller view.
     */
    public interface OnItemVisibilityListener {
        void onItemVisibilityChanged(String name);

    }


    /**
     * Closes the editor, then asks the main activity to reset its state after the connection is
     * lost.
     */
    @Override
    public void onDisconnect() {
        finish();
        MainActivity.getInstance().resetState();

    }

    /**
     * Reported to the caller of start; onSaved receives the makeDefault value that was used for
     * the save.
     */
    public interface OnControllerChangeListener {
        void onSaved(boolean defaultController);

        void onDeleted();
    }

    ;

    /**
     * Set in onCreate to the latest created activity; the popup menus get their context through
     * getInstance.
     */
    private static GameControllerActivity instance;
    /**
     * Static, so it outlives the activity; each start call replaces it.
     */
    private static OnControllerChangeListener changeListener;

    public static GameControllerActivity getInstance() {
        return instance;
    }

    /**
     * Created on the thread that builds the activity, the UI thread, so the long-press runnable
     * may touch views.
     */
    final Handler longPressHandler = new Handler();

    /**
     * Fires after the system long-press timeout unless ACTION_UP cancels it first. Each option is
     * enabled only while its element is hidden in gcv, so if "dpad" is already visible the dpad
     * option is disabled. Choosing a category swaps the popup for a sub-menu built the same way,
     * and picking any item there makes that element visible.
     */
    Runnable longPressRunnable = new Runnable() {
        public void run() {

            final GameControllerOptionsOnlongTouch gcon = new GameControllerOptionsOnlongTouch(GameControllerActivity.getInstance());
            gcon.setDpadEnabled((!gcv.isVisible("dpad")));
            gcon.setOnControllerMenuListener(new GameControllerOptionsOnlongTouch.OnOptionsMenuListener() {

                @Override
                public void onJoystickMenuClick() {
                    popupWindow.dismiss();
                    GameControllerAddJoysticItemMenu gcao = new GameControllerAddJoysticItemMenu(GameControllerActivity.getInstance());
                    gcao.setButtonsEnabled(!gcv.isVisible("jbuttonleft"), !gcv.isVisible("jbuttonright"), !gcv.isVisible("jleft"), !gcv.isVisible("jright"));
                    gcao.setListener(new OnItemVisibilityListener() {
                        @Override
                        public void onItemVisibilityChanged(String name) {
                            gcv.setVisible(name);
                        }
                    });
                    showPopup(gcao);
                }

                @Override
                public void onStartBackMenuClick() {
                    popupWindow.dismiss();
                    GameControllerAddStartBackItemMenu gcao = new GameControllerAddStartBackItemMenu(GameControllerActivity.getInstance());
                    gcao.setButtonsEnabled(!gcv.isVisible("back"), !gcv.isVisible("menu"), !gcv.isVisible("start"));
                    gcao.setListener(new OnItemVisibilityListener() {
                        @Override
                        public void onItemVisibilityChanged(String name) {
                            gcv.setVisible(name);
                        }
                    });
                    showPopup(gcao);
                }

                @Override
                public void onActionBtnMenuClick() {
                    popupWindow.dismiss();
                    GameControllerAddActionBtnItemMenu gcao = new GameControllerAddActionBtnItemMenu(GameControllerActivity.getInstance());
                    gcao.setButtonsEnabled(!gcv.isVisible("lb"), !gcv.isVisible("rb"), !gcv.isVisible("lt"), !gcv.isVisible("rt"), !gcv.isVisible("a"), !gcv.isVisible("b"), !gcv.isVisible("x"), !gcv.isVisible("y"));
                    gcao.setListener(new OnItemVisibilityListener() {
                        @Override
                        public void onItemVisibilityChanged(String name) {
                            gcv.setVisible(name);
                        }
                    });
                    showPopup(gcao);
                }

                // A single-element button in the first popup shows the element directly and leaves
                // the popup open.
                @Override
                public void onButtonClick(String buttonCode) {
                    gcv.setVisible(buttonCode);
                }
            });

            // Stored so a sub-menu handler can dismiss it; popupShown keeps the pending top bar
            // from appearing on release.
            popupWindow = showPopup(gcon);
            popupShown = true;
        }
    };


    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        // Set first so the popups and the static getInstance refer to this activity.
        instance = this;

        setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_LANDSCAPE);
        setContentView(R.layout.activity_game_controller);

        ButterKnife.bind(this);
        getWindow().addFlags(WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON);

        // Sustained performance mode exists only from API 24 (Nougat), hence the version check.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.N) {
            getWindow().setSustainedPerformanceMode(true);
        }

        templateId = getIntent().getStringExtra("templateId");
        controllerId = getIntent().getStringExtra("controllerId");
        makeDefault = getIntent().getBooleanExtra("makeDefault", false);
        // Starts from the default mapping profile and is replaced below only when an existing
        // controller is found.
        GameControllerButtonMappingActivity.mappingProfile = new MappingDefaultProfile();

        String controllerName = "";

        // Without a template the controller is looked up by id; if none is found the name stays
        // empty and the default profile is kept. With a template a fresh name is built from the
        // new id, so if newId returns 3 the name is the controller string followed by " 3".
        if (templateId == null || templateId.isEmpty()) {
            GameController gc = GameController.getById(controllerId);
            if (gc != null) {
                controllerName = gc.getName();
                GameControllerButtonMappingActivity.mappingProfile = gc.getProfile();
            }
        } else {
            String gmIdInt = String.valueOf(GameController.newId());
            controllerName = getString(R.string.controller) + " " + gmIdInt;
        }

        // Must follow the profile choice above, because the mapping list is derived from whichever
        // profile was set.
        loadMappingProfile();
        gcv.loadController(templateId, controllerId);
        // Opacity changes mark the layout as modified, so leaving will ask whether to save.
        gctTransparencyMenu.setListener(new GameControllerTransparency.OpacityListener() {
            @Override
            public void onOpacityChanged(int opacity) {
                gcv.setOpacity(opacity);
                gcv.setModified(true);
            }
        });
        gctTransparencyMenu.setOpacity(gcv.getOpacity());
        // Cleared after loading and after setting the slider's opacity, so nothing done during
        // setup counts as an edit.
        gcv.setModified(false);

        ivMappings.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Opening the mapping screen counts as a modification in advance, whether or not
                // any mapping is then changed.
                gcv.setModified(true);
                GameControllerButtonMappingActivity.launch(new GameControllerButtonMappingActivity.MappingLaunchListener() {
                });
            }
        });
        ivTransparencyBtn.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                gctTransparencyMenu.setVisibility(View.VISIBLE);
            }
        });
        // Registers the options icon for a context menu, which a plain click opens here instead of
        // needing a long press.
        registerForContextMenu(ivOptionsMenuBtnCon);
        ivOptionsMenuBtnCon.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                openContextMenu(v);
            }
        });
        LayoutInflater layoutInflater = (LayoutInflater) getSystemService(this.LAYOUT_INFLATER_SERVICE);
        optionsView = layoutInflater.inflate(R.layout.game_controller_options_onlongtouch, null);

        tvControlerNameCon.setText(controllerName);
        ivBackBtnCon.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                onBackPressed();
            }
        });

    }


    /**
     * Rebuilds the shared static mapping list from the shared static profile; both live on
     * GameControllerButtonMappingActivity.
     */
    private void loadMappingProfile() {
        GameControllerButtonMappingActivity.mappingList = MappingProfile.getMappingList(GameControllerButtonMappingActivity.mappingProfile);
    }

    @Override
    protected void onResume() {
        // Listening only between resume and pause means a disconnect while paused does not finish
        // this activity.
        GRPCHelper.INSTANCE.addConncetionStatusListener(this);
        super.onResume();
    }

    @Override
    protected void onPause() {
        GRPCHelper.INSTANCE.removeConncetionStatusListener(this);
        super.onPause();
    }


    /**
     * Asks for confirmation; yes deletes through the view, notifies the listener and closes with
     * finish, which skips the save prompt in onBackPressed.
     */
    public void showRemoveConfirm() {
        Utils.setFullScreenAlert(new AlertDialog.Builder(this)
                .setTitle("")
                .setMessage(getString(R.string.confirm_current_controller_remove))
                .setCancelable(true)
                .setPositiveButton(getResources().getString(R.string.yes),
                        new DialogInterface.OnClickListener() {
                            @Override
                            public void onClick(DialogInterface dialog, int id) {
                                gcv.deleteController();
                                if (changeListener != null) {
                                    changeListener.onDeleted();
                                }
                                finish();
                            }
                        })
                .setNegativeButton(getResources().getString(R.string.no),
                        new DialogInterface.OnClickListener() {
                            @Override
                            public void onClick(DialogInterface dialog, int id) {
                                dialog.cancel();
                            }
                        }).show());
    }


    /**
     * Stores the listener statically, then launches from the main activity's context so callers
     * need none of their own. The extras carry the ids and flag that onCreate reads back.
     */
    public static void start(OnControllerChangeListener listener, String templateId, String controllerId, boolean makeDefault) {
        changeListener = listener;

        Intent intent = new Intent(MainActivity.getInstance(), GameControllerActivity.class);
        intent.putExtra("templateId", templateId);
        intent.putExtra("controllerId", controllerId);
        intent.putExtra("makeDefault", makeDefault);
        MainActivity.getInstance().startActivity(intent);
    }

    /**
     * Leaves without the save prompt; the dialog buttons use it so their own back action does not
     * reopen the dialog.
     */
    public void superOnBackPressed() {
        super.onBackPressed();
    }

    /**
     * Leaves at once only for an unmodified layout for which gcv reports no template id; any other
     * case prompts to save.
     */
    @Override
    public void onBackPressed() {

        if (!gcv.isModified() && !gcv.hasTemplateId()) {
            superOnBackPressed();
            return;
        }

        DialogInterface.OnClickListener dialogClickListener = new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialog, int which) {
                // Yes saves, reports with the makeDefault flag and leaves; No leaves without
                // saving; dismissing the dialog any other way keeps the screen open.
                switch (which) {
                    case DialogInterface.BUTTON_POSITIVE:
                        gcv.saveController(makeDefault);
                        if (changeListener != null) {
                            changeListener.onSaved(makeDefault);
                        }
                        superOnBackPressed();
                        break;

                    case DialogInterface.BUTTON_NEGATIVE:
                        superOnBackPressed();
                        break;
                }
            }
        };
        Utils.setFullScreenAlert(new AlertDialog.Builder(GameControllerActivity.this).setMessage(MainActivity.getInstance().getString(R.string.confirm_save_controller)).
                setPositiveButton(MainActivity.getInstance().getString(R.string.yes), dialogClickListener).
                setNegativeButton(MainActivity.getInstance().getString(R.string.no), dialogClickListener).show());

    }

    @Override
    public void onDestroy() {
        super.onDestroy();
    }

    /**
     * Clears the view's selection first, then centres the popup over the main frame; passing
     * focusable true lets it take touches and close on back.
     */
    private PopupWindow showPopup(View view) {
        gcv.clearSelection();
        PopupWindow popupWindow = new PopupWindow(view, ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT, true);
        popupWindow.showAtLocation(clMainFrame, Gravity.CENTER, 0, 0);
        return popupWindow;
    }

    /**
     * Receives only touches that no child view consumed. A down touch schedules the long-press
     * popup and either closes open menus or marks the top bar pending; the up touch cancels the
     * long press and shows the top bar if it is still pending. So a quick tap with no menu open
     * shows the top bar, a second tap hides it, and a long press opens the popup instead.
     */
    @Override
    public boolean onTouchEvent(MotionEvent ev) {
        switch (MotionEventCompat.getActionMasked(ev)) {
            case MotionEvent.ACTION_DOWN:

                downX = ev.getX();
                downY = ev.getY();
                gcv.clearSelection();
                popupShown = false;
                topMenuPending = false;

                longPressHandler.postDelayed(longPressRunnable, ViewConfiguration.getLongPressTimeout());

                if (topOptionSectionCon.getVisibility() == View.VISIBLE || gctTransparencyMenu.getVisibility() == View.VISIBLE) {
                    hideMenus();
                } else {
                    topMenuPending = true;
                }
                return true;

            case MotionEvent.ACTION_UP:
                longPressHandler.removeCallbacks(longPressRunnable);
                if (!popupShown && topMenuPending) {
                    topOptionSectionCon.setVisibility(View.VISIBLE);
                }
                return true;
        }
        // Move and other actions fall through to the default handling.
        return super.onTouchEvent(ev);
    }

    private void hideTopOptions() {
        if (topOptionSectionCon.getVisibility() == View.VISIBLE) {
            topOptionSectionCon.setVisibility(View.GONE);
        }
    }

    private void hideTransparencyMenu() {
        if (gctTransparencyMenu.getVisibility() == View.VISIBLE) {
            gctTransparencyMenu.setVisibility(View.GONE);
        }
    }

    /**
     * Closes both overlay menus that a tap on empty space dismisses.
     */
    private void hideMenus() {
        hideTopOptions();
        hideTransparencyMenu();
    }

    @Override
    public void onContextMenuClosed(Menu menu) {
        super.onContextMenuClosed(menu);
    }

    @Override
    public void onCreateContextMenu(ContextMenu menu, View v, ContextMenu.ContextMenuInfo menuInfo) {
        super.onCreateContextMenu(menu, v, menuInfo);
        getMenuInflater().inflate(R.menu.game_controller_edit_options_menu, menu);

        // cant delete a template
        menu.findItem(R.id.remove_controller).setVisible(hasExistingController());
        // Mirrors the current flag, since the menu is inflated afresh each time it opens.
        menu.findItem(R.id.make_default).setChecked(makeDefault);
    }

    /**
     * True only for a non-null, non-empty controller id passed in when the screen was started.
     */
    private boolean hasExistingController() {
        if (controllerId != null) {
            return !controllerId.isEmpty();
        }
        return false;
    }

    @Override
    public boolean onContextItemSelected(MenuItem item) {
        switch (item.getItemId()) {

            // Saves without leaving and clears the modified flag, so a later back press exits
            // without a prompt unless a template id still requires it.
            case R.id.save_controller:
                gcv.saveController(makeDefault);
                if (changeListener != null) {
                    changeListener.onSaved(makeDefault);
                }
                gcv.setModified(false);
                return true;
            case R.id.remove_controller:
                showRemoveConfirm();
                return true;
            // Only switches on; choosing the item again while checked changes nothing. The flag
            // takes effect at the next save.
            case R.id.make_default: {
                if (!item.isChecked()) {
                    item.setChecked(true);
                    makeDefault = true;
                    gcv.setModified(true);
                }
            }
            return true;

            default:
                return super.onContextItemSelected(item);

        }
    }
}
