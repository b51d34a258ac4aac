/*
 * Binds NotificationFragment's ten view fields by id and attaches its three click handlers (bell,
 * express upgrade, store link) through debouncing listeners. References to the three clickable
 * views are kept so unbind can detach their listeners. After unbind the fragment's fields are null
 * and the views no longer point back to it.
 */
package com.telnotix.link.fragments;

import android.support.constraint.ConstraintLayout;
import android.view.View;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import com.telnotix.link.helpers.Utils;

import com.telnotix.link.R;
import com.telnotix.link.views.CollapseConstrainView;

public class NotificationFragment_ViewBinding implements Unbinder {
    /**
     * Nulled by unbind, which uses the null to refuse a second call.
     */
    private NotificationFragment target;

    /**
     * Kept only so unbind can remove the click listeners it installed on these views.
     */
    private View notifyBellView;
    private View expressUpgradeView;
    private View visitGooglePlayView;

    public NotificationFragment_ViewBinding(NotificationFragment target, View source) {
        this.target = target;

        // The first two fields are bound to ids whose names differ from the field names, so
        // renaming a field or id must keep this mapping in step.
        target.newAppVer = Utils.findRequiredViewAsType(source, R.id.tvAmdLinkNewVersion, "field 'newAppVer'", TextView.class);
        target.appVer = Utils.findRequiredViewAsType(source, R.id.tvAmdLinkInstalledVersion, "field 'appVer'", TextView.class);
        target.tvInstalledRadeonVersion = Utils.findRequiredViewAsType(source, R.id.tvInstalledRadeonVersion, "field 'tvInstalledRadeonVersion'", TextView.class);
        target.tvNewRadeonVersion = Utils.findRequiredViewAsType(source, R.id.tvNewRadeonVersion, "field 'tvNewRadeonVersion'", TextView.class);
        target.clAMDLinkVersionWrapper = Utils.findRequiredViewAsType(source, R.id.clAMDLinkVersionWrapper, "field 'clAMDLinkVersionWrapper'", ConstraintLayout.class);
        target.clAmdRadeonVersionWrapper = Utils.findRequiredViewAsType(source, R.id.clAmdRadeonVersionWrapper, "field 'clAmdRadeonVersionWrapper'", ConstraintLayout.class);
        target.clGooglePlay = Utils.findRequiredViewAsType(source, R.id.clGooglePlay, "field 'clGooglePlay'", ConstraintLayout.class);
        target.clExpressUpgrade = Utils.findRequiredViewAsType(source, R.id.clExpressUpgrade, "field 'clExpressUpgrade'", ConstraintLayout.class);
        target.clNewAmdVersionCollapseBtn = Utils.findRequiredViewAsType(source, R.id.clNewAmdVersionCollapseBtn, "field 'clNewAmdVersionCollapseBtn'", CollapseConstrainView.class);
        target.clNewRadeonVersionCollapseBtn = Utils.findRequiredViewAsType(source, R.id.clNewRadeonVersionCollapseBtn, "field 'clNewRadeonVersionCollapseBtn'", CollapseConstrainView.class);

        // Reused for each clickable view; the lasting reference goes into the matching field.
        View view;
        view = Utils.findRequiredView(source, R.id.ivNotifyBell, "method 'onNotifyBell'");
        notifyBellView = view;
        // ButterKnife's debouncing listener ignores further clicks until the main thread has
        // handled the previous one, so a quick double tap opens one dialog rather than two.
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                // Calls through the constructor's target parameter, not the field, so the call
                // does not depend on whether this.target has been nulled; unbind removes the
                // listener instead.
                target.onNotifyBell();
            }
        });
        view = Utils.findRequiredView(source, R.id.tvExpressUpgrade, "method 'onExpressUpgrade'");
        expressUpgradeView = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.onExpressUpgrade();
            }
        });
        view = Utils.findRequiredView(source, R.id.tvVisitGooglePlay, "method 'onVisitGooglePlay'");
        visitGooglePlayView = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.onVisitGooglePlay();
            }
        });
    }

    @Override
    public void unbind() {
        NotificationFragment target = this.target;
        // Calling unbind a second time fails here, because the first call nulled target.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        // The views are released so the fragment does not keep them after its layout is gone.
        target.newAppVer = null;
        target.appVer = null;
        target.tvInstalledRadeonVersion = null;
        target.tvNewRadeonVersion = null;
        target.clAMDLinkVersionWrapper = null;
        target.clAmdRadeonVersionWrapper = null;
        target.clGooglePlay = null;
        target.clExpressUpgrade = null;
        target.clNewAmdVersionCollapseBtn = null;
        target.clNewRadeonVersionCollapseBtn = null;

        // The listeners are detached before the references are dropped, so the views stop holding
        // the fragment through the anonymous listeners.
        notifyBellView.setOnClickListener(null);
        notifyBellView = null;
        expressUpgradeView.setOnClickListener(null);
        expressUpgradeView = null;
        visitGooglePlayView.setOnClickListener(null);
        visitGooglePlayView = null;
    }
}
