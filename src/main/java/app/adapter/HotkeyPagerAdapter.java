/*
 * Supplies three tab pages for a ViewPager. getItem builds AlphanumericHotkeysFragment for page 0,
 * FunctionHotkeysFragment for page 1 and HotkeyFragment for any other position, while getCount and
 * getPageTitle both read the TITLES array.
 */
package app.adapter;

import android.content.Context;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentPagerAdapter;

import com.telnotix.link.R;

import app.fragments.AlphanumericHotkeysFragment;
import app.fragments.FunctionHotkeysFragment;
import app.fragments.HotkeyFragment;
import app.viewmodel.MappingProfileViewModel;

/** The key tabs of HotkeyBottomSheet: letters and digits, function keys, navigation and symbols. */
public class HotkeyPagerAdapter extends FragmentPagerAdapter {

    /**
     * Its length fixes the page count, so adding a tab means adding a title here and a branch in
     * getItem.
     */
    private static final int[] TITLES = {R.string.hotkeys_alphanumeric, R.string.hotkeys_function, R.string.hotkeys_symbols};
    private final Context context;

    public HotkeyPagerAdapter(FragmentManager fm, Context context, MappingProfileViewModel viewModel) {
        // With this behaviour only the visible page's fragment is moved to the resumed state; the
        // others stay started.
        super(fm, BEHAVIOR_RESUME_ONLY_CURRENT_FRAGMENT);
        this.context = context;
    }

    @Override
    public Fragment getItem(int position) {
        if (position == 0)
            return new AlphanumericHotkeysFragment();
        if (position == 1)
            return new FunctionHotkeysFragment();
        // Position 2 and any higher position fall through to here.
        return new HotkeyFragment();
    }

    @Override
    public int getCount() {
        return TITLES.length;
    }

    @Override
    public CharSequence getPageTitle(int position) {
        return context.getString(TITLES[position]);
    }
}
