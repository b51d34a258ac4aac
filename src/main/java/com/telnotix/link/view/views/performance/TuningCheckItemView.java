/*
 * A choice row that can only be switched on by touch. A tap on an enabled, unchecked row checks it
 * and notifies the listener; unchecking happens only through setValue from outside. update keeps
 * exactly one of three marks visible: the check, the empty box, or the disabled box.
 */
package com.telnotix.link.view.views.performance;

import android.content.Context;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.ButterKnife;

import com.telnotix.link.R;

/** Check row of the tuning pages: name, description and a checked/unchecked/disabled mark. */
public class TuningCheckItemView extends LinearLayout {
    public interface CheckListener {
        void onChecked();
    }

    TextView tvName;
    TextView tvDescription;
    ImageView ivCheck;
    ImageView ivCheckBoxDisabled;
    ImageView ivUncheck;
    private boolean value;
    private CheckListener listener;

    public TuningCheckItemView(Context context, AttributeSet attrs) {
        super(context, attrs);
        LayoutInflater.from(context).inflate(R.layout.tuning_check_item_view, this, true);
        ButterKnife.bind(this);
        // Name and description come from the text and description attributes in the Android
        // namespace on the layout tag.
        tvName.setText(text(attrs, "text"));
        tvDescription.setText(text(attrs, "description"));
        setOnClickListener(v -> {
            // Disabled rows and rows that are already checked ignore taps, so the listener fires
            // only on a change to checked.
            if (!isEnabled() || value) return;
            setValue(true);
            if (listener != null) listener.onChecked();
        });
        update();
    }

    private CharSequence text(AttributeSet attrs, String name) {
        if (attrs == null) return "";
        int res = attrs.getAttributeResourceValue("http://schemas.android.com/apk/res/android", name, 0);
        // A resource reference wins; otherwise the raw attribute string is used, which is null
        // when the attribute is absent.
        return res != 0 ? getContext().getText(res) : attrs.getAttributeValue("http://schemas.android.com/apk/res/android", name);
    }

    private void update() {
        ivCheck.setVisibility(isEnabled() && value ? VISIBLE : GONE);
        ivUncheck.setVisibility(isEnabled() && !value ? VISIBLE : GONE);
        ivCheckBoxDisabled.setVisibility(isEnabled() ? GONE : VISIBLE);
    }

    public void setValue(boolean value) {
        this.value = value;
        update();
    }

    public boolean getValue() {
        return value;
    }

    @Override
    public void setEnabled(boolean enabled) {
        super.setEnabled(enabled);
        // ivCheck stays null until the constructor binds the layout, so an earlier call skips
        // update; the constructor calls update itself afterwards.
        if (ivCheck != null) update();
    }

    public void setOnTuningCheckListener(CheckListener listener) {
        this.listener = listener;
    }
}
