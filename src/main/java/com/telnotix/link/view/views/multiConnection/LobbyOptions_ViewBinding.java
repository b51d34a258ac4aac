package com.telnotix.link.view.views.multiConnection;

import android.view.View;

import androidx.constraintlayout.widget.ConstraintLayout;

import butterknife.Unbinder;

import com.telnotix.link.R;
import com.telnotix.link.view.views.Streaming.MenuButtonView;

import h1.ClickListener;
import h1.ViewFinder;

/**
 * Binds the LobbyOptions layout to its target: stores each required MenuButtonView in the target's
 * fields and routes each view's click to the matching target method. A binding instance is
 * single-use; unbind() may be called only once.
 */
public class LobbyOptions_ViewBinding implements Unbinder {
  /**
   * Non-null from construction until unbind(); unbind() uses null as the "already cleared" marker.
   */
  private LobbyOptions target;

  /**
   * Each viewMb* field keeps its own reference to a clicked view so unbind() can detach the
   * listener even after the target's field has been nulled.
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

  /**
   * Held only for its listener: mbAllSettings has no field on the target, so this is the only
   * reference unbind() has to it.
   */
  private View viewMbAllSettings;

  /**
   * Every lookup is required, so a layout missing any of these ids fails here, before the target
   * is usable. Views are bound in layout-field order, and any failure leaves earlier fields and
   * listeners already set.
   */
  public LobbyOptions_ViewBinding(LobbyOptions target, View source) {
    this.target = target;

    View view;
    // The description string is used only in the failure message, so it names both the field and
    // the click method that depend on this id.
    view = ViewFinder.findRequiredView(source, R.id.mbLowResolution, "field 'mbLow' and method 'onClickResolutionLow'");
    // castView fails if the view is not a MenuButtonView, so swapping the widget type in the
    // layout breaks binding here.
    target.mbLow = ViewFinder.castView(view, R.id.mbLowResolution, "field 'mbLow'", MenuButtonView.class);
    viewMbLow = view;
    // The listener captures target directly, so clicks keep calling into it until unbind()
    // detaches the listener.
    view.setOnClickListener(new ClickListener() {
      @Override
      public void doClick(View v) {
        target.onClickResolutionLow();
      }
    });
    view = ViewFinder.findRequiredView(source, R.id.mbMediumResolution, "field 'mbMedium' and method 'onClickResolutionMedium'");
    target.mbMedium = ViewFinder.castView(view, R.id.mbMediumResolution, "field 'mbMedium'", MenuButtonView.class);
    viewMbMedium = view;
    view.setOnClickListener(new ClickListener() {
      @Override
      public void doClick(View v) {
        target.onClickResolutionMedium();
      }
    });
    view = ViewFinder.findRequiredView(source, R.id.mbHighResolution, "field 'mbHigh' and method 'onClickResolutionHigh'");
    target.mbHigh = ViewFinder.castView(view, R.id.mbHighResolution, "field 'mbHigh'", MenuButtonView.class);
    viewMbHigh = view;
    view.setOnClickListener(new ClickListener() {
      @Override
      public void doClick(View v) {
        target.onClickResolutionHigh();
      }
    });
    view = ViewFinder.findRequiredView(source, R.id.mbUltraHighResolution, "field 'mbUltraHigh' and method 'onClickResolutionUltraHigh'");
    target.mbUltraHigh = ViewFinder.castView(view, R.id.mbUltraHighResolution, "field 'mbUltraHigh'", MenuButtonView.class);
    viewMbUltraHigh = view;
    view.setOnClickListener(new ClickListener() {
      @Override
      public void doClick(View v) {
        target.onClickResolutionUltraHigh();
      }
    });
    view = ViewFinder.findRequiredView(source, R.id.mbNativeResolution, "field 'mbResolutionNative' and method 'onClickResolutionNative'");
    target.mbResolutionNative = ViewFinder.castView(view, R.id.mbNativeResolution, "field 'mbResolutionNative'", MenuButtonView.class);
    viewMbResolutionNative = view;
    view.setOnClickListener(new ClickListener() {
      @Override
      public void doClick(View v) {
        target.onClickResolutionNative();
      }
    });
    view = ViewFinder.findRequiredView(source, R.id.mb30fps, "field 'mb30fps' and method 'onClickFrameRate30'");
    target.mb30fps = ViewFinder.castView(view, R.id.mb30fps, "field 'mb30fps'", MenuButtonView.class);
    viewMb30fps = view;
    view.setOnClickListener(new ClickListener() {
      @Override
      public void doClick(View v) {
        target.onClickFrameRate30();
      }
    });
    view = ViewFinder.findRequiredView(source, R.id.mb60fps, "field 'mb60fps' and method 'onClickFrameRate60'");
    target.mb60fps = ViewFinder.castView(view, R.id.mb60fps, "field 'mb60fps'", MenuButtonView.class);
    viewMb60fps = view;
    view.setOnClickListener(new ClickListener() {
      @Override
      public void doClick(View v) {
        target.onClickFrameRate60();
      }
    });
    view = ViewFinder.findRequiredView(source, R.id.mb90fps, "field 'mb90fps' and method 'onClickFrameRate90'");
    target.mb90fps = ViewFinder.castView(view, R.id.mb90fps, "field 'mb90fps'", MenuButtonView.class);
    viewMb90fps = view;
    view.setOnClickListener(new ClickListener() {
      @Override
      public void doClick(View v) {
        target.onClickFrameRate90();
      }
    });
    view = ViewFinder.findRequiredView(source, R.id.mb120fps, "field 'mb120fps' and method 'onClickFrameRate120'");
    target.mb120fps = ViewFinder.castView(view, R.id.mb120fps, "field 'mb120fps'", MenuButtonView.class);
    viewMb120fps = view;
    view.setOnClickListener(new ClickListener() {
      @Override
      public void doClick(View v) {
        target.onClickFrameRate120();
      }
    });
    view = ViewFinder.findRequiredView(source, R.id.mb144fps, "field 'mb144fps' and method 'onClickFrameRate144'");
    target.mb144fps = ViewFinder.castView(view, R.id.mb144fps, "field 'mb144fps'", MenuButtonView.class);
    viewMb144fps = view;
    view.setOnClickListener(new ClickListener() {
      @Override
      public void doClick(View v) {
        target.onClickFrameRate144();
      }
    });
    // Bit-rate buttons are 5, 10, 20 and 50; each has its own click method rather than one shared
    // handler.
    view = ViewFinder.findRequiredView(source, R.id.mb5mbps, "field 'mb5mbps' and method 'onClickVideoBitRate5'");
    target.mb5mbps = ViewFinder.castView(view, R.id.mb5mbps, "field 'mb5mbps'", MenuButtonView.class);
    viewMb5mbps = view;
    view.setOnClickListener(new ClickListener() {
      @Override
      public void doClick(View v) {
        target.onClickVideoBitRate5();
      }
    });
    view = ViewFinder.findRequiredView(source, R.id.mb10mbps, "field 'mb10mbps' and method 'onClickVideoBitRate10'");
    target.mb10mbps = ViewFinder.castView(view, R.id.mb10mbps, "field 'mb10mbps'", MenuButtonView.class);
    viewMb10mbps = view;
    view.setOnClickListener(new ClickListener() {
      @Override
      public void doClick(View v) {
        target.onClickVideoBitRate10();
      }
    });
    view = ViewFinder.findRequiredView(source, R.id.mb20mbps, "field 'mb20mbps' and method 'onClickVideoBitRate20'");
    target.mb20mbps = ViewFinder.castView(view, R.id.mb20mbps, "field 'mb20mbps'", MenuButtonView.class);
    viewMb20mbps = view;
    view.setOnClickListener(new ClickListener() {
      @Override
      public void doClick(View v) {
        target.onClickVideoBitRate20();
      }
    });
    view = ViewFinder.findRequiredView(source, R.id.mb50mbps, "field 'mb50mbps' and method 'onClickVideoBitRate50'");
    target.mb50mbps = ViewFinder.castView(view, R.id.mb50mbps, "field 'mb50mbps'", MenuButtonView.class);
    viewMb50mbps = view;
    view.setOnClickListener(new ClickListener() {
      @Override
      public void doClick(View v) {
        target.onClickVideoBitRate50();
      }
    });
    view = ViewFinder.findRequiredView(source, R.id.mbAvc, "field 'mbAvc' and method 'onClickAVC'");
    target.mbAvc = ViewFinder.castView(view, R.id.mbAvc, "field 'mbAvc'", MenuButtonView.class);
    viewMbAvc = view;
    view.setOnClickListener(new ClickListener() {
      @Override
      public void doClick(View v) {
        target.onClickAVC();
      }
    });
    view = ViewFinder.findRequiredView(source, R.id.mbHevc, "field 'mbHevc' and method 'onClickHEVC'");
    target.mbHevc = ViewFinder.castView(view, R.id.mbHevc, "field 'mbHevc'", MenuButtonView.class);
    viewMbHevc = view;
    view.setOnClickListener(new ClickListener() {
      @Override
      public void doClick(View v) {
        target.onClickHEVC();
      }
    });
    view = ViewFinder.findRequiredView(source, R.id.mbAv1, "field 'mbAv1' and method 'onClickAV1'");
    target.mbAv1 = ViewFinder.castView(view, R.id.mbAv1, "field 'mbAv1'", MenuButtonView.class);
    viewMbAv1 = view;
    view.setOnClickListener(new ClickListener() {
      @Override
      public void doClick(View v) {
        target.onClickAV1();
      }
    });
    view = ViewFinder.findRequiredView(source, R.id.mbStereo, "field 'mbStereo' and method 'onClickStereo'");
    target.mbStereo = ViewFinder.castView(view, R.id.mbStereo, "field 'mbStereo'", MenuButtonView.class);
    viewMbStereo = view;
    view.setOnClickListener(new ClickListener() {
      @Override
      public void doClick(View v) {
        target.onClickStereo();
      }
    });
    view = ViewFinder.findRequiredView(source, R.id.mb51, "field 'mb51' and method 'onClick51'");
    target.mb51 = ViewFinder.castView(view, R.id.mb51, "field 'mb51'", MenuButtonView.class);
    viewMb51 = view;
    view.setOnClickListener(new ClickListener() {
      @Override
      public void doClick(View v) {
        target.onClick51();
      }
    });
    view = ViewFinder.findRequiredView(source, R.id.mbStreamMetricsSwitch, "field 'mbStreamMetricsSwitch' and method 'onClickStreamMetrics'");
    target.mbStreamMetricsSwitch = ViewFinder.castView(view, R.id.mbStreamMetricsSwitch, "field 'mbStreamMetricsSwitch'", MenuButtonView.class);
    viewMbStreamMetricsSwitch = view;
    view.setOnClickListener(new ClickListener() {
      @Override
      public void doClick(View v) {
        target.onClickStreamMetrics();
      }
    });
    view = ViewFinder.findRequiredView(source, R.id.mbChangeNickname, "field 'mbChangeNickname' and method 'onClickChangeNickname'");
    target.mbChangeNickname = ViewFinder.castView(view, R.id.mbChangeNickname, "field 'mbChangeNickname'", MenuButtonView.class);
    viewMbChangeNickname = view;
    view.setOnClickListener(new ClickListener() {
      @Override
      public void doClick(View v) {
        target.onClickChangeNickname();
      }
    });
    view = ViewFinder.findRequiredView(source, R.id.mbTurnPcDisplaySwitch, "field 'mbTurnPcDisplaySwitch' and method 'onClickTurnPcDisplay'");
    target.mbTurnPcDisplaySwitch = ViewFinder.castView(view, R.id.mbTurnPcDisplaySwitch, "field 'mbTurnPcDisplaySwitch'", MenuButtonView.class);
    viewMbTurnPcDisplaySwitch = view;
    view.setOnClickListener(new ClickListener() {
      @Override
      public void doClick(View v) {
        target.onClickTurnPcDisplay();
      }
    });
    // These two containers are bound as fields only and get no listener, so unbind() nulls them
    // but has no view reference to clear.
    target.clQualityContainer = ViewFinder.findRequiredViewAsType(source, R.id.clQualityContainer, "field 'clQualityContainer'", ConstraintLayout.class);
    target.clQualityContainerManual = ViewFinder.findRequiredViewAsType(source, R.id.clQualityContainerManual, "field 'clQualityContainerManual'", ConstraintLayout.class);
    view = ViewFinder.findRequiredView(source, R.id.mbQualitySwitch, "field 'mbQualitySwitch' and method 'onClickQualitySwitch'");
    target.mbQualitySwitch = ViewFinder.castView(view, R.id.mbQualitySwitch, "field 'mbQualitySwitch'", MenuButtonView.class);
    viewMbQualitySwitch = view;
    view.setOnClickListener(new ClickListener() {
      @Override
      public void doClick(View v) {
        target.onClickQualitySwitch();
      }
    });
    // Only the listener is bound here; the target has no field for this view, so unbind() clears
    // only the listener.
    view = ViewFinder.findRequiredView(source, R.id.mbAllSettings, "method 'onClickAllSettings'");
    viewMbAllSettings = view;
    view.setOnClickListener(new ClickListener() {
      @Override
      public void doClick(View v) {
        target.onClickAllSettings();
      }
    });
  }

  /**
   * Clears the target's view fields first, then detaches every listener. Calling this twice throws
   * IllegalStateException, because the first call nulls target.
   */
  @Override
  public void unbind() {
    LobbyOptions target = this.target;
    // Guards against a second unbind(); the later viewMb* calls would otherwise throw
    // NullPointerException on fields already nulled.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    // Cleared before the field resets, so even a failure partway through marks this binding as
    // used.
    this.target = null;

    target.mbLow = null;
    target.mbMedium = null;
    target.mbHigh = null;
    target.mbUltraHigh = null;
    target.mbResolutionNative = null;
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
    target.mbStereo = null;
    target.mb51 = null;
    target.mbStreamMetricsSwitch = null;
    target.mbChangeNickname = null;
    target.mbTurnPcDisplaySwitch = null;
    // Both quality containers are reset like the buttons, though neither had a listener.
    target.clQualityContainer = null;
    target.clQualityContainerManual = null;
    target.mbQualitySwitch = null;

    // Listeners are removed so the views no longer reference the target through the captured
    // anonymous classes, and each view reference is dropped afterwards.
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
    // This is the listener-only view; it has no matching target field to null above.
    viewMbAllSettings.setOnClickListener(null);
    viewMbAllSettings = null;
  }
}
