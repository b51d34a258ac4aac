/*
 * Wires the controls fragment's layout to its fields and click handlers, and undoes that wiring on
 * unbind. The constructor finds each view by id and casts it into the matching fragment field. For
 * clickable views it also attaches a debouncing listener that calls the fragment's handler, and
 * three views get a handler but no field. unbind nulls the fields and then removes every listener
 * it attached, using the view references it kept for that purpose.
 */
package com.telnotix.link.view.fragments.game_streaming;

import android.support.constraint.ConstraintLayout;
import android.support.v7.widget.CardView;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.SeekBar;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.telnotix.link.R;

public class StreamingControlsFragment_ViewBinding implements Unbinder {
  /**
   * Cleared first in unbind, so a repeated unbind throws.
   */
  private StreamingControlsFragment target;

  /**
   * Each of these view fields keeps a clicked view only so unbind can detach its listener. The
   * fragment's own fields would not be enough, since clWin, clWinD and clAltF4 have no field
   * there.
   */
  private View viewOnScreen;

  private View viewExternal;

  private View viewTrackpad;

  private View viewProfilesContainer;

  private View viewShowKeyboard;

  private View viewZoomToWindow;

  private View viewCycleDisplay;

  private View viewWin;

  private View viewWinD;

  private View viewAltF4;

  /**
   * target is final so the anonymous listeners can call it directly; they keep that reference even
   * after this.target is cleared.
   */
  public StreamingControlsFragment_ViewBinding(final StreamingControlsFragment target,
      View source) {
    this.target = target;

    View view;
    // findRequiredView throws if the id is missing from the layout, with a message naming both the
    // field and the method that need it.
    view = Utils.findRequiredView(source, R.id.cvOnScreen, "field 'cvOnScreen' and method 'onScreenClick'");
    target.cvOnScreen = Utils.castView(view, R.id.cvOnScreen, "field 'cvOnScreen'", CardView.class);
    viewOnScreen = view;
    // ButterKnife's DebouncingOnClickListener ignores clicks that follow the first too quickly, so
    // one tap calls the fragment handler once.
    view.setOnClickListener(new butterknife.internal.DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onScreenClick();
      }
    });
    view = Utils.findRequiredView(source, R.id.cvExternal, "field 'cvExternal' and method 'onExternalClick'");
    target.cvExternal = Utils.castView(view, R.id.cvExternal, "field 'cvExternal'", CardView.class);
    viewExternal = view;
    view.setOnClickListener(new butterknife.internal.DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onExternalClick();
      }
    });
    view = Utils.findRequiredView(source, R.id.cvTrackpad, "field 'cvTrackpad' and method 'onTrackpadClick'");
    target.cvTrackpad = Utils.castView(view, R.id.cvTrackpad, "field 'cvTrackpad'", CardView.class);
    viewTrackpad = view;
    view.setOnClickListener(new butterknife.internal.DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onTrackpadClick();
      }
    });
    // Views with no click handler are found and cast in one step.
    target.clBottomContainer = Utils.findRequiredViewAsType(source, R.id.clBottomContainer, "field 'clBottomContainer'", ConstraintLayout.class);
    view = Utils.findRequiredView(source, R.id.llControllersProfilesContainer, "field 'llControllersProfilesContainer' and method 'onShowHideProfilesClick'");
    target.llControllersProfilesContainer = Utils.castView(view, R.id.llControllersProfilesContainer, "field 'llControllersProfilesContainer'", LinearLayout.class);
    viewProfilesContainer = view;
    view.setOnClickListener(new butterknife.internal.DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onShowHideProfilesClick();
      }
    });
    target.rvProfiles = Utils.findRequiredViewAsType(source, R.id.rvProfiles, "field 'rvProfiles'", RecyclerView.class);
    target.ivDropDownArrow = Utils.findRequiredViewAsType(source, R.id.ivDropDownArrow, "field 'ivDropDownArrow'", ImageView.class);
    view = Utils.findRequiredView(source, R.id.clShowKeyboard, "field 'clShowKeyboard' and method 'onShowKeyboardClick'");
    target.clShowKeyboard = Utils.castView(view, R.id.clShowKeyboard, "field 'clShowKeyboard'", ConstraintLayout.class);
    viewShowKeyboard = view;
    view.setOnClickListener(new butterknife.internal.DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onShowKeyboardClick();
      }
    });
    view = Utils.findRequiredView(source, R.id.clZoomToWindow, "field 'clZoomToWindow' and method 'onClickZoomToWindow'");
    target.clZoomToWindow = Utils.castView(view, R.id.clZoomToWindow, "field 'clZoomToWindow'", ConstraintLayout.class);
    viewZoomToWindow = view;
    view.setOnClickListener(new butterknife.internal.DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClickZoomToWindow();
      }
    });
    target.clControllerSpecific = Utils.findRequiredViewAsType(source, R.id.clControllerSpecific, "field 'clControllerSpecific'", ConstraintLayout.class);
    target.llOpacityCard = Utils.findRequiredViewAsType(source, R.id.llOpacityCard, "field 'llOpacityCard'", LinearLayout.class);
    target.tvOpacity = Utils.findRequiredViewAsType(source, R.id.tvOpacity, "field 'tvOpacity'", TextView.class);
    target.sbOpacity = Utils.findRequiredViewAsType(source, R.id.sbOpacity, "field 'sbOpacity'", SeekBar.class);
    // This row calls onCycleDisplayClick; the fragment decides whether the row is visible.
    view = Utils.findRequiredView(source, R.id.clCycleDisplay, "field 'clCycleDisplay' and method 'onCycleDisplayClick'");
    target.clCycleDisplay = Utils.castView(view, R.id.clCycleDisplay, "field 'clCycleDisplay'", ConstraintLayout.class);
    viewCycleDisplay = view;
    view.setOnClickListener(new butterknife.internal.DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onCycleDisplayClick();
      }
    });
    // Only a method is bound here, so a missing view is reported by its method name alone.
    view = Utils.findRequiredView(source, R.id.clWin, "method 'onClickWin'");
    viewWin = view;
    view.setOnClickListener(new butterknife.internal.DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClickWin();
      }
    });
    view = Utils.findRequiredView(source, R.id.clWinD, "method 'onClickWinD'");
    viewWinD = view;
    view.setOnClickListener(new butterknife.internal.DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClickWinD();
      }
    });
    view = Utils.findRequiredView(source, R.id.clAltF4, "method 'onClickAltF4'");
    viewAltF4 = view;
    view.setOnClickListener(new butterknife.internal.DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClickAltF4();
      }
    });
  }

  /**
   * Can run at most once, because the target check comes before anything is cleared.
   */
  @Override
  public void unbind() {
    StreamingControlsFragment target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    // The fields are nulled so the fragment stops referring to this layout's views.
    target.cvOnScreen = null;
    target.cvExternal = null;
    target.cvTrackpad = null;
    target.clBottomContainer = null;
    target.llControllersProfilesContainer = null;
    target.rvProfiles = null;
    target.ivDropDownArrow = null;
    target.clShowKeyboard = null;
    target.clZoomToWindow = null;
    target.clControllerSpecific = null;
    target.llOpacityCard = null;
    target.tvOpacity = null;
    target.sbOpacity = null;
    target.clCycleDisplay = null;

    // Removing each listener detaches the anonymous listeners, which capture target, from the
    // views; the kept references are then cleared as well.
    viewOnScreen.setOnClickListener(null);
    viewOnScreen = null;
    viewExternal.setOnClickListener(null);
    viewExternal = null;
    viewTrackpad.setOnClickListener(null);
    viewTrackpad = null;
    viewProfilesContainer.setOnClickListener(null);
    viewProfilesContainer = null;
    viewShowKeyboard.setOnClickListener(null);
    viewShowKeyboard = null;
    viewZoomToWindow.setOnClickListener(null);
    viewZoomToWindow = null;
    viewCycleDisplay.setOnClickListener(null);
    viewCycleDisplay = null;
    viewWin.setOnClickListener(null);
    viewWin = null;
    viewWinD.setOnClickListener(null);
    viewWinD = null;
    viewAltF4.setOnClickListener(null);
    viewAltF4 = null;
  }
}
