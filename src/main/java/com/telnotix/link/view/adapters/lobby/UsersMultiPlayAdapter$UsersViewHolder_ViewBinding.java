/*
 * Binds the four views of UsersMultiPlayAdapter.UsersViewHolder by id: the row container, the name
 * and status TextViews, and the options icon. The name and status fields are filled from views
 * whose ids, tvMultiPlayUserName and tvMultiPlayUserStatus, differ from the field names. unbind
 * clears all four.
 */
package com.telnotix.link.view.adapters.lobby;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.constraintlayout.widget.ConstraintLayout;

import butterknife.Unbinder;

import com.telnotix.link.R;

import binding.ViewFinder;

public class UsersMultiPlayAdapter$UsersViewHolder_ViewBinding implements Unbinder {
  private UsersMultiPlayAdapter.UsersViewHolder target;

  public UsersMultiPlayAdapter$UsersViewHolder_ViewBinding(UsersMultiPlayAdapter.UsersViewHolder target,
      View source) {
    this.target = target;

    target.clUserDataContainer = ViewFinder.findRequiredViewAsType(source, R.id.clUserDataContainer, "field 'clUserDataContainer'", ConstraintLayout.class);
    target.tvUserName = ViewFinder.findRequiredViewAsType(source, R.id.tvMultiPlayUserName, "field 'tvUserName'", TextView.class);
    target.tvUserStatus = ViewFinder.findRequiredViewAsType(source, R.id.tvMultiPlayUserStatus, "field 'tvUserStatus'", TextView.class);
    target.ivUserOptions = ViewFinder.findRequiredViewAsType(source, R.id.ivUserOptions, "field 'ivUserOptions'", ImageView.class);
  }

  @Override
  public void unbind() {
    UsersMultiPlayAdapter.UsersViewHolder target = this.target;
    // A second unbind throws IllegalStateException because the first call already cleared target.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.clUserDataContainer = null;
    target.tvUserName = null;
    target.tvUserStatus = null;
    target.ivUserOptions = null;
  }
}
