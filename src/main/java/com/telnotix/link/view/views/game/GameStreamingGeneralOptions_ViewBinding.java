package com.telnotix.link.view.views.game;

import android.view.View;

import androidx.constraintlayout.widget.ConstraintLayout;

import butterknife.Unbinder;

import com.telnotix.link.R;
import com.telnotix.link.view.views.Streaming.MenuButtonView;

import h1.ClickListener;
import h1.ViewFinder;

/**
 * Binds the views of a GameStreamingGeneralOptions layout to its fields and click handlers, and
 * undoes that binding in unbind(). Each private View field keeps the clicked view so its listener
 * can still be removed after the target's own fields are nulled.
 */
public class GameStreamingGeneralOptions_ViewBinding implements Unbinder {
  /**
   * Set in the constructor and nulled by the first unbind(). A null value means the bindings are
   * already cleared.
   */
  private GameStreamingGeneralOptions target;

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

  /**
   * This view has a handler but no matching target field, so this reference is the only one kept
   * to it.
   */
  private View allSettingsView;

  /**
   * Every view id used here is looked up as required, so the layout passed as source must contain
   * all of them. Each listener captures target, which is why the constructor parameter is final.
   */
  public GameStreamingGeneralOptions_ViewBinding(final GameStreamingGeneralOptions target,
      View source) {
    this.target = target;

    View view;
    // The description string names the target field and the handler this view serves.
    view = ViewFinder.findRequiredView(source, R.id.mbQualitySwitch, "field 'mbQualitySwitch' and method 'onClickQualitySwitch'");
    // The same view object backs both the target field and the listener reference, so unbind() can
    // clear both.
    target.mbQualitySwitch = ViewFinder.castView(view, R.id.mbQualitySwitch, "field 'mbQualitySwitch'", MenuButtonView.class);
    qualitySwitchView = view;
    // The listener holds a reference to target until unbind() replaces it with null.
    view.setOnClickListener(new ClickListener() {
      @Override
      public void doClick(View v) {
        target.onClickQualitySwitch();
      }
    });
    view = ViewFinder.findRequiredView(source, R.id.mbLowResolution, "field 'mbLow' and method 'onClickResolutionLow'");
    target.mbLow = ViewFinder.castView(view, R.id.mbLowResolution, "field 'mbLow'", MenuButtonView.class);
    lowResolutionView = view;
    view.setOnClickListener(new ClickListener() {
      @Override
      public void doClick(View v) {
        target.onClickResolutionLow();
      }
    });
    view = ViewFinder.findRequiredView(source, R.id.mbMediumResolution, "field 'mbMedium' and method 'onClickResolutionMedium'");
    target.mbMedium = ViewFinder.castView(view, R.id.mbMediumResolution, "field 'mbMedium'", MenuButtonView.class);
    mediumResolutionView = view;
    view.setOnClickListener(new ClickListener() {
      @Override
      public void doClick(View v) {
        target.onClickResolutionMedium();
      }
    });
    view = ViewFinder.findRequiredView(source, R.id.mbHighResolution, "field 'mbHigh' and method 'onClickResolutionHigh'");
    target.mbHigh = ViewFinder.castView(view, R.id.mbHighResolution, "field 'mbHigh'", MenuButtonView.class);
    highResolutionView = view;
    view.setOnClickListener(new ClickListener() {
      @Override
      public void doClick(View v) {
        target.onClickResolutionHigh();
      }
    });
    view = ViewFinder.findRequiredView(source, R.id.mbUltraHighResolution, "field 'mbUltraHigh' and method 'onClickResolutionUltraHigh'");
    target.mbUltraHigh = ViewFinder.castView(view, R.id.mbUltraHighResolution, "field 'mbUltraHigh'", MenuButtonView.class);
    ultraHighResolutionView = view;
    view.setOnClickListener(new ClickListener() {
      @Override
      public void doClick(View v) {
        target.onClickResolutionUltraHigh();
      }
    });
    view = ViewFinder.findRequiredView(source, R.id.mbNativeResolution, "field 'mbResolutionNative' and method 'onClickResolutionNative'");
    target.mbResolutionNative = ViewFinder.castView(view, R.id.mbNativeResolution, "field 'mbResolutionNative'", MenuButtonView.class);
    nativeResolutionView = view;
    view.setOnClickListener(new ClickListener() {
      @Override
      public void doClick(View v) {
        target.onClickResolutionNative();
      }
    });
    // The two quality containers are bound as fields only. They get no click handler and have no
    // listener reference to clear.
    target.clQualityContainerManual = ViewFinder.findRequiredViewAsType(source, R.id.clQualityContainerManual, "field 'clQualityContainerManual'", ConstraintLayout.class);
    target.clQualityContainer = ViewFinder.findRequiredViewAsType(source, R.id.clQualityContainer, "field 'clQualityContainer'", ConstraintLayout.class);
    view = ViewFinder.findRequiredView(source, R.id.mb30fps, "field 'mb30fps' and method 'onClickFrameRate30'");
    target.mb30fps = ViewFinder.castView(view, R.id.mb30fps, "field 'mb30fps'", MenuButtonView.class);
    frameRate30View = view;
    view.setOnClickListener(new ClickListener() {
      @Override
      public void doClick(View v) {
        target.onClickFrameRate30();
      }
    });
    view = ViewFinder.findRequiredView(source, R.id.mb60fps, "field 'mb60fps' and method 'onClickFrameRate60'");
    target.mb60fps = ViewFinder.castView(view, R.id.mb60fps, "field 'mb60fps'", MenuButtonView.class);
    frameRate60View = view;
    view.setOnClickListener(new ClickListener() {
      @Override
      public void doClick(View v) {
        target.onClickFrameRate60();
      }
    });
    view = ViewFinder.findRequiredView(source, R.id.mb90fps, "field 'mb90fps' and method 'onClickFrameRate90'");
    target.mb90fps = ViewFinder.castView(view, R.id.mb90fps, "field 'mb90fps'", MenuButtonView.class);
    frameRate90View = view;
    view.setOnClickListener(new ClickListener() {
      @Override
      public void doClick(View v) {
        target.onClickFrameRate90();
      }
    });
    view = ViewFinder.findRequiredView(source, R.id.mb120fps, "field 'mb120fps' and method 'onClickFrameRate120'");
    target.mb120fps = ViewFinder.castView(view, R.id.mb120fps, "field 'mb120fps'", MenuButtonView.class);
    frameRate120View = view;
    view.setOnClickListener(new ClickListener() {
      @Override
      public void doClick(View v) {
        target.onClickFrameRate120();
      }
    });
    view = ViewFinder.findRequiredView(source, R.id.mb144fps, "field 'mb144fps' and method 'onClickFrameRate144'");
    target.mb144fps = ViewFinder.castView(view, R.id.mb144fps, "field 'mb144fps'", MenuButtonView.class);
    frameRate144View = view;
    view.setOnClickListener(new ClickListener() {
      @Override
      public void doClick(View v) {
        target.onClickFrameRate144();
      }
    });
    view = ViewFinder.findRequiredView(source, R.id.mb5mbps, "field 'mb5mbps' and method 'onClickVideoBitRate5'");
    target.mb5mbps = ViewFinder.castView(view, R.id.mb5mbps, "field 'mb5mbps'", MenuButtonView.class);
    bitRate5View = view;
    view.setOnClickListener(new ClickListener() {
      @Override
      public void doClick(View v) {
        target.onClickVideoBitRate5();
      }
    });
    view = ViewFinder.findRequiredView(source, R.id.mb10mbps, "field 'mb10mbps' and method 'onClickVideoBitRate10'");
    target.mb10mbps = ViewFinder.castView(view, R.id.mb10mbps, "field 'mb10mbps'", MenuButtonView.class);
    bitRate10View = view;
    view.setOnClickListener(new ClickListener() {
      @Override
      public void doClick(View v) {
        target.onClickVideoBitRate10();
      }
    });
    view = ViewFinder.findRequiredView(source, R.id.mb20mbps, "field 'mb20mbps' and method 'onClickVideoBitRate20'");
    target.mb20mbps = ViewFinder.castView(view, R.id.mb20mbps, "field 'mb20mbps'", MenuButtonView.class);
    bitRate20View = view;
    view.setOnClickListener(new ClickListener() {
      @Override
      public void doClick(View v) {
        target.onClickVideoBitRate20();
      }
    });
    view = ViewFinder.findRequiredView(source, R.id.mb50mbps, "field 'mb50mbps' and method 'onClickVideoBitRate50'");
    target.mb50mbps = ViewFinder.castView(view, R.id.mb50mbps, "field 'mb50mbps'", MenuButtonView.class);
    bitRate50View = view;
    view.setOnClickListener(new ClickListener() {
      @Override
      public void doClick(View v) {
        target.onClickVideoBitRate50();
      }
    });
    view = ViewFinder.findRequiredView(source, R.id.mbAvc, "field 'mbAvc' and method 'onClickAVC'");
    target.mbAvc = ViewFinder.castView(view, R.id.mbAvc, "field 'mbAvc'", MenuButtonView.class);
    avcView = view;
    view.setOnClickListener(new ClickListener() {
      @Override
      public void doClick(View v) {
        target.onClickAVC();
      }
    });
    view = ViewFinder.findRequiredView(source, R.id.mbHevc, "field 'mbHevc' and method 'onClickHEVC'");
    target.mbHevc = ViewFinder.castView(view, R.id.mbHevc, "field 'mbHevc'", MenuButtonView.class);
    hevcView = view;
    view.setOnClickListener(new ClickListener() {
      @Override
      public void doClick(View v) {
        target.onClickHEVC();
      }
    });
    view = ViewFinder.findRequiredView(source, R.id.mbAv1, "field 'mbAv1' and method 'onClickAV1'");
    target.mbAv1 = ViewFinder.castView(view, R.id.mbAv1, "field 'mbAv1'", MenuButtonView.class);
    av1View = view;
    view.setOnClickListener(new ClickListener() {
      @Override
      public void doClick(View v) {
        target.onClickAV1();
      }
    });
    view = ViewFinder.findRequiredView(source, R.id.mbTurnPcDisplaySwitch, "field 'mbTurnPcDisplaySwitch' and method 'onClickTurnPcDisplay'");
    target.mbTurnPcDisplaySwitch = ViewFinder.castView(view, R.id.mbTurnPcDisplaySwitch, "field 'mbTurnPcDisplaySwitch'", MenuButtonView.class);
    turnPcDisplayView = view;
    view.setOnClickListener(new ClickListener() {
      @Override
      public void doClick(View v) {
        target.onClickTurnPcDisplay();
      }
    });
    view = ViewFinder.findRequiredView(source, R.id.mbStreamMetricsSwitch, "field 'mbStreamMetricsSwitch' and method 'onClickStreamMetrics'");
    target.mbStreamMetricsSwitch = ViewFinder.castView(view, R.id.mbStreamMetricsSwitch, "field 'mbStreamMetricsSwitch'", MenuButtonView.class);
    streamMetricsView = view;
    view.setOnClickListener(new ClickListener() {
      @Override
      public void doClick(View v) {
        target.onClickStreamMetrics();
      }
    });
    // clChat is a field-only binding, like the quality containers.
    target.clChat = ViewFinder.findRequiredViewAsType(source, R.id.clChat, "field 'clChat'", ConstraintLayout.class);
    view = ViewFinder.findRequiredView(source, R.id.mbChangeNickname, "field 'mbChangeNickname' and method 'onClickChangeNickname'");
    target.mbChangeNickname = ViewFinder.castView(view, R.id.mbChangeNickname, "field 'mbChangeNickname'", MenuButtonView.class);
    changeNicknameView = view;
    view.setOnClickListener(new ClickListener() {
      @Override
      public void doClick(View v) {
        target.onClickChangeNickname();
      }
    });
    view = ViewFinder.findRequiredView(source, R.id.mbStereo, "field 'mbStereo' and method 'onClickStereo'");
    target.mbStereo = ViewFinder.castView(view, R.id.mbStereo, "field 'mbStereo'", MenuButtonView.class);
    stereoView = view;
    view.setOnClickListener(new ClickListener() {
      @Override
      public void doClick(View v) {
        target.onClickStereo();
      }
    });
    view = ViewFinder.findRequiredView(source, R.id.mb51, "field 'mb51' and method 'onClick51'");
    target.mb51 = ViewFinder.castView(view, R.id.mb51, "field 'mb51'", MenuButtonView.class);
    surround51View = view;
    view.setOnClickListener(new ClickListener() {
      @Override
      public void doClick(View v) {
        target.onClick51();
      }
    });
    // Only the handler is bound here. The target has no field for this view, and unbind() clears
    // nothing on the target for it.
    view = ViewFinder.findRequiredView(source, R.id.mbAllSettings, "method 'onClickAllSettings'");
    allSettingsView = view;
    view.setOnClickListener(new ClickListener() {
      @Override
      public void doClick(View v) {
        target.onClickAllSettings();
      }
    });
  }

  @Override
  public void unbind() {
    GameStreamingGeneralOptions target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    // Clearing target before the rest of the work makes any repeated call fail at the check above,
    // even if this call stops partway.
    this.target = null;

    // Nulls each field the constructor assigned, so the target does not keep the views of the
    // released layout. Add a line here whenever a field binding is added to the constructor.
    target.mbQualitySwitch = null;
    target.mbLow = null;
    target.mbMedium = null;
    target.mbHigh = null;
    target.mbUltraHigh = null;
    target.mbResolutionNative = null;
    target.clQualityContainerManual = null;
    target.clQualityContainer = null;
    target.mb30fps = null;
    target.mb60fps = null;
    target.mb90fps = null;
    target.mb120fps = null;
    target.mb144fps = null;
    target.mb5mbps = null;
    target.mb10mbps = null;
    target.mb20mbps = null;
    target.mb50mbps = null;
    target.mbAvc = null;
    target.mbHevc = null;
    target.mbAv1 = null;
    target.mbTurnPcDisplaySwitch = null;
    target.mbStreamMetricsSwitch = null;
    target.clChat = null;
    target.mbChangeNickname = null;
    target.mbStereo = null;
    target.mb51 = null;

    // Removes each listener so the views no longer reference target through the listeners'
    // closures. Then the stored reference is dropped. Each of these fields is non-null here
    // because the constructor assigns all of them before returning.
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
    allSettingsView.setOnClickListener(null);
    allSettingsView = null;
  }
}
