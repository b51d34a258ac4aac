/*
 * Lets the user edit a controller mapping profile by picking an entry in a list and then pressing
 * a physical button or moving an axis to bind it. The static open method picks the profile (a new
 * default one or a saved one by name), builds the entry list into static view-model fields, stores
 * the completion listener and launches the screen. While an entry is selected, raw key and motion
 * events are passed to an XInputButtonListener, which reports the captured input to onMapped;
 * applyMapping then writes it into the active profile. Leaving with unsaved changes brings up a
 * save-or-discard sheet, and a server disconnect closes the screen.
 */
package com.telnotix.link.view.activities;

import android.content.Intent;
import android.os.Bundle;
import android.view.KeyEvent;
import android.view.MotionEvent;
import android.view.View;

import androidx.appcompat.widget.Toolbar;
import androidx.lifecycle.ViewModelProvider;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.telnotix.link.R;
import com.telnotix.link.game.AxisDirection;
import com.telnotix.link.game.AxisDirections;
import com.telnotix.link.game.MappingDefaultProfile;
import com.telnotix.link.game.MappingProfile;
import com.telnotix.link.game.XInputAxisIDs;
import com.telnotix.link.game.XInputButtonIDs;
import com.telnotix.link.game.XInputButtonListener;
import com.telnotix.link.game.XInputButtonMapping;
import com.telnotix.link.server.ServerStatusManager;

import adapter.MappingAdapter;
import base.BaseActivity;
import app.controller.ControllerConfig;
import app.controller.VirtualButtonEntry;
import app.callback.StateListener;
import app.dialog.MappingsExitSheet;
import app.decoration.GridSpacingDecoration;
import app.viewmodel.ControllerMappingViewModel;

public class ControllerMappingActivity extends BaseActivity 
									implements XInputButtonListener.OnButtonListener, ServerStatusManager.ServerStatusListener{

	/**
	 * Cleared in onDestroy only when finishing, so a recreated screen replaces it without a null
	 * gap.
	 */
	static ControllerMappingActivity instance = null;
	ControllerMappingViewModel viewModel;
	/**
	 * Static so open can store it before the screen exists; saveAndClose reports to it.
	 */
	private static StateListener mappingListener;
	RecyclerView.LayoutManager layoutManager;
	GridSpacingDecoration spacingDecoration;

	private ServerStatusManager serverMonitor;

	/**
	 * Receives forwarded key and motion events and reports captured input through onMapped.
	 */
	private XInputButtonListener buttonListener = new XInputButtonListener();
	/**
	 * Set on every applied mapping; together with an empty profile name it decides whether leaving
	 * asks to save.
	 */
	private boolean mappingChanged = false;
	/**
	 * True when B was pressed while an entry waits for input; the next BACK key event then returns
	 * false without default handling, so the press is taken as input and does not leave the
	 * screen.
	 */
	private boolean bButtonHeld;

	/**
	 * These track A, Start or left-thumb and Y presses; while mapping, one following DPAD_CENTER
	 * or SPACE event is then dropped.
	 */
	private boolean aButtonHeld;
	private boolean yButtonHeld;

	Toolbar toolbar;
	RecyclerView mappingList;

	private void bindViews() {
		toolbar = findViewById(R.id.toolbar);
		mappingList = findViewById(R.id.rvMappingItems);
	}

	/**
	 * A value of -1 means no button or no axis was captured. For a d-pad entry an axis wins over a
	 * button, and for other buttons a button wins. For example, with button 96 and axis 1 both
	 * given, DPAD_UP gets an axis mapping and A gets a button mapping.
	 */
	private void applyMapping(int lastPressedButton, int lastUsedAxis, AxisDirections axisDirection) {

		VirtualButtonEntry selected = viewModel.getMappingAdapter().getSelectedEntry();
		if(selected != null) {

			mappingChanged = true;

			int selectedPosition = viewModel.getMappingAdapter().getSelectedPosition();
			
			// Selection is cleared first, so only one input is bound per selection.
			selected.setSelected(false);
			XInputButtonIDs selectedButton = XInputButtonMapping.fromVirtualButton(selected.getButton());
			AxisDirection selectedDirection = XInputButtonMapping.axisDirectionFromVirtualButton(selected.getButton());

			XInputButtonMapping newMapping = null;
			
			// The entry is either a button or an axis direction; if it is neither, or both inputs
			// are -1, newMapping stays null and the profile is left as it was.
			if(selectedButton != null) {
				switch(selectedButton) {
					case XINPUT_BUTTON_DPAD_UP:
					case XINPUT_BUTTON_DPAD_DOWN:
					case XINPUT_BUTTON_DPAD_LEFT:
					case XINPUT_BUTTON_DPAD_RIGHT:
						if(-1 != lastUsedAxis) {
							newMapping = new XInputButtonMapping(selectedButton, lastUsedAxis, axisDirection);
						} else if(-1 != lastPressedButton) {
							newMapping = new XInputButtonMapping(selectedButton, lastPressedButton);
						}
						break;
					default:
						if(-1 != lastPressedButton) {
							newMapping = new XInputButtonMapping(selectedButton, lastPressedButton);
						} else if(-1 != lastUsedAxis) {
							newMapping = new XInputButtonMapping(selectedButton, lastUsedAxis, axisDirection);
						}
						break;
				}
			} else if(selectedDirection != null) {
				// Stick directions prefer an axis input, and the LT and RT triggers prefer a
				// button input.
				if(selectedDirection.Axis != XInputAxisIDs.XINPUT_AXIS_LT && selectedDirection.Axis != XInputAxisIDs.XINPUT_AXIS_RT) {
					if(-1 != lastUsedAxis) {
						newMapping = new XInputButtonMapping(selectedDirection.Axis, selectedDirection.Direction, lastUsedAxis, axisDirection);
					} else if(-1 != lastPressedButton) {
						newMapping = new XInputButtonMapping(selectedDirection.Axis, selectedDirection.Direction, lastPressedButton);
					}
				} else {
					if(-1 != lastPressedButton) {
						newMapping = new XInputButtonMapping(selectedDirection.Axis, selectedDirection.Direction, lastPressedButton);
					} else if(-1 != lastUsedAxis) {
						newMapping = new XInputButtonMapping(selectedDirection.Axis, selectedDirection.Direction, lastUsedAxis, axisDirection);
					}
				}
			}

			//add item to profile
			XInputButtonMapping profileMapping = ControllerMappingViewModel.activeProfile.get(selected.getButton());
			if(newMapping != null) {
				// A new mapping is added to the profile and attached to the entry; an existing one
				// is overwritten in place through copy.
				if(profileMapping == null) {
					ControllerMappingViewModel.activeProfile.add(newMapping);
					selected.setMapping(newMapping);
				} else {
					profileMapping.copy(newMapping);
				}
			}

			// The row is redrawn even when nothing was mapped, so the cleared selection shows.
			viewModel.getMappingAdapter().notifyItemChanged(selectedPosition);
		}
	}

	/**
	 * Saves under the profile name, closes, then tells the listener whether the profile was new
	 * (empty name).
	 */
	private void saveAndClose() {
		ControllerConfig.saveProfile(viewModel.getProfileName(), ControllerMappingViewModel.activeProfile);
		this.finish();
		mappingListener.onComplete(viewModel.isProfileNameEmpty());
	}
	private void configureList() {
		// The old decoration is removed first so that repeated calls do not stack spacing.
		if(spacingDecoration != null) {
			mappingList.removeItemDecoration(spacingDecoration);
		}

		// Spacing comes from the dimension resource, which is already in px.
		int gap = (int) getResources().getDimension(R.dimen.gamingListSpacing);
		spacingDecoration = new GridSpacingDecoration(gap, 1);
		mappingList.addItemDecoration( spacingDecoration);
		mappingList.setLayoutManager(layoutManager);
	}
	/**
	 * A null or empty name starts from the default profile; any other name loads the saved
	 * profile. The name is passed as an extra and onCreate reads it back.
	 */
	public static void open(String profileName, StateListener callback) {
		mappingListener = callback;

		if (profileName == null || profileName.isEmpty()) {
			ControllerMappingViewModel.activeProfile = new MappingDefaultProfile();
		} else {
			ControllerConfig config = ControllerConfig.findById(profileName);
			ControllerMappingViewModel.activeProfile = config.getProfile();
		}
		//create list from player profile
		ControllerMappingViewModel.mappingProfiles = MappingProfile.getMappingList(ControllerMappingViewModel.activeProfile);
		Intent intent = new Intent(MainActivity.getCurrentActivity(), ControllerMappingActivity.class);
		intent.putExtra("controllerId", profileName);
		
		MainActivity.getCurrentActivity().startActivity(intent);
	}
	/**
	 * Returns true when the sheet is shown, so callers skip their own exit; the sheet then saves
	 * or simply finishes.
	 */
	private boolean showExitDialog() {
		if (hasUnsavedChanges()) {
			MappingsExitSheet exitSheet = new MappingsExitSheet();
			exitSheet.setListener(new MappingsExitSheet.MappingsExitListener() {
				@Override
				public void onSaveAndExit() {
					saveAndClose();
				}

				@Override
				public void onExitWithoutSave() {
					finish();
				}
			});
			exitSheet.show(getSupportFragmentManager(), "mapping");
			return true;
		}
		return false;
	}

	@Override
	public boolean dispatchGenericMotionEvent(MotionEvent ev) {
		// The mapping listener sees every motion event before normal dispatch continues.
		buttonListener.dispatchGenericMotionEvent(ev);
		return super.dispatchGenericMotionEvent(ev);
	}

	@Override
	public boolean dispatchKeyEvent(KeyEvent event) {
		// A BACK event right after a B press during mapping is swallowed once and clears the flag.
		if (event.getKeyCode() == KeyEvent.KEYCODE_BACK) {
			if (bButtonHeld) {
				bButtonHeld = false;
				return false;
			}

		} else {

			VirtualButtonEntry selected = viewModel.getMappingAdapter().getSelectedEntry();
			boolean isMapping = (selected != null);
			// Recomputed on every non-BACK key event, so any other key clears a pending B.
			bButtonHeld = (event.getKeyCode() == KeyEvent.KEYCODE_BUTTON_B) && (isMapping);

			switch (event.getKeyCode()) {
				case KeyEvent.KEYCODE_BUTTON_A:
				case KeyEvent.KEYCODE_BUTTON_START:
				case KeyEvent.KEYCODE_BUTTON_THUMBL:
					aButtonHeld = event.getAction() == KeyEvent.ACTION_DOWN;
					break;
				case KeyEvent.KEYCODE_BUTTON_Y:
					yButtonHeld = event.getAction() == KeyEvent.ACTION_DOWN;
					break;
			}

			// Keys reach the mapping listener only while an entry is selected.
			if (isMapping) {
				buttonListener.dispatchKeyEvent(event);

				if(aButtonHeld && event.getKeyCode() == KeyEvent.KEYCODE_DPAD_CENTER) {
					aButtonHeld = false;
					return false;
				}
				if(yButtonHeld && event.getKeyCode() == KeyEvent.KEYCODE_SPACE) {
					yButtonHeld = false;
					return false;
				}
			}

		}
		return super.dispatchKeyEvent(event);
	}

	@Override
	public boolean dispatchKeyShortcutEvent(KeyEvent event) {
		// Shortcut events go through the same filtering as ordinary key events.
		if (dispatchKeyEvent(event)) return true;
		return super.dispatchKeyShortcutEvent(event);
	}

	@Override
	public void onBackPressed() {
		// With unsaved changes the sheet decides; otherwise back behaves as usual.
		if (!showExitDialog()) {
			super.onBackPressed();
		}
	}

	@Override
	public void onChangedServerStatus(ServerStatusManager.ConnectionStatus status) {
		// A disconnect closes the screen without saving.
		switch (status) {
			case CONNECTION_STATUS_NOT_CONNECTED:
				finish();
		}
	}

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		// The page name is set before the base onCreate runs.
		super.setPageName("ControllerPage");
		super.onCreate(savedInstanceState);
		instance = this;

		serverMonitor = ServerStatusManager.getInstance();
		serverMonitor.addStatusListener(this);

		setContentView(R.layout.activity_controller_mapping);
		bindViews();

		viewModel = new ViewModelProvider(this).get(ControllerMappingViewModel.class);
		
		//view setup
		viewModel.setProfileName(getIntent().getStringExtra("controllerId"));

		toolbar.setNavigationIcon(R.drawable.ic_left_arrow_white);
		toolbar.setNavigationOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				if (!showExitDialog()) {
					finish();
				}
			}
		});

		// A new profile is titled with the controller title followed by the next id; a saved one
		// uses its stored title.
		if (viewModel.isProfileNameEmpty()) {
			String defTitle = getString(R.string.controller_title) + " " + ControllerConfig.nextId();
			toolbar.setTitle(defTitle);
		} else {
			ControllerConfig config = ControllerConfig.findById(viewModel.getProfileName());
			toolbar.setTitle(config.getTitle());
		}

		mappingList.setHasFixedSize(true);
		layoutManager = new LinearLayoutManager(this);
		mappingList.setAdapter(viewModel.getMappingAdapter());
		configureList();
		buttonListener.setListener(this);

		// When an entry becomes selected, earlier captured input is cleared so it is not applied
		// to the new entry, and the list scrolls to that entry.
		viewModel.getMappingAdapter().setItemSelectionListener(new MappingAdapter.ItemSelectionListener() {
			@Override
			public void onItemSelected(VirtualButtonEntry item) {
				if(item.getSelected()) {
					buttonListener.clearListening();
					int selectedPosition = viewModel.getMappingAdapter().getSelectedPosition();
					mappingList.scrollToPosition(selectedPosition);
				}
			}
		});
	}

	@Override
	public void onDestroy() {
		super.onDestroy();
		if (serverMonitor != null) {
			serverMonitor.removeStatusListener(this);
		}
		// The adapter comes from the view model, so it is detached from this list when the views
		// go away.
		mappingList.setAdapter(null);

		if (isFinishing()) {
			instance = null;
		}
	}
	
	@Override
	public void onMapped(int button, int axis, float axisVal) {
		// A positive value maps to the positive direction and anything else to the negative one;
		// for example, -0.8 or 0.0 both give AXIS_NEGATIVE.
		applyMapping(button, axis, axisVal > 0 ? AxisDirections.AXIS_POSITIVE : AxisDirections.AXIS_NEGATIVE);
	}

	@Override
	protected void onPause() {
		super.onPause();

		// The listener is dropped here only when finishing (onDestroy drops it otherwise);
		// onResume re-adds it while the monitor is still set.
		if (isFinishing()) {
			// The listener is dropped and the monitor cleared, so onResume and onDestroy do
			// nothing more with it.
			serverMonitor.removeStatusListener(this);
			serverMonitor = null;
		}
	}

	@Override
	protected void onResume() {
		super.onResume();
		if(serverMonitor!=null)
			serverMonitor.addStatusListener(this);
	}
	
	public static ControllerMappingActivity getInstance() {
		return instance;
	}

	/**
	 * An unnamed new profile always counts as unsaved, so leaving it always brings up the sheet.
	 */
	private boolean hasUnsavedChanges() {
		return mappingChanged || viewModel.isProfileNameEmpty();
	}
}
