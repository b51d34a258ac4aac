/*
 * Shows the controller menu: a RecyclerView of controllers exposed through getControllersView, a
 * new-controller entry and a trackpad checkbox, each reported to a MenuActionListener. The
 * trackpad item refuses user unchecks. setTrackpad raises a flag around setChecked so a
 * programmatic uncheck goes through and reaches onTrackpadToggled.
 */
package com.telnotix.link.views.game.menu;

import android.content.Context;
import android.support.constraint.ConstraintLayout;
import android.support.v7.widget.RecyclerView;
import android.util.AttributeSet;
import android.view.View;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.telnotix.link.R;
import com.telnotix.link.views.CheckMenuItem;
import com.telnotix.link.views.game.GameBaseMenu;

public class GameControllerMenu extends GameBaseMenu {

  public interface MenuActionListener {
    void onNewController();
    void onTrackpadToggled();
  }

  @BindView(R.id.rvControllers)
  RecyclerView rvControllers;

  @BindView(R.id.clNewController)
  ConstraintLayout clNewController;

  @BindView(R.id.cmiTrackpad)
  CheckMenuItem cmiTrackpad;

  private MenuActionListener listener;

  public void setActionListener(MenuActionListener listener) {
    this.listener = listener;
  }

  public RecyclerView getControllersView() {
    return rvControllers;
  }

  public GameControllerMenu(Context context, AttributeSet attrs) {
    super(context, attrs);
  }

  @Override
  protected void setupView(Context context, AttributeSet attrs) {
    rootView = inflate(context, R.layout.game_controller_menu, this);
    ButterKnife.bind(this);

    clNewController.setOnClickListener(new View.OnClickListener() {
      @Override
      public void onClick(View view) {
        if (listener != null)
          listener.onNewController();
      }
    });

    cmiTrackpad.setListener(new CheckMenuItem.CheckedChangeListener() {
      @Override
      public void onItemChecked(CheckMenuItem item, boolean checked) {
        // The user cannot uncheck the trackpad; only setTrackpad may do so
        if (!checked && !updatingTrackpad) {
          // Re-checking undoes the user's uncheck without notifying the listener.
          item.setChecked(true);
        }
        else {
          // Reached for every check and for unchecks made through setTrackpad.
          if (listener != null)
            listener.onTrackpadToggled();
        }
      }
    });
  }

  /**
   * True only while setTrackpad runs setChecked, so the listener can tell a programmatic change
   * from a user one.
   */
  private boolean updatingTrackpad = false;
  public void setTrackpad(boolean on) {
    updatingTrackpad = true;
    cmiTrackpad.setChecked(on);
    updatingTrackpad = false;
  }

  /**
   * Reads the item's current state, which both the user and setTrackpad can change.
   */
  public boolean getTrackpad() {
    return cmiTrackpad.getChecked();
  }
}
