/*
 * Hosts the tuning control page in flContainer and routes the toolbar's apply and discard items to
 * WattManService. show() starts the screen from MainActivity when that instance exists, and
 * otherwise from the application context. After either menu action the activity-scoped
 * GpuTuningViewModel re-reads its tuning options. onConnectionStateChanged asks whichever page
 * currently sits in the container to refresh, if that page is a BindingFragment.
 */
package com.telnotix.link.view.activities;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.view.Menu;
import android.view.MenuItem;
import android.widget.FrameLayout;

import androidx.appcompat.widget.Toolbar;
import androidx.fragment.app.Fragment;
import androidx.lifecycle.ViewModelProvider;

import base.BaseActivity;
import butterknife.ButterKnife;

import com.telnotix.link.R;
import com.telnotix.link.RSApp;
import com.telnotix.link.server.WattManService;

import app.tuning.BindingFragment;
import app.tuning.TuningControlFragment;
import app.viewmodel.GpuTuningViewModel;

/** Tuning control screen: the tuning mode choice in flContainer, apply and discard in the toolbar. */
public class TuningActivity extends BaseActivity {
    Toolbar toolbar;
    FrameLayout flContainer;

    public static void show() {
        // An activity context is preferred, so the new screen joins the existing task; the
        // application context is only the fallback when no MainActivity instance is available.
        Context context = MainActivity.getInstance() != null ? MainActivity.getInstance() : RSApp.getAppContext();
        Intent intent = new Intent(context, TuningActivity.class);
        // Starting an activity from a non-activity context needs FLAG_ACTIVITY_NEW_TASK; the
        // reference comparison adds it only in the fallback case.
        if (context == RSApp.getAppContext()) intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        context.startActivity(intent);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        setPageName("Tuning");
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_tuning);
        ButterKnife.bind(this);
        setToolbar(toolbar);
        setTitle(R.string.tuning_control);
        // Only on a fresh start: after recreation the fragment manager restores the page itself,
        // and replacing it would build a second instance; commitNow attaches the page before
        // onCreate returns.
        if (savedInstanceState == null)
            getSupportFragmentManager().beginTransaction().replace(R.id.flContainer, new TuningControlFragment()).commitNow();
    }

    @Override
    public boolean onCreateOptionsMenu(Menu menu) {
        getMenuInflater().inflate(R.menu.tuning_menu, menu);
        return true;
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        // Apply and discard fall through to the options refresh below; any other item returns
        // early and triggers no refresh.
        if (item.getItemId() == R.id.apply) WattManService.getInstance().apply();
        else if (item.getItemId() == R.id.discard) WattManService.getInstance().discard();
        else return super.onOptionsItemSelected(item);
        // ViewModelProvider(this) returns the instance scoped to this activity, creating it on
        // first use.
        new ViewModelProvider(this).get(GpuTuningViewModel.class).refreshTuningOptions();
        return true;
    }

    /** The pages re-read their state when the connection or the tuning state changes. */
    public void onConnectionStateChanged() {
        // findFragmentById gives null when the container is empty, and instanceof is false for
        // null, so nothing is refreshed then.
        Fragment page = getSupportFragmentManager().findFragmentById(R.id.flContainer);
        if (page instanceof BindingFragment) ((BindingFragment) page).refresh();
    }
}
