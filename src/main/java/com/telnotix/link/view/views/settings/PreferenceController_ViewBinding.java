package com.telnotix.link.view.views.settings;

import android.view.View;
import android.widget.ImageView;

import butterknife.Unbinder;

import com.telnotix.link.R;

import butterknife.internal.Utils;

/**
 * Binds the right icon of a PreferenceController to the view with the same id under the source
 * view.
 */
public class PreferenceController_ViewBinding implements Unbinder {
  private PreferenceController target;

  public PreferenceController_ViewBinding(PreferenceController target, View source) {
    this.target = target;

    // The lookup is required, so the layout must contain this id as an ImageView.
    target.ivRightIcon = Utils.findRequiredViewAsType(source, R.id.ivRightIcon, "field 'ivRightIcon'", ImageView.class);
  }

  @Override
  public void unbind() {
    PreferenceController target = this.target;
    // A second unbind throws, because the first call already cleared the stored target.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.ivRightIcon = null;
  }
}
