/*
 * Builds a settings UI on androidx Preference in which every nested screen is a fresh instance of
 * this fragment, and the screen's root key decides which setup routines onCreatePreferences runs.
 * User edits land in SharedPreferences and come back through onSharedPreferenceChanged. From there
 * they go to the recording view model, or to the host as "Settings#Name:Value" text messages sent
 * through ServerStatusManager. Recording state also flows the other way: the view model's status
 * LiveData feeds applyReplaySettings, which writes it into both the stored preferences and the
 * widgets. Almost every visibility decision depends on VisibilityFlags and on whether the gRPC
 * connection is remote. Listeners are attached in onCreate and onStart and detached in the
 * matching onDestroy and onStop.
 */
package app.settings;

import app.callback.StateListener;
import app.controller.ControllerConfig;
import app.controller.VideoCodec;
import app.controller.VideoResolution;
import app.dialog.OptionsDialog;
import app.game.CodecSupport;
import app.game.GpuDevice;
import app.game.PageEntry;
import app.game.SettingsStore;
import app.game.VisibilityFlags;
import app.model.ClipFile;
import app.model.DriverInstallResult;
import app.model.GpuMetric;
import app.model.RecordingState;
import app.model.StreamFlags;
import app.model.StreamingCapabilities;
import app.util.AppInfo;
import app.util.DebugLog;
import app.util.ReviewStatus;
import app.util.UiUtils;
import app.viewmodel.MainViewModel;
import app.viewmodel.RecordingViewModel;

import android.app.Activity;
import android.content.ActivityNotFoundException;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.SharedPreferences;
import android.content.res.Resources;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.net.Uri;
import android.os.Bundle;
import android.util.Log;
import android.util.TypedValue;
import android.view.ContextThemeWrapper;
import android.view.LayoutInflater;
import android.view.Menu;
import android.view.MenuInflater;
import android.view.MenuItem;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.widget.CheckBox;
import android.widget.CompoundButton;
import android.widget.ImageButton;
import android.widget.PopupMenu;
import android.widget.TextView;
import android.widget.Toast;

import androidx.appcompat.app.AlertDialog;
import androidx.appcompat.app.AppCompatActivity;
import androidx.appcompat.widget.Toolbar;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentTransaction;
import androidx.lifecycle.Observer;
import androidx.lifecycle.ViewModelProvider;
import androidx.preference.ListPreference;
import androidx.preference.Preference;
import androidx.preference.PreferenceCategory;
import androidx.preference.PreferenceFragmentCompat;
import androidx.preference.PreferenceGroup;
import androidx.preference.PreferenceScreen;
import androidx.preference.SeekBarPreference;
import androidx.preference.SwitchPreference;

import com.telnotix.link.R;
import com.telnotix.link.RSApp;
import com.telnotix.link.game.GameStreamSettings;
import com.telnotix.link.helpers.MetricsHelper;
import com.telnotix.link.helpers.MetricsMapHelper;
import com.telnotix.link.helpers.NextConnectInfoDialog;
import com.telnotix.link.helpers.QuestionDialog;
import com.telnotix.link.server.DriverService;
import com.telnotix.link.server.GrpcConnectionService;
import com.telnotix.link.server.PerformanceMonitorService;
import com.telnotix.link.server.ReLiveService;
import com.telnotix.link.server.RemoteStreamService;
import com.telnotix.link.server.ServerStatusManager;
import com.telnotix.link.view.activities.ControllerMappingActivity;
import com.telnotix.link.view.activities.EulaActivity;
import com.telnotix.link.view.activities.GameControllerActivity;
import com.telnotix.link.view.activities.MainActivity;
import com.telnotix.link.view.activities.OptimizeStreamActivity;
import com.telnotix.link.view.activities.SettingsActivity;
import com.telnotix.link.view.views.settings.PreferenceController;

import java.util.ArrayList;
import java.util.List;

/**
 * Serves as its own listener for four sources: shared-preference changes, nested preference
 * screens being opened, renames from the nickname OptionsDialog, and host disconnects from
 * GrpcConnectionService.
 */
public class SettingsFragment extends PreferenceFragmentCompat
    implements SharedPreferences.OnSharedPreferenceChangeListener,
        PreferenceFragmentCompat.OnPreferenceStartScreenCallback,
        OptionsDialog.DescriptionListener,
        GrpcConnectionService.DisconnectListener {

  /**
   * Toolbar owned by the host activity, looked up by R.id.toolbar; it can be null if the activity
   * layout has no such view, so every use is null-guarded.
   */
  Toolbar toolbar;
  View rootView;
  /**
   * Root key this instance was created with; null means the top-level screen, and setupToolbar
   * treats null as an empty string.
   */
  private String prefId;
  /**
   * Assigned only by UpdateAvailableTask when a driver update is offered; until then it stays
   * null.
   */
  GrpcConnectionService serverHelper = null;
  /**
   * Filled lazily in onCreatePreferences; it supplies the device name in disconnect summaries and
   * performs the actual disconnect.
   */
  private ServerStatusManager serverConnection;
  /**
   * Activity-scoped view model shared with other fragments of the same activity, so recording
   * changes made here are visible to them and vice versa.
   */
  private RecordingViewModel streamSettings;
  /**
   * Only set when hosted by MainActivity, so it stays null under SettingsActivity; the many page
   * checks guard for this.
   */
  MainViewModel mainViewModel;
  /**
   * True only while setupStreaming restores the quality mode. During that time the quality_control
   * branch of onSharedPreferenceChanged does not send a message, and the replay branches enter
   * their update blocks.
   */
  private boolean restoring;
  /**
   * SharedPreferences obtained from SettingsStore; the replay and metric code reads and commits
   * values directly through it.
   */
  SharedPreferences prefs;
  /**
   * Raised around the programmatic setChecked of each metric switch so that the switch's change
   * listener returns without rewriting visible_metrics.
   */
  private boolean suppressMetricToggle;

  /*
   * Preference callback methods
   */
  private boolean onInGameReplayChanged(Preference preference, Object newValue) {
    // Checks the live ReLive state rather than the new value. If the feature is off on the service
    // side, the toggle is rejected and the user is offered a dialog to enable it.
    boolean available = ReLiveService.getInstance().getReLiveState().isInGameReplayEnabled();
    if (!available) {
      // disabled
      showInGameReplayDisabledDialog(getContext());

      // Returning false tells the Preference framework to discard the change, so the switch and
      // its stored value stay as they were.
      return false;
    }
    return true;
  }

  private boolean onRecordDesktopChanged(Preference preference, Object newValue) {
    // Same gate as the in-game replay toggle, but keyed to desktop recording availability.
    boolean available = ReLiveService.getInstance().getReLiveState().isDesktopRecordingEnabled();
    if (!available) {
      // disabled
      showRecordDesktopDisabledDialog(getContext());

      return false;
    }
    return true;
  }

  private boolean onInstantGifChanged(Preference preference, Object newValue) {
    // Same gate again, keyed to instant GIF availability; the dialog's confirm path enables the
    // overlay.
    boolean available = ReLiveService.getInstance().getReLiveState().isInstantGif();
    if (!available) {
      // disabled
      showInstantGifDisabledDialog(getContext());

      return false;
    }
    return true;
  }

  /**
   * Navigation click for sub-screens. Both host activities expose goBack, and any other host type
   * is ignored.
   */
  private void onBackClicked(View v) {
    DebugLog.INSTANCE.debug("SettingsContainerFragment", "BackClick");

    // The fragment may already be detached when the click arrives, so a missing activity ends the
    // call.
    if (getActivity() == null) {
      return;
    }

    if (getActivity() instanceof MainActivity) {
      MainActivity activity = (MainActivity) getActivity();
      activity.goBack();
    } else if (getActivity() instanceof SettingsActivity) {
      SettingsActivity activity = (SettingsActivity) getActivity();
      activity.goBack();
    }
  }

  /**
   * Resets the toolbar for the top-level settings state.
   */
  private void updateToolbarTitle() {
    if (toolbar != null && getActivity() != null) {
      // Under MainActivity the settings title is applied only when the settings page is current;
      // on any other page just the navigation icon is swapped.
      if (getActivity() instanceof MainActivity) {
        // must be in settings page
        if ((MainActivity.getInstance().getCurrentPageType() == PageEntry.Page.SETTINGS)) {
          toolbar.setTitle(R.string.settings);
        } else {
          toolbar.setNavigationIcon(R.drawable.ic_amd_logo_red_background);
        }

      } else {
        toolbar.setTitle(R.string.settings);
      }
    }
    // Called even when toolbar is null, so marqueeToolbarTitle must tolerate a null toolbar.
    UiUtils.marqueeToolbarTitle(toolbar);


  }

  /*
   * Helper Methods
   */
  private void selectListValue(int value, ListPreference listPref) {
    // Linear search for the entry whose numeric value equals value, then selects it by index. For
    // example, entry values {"30","60","90"} with value 60 select index 1. If no entry matches,
    // the current selection is kept. Each entry value must parse as an int, otherwise
    // Integer.valueOf throws NumberFormatException.
    CharSequence[] values = listPref.getEntryValues();

    boolean found = false;
    int counter = 0;
    for (CharSequence current : values) {
      int currentValue = Integer.valueOf(current.toString()).intValue();
      if (currentValue == value) {
        found = true;
        break;
      } else {
        counter++;
      }
    }
    // counter equals the number of entries skipped, so it is the matching index only when found is
    // true.
    if (found) {
      listPref.setValueIndex(counter);
    }
  }

  /**
   * Pushes one RecordingState snapshot into both storage and UI. The values are committed to
   * SharedPreferences first, then each switch, seek bar and summary is updated, and the change
   * listeners are re-attached. It runs for every LiveData emission and from setupMedia.
   */
  private void applyReplaySettings(RecordingState replayState) {
    // Instant replay is stored as a seek-bar step, not in seconds: step = seconds / 15 - 1. For
    // example, 60 s gives 60 / 15 - 1 = 3, and onSharedPreferenceChanged maps it back as 15 * (3 +
    // 1) = 60. Durations under 15 s give a negative step, which setSeekBarClamped raises to the
    // bar's minimum.
    int replayDuration = replayState.getInstantReplayDurationSec();
    new StringBuilder().append("InGameReplayDuration ").append(replayState.getInGameReplayDuration());

    boolean instantReplay = replayState.isInstantReplayRecording();
    boolean instantGif = replayState.isInstantGif();
    boolean inGameReplay = replayState.isInGameReplayEnabled();
    boolean recordDesktop = replayState.isDesktopRecordingEnabled();

    // Marks that preference writes in this method come from the service state rather than the
    // user.
    this.updatingPrefs = true;

    // commit writes synchronously, so the stored values are in place before the widgets below are
    // updated. Registered change listeners will still receive each key written here.
    prefs.edit()
        .putBoolean("instant_replay", instantReplay)
        .putInt("instant_replay_record", replayState.getInstantReplayDurationSec() / 15 - 1)
        .putBoolean("instant_gif", instantGif)
        .putInt("instant_gif_record", replayState.getInstantGifDuration())
        .putInt("instant_gif_quality", replayState.getInstantGifQuality())
        .putBoolean("in_game_replay", inGameReplay)
        .putInt("in_game_replay_record", replayState.getInGameReplayDuration())
        .putBoolean("record_desktop", recordDesktop)
        .commit();

    SwitchPreference instantReplayToggle = this.findPreference("instant_replay");
    if (instantReplayToggle != null) {

      // setChecked on a SwitchPreference does not invoke its OnPreferenceChangeListener, so this
      // does not trigger the availability dialog.
      instantReplayToggle.setChecked(instantReplay);

      // apply circular background depending on state
      if (instantReplay) {
        instantReplayToggle.setLayoutResource(R.layout.settings_preference_preferenceswitch_rounded_top_layout);
      } else {
        instantReplayToggle.setLayoutResource(R.layout.settings_preference_preferenceswitch_rounded_layout);

      }

      // Re-attached on every state update; the method reference replaces any earlier listener.
      instantReplayToggle.setOnPreferenceChangeListener(this::onInstantReplayChanged);
    }

    Preference instantReplayVal = this.findPreference("instant_replay_record");
    if (instantReplayVal != null) {
      // The duration slider is shown only while the feature is enabled.
      instantReplayVal.setVisible(instantReplay);
      // replayDuration / 15 - 1 converts seconds to the seek-bar step described above, then clamps
      // it to the bar's range.
      setSeekBarClamped((SeekBarPreference) instantReplayVal, (replayDuration / 15) - 1);

      int duration = replayState.getInstantReplayDurationSec();
      // Summary shows the real duration in seconds, not the step. For example, 90 s is formatted
      // as 1 minute and 30 seconds.
      String timeText = formatReplayDuration(duration);
      instantReplayVal.setSummary(timeText);
    }

    SwitchPreference inGameReplayToggle = this.findPreference("in_game_replay");
    if (inGameReplayToggle != null) {
      inGameReplayToggle.setChecked(inGameReplay);

      // apply circular background depending on state
      if (inGameReplay) {
        inGameReplayToggle.setLayoutResource(R.layout.settings_preference_preferenceswitch_rounded_top_layout);
      } else {
        inGameReplayToggle.setLayoutResource(R.layout.settings_preference_preferenceswitch_rounded_layout);

      }

      inGameReplayToggle.setOnPreferenceChangeListener(this::onInGameReplayChanged);
    }

    Preference inGameReplayVal = this.findPreference("in_game_replay_record");
    if (inGameReplayVal != null) {
      inGameReplayVal.setVisible(inGameReplay);
      // In-game replay and instant GIF durations are stored in seconds directly, with no step
      // conversion.
      setSeekBarClamped((SeekBarPreference) inGameReplayVal, replayState.getInGameReplayDuration());
      inGameReplayVal.setSummary(formatReplayDuration(replayState.getInGameReplayDuration()));
    }

    SwitchPreference recordDesktopToggle = this.findPreference("record_desktop");
    if (recordDesktopToggle != null) {
      recordDesktopToggle.setChecked(recordDesktop);
      // Desktop recording has no duration slider and no layout change, only the checked state and
      // the availability gate.
      recordDesktopToggle.setOnPreferenceChangeListener(this::onRecordDesktopChanged);
    }

    SwitchPreference instantGifToggle = this.findPreference("instant_gif");
    if (instantGifToggle != null) {
      instantGifToggle.setChecked(instantGif);

      // apply circular background depending on state
      if (instantGif) {
        instantGifToggle.setLayoutResource(R.layout.settings_preference_preferenceswitch_rounded_top_layout);
      } else {
        instantGifToggle.setLayoutResource(R.layout.settings_preference_preferenceswitch_rounded_layout);

      }

      instantGifToggle.setOnPreferenceChangeListener(this::onInstantGifChanged);
    }

    Preference instantGifVal = this.findPreference("instant_gif_record");
    if (instantGifVal != null) {
      instantGifVal.setVisible(instantGif);
      setSeekBarClamped((SeekBarPreference) instantGifVal, replayState.getInstantGifDuration());

      instantGifVal.setSummary(formatReplayDuration(replayState.getInstantGifDuration()));
    }

    Preference instantGifQuality = this.findPreference("instant_gif_quality");
    if (instantGifQuality != null) {
      instantGifQuality.setVisible(instantGif);
      // Only the default value is changed, so an existing stored quality value keeps precedence
      // over this one.
      instantGifQuality.setDefaultValue(replayState.getInstantGifQuality());
    }

    // Cleared after every widget update, so the flag covers the whole synchronous update.
    this.updatingPrefs = false;
  }

  /**
   * Clamps duration into the seek bar's range before setting it. For example, with bounds 5..30, a
   * value of 2 becomes 5 and 45 becomes 30. It relies on getMin being the lower bound and getMax the
   * upper.
   */
  private void setSeekBarClamped(SeekBarPreference rpv, int duration) {
    int atLeastMin = Math.max(duration, rpv.getMin());
    int clamped = Math.min(atLeastMin, rpv.getMax());
    rpv.setValue(clamped);
  }

  /**
   * Chooses the title, optional back arrow and action menu for the current screen. The key is
   * matched in lower case, and every known sub-screen gets a back arrow. The top level gets a back
   * arrow only inside SettingsActivity; under MainActivity it falls to updateToolbarTitle and the
   * main menu instead.
   */
  private void setupToolbar(Menu menu, MenuInflater inflater) {
    boolean needBackArrow = false;
    // A null root key (top-level screen) is mapped to "" so the switch can match it without a
    // NullPointerException.
    String prefIdLower = (this.prefId == null) ? "" : this.prefId.toLowerCase();
    DebugLog.INSTANCE.debug("SettingsContainerFragment", "setToolbar: prefId=" + prefIdLower);

    switch (prefIdLower) {
      case "prefs_performance":
        if (toolbar != null) {
          toolbar.setTitle(R.string.performance_settings);
        }
        needBackArrow = true;
        break;
      case "":
        // At the top level under MainActivity there is no back arrow because settings is a tab
        // there, not a pushed screen.
        if (getActivity() != null && getActivity() instanceof SettingsActivity) {
          if (toolbar != null) {
            toolbar.setTitle(R.string.settings);
          }
          needBackArrow = true;
        }
        break;
      case "pref_general":
        if (toolbar != null) {
          toolbar.setTitle(R.string.general_settings);
        }
        needBackArrow = true;
        break;
      case "controllers":
        if (toolbar != null) {
          toolbar.setTitle(R.string.controllers_settings);
        }

        // Only the controllers screen adds its own menu; its action view is an ImageButton that
        // opens the add-controller popup.
        inflater.inflate(R.menu.controllers_menu, menu);

        MenuItem addController = menu.findItem(R.id.add_controller);
        // Relies on the menu resource declaring an ImageButton action view for add_controller; any
        // other view type would fail this cast.
        ImageButton addCntCirlce = (ImageButton) addController.getActionView();
        addCntCirlce.setImageResource(R.drawable.ic_plus_white);
        addCntCirlce.setBackgroundResource(R.drawable.controller_add_background);

        // Show the add controller popup menu on click
        addCntCirlce.setOnClickListener(new View.OnClickListener() {
          @Override
          public void onClick(View v) {
            showAddControllerMenu(v);
          }
        });

        needBackArrow = true;
        break;
      case "connection":
        if (toolbar != null) {
          toolbar.setTitle(R.string.connection);
        }
        needBackArrow = true;
        break;
      case "streaming":
        if (toolbar != null) {
          toolbar.setTitle(R.string.game_streaming_settings);
        }
        needBackArrow = true;
        break;
      case "media":
        if (toolbar != null) {
          toolbar.setTitle(R.string.media_settings);
        }
        needBackArrow = true;
        break;
      default:
        break;
    }

    if (needBackArrow) {
      if (toolbar != null) {
        toolbar.setNavigationIcon(R.drawable.ic_left_arrow_white);
        // onBackClicked decides whether to route back to MainActivity or SettingsActivity.
        toolbar.setNavigationOnClickListener(v -> this.onBackClicked(v));
      }
    } else {
      // Screens without a back arrow restore the top-level toolbar state and inflate the main
      // menu.
      updateToolbarTitle();
      inflater.inflate(R.menu.main_menu, menu);
    }
  }


  /**
   * Popup anchored to the add button, offering an on-screen controller or a physical controller.
   * Both launchers get settingsListener, so the controller list is rebuilt when they report back.
   */
  private void showAddControllerMenu(View v) {

    // Loading the custom style
    ContextThemeWrapper wrapper = new ContextThemeWrapper(getContext(), R.style.AmdPopupMenu);

    PopupMenu popup = new PopupMenu(wrapper, v);
    popup.setOnMenuItemClickListener(new PopupMenu.OnMenuItemClickListener() {
      @Override
      public boolean onMenuItemClick(MenuItem item) {
        switch (item.getItemId()) {
          case R.id.on_screen_controller:
            // Open the on-screen controller add page with a default type
            GameControllerActivity.start("1", null, settingsListener);
            break;
          case R.id.physical_controller:
            // Open the mapping screen for a physical controller
            ControllerMappingActivity.open(null, settingsListener);
            break;
        }
        // Returning true marks the click as consumed, including for unknown items.
        return true;
      }
    });

    MenuInflater mi = popup.getMenuInflater();
    mi.inflate(R.menu.controller_add_contex_menu, popup.getMenu());
    popup.show();
  }

  /**
   * Every callback, whatever its arguments, rebuilds the controller list from
   * ControllerConfig.loadAll, so the list reflects stored configs after any controller change.
   */
  private StateListener settingsListener = new StateListener() {
    @Override
    public void onBegin(ControllerConfig cfg) {
      populateControllers();
    }

    @Override
    public void onEnd(ControllerConfig cfg) {
      populateControllers();
    }

    @Override
    public void onError(ControllerConfig cfg) {
      populateControllers();
    }

    @Override
    public void onComplete(boolean busy) {
      populateControllers();
    }
  };

  /**
   * Shows the express driver upgrade dialog, including a checkbox for the athena opt-in. If athena
   * is installed, the checkbox is hidden and checked. If the country is eligible, it is shown and
   * its initial state follows getIsShowAthenaOptIn. In every other case it is hidden and
   * unchecked. On OK, the checkbox state and the recommended version go to
   * streamSettings.shareClip with ClipFile.WHQL.
   */
  final void showDriverUpgradeDialog(final DriverInstallResult driverVersion) {

    View v = View.inflate(getContext(), R.layout.eula_driver_upgrade, null);

    final CheckBox chkEulaCheckbox = v.findViewById(R.id.chkEULA);
    if (driverVersion.getIsAthenaInstalled()) {
      v.findViewById(R.id.cklayout).setVisibility(View.GONE);
      chkEulaCheckbox.setChecked(true);
    } else if (driverVersion.getIsCountryEligibleForAthena()) {
      v.findViewById(R.id.cklayout).setVisibility(View.VISIBLE);
      if (driverVersion.getIsShowAthenaOptIn()) {
        chkEulaCheckbox.setChecked(true);
      } else {
        chkEulaCheckbox.setChecked(false);
      }
      // The listener is empty, so the checkbox is read only once, when OK is pressed.
      chkEulaCheckbox.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {

        @Override
        public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
        }
      });
    } else {
      v.findViewById(R.id.cklayout).setVisibility(View.GONE);
      chkEulaCheckbox.setChecked(false);
    }
    ((TextView) v.findViewById(R.id.tvEulaLink)).setOnClickListener(new View.OnClickListener() {

      @Override
      public void onClick(View v) {
        openEulaLink();
      }
    });
    ((TextView) v.findViewById(R.id.chkTextView)).setOnClickListener(new View.OnClickListener() {

      @Override
      public void onClick(View v) {
        openPrivacyLink();
      }
    });

    new AlertDialog.Builder(getContext()).setTitle(getString(R.string.express_driver_upgrade))
        .setView(v)
        .setCancelable(true)
        .setPositiveButton(getResources().getString(R.string.ok),
            new DialogInterface.OnClickListener() {

              @Override
              public void onClick(DialogInterface dialog, int which) {
                // Read at click time, so it captures any change the user made while the dialog was
                // open.
                boolean eulaenabled = chkEulaCheckbox.isChecked();
                streamSettings.shareClip(ClipFile.WHQL,
                    driverVersion.getRecommandedUpdateDriverVersion(),
                    eulaenabled);
              }
            })
        .setNegativeButton(getResources().getString(R.string.cancel),
            new DialogInterface.OnClickListener() {

              @Override
              public void onClick(DialogInterface dialog, int which) {
                // Cancel just closes the dialog; no upgrade request is sent.
                dialog.cancel();
              }
            })
        .show();
  }

  /**
   * Launches the external EULA page through an ACTION_VIEW intent.
   */
  private void openEulaLink() {
    String link = "https://www.vendor.example/en/support/eula";
    Intent i = new Intent(Intent.ACTION_VIEW, Uri.parse(link));
    startActivity(i);
  }

  /**
   * Launches the external privacy and user-experience page the same way as the EULA link.
   */
  private void openPrivacyLink() {
    String link = "https://www.vendor.example/en/corporate/user-experience";
    Intent i = new Intent(Intent.ACTION_VIEW, Uri.parse(link));
    startActivity(i);
  }

  /**
   * Populate encoding type selection. Values removed or disabled based on the server
   * capabilities.
   *
   * @param supportsAvc  If the server supports AVC encoding
   * @param supportsHevc If the server supports HEVC encoding
   * @param supportsAv1  If the server supports AV1 encoding
   */
  private void populateEncodingTypes(boolean supportsAvc, boolean supportsHevc,
      boolean supportsAv1) {
    // Get the encoding type list preference
    PreferenceGroup encodingPrefCategory = (PreferenceCategory) this.findPreference("prefs_encoding_type");

    // Findings are cast to PreferenceCategory, so a key that resolves to another group type would
    // throw ClassCastException here.
    if (encodingPrefCategory != null) {
      ListPreference lstPrefEncodingTypes =
          (ListPreference) encodingPrefCategory.findPreference("encoding_type");

      if (lstPrefEncodingTypes != null) {
        // Get the default value
        String defVal = "1"; // default to h264

        // Only list the supported encodings
        List<String> extraInfos = new ArrayList<String>();
        List<String> values = new ArrayList<String>();

        if (supportsAvc) {
          // AVC/H264 encoding is supported
          extraInfos.add(this.getString(R.string.avc_x264));
          values.add("1");
        }

        if (supportsHevc) {
          // HEVC encoding is supported
          extraInfos.add(this.getString(R.string.hevc_x265));
          values.add("2");
        }

        if (supportsAv1) {
          // AV1 encoding is supported
          extraInfos.add(this.getString(R.string.av1));
          values.add("3");
        }

        // Make sure the selected stream codec is a supported one
        if (GameStreamSettings.getInstance(getActivity()).getEncoderType() == 3 && supportsAv1) {
          GameStreamSettings.getInstance(getActivity()).setEncodingType(VideoCodec.AV1);
        } else if (GameStreamSettings.getInstance(getActivity()).getEncoderType() == 2 &&
            supportsHevc) {
          GameStreamSettings.getInstance(getActivity()).setEncodingType(VideoCodec.HEVC);
        } else {
          GameStreamSettings.getInstance(getActivity()).setEncodingType(VideoCodec.AVC);
        }

        // If no codec is supported, the list's entries and value are left as they were.
        if (extraInfos.size() > 0) {
          // Set the default value
          if (GameStreamSettings.getInstance(getActivity()).getEncoderType() == 2 &&
              supportsHevc) {
            defVal = "2";
          } else if (GameStreamSettings.getInstance(getActivity()).getEncoderType() == 3 &&
              supportsAv1) {
            defVal = "3";
          } else if (!supportsAvc) {
            defVal = "";
          }

          // Convert the lists to Char Sequences.
          CharSequence[] extraInfoCs = extraInfos.toArray(new CharSequence[extraInfos.size()]);
          CharSequence[] valueCs = values.toArray(new CharSequence[values.size()]);

          // Set the encoding types and default value.
          lstPrefEncodingTypes.setEntries(extraInfoCs);
          lstPrefEncodingTypes.setEntryValues(valueCs);
          // An empty defVal means no preferred codec was found, so the current value is kept
          // rather than set to an absent entry.
          if (!defVal.isEmpty()) {
            lstPrefEncodingTypes.setValue(defVal);
          }
        }
      }
    }
  }

  /**
   * Update the list of preferences that relate to controlling quality settings "manually".
   */
  private void updateQualityPreferences() {
    // Only local connections have these manual quality controls; for remote connections the method
    // changes nothing.
    if (!GrpcConnectionService.getInstance().isRemoteConnection()) {
      // The manual controls are visible only when automatic quality is off.
      boolean bAutomatic = GameStreamSettings.getInstance(this.getContext())
          .getQualityControlAutomatic();

      // Get the preferences and set to the negation of automatic
      Preference prefResolutionDisplay = this.findPreference("resolution_and_display");
      if (prefResolutionDisplay != null) {
        prefResolutionDisplay.setVisible(!bAutomatic);
      }

      Preference prefFrameRate = this.findPreference("frame_rate");
      if (prefFrameRate != null) {
        prefFrameRate.setVisible(!bAutomatic);
      }

      Preference streamingframeRate = this.findPreference("prefs_streaming_frame_rate");
      if (streamingframeRate != null) {
        streamingframeRate.setVisible(!bAutomatic);
      }

      Preference prefBitRate = this.findPreference("streaming_bit_rate");
      if (prefBitRate != null) {
        prefBitRate.setVisible(!bAutomatic);
      }

      Preference prefOptimizeStream = this.findPreference("optimize_stream");
      if (prefOptimizeStream != null) {
        // Read as (bAutomatic && instance != null) ? isGamingSupported() : bAutomatic. When not
        // automatic the result is false. When automatic with no MainActivity, it is true. When
        // automatic with a MainActivity, it follows gaming support.
        prefOptimizeStream.setVisible(bAutomatic && MainActivity.getInstance() != null ?
            MainActivity.getInstance().isGamingSupported() :
            bAutomatic);
      }
    }
  }

  /**
   * Builds a context themed with the activity's preferenceTheme attribute so that preferences
   * created in code match those inflated from XML. It needs an attached activity; getActivity()
   * returning null would throw here.
   */
  private ContextThemeWrapper createPreferenceThemeContext() {
    // Get the current preference theme of the activity and apply it to the parent
    TypedValue value = new TypedValue();
    Resources.Theme theme = getActivity().getTheme();
    theme.resolveAttribute(R.attr.preferenceTheme, value, true);

    return new ContextThemeWrapper(getActivity(), value.resourceId);
  }

  /**
   * Missing keys are ignored, so callers can hide preferences that exist on only some screens.
   */
  private void hidePreference(String prefKey) {
    // Get the relevant preference
    Preference pref = this.findPreference(prefKey);
    if (pref != null) {
      pref.setVisible(false);
    }
  }

  /**
   * Compares the hard-coded installed version with the latest published version from AppInfo. If
   * the latest is newer, the preference becomes a store link. Otherwise it shows the installed
   * version. If there is no version info or no Android version, the preference keeps its XML
   * defaults.
   */
  private void setupVersionPreference() {
    // Get the version preference
    Preference prefVersion = this.findPreference("amd_link_version");
    if (prefVersion != null) {

      AppInfo.VersionInfo versionInfo = AppInfo.getLatestInfo();
      if (versionInfo != null) {
        final String latestAppVersion = versionInfo.getAndroidVersion();

        if (latestAppVersion != null) {

          // compareVersions(installed, latest) < 0 means the installed version sorts before the
          // latest one, i.e. an update exists.
          boolean newer = AppInfo.compareVersions("5.5.231018", latestAppVersion) < 0;

          if (newer) {
            // new version available
            prefVersion.setSummary(getString(R.string.update_to, latestAppVersion));
            prefVersion.setTitle(getString(R.string.new_app_version_available));
            prefVersion.setOnPreferenceClickListener(new Preference.OnPreferenceClickListener() {
              @Override
              public boolean onPreferenceClick(Preference preference) {
                Context context = getActivity();

                if (context != null) {
                  String appPackageName = context.getPackageName();
                  // The market: scheme opens the store app. If no activity handles it, the web
                  // store page is opened instead.
                  try {
                    startActivity(new Intent(Intent.ACTION_VIEW,
                        Uri.parse("market://details?id=" + appPackageName)));
                  } catch (ActivityNotFoundException anfe) {
                    startActivity(new Intent(Intent.ACTION_VIEW, Uri.parse(
                        "https://play.google.com/store/apps/details?id=" + appPackageName)));
                  }
                }

                // false lets the framework continue its default click handling after the store is
                // opened.
                return false;
              }
            });
          } else {
            //no new version available
            prefVersion.setTitle(getString(R.string.installed_version));
            prefVersion.setSummary("5.5.231018");
          }
        }
      }
    }
  }

  /**
   * Mirrors the athena subscription status from SettingsStore into the switch. User changes are
   * written back, and the next-connection notice is shown unless the user has turned it off.
   */
  private void setupAthenaSwitch() {
    // Update athena
    SwitchPreference prefAthena = this.findPreference("athena");
    if (prefAthena != null) {
      prefAthena.setChecked(
          SettingsStore.getInstance().getAthenaSubscribeStatus() == ReviewStatus.SUBSCRIBED);


      prefAthena.setOnPreferenceChangeListener(new Preference.OnPreferenceChangeListener() {
        @Override
        public boolean onPreferenceChange(Preference preference, Object newValue) {

          // For a SwitchPreference the framework passes a Boolean, so the cast is safe for this
          // key.
          boolean value = ((Boolean) newValue);

          if (value) {
            SettingsStore.getInstance().setAthenaSubscribeStatus(ReviewStatus.SUBSCRIBED);
          } else {
            SettingsStore.getInstance().setAthenaSubscribeStatus(ReviewStatus.NOT_SUBSCRIBED);
          }

          boolean dontShowNextConnection = SettingsStore.getInstance().isDontShowNextConnection();

          if (!dontShowNextConnection) {
            showNextConnectInfo();
          }

          // true accepts the change, so the switch and its stored value follow the user's choice.
          return true;
        }
      });
    }
  }

  /**
   * Returns the dialog so callers can keep a handle; it requires an attached activity for the
   * fragment manager.
   */
  public NextConnectInfoDialog showNextConnectInfo() {
    NextConnectInfoDialog dialog = new NextConnectInfoDialog();
    FragmentManager manager = getActivity().getSupportFragmentManager();
    dialog.show(manager, "nextConnectInfoDialog");

    return dialog;
  }

  /**
   * Shows the current chat client name and opens OptionsDialog on click. The dialog reports back
   * through onRenamed, which refreshes this summary.
   */
  private void setupNicknamePreference() {
    Preference prefNickName = this.findPreference("change_nickname");
    if (prefNickName != null) {
      // Get the chat client name

      String chatClientName = SettingsStore.getInstance().getChatClientName();
      prefNickName.setSummary(chatClientName);
      prefNickName.setTitle(getString(R.string.change_nickname));

      prefNickName.setOnPreferenceClickListener(new Preference.OnPreferenceClickListener() {
        @Override
        public boolean onPreferenceClick(Preference preference) {
          OptionsDialog descriptionDialog = new OptionsDialog(SettingsFragment.this.getContext());
          descriptionDialog.setListener(SettingsFragment.this);
          Window window = descriptionDialog.getWindow();
          // A transparent window background lets the dialog's own layout define its visible shape.
          window.setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
          descriptionDialog.show();

          return false;
        }
      });
    }
  }

  /**
   * Shows or hides the connection screen and its disconnect entries. The screen is hidden only
   * while the client is both in the lobby and connected remotely. The disconnect entries are set
   * up only when a device is connected: the internet or LAN entry is shown to match the device's
   * isRemote flag, and disconnect_main is shown in both cases.
   */
  private void updateConnectionPreferences(boolean active) {
    // Get the connection preference screen
    PreferenceScreen connectionPreferenceScreen = this.findPreference("connection");

    // connectionPreferenceScreen is dereferenced without a null check, so the current preference
    // tree must contain the "connection" key.
    if (GrpcConnectionService.getInstance().isInLobby() &&
        GrpcConnectionService.getInstance().isRemoteConnection()) {
      connectionPreferenceScreen.setVisible(false);
    } else {
      connectionPreferenceScreen.setVisible(true);
    }

    if (ServerStatusManager.getInstance().isConnected() &&
        ServerStatusManager.getInstance().getDevice() != null) {

      boolean isInternet = ServerStatusManager.getInstance().getDevice().isRemote();
      if (isInternet) {
        this.setupDisconnectPreference("disconnect_internet");
        this.hidePreference("disconnect_local");
      } else {
        this.setupDisconnectPreference("disconnect_local");
        this.hidePreference("disconnect_internet");
      }

      this.setupDisconnectPreference("disconnect_main");
    }
  }

  /**
   * Rebuilds the controllers list when controllers are allowed (power-visible or remote).
   * Otherwise it hides the controllers screen instead. It runs on creation of the controllers
   * screen and after every controller state callback.
   */
  private void populateControllers() {
    if (VisibilityFlags.instance.isPowerVisible() ||
        GrpcConnectionService.getInstance().isRemoteConnection()) {
      PreferenceCategory controllersPrefList =
          (PreferenceCategory) this.findPreference("controllers_list");
      if (controllersPrefList != null) {
        // Clear the list of preferences
        controllersPrefList.removeAll();

        // Create a new preference controller for each controller and add it to the group
        for (ControllerConfig controller : ControllerConfig.loadAll()) {
          // Create the preference controller with the themed wrapper
          PreferenceController newPreferenceControl = new PreferenceController(
              createPreferenceThemeContext());

          // Attach to the activity and update its connection status
          newPreferenceControl.setStateListener(this.settingsListener);
          // bind needs the activity; if the fragment is detached, getActivity() is null here.
          newPreferenceControl.bind(getActivity(), controller);
          newPreferenceControl.setSingleLineTitle(true);

          // Add the new preference
          controllersPrefList.addPreference(newPreferenceControl);
        }
      }
    } else {
      //disable controllers
      PreferenceScreen controllersPrefList = this.findPreference("controllers");
      if (controllersPrefList != null) {
        controllersPrefList.setVisible(false);
      }
    }
  }

  /**
   * Makes the disconnect entry visible, fills its summary with the connected device's name and LAN
   * or internet wording, and routes clicks to the confirmation dialog. Callers only reach this
   * when ServerStatusManager reports a connected device, since getDevice() is dereferenced without
   * a check.
   */
  private void setupDisconnectPreference(String prefKey) {
    Preference pref = this.findPreference(prefKey);
    if (pref != null) {
      pref.setVisible(true);

      // Update the title based on the type of connection
      if (ServerStatusManager.getInstance().getDevice().isRemote()) {
        pref.setSummary(getString(R.string.connected_to_name_internet,
            this.serverConnection.getDevice().getDisplayName()));
      } else {
        pref.setSummary(
            getString(R.string.connected_to_name_lan, this.serverConnection.getDevice().getDisplayName()));
      }

      // Set the disconnect button listener
      pref.setOnPreferenceClickListener(new Preference.OnPreferenceClickListener() {
        @Override
        public boolean onPreferenceClick(Preference preference) {
          SettingsFragment.this.confirmDisconnect();

          // false leaves default click handling in place; the disconnect itself happens only after
          // confirmation.
          return false;
        }
      });
    }
  }

  /**
   * When temp-visible, the driver version is requested through streamSettings.startRecording with
   * a DriverVersionCallback bound to this preference. Otherwise the whole software-and-driver
   * category is hidden.
   */
  private void setupDriverVersion() {
    if (VisibilityFlags.instance.isTempVisible()) {
      // Get the installed driver version preference
      Preference softwarePreferenceCategory = this.findPreference("driver_version");
      if (softwarePreferenceCategory != null) {
        streamSettings.startRecording(new DriverVersionCallback(this, softwarePreferenceCategory));
      }
    } else {
      PreferenceCategory softwareAndDriverCategory = this.findPreference(
          "prefs_software_and_driver");
      if (softwareAndDriverCategory != null) {
        // hide the driver info
        softwareAndDriverCategory.setVisible(false);
      }
    }
  }

  /**
   * Shows the codec list only for local connections. When the power flag is set, it asks
   * ReLiveService for encoder flags asynchronously and then fills the list from the intersection
   * of server encoder flags, streaming capabilities and local decoder support.
   */
  private void setupEncodingType() {
    // Get the encoding type list preference, hidden for remote connections.
    PreferenceCategory encodingPrefCategory = this.findPreference("prefs_encoding_type");

    if (encodingPrefCategory != null) {
      if (GrpcConnectionService.getInstance().isRemoteConnection()) {
        //hide for remote connection
        encodingPrefCategory.setVisible(false);
      } else {
        //show for local connection
        encodingPrefCategory.setVisible(true);

        ListPreference lstPrefEncodingTypes =
            (ListPreference) encodingPrefCategory.findPreference("encoding_type");

        // Populate the encoding type
        if (lstPrefEncodingTypes != null) {
          // Populate the encoding types to ensure the ui is up to date
          if (VisibilityFlags.instance.isPowerVisible() &&
              !GrpcConnectionService.getInstance().isRemoteConnection()) {
            try {
              ReLiveService.getInstance()
                  .getAppInfoAsync(new ReLiveService.AppInfoCallback() {
                    @Override
                    public void onSuccess(StreamFlags streamFlags) {
                      // Check if the encoder supports various types
                      boolean bAvc = streamFlags.getHasAvc();
                      boolean bHevc = streamFlags.getHasHevc();
                      boolean bAv1 = streamFlags.getHasAv1();

                      // Check if HEVC / AV1 encoding is supported on the server
                      StreamingCapabilities caps =
                          RemoteStreamService.getInstance().getStreamingState();
                      if (caps != null) {
                        // Check for HEVC / AV1
                        bHevc = bHevc && caps.isHevcEncodingSupported();
                        bAv1 = bAv1 && caps.isAv1EncodingSupported();
                      }

                      // Mark as enabled if supports and also supported locally
                      final boolean bAvcEnabled =
                          bAvc && CodecSupport.getInstance().isAvcSupported();
                      final boolean bHevcEnabled =
                          bHevc && CodecSupport.getInstance().isHevcSupported();
                      final boolean bAv1Enabled =
                          bAv1 && CodecSupport.getInstance().isAv1Supported();

                      // The callback may arrive off the UI thread, so list changes are posted to
                      // it. Nothing is posted once the fragment is no longer attached.
                      final Activity activity = SettingsFragment.this.getActivity();
                      if (activity == null) {
                        return;
                      }
                      activity.runOnUiThread(new Runnable() {
                        @Override
                        public void run() {
                          // Populate the list with the preferences
                          SettingsFragment.this.populateEncodingTypes(
                              bAvcEnabled,
                              bHevcEnabled,
                              bAv1Enabled);
                        }
                      });
                    }

                    @Override
                    public void onFailure() {
                      // Set everything to false
                      final Activity activity = SettingsFragment.this.getActivity();
                      if (activity == null) {
                        return;
                      }
                      activity.runOnUiThread(new Runnable() {
                        @Override
                        public void run() {
                          // Return false as we can't get the information
                          SettingsFragment.this.populateEncodingTypes(false,
                              false, false
                          );
                        }
                      });
                    }
                  });
            } catch (Exception e) {
              // Return false as we encountered an exception
              e.printStackTrace();
              DebugLog.INSTANCE.error("SettingsContainerFragment", Log.getStackTraceString(e));

              // Runs on the calling thread, unlike the callback paths, so this call is already on
              // the UI thread when setup runs there.
              this.populateEncodingTypes(false, false, false);
            }
          }
        }
      }
    }
  }

  /**
   * Offers only frame rates the display can show, for local connections only. Each threshold is
   * one below the nominal rate, so a refresh rate that truncates downward still qualifies. For
   * example, 59.94 Hz casts to 59, and 59 >= 59 adds 60 fps. A 60 Hz display lists 30 and 60 only.
   */
  private void setupFrameRates() {
    // Get the refresh rate
    int nRefreshRate = (int) UiUtils.getRefreshRate();

    PreferenceCategory frameRateCategory = this.findPreference("prefs_streaming_frame_rate");
    if (frameRateCategory != null) {
      if (GrpcConnectionService.getInstance().isRemoteConnection()) {
        //hide for remote connection
        frameRateCategory.setVisible(false);
      } else {
        //show for local connection
        frameRateCategory.setVisible(true);

        ListPreference frameRate = frameRateCategory.findPreference("frame_rate");
        if (frameRate != null) {
          // Add the frame rates
          List<String> extraInfos = new ArrayList<String>();
          List<String> values = new ArrayList<String>();
          if (nRefreshRate >= 29) {
            extraInfos.add(this.getString(R.string.frame_rate_30));
            values.add("30");
          }

          if (nRefreshRate >= 59) {
            extraInfos.add(this.getString(R.string.frame_rate_60));
            values.add("60");
          }

          if (nRefreshRate >= 89) {
            extraInfos.add(this.getString(R.string.frame_rate_90));
            values.add("90");
          }

          if (nRefreshRate >= 119) {
            extraInfos.add(this.getString(R.string.frame_rate_120));
            values.add("120");
          }

          if (nRefreshRate >= 143) {
            extraInfos.add(this.getString(R.string.frame_rate_144));
            values.add("144");
          }

          // Convert the lists to Char Sequences.
          CharSequence[] extraInfoCs = extraInfos.toArray(new CharSequence[extraInfos.size()]);
          CharSequence[] valueCs = values.toArray(new CharSequence[values.size()]);

          // Set the frame rates.
          frameRate.setEntries(extraInfoCs);
          frameRate.setEntryValues(valueCs);
        }
      }
    }
  }

  /**
   * Turns the athena entry into a styled link to the external user-experience page.
   */
  private void setupAthenaLink() {
    PreferenceCategory prefAnalytics = this.findPreference("prefs_analytics");
    if (prefAnalytics != null) {
      Preference learnMoreAthena = prefAnalytics.findPreference("athena_link");
      if (learnMoreAthena != null) {
        learnMoreAthena.setLayoutResource(R.layout.settings_preference_link_layout);
        learnMoreAthena.setSummary(R.string.learn_about_athena_);


        learnMoreAthena.setOnPreferenceClickListener(new Preference.OnPreferenceClickListener() {

          @Override
          public boolean onPreferenceClick(Preference preference) {
            try {
              String url = "https://www.vendor.example/en/corporate/user-experience";
              Intent i = new Intent(Intent.ACTION_VIEW);
              i.setData(Uri.parse(url));
              startActivity(i);
            } catch (ActivityNotFoundException ex) {
              Toast.makeText(
                  getContext(),
                  "No application can handle this request."
                      + " Please install a web browser",
                  Toast.LENGTH_SHORT).show();
              ex.printStackTrace();
            }

            return false;
          }
        });

      }
    }
  }

  /**
   * The media screen needs the power flag. With it, the latest recording state already held by the
   * view model is applied immediately, without waiting for the next LiveData emission.
   */
  private void setupMedia() {
    if (!VisibilityFlags.instance.isPowerVisible()) {
      PreferenceScreen mediaConnection = this.findPreference("media");
      if (mediaConnection != null) {
        mediaConnection.setVisible(false);
      }
    } else {
      RecordingViewModel streamSettings = this.streamSettings;
      if (streamSettings != null && streamSettings.getStatus() != null) {
        RecordingState replayState = streamSettings.getStatus().getValue();

        if (replayState != null) {
          applyReplaySettings(replayState);
        }
      }
    }
  }

  /**
   * The host display turn-off switch is only meaningful on local connections, so it is hidden for
   * remote ones.
   */
  private void setupHostTurnOff() {
    PreferenceCategory prefMiscelaneous = this.findPreference("prefs_miscelaneous");
    if (prefMiscelaneous != null) {
      SwitchPreference hostTurnOff = prefMiscelaneous.findPreference("host_turn_off");
      if (hostTurnOff != null) {
        if (GrpcConnectionService.getInstance().isRemoteConnection()) {
          //hide for remote connection
          hostTurnOff.setVisible(false);
        } else {
          hostTurnOff.setVisible(true);
        }
      }
    }
  }

  /**
   * Builds one switch per non-frame-time GPU metric under the metrics category. On the first
   * visit, visible_metrics is seeded with up to six metrics. Each switch's checked state comes
   * from the stored list, and toggling a switch edits that list.
   */
  private void setupPerformance() {
    PreferenceScreen perfPrefCat = this.findPreference("prefs_performance");

    // perfPrefCat is used without a null check, so this screen must contain the prefs_performance
    // key, which holds when it is the root.
    perfPrefCat.setVisible(true);

    Preference perfCat = (PreferenceCategory) this.findPreference("performance_tunning");
    if (perfCat != null) {
      perfCat.setVisible(VisibilityFlags.instance.isGraphEnabled());
    }

    PreferenceGroup group = (PreferenceCategory) this.findPreference("metrics");
    if (group == null) {
      return;
    }

    // Keeps only the first child, which comes from XML, and drops switches left from an earlier
    // build so they aren't duplicated.
    while (group.getPreferenceCount() > 1) {
      group.removePreference(group.getPreference(1));
    }

    // Initialize the preferences to edit metrics.
    List<GpuMetric> metrics = MetricsHelper.getInstance().getAvailableMetrics();
    if (metrics != null) {
      List<GpuMetric> visibleMetrics = new ArrayList<GpuMetric>();

      // visible_metrics_set records that the defaults were written, so later visits keep the
      // user's choices even when the list is empty.
      if (!this.prefs.getBoolean("visible_metrics_set", false)) {
        // Show the first six metrics that are not frame time metrics

        int count = 0;
        for (int i = 0; i < metrics.size(); i++) {
          if (!PerformanceMonitorService.isFrameTimeMetric(metrics.get(i).getMetricId())) {
            visibleMetrics.add(metrics.get(i));
            count++;
          }
          // Stops after six accepted metrics. With fewer than six eligible metrics, all of them
          // are taken.
          if (count == 6) {
            break;
          }
        }

        String visibleMetricsString = "";
        // Save the metrics.
        for (GpuMetric m : visibleMetrics) {
          String metricName = MetricsMapHelper.getMetricString(m);

          // Stored as names joined with trailing semicolons. For example, metrics A and B give
          // "A;B;". Membership is later tested with name + ";".
          visibleMetricsString += metricName + ";";
        }
        new StringBuilder().append("initPerformance1 visible metrics: ").append(visibleMetricsString);
        prefs.edit().putString("visible_metrics", visibleMetricsString)
            .putBoolean("visible_metrics_set", true).commit();
      }

      String visibleMetricStrings = this.prefs.getString("visible_metrics", "");

      for (int i = 0; i < metrics.size(); i++) {
        GpuMetric metric = metrics.get(i);

        if (PerformanceMonitorService.isFrameTimeMetric(metric.getMetricId())) {
          continue;
        }

        SwitchPreference metricSwitch = new SwitchPreference(createPreferenceThemeContext());
        // Corner layout is chosen by position in the full list, frame-time metrics included, not
        // by position among the switches actually added.
        if (i == 0) {
          metricSwitch.setLayoutResource(R.layout.settings_preference_preferenceswitch_rounded_top_layout);
        } else if (i == metrics.size() - 1) {
          metricSwitch.setLayoutResource(R.layout.settings_preference_preferenceswitch_rounded_bottom_layout);
        } else {
          metricSwitch.setLayoutResource(R.layout.settings_preference_preferenceswitch_layout);
        }
        metricSwitch.setOnPreferenceChangeListener(new Preference.OnPreferenceChangeListener() {
          @Override
          public boolean onPreferenceChange(Preference preference, Object newValue) {
            if (suppressMetricToggle) {
              return true;
            }
            String preferenceKey = preference.getKey();
            boolean visible = (Boolean) newValue;
            String visibleMetricStrings = prefs.getString("visible_metrics", "");

            // Switch keys are "Metric-" plus the metric string, so stripping the prefix recovers
            // the name stored in visible_metrics.
            preferenceKey = preferenceKey.replace("Metric-", "");
            if (visible) {
              // Appends only if absent and removes only if present, so repeated toggles never
              // duplicate or underflow entries.
              if (!visibleMetricStrings.contains(preferenceKey + ";")) {
                visibleMetricStrings += preferenceKey + ";";
              }
            } else {
              if (visibleMetricStrings.contains(preferenceKey + ";")) {
                visibleMetricStrings = visibleMetricStrings.replace(preferenceKey + ";", "");
              }
            }

            prefs.edit().putString("visible_metrics", visibleMetricStrings).commit();

            new StringBuilder().append("initPerformance2 visible metrics: ").append(visibleMetricStrings);
            return true;
          }
        });
        metricSwitch.setSummaryOff(R.string.hidden);
        metricSwitch.setSummaryOn(R.string.visible);
        // The GPU index and the multi-GPU flag let the title distinguish the same metric on
        // different GPUs; with one GPU, multiGpu is false.
        int index = GpuDevice.positionOf(metric.getBdf());

        boolean multiGpu = GpuDevice.count() > 1;
        metricSwitch.setTitle(MetricsMapHelper.getName(metric, index, multiGpu));
        String metricString = MetricsMapHelper.getMetricString(metric);
        DebugLog.INSTANCE.debug("metric", metricString);
        metricSwitch.setKey("Metric-" + metricString);

        // The flag is set just around setChecked so that the initial state does not edit the
        // stored list.
        suppressMetricToggle = true;
        metricSwitch.setChecked(visibleMetricStrings.contains(metricString + ";"));
        suppressMetricToggle = false;


        // Add the single preference to the overall preference.
        group.addPreference(metricSwitch);
      }
    }
  }

  /**
   * Opens the in-app EulaActivity. Any exception during launch is logged and swallowed.
   */
  private void setupEulaLink() {
    PreferenceCategory privacyCat = this.findPreference("prefs_privacy");
    if (privacyCat != null) {
      Preference eula = privacyCat.findPreference("end_user_license_agreement_link");
      if (eula != null) {
        eula.setOnPreferenceClickListener(new Preference.OnPreferenceClickListener() {

          @Override
          public boolean onPreferenceClick(Preference preference) {
            try {
              Intent i = new Intent(getActivity(), EulaActivity.class);
              startActivity(i);
            } catch (Exception e) {
              e.printStackTrace();
            }

            return false;
          }
        });
      }
    }
  }

  /**
   * Offers each preset resolution strictly below the device's native resolution, then appends the
   * native one as the last entry. A native value equal to a preset therefore appears once, as the
   * native entry. Remote connections hide the category instead.
   */
  private void setupResolutions() {
    final int nDesktopResolution = GameStreamSettings.getInstance(getContext())
        .getDeviceResolution();
    PreferenceCategory resolutionCategory = this.findPreference("resolution_and_display");
    if (resolutionCategory != null) {
      if (GrpcConnectionService.getInstance().isRemoteConnection()) {
        //hide for remote connection
        resolutionCategory.setVisible(false);
      } else {
        ListPreference resolution = resolutionCategory.findPreference("resolution");
        if (resolution != null) {
          // Add the resolutions
          List<String> extraInfos = new ArrayList<String>();
          List<String> values = new ArrayList<String>();
          if (nDesktopResolution > VideoResolution.LOW.getValue()) {
            extraInfos.add(this.getString(R.string.gaming_resolution_480));
            values.add(String.valueOf(VideoResolution.LOW.getValue()));
          }
          if (nDesktopResolution > VideoResolution.MEDIUM.getValue()) {
            extraInfos.add(this.getString(R.string.gaming_resolution_720));
            values.add(String.valueOf(VideoResolution.MEDIUM.getValue()));
          }

          if (nDesktopResolution > VideoResolution.HIGH.getValue()) {
            extraInfos.add(this.getString(R.string.gaming_resolution_1080));
            values.add(String.valueOf(VideoResolution.HIGH.getValue()));
          }

          if (nDesktopResolution > VideoResolution.ULTRA_HIGH.getValue()) {
            extraInfos.add(this.getString(R.string.gaming_resolution_1440));
            values.add(String.valueOf(VideoResolution.ULTRA_HIGH.getValue()));
          }

          // Add the native desktop resolution
          extraInfos.add(String.format(this.getString(R.string.number_native_resolution),
              nDesktopResolution));
          values.add(String.valueOf(nDesktopResolution));
          CharSequence[] extraInfoCs = extraInfos.toArray(new CharSequence[extraInfos.size()]);
          CharSequence[] valueCs = values.toArray(new CharSequence[values.size()]);

          // Set the resolutions.
          resolution.setEntries(extraInfoCs);
          resolution.setEntryValues(valueCs);
        }
      }
    }
  }

  /**
   * Configures the streaming screen. It is shown if the power flag is set or the connection is
   * remote. Remote connections hide the quality, resolution, frame-rate, bitrate and encoding
   * categories. Local ones restore the quality mode and wire the optimize-stream link. Both paths
   * then run the shared setup steps, and quality visibility is refreshed last.
   */
  private void setupStreaming() {
    PreferenceScreen streamingCat = this.findPreference("streaming");
    if (VisibilityFlags.instance.isPowerVisible() ||
        GrpcConnectionService.getInstance().isRemoteConnection()) {
      // streamingCat is dereferenced here without a null check, so this screen must contain the
      // "streaming" key.
      if (GrpcConnectionService.getInstance().isRemoteConnection()) {
        //hide for remote connection
        PreferenceCategory qualityCategory = streamingCat.findPreference("quality");
        if (qualityCategory != null) {
          qualityCategory.setVisible(false);
        }

        PreferenceCategory resolutionCategory =
            (PreferenceCategory) streamingCat.findPreference("resolution_and_display");
        if (resolutionCategory != null) {
          resolutionCategory.setVisible(false);
        }

        PreferenceCategory frameRateCategory =
            (PreferenceCategory) streamingCat.findPreference("prefs_streaming_frame_rate");
        if (frameRateCategory != null) {
          frameRateCategory.setVisible(false);
        }

        PreferenceCategory bitrateCategory =
            (PreferenceCategory) streamingCat.findPreference("streaming_bit_rate");
        if (bitrateCategory != null) {
          bitrateCategory.setVisible(false);
        }

        PreferenceCategory encodingCategory =
            (PreferenceCategory) streamingCat.findPreference("prefs_encoding_type");
        if (encodingCategory != null) {
          encodingCategory.setVisible(false);
        }
      } else {
        final GameStreamSettings stream = GameStreamSettings.getInstance(getContext());

        // The restoring flag brackets the helper call so that any preference change it raises
        // synchronously is treated as a restore. The quality_control branch then skips saving and
        // sending.
        this.restoring = true;
        stream.setQualityControlAutomaticHelper(stream.getQualityControlAutomatic());
        this.restoring = false;

        // on optimize stream click, go to optimize stream activity
        Preference optimizeStreamListPref = streamingCat.findPreference("optimize_stream");
        if (optimizeStreamListPref != null) {
          optimizeStreamListPref.setOnPreferenceClickListener(this::openOptimizeStream);
        }
      }

      // Populate the encoding types and hide if not supported
      setupEncodingType();

      // Populate the frame rates
      setupFrameRates();

      // Populate the resolutions
      setupResolutions();

      // Update nickname preference
      setupNicknamePreference();

      //stream host turn off
      setupHostTurnOff();
    } else {
      //disable streaming
      if (streamingCat != null) {
        // Without the power flag and on a local connection the whole streaming screen is hidden.
        streamingCat.setVisible(false);
      }
    }
    // Update the quality preferences to ensure they are up to date.
    updateQualityPreferences();
  }

  /**
   * The voice toggle is hidden for remote connections and otherwise follows the GPU visibility
   * flag.
   */
  private void setupVoice() {
    PreferenceCategory generalCat = this.findPreference("prefs_general_category");
    if (generalCat != null) {
      SwitchPreference voicePreferenceToggle = generalCat.findPreference("voice_enabled");
      if (voicePreferenceToggle != null) {
        if (GrpcConnectionService.getInstance().isRemoteConnection()) {
          //hide for remote connection
          voicePreferenceToggle.setVisible(false);
        } else {
          voicePreferenceToggle.setVisible(VisibilityFlags.instance.isGpuVisible());
        }
      }
    }
  }

  /**
   * A missing view model (the SettingsActivity host) counts as being on the settings tab.
   */
  private boolean isOnSettingsTab() {
    if (mainViewModel == null || mainViewModel.getCurrentNavItem().page == PageEntry.Page.SETTINGS) {
      return true;
    } else {
      return false;
    }
  }


  /**
   * false lets default handling continue after the optimize-stream activity starts.
   */
  private boolean openOptimizeStream(Preference preference) {
    Intent intent = new Intent(getActivity(), OptimizeStreamActivity.class);
    getActivity().startActivity(intent);
    return false;
  }

  private boolean onInstantReplayChanged(Preference preference, Object newValue) {
    // Instant replay availability is read from the ReLive state's instant-replay recording flag.
    // If it is unavailable, the change is rejected and the enable dialog is offered.
    boolean available = ReLiveService.getInstance().getReLiveState().isInstantReplayRecording();
    if (!available) {
      // disabled
      showInstantReplayDisabledDialog(getContext());

      return false;
    }
    return true;
  }

  /**
   * Opens a nested PreferenceScreen as a new instance of this fragment. The instance receives the
   * screen key as ARG_PREFERENCE_ROOT, which becomes rootKey in onCreatePreferences and selects
   * its setup. The screen replaces the settings container and is pushed on the back stack under
   * the key, so back returns to the parent screen.
   */
  @Override
  public boolean onPreferenceStartScreen(PreferenceFragmentCompat caller, PreferenceScreen pref) {
    // Instantiate the new SettingFragment

    // Create a new Fragment to be placed in the activity layout
    Fragment settingsFragment = new SettingsFragment();
    FragmentManager fm = getActivity().getSupportFragmentManager();
    FragmentTransaction ft = fm.beginTransaction();

    // Provide the root of the preference screen to the new fragment
    Bundle args = new Bundle();

    // Add the key of the preference screen
    args.putString(PreferenceFragmentCompat.ARG_PREFERENCE_ROOT, pref.getKey());

    // Set the arguments
    settingsFragment.setArguments(args);

    // Show the new fragment in the settings container
    // and add the transaction to the back stack
    ft.replace(R.id.fragment_settings_container, settingsFragment, pref.getKey());
    ft.addToBackStack(pref.getKey());

    // Commit the transaction
    ft.commit();

    // true tells PreferenceFragmentCompat the navigation was handled, so it won't try its own.
    return true;
  }

  @Override
  public void onActivityCreated(Bundle savedInstanceState) {
    super.onActivityCreated(savedInstanceState);

    // Applies quality visibility once the activity exists, for screens whose setup did not already
    // run it.
    updateQualityPreferences();
  }

  @Override
  public void onCreate(Bundle savedInstanceState) {
    super.onCreate(savedInstanceState);

    // Set this to true, so we can inflate the menu
    this.setHasOptionsMenu(true);

    // Get the toolbar of the activity
    this.toolbar = this.getActivity().findViewById(R.id.toolbar);

    // Add the disconnect listener to check the disconnect preference
    GrpcConnectionService.getInstance().addDisconnectListener(this);
  }

  @Override
  public void onCreateOptionsMenu(Menu menu, MenuInflater inflater) {
    // Under MainActivity the menu is rebuilt only when the settings page is current; otherwise
    // only the toolbar is reset. Under SettingsActivity it is always rebuilt. Clearing first drops
    // items inflated by other fragments.
    if (this.getActivity() instanceof MainActivity) {

      if (((MainActivity) this.getActivity()).getCurrentPageType() == PageEntry.Page.SETTINGS) {
        menu.clear();
        // Get the toolbar of the activity
        if (this.toolbar == null) {
          this.toolbar = this.getActivity().findViewById(R.id.toolbar);
        }
        // Configure the toolbar for this page
        this.setupToolbar(menu, inflater);
      } else {
        updateToolbarTitle();
      }
    } else if (this.getActivity() instanceof SettingsActivity) {
      menu.clear();

      // Get the toolbar of the activity
      if (this.toolbar == null) {
        this.toolbar = this.getActivity().findViewById(R.id.toolbar);
      }

      // Configure the toolbar for this page
      this.setupToolbar(menu, inflater);
    }

    super.onCreateOptionsMenu(menu, inflater);
  }

  @Override
  public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
    // Stores the parent container, not the created view; rootView is not the fragment's own view.
    this.rootView = container;
    return super.onCreateView(inflater, container, savedInstanceState);
  }

  @Override
  public void onDestroy() {
    // Remove the disconnect listener
    GrpcConnectionService.getInstance().removeDisconnectListener(this);

    super.onDestroy();
  }

  /**
   * After leaving, the toolbar is set back to the top-level settings look, but only while
   * MainActivity exists and its settings page is current.
   */
  @Override
  public void onDetach() {
    super.onDetach();
    if (toolbar != null && MainActivity.getInstance() != null) {

      if (MainActivity.getInstance() != null) {
        if ((MainActivity.getInstance().getCurrentPageType() == PageEntry.Page.SETTINGS)) {
          toolbar.setTitle(R.string.settings);
          toolbar.setNavigationIcon(R.drawable.ic_amd_logo_red_background);
        }

      } else {
        toolbar.setTitle(R.string.settings);
        toolbar.setNavigationIcon(R.drawable.ic_amd_logo_red_background);
      }
    }
  }

  @Override
  public boolean onOptionsItemSelected(MenuItem item) {
    // Handle item selection
    switch (item.getItemId()) {
      default:
        break;
    }

    return super.onOptionsItemSelected(item);
  }

  boolean updatingPrefs = false;

  /**
   * Handles each persisted change. When neither the power flag nor a remote connection is present,
   * every key is ignored. The replay toggles fall through so that related state is refreshed
   * together. Duration keys update their slider and forward the value in seconds. Streaming keys
   * request a stream info update and send a "Settings#...:value" message to the host.
   */
  @Override
  public void onSharedPreferenceChanged(SharedPreferences sharedPreferences, String key) {
    boolean bNotAvailable =
        !VisibilityFlags.instance.isPowerVisible() &&
            !GrpcConnectionService.getInstance().isRemoteConnection();
    if (bNotAvailable) {
      return;
    }

    switch (key) {
      case "in_game_replay":

        boolean inGameReplay = sharedPreferences.getBoolean("in_game_replay", false);

        // The block runs when restoring, when the feature is being turned off, or when not on the
        // settings tab. Turning a feature on while on the settings tab skips it here.
        if (this.restoring || !inGameReplay || !isOnSettingsTab()) {
          // Only forwards to the view model while the settings page is selected, so changes made
          // while other pages are shown are not pushed back.
          if (mainViewModel != null && mainViewModel.getSelectedPage().getValue() == PageEntry.Page.SETTINGS) {
            streamSettings.setInGameAudioEnabled(inGameReplay);
          }

          SwitchPreference inGameReplayToggle = this.findPreference("in_game_replay");
          //enable rounded edges,
          if (inGameReplayToggle != null && inGameReplay) {
            //top layout contains an extra background with some padding
            inGameReplayToggle.setLayoutResource(R.layout.settings_preference_preferenceswitch_rounded_top_layout);
          } else if (inGameReplayToggle != null) {
            // This branch runs only when the toggle exists; the same applies to the gif and replay
            // toggles below.
            inGameReplayToggle.setLayoutResource(R.layout.settings_preference_preferenceswitch_rounded_layout);
          }
        }

        // falls through to the record desktop and instant gif handling

      case "record_desktop":

        // Desktop recording is controlled through the view model's system audio setting.
        boolean recordDesktop = sharedPreferences.getBoolean("record_desktop", false);

        if (this.restoring || !recordDesktop || !isOnSettingsTab()) {
          if (mainViewModel != null && mainViewModel.getSelectedPage().getValue() == PageEntry.Page.SETTINGS) {
            streamSettings.setSystemAudioEnabled(recordDesktop);
          }
        }

        // falls through to the instant gif handling

      case "instant_gif":

        boolean instantGif = sharedPreferences.getBoolean("instant_gif", false);

        if (this.restoring || !instantGif || !isOnSettingsTab()) {

          // Unlike the branches above, this one also checks streamSettings and the selected page
          // for null.
          if (streamSettings != null && mainViewModel != null && mainViewModel.getSelectedPage() != null
              && mainViewModel.getSelectedPage().getValue() == PageEntry.Page.SETTINGS) {
            streamSettings.setOverlayEnabled(instantGif);
          }

          Preference instantGifVal = this.findPreference("instant_gif_record");
          if (instantGifVal != null) {
            instantGifVal.setVisible(instantGif);
          }

          SwitchPreference instantGifToggle = this.findPreference("instant_gif");
          if (instantGifToggle != null && instantGif) {
            instantGifToggle.setLayoutResource(R.layout.settings_preference_preferenceswitch_rounded_top_layout);
          } else if (instantGifToggle != null) {
            instantGifToggle.setLayoutResource(R.layout.settings_preference_preferenceswitch_rounded_layout);
          }
        }

        // return (not break) ends the fall-through chain so the streaming keys below are not also
        // handled.
        return;

      case "instant_gif_record":

        Preference instantGifVal = this.findPreference("instant_gif_record");

        // Defaults to 15 s if unset; values below 5 are raised to 5. For example, a stored 3 is
        // shown and saved as 5 s.
        int duration = sharedPreferences.getInt("instant_gif_record", 15);

        if (duration < 5) {
          duration = 5;
        }

        if (instantGifVal != null) {
          instantGifVal.setSummary(formatReplayDuration(duration));
          ((SeekBarPreference) instantGifVal).setValue(duration);
        }

        if (mainViewModel != null && mainViewModel.getSelectedPage().getValue() == PageEntry.Page.SETTINGS) {
          // Forwarded in seconds, matching what applyReplaySettings reads back from
          // getInstantGifDuration.
          streamSettings.saveInstantGif(duration);
        }

        return;

      case "instant_replay":

        // Instant replay is controlled through the view model's microphone setting.
        boolean instantReplay = sharedPreferences.getBoolean("instant_replay", false);

        if (this.restoring || !instantReplay || !isOnSettingsTab()) {

          if (mainViewModel != null && mainViewModel.getSelectedPage().getValue() == PageEntry.Page.SETTINGS) {
            streamSettings.setMicrophoneEnabled(instantReplay);
          }

          Preference instantReplayVal = this.findPreference("instant_replay_record");
          if (instantReplayVal != null) {
            instantReplayVal.setVisible(instantReplay);
          }

          SwitchPreference instantReplayToggle = this.findPreference("instant_replay");
          //enable rounded edges,
          if (instantReplayToggle != null && instantReplay) {
            //top layout contains an extra background with some padding
            instantReplayToggle
                .setLayoutResource(R.layout.settings_preference_preferenceswitch_rounded_top_layout);
          } else if (instantReplayToggle != null) {
            instantReplayToggle.setLayoutResource(R.layout.settings_preference_preferenceswitch_rounded_layout);
          }
        }

        return;

      case "instant_replay_record":

        Preference instantReplayVal = this.findPreference("instant_replay_record");

        // The stored value is the seek-bar step, defaulting to 1 (30 s). The step is converted
        // back with 15 * (step + 1); for example, step 3 gives 60 s.
        int seconds = sharedPreferences.getInt("instant_replay_record", 1);

        if (instantReplayVal != null) {
          String instantReplaySummary = formatReplayDuration(15 * (seconds + 1));
          instantReplayVal.setSummary(instantReplaySummary);
          ((SeekBarPreference) instantReplayVal).setValue(seconds);
        }

        if (mainViewModel != null && mainViewModel.getSelectedPage().getValue() == PageEntry.Page.SETTINGS) {
          // The view model receives seconds, the inverse of the conversion applied in
          // applyReplaySettings.
          streamSettings.saveInstantReplay(15 * (seconds + 1));
        }

        return;

      case "in_game_replay_record":

        Preference inGameReplayVal = this.findPreference("in_game_replay_record");

        int savedDuration = sharedPreferences.getInt("in_game_replay_record", 15);

        if (savedDuration < 5) {
          savedDuration = 5;
        }

        if (inGameReplayVal != null) {
          String inGameReplaySummary = formatReplayDuration(savedDuration);
          inGameReplayVal.setSummary(inGameReplaySummary);
          ((SeekBarPreference) inGameReplayVal).setMin(5);
          ((SeekBarPreference) inGameReplayVal).setMax(30);
          ((SeekBarPreference) inGameReplayVal).setValue(savedDuration);
        }

        if (mainViewModel != null && mainViewModel.getSelectedPage().getValue() == PageEntry.Page.SETTINGS) {
          streamSettings.saveInGameClip(savedDuration);
        }

        return;

      case "host_turn_off":
        // Host commands are plain strings, e.g. "Settings#TurnPCDisplayOff:Enabled".
        // sendOrQueueMessage queues them when no connection is available.
        boolean bTurnOffHost = sharedPreferences.getBoolean("host_turn_off", false);
        ServerStatusManager.getInstance().sendOrQueueMessage("Settings#TurnPCDisplayOff:" +
            (bTurnOffHost ? "Enabled" : "Disabled"));
        break;
      case "resolution":
        // Passing true asks the stream service to refresh its stream info before the host is told
        // about the new value.
        RemoteStreamService.getInstance().updateStreamInfo(true);
        ServerStatusManager.getInstance()
            .sendOrQueueMessage("Settings#Resolution:" + sharedPreferences.getString(key, "720"));
        break;
      case "encoding_type":
        RemoteStreamService.getInstance().updateStreamInfo(true);
        // Update the encoding type
        String encodingType = sharedPreferences.getString(key, "1");
        String szEncoding = "AVCx264";
        if (encodingType.equalsIgnoreCase("3")) {
          // AV1 encoding
          szEncoding = "AV1";
        } else if (encodingType.equalsIgnoreCase("2")) {
          // HEVC encoding
          szEncoding = "HEVCx265";
        }

        ServerStatusManager.getInstance()
            .sendOrQueueMessage("Settings#EncodingType:" + szEncoding);
        break;
      case "frame_rate":
        RemoteStreamService.getInstance().updateStreamInfo(true);
        ServerStatusManager.getInstance()
            .sendOrQueueMessage("Settings#FrameRate:" + sharedPreferences.getString(key, "60"));
        break;
      case "quality_control":
        // The automatic flag is read from the helper setting and saved as the effective setting,
        // then sent as Automatic or Custom. This is skipped while restoring.
        if (!this.restoring) {
          final GameStreamSettings stream = GameStreamSettings.getInstance(getContext());
          boolean isAutomatic = stream.getQualityControlAutomaticHelper();
          stream.setQualityControlAutomatic(isAutomatic);
          ServerStatusManager.getInstance().sendOrQueueMessage(
              "Settings#StreamingQuality:" + (isAutomatic ? "Automatic" : "Custom"));
        }
        // Update the quality preferences
        updateQualityPreferences();
        break;
      case "bit_rate":
        RemoteStreamService.getInstance().updateStreamInfo(true);
        // The stored value is in the list's unit and gets "000" appended. For example, "10" is
        // sent as "10000", a thousandfold value.
        ServerStatusManager.getInstance().sendOrQueueMessage(
            "Settings#BitRate:" + sharedPreferences.getString(key, "10") + "000");
        break;
      default:
        break;
    }
  }

  @Override
  public void onStart() {
    super.onStart();
    // Listening only between onStart and onStop means changes made while this fragment is stopped
    // are not handled here.
    this.getPreferenceManager().getSharedPreferences().registerOnSharedPreferenceChangeListener(this);
  }


  @Override
  public void onStop() {
    super.onStop();
    this.getPreferenceManager().getSharedPreferences().unregisterOnSharedPreferenceChangeListener(this);
  }

  /**
   * Creation entry for every screen: stores the root key, binds the view models and the recording
   * status observer, inflates the XML from that root, and refreshes the recording status. It then
   * runs only the setup routine for that key. A null key is the top-level screen, which just sets
   * the visibility of each sub-screen entry.
   */
  @Override
  public void onCreatePreferences(Bundle savedInstanceState, String rootKey) {
    this.prefId = rootKey;

    if (serverConnection == null) {
      serverConnection = ServerStatusManager.getInstance();
    }

    // Load up the preferences
    this.prefs = SettingsStore.getInstance().getPrefs();

    // Set up the stream settings view model
    this.streamSettings = new ViewModelProvider(getActivity()).get(RecordingViewModel.class);
    // The main view model exists only under MainActivity; elsewhere it stays null.
    if (this.getActivity() instanceof MainActivity) this.mainViewModel = new ViewModelProvider(getActivity())
        .get(
            MainViewModel.class);

    // Get notifications on recording status changes so that we can update
    // the replay preferences accordingly.
    this.streamSettings.getStatus().observe(this, new Observer<RecordingState>() {
      @Override
      public void onChanged(RecordingState replayState) {
        applyReplaySettings(replayState);
      }
    });

    // Load the preferences from XML
    this.updatingPrefs = true;
    // Inflation must come before any findPreference call; all setup routines below depend on it.
    this.setPreferencesFromResource(R.xml.pref_settings, rootKey);
    this.updatingPrefs = false;

    // Load up to date information on the recording state.
    this.streamSettings.refreshStatus();


    if (rootKey != null) {
      // Keys are compared ignoring case, matching the lower-cased handling in setupToolbar.
      if (rootKey.equalsIgnoreCase("pref_general")) {

        // Show the driver version
        setupDriverVersion();

        // Update the version numbers
        setupVersionPreference();

        // Update voice
        setupVoice();

        // update athena switch
        setupAthenaSwitch();

        //update athena link
        setupAthenaLink();

        // update eula link
        setupEulaLink();
      }
      if (rootKey.equalsIgnoreCase("controllers")) {
        // Populate the controllers
        populateControllers();
      }
      if (rootKey.equalsIgnoreCase("connection")) {
        // The boolean argument is not read by updateConnectionPreferences.
        this.updateConnectionPreferences(false);
      }
      if (rootKey.equalsIgnoreCase("streaming")) {
        setupStreaming();
      }
      if (rootKey.equalsIgnoreCase("media")) {
        setupMedia();
      }

      if (rootKey.equalsIgnoreCase("prefs_performance")) {
        setupPerformance();
      }
    } else {
      this.updateConnectionPreferences(true);
      // These top-level entries are dereferenced without null checks, so the top-level XML must
      // contain all four keys.
      this.findPreference("controllers").setVisible(VisibilityFlags.instance.isPowerVisible() ||
          GrpcConnectionService.getInstance().isRemoteConnection());

      this.findPreference("media").setVisible(VisibilityFlags.instance.isPowerVisible());
      this.findPreference("prefs_performance").setVisible(!GrpcConnectionService.getInstance().isRemoteConnection());
      this.findPreference("streaming").setVisible(VisibilityFlags.instance.isPowerVisible() ||
          GrpcConnectionService.getInstance().isRemoteConnection());
    }
  }

  /**
   * Splits seconds into a minutes string and a seconds string from two format resources, joined by
   * a space. For example, 75 gives minutes 1 and seconds 15, and 30 gives minutes 0 and seconds
   * 30.
   */
  String formatReplayDuration(int duration) {
    String row1 = String.format(RSApp.getInstance().getString(R.string.insta_rec_time_mins),
        duration / 60);

    int seconds = (duration % 60);
    String row2 = String.format(RSApp.getInstance().getString(R.string.insta_rec_time_seconds),
        seconds);

    return row1 + " " + row2;
  }

  /**
   * Shown only while the feature is still off. Confirming enables in-game audio through the view
   * model, reveals the duration slider and switches the toggle to the top-rounded layout; cancel
   * and dismiss do nothing.
   */
  public void showInGameReplayDisabledDialog(Context context) {
    if (!ReLiveService.getInstance().getReLiveState().isInGameReplayEnabled()) {
      // The cast requires an AppCompatActivity context; the caller passes getContext(), which is
      // the host activity.
      FragmentManager manager = ((AppCompatActivity) context).getSupportFragmentManager();
      QuestionDialog dialog = QuestionDialog.newInstance(
          RSApp.getInstance().getString(R.string.in_game_replay_disabled_header),
          RSApp.getInstance().getString(R.string.change_in_game_replay),
          RSApp.getInstance().getString(R.string.cancel),
          RSApp.getInstance().getString(R.string.enable)
      );
      dialog.setListener(new QuestionDialog.QuestionDialogListener() {
        @Override
        public void onConfirm() {
          streamSettings.setInGameAudioEnabled(true);

          Preference inGameReplayVal = SettingsFragment.this.findPreference("in_game_replay_record");
          if (inGameReplayVal != null) {
            inGameReplayVal.setVisible(true);
          }

          SwitchPreference inGameReplayToggle = SettingsFragment.this.findPreference(
              "in_game_replay");
          if (inGameReplayToggle != null) {
            inGameReplayToggle
                .setLayoutResource(R.layout.settings_preference_preferenceswitch_rounded_top_layout);
          }
        }

        @Override
        public void onCancel() {
        }

        @Override
        public void onDismiss() {
        }
      });

      // Uses the same fragment tag as the instant replay dialog.
      dialog.show(manager, "InstantReplayDisabledDialog");
    }
  }

  /**
   * Shown only while instant GIF is off. Confirming enables the overlay through the view model and
   * reveals the GIF duration slider with the top-rounded toggle.
   */
  public void showInstantGifDisabledDialog(Context context) {
    if (!ReLiveService.getInstance().getReLiveState().isInstantGif()) {
      FragmentManager manager = ((AppCompatActivity) context).getSupportFragmentManager();
      QuestionDialog dialog = QuestionDialog.newInstance(
          RSApp.getInstance().getString(R.string.instant_gif_disabled_header),
          RSApp.getInstance().getString(R.string.change_instant_gif),
          RSApp.getInstance().getString(R.string.cancel),
          RSApp.getInstance().getString(R.string.enable)
      );
      dialog.setListener(new QuestionDialog.QuestionDialogListener() {
        @Override
        public void onConfirm() {
          streamSettings.setOverlayEnabled(true);

          Preference instantGifVal = SettingsFragment.this.findPreference("instant_gif_record");
          if (instantGifVal != null) {
            instantGifVal.setVisible(true);
          }

          SwitchPreference instantGifToggle = SettingsFragment.this.findPreference(
              "instant_gif");
          if (instantGifToggle != null) {
            instantGifToggle
                .setLayoutResource(R.layout.settings_preference_preferenceswitch_rounded_top_layout);
          }
        }

        @Override
        public void onCancel() {
        }

        @Override
        public void onDismiss() {
        }
      });

      dialog.show(manager, "InstantGifDisabledDialog");
    }
  }

  /**
   * Shown only while instant replay recording is off. Confirming enables the microphone setting
   * and reveals the replay duration slider.
   */
  public void showInstantReplayDisabledDialog(final Context context) {
    if (!ReLiveService.getInstance().getReLiveState().isInstantReplayRecording()) {
      FragmentManager manager = ((AppCompatActivity) context).getSupportFragmentManager();
      QuestionDialog dialog = QuestionDialog.newInstance(
          RSApp.getInstance().getString(R.string.instant_replay_disabled_header),
          RSApp.getInstance().getString(R.string.change_instant_replay),
          RSApp.getInstance().getString(R.string.cancel),
          RSApp.getInstance().getString(R.string.enable)
      );
      dialog.setListener(new QuestionDialog.QuestionDialogListener() {
        @Override
        public void onConfirm() {
          streamSettings.setMicrophoneEnabled(true);

          Preference instantRecordVal = SettingsFragment.this.findPreference("instant_replay_record");
          if (instantRecordVal != null) {
            instantRecordVal.setVisible(true);
          }

          SwitchPreference instantReplayToggle = SettingsFragment.this.findPreference(
              "instant_replay");
          if (instantReplayToggle != null) {
            instantReplayToggle
                .setLayoutResource(R.layout.settings_preference_preferenceswitch_rounded_top_layout);
          }
        }

        @Override
        public void onCancel() {
        }

        @Override
        public void onDismiss() {
        }
      });

      dialog.show(manager, "InstantReplayDisabledDialog");
    }
  }

  /**
   * Shown only while desktop recording is off. Confirming just enables system audio; desktop
   * recording has no slider or layout to update.
   */
  public void showRecordDesktopDisabledDialog(final Context context) {
    if (!ReLiveService.getInstance().getReLiveState().isDesktopRecordingEnabled()) {
      FragmentManager manager = ((AppCompatActivity) context).getSupportFragmentManager();
      QuestionDialog dialog = QuestionDialog.newInstance(
          RSApp.getInstance().getString(R.string.record_desktop_disabled_header),
          RSApp.getInstance().getString(R.string.change_record_desktop),
          RSApp.getInstance().getString(R.string.cancel),
          RSApp.getInstance().getString(R.string.enable)
      );
      dialog.setListener(new QuestionDialog.QuestionDialogListener() {
        @Override
        public void onCancel() {
        }

        @Override
        public void onConfirm() {
          streamSettings.setSystemAudioEnabled(true);
        }

        @Override
        public void onDismiss() {
        }
      });

      dialog.show(manager, "RecordDesktopDisabledDialog");
    }
  }

  /**
   * Asks before disconnecting. The message includes the device name, or an empty name if no device
   * is known. Only the confirm button calls disconnectDevice.
   */
  public void confirmDisconnect() {
    FragmentManager fm = getActivity().getSupportFragmentManager();
    String deviceName = ServerStatusManager.getInstance().getDevice() != null
        ? ServerStatusManager.getInstance().getDevice().getDisplayName() : "";
    QuestionDialog quitDialog = QuestionDialog.newInstance(
        RSApp.getInstance().getString(R.string.disconnect_),
        String.format(
            RSApp.getInstance().getString(R.string.disconnect_from_current_server),
            deviceName
        ),
        RSApp.getInstance().getString(R.string.cancel),
        RSApp.getInstance().getString(R.string.disconnect)
    );
    quitDialog.setListener(new QuestionDialog.QuestionDialogListener() {
      @Override
      public void onCancel() {
      }

      @Override
      public void onConfirm() {
        // Uses the cached serverConnection, which onCreatePreferences set from the same singleton
        // used above.
        serverConnection.disconnectDevice();
      }

      @Override
      public void onDismiss() {
      }
    });
    quitDialog.show(fm, "exitStreamingDialog");
  }

  /**
   * Called by GrpcConnectionService after a disconnect. For local power-visible sessions, it
   * reselects the codec, resolution, frame rate and bitrate lists to match GameStreamSettings. The
   * work is posted to the UI thread because the callback thread is not guaranteed.
   */
  @Override
  public void onDisconnected() {
    if (VisibilityFlags.instance.isPowerVisible() &&
        !GrpcConnectionService.getInstance().isRemoteConnection()) {
      // getActivity() is dereferenced directly, so a disconnect arriving while the fragment is
      // detached would throw here.
      getActivity().runOnUiThread(new Runnable() {
        @Override
        public void run() {
          PreferenceGroup ps = (PreferenceScreen) findPreference("streaming");
          // Runs only when the streaming screen is part of this fragment's tree; the nested
          // categories are then assumed present.
          if (ps != null) {
            // Get the encoding preference and current value
            ListPreference encodingPreference = (ListPreference) ((PreferenceCategory) findPreference(
                "prefs_encoding_type")).findPreference("encoding_type");
            // GameStreamSettings is requested with a null context, which relies on an already
            // created instance.
            int encodingType = GameStreamSettings.getInstance(null).getEncoderType();
            selectListValue(encodingType, encodingPreference);

            // Get the resolution preference and current value
            ListPreference resPreference = (ListPreference) ((PreferenceCategory) findPreference(
                "resolution_and_display")).findPreference(
                "resolution");
            int resolution = GameStreamSettings.getInstance(null).getResolution();
            selectListValue(resolution, resPreference);

            // Get the frame rate preference and current value
            ListPreference frPreference = (ListPreference) ((PreferenceCategory) ps.findPreference(
                "prefs_streaming_frame_rate")).findPreference("frame_rate");
            int frameRate = GameStreamSettings.getInstance(null).getFramerate(false);
            selectListValue(frameRate, frPreference);

            // Get the bitrate preference and the current value
            ListPreference brPreference = (ListPreference) ((PreferenceCategory) findPreference(
                "streaming_bit_rate")).findPreference(
                "bit_rate");
            // Bitrate is stored in bits per second and the list uses whole megabits. For example,
            // 20,000,000 / 1000 / 1000 = 20 selects entry "20".
            int bitRate = (int) (GameStreamSettings.getInstance(null).getVideoBitrate() /
                1000L / 1000L);
            selectListValue(bitRate, brPreference);
          }
        }
      });
    }
  }

  /**
   * Called by OptionsDialog after a rename; it re-reads the name from SettingsStore rather than
   * taking it as a parameter.
   */
  @Override
  public void onRenamed() {
    Preference prefNickName = this.findPreference("change_nickname");
    if (prefNickName != null) {
      // Get the chat client name

      String chatClientName = SettingsStore.getInstance().getChatClientName();
      prefNickName.setSummary(chatClientName);
    }
  }

  @Override
  public Fragment getCallbackFragment() {
    // Lets PreferenceFragmentCompat deliver screen-start callbacks to this fragment's
    // onPreferenceStartScreen.
    return this;
  }

  /**
   * Receives driver info for one preference and posts the matching UI update to the UI thread. An
   * update with a recommended version selects UpdateAvailableTask; anything else selects
   * UpToDateTask. The tasks and click listener are static classes holding explicit references to
   * this callback.
   */
  static class DriverVersionCallback implements DriverService.DriverCallback {
    final SettingsFragment fragment;
    final Preference preference;

    @Override
    public void onDriverInfo(DriverInstallResult result) {
      // Only continue if we have a current activity
      if (result != null && this.fragment.getActivity() != null) {
        // Both a recommended version and the update-available flag are needed; otherwise the
        // installed version is shown.
        if ((result.getRecommandedUpdateDriverVersion() != null) && result.getIsUpdateAvaiable()) {
          this.fragment.getActivity().runOnUiThread(new UpdateAvailableTask(this, result));
        } else {
          this.fragment.getActivity().runOnUiThread(new UpToDateTask(this, result));
        }
      }
    }

    static class UpToDateTask implements Runnable {
      final DriverVersionCallback callback;
      final DriverInstallResult result;

      @Override
      public void run() {
        // Shows the installed driver version with the plain layout; the preference gets no click
        // listener.
        this.callback.preference.setTitle(R.string.have_recommanded_version);

        this.callback.preference.setSummary(
            RSApp.getInstance().getString(R.string.inst_version) +
                " " +
                result.getCurrentDriverVersion());
        this.callback.preference.setLayoutResource(R.layout.settings_preference_preference_layout);
      }

      UpToDateTask(DriverVersionCallback callback, DriverInstallResult result) {
        this.callback = callback;
        this.result = result;
      }
    }

    static class UpdateAvailableTask implements Runnable {
      final DriverVersionCallback callback;
      final DriverInstallResult result;

      @Override
      public void run() {
        // Shows the available version. The preference becomes clickable, with the arrow layout,
        // only when the server reports the feature enabled; otherwise it gets the inactive layout.
        this.callback.preference.setTitle(R.string.new_radeon_software_available);

        this.callback.preference.setSummary(
            RSApp.getInstance().getString(R.string.update_to, result.getRecommandedUpdateDriverVersion()));

        // Request a current instance of the server communications.
        callback.fragment.serverHelper = GrpcConnectionService.getInstance();

        if (callback.fragment.serverHelper != null) {
          if (this.callback.fragment.serverHelper.isEnabledOnServer()) {
            // Listen to clicks on the preference to upgrade the driver.
            this.callback.preference.setOnPreferenceClickListener(new UpgradeClickListener(this));
            this.callback.preference.setLayoutResource(R.layout.settings_preference_preference_arrow_layout);
          } else {
            this.callback.preference.setLayoutResource(R.layout.settings_preference_preference_inactive_layout);
          }
        } else {
          this.callback.preference.setLayoutResource(R.layout.settings_preference_preference_inactive_layout);
        }
      }

      UpdateAvailableTask(DriverVersionCallback callback, DriverInstallResult result) {
        this.callback = callback;
        this.result = result;
      }

      /**
       * Opens the upgrade dialog for the result captured by the task that installed this listener.
       */
      static class UpgradeClickListener implements Preference.OnPreferenceClickListener {
        final UpdateAvailableTask task;

        @Override
        public boolean onPreferenceClick(Preference preference) {
          UpdateAvailableTask upd = this.task;
          upd.callback.fragment.showDriverUpgradeDialog(upd.result);
          // false keeps the framework's default click handling.
          return false;
        }

        UpgradeClickListener(UpdateAvailableTask task) {
          this.task = task;
        }
      }
    }

    DriverVersionCallback(SettingsFragment fragment, Preference preference) {
      this.fragment = fragment;
      this.preference = preference;
    }
  }
}
