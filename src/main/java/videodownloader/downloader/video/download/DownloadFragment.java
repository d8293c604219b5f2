/*
 * Lists the file names recorded by CompletedVideos in a plain ListView. The list is read once when
 * the view is built, so downloads started while the page is open appear only after it is shown
 * again; back removes the page.
 */
package videodownloader.downloader.video.download;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ArrayAdapter;
import android.widget.ListView;

import videodownloader.downloader.video.R;
import videodownloader.downloader.video.download_feature.lists.CompletedVideos;
import videodownloader.downloader.video.fragment.OverlayFragment;

/**
 * The Downloads page: the downloaded videos, newest first.
 */
public class DownloadFragment extends OverlayFragment {
    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        ListView list = (ListView) inflater.inflate(R.layout.list_page, container, false);
        list.setAdapter(new ArrayAdapter<>(inflater.getContext(), android.R.layout.simple_list_item_1,
                CompletedVideos.getVideos(inflater.getContext())));
        return list;
    }
}
