/*
 * Drives the main activity's browsing features under Robolectric: the search bar and its cancel
 * button, back navigation, app links, the per-site browse buttons and the history page. Each test
 * gets a fresh activity from TestApp.start and acts on views by id. Results are checked through
 * the WebView shadow's last loaded URL or through fragments looked up by tag. The window helper
 * treats the last WebView child of main_content as the open browser window and returns null
 * otherwise, so assertNull(window(...)) means no window is showing.
 */
package videodownloader.downloader.video;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Dialog;
import android.content.Intent;
import android.net.Uri;
import android.view.View;
import android.view.ViewGroup;
import android.view.inputmethod.EditorInfo;
import android.webkit.WebView;
import android.widget.EditText;
import android.widget.ListView;

import com.google.android.material.bottomnavigation.BottomNavigationView;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;

import videodownloader.downloader.video.utils.Utils;

@RunWith(RobolectricTestRunner.class)
public class BrowseTest {
    @Test
    public void searchBarOpensAddressesAndSearches() {
        MainActivityNew activity = TestApp.start();
        EditText bar = activity.findViewById(R.id.et_search_bar);
        // Whitespace-only text must not open a window, so main_content must still end in a child
        // that is not a WebView.
        bar.setText("   ");
        bar.onEditorAction(EditorInfo.IME_ACTION_GO);
        assertNull(window(activity));

        bar.setText("example.com");
        bar.onEditorAction(EditorInfo.IME_ACTION_GO);
        assertEquals("https://example.com", shadowOf(window(activity)).getLastLoadedUrl());

        // Text containing a space is searched rather than opened as an address, and the space is
        // encoded as %20 in the q parameter.
        bar.setText("cat videos");
        activity.findViewById(R.id.btn_search).performClick();
        assertEquals("https://www.google.com/search?q=cat%20videos", shadowOf(window(activity)).getLastLoadedUrl());
    }

    @Test
    public void cancelShowsOnlyForTextAndClearsAndHidesTheWindow() {
        MainActivityNew activity = TestApp.start();
        EditText bar = activity.findViewById(R.id.et_search_bar);
        View cancel = activity.findViewById(R.id.btn_search_cancel);
        // A single space counts as empty, so cancel stays GONE until the bar holds non-blank text.
        bar.setText(" ");
        assertEquals(View.GONE, cancel.getVisibility());
        bar.setText("example.com");
        assertEquals(View.VISIBLE, cancel.getVisibility());
        bar.onEditorAction(EditorInfo.IME_ACTION_GO);
        // The WebView is captured before the click so that its visibility can still be checked
        // after cancel hides it.
        WebView window = window(activity);
        cancel.performClick();
        assertEquals("", bar.getText().toString());
        assertEquals(View.GONE, cancel.getVisibility());
        assertEquals(View.GONE, window.getVisibility());
    }

    @Test
    public void backGoesBackAPageThenClosesTheWindowThenFinishes() {
        MainActivityNew activity = TestApp.start();
        activity.getBrowserManager().newWindow("https://example.com/a");
        WebView window = window(activity);
        // Two history entries give the page something to go back to, so the first back press calls
        // goBack once instead of closing the window.
        shadowOf(window).pushEntryToHistory("https://example.com/a");
        shadowOf(window).pushEntryToHistory("https://example.com/b");
        activity.onBackPressed();
        assertEquals(1, shadowOf(window).getGoBackInvocations());
        assertFalse(activity.isFinishing());
        // With no page left to go back to, the second press removes the window and the third
        // finishes the activity; this order is the rule under test.
        activity.onBackPressed();
        assertNull(window(activity));
        assertFalse(activity.isFinishing());
        activity.onBackPressed();
        assertTrue(activity.isFinishing());
    }

    @Test
    public void appLinkOpensInAWindowAtTheNextStartOnly() {
        // An ACTION_VIEW intent carrying an https link stands for an app link.
        Intent intent = new Intent(Intent.ACTION_VIEW, Uri.parse("https://example.com/link"));
        ActivityController<MainActivityNew> controller = TestApp.launch(intent);
        // The link is opened on the restart after launch, so a full pause-to-resume cycle runs,
        // and idle flushes posted work, before the check.
        controller.pause().stop().restart().start().resume();
        TestApp.idle();
        WebView window = window(controller.get());
        assertEquals("https://example.com/link", shadowOf(window).getLastLoadedUrl());
        // A second restart must not open the link again: the same WebView instance is still the
        // last child.
        controller.pause().stop().restart().start().resume();
        TestApp.idle();
        assertEquals(window, window(controller.get()));
    }

    @Test
    public void siteBrowseButtonsOpenTheSiteAndHideTheToolbarUntilItCloses() {
        MainActivityNew activity = TestApp.start();
        View toolbar = activity.findViewById(R.id.toolbar);
        EditText bar = activity.findViewById(R.id.et_search_bar);
        // Each row pairs a site dialog, the id of its browse button and the URL that button must
        // load; the loop checks all four rows the same way.
        Object[][] sites = {{activity.fbDialog, R.id.btnFBBrowse, Utils.fbUrl},
                {activity.instaDialog, R.id.btnInstaBrowse, Utils.InstaUrl},
                {activity.twitDialog, R.id.btnTwitBrowse, Utils.TwitUrl},
                {activity.LikeeDialog, R.id.btnLikeBrowse, Utils.LikeUrl}};
        for (Object[] site : sites) {
            ((Dialog) site[0]).show();
            ((Dialog) site[0]).findViewById((Integer) site[1]).performClick();
            // Browsing dismisses the dialog, loads the site, copies its URL into the search bar
            // and hides the toolbar.
            assertFalse(((Dialog) site[0]).isShowing());
            assertEquals(site[2], shadowOf(window(activity)).getLastLoadedUrl());
            assertEquals(site[2], bar.getText().toString());
            assertEquals(View.GONE, toolbar.getVisibility());
            // One back press closes the window and shows the toolbar again, which leaves a clean
            // state for the next row.
            activity.onBackPressed();
            assertNull(window(activity));
            assertEquals(View.VISIBLE, toolbar.getVisibility());
        }
    }

    @Test
    public void historyListsLoadedPagesNewestFirstAndHomeOrBackLeaveIt() {
        MainActivityNew activity = TestApp.start();
        BottomNavigationView nav = activity.findViewById(R.id.nav_view);
        activity.getBrowserManager().newWindow("https://example.com/a");
        WebView window = window(activity);
        // Calling onPageFinished on the installed client records both pages in history without any
        // real loading.
        shadowOf(window).getWebViewClient().onPageFinished(window, "https://example.com/a");
        shadowOf(window).getWebViewClient().onPageFinished(window, "https://example.com/b");

        nav.setSelectedItemId(R.id.navigation_history);
        TestApp.idle();
        ListView list = page(activity, "History");
        // The page finished last is listed first.
        assertEquals("https://example.com/b", list.getItemAtPosition(0));
        assertEquals("https://example.com/a", list.getItemAtPosition(1));
        // Home removes the History fragment but leaves the browser window VISIBLE.
        nav.setSelectedItemId(R.id.navigation_home);
        TestApp.idle();
        assertNull(activity.getSupportFragmentManager().findFragmentByTag("History"));
        assertEquals(View.VISIBLE, window.getVisibility());

        nav.setSelectedItemId(R.id.navigation_history);
        TestApp.idle();
        // The first back press closes only the History page; the second closes the browser window.
        activity.onBackPressed();
        TestApp.idle();
        assertNull(activity.getSupportFragmentManager().findFragmentByTag("History"));
        activity.onBackPressed();
        assertNull(window(activity));

        // History outlives the closed window: item 1 is still the older page a, and clicking it
        // closes History and loads the page in a new window.
        nav.setSelectedItemId(R.id.navigation_history);
        TestApp.idle();
        list = page(activity, "History");
        shadowOf(list).performItemClick(1);
        TestApp.idle();
        assertNull(activity.getSupportFragmentManager().findFragmentByTag("History"));
        assertEquals("https://example.com/a", shadowOf(window(activity)).getLastLoadedUrl());
    }

    /**
     * Assumes that a fragment with this tag exists and that its root view is a ListView; otherwise
     * this throws.
     */
    static ListView page(MainActivityNew activity, String tag) {
        return (ListView) activity.getSupportFragmentManager().findFragmentByTag(tag).getView();
    }

    /** The current browser window: the last WebView shown in main_content, if any. */
    static WebView window(MainActivityNew activity) {
        ViewGroup content = activity.findViewById(R.id.main_content);
        // With no children the index is -1, and getChildAt returns null for it, so the method
        // returns null.
        View last = content.getChildAt(content.getChildCount() - 1);
        return last instanceof WebView ? (WebView) last : null;
    }
}
