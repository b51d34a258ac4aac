/*
 * Lists game controllers with a checkbox and keeps exactly one of them marked as default. A tap
 * reaches a holder's own listener, which the adapter wires in createItemHolder to code that
 * promotes the tapped controller, demotes the others, saves the whole list with
 * GameController.saveToFile and then informs the outer listener. The editable flag changes both
 * the drawing and the tap handling: when it is false no checkbox is shown checked, and a tap on
 * the current default is still passed on to the outer listener.
 */
package com.telnotix.link.adapters;

import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.CheckBox;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.telnotix.link.R;
import com.telnotix.link.data.game.controller.GameController;

import java.util.ArrayList;
import java.util.List;

public class GameControllerAdapter2 extends RecyclerView.Adapter {
    private List<GameController> controllers;
    /**
     * Holds only the most recently inflated row view; it is overwritten each time a holder is
     * created.
     */
    private View inflatedView;
    private GameControllerListener listener;
    private boolean editable = true;

    public void setEditable(boolean editable) {
        this.editable = editable;
    }

    public boolean getEditable() {
        return editable;
    }

    public GameControllerAdapter2() {
        controllers = new ArrayList<GameController>();
    }

    public void setListener(GameControllerListener listener) {
        this.listener = listener;
    }

    /**
     * Replaces the list without a redraw; callers must notify the adapter themselves.
     */
    public void setControllers(List<GameController> controllers) {
        this.controllers = controllers;
    }

    @Override
    public int getItemCount() {
        // A null list counts as empty instead of failing.
        if(controllers == null)
            return 0;
        else
            return controllers.size();
    }

    public GameControllerViewHolder2 createItemHolder(ViewGroup parent, int viewType) {
        inflatedView = LayoutInflater
                .from(parent.getContext())
                .inflate(R.layout.controller_select_item, parent, false);

        GameControllerViewHolder2 viewHolder = new GameControllerViewHolder2(inflatedView);
        viewHolder.setListener(new GameControllerListener() {
            @Override
            public void onControllerSelected(GameController controller) {
                //we don't want the user to unselect the controllers, at least one needs to be selected
                if(!controller.getIsDefault()) {
                    controller.setIsDefault(true);
                    notifyItemChanged(controllers.indexOf(controller));

                    // only one default controller is allowed
                    for(GameController oc : controllers) {
                        // indexOf and this check both use GameController.equals to locate rows and
                        // to skip the tapped controller.
                        if(oc.getIsDefault() && !controller.equals(oc)) {
                            oc.setIsDefault(false);
                            notifyItemChanged(controllers.indexOf(oc));
                        }
                    }

                    GameController.saveToFile(controllers);
                    if(listener != null)
                        listener.onControllerSelected(controller);
                }
                else { // by pass listener controller was already selected
                    // When the list is editable, tapping the existing default does nothing; when
                    // it is not editable, the tap is still reported so the caller can act on the
                    // choice.
                    if (!getEditable()) {
                        if (listener != null)
                            listener.onControllerSelected(controller);
                    }
                }
            }
        });
        return viewHolder;
    }

    public void bindItem(final GameControllerViewHolder2 holder, final int position) {
        holder.bind(controllers.get(position), editable);
    }

    /**
     * Static, so it cannot reach the adapter directly; the adapter passes it a listener through
     * setListener.
     */
    public static class GameControllerViewHolder2 extends RecyclerView.ViewHolder {
        @BindView(R.id.tvCaption)
        protected TextView tvCaption;

        @BindView(R.id.chkValue)
        protected CheckBox chkValue;
        public View rootView;
        private GameController controller;
        private GameControllerListener listener;

        public void setListener(GameControllerListener listener) {
            this.listener = listener;
        }

        public void bind(GameController controller, boolean editable) {
            this.controller = controller;
            tvCaption.setText(this.controller.getName());
            // A checkbox is shown ticked only for the default controller and only while the
            // adapter is editable.
            chkValue.setChecked(this.controller.getIsDefault() && editable);
        }

        public GameControllerViewHolder2(View view) {
            super(view);
            rootView = view;
            ButterKnife.bind(this, rootView);
            rootView.setOnClickListener(new View.OnClickListener() {
                @Override
                public  void onClick(View view) {
                    // Sends the controller from the last bind to the listener set by
                    // createItemHolder.
                    if(listener != null)
                        listener.onControllerSelected(controller);
                }
            });
        }
    }

    public interface GameControllerListener {
        void onControllerSelected(GameController controller);
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        GameControllerViewHolder2 item = (GameControllerViewHolder2) holder;
        bindItem(item, position);
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        return createItemHolder(parent, viewType);
    }
}
