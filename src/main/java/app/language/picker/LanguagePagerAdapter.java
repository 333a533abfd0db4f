/*
 * Supplies the pages of the language picker's view pager. The page count and titles come from
 * PageTitles, and each title resolves a string resource through the context. Position 0 gives a
 * new SuggestedLanguagesFragment; any other position gives an AllLanguagesFragment.
 */
package app.language.picker;

import android.content.Context;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;

import androidx.fragment.app.FragmentPagerAdapter;

public final class LanguagePagerAdapter extends FragmentPagerAdapter {
    public final Context context;

    public LanguagePagerAdapter(Context context, FragmentManager fm) {
        super(fm);
        this.context = context;
    }

    @Override
    public int getCount() {
        // One page per title: the suggested list, then all languages.
        return PageTitles.getTitleResIds().length;
    }

    @Override
    public CharSequence getPageTitle(int position) {
        // The position indexes titleResIds directly, so it must be less than the array's length.
        return context.getResources().getString(PageTitles.getTitleResIds()[position].intValue());
    }

    @Override
    public Fragment getItem(int position) {
        if (position == 0) {
            return SuggestedLanguagesFragment.factory.create();
        }
        return AllLanguagesFragment.factory.create();
    }
}
