/*
 * Records every finished browser page under the history key of SavedList and shows them in a
 * ListView, newest first. The list is read once when the view is built, so pages loaded while it
 * is open show up the next time it opens.
 */
package videodownloader.downloader.video.history_feature;

import android.content.Context;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.ArrayAdapter;
import android.widget.ListView;

import java.util.List;

import videodownloader.downloader.video.MainActivityNew;
import videodownloader.downloader.video.R;
import videodownloader.downloader.video.fragment.OverlayFragment;
import videodownloader.downloader.video.utils.SavedList;

/**
 * The History page: the pages loaded in the browser, newest first. Tapping one leaves the page
 * as back does and opens it in a browser window.
 */
public class History extends OverlayFragment {
    private static final String LIST = "history";

    /**
     * Called from BrowserManager for each finished load; entries are never merged, so revisiting a
     * page adds it again.
     */
    public static void addPage(Context context, String url) {
        SavedList.addFirst(context, LIST, String.class, url);
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // Final so the click listener reads the same list the adapter shows.
        final List<String> pages = SavedList.get(inflater.getContext(), LIST, String.class);
        ListView list = (ListView) inflater.inflate(R.layout.list_page, container, false);
        list.setAdapter(new ArrayAdapter<>(inflater.getContext(), android.R.layout.simple_list_item_1, pages));
        list.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                MainActivityNew activity = (MainActivityNew) requireActivity();
                // The overlay's back listener removes this page first, and only then does the new
                // window go on top.
                activity.onBackPressed();
                activity.getBrowserManager().newWindow(pages.get(position));
            }
        });
        return list;
    }
}
