/*
 * Holds the main screen's state as LiveData for observers: a fixed list of page entries, the
 * selected page, a search or message value, a display category and a connection flag. The
 * constructor fills the page list and sets the starting values. It then requests banners, whose
 * products become entries of the server adapter, refreshed on the UI thread. attachActivity must
 * run before getPageAdapter returns anything but null, and it passes the same page list to the
 * pager, so pager positions match indexOfPage and selectPosition. Disconnect and reconnect go to
 * the application's connection handler.
 */
package app.viewmodel;

import app.model.BannerList;
import app.model.Product;

import android.app.Application;
import android.util.Log;

import androidx.lifecycle.AndroidViewModel;
import androidx.lifecycle.MutableLiveData;

import app.game.CategoryHolder;
import app.game.OptionalValue;
import app.game.PageEntry;
import app.game.StatusMessage;
import app.game.VisibilityFlags;

import app.util.DebugLog;

import com.telnotix.link.R;
import com.telnotix.link.RSApp;
import com.telnotix.link.server.MarketingService;
import com.telnotix.link.view.activities.MainActivity;

import java.util.ArrayList;
import java.util.List;

import pager.PageAdapter;
import adapter.ServerAdapter;

public class MainViewModel extends AndroidViewModel {

    private static String TAG = "MainViewModel";
    /**
     * Replaced with a new CategoryHolder on each setDisplayMode call rather than changed in place;
     * starts as NONE.
     */
    private MutableLiveData<CategoryHolder> displayState = new MutableLiveData<>();
    /**
     * Created eagerly, so getServerAdapter returns an adapter even before any banners arrive.
     */
    private ServerAdapter serverAdapter = new ServerAdapter ();
    /**
     * Holds no value until setConnected is first called.
     */
    private MutableLiveData<Boolean> connected = new MutableLiveData<>();

    /**
     * List order defines pager positions: HOME is index 0 and SETTINGS is index 4.
     */
    List<PageEntry> navItems = new ArrayList<>();
    private MutableLiveData<PageEntry.Page> selectedPage = new MutableLiveData<>();
    /**
     * Carries both search text and error messages; an OptionalValue with hasValue false means
     * there is nothing to show.
     */
    private MutableLiveData<OptionalValue> searchQuery;
    PageAdapter pageAdapter;

    /**
     * The setValue calls assume construction on the main thread, because LiveData.setValue rejects
     * calls from other threads.
     */
    public MainViewModel(Application app) {
        super(app);
        navItems.add(new PageEntry(PageEntry.Page.HOME, R.id.home, R.string.home));
        navItems.add(new PageEntry(PageEntry.Page.GAMING, R.id.gaming, R.string.game_and_apps));
        navItems.add(new PageEntry(PageEntry.Page.STREAMING, R.id.streaming, R.string.record_and_stream));
        navItems.add(new PageEntry(PageEntry.Page.PERFORMANCE, R.id.performance, R.string.performance));
        navItems.add(new PageEntry(PageEntry.Page.SETTINGS, R.id.settings, R.string.settings));

        selectedPage.setValue(PageEntry.Page.HOME);

        searchQuery = new MutableLiveData<>();
        searchQuery.setValue(new OptionalValue());

        displayState.setValue(new CategoryHolder(CategoryHolder.Category.NONE));

        loadServers();
    }

    /**
     * Runs only when the control visibility flag is set; otherwise the adapter stays empty. A null
     * product list leaves the adapter unchanged. Exceptions thrown while starting the request are
     * logged and swallowed, so construction continues.
     */
    private void loadServers() {
        if (VisibilityFlags.instance.isControlVisible()) {
            try {
                MarketingService.getInstance().loadBanners(new MarketingService.BannersCallback() {
                    @Override
                    public void onBanners(BannerList bannerList) {
                        List<Product> productList = bannerList.getBannersList();
                        if (productList != null) {
                            List<StatusMessage> statusList = new ArrayList<>();
                            for (Product product : productList) {
                                // Each product becomes one status entry, with the product id as
                                // its message text.
                                StatusMessage item = new StatusMessage();
                                item.status = product;
                                item.message = product.getId();
                                statusList.add(item);
                            }

                            // The adapter's entries are replaced here, but the change notice is
                            // posted to the current activity's UI thread, because adapter
                            // notifications must run there.
                            serverAdapter.setEntries(statusList);
                            (MainActivity.getCurrentActivity()).runOnUiThread(new Runnable() {
                                public void run() {
                                    serverAdapter.notifyDataSetChanged();
                                }
                            });
                        }
                    }

                    @Override
                    public void onFailure() {

                    }
                });
            } catch (Exception e) {
                e.printStackTrace();
                DebugLog.INSTANCE.error(TAG, Log.getStackTraceString(e));
            }
        }
    }

    /**
     * Each call builds a new adapter on this activity's fragment manager and replaces the previous
     * one.
     */
    public void attachActivity(androidx.fragment.app.FragmentActivity activity) {
        pageAdapter = new PageAdapter (activity.getSupportFragmentManager());
        pageAdapter.setPages(navItems);
    }

    /**
     * The disconnect is routed through the current activity's UI thread, so this method can be
     * called from any thread.
     */
    public void onDisconnect() {
        DebugLog.INSTANCE.debug(TAG, "displayDisconnect");
        MainActivity.getCurrentActivity().runOnUiThread(() -> disconnectServer());
    }

    /**
     * Uses postValue, so it can be called from background threads. It shares searchQuery with
     * search, so a message replaces any query text, and clearSearch removes it.
     */
    public void setErrorMessage(String message) {
        OptionalValue newMessage = new OptionalValue();
        newMessage.hasValue = true;
        newMessage.value = message;
        searchQuery.postValue(newMessage);
    }

    /**
     * Compares pages by identity and returns null when no entry matches, for example for a null
     * page.
     */
    public PageEntry findNavItem(PageEntry.Page page) {
        for (PageEntry item : navItems)
            if (page == item.page)
                return item;
        return null;
    }

    /**
     * Gives the pager position of a page, or -1 when it is absent; PERFORMANCE, for example, gives
     * 3.
     */
    public int indexOfPage(PageEntry.Page page) {
        int i = 0;
        for (PageEntry item : navItems) {
            if (page == item.page)
                return i;
            i++;
        }
        return -1;
    }

    /**
     * A position outside 0 to 4 throws IndexOutOfBoundsException. The search is cleared only when
     * the page actually changes, so selecting the current tab again keeps the query.
     */
    public void selectPosition(int position) {
        PageEntry.Page page = (navItems.get(position)).page;
        if (selectedPage.getValue() != page) {
            clearSearch();
            selectedPage.setValue(page);
        }

        "Page: ".concat(((page)).toString());
    }

    /**
     * Because the empty value is posted, it lands later on the main thread, after any setValue
     * made in the same call; in selectPosition the page changes first and the cleared query
     * follows.
     */
    public void clearSearch() {
        OptionalValue value = new OptionalValue();
        searchQuery.postValue(value);
    }

    private static void disconnectServer() {
        RSApp.getInstance().getConnectionHandler().performDisconnect();
    }

    /**
     * Returns null when the selected page matches no list entry.
     */
    public PageEntry getCurrentNavItem() {
        return findNavItem(selectedPage.getValue());
    }

    public MutableLiveData<PageEntry.Page> getSelectedPage() {
        return selectedPage;
    }

    public ServerAdapter getServerAdapter() {
        return serverAdapter;
    }

    public PageEntry getNavItem(int position) {
        return navItems.get(position);
    }

    public PageAdapter getPageAdapter() {
        return pageAdapter;
    }

    public MutableLiveData<OptionalValue> getSearchQuery() {
        return searchQuery;
    }

    public MutableLiveData<CategoryHolder> getDisplayState() {
        return displayState;
    }

    public MutableLiveData<Boolean> getConnected() {
        return connected;
    }

    public void reconnect() {
        // Passes null to tryAgain.
        RSApp.getInstance().getConnectionHandler().tryAgain(null);
    }

    public void setSelectedPage(PageEntry.Page page) {
        selectedPage.setValue(page);
    }

    public void setDisplayMode(CategoryHolder.Category category) {
        displayState.setValue(new CategoryHolder(category));
    }

    public void setConnected(boolean connected) {
        this.connected.setValue((connected));
    }
}
