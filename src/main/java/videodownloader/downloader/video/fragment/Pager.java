/*
 * Supplies the home screen pages: position 0 is a new Favourite, every other position is a new
 * Bookmarks, and the page count is whatever the caller passes. With a count of 2 that gives
 * Favourite, then Bookmarks.
 */
package videodownloader.downloader.video.fragment;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentStatePagerAdapter;

import videodownloader.downloader.video.bookmarks_feature.Bookmarks;

/**
 * The home screen's pages: the Favourite tiles, then the bookmarks.
 */
public class Pager extends FragmentStatePagerAdapter {
    private final int tabCount;

    public Pager(FragmentManager fragmentManager, int tabCount) {
        super(fragmentManager);
        this.tabCount = tabCount;
    }

    @Override
    public Fragment getItem(int position) {
        return position == 0 ? new Favourite() : new Bookmarks();
    }

    @Override
    public int getCount() {
        return tabCount;
    }
}
