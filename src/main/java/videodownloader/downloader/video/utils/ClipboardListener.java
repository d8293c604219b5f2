package videodownloader.downloader.video.utils;

import android.content.ClipboardManager;

/**
 * Told each time the primary clip changes.
 */
public abstract class ClipboardListener implements ClipboardManager.OnPrimaryClipChangedListener {
}
