/*
 * Manages a stack of WebViews: newWindow hides the top one, pushes a new one into main_content and
 * loads the address, and the last entry of windows is the one shown. One back listener is shared
 * by all windows and is handed to the activity while any window exists; when the last window
 * closes it is cleared and the toolbar comes back. The pause, resume, hide and unhide methods act
 * on the top window and do nothing when there is none.
 */
package videodownloader.downloader.video.browsing_feature;

import android.view.View;
import android.view.ViewGroup;
import android.webkit.WebView;
import android.webkit.WebViewClient;

import androidx.fragment.app.Fragment;

import java.util.ArrayList;
import java.util.List;

import videodownloader.downloader.video.MainActivityNew;
import videodownloader.downloader.video.R;
import videodownloader.downloader.video.history_feature.History;

/**
 * Keeps the browser windows: WebViews shown in main_content, the newest one current. While a
 * window is current, back goes back a page, else closes the window; every page that finishes
 * loading is recorded in the history.
 */
public class BrowserManager extends Fragment {
    /**
     * Ordered oldest to newest; only the last is visible, and the rest are GONE but keep their
     * page history.
     */
    private final List<WebView> windows = new ArrayList<>();

    private final MainActivityNew.OnBackPressedListener backListener = new MainActivityNew.OnBackPressedListener() {
        @Override
        public void onBackpressed() {
            WebView window = currentWindow();
            // For example, with windows A then B open and B on its first page, back closes B and
            // shows A again.
            if (window.canGoBack()) {
                window.goBack();
            } else {
                closeCurrentWindow();
            }
        }
    };

    public void newWindow(String url) {
        MainActivityNew activity = (MainActivityNew) requireActivity();
        WebView window = new WebView(activity);
        window.getSettings().setJavaScriptEnabled(true);
        window.setWebViewClient(new WebViewClient() {
            @Override
            public void onPageFinished(WebView view, String url) {
                // Runs for each finished load, including pages reached by back, so a revisited
                // page is recorded again.
                History.addPage(view.getContext(), url);
            }
        });
        // Hide before pushing, because once the new window is added currentWindow returns it
        // instead.
        hideCurrentWindow();
        windows.add(window);
        ViewGroup content = activity.findViewById(R.id.main_content);
        content.addView(window);
        window.loadUrl(url);
        // Set for every new window, so back goes to the browser even if an overlay page had taken
        // it.
        activity.setOnBackPressedListener(backListener);
    }

    private WebView currentWindow() {
        return windows.isEmpty() ? null : windows.get(windows.size() - 1);
    }

    private void closeCurrentWindow() {
        WebView window = windows.remove(windows.size() - 1);
        ((ViewGroup) window.getParent()).removeView(window);
        // Frees the WebView once it is out of both the list and the layout.
        window.destroy();
        if (windows.isEmpty()) {
            MainActivityNew activity = (MainActivityNew) requireActivity();
            // No windows are left, so back falls back to the activity's own handling.
            activity.setOnBackPressedListener(null);
            activity.showToolbar();
        } else {
            unhideCurrentWindow();
        }
    }

    public void hideCurrentWindow() {
        if (currentWindow() != null) {
            currentWindow().setVisibility(View.GONE);
        }
    }

    public void unhideCurrentWindow() {
        if (currentWindow() != null) {
            currentWindow().setVisibility(View.VISIBLE);
        }
    }

    public void pauseCurrentWindow() {
        if (currentWindow() != null) {
            currentWindow().onPause();
        }
    }

    /** Resumes the current window and gives back to it; with no window, back is left to the activity. */
    public void resumeCurrentWindow() {
        WebView window = currentWindow();
        if (window != null) {
            window.onResume();
        }
        ((MainActivityNew) requireActivity()).setOnBackPressedListener(window != null ? backListener : null);
    }
}
