/*
 * Shows one icon per ControllerElement in a RecyclerView and passes taps to the ProfileViewModel.
 * onCreateViewHolder inflates the item layout, and onBindViewHolder hands the element at that
 * position to the holder and sets a click listener that calls toggleEnabled on it. The holder
 * subscribes to the element as an Observable, so a property change on the element reloads the icon
 * from getIconResId without the adapter being notified.
 */
package adapter;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import androidx.annotation.NonNull;
import androidx.databinding.Observable;
import androidx.recyclerview.widget.RecyclerView;

import com.telnotix.link.R;
import app.controller.ControllerElement;
import app.viewmodel.ProfileViewModel;

import java.util.List;

/**
 * The list is held by reference, so external changes to it show only after a notify call.
 */
public class ControllerButtonAdapter extends RecyclerView.Adapter<ControllerButtonAdapter.ControllerBtnViewHolder> {

    /**
     * Package-private reference to the caller's list; getItemCount and onBindViewHolder read it
     * directly, so its size must match what the RecyclerView was last told.
     */
    List<ControllerElement> mList;
    ProfileViewModel mViewModel;

    public ControllerButtonAdapter(List<ControllerElement> listItem, ProfileViewModel viewModel) {
        mList = listItem;
        mViewModel = viewModel;
    }

    @NonNull
    @Override
    public ControllerButtonAdapter.ControllerBtnViewHolder onCreateViewHolder(@NonNull ViewGroup viewGroup, int viewType) {
        View view = LayoutInflater.from(viewGroup.getContext())
                .inflate(R.layout.controller_btn_item, viewGroup, false);

        return new ControllerButtonAdapter.ControllerBtnViewHolder(view);
    }

    @Override
    public void onBindViewHolder(@NonNull ControllerButtonAdapter.ControllerBtnViewHolder itemVHolder, int position) {
        // The element is captured here, and the click listener below closes over it rather than
        // looking up the position again when tapped.
        ControllerElement button = mList.get(position);
        itemVHolder.setButton(button);
        // A new listener is set on every bind, replacing the one left on a recycled view from its
        // earlier item.
        itemVHolder.mControllerImageView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Toggles the element captured at bind time. Any property change the element then
                // raises reaches the holder through the callback that setButton registered, not
                // through a notify call on the adapter.
                mViewModel.toggleEnabled(button);
            }
        });

    }

    @Override
    public int getItemCount() {
        return mList.size();
    }

    public static class ControllerBtnViewHolder extends RecyclerView.ViewHolder {
        public ImageView mControllerImageView;
        /**
         * The element this holder currently listens to, kept so its callback can be removed on the
         * next bind; it is null until the first bind.
         */
        private ControllerElement mBoundButton;
        private Observable.OnPropertyChangedCallback mIconCallback;

        /**
         * The callback added to the previously bound element is removed before a new one is added,
         * so only the current element changes this view's icon.
         */
        public void setButton(final ControllerElement button){
            if (mBoundButton != null && mIconCallback != null) {
                mBoundButton.removeOnPropertyChangedCallback(mIconCallback);
            }

            // set the image button icon
            mControllerImageView.setImageResource(button.getIconResId());

            // update if icon is toggled
            mIconCallback = new Observable.OnPropertyChangedCallback() {
                @Override
                public void onPropertyChanged(Observable sender, int propertyId) {
                    // Reads the icon id again whatever propertyId names, so a change to any
                    // property of the element redraws the icon.
                    mControllerImageView.setImageResource(button.getIconResId());
                }
            };
            button.addOnPropertyChangedCallback(mIconCallback);
            // Stored only after the callback has been added, so the next setButton removes exactly
            // this element and callback pair.
            mBoundButton = button;
        }

        public ControllerBtnViewHolder(View view) {
            super(view);
            // Looked up once per holder; setButton, the property callback and the click listener
            // all reuse this reference.
            mControllerImageView = view.findViewById(R.id.ivControllerIconBtn);
        }
    }

}
