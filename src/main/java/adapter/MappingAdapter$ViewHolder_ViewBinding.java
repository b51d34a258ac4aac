/*
 * Fills the five view fields of a MappingAdapter.ViewHolder from its item view and clears them on
 * unbind. The constructor looks up each view by id and type and writes it straight into the
 * holder's fields. It keeps the holder so that unbind can null those same fields.
 */
package adapter;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.constraintlayout.widget.ConstraintLayout;

import butterknife.Unbinder;

import com.telnotix.link.R;

import butterknife.internal.Utils;

/**
 * Binds the holder's views by id; a view missing from the layout fails in the constructor rather
 * than later.
 */
public class MappingAdapter$ViewHolder_ViewBinding implements Unbinder {
  /**
   * The holder being bound; unbind sets it to null, which marks the binding as cleared.
   */
  private MappingAdapter.ViewHolder target;

  public MappingAdapter$ViewHolder_ViewBinding(MappingAdapter.ViewHolder target, View source) {
    this.target = target;

    // The quoted field description is used in the error message when this lookup fails.
    target.ivControllerIcon = Utils.findRequiredViewAsType(source, R.id.ivControllerIcon, "field 'ivControllerIcon'", ImageView.class);
    // The id of this view differs from the field name, so the layout id must be kept in step with
    // this line.
    target.tvControllerName = Utils.findRequiredViewAsType(source, R.id.tvControllName, "field 'tvControllerName'", TextView.class);
    // Looked up as a ConstraintLayout; the holder uses this view for the selection background and
    // focus.
    target.clControllerMappingItem = Utils.findRequiredViewAsType(source, R.id.clControllerMappingItem, "field 'clControllerMappingItem'", ConstraintLayout.class);
    target.tvMappingName = Utils.findRequiredViewAsType(source, R.id.tvMappingName, "field 'tvMappingName'", TextView.class);
    target.tvMappingDescription = Utils.findRequiredViewAsType(source, R.id.tvMappingDescription, "field 'tvMappingDescription'", TextView.class);
  }

  @Override
  public void unbind() {
    MappingAdapter.ViewHolder target = this.target;
    // A second unbind is rejected, so each binding can be cleared only once.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    // These are the same five fields set in the constructor, so a field added to one list must
    // also be added to the other.
    target.ivControllerIcon = null;
    target.tvControllerName = null;
    target.clControllerMappingItem = null;
    target.tvMappingName = null;
    target.tvMappingDescription = null;
  }
}
