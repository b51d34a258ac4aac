/*
 * Binds the streaming controller options screen: mode buttons, per-mode settings panels, seek bars
 * and their value labels, controller lists, add buttons, layout guidelines and keystroke
 * shortcuts. Ten views get click listeners that forward to named handlers on the options view.
 * Seven of these also become target fields; the three keystroke views (Win, Win+D, Alt+F4) are
 * kept only for their listeners. Each clickable view is held in its own binding field so unbind
 * can detach every listener after the target's fields are cleared.
 */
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

public class GameStreamingControllerOptions_ViewBinding implements Unbinder {
  private GameStreamingControllerOptions target;

  /**
   * One holder per clickable view; all ten are set in the constructor and cleared in unbind, so
   * adding a handler means adding a holder and its clearing step.
   */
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
    // Mode buttons are looked up untyped first, because the same view is both stored as a
    // MenuButtonView field and used as the click source.
    view = ViewFinder.findRequiredView(source, R.id.cvOnScreen, "field 'onScreenButton' and method 'onOnScreenClick'");
    // castView turns the untyped view into the MenuButtonView field; a different view class at
    // cvOnScreen would fail here.
    target.onScreenButton = ViewFinder.castView(view, R.id.cvOnScreen, "field 'onScreenButton'", MenuButtonView.class);
    viewOnScreen = view;
    // Each listener captures the final target and forwards the clicked view to the matching
    // handler.
    view.setOnClickListener(new ClickListener() {
      @Override
      public void doClick(View v) {
        target.onOnScreenClick(v);
      }
    });
    view = ViewFinder.findRequiredView(source, R.id.cvExternal, "field 'externalButton' and method 'onExternalClick'");
    target.externalButton = ViewFinder.castView(view, R.id.cvExternal, "field 'externalButton'", MenuButtonView.class);
    viewExternal = view;
    view.setOnClickListener(new ClickListener() {
      @Override
      public void doClick(View v) {
        target.onExternalClick(v);
      }
    });
    view = ViewFinder.findRequiredView(source, R.id.cvTrackpad, "field 'trackpadButton' and method 'onTrackpadClick'");
    target.trackpadButton = ViewFinder.castView(view, R.id.cvTrackpad, "field 'trackpadButton'", MenuButtonView.class);
    viewTrackpad = view;
    view.setOnClickListener(new ClickListener() {
      @Override
      public void doClick(View v) {
        target.onTrackpadClick(v);
      }
    });
    view = ViewFinder.findRequiredView(source, R.id.cvKeyboard, "field 'keyboardButton' and method 'onKeyboardClick'");
    target.keyboardButton = ViewFinder.castView(view, R.id.cvKeyboard, "field 'keyboardButton'", MenuButtonView.class);
    viewKeyboard = view;
    view.setOnClickListener(new ClickListener() {
      @Override
      public void doClick(View v) {
        target.onKeyboardClick(v);
      }
    });
    // The haptic toggle is a MenuButtonView like the four mode buttons, and its clicks go to
    // onHapticClick.
    view = ViewFinder.findRequiredView(source, R.id.mbHapticFeedback, "field 'hapticButton' and method 'onHapticClick'");
    target.hapticButton = ViewFinder.castView(view, R.id.mbHapticFeedback, "field 'hapticButton'", MenuButtonView.class);
    viewHapticFeedback = view;
    view.setOnClickListener(new ClickListener() {
      @Override
      public void doClick(View v) {
        target.onHapticClick(v);
      }
    });
    // The three settings panels are bound without listeners and have no click behaviour assigned
    // here.
    target.onScreenSettings = ViewFinder.findRequiredViewAsType(source, R.id.clOnScreenSpecific, "field 'onScreenSettings'", ConstraintLayout.class);
    target.physicalSettings = ViewFinder.findRequiredViewAsType(source, R.id.clOnPhysicalSpecific, "field 'physicalSettings'", ConstraintLayout.class);
    target.trackpadSettings = ViewFinder.findRequiredViewAsType(source, R.id.clTrackpadSpecific, "field 'trackpadSettings'", ConstraintLayout.class);
    // Each seek bar is paired with a TextView that shows its value; both must be present for the
    // lookup to succeed.
    target.opacitySeekBar = ViewFinder.findRequiredViewAsType(source, R.id.sbOpacity, "field 'opacitySeekBar'", SeekBar.class);
    target.opacityValue = ViewFinder.findRequiredViewAsType(source, R.id.tvOpacityValue, "field 'opacityValue'", TextView.class);
    target.mouseSensitivitySeekBar = ViewFinder.findRequiredViewAsType(source, R.id.sbMouseSensitivity, "field 'mouseSensitivitySeekBar'", SeekBar.class);
    target.mouseSensitivityValue = ViewFinder.findRequiredViewAsType(source, R.id.tvMouseSensitivityValue, "field 'mouseSensitivityValue'", TextView.class);
    // The on-screen and physical controller lists are plain RecyclerViews; their adapters are not
    // set in this binding.
    target.onScreenList = ViewFinder.findRequiredViewAsType(source, R.id.rvOnScreenControllersList, "field 'onScreenList'", RecyclerView.class);
    target.physicalList = ViewFinder.findRequiredViewAsType(source, R.id.rvPhysicalControllersList, "field 'physicalList'", RecyclerView.class);
    // The add buttons are ConstraintLayouts, not MenuButtonViews, so their cast uses
    // ConstraintLayout.class.
    view = ViewFinder.findRequiredView(source, R.id.clAddNewOnScreenController, "field 'addOnScreenButton' and method 'onAddOnScreenClick'");
    target.addOnScreenButton = ViewFinder.castView(view, R.id.clAddNewOnScreenController, "field 'addOnScreenButton'", ConstraintLayout.class);
    viewAddOnScreenController = view;
    view.setOnClickListener(new ClickListener() {
      @Override
      public void doClick(View v) {
        target.onAddOnScreenClick(v);
      }
    });
    view = ViewFinder.findRequiredView(source, R.id.clAddNewPhysicalController, "field 'addPhysicalButton' and method 'onAddPhysicalClick'");
    target.addPhysicalButton = ViewFinder.castView(view, R.id.clAddNewPhysicalController, "field 'addPhysicalButton'", ConstraintLayout.class);
    viewAddPhysicalController = view;
    view.setOnClickListener(new ClickListener() {
      @Override
      public void doClick(View v) {
        target.onAddPhysicalClick(v);
      }
    });
    target.keystrokeContainer = ViewFinder.findRequiredViewAsType(source, R.id.clKeystrokeContainer, "field 'keystrokeContainer'", ConstraintLayout.class);
    // Three guidelines are bound as fields, presumably for the options view to reposition later;
    // nothing here reads or changes them.
    target.guideline25 = ViewFinder.findRequiredViewAsType(source, R.id.gl25, "field 'guideline25'", Guideline.class);
    target.guideline50 = ViewFinder.findRequiredViewAsType(source, R.id.gl50, "field 'guideline50'", Guideline.class);
    target.guideline75 = ViewFinder.findRequiredViewAsType(source, R.id.gl75, "field 'guideline75'", Guideline.class);
    // The keystroke views are bound for clicks only, so the description string names just the
    // method.
    view = ViewFinder.findRequiredView(source, R.id.clWin, "method 'onWinKeyClick'");
    viewKeystrokeWin = view;
    view.setOnClickListener(new ClickListener() {
      @Override
      public void doClick(View v) {
        target.onWinKeyClick(v);
      }
    });
    view = ViewFinder.findRequiredView(source, R.id.clWinD, "method 'onWinDClick'");
    viewKeystrokeWinD = view;
    view.setOnClickListener(new ClickListener() {
      @Override
      public void doClick(View v) {
        target.onWinDClick(v);
      }
    });
    view = ViewFinder.findRequiredView(source, R.id.clAltF4, "method 'onAltF4Click'");
    viewKeystrokeAltF4 = view;
    view.setOnClickListener(new ClickListener() {
      @Override
      public void doClick(View v) {
        target.onAltF4Click(v);
      }
    });
  }

  @Override
  public void unbind() {
    GameStreamingControllerOptions target = this.target;
    // A second unbind hits this check and throws, since target was nulled the first time.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    // All twenty target fields are nulled first; the listeners below are still reachable through
    // the holders, not through these fields.
    target.onScreenButton = null;
    target.externalButton = null;
    target.trackpadButton = null;
    target.keyboardButton = null;
    target.hapticButton = null;
    target.onScreenSettings = null;
    target.physicalSettings = null;
    target.trackpadSettings = null;
    target.opacitySeekBar = null;
    target.opacityValue = null;
    target.mouseSensitivitySeekBar = null;
    target.mouseSensitivityValue = null;
    target.onScreenList = null;
    target.physicalList = null;
    target.addOnScreenButton = null;
    target.addPhysicalButton = null;
    target.keystrokeContainer = null;
    target.guideline25 = null;
    target.guideline50 = null;
    target.guideline75 = null;

    // Each of the ten listeners is detached and its holder nulled, so no anonymous listener keeps
    // the options view alive through the view tree.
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
