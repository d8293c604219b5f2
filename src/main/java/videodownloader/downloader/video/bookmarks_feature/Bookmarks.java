/*
 * Shows the saved bookmarks in a ListView and reloads them whenever the bookmarks entry of the
 * saved lists changes, for example after AddBookmarkDialog saves. The preference listener is
 * registered when the view is built and unregistered when it is destroyed, so it runs only while
 * the list exists. A tap opens the bookmark's URL in a new browser window.
 */
package videodownloader.downloader.video.bookmarks_feature;

import android.content.SharedPreferences;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.ArrayAdapter;
import android.widget.ListView;

import androidx.fragment.app.Fragment;

import java.util.List;

import videodownloader.downloader.video.MainActivityNew;
import videodownloader.downloader.video.R;
import videodownloader.downloader.video.utils.SavedList;

/**
 * The BOOKMARKS page: the saved bookmarks, kept up to date; tapping one opens it in the browser.
 */
public class Bookmarks extends Fragment implements SharedPreferences.OnSharedPreferenceChangeListener {
    /**
     * Key of the bookmarks list in SavedList; AddBookmarkDialog writes under the same key.
     */
    static final String LIST = "bookmarks";
    private ListView list;
    private List<Bookmark> bookmarks;

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        list = (ListView) inflater.inflate(R.layout.list_page, container, false);
        list.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                ((MainActivityNew) requireActivity()).getBrowserManager().newWindow(bookmarks.get(position).url);
            }
        });
        // Registered before the first load, so a change made right after is not missed; paired
        // with the unregister in onDestroyView.
        SavedList.preferences(inflater.getContext()).registerOnSharedPreferenceChangeListener(this);
        showBookmarks();
        return list;
    }

    @Override
    public void onDestroyView() {
        SavedList.preferences(requireContext()).unregisterOnSharedPreferenceChangeListener(this);
        super.onDestroyView();
    }

    @Override
    public void onSharedPreferenceChanged(SharedPreferences preferences, String key) {
        // The history and downloads lists share these preferences, so changes to their keys are
        // ignored here.
        if (LIST.equals(key)) {
            showBookmarks();
        }
    }

    private void showBookmarks() {
        // The field is replaced together with the adapter, so a tap's position indexes the same
        // list the user sees.
        bookmarks = SavedList.get(list.getContext(), LIST, Bookmark.class);
        list.setAdapter(new ArrayAdapter<>(list.getContext(), android.R.layout.simple_list_item_1, bookmarks));
    }
}
