/*
 * Wires a GameStreamingGeneralOptions instance to its layout by looking up child views under a
 * root view by resource id, storing them in the target's fields, and routing clicks to the
 * target's handler methods. The constructor does all the binding in one pass. For each clickable
 * view it keeps a private reference so that unbind can later detach the listener. unbind reverses
 * the work: it nulls every field it set on the target and removes every listener it installed. It
 * must be called at most once per instance.
 */
package com.telnotix.link.view.views.game;

import android.view.View;

import androidx.constraintlayout.widget.ConstraintLayout;

import butterknife.Unbinder;

import com.telnotix.link.R;
import com.telnotix.link.view.views.Streaming.MenuButtonView;

import h1.ClickListener;
import h1.ViewFinder;

/**
 * Implements butterknife's Unbinder, so its owner can release the bindings by calling unbind once
 * it no longer needs the views.
 */
public class GameStreamingGeneralOptions_ViewBinding implements Unbinder {
  /**
   * Object whose fields are filled and whose handlers are called. unbind sets it to null and uses
   * that null to detect a second call.
   */
  private GameStreamingGeneralOptions target;

  /**
   * Each View field below holds one clickable view found by the constructor; there are 24 in all.
   * They exist only so unbind can remove the listener from the same view it was set on.
   */
  private View qualitySwitchView;

  private View lowResolutionView;

  private View mediumResolutionView;

  private View highResolutionView;

  private View ultraHighResolutionView;

  private View nativeResolutionView;

  private View frameRate30View;

  private View frameRate60View;

  private View frameRate90View;

  private View frameRate120View;

  private View frameRate144View;

  private View bitRate5View;

  private View bitRate10View;

  private View bitRate20View;

  private View bitRate50View;

  private View avcView;

  private View hevcView;

  private View av1View;

  private View turnPcDisplayView;

  private View streamMetricsView;

  private View changeNicknameView;

  private View stereoView;

  private View surround51View;

  private View allSettingsView;

  /**
   * Binds in a fixed sequence and has no rollback. Every lookup uses source as the root, so all
   * ids must be present under it. Each clickable entry follows the same four steps: find the view,
   * cast it into the target field, remember it in the matching View field, then attach a click
   * listener.
   */
  public GameStreamingGeneralOptions_ViewBinding(final GameStreamingGeneralOptions target,
      View source) {
    this.target = target;

    View view;
    // The same View is reused for the field and for the click handler, so both refer to one
    // widget. The description string names the field and method involved in this binding.
    view = ViewFinder.findRequiredView(source, R.id.mbQualitySwitch, "field 'qualitySwitch' and method 'onQualityToggleClick'");
    // Casts to MenuButtonView, so the layout element with this id must be of that type for the
    // field assignment to hold.
    target.qualitySwitch = ViewFinder.castView(view, R.id.mbQualitySwitch, "field 'qualitySwitch'", MenuButtonView.class);
    qualitySwitchView = view;
    // The anonymous listener captures the constructor parameter target, not this.target. Clearing
    // this.target in unbind therefore does not stop clicks reaching the target; only removing the
    // listener does.
    view.setOnClickListener(new ClickListener() {
      @Override
      public void doClick(View v) {
        // Forwards the clicked view itself, so the handler receives the widget that was tapped.
        target.onQualityToggleClick(v);
      }
    });
    view = ViewFinder.findRequiredView(source, R.id.mbLowResolution, "field 'lowResolution' and method 'onLowResolutionClick'");
    target.lowResolution = ViewFinder.castView(view, R.id.mbLowResolution, "field 'lowResolution'", MenuButtonView.class);
    lowResolutionView = view;
    view.setOnClickListener(new ClickListener() {
      @Override
      public void doClick(View v) {
        target.onLowResolutionClick(v);
      }
    });
    view = ViewFinder.findRequiredView(source, R.id.mbMediumResolution, "field 'mediumResolution' and method 'onMediumResolutionClick'");
    target.mediumResolution = ViewFinder.castView(view, R.id.mbMediumResolution, "field 'mediumResolution'", MenuButtonView.class);
    mediumResolutionView = view;
    view.setOnClickListener(new ClickListener() {
      @Override
      public void doClick(View v) {
        target.onMediumResolutionClick(v);
      }
    });
    view = ViewFinder.findRequiredView(source, R.id.mbHighResolution, "field 'highResolution' and method 'onHighResolutionClick'");
    target.highResolution = ViewFinder.castView(view, R.id.mbHighResolution, "field 'highResolution'", MenuButtonView.class);
    highResolutionView = view;
    view.setOnClickListener(new ClickListener() {
      @Override
      public void doClick(View v) {
        target.onHighResolutionClick(v);
      }
    });
    view = ViewFinder.findRequiredView(source, R.id.mbUltraHighResolution, "field 'ultraHighResolution' and method 'onUltraHighResolutionClick'");
    target.ultraHighResolution = ViewFinder.castView(view, R.id.mbUltraHighResolution, "field 'ultraHighResolution'", MenuButtonView.class);
    ultraHighResolutionView = view;
    view.setOnClickListener(new ClickListener() {
      @Override
      public void doClick(View v) {
        target.onUltraHighResolutionClick(v);
      }
    });
    view = ViewFinder.findRequiredView(source, R.id.mbNativeResolution, "field 'nativeResolution' and method 'onNativeResolutionClick'");
    target.nativeResolution = ViewFinder.castView(view, R.id.mbNativeResolution, "field 'nativeResolution'", MenuButtonView.class);
    nativeResolutionView = view;
    view.setOnClickListener(new ClickListener() {
      @Override
      public void doClick(View v) {
        target.onNativeResolutionClick(v);
      }
    });
    // The two quality containers are bound as fields only. They get no listener and no stored
    // View, so unbind only nulls the target fields.
    target.manualQualityContainer = ViewFinder.findRequiredViewAsType(source, R.id.clQualityContainerManual, "field 'manualQualityContainer'", ConstraintLayout.class);
    target.qualityContainer = ViewFinder.findRequiredViewAsType(source, R.id.clQualityContainer, "field 'qualityContainer'", ConstraintLayout.class);
    // Frame-rate buttons for 30, 60, 90, 120 and 144 each map to a handler carrying the same
    // number in its name.
    view = ViewFinder.findRequiredView(source, R.id.mb30fps, "field 'fps30' and method 'on30FpsClick'");
    target.fps30 = ViewFinder.castView(view, R.id.mb30fps, "field 'fps30'", MenuButtonView.class);
    frameRate30View = view;
    view.setOnClickListener(new ClickListener() {
      @Override
      public void doClick(View v) {
        target.on30FpsClick(v);
      }
    });
    view = ViewFinder.findRequiredView(source, R.id.mb60fps, "field 'fps60' and method 'on60FpsClick'");
    target.fps60 = ViewFinder.castView(view, R.id.mb60fps, "field 'fps60'", MenuButtonView.class);
    frameRate60View = view;
    view.setOnClickListener(new ClickListener() {
      @Override
      public void doClick(View v) {
        target.on60FpsClick(v);
      }
    });
    view = ViewFinder.findRequiredView(source, R.id.mb90fps, "field 'fps90' and method 'on90FpsClick'");
    target.fps90 = ViewFinder.castView(view, R.id.mb90fps, "field 'fps90'", MenuButtonView.class);
    frameRate90View = view;
    view.setOnClickListener(new ClickListener() {
      @Override
      public void doClick(View v) {
        target.on90FpsClick(v);
      }
    });
    view = ViewFinder.findRequiredView(source, R.id.mb120fps, "field 'fps120' and method 'on120FpsClick'");
    target.fps120 = ViewFinder.castView(view, R.id.mb120fps, "field 'fps120'", MenuButtonView.class);
    frameRate120View = view;
    view.setOnClickListener(new ClickListener() {
      @Override
      public void doClick(View v) {
        target.on120FpsClick(v);
      }
    });
    view = ViewFinder.findRequiredView(source, R.id.mb144fps, "field 'fps144' and method 'on144FpsClick'");
    target.fps144 = ViewFinder.castView(view, R.id.mb144fps, "field 'fps144'", MenuButtonView.class);
    frameRate144View = view;
    view.setOnClickListener(new ClickListener() {
      @Override
      public void doClick(View v) {
        target.on144FpsClick(v);
      }
    });
    // Bit-rate handler names do not carry the numbers: 5 goes to onMediumBitRateClick, 10 to
    // onHighBitRateClick, 20 to onVeryHighBitRateClick and 50 to onUltraBitRateClick. Keep this
    // mapping when renaming either side.
    view = ViewFinder.findRequiredView(source, R.id.mb5mbps, "field 'bitRate5Mbps' and method 'onMediumBitRateClick'");
    target.bitRate5Mbps = ViewFinder.castView(view, R.id.mb5mbps, "field 'bitRate5Mbps'", MenuButtonView.class);
    bitRate5View = view;
    view.setOnClickListener(new ClickListener() {
      @Override
      public void doClick(View v) {
        target.onMediumBitRateClick(v);
      }
    });
    view = ViewFinder.findRequiredView(source, R.id.mb10mbps, "field 'bitRate10Mbps' and method 'onHighBitRateClick'");
    target.bitRate10Mbps = ViewFinder.castView(view, R.id.mb10mbps, "field 'bitRate10Mbps'", MenuButtonView.class);
    bitRate10View = view;
    view.setOnClickListener(new ClickListener() {
      @Override
      public void doClick(View v) {
        target.onHighBitRateClick(v);
      }
    });
    view = ViewFinder.findRequiredView(source, R.id.mb20mbps, "field 'bitRate20Mbps' and method 'onVeryHighBitRateClick'");
    target.bitRate20Mbps = ViewFinder.castView(view, R.id.mb20mbps, "field 'bitRate20Mbps'", MenuButtonView.class);
    bitRate20View = view;
    view.setOnClickListener(new ClickListener() {
      @Override
      public void doClick(View v) {
        target.onVeryHighBitRateClick(v);
      }
    });
    view = ViewFinder.findRequiredView(source, R.id.mb50mbps, "field 'bitRate50Mbps' and method 'onUltraBitRateClick'");
    target.bitRate50Mbps = ViewFinder.castView(view, R.id.mb50mbps, "field 'bitRate50Mbps'", MenuButtonView.class);
    bitRate50View = view;
    view.setOnClickListener(new ClickListener() {
      @Override
      public void doClick(View v) {
        target.onUltraBitRateClick(v);
      }
    });
    // Codec buttons for AVC, HEVC and AV1 each map to their own handler.
    view = ViewFinder.findRequiredView(source, R.id.mbAvc, "field 'avcButton' and method 'onAvcClick'");
    target.avcButton = ViewFinder.castView(view, R.id.mbAvc, "field 'avcButton'", MenuButtonView.class);
    avcView = view;
    view.setOnClickListener(new ClickListener() {
      @Override
      public void doClick(View v) {
        target.onAvcClick(v);
      }
    });
    view = ViewFinder.findRequiredView(source, R.id.mbHevc, "field 'hevcButton' and method 'onHevcClick'");
    target.hevcButton = ViewFinder.castView(view, R.id.mbHevc, "field 'hevcButton'", MenuButtonView.class);
    hevcView = view;
    view.setOnClickListener(new ClickListener() {
      @Override
      public void doClick(View v) {
        target.onHevcClick(v);
      }
    });
    view = ViewFinder.findRequiredView(source, R.id.mbAv1, "field 'av1Button' and method 'onAv1Click'");
    target.av1Button = ViewFinder.castView(view, R.id.mbAv1, "field 'av1Button'", MenuButtonView.class);
    av1View = view;
    view.setOnClickListener(new ClickListener() {
      @Override
      public void doClick(View v) {
        target.onAv1Click(v);
      }
    });
    // The id refers to a PC display switch while the field is displayOffButton and the handler is
    // onDisplayOffClick. The stored reference goes in turnPcDisplayView.
    view = ViewFinder.findRequiredView(source, R.id.mbTurnPcDisplaySwitch, "field 'displayOffButton' and method 'onDisplayOffClick'");
    target.displayOffButton = ViewFinder.castView(view, R.id.mbTurnPcDisplaySwitch, "field 'displayOffButton'", MenuButtonView.class);
    turnPcDisplayView = view;
    view.setOnClickListener(new ClickListener() {
      @Override
      public void doClick(View v) {
        target.onDisplayOffClick(v);
      }
    });
    view = ViewFinder.findRequiredView(source, R.id.mbStreamMetricsSwitch, "field 'streamMetricsButton' and method 'onStreamMetricsClick'");
    target.streamMetricsButton = ViewFinder.castView(view, R.id.mbStreamMetricsSwitch, "field 'streamMetricsButton'", MenuButtonView.class);
    streamMetricsView = view;
    view.setOnClickListener(new ClickListener() {
      @Override
      public void doClick(View v) {
        target.onStreamMetricsClick(v);
      }
    });
    // chatContainer is a field-only binding, like the quality containers.
    target.chatContainer = ViewFinder.findRequiredViewAsType(source, R.id.clChat, "field 'chatContainer'", ConstraintLayout.class);
    // Nickname button binds field, stored view and onNicknameClick like the buttons above, placed
    // after the chat container lookup.
    view = ViewFinder.findRequiredView(source, R.id.mbChangeNickname, "field 'nicknameButton' and method 'onNicknameClick'");
    target.nicknameButton = ViewFinder.castView(view, R.id.mbChangeNickname, "field 'nicknameButton'", MenuButtonView.class);
    changeNicknameView = view;
    view.setOnClickListener(new ClickListener() {
      @Override
      public void doClick(View v) {
        target.onNicknameClick(v);
      }
    });
    // Audio channel buttons: stereo maps to onStereoClick and 5.1 surround to on51Click.
    view = ViewFinder.findRequiredView(source, R.id.mbStereo, "field 'stereoButton' and method 'onStereoClick'");
    target.stereoButton = ViewFinder.castView(view, R.id.mbStereo, "field 'stereoButton'", MenuButtonView.class);
    stereoView = view;
    view.setOnClickListener(new ClickListener() {
      @Override
      public void doClick(View v) {
        target.onStereoClick(v);
      }
    });
    view = ViewFinder.findRequiredView(source, R.id.mb51, "field 'surround51Button' and method 'on51Click'");
    target.surround51Button = ViewFinder.castView(view, R.id.mb51, "field 'surround51Button'", MenuButtonView.class);
    surround51View = view;
    view.setOnClickListener(new ClickListener() {
      @Override
      public void doClick(View v) {
        target.on51Click(v);
      }
    });
    // This view is bound for its click only: the target gets no field for it, so allSettingsView
    // is the only reference kept.
    view = ViewFinder.findRequiredView(source, R.id.mbAllSettings, "method 'onSettingsClick'");
    allSettingsView = view;
    view.setOnClickListener(new ClickListener() {
      @Override
      public void doClick(View v) {
        target.onSettingsClick(v);
      }
    });
  }

  @Override
  public void unbind() {
    GameStreamingGeneralOptions target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    // Nulls all 26 target fields set in the constructor, including the three field-only
    // containers, so the target no longer holds the views.
    target.qualitySwitch = null;
    target.lowResolution = null;
    target.mediumResolution = null;
    target.highResolution = null;
    target.ultraHighResolution = null;
    target.nativeResolution = null;
    target.manualQualityContainer = null;
    target.qualityContainer = null;
    target.fps30 = null;
    target.fps60 = null;
    target.fps90 = null;
    target.fps120 = null;
    target.fps144 = null;
    target.bitRate5Mbps = null;
    target.bitRate10Mbps = null;
    target.bitRate20Mbps = null;
    target.bitRate50Mbps = null;
    target.avcButton = null;
    target.hevcButton = null;
    target.av1Button = null;
    target.displayOffButton = null;
    target.streamMetricsButton = null;
    target.chatContainer = null;
    target.nicknameButton = null;
    target.stereoButton = null;
    target.surround51Button = null;

    // Removes each of the 24 listeners and drops the stored view. Without this, each view would
    // still reach the target through its captured listener after unbind.
    qualitySwitchView.setOnClickListener(null);
    qualitySwitchView = null;
    lowResolutionView.setOnClickListener(null);
    lowResolutionView = null;
    mediumResolutionView.setOnClickListener(null);
    mediumResolutionView = null;
    highResolutionView.setOnClickListener(null);
    highResolutionView = null;
    ultraHighResolutionView.setOnClickListener(null);
    ultraHighResolutionView = null;
    nativeResolutionView.setOnClickListener(null);
    nativeResolutionView = null;
    frameRate30View.setOnClickListener(null);
    frameRate30View = null;
    frameRate60View.setOnClickListener(null);
    frameRate60View = null;
    frameRate90View.setOnClickListener(null);
    frameRate90View = null;
    frameRate120View.setOnClickListener(null);
    frameRate120View = null;
    frameRate144View.setOnClickListener(null);
    frameRate144View = null;
    bitRate5View.setOnClickListener(null);
    bitRate5View = null;
    bitRate10View.setOnClickListener(null);
    bitRate10View = null;
    bitRate20View.setOnClickListener(null);
    bitRate20View = null;
    bitRate50View.setOnClickListener(null);
    bitRate50View = null;
    avcView.setOnClickListener(null);
    avcView = null;
    hevcView.setOnClickListener(null);
    hevcView = null;
    av1View.setOnClickListener(null);
    av1View = null;
    turnPcDisplayView.setOnClickListener(null);
    turnPcDisplayView = null;
    streamMetricsView.setOnClickListener(null);
    streamMetricsView = null;
    changeNicknameView.setOnClickListener(null);
    changeNicknameView = null;
    stereoView.setOnClickListener(null);
    stereoView = null;
    surround51View.setOnClickListener(null);
    surround51View = null;
    // The settings view has no target field, so this listener removal is the only cleanup it gets.
    allSettingsView.setOnClickListener(null);
    allSettingsView = null;
  }
}
