/*
 * A settings row for one saved controller. bind stores the config and derives the row's key and
 * title from it. onBindViewHolder binds the row view and shows the right-hand icon only for the
 * primary controller. A click opens the mapping screen for a physical controller and the on-screen
 * editor otherwise, passing on the stored state listener; bind must have run before any click.
 */
package com.telnotix.link.view.views.settings;

import android.app.Activity;
import android.content.Context;
import android.view.View;
import android.widget.ImageView;

import androidx.preference.Preference;
import androidx.preference.PreferenceViewHolder;

import app.callback.StateListener;
import app.controller.ControllerConfig;

import com.telnotix.link.R;
import com.telnotix.link.view.activities.ControllerMappingActivity;
import com.telnotix.link.view.activities.GameControllerActivity;

/** One saved controller in Settings › controllers; a tap opens its editor (on-screen) or its mapping (physical). */
public class PreferenceController extends Preference {
  ImageView ivRightIcon;
  private StateListener stateListener;
  private ControllerConfig controller;

  public PreferenceController(Context context) {
    super(context);
    setLayoutResource(R.layout.settings_preference_controller_layout);
  }

  public void setStateListener(StateListener listener) {
    this.stateListener = listener;
  }

  public void bind(Activity activity, ControllerConfig controller) {
    this.controller = controller;
    // The key embeds the id, so for example id 3 gives "Controller-3", which stays distinct for
    // each saved controller.
    setKey("Controller-" + controller.getId());
    setTitle(controller.getTitle());
  }

  @Override
  public void onBindViewHolder(PreferenceViewHolder holder) {
    super.onBindViewHolder(holder);
    // The binding runs again on every bind because the recycled item view can differ from the one
    // used last time.
    new PreferenceController_ViewBinding(this, holder.itemView);
    // INVISIBLE rather than GONE keeps the icon's space, so titles line up whether a row is
    // primary or not.
    ivRightIcon.setVisibility(controller != null && controller.getPrimary() ? View.VISIBLE : View.INVISIBLE);
  }

  @Override
  protected void onClick() {
    if (controller.getPhysical()) {
      ControllerMappingActivity.open(controller.getId(), stateListener);
    } else {
      GameControllerActivity.start(null, controller.getId(), stateListener);
    }
  }
}
