/*
 * Binds ConnectViaCodeActivity's ten views from source into target fields and nulls them again in
 * unbind. No listeners are attached, so connectButton and backButton are plain field bindings. The
 * views are the toolbar, the code input, both buttons, the title, connecting and error texts, and
 * the progress, content and tip containers.
 */
package com.telnotix.link.view.activities;

import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.TextView;

import androidx.appcompat.widget.Toolbar;
import androidx.constraintlayout.widget.ConstraintLayout;

import butterknife.Unbinder;

import com.telnotix.link.R;

import binding.ViewFinder;

public class ConnectViaCodeActivity_ViewBinding implements Unbinder {
  private ConnectViaCodeActivity target;

  /**
   * Nothing here captures target, so the constructor parameter need not be final, unlike the
   * bindings that attach click listeners.
   */
  public ConnectViaCodeActivity_ViewBinding(ConnectViaCodeActivity target, View source) {
    this.target = target;

    target.toolbar = ViewFinder.findRequiredViewAsType(source, R.id.toolbar, "field 'toolbar'", Toolbar.class);
    target.codeInput = ViewFinder.findRequiredViewAsType(source, R.id.etCodeNumber, "field 'codeInput'", EditText.class);
    target.connectButton = ViewFinder.findRequiredViewAsType(source, R.id.btnConnectViaCode, "field 'connectButton'", Button.class);
    target.backButton = ViewFinder.findRequiredViewAsType(source, R.id.btnBack, "field 'backButton'", Button.class);
    // tvConnectingDescription is also the id that EnterPinActivity's binding looks up for
    // descriptionView; here each lookup is passed this activity's source.
    target.connectingText = ViewFinder.findRequiredViewAsType(source, R.id.tvConnectingDescription, "field 'connectingText'", TextView.class);
    target.titleText = ViewFinder.findRequiredViewAsType(source, R.id.tvConnectViaCodeTitle, "field 'titleText'", TextView.class);
    target.progressContainer = ViewFinder.findRequiredViewAsType(source, R.id.clProgressContainer, "field 'progressContainer'", ConstraintLayout.class);
    target.contentContainer = ViewFinder.findRequiredViewAsType(source, R.id.clContentContainer, "field 'contentContainer'", ConstraintLayout.class);
    target.tipContainer = ViewFinder.findRequiredViewAsType(source, R.id.clTipContainer, "field 'tipContainer'", ConstraintLayout.class);
    target.errorText = ViewFinder.findRequiredViewAsType(source, R.id.tvError, "field 'errorText'", TextView.class);
  }

  @Override
  public void unbind() {
    ConnectViaCodeActivity target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    // A second unbind hits the null check and throws, so the ten fields are cleared at most once
    // per binding.
    this.target = null;

    target.toolbar = null;
    target.codeInput = null;
    target.connectButton = null;
    target.backButton = null;
    target.connectingText = null;
    target.titleText = null;
    target.progressContainer = null;
    target.contentContainer = null;
    target.tipContainer = null;
    target.errorText = null;
  }
}
