/*
 * Base class for the performance tuning pages, tying up to three view models to the fragment
 * lifecycle. Each non-null view model listens between onResume and onPause. A ButterKnife binding
 * set by a subclass is released with the view. A property callback is removed from mState when the
 * fragment is destroyed.
 */
package com.telnotix.link.view.fragments.performance;

import android.view.View;

import androidx.databinding.Observable;
import androidx.fragment.app.Fragment;

import butterknife.Unbinder;

import com.telnotix.link.model.WattmanValueState;
import com.telnotix.link.viewmodel.TuningControlItemViewModel;
import com.telnotix.link.viewmodel.TuningItemViewModel;
import com.telnotix.link.viewmodel.TuningPresetItemViewModel;

public class BaseTuningFragment extends Fragment {

    /**
     * Subclasses assign this in onCreateView, which runs before onResume, so listening starts on
     * the first resume.
     */
    TuningItemViewModel mViewModel;
    TuningPresetItemViewModel mTPViewModel;
    WattmanValueState mState;
    TuningControlItemViewModel mTCViewModel;

    protected Unbinder unbinder;
    protected Observable.OnPropertyChangedCallback mCallback;
    protected View mView;

    @Override
    public void onResume() {
        super.onResume();
        // Each view model is checked separately because a subclass may set only some of them.
        if (mViewModel != null)
            mViewModel.listen();
        if (mTCViewModel != null)
            mTCViewModel.listen();
        if (mTPViewModel != null)
            mTPViewModel.listen();
    }

    @Override
    public void onPause() {
        super.onPause();
        if (mViewModel != null)
            mViewModel.stopListening();
        if (mTCViewModel != null)
            mTCViewModel.stopListening();
        if (mTPViewModel != null)
            mTPViewModel.stopListening();
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        // Nulling the unbinder stops a second onDestroyView from unbinding twice.
        if (unbinder != null) {
            unbinder.unbind();
            unbinder = null;
        }
    }

    @Override
    public void onDestroy() {
        // Only the mCallback field declared here is removed, and only when mState was set.
        if(mState != null)
            mState.removeOnPropertyChangedCallback(mCallback);
        super.onDestroy();
    }

    /**
     * Hook that subclasses override to redraw their controls. It does nothing here.
     */
    public void refreshAll() {

    }

}
