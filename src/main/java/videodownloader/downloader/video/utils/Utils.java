package videodownloader.downloader.video.utils;

import android.app.Activity;
import android.app.DownloadManager;
import android.app.ProgressDialog;
import android.content.Context;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.net.Uri;
import android.os.Environment;
import android.widget.Toast;

import java.io.File;

import videodownloader.downloader.video.R;
import videodownloader.downloader.video.download_feature.lists.CompletedVideos;

/**
 * Shared state and helpers of the download dialogs: which site was picked, each site's browse
 * address, the download folders, the progress dialog and toasts.
 */
public class Utils {
    /** The app's folder under the public Downloads folder; each site has its own folder in it. */
    public static final String RootDirectory = "/VideoDownloader";
    public static final String RootDirectoryFacebook = RootDirectory + "/Facebook/";
    public static final String RootDirectoryInsta = RootDirectory + "/Instagram/";
    public static final String RootDirectoryTwitter = RootDirectory + "/Twitter/";
    public static final String RootDirectoryTikTok = RootDirectory + "/TikTok/";
    /** Absolute folders, set by createFileFolder: Likee videos and saved WhatsApp statuses. */
    public static File RootDirectoryLikeeShow;
    public static File RootDirectoryWhatsappShow;

    public static String fbUrl = "https://m.facebook.com";
    public static String InstaUrl = "https://www.instagram.com";
    public static String LikeUrl = "https://likee.com/";
    public static String TwitUrl = "https://mobile.twitter.com";

    public static boolean isFb;
    public static boolean isInsta;
    public static boolean isTwit;
    public static boolean isTik;
    public static boolean isLike;

    private static ProgressDialog progressDialog;
    private final Context context;

    public Utils(Context context) {
        this.context = context;
    }

    public boolean isNetworkAvailable() {
        ConnectivityManager connectivityManager = (ConnectivityManager) context.getSystemService(Context.CONNECTIVITY_SERVICE);
        NetworkInfo activeNetworkInfo = connectivityManager.getActiveNetworkInfo();
        return activeNetworkInfo != null && activeNetworkInfo.isConnected();
    }

    public static void createFileFolder() {
        File downloads = Environment.getExternalStoragePublicDirectory(Environment.DIRECTORY_DOWNLOADS);
        RootDirectoryLikeeShow = new File(downloads, RootDirectory + "/Likee");
        RootDirectoryWhatsappShow = new File(downloads, RootDirectory + "/Whatsapp");
        RootDirectoryLikeeShow.mkdirs();
        RootDirectoryWhatsappShow.mkdirs();
    }

    /**
     * Hands the file to Android's DownloadManager, into folder (one of the RootDirectory*
     * folders) under Downloads, and records it in the completed videos.
     */
    public static void startDownload(String downloadPath, String folder, Context context, String fileName) {
        DownloadManager.Request request = new DownloadManager.Request(Uri.parse(downloadPath));
        request.setTitle(fileName);
        request.setNotificationVisibility(DownloadManager.Request.VISIBILITY_VISIBLE_NOTIFY_COMPLETED);
        request.setDestinationInExternalPublicDir(Environment.DIRECTORY_DOWNLOADS, folder + fileName);
        DownloadManager manager = (DownloadManager) context.getSystemService(Context.DOWNLOAD_SERVICE);
        manager.enqueue(request);
        CompletedVideos.addVideo(context, fileName);
    }

    /** Shows the progress dialog unless it already shows. */
    public static void showProgressDialog(Activity activity) {
        if (progressDialog != null && progressDialog.isShowing()) {
            return;
        }
        progressDialog = new ProgressDialog(activity);
        progressDialog.setMessage(activity.getString(R.string.please_wait));
        progressDialog.setCancelable(false);
        progressDialog.show();
    }

    public static void hideProgressDialog(Activity activity) {
        if (progressDialog != null && progressDialog.isShowing()) {
            progressDialog.dismiss();
        }
    }

    public static void setToast(Context context, String message) {
        Toast.makeText(context, message, Toast.LENGTH_SHORT).show();
    }
}
