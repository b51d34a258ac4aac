/*
 * Connects VoiceFragment's view fields to the views of an inflated layout, then releases them
 * again. The constructor looks up each field's view by resource id under the source view, asking
 * for the field's own type, and assigns it to the fragment. unbind() nulls the same fields. The
 * instance keeps its target until unbind() runs, so unbind() works once, and a second call throws
 * IllegalStateException.
 */
package com.telnotix.link.fragments;

import android.support.constraint.ConstraintLayout;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.ProgressBar;
import android.widget.TextView;

import butterknife.Unbinder;
import com.telnotix.link.helpers.Utils;

import com.telnotix.link.R;
import com.telnotix.link.views.VoiceStartView;

public class VoiceFragment_ViewBinding implements Unbinder {
  /**
   * Fragment whose fields are filled. unbind() sets it to null, and that null is the marker that
   * the bindings were already cleared.
   */
  private VoiceFragment target;

  public VoiceFragment_ViewBinding(VoiceFragment target, View source) {
    this.target = target;

    // Each lookup receives the source view, the view id, a label naming the target field and the
    // class the field expects. The result goes straight into the fragment's package-visible field.
    // The fields cover the start overlay, the listening, generating, recognized, unrecognized,
    // result and error layouts with their text views, a progress bar, the cancel label and the
    // command list.
    target.voiceStartOverlay = Utils.findRequiredViewAsType(source, R.id.voiceStartOverlay, "field 'voiceStartOverlay'", VoiceStartView.class);
    target.voiceListening = Utils.findRequiredViewAsType(source, R.id.voiceListening, "field 'voiceListening'", ConstraintLayout.class);
    target.voiceGeneratingCommand = Utils.findRequiredViewAsType(source, R.id.voiceGeneratingCommand, "field 'voiceGeneratingCommand'", ConstraintLayout.class);
    target.voiceRecognizedCommand = Utils.findRequiredViewAsType(source, R.id.voiceRecognizedCommand, "field 'voiceRecognizedCommand'", ConstraintLayout.class);
    target.voiceUnrecognizedCommand = Utils.findRequiredViewAsType(source, R.id.voiceUnrecognizedCommand, "field 'voiceUnrecognizedCommand'", ConstraintLayout.class);
    target.voiceResultCommand = Utils.findRequiredViewAsType(source, R.id.voiceResultCommand, "field 'voiceResultCommand'", ConstraintLayout.class);
    target.voiceErrorCommand = Utils.findRequiredViewAsType(source, R.id.voiceErrorCommand, "field 'voiceErrorCommand'", ConstraintLayout.class);
    target.tvVoiceRecognizedCommand = Utils.findRequiredViewAsType(source, R.id.tvVoiceRecognizedCommand, "field 'tvVoiceRecognizedCommand'", TextView.class);
    target.tvVoiceResultCommand = Utils.findRequiredViewAsType(source, R.id.tvVoiceResultCommand, "field 'tvVoiceResultCommand'", TextView.class);
    target.tvVoiceErrorCommand = Utils.findRequiredViewAsType(source, R.id.tvVoiceErrorCommand, "field 'tvVoiceErrorCommand'", TextView.class);
    target.pbProgressBar = Utils.findRequiredViewAsType(source, R.id.pbProgressBar, "field 'pbProgressBar'", ProgressBar.class);
    target.tvCancel = Utils.findRequiredViewAsType(source, R.id.tvCancel, "field 'tvCancel'", TextView.class);
    target.rvCommands = Utils.findRequiredViewAsType(source, R.id.rvCommands, "field 'rvCommands'", RecyclerView.class);
    target.tvListening = Utils.findRequiredViewAsType(source, R.id.tvListening, "field 'tvListening'", TextView.class);
    target.tvTrySaying = Utils.findRequiredViewAsType(source, R.id.tvTrySaying, "field 'tvTrySaying'", TextView.class);
  }

  @Override
  public void unbind() {
    VoiceFragment target = this.target;
    // The target is copied to a local and the member is cleared before any field is touched, so a
    // repeated call finds null here and throws instead of clearing twice.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    // Nulling drops the fragment's references to the views so they can be released with the
    // layout. The assignments mirror the constructor's lookups field for field, so a field added
    // there also needs clearing here.
    target.voiceStartOverlay = null;
    target.voiceListening = null;
    target.voiceGeneratingCommand = null;
    target.voiceRecognizedCommand = null;
    target.voiceUnrecognizedCommand = null;
    target.voiceResultCommand = null;
    target.voiceErrorCommand = null;
    target.tvVoiceRecognizedCommand = null;
    target.tvVoiceResultCommand = null;
    target.tvVoiceErrorCommand = null;
    target.pbProgressBar = null;
    target.tvCancel = null;
    target.rvCommands = null;
    target.tvListening = null;
    target.tvTrySaying = null;
  }
}
