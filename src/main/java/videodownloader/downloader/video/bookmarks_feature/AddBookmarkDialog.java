/*
 * Edit dialog for one bookmark, prefilled from the Bookmark passed in, which it saves through
 * SavedList.
 */
package videodownloader.downloader.video.bookmarks_feature;

import android.app.Activity;
import android.app.Dialog;
import android.view.View;
import android.widget.EditText;

import videodownloader.downloader.video.R;
import videodownloader.downloader.video.utils.SavedList;

/**
 * Shows a bookmark's title and URL for editing; Save stores it, Cancel closes.
 */
public class AddBookmarkDialog extends Dialog {
    public AddBookmarkDialog(final Activity activity, final Bookmark bookmark) {
        super(activity);
        setTitle(R.string.add_bookmark);
        setContentView(R.layout.add_bookmark_dialog);
        final EditText title = findViewById(R.id.bookmark_title);
        final EditText url = findViewById(R.id.bookmark_url);
        title.setText(bookmark.title);
        url.setText(bookmark.url);
        findViewById(R.id.bookmark_save).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The passed object is changed only on Save, so Cancel leaves it as it was.
                bookmark.title = title.getText().toString();
                bookmark.url = url.getText().toString();
                // Puts the bookmark at the top of the saved list, and the BOOKMARKS page hears the
                // preference change and reloads. An entry already in the list is not replaced, so
                // saving the same bookmark again adds a second entry.
                SavedList.addFirst(activity, Bookmarks.LIST, Bookmark.class, bookmark);
                dismiss();
            }
        });
        findViewById(R.id.bookmark_cancel).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dismiss();
            }
        });
    }
}
