/*
 * Checks the main activity's starting state along with its tab switcher, ad dialog and permission
 * callback. Tests start the activity through TestApp.start and inspect the tab switcher and views
 * by id. Dialogs are reached through ShadowDialog and the permission request through
 * ShadowActivity. text reads the string of a TextView inside a dialog.
 */
package videodownloader.downloader.video;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Dialog;
import android.view.View;
import android.widget.TextView;

import androidx.appcompat.widget.Toolbar;
import androidx.core.app.ActivityCompat;

import com.google.android.material.tabs.TabLayout;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowDialog;

@RunWith(RobolectricTestRunner.class)
public class StartTest {
    @Test
    public void opensOnOneTabShowingTheHomeScreenAndAsksForStorage() {
        MainActivityNew activity = TestApp.start();
        // The activity starts with a single tab titled Tab 1.
        assertEquals(1, activity.tabSwitcher.getCount());
        assertEquals("Tab 1", activity.tabSwitcher.getTab(0).getTitle().toString());
        assertNotNull(activity.findViewById(R.id.et_search_bar));
        assertNotNull(activity.findViewById(R.id.nav_view));
        TabLayout tabs = activity.findViewById(R.id.tabLayout);
        assertEquals("Favourite", tabs.getTabAt(0).getText());
        assertEquals("BOOKMARKS", tabs.getTabAt(1).getText());
        assertNotNull(activity.findViewById(R.id.fav_facebook));
        // Launch asks for write and then read storage, with request code 1.
        ShadowActivity.PermissionsRequest request = shadowOf(activity).getLastRequestedPermission();
        assertEquals(1, request.requestCode);
        assertArrayEquals(new String[]{Manifest.permission.WRITE_EXTERNAL_STORAGE,
                Manifest.permission.READ_EXTERNAL_STORAGE}, request.requestedPermissions);
        // Every site dialog is built at start with an edtLink field, which DownloadTest's download
        // helper relies on.
        for (Dialog dialog : new Dialog[]{activity.fbDialog, activity.instaDialog, activity.twitDialog,
                activity.TikDialog, activity.LikeeDialog}) {
            assertNotNull(dialog.findViewById(R.id.edtLink));
        }
    }

    @Test
    public void tabsAreAddedInFrontShownAndCleared() {
        MainActivityNew activity = TestApp.start();
        // The library draws tab previews on a pool thread with its own Looper, which Robolectric
        // cannot reset after the test; previews are left out.
        activity.tabSwitcher.addTabPreviewListener((tabSwitcher, tab) -> false);
        Toolbar toolbar = activity.tabSwitcher.getToolbars()[0];
        // Clicking the icon adds a tab at index 0, so the newest tab comes first.
        toolbar.getChildAt(0).performClick();  // the navigation icon
        TestApp.idle();
        assertEquals(2, activity.tabSwitcher.getCount());
        assertEquals("Tab 2", activity.tabSwitcher.getTab(0).getTitle().toString());
        // The add-tab menu item also puts its new tab at index 0.
        toolbar.getMenu().performIdentifierAction(R.id.add_tab_menu_item, 0);
        TestApp.idle();
        assertEquals(3, activity.tabSwitcher.getCount());
        assertEquals("Tab 3", activity.tabSwitcher.getTab(0).getTitle().toString());

        assertFalse(activity.tabSwitcher.isSwitcherShown());
        // mmTabs is a static view on MainActivityNew; clicking it shows the switcher.
        MainActivityNew.mmTabs.performClick();
        TestApp.idle();
        assertTrue(activity.tabSwitcher.isSwitcherShown());

        // clear_tabs removes every tab, leaving none.
        toolbar.getMenu().performIdentifierAction(R.id.clear_tabs_menu_item, 0);
        TestApp.idle();
        assertEquals(0, activity.tabSwitcher.getCount());
    }

    @Test
    public void adsButtonShowsTheLoadingDialogWhileNoAdHasLoaded() {
        MainActivityNew activity = TestApp.start();
        // No ad loads in the test, so the button shows the loading dialog with yes_exit hidden,
        // and no_exit dismisses it.
        activity.findViewById(R.id.btnAds).performClick();
        Dialog dialog = ShadowDialog.getLatestDialog();
        assertTrue(dialog.isShowing());
        assertEquals(activity.getString(R.string.txt_loading_ad), text(dialog, R.id.headertext));
        assertEquals(View.GONE, dialog.findViewById(R.id.yes_exit).getVisibility());
        dialog.findViewById(R.id.no_exit).performClick();
        assertFalse(dialog.isShowing());

        // The ErrorDialogType decides the header: INTERNET shows no_internet and FAILED_LOADING
        // shows txt_failedloading_ad.
        activity.showDialog(MainActivityNew.ErrorDialogType.INTERNET);
        assertEquals(activity.getString(R.string.no_internet), text(ShadowDialog.getLatestDialog(), R.id.headertext));
        activity.showDialog(MainActivityNew.ErrorDialogType.FAILED_LOADING);
        assertEquals(activity.getString(R.string.txt_failedloading_ad), text(ShadowDialog.getLatestDialog(), R.id.headertext));
    }

    @Test
    public void permissionResultsReachTheCallback() {
        MainActivityNew activity = TestApp.start();
        // An array holds the code because the anonymous class can capture only effectively final
        // locals.
        final int[] received = new int[1];
        activity.setOnRequestPermissionsResultListener(new ActivityCompat.OnRequestPermissionsResultCallback() {
            @Override
            public void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults) {
                received[0] = requestCode;
            }
        });
        // Results of 0 mean PERMISSION_GRANTED; the activity must pass the call to the registered
        // listener with the same request code.
        activity.onRequestPermissionsResult(1, activity.PERMISSIONS, new int[]{0, 0});
        assertEquals(1, received[0]);
    }

    private static String text(Dialog dialog, int id) {
        return ((TextView) dialog.findViewById(id)).getText().toString();
    }
}
