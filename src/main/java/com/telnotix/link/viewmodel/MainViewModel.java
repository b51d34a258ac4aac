/*
 * Holds the main screen's navigation state: a fixed list of five pages, the current page and sub
 * page as LiveData, a progress status and an uploading flag. The constructor fills the pages and
 * initial values. When marketing is supported, it fetches the banner list synchronously and then
 * starts a background thread that fetches each banner's full details and stores them in the
 * marketing adapter by position. createAdapter has to be called with an activity before
 * getPageAdapter returns a non-null adapter, because the pager adapter needs that activity's
 * fragment manager.
 */
package com.telnotix.link.viewmodel;

import RadeonMobileAPI.Radeonmobileapi;

import android.app.Application;
import android.util.Log;

import androidx.fragment.app.FragmentActivity;
import androidx.lifecycle.AndroidViewModel;
import androidx.lifecycle.MutableLiveData;

import com.telnotix.link.R;
import com.telnotix.link.model.MainPage;
import com.telnotix.link.model.ProgressStatus;
import com.telnotix.link.model.Service;
import com.telnotix.link.model.SubPage;
import com.telnotix.link.server.GRPCMarketingService;
import com.telnotix.link.view.adapters.main.MainPagerAdapter;
import com.telnotix.link.view.adapters.marketing.MarketingAdapter;

import java.util.ArrayList;
import java.util.List;

public class MainViewModel extends AndroidViewModel {

    /**
     * Null until createAdapter runs.
     */
    MainPagerAdapter mMainAdapter;
    /**
     * Stays null when marketing is unsupported or the banner list request throws.
     */
    private MarketingAdapter mMarketingAdapter;
    private MutableLiveData<SubPage> mSubPage = new MutableLiveData<>();

    public MarketingAdapter getMarketingAdapter() {
        return mMarketingAdapter;
    }

    public MainPagerAdapter getPageAdapter() {
        return mMainAdapter;
    }

    private GRPCMarketingService mMarketingService = null;

    public MainViewModel(Application application) {
        super(application);

        // This order fixes the pager positions that getPageIndex and getPage(int) rely on: HOME is
        // 0 and SETTINGS is 4.
        mPages.add(new MainPage(MainPage.MainPages.HOME, R.id.home, R.string.home));
        mPages.add(new MainPage(MainPage.MainPages.GAMING, R.id.gaming, R.string.gaming));
        mPages.add(new MainPage(MainPage.MainPages.STREAMING, R.id.streaming, R.string.streaming));
        mPages.add(new MainPage(MainPage.MainPages.PERFORMANCE, R.id.performance, R.string.performance));
        mPages.add(new MainPage(MainPage.MainPages.SETTINGS, R.id.settings, R.string.settings));

        // Field initializers, including mPages and mCurrentPage declared further down, run before
        // this body, so both are already non-null here.
        mCurrentPage.setValue(MainPage.MainPages.HOME);

        // mProgress has no initializer, so it must be created here before getProgress can return
        // it.
        mProgress = new MutableLiveData<>();
        mProgress.setValue(new ProgressStatus());

        mSubPage.setValue(new SubPage(SubPage.SubPages.NONE));

        displayMarketing();
    }

    public void createAdapter(FragmentActivity activity) {
        mMainAdapter = new MainPagerAdapter(activity.getSupportFragmentManager());
        mMainAdapter.setList(mPages);
    }

    private void displayMarketing() {


        if (Service.Current.getMarketingSupported()) {
            mMarketingService = GRPCMarketingService.getInstance();

            List<Radeonmobileapi.BANNERINFO> banners = null;
            try {
                // If the request throws, banners stays null and no marketing adapter is created.
                banners = mMarketingService.GetAvailableBanners().getBannersList();
            }catch (Exception e){
                e.printStackTrace();
            }
            if (banners != null) {
                ArrayList list = new ArrayList<>(banners);
                mMarketingAdapter = new MarketingAdapter(list);

                // the thread needs an effectively final reference to the banner list
                final List<Radeonmobileapi.BANNERINFO> bannerList = banners;
                // Each detail request runs off the main thread. count follows the list order, so a
                // failed fetch leaves its summary entry in place and later banners keep their
                // indexes; if the second fetch fails, the third still lands at index 2.
                new Thread() {
                    @Override
                    public void run() {
                        int count = 0;
                        for (Radeonmobileapi.BANNERINFO info : bannerList) {

                            String id = info.getId();
                            Radeonmobileapi.BANNERINFO full = null;
                            try {
                                Radeonmobileapi.BannerInfoResponse response = mMarketingService.GetBannerInfo(id);
                                if (response != null) {
                                    full = response.getBanner();

                                }
                            } catch (Exception e) {
                                e.printStackTrace();
                            }

                            if (full != null) {
                                mMarketingAdapter.setInfo(count, full);
                            }

                            count++;
                        }
                    }
                }.start();
            }
        }
    }

    List<MainPage> mPages = new ArrayList<>();

    private MutableLiveData<MainPage.MainPages> mCurrentPage = new MutableLiveData<>();

    /**
     * Linear search in list order; returns -1 when the page type is not in the list.
     */
    public int getPageIndex(MainPage.MainPages page) {
        int count = 0;
        for (MainPage p : mPages) {
            if (page == p.mPageType) {
                return count;
            }
            count++;
        }
        return -1;
    }

    public MutableLiveData<SubPage> getSubPage() {
        return mSubPage;
    }

    public void setSubPage(SubPage.SubPages page) {

        // setValue must run on the main thread; the page type is then set again on the same object
        // that observers were given.
        mSubPage.setValue(new SubPage(page));
        mSubPage.getValue().setPageType(page);
    }

    public MainPage getPage(MainPage.MainPages page) {
        for (MainPage p : mPages) {
            if (page == p.mPageType) {
                return p;
            }
        }
        return null;
    }

    /**
     * No bounds check; the position must be between 0 and 4.
     */
    public MainPage getPage(int page) {
        return mPages.get(page);
    }

    public MutableLiveData<MainPage.MainPages> getCurrentPage() {
        return mCurrentPage;
    }

    public MainPage getCurrentMainPage() {
        return getPage(mCurrentPage.getValue());
    }

    public void setCurrentPage(MainPage.MainPages page) {

        mCurrentPage.setValue(page);
    }

    /**
     * Progress is stopped and the page set only on an actual change, so repeating the same
     * position does nothing but log.
     */
    public void setCurrentPage(int position) {

        MainPage.MainPages page = mPages.get(position).mPageType;

        if (mCurrentPage.getValue() != page) {
            stopProgress();
            mCurrentPage.setValue(page);
        }

        Log.d("GETIMAGE", "Page: " + page.toString());
    }


    private MutableLiveData<ProgressStatus> mProgress;

    public MutableLiveData<ProgressStatus> getProgress() {
        return mProgress;
    }

    /**
     * postValue can be called from any thread; several posts made before the main thread runs are
     * delivered as the last one only.
     */
    public void displayProgress(String message) {

        ProgressStatus progress = new ProgressStatus();
        progress.IsDisplayed = true;
        progress.Title = message;

        mProgress.postValue(progress);
    }

    public void stopProgress() {
        // Replaces the shown status with a fresh ProgressStatus that has no fields set.
        ProgressStatus progress = new ProgressStatus();
        mProgress.postValue(progress);
    }


    /**
     * Has no initial value, so getValue returns null until setUploadingInProgress is first called.
     */
    private MutableLiveData<Boolean> mUploadingInProgress = new MutableLiveData<>();

    public MutableLiveData<Boolean> getUploadingProgress() {
        return mUploadingInProgress;
    }

    public void setUploadingInProgress(boolean inProgress) {
        // Uses setValue, so unlike the progress methods this must be called on the main thread.
        mUploadingInProgress.setValue(inProgress);
    }
}
