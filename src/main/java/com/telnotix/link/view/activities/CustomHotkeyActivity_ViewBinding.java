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

/**
 * Binds the custom hotkey editor's name input, clear icon, two buttons and two containers; all are
 * fields only, with no listeners to detach.
 */
public class CustomHotkeyActivity_ViewBinding implements Unbinder {
  private CustomHotkeyActivity target;

  public CustomHotkeyActivity_ViewBinding(CustomHotkeyActivity target, View source) {
    this.target = target;

    target.toolbar = ViewFinder.findRequiredViewAsType(source, R.id.toolbar, "field 'toolbar'", Toolbar.class);
    target.etCustomHotkeyName = ViewFinder.findRequiredViewAsType(source, R.id.etCustomHotkeyName, "field 'etCustomHotkeyName'", EditText.class);
    target.ivDeleteInput = ViewFinder.findRequiredViewAsType(source, R.id.ivDeleteInput, "field 'ivDeleteInput'", ImageView.class);
    target.btnSelectHotKeys = ViewFinder.findRequiredViewAsType(source, R.id.btnSelectHotKeys, "field 'btnSelectHotKeys'", Button.class);
    target.btnSubmitCustomHotkey = ViewFinder.findRequiredViewAsType(source, R.id.btnSubmitCustomHotkey, "field 'btnSubmitCustomHotkey'", Button.class);
    target.clContentContainer = ViewFinder.findRequiredViewAsType(source, R.id.clContentContainer, "field 'clContentContainer'", ConstraintLayout.class);
    target.clTitleContainer = ViewFinder.findRequiredViewAsType(source, R.id.clTitleContainer, "field 'clTitleContainer'", ConstraintLayout.class);
  }

  @Override
  public void unbind() {
    CustomHotkeyActivity target = this.target;
    // Unbind may be called once; after that target is null and the call throws.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.toolbar = null;
    target.etCustomHotkeyName = null;
    target.ivDeleteInput = null;
    target.btnSelectHotKeys = null;
    target.btnSubmitCustomHotkey = null;
    target.clContentContainer = null;
    target.clTitleContainer = null;
  }
}
