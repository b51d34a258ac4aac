package com.telnotix.link.view.views.game;

import android.view.View;
import android.widget.SeekBar;
import android.widget.TextView;

import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.constraintlayout.widget.Guideline;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.Unbinder;

import com.telnotix.link.R;
import com.telnotix.link.view.views.Streaming.MenuButtonView;

import viewbinding.ClickListener;
import viewbinding.ViewFinder;

/**
 * Binds the controller options panel: five menu buttons, opacity and mouse sensitivity sliders
 * with value labels, two controller lists, two add rows, three guidelines and three keystroke
 * buttons, ten of them with click handlers.
 */
public class GameStreamingControllerOptions_ViewBinding implements Unbinder {
  private GameStreamingControllerOptions target;

  private View viewOnScreen;

  private View viewExternal;

  private View viewTrackpad;

  private View viewKeyboard;

  private View viewHapticFeedback;

  private View viewAddOnScreenController;

  private View viewAddPhysicalController;

  private View viewKeystrokeWin;

  private View viewKeystrokeWinD;

  private View viewKeystrokeAltF4;

  public GameStreamingControllerOptions_ViewBinding(final GameStreamingControllerOptions target,
      View source) {
    this.target = target;

    View view;
    // Each clickable MenuButtonView is found once and cast, so the description mentions both field
    // and method for a clearer error on a missing id.
    view = ViewFinder.findRequiredView(source, R.id.cvOnScreen, "field 'cvOnScreen' and method 'onClickOnScreen'");
    target.cvOnScreen = ViewFinder.castView(view, R.id.cvOnScreen, "field 'cvOnScreen'", MenuButtonView.class);
    // The raw view reference is kept for unbind, which nulls the typed field before removing
    // listeners.
    viewOnScreen = view;
    view.setOnClickListener(new ClickListener() {
      @Override
      public void doClick(View v) {
        target.onClickOnScreen();
      }
    });
    view = ViewFinder.findRequiredView(source, R.id.cvExternal, "field 'cvExternal' and method 'onClickExternal'");
    target.cvExternal = ViewFinder.castView(view, R.id.cvExternal, "field 'cvExternal'", MenuButtonView.class);
    viewExternal = view;
    view.setOnClickListener(new ClickListener() {
      @Override
      public void doClick(View v) {
        target.onClickExternal();
      }
    });
    view = ViewFinder.findRequiredView(source, R.id.cvTrackpad, "field 'cvTrackpad' and method 'onClickTrackpad'");
    target.cvTrackpad = ViewFinder.castView(view, R.id.cvTrackpad, "field 'cvTrackpad'", MenuButtonView.class);
    viewTrackpad = view;
    view.setOnClickListener(new ClickListener() {
      @Override
      public void doClick(View v) {
        target.onClickTrackpad();
      }
    });
    view = ViewFinder.findRequiredView(source, R.id.cvKeyboard, "field 'cvKeyboard' and method 'onClickKeyboard'");
    target.cvKeyboard = ViewFinder.castView(view, R.id.cvKeyboard, "field 'cvKeyboard'", MenuButtonView.class);
    viewKeyboard = view;
    view.setOnClickListener(new ClickListener() {
      @Override
      public void doClick(View v) {
        target.onClickKeyboard();
      }
    });
    view = ViewFinder.findRequiredView(source, R.id.mbHapticFeedback, "field 'mbHapticFeedback' and method 'onClickHaptic'");
    target.mbHapticFeedback = ViewFinder.castView(view, R.id.mbHapticFeedback, "field 'mbHapticFeedback'", MenuButtonView.class);
    viewHapticFeedback = view;
    view.setOnClickListener(new ClickListener() {
      @Override
      public void doClick(View v) {
        target.onClickHaptic();
      }
    });
    // These plain lookups carry no listener and need only their fields cleared on unbind.
    target.clOnScreenSpecific = ViewFinder.findRequiredViewAsType(source, R.id.clOnScreenSpecific, "field 'clOnScreenSpecific'", ConstraintLayout.class);
    target.clOnPhysicalSpecific = ViewFinder.findRequiredViewAsType(source, R.id.clOnPhysicalSpecific, "field 'clOnPhysicalSpecific'", ConstraintLayout.class);
    target.clTrackpadSpecific = ViewFinder.findRequiredViewAsType(source, R.id.clTrackpadSpecific, "field 'clTrackpadSpecific'", ConstraintLayout.class);
    target.sbOpacity = ViewFinder.findRequiredViewAsType(source, R.id.sbOpacity, "field 'sbOpacity'", SeekBar.class);
    target.tvOpacityValue = ViewFinder.findRequiredViewAsType(source, R.id.tvOpacityValue, "field 'tvOpacityValue'", TextView.class);
    target.sbMouseSensitivity = ViewFinder.findRequiredViewAsType(source, R.id.sbMouseSensitivity, "field 'sbMouseSensitivity'", SeekBar.class);
    target.tvMouseSensitivityValue = ViewFinder.findRequiredViewAsType(source, R.id.tvMouseSensitivityValue, "field 'tvMouseSensitivityValue'", TextView.class);
    target.rvOnScreenControllersList = ViewFinder.findRequiredViewAsType(source, R.id.rvOnScreenControllersList, "field 'rvOnScreenControllersList'", RecyclerView.class);
    target.rvPhysicalControllersList = ViewFinder.findRequiredViewAsType(source, R.id.rvPhysicalControllersList, "field 'rvPhysicalControllersList'", RecyclerView.class);
    // The add rows are ConstraintLayouts that act as buttons; the cast fails if the layout changes
    // their type.
    view = ViewFinder.findRequiredView(source, R.id.clAddNewOnScreenController, "field 'clAddNewOnScreenController' and method 'onClickAddOnScreenController'");
    target.clAddNewOnScreenController = ViewFinder.castView(view, R.id.clAddNewOnScreenController, "field 'clAddNewOnScreenController'", ConstraintLayout.class);
    viewAddOnScreenController = view;
    view.setOnClickListener(new ClickListener() {
      @Override
      public void doClick(View v) {
        target.onClickAddOnScreenController();
      }
    });
    view = ViewFinder.findRequiredView(source, R.id.clAddNewPhysicalController, "field 'clAddNewPhysicalController' and method 'onClickAddPhysicalController'");
    target.clAddNewPhysicalController = ViewFinder.castView(view, R.id.clAddNewPhysicalController, "field 'clAddNewPhysicalController'", ConstraintLayout.class);
    viewAddPhysicalController = view;
    view.setOnClickListener(new ClickListener() {
      @Override
      public void doClick(View v) {
        target.onClickAddPhysicalController();
      }
    });
    target.clKeystrokeContainer = ViewFinder.findRequiredViewAsType(source, R.id.clKeystrokeContainer, "field 'clKeystrokeContainer'", ConstraintLayout.class);
    // Guidelines are bound so the target can move them at runtime; each must exist in the layout
    // or binding throws.
    target.gl25 = ViewFinder.findRequiredViewAsType(source, R.id.gl25, "field 'gl25'", Guideline.class);
    target.gl50 = ViewFinder.findRequiredViewAsType(source, R.id.gl50, "field 'gl50'", Guideline.class);
    target.gl75 = ViewFinder.findRequiredViewAsType(source, R.id.gl75, "field 'gl75'", Guideline.class);
    // The keystroke views get no field on the target; only the binding keeps them, for listener
    // removal.
    view = ViewFinder.findRequiredView(source, R.id.clWin, "method 'onClickKeystrokeWin'");
    viewKeystrokeWin = view;
    view.setOnClickListener(new ClickListener() {
      @Override
      public void doClick(View v) {
        target.onClickKeystrokeWin();
      }
    });
    view = ViewFinder.findRequiredView(source, R.id.clWinD, "method 'onClickKeystrokeWinD'");
    viewKeystrokeWinD = view;
    view.setOnClickListener(new ClickListener() {
      @Override
      public void doClick(View v) {
        target.onClickKeystrokeWinD();
      }
    });
    view = ViewFinder.findRequiredView(source, R.id.clAltF4, "method 'onClickKeystrokeAltF4'");
    viewKeystrokeAltF4 = view;
    view.setOnClickListener(new ClickListener() {
      @Override
      public void doClick(View v) {
        target.onClickKeystrokeAltF4();
      }
    });
  }

  @Override
  public void unbind() {
    GameStreamingControllerOptions target = this.target;
    // this.target is nulled first so a repeated call throws before touching any view.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.cvOnScreen = null;
    target.cvExternal = null;
    target.cvTrackpad = null;
    target.cvKeyboard = null;
    target.mbHapticFeedback = null;
    target.clOnScreenSpecific = null;
    target.clOnPhysicalSpecific = null;
    target.clTrackpadSpecific = null;
    target.sbOpacity = null;
    target.tvOpacityValue = null;
    target.sbMouseSensitivity = null;
    target.tvMouseSensitivityValue = null;
    target.rvOnScreenControllersList = null;
    target.rvPhysicalControllersList = null;
    target.clAddNewOnScreenController = null;
    target.clAddNewPhysicalController = null;
    target.clKeystrokeContainer = null;
    target.gl25 = null;
    target.gl50 = null;
    target.gl75 = null;

    // Ten listeners are removed; each captures the target, and skipping any would keep the target
    // reachable from its view after unbind.
    viewOnScreen.setOnClickListener(null);
    viewOnScreen = null;
    viewExternal.setOnClickListener(null);
    viewExternal = null;
    viewTrackpad.setOnClickListener(null);
    viewTrackpad = null;
    viewKeyboard.setOnClickListener(null);
    viewKeyboard = null;
    viewHapticFeedback.setOnClickListener(null);
    viewHapticFeedback = null;
    viewAddOnScreenController.setOnClickListener(null);
    viewAddOnScreenController = null;
    viewAddPhysicalController.setOnClickListener(null);
    viewAddPhysicalController = null;
    viewKeystrokeWin.setOnClickListener(null);
    viewKeystrokeWin = null;
    viewKeystrokeWinD.setOnClickListener(null);
    viewKeystrokeWinD = null;
    viewKeystrokeAltF4.setOnClickListener(null);
    viewKeystrokeAltF4 = null;
  }
}
