/*
 * Exercises the site download dialogs end to end against pages served by TestApp's local server. A
 * test puts reply bodies into TestApp.pages by path, then download fills a dialog's edtLink and
 * clicks layDownload. TestApp.waitFor then runs until the DownloadManager shadow holds the
 * expected requests or the expected toast appears. requests reads those requests back in id order,
 * uris maps them to their URIs, and assertNoProgress checks that no ProgressDialog is still
 * showing. Other tests cover the favourite tiles, pasting from the clipboard, the clipboard
 * notification, shared intents and the Downloads page.
 */
package videodownloader.downloader.video;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Dialog;
import android.app.DownloadManager;
import android.app.Notification;
import android.app.NotificationManager;
import android.app.ProgressDialog;
import android.content.ClipData;
import android.content.ClipboardManager;
import android.content.Context;
import android.content.Intent;
import android.widget.EditText;
import android.widget.ListView;

import com.google.android.material.bottomnavigation.BottomNavigationView;

import java.io.File;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowDownloadManager;
import org.robolectric.shadows.ShadowToast;

import videodownloader.downloader.video.download_feature.lists.CompletedVideos;
import videodownloader.downloader.video.utils.Utils;
import videodownloader.downloader.video.whatsapp.WhatsappActivity;

@RunWith(RobolectricTestRunner.class)
public class DownloadTest {
    @Test
    public void favouriteTilesOpenTheirSiteAndPasteTakesOnlyThatSitesLinks() {
        MainActivityNew activity = TestApp.start();
        // Each row is a favourite tile id and the dialog that tile should open.
        Object[][] tiles = {{R.id.fav_facebook, activity.fbDialog}, {R.id.fav_instagram, activity.instaDialog},
                {R.id.fav_twitter, activity.twitDialog}, {R.id.fav_tiktok, activity.TikDialog},
                {R.id.fav_likee, activity.LikeeDialog}};
        for (Object[] tile : tiles) {
            activity.findViewById((Integer) tile[0]).performClick();
            assertTrue(((Dialog) tile[1]).isShowing());
            ((Dialog) tile[1]).dismiss();
        }
        // The Utils flags hold the last site picked; the loop ends on the likee tile, so only
        // isLike is set.
        assertTrue(Utils.isLike);
        assertFalse(Utils.isFb || Utils.isInsta || Utils.isTwit || Utils.isTik);

        // The whatsapp tile clears isLike and starts WhatsappActivity instead of showing a dialog.
        activity.findViewById(R.id.fav_whatsapp).performClick();
        assertFalse(Utils.isLike);
        assertEquals(WhatsappActivity.class.getName(),
                shadowOf(activity).getNextStartedActivity().getComponent().getClassName());

        activity.findViewById(R.id.fav_facebook).performClick();
        // Paste fills the link only when the clipboard holds a link for that dialog's site; an
        // instagram link pasted into fbDialog leaves the field empty.
        copy(activity, "https://www.facebook.com/watch/1");
        activity.fbDialog.findViewById(R.id.layPaste).performClick();
        assertEquals("https://www.facebook.com/watch/1", activity.fbedtLink.getText().toString());
        copy(activity, "https://www.instagram.com/p/1/");
        activity.fbDialog.findViewById(R.id.layPaste).performClick();
        assertEquals("", activity.fbedtLink.getText().toString());
    }

    @Test
    public void facebookDownloadsTheOgVideoAndRejectsOtherInput() {
        MainActivityNew activity = TestApp.start();
        // The video URL is read from the page's og:video meta tag; the page is found by path alone
        // because this link has no query.
        TestApp.pages.put("/watch/1", "<html><head><meta property=\"og:video\" content=\"http://video.example/v1.mp4\"></head></html>");
        download(activity, activity.fbDialog, "http://www.facebook.com/watch/1");
        TestApp.waitFor(() -> requests(activity).size() == 1);
        DownloadManager.Request request = requests(activity).get(0);
        assertEquals("http://video.example/v1.mp4", shadowOf(request).getUri().toString());
        // The saved name is the URL's last segment with .mp4 appended, so v1.mp4 becomes
        // v1.mp4.mp4.
        assertTrue(shadowOf(request).getDestination().getPath().endsWith("/VideoDownloader/Facebook/v1.mp4.mp4"));
        // Starting a download clears the link field.
        assertEquals("", activity.fbedtLink.getText().toString());
        assertNoProgress();

        // Empty input and text with no URL in it give different toasts.
        download(activity, activity.fbDialog, "");
        assertEquals("Enter Url", ShadowToast.getTextOfLatestToast());
        download(activity, activity.fbDialog, "no link here");
        assertEquals("Enter Valid Url", ShadowToast.getTextOfLatestToast());
        // Resetting the toasts keeps the next check from passing on the previous Enter Valid Url
        // toast.
        ShadowToast.reset();
        // A well-formed URL on another host is rejected as well.
        download(activity, activity.fbDialog, "http://www.example.com/watch/1");
        assertEquals("Enter Valid Url", ShadowToast.getTextOfLatestToast());
    }

    @Test
    public void instagramDownloadsEachVideoAndImageOfAPost() {
        MainActivityNew activity = TestApp.start();
        // A video node gives its video_url; an image node gives its last display_resources entry,
        // so b.jpg is used rather than small.jpg.
        String video = "{\"is_video\":true,\"video_url\":\"http://cdn.example/a.mp4\"}";
        String image = "{\"is_video\":false,\"display_resources\":[{\"src\":\"http://cdn.example/small.jpg\"},{\"src\":\"http://cdn.example/b.jpg\"}]}";
        // Keys end in ?__a=1, so the post URL is requested with that query; the first link's
        // igshid query has to be dropped for its key to match.
        TestApp.pages.put("/p/video/?__a=1", "{\"graphql\":{\"shortcode_media\":" + video + "}}");
        TestApp.pages.put("/p/image/?__a=1", "{\"graphql\":{\"shortcode_media\":" + image + "}}");
        // A sidecar post lists its children under edge_sidecar_to_children, and each child is
        // downloaded in order, image then video.
        TestApp.pages.put("/p/both/?__a=1", "{\"graphql\":{\"shortcode_media\":{\"edge_sidecar_to_children\":{\"edges\":[{\"node\":"
                + image + "},{\"node\":" + video + "}]}}}}");
        download(activity, activity.instaDialog, "http://www.instagram.com/p/video/?igshid=x");
        TestApp.waitFor(() -> requests(activity).size() == 1);
        download(activity, activity.instaDialog, "http://www.instagram.com/p/image/");
        TestApp.waitFor(() -> requests(activity).size() == 2);
        download(activity, activity.instaDialog, "http://www.instagram.com/p/both/");
        // The sidecar adds two requests, making four in all.
        TestApp.waitFor(() -> requests(activity).size() == 4);
        assertEquals(Arrays.asList("http://cdn.example/a.mp4", "http://cdn.example/b.jpg", "http://cdn.example/b.jpg",
                "http://cdn.example/a.mp4"), uris(activity));
        // Images keep their file name with no extension added.
        assertTrue(shadowOf(requests(activity).get(1)).getDestination().getPath().endsWith("/VideoDownloader/Instagram/b.jpg"));
        assertNoProgress();
    }

    @Test
    public void twitterAsksTheApiForTheTweetAndDownloadsItsMedia() {
        MainActivityNew activity = TestApp.start();
        // The tweet is resolved by a POST to this path, and the videos array in the reply lists
        // its media.
        String api = "/twittervideodownloadv2/index.php";
        TestApp.pages.put(api, "{\"videos\":[{\"url\":\"http://pbs.example/i.jpg\",\"type\":\"image\"}]}");
        download(activity, activity.twitDialog, "https://twitter.com/someone/status/123?s=20");
        TestApp.waitFor(() -> requests(activity).size() == 1);
        // The POST body carries only the status id; the ?s=20 query is left out.
        assertEquals("id=123", TestApp.lastPost);
        assertNoProgress();

        // With several video entries only the last one, high.mp4, is downloaded, so the request
        // count rises by one.
        TestApp.pages.put(api, "{\"videos\":[{\"url\":\"http://v.example/low.mp4\",\"type\":\"video/mp4\"},"
                + "{\"url\":\"http://v.example/high.mp4\",\"type\":\"video/mp4\"}]}");
        download(activity, activity.twitDialog, "https://twitter.com/someone/status/124");
        TestApp.waitFor(() -> requests(activity).size() == 2);
        assertEquals(Arrays.asList("http://pbs.example/i.jpg", "http://v.example/high.mp4"), uris(activity));
        assertTrue(shadowOf(requests(activity).get(1)).getDestination().getPath().endsWith("/VideoDownloader/Twitter/high.mp4"));

        // An empty videos array gives the toast instead of a request.
        TestApp.pages.put(api, "{\"videos\":[]}");
        download(activity, activity.twitDialog, "https://twitter.com/someone/status/125");
        TestApp.waitFor(() -> "No Media on Tweet or Invalid Link".equals(ShadowToast.getTextOfLatestToast()));
        assertNoProgress();
    }

    @Test
    public void tiktokDownloadsTheVideoObjectsContentUrl() {
        MainActivityNew activity = TestApp.start();
        // The download URL is the contentUrl in the script with id videoObject.
        TestApp.pages.put("/@someone/video/1", "<html><body><script id=\"videoObject\" type=\"application/json\">"
                + "{\"contentUrl\":\"http://v.example/t.mp4\"}</script><script id=\"__NEXT_DATA__\">{}</script></body></html>");
        download(activity, activity.TikDialog, "http://www.tiktok.com/@someone/video/1");
        TestApp.waitFor(() -> requests(activity).size() == 1);
        assertEquals(Arrays.asList("http://v.example/t.mp4"), uris(activity));
        assertEquals("", activity.tikedtLink.getText().toString());
        assertNoProgress();

        // btnTiktok only shows App Not Available and dismisses the dialog.
        activity.TikDialog.show();
        activity.TikDialog.findViewById(R.id.btnTiktok).performClick();
        assertEquals("App Not Available.", ShadowToast.getTextOfLatestToast());
        assertFalse(activity.TikDialog.isShowing());
    }

    @Test
    public void likeeFetchesTheVideoIntoItsFolder() throws Exception {
        MainActivityNew activity = TestApp.start();
        // The clip is fetched from /clip.mp4, not from the clip_4.mp4 named in window.data, so the
        // _4 suffix is removed before the fetch.
        TestApp.pages.put("/v/1", "<html><script>window.data = {\"video_url\":\"http://likee.example/clip_4.mp4\"};</script></html>");
        TestApp.pages.put("/clip.mp4", "video bytes");
        download(activity, activity.LikeeDialog, "http://likee.video/v/1");
        String done = activity.getString(R.string.download_complete);
        TestApp.waitFor(() -> done.equals(ShadowToast.getTextOfLatestToast()));
        // The app writes this file itself into RootDirectoryLikeeShow, again with .mp4 added, and
        // records the name in CompletedVideos.
        File file = new File(Utils.RootDirectoryLikeeShow, "clip.mp4.mp4");
        assertEquals("video bytes", new String(Files.readAllBytes(file.toPath()), StandardCharsets.UTF_8));
        assertEquals("clip.mp4.mp4", CompletedVideos.getVideos(activity).get(0));
        assertNoProgress();

        // No page is registered for /gone.mp4, so the server answers 404, the download fails and
        // CompletedVideos keeps one entry.
        TestApp.pages.put("/v/2", "<html><script>window.data = {\"video_url\":\"http://likee.example/gone_4.mp4\"};</script></html>");
        download(activity, activity.LikeeDialog, "http://likee.video/v/2");
        String failed = activity.getString(R.string.download_failed);
        TestApp.waitFor(() -> failed.equals(ShadowToast.getTextOfLatestToast()));
        assertEquals(1, CompletedVideos.getVideos(activity).size());
        assertNoProgress();
    }

    @Test
    public void downloadsPageListsNewestFirstAndBackOrHomeLeaveIt() {
        MainActivityNew activity = TestApp.start();
        // Two direct startDownload calls fill the Downloads page; b started last, so it is listed
        // first.
        Utils.startDownload("http://v.example/a.mp4", Utils.RootDirectoryTikTok, activity, "a.mp4");
        Utils.startDownload("http://v.example/b.mp4", Utils.RootDirectoryTikTok, activity, "b.mp4");
        BottomNavigationView nav = activity.findViewById(R.id.nav_view);
        nav.setSelectedItemId(R.id.navigation_downloads);
        TestApp.idle();
        ListView list = BrowseTest.page(activity, "Downloads");
        assertEquals("b.mp4", list.getItemAtPosition(0));
        assertEquals("a.mp4", list.getItemAtPosition(1));
        activity.onBackPressed();
        TestApp.idle();
        assertNull(activity.getSupportFragmentManager().findFragmentByTag("Downloads"));
        nav.setSelectedItemId(R.id.navigation_downloads);
        TestApp.idle();
        nav.setSelectedItemId(R.id.navigation_home);
        TestApp.idle();
        assertNull(activity.getSupportFragmentManager().findFragmentByTag("Downloads"));
    }

    @Test
    public void sharedTextAndNotificationLinksOpenTheirDialog() {
        // An ACTION_SEND carrying a site link opens that site's dialog with the link filled in.
        MainActivityNew activity = TestApp.launch(new Intent(Intent.ACTION_SEND)
                .putExtra(Intent.EXTRA_TEXT, "https://www.instagram.com/p/1/")).get();
        assertTrue(activity.instaDialog.isShowing());
        assertEquals("https://www.instagram.com/p/1/", activity.instaedtLink.getText().toString());

        // Shared text that is not a site link goes to the search bar instead.
        activity = TestApp.launch(new Intent(Intent.ACTION_SEND).putExtra(Intent.EXTRA_TEXT, "cats")).get();
        assertEquals("cats", ((EditText) activity.findViewById(R.id.et_search_bar)).getText().toString());

        // A Notification extra, the one the clipboard notification sets, opens the dialog for the
        // link's site.
        activity = TestApp.launch(new Intent().putExtra("Notification", "https://likee.com/v/2")).get();
        assertTrue(activity.LikeeDialog.isShowing());
        assertEquals("https://likee.com/v/2", activity.LikeedtLink.getText().toString());
    }

    @Test
    public void copyingASiteLinkPostsTheCopiedTextNotificationUntilTheActivityEnds() {
        ActivityController<MainActivityNew> controller = TestApp.launch(new Intent(Intent.ACTION_MAIN));
        MainActivityNew activity = controller.get();
        NotificationManager manager = (NotificationManager) activity.getSystemService(Context.NOTIFICATION_SERVICE);
        // Plain text posts nothing; a site link posts notification 1, titled Copied text, whose
        // full-screen intent carries the link in the Notification extra.
        copy(activity, "just text");
        assertEquals(0, shadowOf(manager).size());
        copy(activity, "https://twitter.com/someone/status/1");
        Notification notification = shadowOf(manager).getNotification(1);
        assertNotNull(notification);
        assertEquals("Copied text", shadowOf(notification).getContentTitle().toString());
        assertEquals("https://twitter.com/someone/status/1",
                shadowOf(notification.fullScreenIntent).getSavedIntent().getStringExtra("Notification"));

        // After clearing, a second tab is opened and the activity is destroyed; copying afterwards
        // must post nothing, so clipboard handling ends with the activity.
        manager.cancelAll();
        // Tab previews are switched off, as in StartTest, so that no preview thread is left
        // running.
        activity.tabSwitcher.addTabPreviewListener((tabSwitcher, tab) -> false);
        activity.tabSwitcher.getToolbars()[0].getChildAt(0).performClick();  // a second tab
        TestApp.idle();
        controller.pause().stop().destroy();
        copy(activity, "https://twitter.com/someone/status/2");
        assertEquals(0, shadowOf(manager).size());
    }

    private static void copy(Context context, String text) {
        ClipboardManager clipboard = (ClipboardManager) context.getSystemService(Context.CLIPBOARD_SERVICE);
        clipboard.setPrimaryClip(ClipData.newPlainText("link", text));
    }

    /**
     * Shows the dialog before the lookups, sets the link and clicks layDownload; the dialog is not
     * dismissed here.
     */
    private static void download(MainActivityNew activity, Dialog dialog, String link) {
        dialog.show();
        ((EditText) dialog.findViewById(R.id.edtLink)).setText(link);
        dialog.findViewById(R.id.layDownload).performClick();
    }

    private static List<DownloadManager.Request> requests(Context context) {
        ShadowDownloadManager manager = shadowOf((DownloadManager) context.getSystemService(Context.DOWNLOAD_SERVICE));
        List<DownloadManager.Request> requests = new ArrayList<>();
        // Ids are tried from 0 upward until as many requests have been found as the shadow counts;
        // ids that return null are skipped.
        for (long id = 0; requests.size() < manager.getRequestCount(); id++) {
            DownloadManager.Request request = manager.getRequest(id);
            if (request != null) {
                requests.add(request);
            }
        }
        return requests;
    }

    private static List<String> uris(Context context) {
        List<String> uris = new ArrayList<>();
        for (DownloadManager.Request request : requests(context)) {
            uris.add(shadowOf(request).getUri().toString());
        }
        return uris;
    }

    /**
     * Goes through every dialog shown during the test, so a ProgressDialog that was shown and
     * later dismissed passes.
     */
    private static void assertNoProgress() {
        for (Dialog dialog : ShadowDialog.getShownDialogs()) {
            assertFalse(dialog instanceof ProgressDialog && dialog.isShowing());
        }
    }
}
