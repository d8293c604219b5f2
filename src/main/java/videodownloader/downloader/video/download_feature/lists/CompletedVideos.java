/*
 * Keeps the downloaded file names as the completed_videos list in SavedList; Utils.startDownload
 * adds each name right after queueing the download, and the Downloads page reads them.
 */
package videodownloader.downloader.video.download_feature.lists;

import android.content.Context;

import java.util.List;

import videodownloader.downloader.video.utils.SavedList;

/**
 * The file names of the downloaded videos, newest first.
 */
public final class CompletedVideos {
    private static final String LIST = "completed_videos";

    private CompletedVideos() {
    }

    public static void addVideo(Context context, String fileName) {
        SavedList.addFirst(context, LIST, String.class, fileName);
    }

    public static List<String> getVideos(Context context) {
        return SavedList.get(context, LIST, String.class);
    }
}
