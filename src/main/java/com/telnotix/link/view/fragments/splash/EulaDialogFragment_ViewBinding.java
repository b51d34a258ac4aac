/*
 * Fills the EULA dialog fragment's agree and disagree button fields from views under a root view,
 * and sets both back to null on unbind.
 */
package com.telnotix.link.view.fragments.splash;

import android.view.View;
import android.widget.Button;

import butterknife.Unbinder;

import com.telnotix.link.R;

import binding.ViewFinder;

public class EulaDialogFragment_ViewBinding implements Unbinder {
  private EulaDialogFragment target;

  public EulaDialogFragment_ViewBinding(EulaDialogFragment target, View source) {
    this.target = target;

    target.disagreeButton = ViewFinder.findRequiredViewAsType(source, R.id.btnDisagree, "field 'disagreeButton'", Button.class);
    target.agreeButton = ViewFinder.findRequiredViewAsType(source, R.id.btnAgree, "field 'agreeButton'", Button.class);
  }

  @Override
  public void unbind() {
    EulaDialogFragment target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    // Dropping the target reference first means that a repeated unbind reaches the null check
    // above and throws IllegalStateException instead of clearing the fields twice.
    this.target = null;

    target.disagreeButton = null;
    target.agreeButton = null;
  }
}
