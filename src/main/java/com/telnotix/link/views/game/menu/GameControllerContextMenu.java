/*
 * Builds the in-game streaming settings menu by inflating its layout, binding its items and tying
 * each one to a value in the game-streaming SharedPreferences. Exclusive groups (resolution, frame
 * rate, video bit rate, audio bit rate) each share one listener that unchecks the group's other
 * items, commits the checked item's integer tag and calls onSettingChanged(true). Single toggles
 * (stream metrics, frame skipping, haptic) commit their state and call onSettingChanged(false).
 * Keystroke items post timed key presses and releases to RemoteSDK, then call onActionSelected.
 * setupView binds the views and opens prefs before setupMenuItems reads the saved values into the
 * checkmarks.
 */
package com.telnotix.link.views.game.menu;

import android.content.Context;
import android.content.SharedPreferences;
import android.os.Handler;
import android.util.AttributeSet;
import android.view.View;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.telnotix.link.R;
import com.telnotix.link.activities.GameActivity;
import com.telnotix.link.utils.DensityUtils;
import com.telnotix.link.fragments.GamingFragment;
import com.telnotix.link.game.RemoteSDK;
import com.telnotix.link.views.CheckMenuItem;
import com.telnotix.link.views.NormalMenuItem;
import com.telnotix.link.views.game.GameBaseMenu;

/**
 * The Game controller class for showing the custom context menu.
 *
 */
public class GameControllerContextMenu extends GameBaseMenu {

  /**
   * Host callback; resetStream is true after a resolution, frame-rate or bit-rate choice and false
   * after a metrics, frame-skipping or haptic change.
   */
  public interface ContextMenuListener {
    void onSettingChanged(boolean resetStream);
    /**
     * Called right after a keystroke item is clicked, before its delayed key events are sent.
     */
    void onActionSelected();
  }

  @BindView(R.id.nmiStopStreaming)
  NormalMenuItem nmiStopStreaming;

  @BindView(R.id.cmiStreamMetrics)
  CheckMenuItem cmiStreamMetrics;

  @BindView(R.id.cmiResolutionLow)
  CheckMenuItem cmiResolutionLow;
  @BindView(R.id.cmiResolutionMedium)
  CheckMenuItem cmiResolutionMedium;
  @BindView(R.id.cmiResolutionHigh)
  CheckMenuItem cmiResolutionHigh;
  @BindView(R.id.cmiResolutionNative)
  CheckMenuItem cmiResolutionNative;
  @BindView(R.id.cmiFrameRate30)
  CheckMenuItem cmiFrameRate30;
  @BindView(R.id.cmiFrameRate60)
  CheckMenuItem cmiFrameRate60;
  @BindView(R.id.cmiFrameSkipping)
  CheckMenuItem cmiFrameSkipping;
  @BindView(R.id.cmiHaptic)
  CheckMenuItem cmiHaptic;
  @BindView(R.id.cmiBitRateLow)
  CheckMenuItem cmiBitRateLow;
  @BindView(R.id.cmiBitRateMedium)
  CheckMenuItem cmiBitRateMedium;
  @BindView(R.id.cmiBitRateHigh)
  CheckMenuItem cmiBitRateHigh;
  @BindView(R.id.cmiBitRateVeryHigh)
  CheckMenuItem cmiBitRateVeryHigh;
  @BindView(R.id.cmiAudioBitRateLow)
  CheckMenuItem cmiAudioBitRateLow;
  @BindView(R.id.cmiAudioBitRateHigh)
  CheckMenuItem cmiAudioBitRateHigh;

  @BindView(R.id.nmiKeystrokeAltF4)
  NormalMenuItem nmiKeystrokeAltF4;
  @BindView(R.id.nmiKeystrokeWin)
  NormalMenuItem nmiKeystrokeWin;
  @BindView(R.id.nmiKeystrokeWinD)
  NormalMenuItem nmiKeystrokeWinD;

  /**
   * Opened in setupView; every setting listener writes through it with commit(), which saves
   * synchronously on the calling thread.
   */
  private SharedPreferences prefs;

  /**
   * May stay null; each callback site checks it before calling.
   */
  private ContextMenuListener listener;
  public void setActionListener(ContextMenuListener listener) {
    this.listener = listener;
  }

  public GameControllerContextMenu(Context context, AttributeSet attrs) {
    super(context, attrs);
  }

  @Override
  protected void setupView(Context context, AttributeSet attrs) {
    // inflate attaches the layout to this view, so ButterKnife.bind(this) on the next line can
    // find the item ids; until that bind runs, all bound fields are null.
    rootView = inflate(context, R.layout.game_controller_context_menu, this);
    ButterKnife.bind(this);
    // Must be opened before setupMenuItems below, because each setup method reads its saved value
    // from prefs.
    prefs = context.getSharedPreferences(GamingFragment.gameStreamingPrefs, Context.MODE_PRIVATE);

    nmiStopStreaming.setListener(new NormalMenuItem.ClickListener() {
      @Override
      public void onClick() {
        GameActivity.getInstance().endSession();
      }
    });

    // The haptic item becomes visible only on haptic-capable devices; setupHaptic still wires it
    // and restores its saved value either way.
    if (DensityUtils.isHapticCapable(context)) {
      cmiHaptic.setVisibility(View.VISIBLE);
    }

    setupKeystrokes();
    setupMenuItems();
  }

  /**
   * The no-argument Handler uses the calling thread's Looper, so from a click it posts to the UI
   * thread. Each call sends one key event delay milliseconds later, with state 1 for a press and 0
   * for a release in the callers below. Events posted with the same delay run in posting order.
   */
  private void sendKeyDelayed(final int keyCode, final int state, int delay) {
    Handler h = new Handler();
    h.postDelayed(new Runnable() {
      @Override
      public void run() {
        RemoteSDK.getInstance().sendKeyInput(keyCode, state);
      }
    }, delay);
  }

  // Key codes are PC keyboard scan codes: 57435 = Win (E0 5B), 32 = D, 56 = Alt, 62 = F4
  private void setupKeystrokes() {
    nmiKeystrokeWin.setListener(new NormalMenuItem.ClickListener() {
      @Override
      public void onClick() {
        // Press at 50 ms and release at 100 ms, so the key is held about 50 ms.
        sendKeyDelayed(57435, 1, 50);
        sendKeyDelayed(57435, 0, 100);

        // The listener is told at once; the key events above are still pending on the Handler.
        if (listener != null)
          listener.onActionSelected();
      }
    });

    nmiKeystrokeWinD.setListener(new NormalMenuItem.ClickListener() {
      @Override
      public void onClick() {
        // Key 57435 goes down at 50 ms and key 32 at 100 ms while 57435 is held; both are released
        // at 150 ms, 57435 first, because equal delays keep posting order.
        sendKeyDelayed(57435, 1, 50);
        sendKeyDelayed(32, 1, 100);
        sendKeyDelayed(57435, 0, 150);
        sendKeyDelayed(32, 0, 150);

        if (listener != null)
          listener.onActionSelected();
      }
    });

    nmiKeystrokeAltF4.setListener(new NormalMenuItem.ClickListener() {
      @Override
      public void onClick() {
        // Same pattern as above: 56 down at 50 ms, 62 down at 100 ms, both released at 150 ms with
        // 56 first.
        sendKeyDelayed(56, 1, 50);
        sendKeyDelayed(62, 1, 100);
        sendKeyDelayed(56, 0, 150);
        sendKeyDelayed(62, 0, 150);

        if (listener != null)
          listener.onActionSelected();
      }
    });
  }

  /**
   * Wires each settings group and restores its checkmarks from prefs; it needs the bound views and
   * prefs, so it only works after setupView has bound and opened them.
   */
  public void setupMenuItems() {
    setupAudioBitRate();
    setupBitRate();
    setupFrameRate();
    setupResolution();
    setupStreamMetrics();
    setupFrameSkipping();
    setupHaptic();
  }

  private void setupFrameRate() {
    // One listener serves both frame-rate items, so the pair acts as a single choice.
    CheckMenuItem.CheckedChangeListener listener = new CheckMenuItem.CheckedChangeListener() {
      @Override
      public void onItemChecked(CheckMenuItem item, boolean checked) {
        // Uncheck events are ignored, so the stored value stays at the last item checked.
        if (checked) {
          // Each other item in the group is unchecked; the one just checked is left alone.
          if (!cmiFrameRate30.equals(item)) {
            cmiFrameRate30.setChecked(false);
          }

          if (!cmiFrameRate60.equals(item)) {
            cmiFrameRate60.setChecked(false);
          }

          // The cast unboxes the Integer tag set below, so checking cmiFrameRate30 commits
          // frame_rate = 30; an item checked before its tag is set would throw
          // NullPointerException here.
          prefs.edit().putInt("frame_rate", (int)item.getTag()).commit();

          if (GameControllerContextMenu.this.listener != null)
            GameControllerContextMenu.this.listener.onSettingChanged(true);
        }
      }
    };

    cmiFrameRate30.setListener(listener);
    cmiFrameRate30.setTag(30);

    cmiFrameRate60.setListener(listener);
    cmiFrameRate60.setTag(60);

    // With nothing saved, the default 60 checks cmiFrameRate60; a stored value other than 30 or 60
    // leaves both items unchecked.
    switch (prefs.getInt("frame_rate", 60)) {
      case 30:
        cmiFrameRate30.setChecked(true);
        break;
      case 60:
        cmiFrameRate60.setChecked(true);
        break;
    }
  }

  private void setupFrameSkipping() {
    CheckMenuItem.CheckedChangeListener listener = new CheckMenuItem.CheckedChangeListener() {
      @Override
      public void onItemChecked(CheckMenuItem item, boolean checked) {
        // Checked is stored as 1 and unchecked as 2, not as a boolean.
        int value = checked ? 1 : 2;
        prefs.edit().putInt("frame_skipping", value).commit();

        if (GameControllerContextMenu.this.listener != null)
          GameControllerContextMenu.this.listener.onSettingChanged(false);
      }
    };

    cmiFrameSkipping.setListener(listener);
    // Only a stored 1, or no stored value, shows the item checked; a stored 2 or any other number
    // shows it unchecked.
    cmiFrameSkipping.setChecked(prefs.getInt("frame_skipping", 1) == 1);
  }

  private void setupHaptic() {
    CheckMenuItem.CheckedChangeListener listener = new CheckMenuItem.CheckedChangeListener() {
      @Override
      public void onItemChecked(CheckMenuItem item, boolean checked) {
        prefs.edit().putBoolean("haptic_feedback", checked).commit();
        if (GameControllerContextMenu.this.listener != null)
          GameControllerContextMenu.this.listener.onSettingChanged(false);
      }
    };

    cmiHaptic.setListener(listener);
    // Haptic feedback defaults to on when nothing is saved.
    cmiHaptic.setChecked(prefs.getBoolean("haptic_feedback", true));
  }

  private void setupBitRate() {
    CheckMenuItem.CheckedChangeListener listener = new CheckMenuItem.CheckedChangeListener() {
      @Override
      public void onItemChecked(CheckMenuItem item, boolean checked) {
        if (checked) {
          if (!cmiBitRateLow.equals(item)) {
            cmiBitRateLow.setChecked(false);
          }

          if (!cmiBitRateMedium.equals(item)) {
            cmiBitRateMedium.setChecked(false);
          }

          if (!cmiBitRateHigh.equals(item)) {
            cmiBitRateHigh.setChecked(false);
          }

          if (!cmiBitRateVeryHigh.equals(item)) {
            cmiBitRateVeryHigh.setChecked(false);
          }

          prefs.edit().putInt("bit_rate", (int)item.getTag()).commit();

          if (GameControllerContextMenu.this.listener != null)
            GameControllerContextMenu.this.listener.onSettingChanged(true);
        }
      }
    };

    // Tags 1, 5, 10 and 20 are the values committed under bit_rate.
    cmiBitRateLow.setListener(listener);
    cmiBitRateLow.setTag(1);

    cmiBitRateMedium.setListener(listener);
    cmiBitRateMedium.setTag(5);

    cmiBitRateHigh.setListener(listener);
    cmiBitRateHigh.setTag(10);

    cmiBitRateVeryHigh.setListener(listener);
    cmiBitRateVeryHigh.setTag(20);

    // The default 0 matches no case, so on first use no bit-rate item is checked until the user
    // picks one.
    switch (prefs.getInt("bit_rate", 0)) {
      case 1:
        cmiBitRateLow.setChecked(true);
        break;
      case 5:
        cmiBitRateMedium.setChecked(true);
        break;
      case 10:
        cmiBitRateHigh.setChecked(true);
        break;
      case 20:
        cmiBitRateVeryHigh.setChecked(true);
        break;
    }
  }

  private void setupAudioBitRate() {
    CheckMenuItem.CheckedChangeListener listener = new CheckMenuItem.CheckedChangeListener() {
      @Override
      public void onItemChecked(CheckMenuItem item, boolean checked) {
        if (checked) {
          if (!cmiAudioBitRateLow.equals(item)) {
            cmiAudioBitRateLow.setChecked(false);
          }

          if (!cmiAudioBitRateHigh.equals(item)) {
            cmiAudioBitRateHigh.setChecked(false);
          }

          prefs.edit().putInt("audio_bit_rate", (int)item.getTag()).commit();

          if (GameControllerContextMenu.this.listener != null)
            GameControllerContextMenu.this.listener.onSettingChanged(true);
        }
      }
    };

    cmiAudioBitRateLow.setListener(listener);
    // Tags 0 and 1 are committed under audio_bit_rate; the default 0 below checks
    // cmiAudioBitRateLow.
    cmiAudioBitRateLow.setTag(0);

    cmiAudioBitRateHigh.setListener(listener);
    cmiAudioBitRateHigh.setTag(1);

    switch (prefs.getInt("audio_bit_rate", 0)) {
      case 0:
        cmiAudioBitRateLow.setChecked(true);
        break;
      case 1:
        cmiAudioBitRateHigh.setChecked(true);
        break;
    }
  }

  private void setupStreamMetrics() {
    cmiStreamMetrics.setListener(new CheckMenuItem.CheckedChangeListener() {
      @Override
      public void onItemChecked(CheckMenuItem item, boolean checked) {
        // Metrics changes report resetStream false; the default below keeps metrics off when
        // nothing is saved.
        prefs.edit().putBoolean("stream_metrics", checked).commit();

        if (GameControllerContextMenu.this.listener != null)
          GameControllerContextMenu.this.listener.onSettingChanged(false);
      }
    });

    cmiStreamMetrics.setChecked(prefs.getBoolean("stream_metrics", false));
  }

  private void setupResolution() {
    CheckMenuItem.CheckedChangeListener listener = new CheckMenuItem.CheckedChangeListener() {
      @Override
      public void onItemChecked(CheckMenuItem item, boolean checked) {
        if (checked) {
          if (!cmiResolutionHigh.equals(item)) {
            cmiResolutionHigh.setChecked(false);
          }

          if (!cmiResolutionLow.equals(item)) {
            cmiResolutionLow.setChecked(false);
          }

          if (!cmiResolutionMedium.equals(item)) {
            cmiResolutionMedium.setChecked(false);
          }

          if (!cmiResolutionNative.equals(item)) {
            cmiResolutionNative.setChecked(false);
          }

          prefs.edit().putInt("resolution", (int)item.getTag()).commit();

          if (GameControllerContextMenu.this.listener != null)
            GameControllerContextMenu.this.listener.onSettingChanged(true);
        }
      }
    };

    cmiResolutionLow.setListener(listener);
    // Tags 480, 720 and 1080 are committed as they are; cmiResolutionNative commits 0.
    cmiResolutionLow.setTag(480);

    cmiResolutionMedium.setListener(listener);
    cmiResolutionMedium.setTag(720);

    cmiResolutionHigh.setListener(listener);
    cmiResolutionHigh.setTag(1080);

    cmiResolutionNative.setListener(listener);
    cmiResolutionNative.setTag(0);

    // The default 720 checks cmiResolutionMedium; any stored value outside 480, 720, 1080 and 0
    // leaves the group unchecked.
    switch (prefs.getInt("resolution", 720)) {
      case 480:
        cmiResolutionLow.setChecked(true);
        break;
      case 720:
        cmiResolutionMedium.setChecked(true);
        break;
      case 1080:
        cmiResolutionHigh.setChecked(true);
        break;
      case 0:
        cmiResolutionNative.setChecked(true);
        break;
    }
  }
}
