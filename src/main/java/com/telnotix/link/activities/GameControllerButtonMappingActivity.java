/*
 * Lets the user rebind physical controller inputs to virtual controller buttons and axes, listed
 * in a RecyclerView. The list and profile come from the static mappingList and mappingProfile
 * fields, so they must hold data before the activity is created. Key and motion events pass
 * through the dispatch overrides to an XInputButtonListener, which reports a captured input back
 * through onMapped. applyMapping then writes that input into whichever item the adapter marks as
 * listening. The options menu swaps the whole profile for a preset or an empty one, and a lost
 * server connection closes the screen.
 */
package com.telnotix.link.activities;

import android.content.Intent;
import android.content.pm.ActivityInfo;
import android.os.Bundle;
import android.support.constraint.ConstraintLayout;
import android.support.v7.app.AppCompatActivity;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.util.Log;
import android.view.ContextMenu;
import android.view.KeyEvent;
import android.view.Menu;
import android.view.MenuInflater;
import android.view.MenuItem;
import android.view.MotionEvent;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.telnotix.link.R;
import com.telnotix.link.adapters.ControllerMappingAdapter;
import com.telnotix.link.util.DensityUtils;
import com.telnotix.link.data.game.controller.AxisDirection;
import com.telnotix.link.data.game.controller.ControllerMap;
import com.telnotix.link.game.DualShock4Profile;
import com.telnotix.link.game.MappingDefaultProfile;
import com.telnotix.link.game.MappingProfile;
import com.telnotix.link.game.XInputButtonListener;
import com.telnotix.link.game.XInputButtonMapping;
import com.telnotix.link.helpers.GRPCHelper;
import com.telnotix.link.views.SpacingItemDecoration;

import java.util.ArrayList;

public class GameControllerButtonMappingActivity extends AppCompatActivity implements XInputButtonListener.OnButtonListener,
        GRPCHelper.ConnectionStatusListener {

    /**
     * Static so the lists outlive the activity: onCreate reads them and onContextItemSelected
     * replaces them, and the replaced values stay readable after the screen closes.
     */
    public static ArrayList<ControllerMap> mappingList;
    public static MappingProfile mappingProfile;

    @BindView(R.id.rvMappingItems)
    RecyclerView rvMappingItems;
    @BindView(R.id.ivOptionsDots)
    ImageView ivOptionsMenuBtn;
    @BindView(R.id.tvPhysicalBindings)
    TextView tvPhysicalBindings;
    /**
     * Receives every non-back key event and every generic motion event forwarded by the dispatch
     * overrides; onCreate registers this activity as its callback.
     */
    private XInputButtonListener buttonListener = new XInputButtonListener();


    RecyclerView.LayoutManager layoutManager;
    ControllerMappingAdapter mappingAdapter;
    SpacingItemDecoration itemDecoration;
    ImageView backButton;
    private static MappingLaunchListener mappingListener;
    ConstraintLayout mappingItemLayout;
    TextView cancelButton;

    /**
     * Called by GRPCHelper only while this activity is registered, which is between onResume and
     * onPause; it closes the screen and has MainActivity reset its state.
     */
    @Override
    public void onDisconnect() {
        finish();
        MainActivity.getInstance().resetState();
    }

    public interface MappingLaunchListener {

    }

    @Override
    public void onResume() {
        super.onResume();
        // The listener is registered only while the screen is in the foreground, and onPause
        // removes it again.
        GRPCHelper.INSTANCE.addConncetionStatusListener(this);
    }

    @Override
    public void onPause() {
        GRPCHelper.INSTANCE.removeConncetionStatusListener(this);
        super.onPause();
    }

    // Set when the confirm button was pressed while an item listens, so the following back key is swallowed
    private boolean ignoreBack = false;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        // Locks the orientation: portrait where the isLargeLayout resource is false, landscape
        // where it is true.
        if (!getResources().getBoolean(R.bool.isLargeLayout)) {
            setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_PORTRAIT);
        } else {
            setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_LANDSCAPE);
        }

        setContentView(R.layout.activity_game_controller_button_mapping);
        ButterKnife.bind(this);
        rvMappingItems.setHasFixedSize(true);

        layoutManager = new LinearLayoutManager(this);
        mappingAdapter = new ControllerMappingAdapter(this, mappingList, mappingProfile);
        // The adapter reports when an item starts or stops listening, so the cancel button shows
        // only while some item waits for input. cancelButton is assigned further down in onCreate,
        // and this callback only runs later, once the user acts on an item.
        mappingAdapter.setListener(new ControllerMappingAdapter.ControllerMapListener() {
            @Override
            public void onListeningChanged(ControllerMap map) {
                if (map.getListening())
                    cancelButton.setVisibility(View.VISIBLE);
                else
                    cancelButton.setVisibility(View.GONE);
            }
        });
        rvMappingItems.setAdapter(mappingAdapter);
        setupRecyclerView();

        backButton = (ImageView) findViewById(R.id.ivBackBtn);
        backButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                onBackPressed();
            }
        });
        mappingItemLayout = (ConstraintLayout) findViewById(R.id.clControllerMappingItem);
        cancelButton = (TextView) findViewById(R.id.tvCancelBtn);
        cancelButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // Cancel stops listening on the items, drops any list padding and hides itself.
                mappingAdapter.clearListening();
                rvMappingItems.setPadding(0, 0, 0, 0);
                cancelButton.setVisibility(View.GONE);
            }
        });

        ivOptionsMenuBtn.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                openContextMenu(view);
            }
        });
        // Registering the options icon lets the openContextMenu call above show the menu inflated
        // in onCreateContextMenu on a plain click.
        registerForContextMenu(ivOptionsMenuBtn);
        // From here on, inputs captured by the listener reach onMapped.
        buttonListener.setListener(this);
    }

    @Override
    public void onBackPressed() {
        super.onBackPressed();
    }

    /**
     * Starts the screen from MainActivity's instance and keeps the callback in a static field; the
     * mapping data is not passed here and comes from the static fields.
     */
    public static void launch(MappingLaunchListener callback) {
        mappingListener = callback;
        Intent intent = new Intent(MainActivity.getInstance(), GameControllerButtonMappingActivity.class);
        MainActivity.getInstance().startActivity(intent);
    }

    /**
     * Removes any earlier decoration before adding the new one, so repeated calls don't stack the
     * spacing; the margin is the gamingListSpacing dimension passed through DensityUtils.toPixels.
     */
    private void setupRecyclerView() {
        if (itemDecoration != null)
            rvMappingItems.removeItemDecoration(itemDecoration);

        int margin = (int) DensityUtils.toPixels(getResources().getDimension(R.dimen.gamingListSpacing));

        itemDecoration = new SpacingItemDecoration(margin, 1);
        rvMappingItems.addItemDecoration(itemDecoration);
        rvMappingItems.setLayoutManager(layoutManager);
    }

    @Override
    public boolean dispatchKeyEvent(KeyEvent event) {
        // A back key while ignoreBack is set clears the flag and returns false without calling the
        // superclass, so that one back event never reaches the activity. Any other key in between
        // resets the flag, so only a back event that directly follows B is dropped.
        if (event.getKeyCode() == KeyEvent.KEYCODE_BACK) {
            if (ignoreBack) {
                ignoreBack = false;
                return false;
            }
        } else {
            // Evaluated before the event reaches buttonListener, so it sees the listening state
            // from before this press can end it through onMapped. Example: B pressed while an item
            // listens sets the flag; any other key, or B with nothing listening, clears it.
            ignoreBack = event.getKeyCode() == KeyEvent.KEYCODE_BUTTON_B && mappingAdapter.getListeningMap() != null;
            buttonListener.dispatchKeyEvent(event);
        }
        return super.dispatchKeyEvent(event);
    }

    @Override
    public boolean dispatchKeyShortcutEvent(KeyEvent event) {
        // Shortcut events take the same path as key events, and return true only when
        // dispatchKeyEvent consumed them.
        if (dispatchKeyEvent(event)) {
            return true;
        }
        return super.dispatchKeyShortcutEvent(event);
    }

    @Override
    public boolean dispatchGenericMotionEvent(MotionEvent event) {
        // Motion events such as sticks and triggers are forwarded so axis movement can be captured
        // as well, then dispatched as usual.
        buttonListener.dispatchGenericMotionEvent(event);
        return super.dispatchGenericMotionEvent(event);
    }

    /**
     * Does nothing unless an item is listening. The item's id resolves either to a virtual button
     * or to a virtual axis and direction, and -1 marks a physical id that was not reported. If
     * neither id resolves, or no input was reported, it only logs. In that case the profile stays
     * unchanged, but the item still stops listening and its row is refreshed.
     */
    private void applyMapping(int xInputButtonID, int xInputAxisID, XInputButtonMapping.AxisDirections axisDirection) {
        ControllerMap listeningMap = mappingAdapter.getListeningMap();
        if (listeningMap != null) {
            // Read before the listening flag is cleared, and used at the end to redraw only this
            // row.
            int listeningIndex = mappingAdapter.getListeningIndex();
            listeningMap.setListening(false);
            XInputButtonMapping.XInputButtonIDs virtualButtonID = XInputButtonMapping.fromVirtualButton(listeningMap.getId());
            AxisDirection axisID = XInputButtonMapping.axisDirectionFromVirtualButton(listeningMap.getId());

            XInputButtonMapping newInputMap = null;

            if (virtualButtonID != null) {
                // D-pad targets prefer a physical axis over a button, and all other buttons prefer
                // a button. Example: with both a button id and an axis id other than -1, DPAD_UP
                // gets an axis mapping, while a face button gets a button mapping.
                switch (virtualButtonID) {
                    case XINPUT_BUTTON_DPAD_UP:
                    case XINPUT_BUTTON_DPAD_DOWN:
                    case XINPUT_BUTTON_DPAD_LEFT:
                    case XINPUT_BUTTON_DPAD_RIGHT:
                        if (-1 != xInputAxisID) {
                            newInputMap = new XInputButtonMapping(virtualButtonID, xInputAxisID, axisDirection);
                        } else if (-1 != xInputButtonID) {
                            newInputMap = new XInputButtonMapping(virtualButtonID, xInputButtonID);
                        } else {
                            Log.d("MAPPING", "No key or axis found");
                        }
                        break;
                    default:
                        if (-1 != xInputButtonID) {
                            newInputMap = new XInputButtonMapping(virtualButtonID, xInputButtonID);
                        } else if (-1 != xInputAxisID) {
                            newInputMap = new XInputButtonMapping(virtualButtonID, xInputAxisID, axisDirection);
                        } else {
                            Log.d("MAPPING", "No key or axis found");
                        }
                        break;
                }
            } else if (axisID != null) {
                // The trigger axes LT and RT prefer a physical button, and every other virtual
                // axis prefers a physical axis.
                if (axisID.Axis == XInputButtonMapping.XInputAxisIDs.XINPUT_AXIS_LT || axisID.Axis == XInputButtonMapping.XInputAxisIDs.XINPUT_AXIS_RT) {
                    if (-1 != xInputButtonID) {
                        newInputMap = new XInputButtonMapping(axisID.Axis, axisID.Direction, xInputButtonID);
                    } else if (-1 != xInputAxisID) {
                        newInputMap = new XInputButtonMapping(axisID.Axis, axisID.Direction, xInputAxisID, axisDirection);
                    } else {
                        Log.d("MAPPING", "No key or axis found");
                    }
                } else {
                    if (-1 != xInputAxisID) {
                        newInputMap = new XInputButtonMapping(axisID.Axis, axisID.Direction, xInputAxisID, axisDirection);
                    } else if (-1 != xInputButtonID) {
                        newInputMap = new XInputButtonMapping(axisID.Axis, axisID.Direction, xInputButtonID);
                    } else {
                        Log.d("MAPPING", "No key or axis found");
                    }
                }
            } else {
                Log.d("MAPPING", "Invalid mapping id");
            }

            // An existing entry for this virtual id is overwritten in place through copy. Only
            // when the profile has no entry is the new mapping added to it and attached to the
            // list item.
            XInputButtonMapping currentMapping = mappingProfile.get(listeningMap.getId());
            if (newInputMap != null) {
                if (currentMapping == null) {
                    mappingProfile.add(newInputMap);
                    listeningMap.setMap(newInputMap);
                } else {
                    currentMapping.copy(newInputMap);
                }
            }

            // The profile goes back to the adapter and only the listening row is redrawn; cancel
            // is hidden because nothing listens now.
            mappingAdapter.setProfile(mappingProfile);
            mappingAdapter.notifyItemChanged(listeningIndex);
            cancelButton.setVisibility(View.GONE);
        }
    }

    @Override
    public void onMapped(int i, int i1, float v) {
        // i and i1 go through as the button id and the axis id, and v is reduced to a direction by
        // its sign. Example: v = 0.7 gives AXIS_POSITIVE, while v = 0 or v = -0.7 gives
        // AXIS_NEGATIVE.
        applyMapping(i, i1, v > 0 ? XInputButtonMapping.AxisDirections.AXIS_POSITIVE : XInputButtonMapping.AxisDirections.AXIS_NEGATIVE);
    }

    @Override
    public void onCreateContextMenu(ContextMenu menu, View v, ContextMenu.ContextMenuInfo menuInfo) {
        super.onCreateContextMenu(menu, v, menuInfo);
        MenuInflater inflater = getMenuInflater();
        inflater.inflate(R.menu.controller_physical_bindings_options_menu, menu);
    }

    @Override
    public void onContextMenuClosed(Menu menu) {
        super.onContextMenuClosed(menu);
    }

    @Override
    public boolean onContextItemSelected(MenuItem item) {

        // Handle item selection
        switch (item.getItemId()) {
            // Each option replaces the static profile with a new DualShock4Profile, a
            // MappingDefaultProfile or an empty MappingProfile. The list is then rebuilt from that
            // profile and handed to the adapter, and unknown items fall through to the superclass.
            case R.id.set_dual_shock_mapping:
                mappingProfile = new DualShock4Profile();
                break;
            case R.id.set_dafault_mapping:
                mappingProfile = new MappingDefaultProfile();
                break;
            case R.id.clear_mappings:
                mappingProfile = new MappingProfile();
                break;
            default:
                return super.onContextItemSelected(item);
        }

        mappingList = MappingProfile.getMappingList(mappingProfile);
        mappingAdapter.setData(mappingProfile, mappingList);
        cancelButton.setVisibility(View.GONE);
        return true;
    }
}
