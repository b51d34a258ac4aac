/*
 * Connects one row view of the controller mapping list to its holder's six view fields, and later
 * detaches them. The constructor fills every field from the row view through
 * Utils.findRequiredViewAsType, passing the id, a field label and the expected widget class.
 * unbind must run at most once per binding.
 */
package com.telnotix.link.adapters;

import android.support.constraint.ConstraintLayout;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.Unbinder;
import com.telnotix.link.helpers.Utils;

import com.telnotix.link.R;

public class ControllerMappingAdapter$ViewHolder_ViewBinding implements Unbinder {
  private ControllerMappingAdapter.ViewHolder target;

  public ControllerMappingAdapter$ViewHolder_ViewBinding(ControllerMappingAdapter.ViewHolder target,
      View source) {
    this.target = target;

    target.ivControllerIcon = Utils.findRequiredViewAsType(source, R.id.ivControllerIcon, "field 'ivControllerIcon'", ImageView.class);
    // The id tvControllName fills tvControllerName, matching the @BindView on that field in the
    // holder.
    target.tvControllerName = Utils.findRequiredViewAsType(source, R.id.tvControllName, "field 'tvControllerName'", TextView.class);
    // The description view fills the field named tvControllerType; both this id and the holder's
    // @BindView use tvControllerDescription.
    target.tvControllerType = Utils.findRequiredViewAsType(source, R.id.tvControllerDescription, "field 'tvControllerType'", TextView.class);
    target.clControllerMappingItem = Utils.findRequiredViewAsType(source, R.id.clControllerMappingItem, "field 'clControllerMappingItem'", ConstraintLayout.class);
    target.tvMappingName = Utils.findRequiredViewAsType(source, R.id.tvMappingName, "field 'tvMappingName'", TextView.class);
    target.tvMappingDescription = Utils.findRequiredViewAsType(source, R.id.tvMappingDescription, "field 'tvMappingDescription'", TextView.class);
  }

  @Override
  public void unbind() {
    ControllerMappingAdapter.ViewHolder target = this.target;
    // target is cleared on the first call, so a second unbind fails here instead of nulling fields
    // again.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.ivControllerIcon = null;
    target.tvControllerName = null;
    target.tvControllerType = null;
    target.clControllerMappingItem = null;
    target.tvMappingName = null;
    target.tvMappingDescription = null;
  }
}
