/*
 * Fills each bound field of GenerateCodeActivity by looking up a view id under the source view and
 * casting it to the field's declared type. unbind resets those fields to null. This binding
 * installs no listeners, so unbind only clears the target and the fields. The target reference is
 * dropped on the first unbind, so a second call throws.
 */
package com.telnotix.link.view.activities;

import android.view.View;
import android.widget.EditText;
import android.widget.ScrollView;
import android.widget.TextView;

import androidx.appcompat.widget.Toolbar;
import androidx.constraintlayout.widget.ConstraintLayout;

import butterknife.Unbinder;

import com.telnotix.link.R;
import com.telnotix.link.view.views.performance.HorizontalProgressBar;

import binding.Utils;

public class GenerateCodeActivity_ViewBinding implements Unbinder {
  private GenerateCodeActivity target;

  /**
   * Every view is looked up with a required-view call, and the description string passed with each
   * lookup names the field it fills.
   */
  public GenerateCodeActivity_ViewBinding(GenerateCodeActivity target, View source) {
    this.target = target;

    target.toolbar = Utils.findRequiredViewAsType(source, R.id.toolbar, "field 'toolbar'", Toolbar.class);
    target.etGeneratedCode = Utils.findRequiredViewAsType(source, R.id.etGeneratedCode, "field 'etGeneratedCode'", EditText.class);
    target.tvGenerateCodeDescription1 = Utils.findRequiredViewAsType(source, R.id.tvGenerateCodeDescription1, "field 'tvGenerateCodeDescription1'", TextView.class);
    target.tvGenerateCodeDescription2 = Utils.findRequiredViewAsType(source, R.id.tvGenerateCodeDescription2, "field 'tvGenerateCodeDescription2'", TextView.class);
    target.tvGeneratedCodeTitle = Utils.findRequiredViewAsType(source, R.id.tvGeneratedCodeTitle, "field 'tvGeneratedCodeTitle'", TextView.class);
    target.pbGenerateCodeProgressBar = Utils.findRequiredViewAsType(source, R.id.pbGenerateCodeProgressBar, "field 'pbGenerateCodeProgressBar'", HorizontalProgressBar.class);
    target.clProgressContainer = Utils.findRequiredViewAsType(source, R.id.clProgressContainer, "field 'clProgressContainer'", ConstraintLayout.class);
    target.svScrollContainer = Utils.findRequiredViewAsType(source, R.id.svScrollContainer, "field 'svScrollContainer'", ScrollView.class);
    target.clMessageContainer = Utils.findRequiredViewAsType(source, R.id.clMessageContainer, "field 'clMessageContainer'", ConstraintLayout.class);
    target.tvMessage = Utils.findRequiredViewAsType(source, R.id.tvMessage, "field 'tvMessage'", TextView.class);
  }

  @Override
  public void unbind() {
    // Copied to a local before the member is cleared so the fields below can still be reset
    // through it.
    GenerateCodeActivity target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    // Nulling each field drops the activity's references to its views once unbinding is done.
    target.toolbar = null;
    target.etGeneratedCode = null;
    target.tvGenerateCodeDescription1 = null;
    target.tvGenerateCodeDescription2 = null;
    target.tvGeneratedCodeTitle = null;
    target.pbGenerateCodeProgressBar = null;
    target.clProgressContainer = null;
    target.svScrollContainer = null;
    target.clMessageContainer = null;
    target.tvMessage = null;
  }
}
