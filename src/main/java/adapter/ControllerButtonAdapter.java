package adapter;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import androidx.annotation.NonNull;
import androidx.databinding.Observable;
import androidx.recyclerview.widget.RecyclerView;

import com.telnotix.link.R;

import java.util.List;

import app.controller.ControllerElement;
import app.viewmodel.ProfileViewModel;

/** The editor's row of element icons; a tap shows or hides that element (port of ControllerBtnsAdapter). */
public class ControllerButtonAdapter extends RecyclerView.Adapter<ControllerButtonAdapter.Holder> {
    private final List<ControllerElement> elements;
    private final ProfileViewModel viewModel;

    public ControllerButtonAdapter(List<ControllerElement> elements, ProfileViewModel viewModel) {
        this.elements = elements;
        this.viewModel = viewModel;
    }

    @NonNull
    @Override
    public Holder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        return new Holder(LayoutInflater.from(parent.getContext()).inflate(R.layout.controller_btn_item, parent, false));
    }

    @Override
    public void onBindViewHolder(@NonNull Holder holder, int position) {
        ControllerElement element = elements.get(position);
        holder.bind(element);
        holder.icon.setOnClickListener(v -> viewModel.toggleEnabled(element));
    }

    @Override
    public int getItemCount() {
        return elements.size();
    }

    static class Holder extends RecyclerView.ViewHolder {
        final ImageView icon;
        private ControllerElement element;
        private final Observable.OnPropertyChangedCallback callback = new Observable.OnPropertyChangedCallback() {
            @Override
            public void onPropertyChanged(Observable sender, int propertyId) {
                icon.setImageResource(element.getIconResId());
            }
        };

        Holder(View view) {
            super(view);
            icon = view.findViewById(R.id.ivControllerIconBtn);
        }

        void bind(ControllerElement element) {
            if (this.element != null) this.element.removeOnPropertyChangedCallback(callback);
            this.element = element;
            icon.setImageResource(element.getIconResId());
            element.addOnPropertyChangedCallback(callback);
        }
    }
}
