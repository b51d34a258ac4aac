/*
 * Displays the detected games or programs and the current streaming state, reading all values from
 * a fragment-scoped GamesViewModel. onCreateView binds the views, builds list and grid layout
 * managers, and registers handlers through f with the view's lifecycle owner. It then renders once
 * from the current values read with e(), and after that each handler routes into one of a few
 * refresh methods. updateViewState is the hub: it picks the content page (child 0) or the error
 * page (child 1) of vfFlipper, then refreshes the streaming controls and lobby widgets. Views must
 * be bound before any refresh method runs.
 */
package com.telnotix.link.view.fragments.gaming;

import messages.StreamingItem;
import messages.ConnectionState;
import messages.StreamState;

import android.content.Intent;
import android.content.res.Configuration;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.Menu;
import android.view.MenuInflater;
import android.view.MenuItem;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;
import android.widget.ViewFlipper;

import androidx.cardview.widget.CardView;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.fragment.app.Fragment;
import androidx.lifecycle.ViewModelProvider;
import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;
import butterknife.Unbinder;

import com.telnotix.link.R;
import com.telnotix.link.server.ServerCallbacks;
import com.telnotix.link.view.activities.LobbyActivity;
import com.telnotix.link.view.activities.MainActivity;
import com.google.protobuf.ByteString;

import decorations.GridSpacingDecoration;

import dialogs.SettingsDialogFragment;

import viewmodels.ActivityViewModel;
import viewmodels.GamesViewModel;

import java.util.List;

import models.ConnectionMode;
import models.FeatureFlags;
import models.GameItem;
import models.Section;
import models.ViewModeState;

import utils.DensityUtils;

import adapters.GamesAdapter;

/**
 * Shows a fragment which displays the list of games or programs that were detected.
 */
public class ProgramsFragment extends Fragment {
	private boolean menuVisible = false;
	Menu menu;
	@BindView
	ConstraintLayout clNoResultsMessage, btnStartStreaming, clLobbyBtn, clUserNoContainer;
	@BindView
	TextView tvResultTitle, tvSearchMessageTitle, tvErrorMessage, tvErrorTitle, tvStreamingName, tvNoOfLobbyUsers,
			tvTip;
	@BindView
	RecyclerView rvGames;
	@BindView
	ViewFlipper vfFlipper;
	@BindView
	CardView clNowStreaming;
	@BindView
	ImageView ivStreamingItemIcon, ivNowStreamingImage;
	@BindView
	SwipeRefreshLayout srRefreshGames;
	/**
	 * Both managers are created once per view in onCreateView and swapped by updateLayoutManager;
	 * the grid's span count is fixed when it is created, based on orientation.
	 */
	private RecyclerView.LayoutManager listLayoutManager;
	private GridLayoutManager gridLayoutManager;
	/**
	 * Starts as LIST until the view-mode handler supplies another value; showGames and
	 * updateLayoutManager both pass it to the adapter.
	 */
	private ViewModeState.ViewMode viewMode = ViewModeState.ViewMode.LIST;
	/**
	 * Captured once in onCreateView and used to pick both the grid span count and the matching
	 * spacing decoration.
	 */
	int orientation;
	private Unbinder unbinder;
	private ActivityViewModel sharedViewModel;
	GamesAdapter adapter;
	GamesViewModel viewModel;
	/**
	 * Kept so the previous decoration can be removed before a new one is added; otherwise each
	 * mode change would stack another spacing decoration.
	 */
	GridSpacingDecoration itemDecoration;

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		// Without this the fragment would not receive onCreateOptionsMenu, onPrepareOptionsMenu or
		// onOptionsItemSelected.
		this.setHasOptionsMenu(true);
	}

	@Override
	public void onCreateOptionsMenu(Menu m, MenuInflater inflater) {
		menu = m;
		super.onCreateOptionsMenu(menu, inflater);
	}

	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container,
			Bundle savedInstanceState) {
		View v = inflater.inflate(R.layout.fragment_games, container, false);
		ButterKnife.bind(this, v);
		unbinder = ButterKnife.bind(this, v);
		// ViewModelProvider(this) scopes GamesViewModel to this fragment, while the provider built
		// on the activity returns the ActivityViewModel shared by that activity's fragments.
		viewModel = new ViewModelProvider(this).get(GamesViewModel.class);
		sharedViewModel = new ViewModelProvider(getActivity()).get(ActivityViewModel.class);

		rvGames.setHasFixedSize(true);
		listLayoutManager = new LinearLayoutManager(getActivity());
		orientation = getResources().getConfiguration().orientation;
		// Example: in landscape the grid gets 5 columns and in portrait 3. updateLayoutManager
		// must use the same numbers for its spacing decoration.
		if (orientation == Configuration.ORIENTATION_LANDSCAPE) {
			gridLayoutManager = new GridLayoutManager(getActivity(), 5);
		} else {
			gridLayoutManager = new GridLayoutManager(getActivity(), 3);
		}

		tvTip.setText(R.string.tip_install_apps);

		viewModel.getLobbyEnabled().f(getViewLifecycleOwner(), this::onLobbyEnabledChanged);
		viewModel.getLobbyUserCount().f(getViewLifecycleOwner(), this::onLobbyUserCountChanged);

		// Applies the current lobby flag at once instead of waiting for the handler registered
		// above.
		updateLobbyButton();
		clLobbyBtn.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View view) {
				Intent intent = new Intent(getActivity(), LobbyActivity.class);
				startActivity(intent);
			}
		});

		viewModel.getViewMode().f(getViewLifecycleOwner(), this::onViewModeChanged);
		viewModel.getNowStreaming().f(getViewLifecycleOwner(), this::onNowStreamingChanged);
		viewModel.getGames().f(getViewLifecycleOwner(), this::onGamesChanged);
		viewModel.getConnectionState().f(getViewLifecycleOwner(), this::onConnectionChanged);
		viewModel.getStreamState().f(getViewLifecycleOwner(), this::onStreamingStateChanged);
		viewModel.getRemotePlayEnabled().f(getViewLifecycleOwner(), this::onRemotePlayChanged);

		// Initial render from the current values. showGames also creates the first adapter, which
		// later view-mode changes reattach.
		updateViewState();
		showNowStreaming(viewModel.getNowStreaming().e());
		showGames(viewModel.getGames().e());

		srRefreshGames.setOnRefreshListener(this::refreshGames);

		// A load starts only when the view model reports that it needs one, so recreating the view
		// does not reload on its own.
		if (viewModel.needsReload()) {
			viewModel.loadGames(getActivity(), "");
		}

		return v;
	}

	@Override
	public void onDestroy() {
		super.onDestroy();
		// viewModel is assigned only in onCreateView, so it is still null if the view was never
		// created.
		if (viewModel != null) {
			viewModel.release();
		}
	}

	@Override
	public boolean onOptionsItemSelected(MenuItem item) {
		if (item.getItemId() == R.id.settings) {
			// The settings dialog opens only when MainActivity reports the gaming menu section
			// together with the apps section type. In every case the item is then passed to super,
			// and its result is returned.
			if (MainActivity.getInstance().getMenuSection() == ConnectionMode.MenuSection.GAMING
					&& MainActivity.getInstance().getSectionType() == Section.SectionType.APPS) {
				SettingsDialogFragment sdf = new SettingsDialogFragment();
				sdf.setViewModel(viewModel);
				sdf.show(getChildFragmentManager(), "GAMING");
			}
		}

		return super.onOptionsItemSelected(item);
	}

	@Override
	public void onPrepareOptionsMenu(Menu menu) {
		super.onPrepareOptionsMenu(menu);

		// Re-evaluates the view state each time the menu is prepared; this is skipped until
		// onCreateView has created the view model.
		if (viewModel != null) {
			updateViewState();
		}
	}

	@Override
	public void onResume() {
		super.onResume();

		if (viewModel != null) {
			// Asks the view model to update, then redraws from its current values.
			viewModel.update();
			updateViewState();
		}
	}

	/**
	 * Updates the view state when the menu becomes visible.
	 */
	@Override
	public void setMenuVisibility(final boolean visible) {
		super.setMenuVisibility(visible);
		menuVisible = visible;
		// Becoming visible re-renders the view. Becoming hidden clears MainActivity's menu state,
		// guarded against getInstance returning null.
		if (visible) {
			updateViewState();
		} else {
			if (MainActivity.getInstance() != null) {
				MainActivity.getInstance().clearMenuState();
			}
		}
	}

	/**
	 * User tapped Now Streaming button
	 */
	@OnClick
	public void onNowStreamingClick() {
		// Makes the same call as onStartStreamingClick, so tapping the now-streaming card and
		// tapping the start button behave alike.
		viewModel.startStreaming(null, null);
	}

	/**
	 * User tapped start streaming button
	 */
	@OnClick
	public void onStartStreamingClick() {
		viewModel.startStreaming(null, null);
	}

	/**
	 * User tapped stop streaming button from 'now streaming' section
	 */
	@OnClick
	public void onStopStreamingClick() {
		viewModel.stopStreaming(getContext(), false);
	}

	private void updateViewState() {
		GamesViewModel vm = viewModel;
		if (vm == null) {
			return;
		}

		ConnectionState cs = vm.getConnectionState().e();
		StreamState ss = vm.getStreamState().e();
		// Runs first; the branch below may then set clNowStreaming again from the same stream
		// state.
		updateStreamingControls();

		// The checks run in a fixed order, so the first one that fails picks the error. Not
		// connected or no relive gives unable_to_find_relive, even if streaming is also
		// unsupported. Connected but unsupported gives game_streaming_not_supported. Supported but
		// disabled gives remote_play_is_disabled.
		if (FeatureFlags.instance.isReliveAvailable() && cs.isConnected()) {
			if (FeatureFlags.instance.isStreamingSupported()) {
				if (ss.isEnabled()) {
					vfFlipper.setDisplayedChild(0);

					// Streaming shows the card and hides the start button. Not streaming only
					// hides the card and leaves the button as updateStreamingControls set it.
					if (viewModel.getStreamState().e().isStreaming()) {
						clNowStreaming.setVisibility(View.VISIBLE);
						btnStartStreaming.setVisibility(View.GONE);
					} else {
						clNowStreaming.setVisibility(View.GONE);
					}
				} else {
					showError(R.string.remote_play_is_disabled, R.string.enable_remote_play_in_device);
				}
			} else {
				showError(R.string.game_streaming_not_supported, R.string.unable_to_find_relive);
			}
		} else {
			showError(R.string.unable_to_find_relive, R.string.ensure_relive);
		}

		// The lobby widgets are refreshed on every path, including the error pages.
		updateLobbyButton();
		updateLobbyUsers();
	}

	private void showError(int title, int message) {
		tvErrorTitle.setText(title);
		tvErrorMessage.setText(message);
		// Child 1 of vfFlipper is the error page whose title and message were just set.
		vfFlipper.setDisplayedChild(1);
	}

	private void refreshGames() {
		viewModel.refresh();
		// The spinner stops as soon as the refresh is requested, not when new data arrives.
		srRefreshGames.setRefreshing(false);
	}

	private void updateLayoutManager() {
		if (itemDecoration != null) {
			rvGames.removeItemDecoration(itemDecoration);
		}

		// The same 8 dp gap, converted to pixels, is used for both modes.
		int spacing = (int) DensityUtils.dpToPx(8.0F);

		// List mode uses one column of spacing with the linear manager; grid mode uses 5 or 3
		// columns to match the span count chosen in onCreateView.
		if (viewMode == ViewModeState.ViewMode.LIST) {
			itemDecoration = new GridSpacingDecoration(spacing, 1);
			rvGames.addItemDecoration(itemDecoration);
			rvGames.setLayoutManager(listLayoutManager);
		} else {
			if (orientation == Configuration.ORIENTATION_LANDSCAPE) {
				itemDecoration = new GridSpacingDecoration(spacing, 5);
			} else {
				itemDecoration = new GridSpacingDecoration(spacing, 3);
			}

			rvGames.addItemDecoration(itemDecoration);
			rvGames.setLayoutManager(gridLayoutManager);
		}

		// adapter is null until showGames first runs. Reattaching the existing adapter makes
		// RecyclerView recycle its current item views, so they are bound again in the new mode.
		if (adapter != null) {
			adapter.setViewMode(viewMode);
			rvGames.setAdapter(adapter);
		}
	}

	private void updateLobbyButton() {
		// GONE rather than INVISIBLE, so the button takes no layout space when the lobby is off.
		if (viewModel.getLobbyEnabled().e()) {
			clLobbyBtn.setVisibility(View.VISIBLE);
		} else {
			clLobbyBtn.setVisibility(View.GONE);
		}
	}

	private void updateLobbyUsers() {
		int users = viewModel.getLobbyUserCount().e();
		// Example: with 3 users the container shows noUsersInLobby formatted with 3. With 0 the
		// container is hidden and the old text stays in place.
		if (users > 0) {
			clUserNoContainer.setVisibility(View.VISIBLE);
			String str = getResources().getString(R.string.noUsersInLobby, users);
			tvNoOfLobbyUsers.setText(str);
		} else {
			clUserNoContainer.setVisibility(View.GONE);
		}
	}

	private void showGames(List<GameItem> games) {
		// A new adapter is built for every list delivered, including a null list. For null, the
		// message handling below is skipped and the previous messages stay as they were.
		adapter = new GamesAdapter(games, viewModel, getContext());
		adapter.setViewMode(viewMode);
		rvGames.setAdapter(adapter);

		if (games != null)
		{
			// There are four outcomes. Searching with no results shows no_results and hides the
			// title, and searching with results shows the title. Not searching with an empty list
			// shows no_installed_apps, and not searching with items hides both.
			if (viewModel.isSearching()) {
				if (games.size() == 0 || games.isEmpty()) {
					tvSearchMessageTitle.setText(R.string.no_results);
					clNoResultsMessage.setVisibility(View.VISIBLE);
					tvResultTitle.setVisibility(View.GONE);
				} else {
					clNoResultsMessage.setVisibility(View.GONE);
					tvResultTitle.setVisibility(View.VISIBLE);
				}
			} else {
				if (games.size() == 0 || games.isEmpty()) {
					tvResultTitle.setVisibility(View.GONE);
					tvSearchMessageTitle.setText(R.string.no_installed_apps);
					clNoResultsMessage.setVisibility(View.VISIBLE);
				} else {
					clNoResultsMessage.setVisibility(View.GONE);
					tvResultTitle.setVisibility(View.GONE);
				}
			}
		}
	}

	private void showNowStreaming(StreamingItem item) {
		if (item != null) {
			tvStreamingName.setText(item.getName());
			// The icon callback may come from a background thread, so both success and error are
			// posted to the UI thread.
			viewModel.loadIcon(item.getId(), new ServerCallbacks.IconCallback() {
				@Override
				public void onIconLoaded(Bitmap icon) {
					MainActivity.getInstance().runOnUiThread(new Runnable() {
						@Override
						public void run() {
							if (icon != null) {
								ivStreamingItemIcon.setImageBitmap(icon);
							} else {
								ivStreamingItemIcon.setImageResource(R.drawable.ic_computer);
							}
						}
					});
				}

				@Override
				public void onError(Throwable t) {
					MainActivity.getInstance().runOnUiThread(new Runnable() {
						@Override
						public void run() {
							ivStreamingItemIcon.setImageResource(R.drawable.ic_computer);
						}
					});
				}
			});

			// Stays null unless the bytes pass isValidImage and decode. decodeByteArray returns
			// null for undecodable data, and any exception is printed; either way the placeholder
			// is used.
			Bitmap imageGame = null;

			try {
				ByteString binary = item.getImage();
				if (GameItem.isValidImage(binary)) {
					imageGame = BitmapFactory.decodeByteArray(binary.toByteArray(), 0, binary.toByteArray().length);
				}
			} catch (Exception e) {
				e.printStackTrace();
			}

			// A name equal to the desktop string, ignoring case, always gets the placeholder, even
			// when a valid image was decoded.
			if (item.getName().equalsIgnoreCase(getString(R.string.desktop))) {
				ivNowStreamingImage.setImageResource(R.drawable.image_game_slim);
			} else if (imageGame != null) {
				ivNowStreamingImage.setImageBitmap(imageGame);
			} else {
				ivNowStreamingImage.setImageResource(R.drawable.image_game_slim);
			}
		} else {
			// With no item, the card shows the desktop name, the slim placeholder image and the
			// computer icon.
			tvStreamingName.setText(getString(R.string.desktop));
			ivNowStreamingImage.setImageResource(R.drawable.image_game_slim);
			ivStreamingItemIcon.setImageResource(R.drawable.ic_computer);
		}
	}

	private void updateStreamingControls() {
		// clNowStreaming is null before binding and after unbinding, so the method does nothing
		// then.
		if (clNowStreaming != null) {
			ConnectionState cs = viewModel.getConnectionState().e();
			StreamState ss = viewModel.getStreamState().e();

			if (FeatureFlags.instance.isReliveAvailable() && cs.isConnected() && ss.isEnabled()) {
				if (ss.isStreaming()) {
					clNowStreaming.setVisibility(View.VISIBLE);
					btnStartStreaming.setVisibility(View.GONE);
				} else {
					clNowStreaming.setVisibility(View.GONE);
					// Example: not streaming, remote play on and lobby off shows the start button;
					// with the lobby on, the button stays hidden.
					if (viewModel.getRemotePlayEnabled().e() && !viewModel.getLobbyEnabled().e()) {
						btnStartStreaming.setVisibility(View.VISIBLE);
					} else {
						btnStartStreaming.setVisibility(View.GONE);
					}
				}
			} else {
				clNowStreaming.setVisibility(View.GONE);
				btnStartStreaming.setVisibility(View.GONE);
			}
		}
	}

	private void onViewModeChanged(ViewModeState vm) {
		// The mode is stored before rebuilding, so updateLayoutManager and later showGames calls
		// use it.
		viewMode = vm.getMode();
		updateLayoutManager();
	}

	private void onNowStreamingChanged(StreamingItem item) {
		showNowStreaming(item);
	}

	private void onGamesChanged(List<GameItem> games) {
		showGames(games);
	}

	/**
	 * Connection, stream and remote-play changes ignore their argument and redraw everything,
	 * because updateViewState re-reads every value from the view model.
	 */
	private void onConnectionChanged(ConnectionState state) {
		updateViewState();
	}

	private void onStreamingStateChanged(StreamState state) {
		updateViewState();
	}

	private void onRemotePlayChanged(Boolean remotePlayEnabled) {
		updateViewState();
	}

	/**
	 * Lobby changes affect only the lobby widgets, not the flipper or the streaming controls.
	 */
	private void onLobbyEnabledChanged(Boolean enabled) {
		updateLobbyButton();
	}

	private void onLobbyUserCountChanged(Integer count) {
		updateLobbyUsers();
	}
}
