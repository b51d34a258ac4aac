/*
 * Looks up the ivBanner and tvTitle views of a ServerAdapter.MarketingViewHolder by id and type
 * and writes them into the holder's fields. It keeps the holder so that unbind can null them.
 */
package adapter;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.Unbinder;

import com.telnotix.link.R;

import butterknife.internal.Utils;

/**
 * Binds the banner image and title views of a marketing row; unbind may run only once.
 */
public class ServerAdapter$MarketingViewHolder_ViewBinding implements Unbinder {
  /**
   * Set in the constructor and read only by unbind.
   */
  private ServerAdapter.MarketingViewHolder target;

  public ServerAdapter$MarketingViewHolder_ViewBinding(ServerAdapter.MarketingViewHolder target,
      View source) {
    this.target = target;

    // Each lookup throws in the constructor when the layout lacks the id or the view has another
    // type.
    target.ivBanner = Utils.findRequiredViewAsType(source, R.id.ivBanner, "field 'ivBanner'", ImageView.class);
    target.tvTitle = Utils.findRequiredViewAsType(source, R.id.tvTitle, "field 'tvTitle'", TextView.class);
  }

  @Override
  public void unbind() {
    ServerAdapter.MarketingViewHolder target = this.target;
    // A second unbind throws because target was already cleared.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    // Both views are nulled so the holder keeps no references after unbind.
    target.ivBanner = null;
    target.tvTitle = null;
  }
}
