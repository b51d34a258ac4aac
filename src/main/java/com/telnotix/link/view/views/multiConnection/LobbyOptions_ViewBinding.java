/*
 * Connects the views of a lobby options layout to a LobbyOptions object. The constructor looks up
 * each required view by id and stores most of them in fields of the target, as MenuButtonView or
 * ConstraintLayout. It then attaches click listeners that call target methods taking no arguments.
 * Each clickable view is also kept in a private field here, so unbind can later detach its
 * listener even after the target's fields have been cleared. The binding is one-shot: construct it
 * once against an inflated source view and call unbind once; after that it holds no references,
 * and a second unbind throws.
 */
package com.telnotix.link.view.views.multiConnection;

import android.view.View;

import androidx.constraintlayout.widget.ConstraintLayout;

import butterknife.Unbinder;

import com.telnotix.link.R;
import com.telnotix.link.view.views.Streaming.MenuButtonView;

import h1.ClickListener;
import h1.ViewFinder;

/**
 * Implements ButterKnife's Unbinder, so whoever creates the binding holds it and calls unbind when
 * the target's views go away.
 */
public class LobbyOptions_ViewBinding implements Unbinder {
  /**
   * The object whose fields and methods are wired; it is non-null from construction until the
   * first unbind, which nulls it and so marks the binding as spent.
   */
  private LobbyOptions target;

  /**
   * These 24 fields each keep one clicked view, including mbAllSettings, which has no field on the
   * target. In this class each one is read only in unbind, where it is needed to remove the
   * listener.
   */
  private View viewMbLow;

  private View viewMbMedium;

  private View viewMbHigh;

  private View viewMbUltraHigh;

  private View viewMbResolutionNative;

  private View viewMb30fps;

  private View viewMb60fps;

  private View viewMb90fps;

  private View viewMb120fps;

  private View viewMb144fps;

  private View viewMb5mbps;

  private View viewMb10mbps;

  private View viewMb20mbps;

  private View viewMb50mbps;

  private View viewMbAvc;

  private View viewMbHevc;

  private View viewMbAv1;

  private View viewMbStereo;

  private View viewMb51;

  private View viewMbStreamMetricsSwitch;

  private View viewMbChangeNickname;

  private View viewMbTurnPcDisplaySwitch;

  private View viewMbQualitySwitch;

  private View viewMbAllSettings;

  /**
   * Requires that source contain every id referenced below and that the target's bound fields be
   * assignable from this package. The 23 button blocks all follow the same find, cast, remember
   * and listen pattern shown first for the low resolution button.
   */
  public LobbyOptions_ViewBinding(LobbyOptions target, View source) {
    this.target = target;

    View view;
    // The description string is passed along with the id and names the target field and the method
    // that rely on this view.
    view = ViewFinder.findRequiredView(source, R.id.mbLowResolution, "field 'lowResolutionButton' and method 'setResolutionLow'");
    // The view is cast to MenuButtonView with the same id and a description naming only the field,
    // then assigned directly into the target's field.
    target.lowResolutionButton = ViewFinder.castView(view, R.id.mbLowResolution, "field 'lowResolutionButton'", MenuButtonView.class);
    // Keeping the untyped reference here lets unbind detach the listener separately from the
    // target field, which unbind nulls first.
    viewMbLow = view;
    // The listener captures the constructor parameter target, not this.target, so nulling the
    // field does not stop it from calling the same LobbyOptions; the only way to end those calls
    // is to remove the listener, which unbind does.
    view.setOnClickListener(new ClickListener() {
      @Override
      public void doClick(View v) {
        // The clicked view is ignored, because every handler in this binding is a method with no
        // arguments on the target.
        target.setResolutionLow();
      }
    });
    view = ViewFinder.findRequiredView(source, R.id.mbMediumResolution, "field 'mediumResolutionButton' and method 'setResolutionMedium'");
    target.mediumResolutionButton = ViewFinder.castView(view, R.id.mbMediumResolution, "field 'mediumResolutionButton'", MenuButtonView.class);
    viewMbMedium = view;
    view.setOnClickListener(new ClickListener() {
      @Override
      public void doClick(View v) {
        target.setResolutionMedium();
      }
    });
    view = ViewFinder.findRequiredView(source, R.id.mbHighResolution, "field 'highResolutionButton' and method 'setResolutionHigh'");
    target.highResolutionButton = ViewFinder.castView(view, R.id.mbHighResolution, "field 'highResolutionButton'", MenuButtonView.class);
    viewMbHigh = view;
    view.setOnClickListener(new ClickListener() {
      @Override
      public void doClick(View v) {
        target.setResolutionHigh();
      }
    });
    view = ViewFinder.findRequiredView(source, R.id.mbUltraHighResolution, "field 'ultraHighResolutionButton' and method 'setResolutionUltraHigh'");
    target.ultraHighResolutionButton = ViewFinder.castView(view, R.id.mbUltraHighResolution, "field 'ultraHighResolutionButton'", MenuButtonView.class);
    viewMbUltraHigh = view;
    view.setOnClickListener(new ClickListener() {
      @Override
      public void doClick(View v) {
        target.setResolutionUltraHigh();
      }
    });
    view = ViewFinder.findRequiredView(source, R.id.mbNativeResolution, "field 'nativeResolutionButton' and method 'setResolutionNative'");
    target.nativeResolutionButton = ViewFinder.castView(view, R.id.mbNativeResolution, "field 'nativeResolutionButton'", MenuButtonView.class);
    viewMbResolutionNative = view;
    view.setOnClickListener(new ClickListener() {
      @Override
      public void doClick(View v) {
        target.setResolutionNative();
      }
    });
    view = ViewFinder.findRequiredView(source, R.id.mb30fps, "field 'fps30Button' and method 'setFps30'");
    target.fps30Button = ViewFinder.castView(view, R.id.mb30fps, "field 'fps30Button'", MenuButtonView.class);
    viewMb30fps = view;
    view.setOnClickListener(new ClickListener() {
      @Override
      public void doClick(View v) {
        target.setFps30();
      }
    });
    view = ViewFinder.findRequiredView(source, R.id.mb60fps, "field 'fps60Button' and method 'setFps60'");
    target.fps60Button = ViewFinder.castView(view, R.id.mb60fps, "field 'fps60Button'", MenuButtonView.class);
    viewMb60fps = view;
    view.setOnClickListener(new ClickListener() {
      @Override
      public void doClick(View v) {
        target.setFps60();
      }
    });
    view = ViewFinder.findRequiredView(source, R.id.mb90fps, "field 'fps90Button' and method 'setFps90'");
    target.fps90Button = ViewFinder.castView(view, R.id.mb90fps, "field 'fps90Button'", MenuButtonView.class);
    viewMb90fps = view;
    view.setOnClickListener(new ClickListener() {
      @Override
      public void doClick(View v) {
        target.setFps90();
      }
    });
    view = ViewFinder.findRequiredView(source, R.id.mb120fps, "field 'fps120Button' and method 'setFps120'");
    target.fps120Button = ViewFinder.castView(view, R.id.mb120fps, "field 'fps120Button'", MenuButtonView.class);
    viewMb120fps = view;
    view.setOnClickListener(new ClickListener() {
      @Override
      public void doClick(View v) {
        target.setFps120();
      }
    });
    view = ViewFinder.findRequiredView(source, R.id.mb144fps, "field 'fps144Button' and method 'setFps144'");
    target.fps144Button = ViewFinder.castView(view, R.id.mb144fps, "field 'fps144Button'", MenuButtonView.class);
    viewMb144fps = view;
    view.setOnClickListener(new ClickListener() {
      @Override
      public void doClick(View v) {
        target.setFps144();
      }
    });
    // Bitrate ids pair with target methods as follows: mb5mbps calls setBitRateMedium, mb10mbps
    // calls setBitRateHigh, mb20mbps calls setBitRateVeryHigh and mb50mbps calls setBitRateUltra.
    view = ViewFinder.findRequiredView(source, R.id.mb5mbps, "field 'bitrate5Button' and method 'setBitRateMedium'");
    target.bitrate5Button = ViewFinder.castView(view, R.id.mb5mbps, "field 'bitrate5Button'", MenuButtonView.class);
    viewMb5mbps = view;
    view.setOnClickListener(new ClickListener() {
      @Override
      public void doClick(View v) {
        target.setBitRateMedium();
      }
    });
    view = ViewFinder.findRequiredView(source, R.id.mb10mbps, "field 'bitrate10Button' and method 'setBitRateHigh'");
    target.bitrate10Button = ViewFinder.castView(view, R.id.mb10mbps, "field 'bitrate10Button'", MenuButtonView.class);
    viewMb10mbps = view;
    view.setOnClickListener(new ClickListener() {
      @Override
      public void doClick(View v) {
        target.setBitRateHigh();
      }
    });
    view = ViewFinder.findRequiredView(source, R.id.mb20mbps, "field 'bitrate20Button' and method 'setBitRateVeryHigh'");
    target.bitrate20Button = ViewFinder.castView(view, R.id.mb20mbps, "field 'bitrate20Button'", MenuButtonView.class);
    viewMb20mbps = view;
    view.setOnClickListener(new ClickListener() {
      @Override
      public void doClick(View v) {
        target.setBitRateVeryHigh();
      }
    });
    view = ViewFinder.findRequiredView(source, R.id.mb50mbps, "field 'bitrate50Button' and method 'setBitRateUltra'");
    target.bitrate50Button = ViewFinder.castView(view, R.id.mb50mbps, "field 'bitrate50Button'", MenuButtonView.class);
    viewMb50mbps = view;
    view.setOnClickListener(new ClickListener() {
      @Override
      public void doClick(View v) {
        target.setBitRateUltra();
      }
    });
    // The three codec buttons, like the resolution, frame rate and speaker groups, each get their
    // own field and handler. Nothing here links the buttons of a group, so any selection state
    // among them is left to the target.
    view = ViewFinder.findRequiredView(source, R.id.mbAvc, "field 'avcButton' and method 'setEncodingAvc'");
    target.avcButton = ViewFinder.castView(view, R.id.mbAvc, "field 'avcButton'", MenuButtonView.class);
    viewMbAvc = view;
    view.setOnClickListener(new ClickListener() {
      @Override
      public void doClick(View v) {
        target.setEncodingAvc();
      }
    });
    view = ViewFinder.findRequiredView(source, R.id.mbHevc, "field 'hevcButton' and method 'setEncodingHevc'");
    target.hevcButton = ViewFinder.castView(view, R.id.mbHevc, "field 'hevcButton'", MenuButtonView.class);
    viewMbHevc = view;
    view.setOnClickListener(new ClickListener() {
      @Override
      public void doClick(View v) {
        target.setEncodingHevc();
      }
    });
    view = ViewFinder.findRequiredView(source, R.id.mbAv1, "field 'av1Button' and method 'setEncodingAv1'");
    target.av1Button = ViewFinder.castView(view, R.id.mbAv1, "field 'av1Button'", MenuButtonView.class);
    viewMbAv1 = view;
    view.setOnClickListener(new ClickListener() {
      @Override
      public void doClick(View v) {
        target.setEncodingAv1();
      }
    });
    view = ViewFinder.findRequiredView(source, R.id.mbStereo, "field 'stereoButton' and method 'setSpeakerStereo'");
    target.stereoButton = ViewFinder.castView(view, R.id.mbStereo, "field 'stereoButton'", MenuButtonView.class);
    viewMbStereo = view;
    view.setOnClickListener(new ClickListener() {
      @Override
      public void doClick(View v) {
        target.setSpeakerStereo();
      }
    });
    view = ViewFinder.findRequiredView(source, R.id.mb51, "field 'speaker51Button' and method 'setSpeaker51'");
    target.speaker51Button = ViewFinder.castView(view, R.id.mb51, "field 'speaker51Button'", MenuButtonView.class);
    viewMb51 = view;
    view.setOnClickListener(new ClickListener() {
      @Override
      public void doClick(View v) {
        target.setSpeaker51();
      }
    });
    view = ViewFinder.findRequiredView(source, R.id.mbStreamMetricsSwitch, "field 'metricsButton' and method 'toggleStreamMetrics'");
    target.metricsButton = ViewFinder.castView(view, R.id.mbStreamMetricsSwitch, "field 'metricsButton'", MenuButtonView.class);
    viewMbStreamMetricsSwitch = view;
    view.setOnClickListener(new ClickListener() {
      @Override
      public void doClick(View v) {
        target.toggleStreamMetrics();
      }
    });
    // A click on the nickname button goes to openOptionsDialog, the method named in its
    // description.
    view = ViewFinder.findRequiredView(source, R.id.mbChangeNickname, "field 'nickNameButton' and method 'openOptionsDialog'");
    target.nickNameButton = ViewFinder.castView(view, R.id.mbChangeNickname, "field 'nickNameButton'", MenuButtonView.class);
    viewMbChangeNickname = view;
    view.setOnClickListener(new ClickListener() {
      @Override
      public void doClick(View v) {
        target.openOptionsDialog();
      }
    });
    view = ViewFinder.findRequiredView(source, R.id.mbTurnPcDisplaySwitch, "field 'turnPcDisplayButton' and method 'toggleDisplayOff'");
    target.turnPcDisplayButton = ViewFinder.castView(view, R.id.mbTurnPcDisplaySwitch, "field 'turnPcDisplayButton'", MenuButtonView.class);
    viewMbTurnPcDisplaySwitch = view;
    view.setOnClickListener(new ClickListener() {
      @Override
      public void doClick(View v) {
        target.toggleDisplayOff();
      }
    });
    // The two quality containers are looked up and typed in one call, with no listener, so they
    // get no private field here and unbind only clears them on the target.
    target.qualityContainer = ViewFinder.findRequiredViewAsType(source, R.id.clQualityContainer, "field 'qualityContainer'", ConstraintLayout.class);
    target.qualityContainerManual = ViewFinder.findRequiredViewAsType(source, R.id.clQualityContainerManual, "field 'qualityContainerManual'", ConstraintLayout.class);
    view = ViewFinder.findRequiredView(source, R.id.mbQualitySwitch, "field 'qualityButton' and method 'toggleQuality'");
    target.qualityButton = ViewFinder.castView(view, R.id.mbQualitySwitch, "field 'qualityButton'", MenuButtonView.class);
    viewMbQualitySwitch = view;
    view.setOnClickListener(new ClickListener() {
      @Override
      public void doClick(View v) {
        target.toggleQuality();
      }
    });
    // The all-settings view is bound for its click only. Its description names just openSettings,
    // nothing is stored on the target, and the private field is its only reference here.
    view = ViewFinder.findRequiredView(source, R.id.mbAllSettings, "method 'openSettings'");
    viewMbAllSettings = view;
    view.setOnClickListener(new ClickListener() {
      @Override
      public void doClick(View v) {
        target.openSettings();
      }
    });
  }

  /**
   * Clears in three steps: it takes and nulls the target reference, nulls 25 target fields, then
   * detaches and drops the 24 listeners.
   */
  @Override
  public void unbind() {
    // Copying to a local first lets the method null this.target at once and still reach the object
    // to clear its fields.
    LobbyOptions target = this.target;
    // Worked case: the first call sees a live target and sets this.target to null. A second call
    // then finds null here and throws IllegalStateException before touching any view field. Those
    // fields are null by then, and calling setOnClickListener on them would otherwise fail.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    // Nulling these fields leaves the target with no references to the 23 buttons and 2 containers
    // bound above.
    target.lowResolutionButton = null;
    target.mediumResolutionButton = null;
    target.highResolutionButton = null;
    target.ultraHighResolutionButton = null;
    target.nativeResolutionButton = null;
    target.fps30Button = null;
    target.fps60Button = null;
    target.fps90Button = null;
    target.fps120Button = null;
    target.fps144Button = null;
    target.bitrate5Button = null;
    target.bitrate10Button = null;
    target.bitrate20Button = null;
    target.bitrate50Button = null;
    target.avcButton = null;
    target.hevcButton = null;
    target.av1Button = null;
    target.stereoButton = null;
    target.speaker51Button = null;
    target.metricsButton = null;
    target.nickNameButton = null;
    target.turnPcDisplayButton = null;
    target.qualityContainer = null;
    target.qualityContainerManual = null;
    target.qualityButton = null;

    // Each listener is removed before its field is dropped, because the field is the only
    // reference this class has for reaching the view.
    viewMbLow.setOnClickListener(null);
    viewMbLow = null;
    viewMbMedium.setOnClickListener(null);
    viewMbMedium = null;
    viewMbHigh.setOnClickListener(null);
    viewMbHigh = null;
    viewMbUltraHigh.setOnClickListener(null);
    viewMbUltraHigh = null;
    viewMbResolutionNative.setOnClickListener(null);
    viewMbResolutionNative = null;
    viewMb30fps.setOnClickListener(null);
    viewMb30fps = null;
    viewMb60fps.setOnClickListener(null);
    viewMb60fps = null;
    viewMb90fps.setOnClickListener(null);
    viewMb90fps = null;
    viewMb120fps.setOnClickListener(null);
    viewMb120fps = null;
    viewMb144fps.setOnClickListener(null);
    viewMb144fps = null;
    viewMb5mbps.setOnClickListener(null);
    viewMb5mbps = null;
    viewMb10mbps.setOnClickListener(null);
    viewMb10mbps = null;
    viewMb20mbps.setOnClickListener(null);
    viewMb20mbps = null;
    viewMb50mbps.setOnClickListener(null);
    viewMb50mbps = null;
    viewMbAvc.setOnClickListener(null);
    viewMbAvc = null;
    viewMbHevc.setOnClickListener(null);
    viewMbHevc = null;
    viewMbAv1.setOnClickListener(null);
    viewMbAv1 = null;
    viewMbStereo.setOnClickListener(null);
    viewMbStereo = null;
    viewMb51.setOnClickListener(null);
    viewMb51 = null;
    viewMbStreamMetricsSwitch.setOnClickListener(null);
    viewMbStreamMetricsSwitch = null;
    viewMbChangeNickname.setOnClickListener(null);
    viewMbChangeNickname = null;
    viewMbTurnPcDisplaySwitch.setOnClickListener(null);
    viewMbTurnPcDisplaySwitch = null;
    viewMbQualitySwitch.setOnClickListener(null);
    viewMbQualitySwitch = null;
    // The all-settings view is handled like the rest, even though the target has no field for it.
    viewMbAllSettings.setOnClickListener(null);
    viewMbAllSettings = null;
  }
}
