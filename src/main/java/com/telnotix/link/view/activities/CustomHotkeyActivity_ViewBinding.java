/*
 * Binds CustomHotkeyActivity's toolbar, name input, clear icon, hotkey-selection and submit
 * buttons, and content and title containers from source, then nulls all seven in unbind. No click
 * listeners are attached here, so the binding keeps no views of its own and unbind only clears
 * target fields.
 */
package com.telnotix.link.view.activities;

import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;

import androidx.appcompat.widget.Toolbar;
import androidx.constraintlayout.widget.ConstraintLayout;

import butterknife.Unbinder;

import com.telnotix.link.R;

import binding.ViewFinder;

public class CustomHotkeyActivity_ViewBinding implements Unbinder {
  /**
   * The only state this binding holds; unbind reads it to detect a repeat call and then clears it.
   */
  private CustomHotkeyActivity target;

  public CustomHotkeyActivity_ViewBinding(CustomHotkeyActivity target, View source) {
    this.target = target;

    // Each lookup passes a description naming its target field along with the resource id.
    target.toolbar = ViewFinder.findRequiredViewAsType(source, R.id.toolbar, "field 'toolbar'", Toolbar.class);
    target.nameInput = ViewFinder.findRequiredViewAsType(source, R.id.etCustomHotkeyName, "field 'nameInput'", EditText.class);
    target.clearButton = ViewFinder.findRequiredViewAsType(source, R.id.ivDeleteInput, "field 'clearButton'", ImageView.class);
    target.selectHotkeysButton = ViewFinder.findRequiredViewAsType(source, R.id.btnSelectHotKeys, "field 'selectHotkeysButton'", Button.class);
    target.submitButton = ViewFinder.findRequiredViewAsType(source, R.id.btnSubmitCustomHotkey, "field 'submitButton'", Button.class);
    target.contentContainer = ViewFinder.findRequiredViewAsType(source, R.id.clContentContainer, "field 'contentContainer'", ConstraintLayout.class);
    target.titleContainer = ViewFinder.findRequiredViewAsType(source, R.id.clTitleContainer, "field 'titleContainer'", ConstraintLayout.class);
  }

  @Override
  public void unbind() {
    CustomHotkeyActivity target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    // Clearing this.target before the fields means a second unbind throws instead of repeating the
    // nulling.
    this.target = null;

    target.toolbar = null;
    target.nameInput = null;
    target.clearButton = null;
    target.selectHotkeysButton = null;
    target.submitButton = null;
    target.contentContainer = null;
    target.titleContainer = null;
  }
}
