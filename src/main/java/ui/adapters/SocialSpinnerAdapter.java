/*
 * Adapts a list of TaggedValue entries to a spinner, each row showing the entry's icon and label
 * in the same inflated layout. The closed spinner shows the chosen entry with a fully rounded
 * background and a down arrow. Dropdown rows are styled by position: the first row is rounded on
 * top with an up arrow, the last is rounded at the bottom, and the rows between use a
 * side-and-bottom border.
 */
package ui.adapters;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ArrayAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.constraintlayout.widget.ConstraintLayout;

import app.game.TaggedValue;

import com.telnotix.link.R;
import com.telnotix.link.RSApp;

import java.util.ArrayList;

public class SocialSpinnerAdapter extends ArrayAdapter<TaggedValue> {
    /**
     * List size captured once in the constructor; the dropdown's last-row check uses it, so later
     * changes to the list are not reflected.
     */
    int count;

    public SocialSpinnerAdapter(Context context, ArrayList<TaggedValue> arrayList) {
        // Resource 0 is passed because both views are inflated here instead of by ArrayAdapter's
        // default view code.
        super(context, 0, arrayList);
        this.count = arrayList.size();
    }

    private View buildDropDownView(int position, View view, ViewGroup viewGroup) {
        // A recycled view is reused as it is; only the fields set below change on it.
        if (view == null) {
            view = LayoutInflater.from(getContext()).inflate(R.layout.live_streaming_spinner_item, viewGroup, false);
        }
        ConstraintLayout clSpinnerContainer = view.findViewById(R.id.clSpinnerContainer);
        ImageView ivIcon = view.findViewById(R.id.ivIconSocial);
        TextView tvTitle = view.findViewById(R.id.tvSocialTitle);
        ImageView ivDropDown = view.findViewById(R.id.ivDropDown);
        TaggedValue socialMediaInfo = getItem(position);
        // A null item returns the view unchanged, as inflated or recycled.
        if (socialMediaInfo != null) {
            ivIcon.setImageResource(socialMediaInfo.getIconResId());
            tvTitle.setText(socialMediaInfo.getLabel());
            // With one entry, position 0 takes this branch, so a single row gets the top style,
            // not the bottom. With three entries, 0 is top, 2 is bottom and 1 gets the middle
            // style.
            if (position == 0) {
                // Only the first row sets the arrow image; other rows keep the arrow from the
                // layout or from a recycled row.
                ivDropDown.setImageResource(R.drawable.ic_arrow_up_40);
                clSpinnerContainer.setBackground(RSApp.getInstance().getResources().getDrawable(R.drawable.view_rounded_small_top_background_20_border_40));
            } else if (position == this.count - 1) {
                clSpinnerContainer.setBackground(RSApp.getInstance().getResources().getDrawable(R.drawable.view_rounded_small_bottom_background_20_border_40));
            } else {
                clSpinnerContainer.setBackground(RSApp.getInstance().getResources().getDrawable(R.drawable.view_rounded_small_background_20_border_40_left_right_bottom));
            }
        }
        return view;
    }

    private View buildView(int position, View view, ViewGroup viewGroup) {
        if (view == null) {
            view = LayoutInflater.from(getContext()).inflate(R.layout.live_streaming_spinner_item, viewGroup, false);
        }
        ConstraintLayout clSpinnerContainer = view.findViewById(R.id.clSpinnerContainer);
        ImageView ivIcon = view.findViewById(R.id.ivIconSocial);
        TextView tvTitle = view.findViewById(R.id.tvSocialTitle);
        ImageView ivArrow = view.findViewById(R.id.ivDropDown);
        TaggedValue socialMediaInfo = getItem(position);
        if (socialMediaInfo != null) {
            ivIcon.setImageResource(socialMediaInfo.getIconResId());
            tvTitle.setText(socialMediaInfo.getLabel());
            clSpinnerContainer.setBackground(RSApp.getInstance().getResources().getDrawable(R.drawable.view_rounded_small_background_20_border_40));
            ivArrow.setImageResource(R.drawable.ic_arrow_down_thin_40);
        }
        return view;
    }

    @Override
    public View getDropDownView(int position, View view, ViewGroup viewGroup) {
        return buildDropDownView(position, view, viewGroup);
    }

    @Override
    public View getView(int position, View view, ViewGroup viewGroup) {
        return buildView(position, view, viewGroup);
    }
}
