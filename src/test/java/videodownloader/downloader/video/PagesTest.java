/*
 * Covers the bookmark dialog, the settings page and the whatsapp status list. bookmark types an
 * address into the search bar, opens the bookmark dialog and checks that its title and URL fields
 * both hold that address. It then clicks save or cancel. statuses builds a fresh WhatsappActivity
 * on every call, so its list shows the status folder as it is at that moment.
 */
package videodownloader.downloader.video;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Dialog;
import android.content.Intent;
import android.os.Environment;
import android.view.View;
import android.widget.EditText;
import android.widget.ListView;
import android.widget.TextView;

import java.io.File;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import videodownloader.downloader.video.utils.Utils;
import videodownloader.downloader.video.whatsapp.WhatsappActivity;

@RunWith(RobolectricTestRunner.class)
public class PagesTest {
    @Test
    public void bookmarksAreSavedFromTheSearchBarListedAndOpened() {
        // The controller is kept so that the activity can be recreated later in the test.
        ActivityController<MainActivityNew> controller = TestApp.launch(new Intent());
        MainActivityNew activity = controller.get();
        bookmark(activity, "https://example.com/a", R.id.bookmark_save);
        ListView list = activity.findViewById(R.id.list);
        assertEquals(1, list.getCount());
        assertEquals("https://example.com/a", list.getItemAtPosition(0).toString());
        // Cancel stores nothing, so the count stays at one.
        bookmark(activity, "https://example.com/b", R.id.bookmark_cancel);
        assertEquals(1, list.getCount());

        // Recreating the activity checks that saved bookmarks persist; after c is added there are
        // two.
        activity = controller.recreate().get();
        TestApp.idle();
        bookmark(activity, "https://example.com/c", R.id.bookmark_save);
        list = activity.findViewById(R.id.list);
        assertEquals(2, list.getCount());
        // The newer bookmark c is listed first, so item 1 is a, and clicking it loads a in a
        // browser window.
        shadowOf(list).performItemClick(1);
        assertEquals("https://example.com/a", shadowOf(BrowseTest.window(activity)).getLastLoadedUrl());
    }

    @Test
    public void settingsShowsTheAppAndItsFolderUntilBack() {
        MainActivityNew activity = TestApp.start();
        View nav = activity.findViewById(R.id.nav_view);
        activity.findViewById(R.id.btn_settings).performClick();
        TestApp.idle();
        // The Settings fragment's root is a single TextView holding the app name, version and
        // download folder.
        String text = ((TextView) activity.getSupportFragmentManager().findFragmentByTag("Settings").getView()).getText().toString();
        assertTrue(text, text.contains("Video Downloader") && text.contains("Version 1.0") && text.contains("/VideoDownloader"));
        // The bottom navigation is hidden while Settings is open and shown again after back.
        assertEquals(View.GONE, nav.getVisibility());
        activity.onBackPressed();
        TestApp.idle();
        assertNull(activity.getSupportFragmentManager().findFragmentByTag("Settings"));
        assertEquals(View.VISIBLE, nav.getVisibility());
    }

    @Test
    public void whatsappListsStatusesAndSavesACopy() throws Exception {
        // The list is empty before the status folder exists.
        assertEquals(0, statuses().getCount());
        File folder = new File(Environment.getExternalStorageDirectory(), "WhatsApp/Media/.Statuses");
        // mkdirs returns false if the folder is already there, so this also checks that the folder
        // did not exist beforehand.
        assertTrue(folder.mkdirs());
        Files.write(new File(folder, "photo.jpg").toPath(), "jpg".getBytes(StandardCharsets.UTF_8));
        Files.write(new File(folder, "clip.mp4").toPath(), "mp4".getBytes(StandardCharsets.UTF_8));
        ListView list = statuses();
        assertEquals(2, list.getCount());
        // The list order is not fixed, so the clip's position is looked up first.
        int clip = "clip.mp4".equals(list.getItemAtPosition(0)) ? 0 : 1;
        shadowOf(list).performItemClick(clip);
        // Clicking a status copies the file under its own name into RootDirectoryWhatsappShow and
        // shows a toast with the destination path.
        File copy = new File(Utils.RootDirectoryWhatsappShow, "clip.mp4");
        assertEquals("mp4", new String(Files.readAllBytes(copy.toPath()), StandardCharsets.UTF_8));
        assertTrue(ShadowToast.getTextOfLatestToast().contains(copy.getAbsolutePath()));
    }

    private static ListView statuses() {
        return Robolectric.buildActivity(WhatsappActivity.class).setup().get().findViewById(R.id.list);
    }

    private static void bookmark(MainActivityNew activity, String address, int button) {
        ((EditText) activity.findViewById(R.id.et_search_bar)).setText(address);
        activity.findViewById(R.id.btn_Bookmark).performClick();
        Dialog dialog = ShadowDialog.getLatestDialog();
        assertEquals(address, ((EditText) dialog.findViewById(R.id.bookmark_title)).getText().toString());
        assertEquals(address, ((EditText) dialog.findViewById(R.id.bookmark_url)).getText().toString());
        dialog.findViewById(button).performClick();
        TestApp.idle();
    }
}
