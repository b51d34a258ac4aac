/*
 * Fills the nineteen NormalMenuItem and CheckMenuItem fields of a GameControllerContextMenu target
 * with views found by id in a source view, and nulls them all again in unbind. The constructor
 * runs the lookups in field order and throws on the first missing or wrongly typed view. Unbind
 * works once per binding: it clears the stored target before the fields, so a second call throws
 * IllegalStateException.
 */
package com.telnotix.link.views.game.menu;

import android.view.View;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.telnotix.link.R;
import com.telnotix.link.views.CheckMenuItem;
import com.telnotix.link.views.NormalMenuItem;

/**
 * The Butterknife class.
 *
 */
public class GameControllerContextMenu_ViewBinding implements Unbinder {
  /**
   * Holds the menu only between construction and unbind; it is null afterwards.
   */
  private GameControllerContextMenu target;

  /**
   * ButterKnife.bind(this) in the menu's setupView leads here with the menu itself as source, so
   * the ids are searched in the menu's freshly inflated layout.
   */
  public GameControllerContextMenu_ViewBinding(GameControllerContextMenu target, View source) {
    this.target = target;

    // Each call throws if its id is missing from source or the view has another type; the quoted
    // name goes into that error message.
    target.nmiStopStreaming = Utils.findRequiredViewAsType(source, R.id.nmiStopStreaming, "field 'nmiStopStreaming'", NormalMenuItem.class);
    target.cmiStreamMetrics = Utils.findRequiredViewAsType(source, R.id.cmiStreamMetrics, "field 'cmiStreamMetrics'", CheckMenuItem.class);
    target.cmiResolutionLow = Utils.findRequiredViewAsType(source, R.id.cmiResolutionLow, "field 'cmiResolutionLow'", CheckMenuItem.class);
    target.cmiResolutionMedium = Utils.findRequiredViewAsType(source, R.id.cmiResolutionMedium, "field 'cmiResolutionMedium'", CheckMenuItem.class);
    target.cmiResolutionHigh = Utils.findRequiredViewAsType(source, R.id.cmiResolutionHigh, "field 'cmiResolutionHigh'", CheckMenuItem.class);
    target.cmiResolutionNative = Utils.findRequiredViewAsType(source, R.id.cmiResolutionNative, "field 'cmiResolutionNative'", CheckMenuItem.class);
    target.cmiFrameRate30 = Utils.findRequiredViewAsType(source, R.id.cmiFrameRate30, "field 'cmiFrameRate30'", CheckMenuItem.class);
    target.cmiFrameRate60 = Utils.findRequiredViewAsType(source, R.id.cmiFrameRate60, "field 'cmiFrameRate60'", CheckMenuItem.class);
    target.cmiFrameSkipping = Utils.findRequiredViewAsType(source, R.id.cmiFrameSkipping, "field 'cmiFrameSkipping'", CheckMenuItem.class);
    target.cmiHaptic = Utils.findRequiredViewAsType(source, R.id.cmiHaptic, "field 'cmiHaptic'", CheckMenuItem.class);
    target.cmiBitRateLow = Utils.findRequiredViewAsType(source, R.id.cmiBitRateLow, "field 'cmiBitRateLow'", CheckMenuItem.class);
    target.cmiBitRateMedium = Utils.findRequiredViewAsType(source, R.id.cmiBitRateMedium, "field 'cmiBitRateMedium'", CheckMenuItem.class);
    target.cmiBitRateHigh = Utils.findRequiredViewAsType(source, R.id.cmiBitRateHigh, "field 'cmiBitRateHigh'", CheckMenuItem.class);
    target.cmiBitRateVeryHigh = Utils.findRequiredViewAsType(source, R.id.cmiBitRateVeryHigh, "field 'cmiBitRateVeryHigh'", CheckMenuItem.class);
    target.cmiAudioBitRateLow = Utils.findRequiredViewAsType(source, R.id.cmiAudioBitRateLow, "field 'cmiAudioBitRateLow'", CheckMenuItem.class);
    target.cmiAudioBitRateHigh = Utils.findRequiredViewAsType(source, R.id.cmiAudioBitRateHigh, "field 'cmiAudioBitRateHigh'", CheckMenuItem.class);
    // The three keystroke items are NormalMenuItem, like nmiStopStreaming; all the others are
    // CheckMenuItem.
    target.nmiKeystrokeAltF4 = Utils.findRequiredViewAsType(source, R.id.nmiKeystrokeAltF4, "field 'nmiKeystrokeAltF4'", NormalMenuItem.class);
    target.nmiKeystrokeWin = Utils.findRequiredViewAsType(source, R.id.nmiKeystrokeWin, "field 'nmiKeystrokeWin'", NormalMenuItem.class);
    target.nmiKeystrokeWinD = Utils.findRequiredViewAsType(source, R.id.nmiKeystrokeWinD, "field 'nmiKeystrokeWinD'", NormalMenuItem.class);
  }

  @Override
  public void unbind() {
    GameControllerContextMenu target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    // Nulling the fields drops the menu's references to its item views; a listener running after
    // this would find these fields null.
    target.nmiStopStreaming = null;
    target.cmiStreamMetrics = null;
    target.cmiResolutionLow = null;
    target.cmiResolutionMedium = null;
    target.cmiResolutionHigh = null;
    target.cmiResolutionNative = null;
    target.cmiFrameRate30 = null;
    target.cmiFrameRate60 = null;
    target.cmiFrameSkipping = null;
    target.cmiHaptic = null;
    target.cmiBitRateLow = null;
    target.cmiBitRateMedium = null;
    target.cmiBitRateHigh = null;
    target.cmiBitRateVeryHigh = null;
    target.cmiAudioBitRateLow = null;
    target.cmiAudioBitRateHigh = null;
    target.nmiKeystrokeAltF4 = null;
    target.nmiKeystrokeWin = null;
    target.nmiKeystrokeWinD = null;
  }
}
