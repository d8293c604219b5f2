package videodownloader.downloader.video;

import android.net.Uri;
import android.util.Patterns;
import android.widget.EditText;

/**
 * Opens what the search bar holds: a web address as it is (with "https://" added when it has no
 * scheme), any other text as a web search.
 */
public class WebConnect {
    private static final String SEARCH_URL = "https://www.google.com/search?q=";
    private final EditText textBox;
    private final MainActivityNew activity;

    public WebConnect(EditText textBox, MainActivityNew activity) {
        this.textBox = textBox;
        this.activity = activity;
    }

    public void connect() {
        String text = textBox.getText().toString().trim();
        if (text.isEmpty()) {
            return;
        }
        String url;
        if (Patterns.WEB_URL.matcher(text).matches()) {
            url = text.contains("://") ? text : "https://" + text;
        } else {
            url = SEARCH_URL + Uri.encode(text);
        }
        activity.getBrowserManager().newWindow(url);
    }
}
