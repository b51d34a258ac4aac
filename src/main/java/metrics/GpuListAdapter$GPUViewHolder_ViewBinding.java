/*
 * Looks up a GPU row's name text and main layout in the source view and assigns them to the
 * holder's fields. unbind clears both fields and can only be used once.
 */
package metrics;

import android.view.View;
import android.widget.TextView;

import androidx.constraintlayout.widget.ConstraintLayout;

import butterknife.Unbinder;

import com.telnotix.link.R;

import butterknife.internal.Utils;

/**
 * Binds the name text and main layout of a GPU row; both ids are required.
 */
public class GpuListAdapter$GPUViewHolder_ViewBinding implements Unbinder {
  private GpuListAdapter.GPUViewHolder target;

  public GpuListAdapter$GPUViewHolder_ViewBinding(GpuListAdapter.GPUViewHolder target, View source) {
    this.target = target;

    // findRequiredViewAsType throws, naming the quoted field, when the id is missing or the view
    // has the wrong type.
    target.tvName = Utils.findRequiredViewAsType(source, R.id.tvName, "field 'tvName'", TextView.class);
    target.clMain = Utils.findRequiredViewAsType(source, R.id.clMain, "field 'clMain'", ConstraintLayout.class);
  }

  @Override
  public void unbind() {
    GpuListAdapter.GPUViewHolder target = this.target;
    // Unbind is single-use; a second call throws.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    // Nulling both fields drops the holder's view references.
    target.tvName = null;
    target.clMain = null;
  }
}
