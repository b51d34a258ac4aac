/*
 * Binds EnterPinActivity's toolbar, description text, PIN input and title from source, and nulls
 * those four fields in unbind; no listeners are attached.
 */
package com.telnotix.link.view.activities;

import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import androidx.appcompat.widget.Toolbar;

import butterknife.Unbinder;

import com.telnotix.link.R;

import binding.ViewFinder;

public class EnterPinActivity_ViewBinding implements Unbinder {
  private EnterPinActivity target;

  public EnterPinActivity_ViewBinding(EnterPinActivity target, View source) {
    this.target = target;

    target.toolbar = ViewFinder.findRequiredViewAsType(source, R.id.toolbar, "field 'toolbar'", Toolbar.class);
    // descriptionView and titleView use the ids tvConnectingDescription and tvConnectingTitle,
    // which other bindings in this package also look up.
    target.descriptionView = ViewFinder.findRequiredViewAsType(source, R.id.tvConnectingDescription, "field 'descriptionView'", TextView.class);
    target.pinInput = ViewFinder.findRequiredViewAsType(source, R.id.etPin, "field 'pinInput'", EditText.class);
    target.titleView = ViewFinder.findRequiredViewAsType(source, R.id.tvConnectingTitle, "field 'titleView'", TextView.class);
  }

  @Override
  public void unbind() {
    EnterPinActivity target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    // A repeat unbind throws at the check above because this.target is already null.
    this.target = null;

    target.toolbar = null;
    target.descriptionView = null;
    target.pinInput = null;
    target.titleView = null;
  }
}
