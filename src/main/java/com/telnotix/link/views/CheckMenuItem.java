/*
 * Menu row pairing an icon, a caption and a checkbox, set up from CheckMenuItem XML attributes.
 * Taps on the row or the box go through the checkbox, and every change of its state is forwarded
 * to a CheckedChangeListener. In single-choice mode a tap can check the item but does not leave it
 * unchecked.
 */
package com.telnotix.link.views;

import android.content.Context;
import android.content.res.TypedArray;
import androidx.constraintlayout.widget.ConstraintLayout;
import android.util.AttributeSet;
import android.view.View;
import android.widget.CheckBox;
import android.widget.CompoundButton;
import android.widget.ImageView;
import android.widget.TextView;

import com.telnotix.link.R;

public class CheckMenuItem extends ConstraintLayout {
    public interface CheckedChangeListener {
        void onItemChecked(CheckMenuItem item, boolean checked);
    }

    private CheckedChangeListener listener;

    private View root;
    private ImageView holder;
    private TextView caption;
    private CheckBox value;
    private boolean singleChoice = false;

    public void setListener(CheckedChangeListener listener) {
        this.listener = listener;
    }

    public CheckMenuItem(Context context, AttributeSet attrs) {
        super(context, attrs);
        initView(context, attrs);
    }

    private void initView(Context context, AttributeSet attrs) {
        root = inflate(context, R.layout.check_menu_item, this);
        value = findViewById(R.id.chkValue);
        caption = findViewById(R.id.tvCaption);
        holder = findViewById(R.id.ivHolder);
        if (attrs != null) {
            TypedArray a = context.obtainStyledAttributes(attrs, R.styleable.CheckMenuItem);
            holder.setImageResource(a.getResourceId(R.styleable.CheckMenuItem_cmi0Icon, 0));
            caption.setText(a.getString(R.styleable.CheckMenuItem_cmi2Caption));
            // The tint, or a fixed default when the attribute is absent, colours both the icon and
            // the caption text.
            int tintColor = a.getColor(R.styleable.CheckMenuItem_cmi3Tint, 0xB3ECEFF1);
            holder.setColorFilter(tintColor);
            caption.setTextColor(tintColor);
            singleChoice = a.getBoolean(R.styleable.CheckMenuItem_cmi1SingleChoice,false);
            a.recycle();
        } else {
            holder.setImageResource(0);
            caption.setText("SETTEXT");
        }
        // Captures the item because inside the anonymous listeners this refers to the listener
        // object.
        final CheckMenuItem self = this;

        // Row taps flip the checkbox, except in single-choice mode, where an already checked item
        // stays checked.
        root.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                if (singleChoice && getChecked()){
                    return;
                }
                value.setChecked(!value.isChecked());
            }
        });
        value.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
                // Fires for programmatic setChecked calls as well as for taps.
                if (listener != null) {
                    listener.onItemChecked(self, isChecked);
                }
            }
        });
        value.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                // The checkbox has already toggled itself when this runs, so a tap on a checked
                // single-choice box unchecks and then re-checks it, and the listener hears false
                // and then true.
                if (singleChoice && !getChecked()){
                    setChecked(true);
                }
            }
        });
    }


    public boolean getChecked(){
        return value.isChecked();
    }

    public void setChecked(boolean checked){
        value.setChecked(checked);
    }


}
